/*
 * Serves a fixed list of fragments to a ViewPager2: FragmentStateAdapter asks createFragment for
 * the page at a position and getItemCount for how many pages there are, and both are answered
 * straight from the same list.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2: the given fragments, in their order.
 */
public final class SettingsPagerAdapter extends FragmentStateAdapter {

    /**
     * Held by reference and not copied; the adapter is not told when this list changes, so it
     * should stay as given while the pager shows it.
     */
    public final List<Fragment> fragments;

    public SettingsPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // position runs from 0 to getItemCount() - 1, and the same Fragment object comes back each
        // time for a given position.
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
