/*
 * Supplies tab labels to a TabLayoutMediator from a list indexed by page position.
 */
package ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Gives each tab the title at its page's index.
 */
public final class TabTitleProvider implements TabLayoutMediator.TabConfigurationStrategy {

    public final List<String> titles;

    public TabTitleProvider(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position indexes the list directly, so the list needs at least as many titles as there
        // are pages. Otherwise IndexOutOfBoundsException is thrown.
        tab.setText(titles.get(position));
    }
}
