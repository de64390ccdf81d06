/*
 * Holds the six views of the developer-settings layout as typed fields, so a screen reaches them
 * without lookups by id. The caller finds each view and hands it to the constructor, since the
 * class does no inflating of its own. getRoot returns the outer LinearLayout, which goes to
 * setContentView or a parent.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the layout rtk_debugger_activity_development_settings.
 */
public final class DevelopmentSettingsBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final MaterialCardView developerOptionsCardView;
    public final TabLayout mTabLayout;
    public final ViewPager2 mViewPager;
    public final MaterialSwitch switchDeveloperOptions;
    public final MaterialToolbar toolbar;

    /**
     * Each argument is stored as given, with no null check. A view missing from the layout
     * therefore shows up only where its field is first used.
     */
    public DevelopmentSettingsBinding(LinearLayout rootView, MaterialCardView developerOptionsCardView,
                                      TabLayout mTabLayout, ViewPager2 mViewPager,
                                      MaterialSwitch switchDeveloperOptions, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.developerOptionsCardView = developerOptionsCardView;
        this.mTabLayout = mTabLayout;
        this.mViewPager = mViewPager;
        this.switchDeveloperOptions = switchDeveloperOptions;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
