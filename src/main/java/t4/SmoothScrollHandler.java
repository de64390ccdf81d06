package t4;

import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.support.widget.SmoothRecyclerView;

/**
 * Keeps SmoothRecyclerView's scroll fields: whether a scroll is under way, and how far the list has
 * moved down since its start.
 */
public final class SmoothScrollHandler extends RecyclerView.OnScrollListener {
    public final SmoothRecyclerView view;

    public SmoothScrollHandler(SmoothRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        view.scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        view.scrollOffset += dy;
    }
}
