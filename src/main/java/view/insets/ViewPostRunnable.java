package view.insets;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Work posted to a view, by kind: 0 shows the soft keyboard for the view (WindowInsetsControllerCompat).
 */
public final class ViewPostRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewPostRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        }
    }
}
