/*
 * Robolectric tests for helpers that work beside Material views. Each test builds a real widget,
 * window or behavior in a themed context, drives one helper directly, and checks the state that
 * helper leaves on the view or drawable. The only shared state is the themed context field, and
 * each test builds its own views, so the tests do not depend on their order. Expected numbers come
 * from fixed sizes: a 400 px two-tab layout, a 120 px chip drawable and fixed system-bar insets.
 */
package com.google.android.material.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.card.CardInsetDrawable;
import com.google.android.material.card.CardViewHelper;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.FadeTabIndicatorAnimator;
import com.google.android.material.tabs.SlideTabIndicatorAnimator;
import com.google.android.material.tabs.TabLayout;
import com.realsil.bbpro.tts.R;

import bottomsheet.BottomSheetClickListener;
import bottomsheet.BottomSheetInsetsListener;
import chip.ChipCheckedListener;
import chip.ChipOutlineProvider;
import color.appearance.ViewingConditions;
import material.elevation.ElevationOverlay;
import view.insets.WindowInsetsControllerCompat;

import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The first commit's copies of view.insets and material code (jobs K5, K6). */
@RunWith(AppTestRunner.class)
public class MaterialHelpersTest {
    /**
     * Material widgets such as MaterialCardView, Chip and TabLayout read Material theme
     * attributes, so they are built from this Material3 wrapper rather than the bare application.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light_NoActionBar);

    @Test
    public void insetsControllerSetsAndClearsLightBars() {
        // A fully set-up activity gives the window a decor view and a platform insets controller
        // for the helper to write to.
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        // Turning the navigation flag on and then off shows that clearing one light-bar flag
        // leaves the other set.
        controller.impl.setAppearanceLightStatusBars(true);
        controller.impl.setAppearanceLightNavigationBars(true);
        controller.impl.setAppearanceLightNavigationBars(false);
        // The mask keeps only the two legacy light-bar flags: the status bar flag (8192) must stay
        // set and the navigation bar flag (16) must be cleared.
        assertEquals(8192, window.getDecorView().getSystemUiVisibility() & (8192 | 16));
        // The newer appearance API must agree with the legacy flags, with status light on and
        // navigation light off.
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                window.getInsetsController().getSystemBarsAppearance() & (WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS));
    }

    @Test
    public void elevationOverlayLightensOnlyTheSurfaceAndViewingConditionsAreStandard() {
        // Built from the MaterialComponents theme, not the field's Material3 one, because the
        // overlay reads its surface color and settings from the theme it is given.
        ElevationOverlay overlay = new ElevationOverlay(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents));
        int surface = overlay.surfaceColor;
        // The red channel serves as a probe: at 16 elevation the surface color must come back
        // lighter.
        assertTrue(Color.red(overlay.applyElevation(16f, surface)) > Color.red(surface));
        // At zero elevation the surface color is returned unchanged.
        assertEquals(surface, overlay.applyElevation(0f, surface));
        // A color other than the surface color is never overlaid, whatever the elevation.
        assertEquals(0xFF336699, overlay.applyElevation(16f, 0xFF336699));

        com.google.android.material.color.utilities.ViewingConditions standard =
                com.google.android.material.color.utilities.ViewingConditions.DEFAULT;
        // Each derived viewing-condition value must match the Material library's default within a
        // small tolerance.
        assertEquals(standard.getAw(), ViewingConditions.DEFAULT.achromaticResponse, 0.01);
        assertEquals(standard.getNbb(), ViewingConditions.DEFAULT.nbb, 0.001);
        assertEquals(standard.getFlRoot(), ViewingConditions.DEFAULT.backgroundRoot, 0.001);
        assertEquals(standard.getRgbD()[2], ViewingConditions.DEFAULT.rgbAdaptationFactors[2], 0.001);
    }

    @Test
    public void cardHelperSetsBackgroundAndFadesTheCheckedIcon() {
        MaterialCardView card = new MaterialCardView(context);
        CardViewHelper helper = new CardViewHelper(card, null, R.attr.materialCardViewStyle);
        // updateBackground wraps cardBackground in a CardInsetDrawable and sets that as the card's
        // background, which the cast and getDrawable unwrap.
        helper.updateBackground();
        assertSame(helper.cardBackground, ((CardInsetDrawable) card.getBackground()).getDrawable());

        helper.setCheckedIcon(new GradientDrawable());
        // A newly set checked icon starts fully transparent because the card is not checked.
        assertEquals(0, helper.checkedIcon.getAlpha());
        helper.rippleColor = ColorStateList.valueOf(Color.GRAY);
        assertSame(helper.checkedIcon, helper.getCheckedLayer().findDrawableByLayerId(R.id.mtrl_card_checked_layer_id));
        // The animator's fraction drives the icon alpha: at 0.5, 255 × 0.5 = 127.5, which is
        // stored as 127.
        helper.animateCheckedIcon(true, true);
        helper.checkAnimator.setCurrentFraction(0.5f);
        assertEquals(127, helper.checkedIcon.getAlpha());
        // Ending the animator jumps to the final value, giving full alpha and a checked progress
        // of 1.
        helper.checkAnimator.end();
        assertEquals(255, helper.checkedIcon.getAlpha());
        assertEquals(1f, helper.checkedProgress, 0f);
    }

    @Test
    public void chipListenerKeepsTheGroupInStepAndOutlineFollowsTheDrawable() {
        ChipGroup group = new ChipGroup(context);
        group.setSingleSelection(true);
        Chip first = new Chip(context);
        Chip second = new Chip(context);
        first.setCheckable(true);
        second.setCheckable(true);
        group.addView(first);
        group.addView(second);
        // The second chip is checked before the listener is attached, so the flag array records
        // only later changes to the first chip.
        second.setChecked(true);
        boolean[] told = new boolean[1];
        first.setOnCheckedChangeListener((button, checked) -> told[0] = checked);

        // Calling the listener directly for the first chip must move the group's single selection
        // to it, uncheck the second chip and still forward the change to the user's listener.
        new ChipCheckedListener(first).onCheckedChanged(first, true);
        assertEquals(first.getId(), group.getCheckedChipId());
        assertFalse(second.isChecked());
        assertTrue(told[0]);

        // The outline provider copies the chip drawable's bounds, so a 120 × 32 drawable gives an
        // outline rect 120 wide.
        first.getChipDrawable().setBounds(0, 0, 120, 32);
        Outline outline = new Outline();
        new ChipOutlineProvider(first).getOutline(first, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(120, rect.width());
    }

    @Test
    public void indicatorsMoveBetweenTwoTabs() {
        TabLayout tabs = new TabLayout(context);
        tabs.addTab(tabs.newTab().setText("A"));
        tabs.addTab(tabs.newTab().setText("B"));
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabIndicatorFullWidth(true);
        // In fixed mode with fill gravity, the 400 px width is split between the two tabs, so
        // start spans 0–200 and end spans 200–400.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 400, 100);
        View start = tabs.getTabAt(0).view;
        View end = tabs.getTabAt(1).view;
        Drawable indicator = new GradientDrawable();
        // The indicator is a 10 px strip at the bottom with zero width, so the checks show that
        // each animator sets both horizontal edges.
        indicator.setBounds(0, 90, 0, 100);

        // Halfway between the tabs the slide does not move linearly: the left edge has covered 59
        // of 200 px and the right edge 141, which would both be 100 on a straight line.
        new SlideTabIndicatorAnimator().updateIndicatorForOffset(tabs, start, end, 0.5f, indicator);
        assertEquals(new Rect(59, 90, 341, 100), indicator.getBounds());
        // Below the midpoint the fade keeps the indicator on the start tab and fades it out: at
        // 0.25 the alpha is 127, half of 255.
        new FadeTabIndicatorAnimator().updateIndicatorForOffset(tabs, start, end, 0.25f, indicator);
        assertEquals(new Rect(0, 90, 200, 100), indicator.getBounds());
        assertEquals(127, indicator.getAlpha());
        // At offset 1 the indicator sits on the end tab at full alpha.
        new FadeTabIndicatorAnimator().updateIndicatorForOffset(tabs, start, end, 1f, indicator);
        assertEquals(new Rect(200, 90, 400, 100), indicator.getBounds());
        assertEquals(255, indicator.getAlpha());
    }

    @Test
    public void bottomSheetCommandAnimationAndInsets() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.paddingBottomSystemWindowInsets, "true")
                .addAttribute(R.attr.paddingLeftSystemWindowInsets, "true")
                .addAttribute(R.attr.shapeAppearance, "@style/ShapeAppearance.Material3.Corner.ExtraLarge")
                .build());
        View sheet = new View(context);
        // The click listener must report the action as handled and move the behavior to the state
        // it was built with.
        assertTrue(new BottomSheetClickListener(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(sheet, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        ValueAnimator corners = ValueAnimator.ofFloat(1f, 0f);
        // A null interpolator makes the animator linear, so fraction 0.25 on a 1-to-0 animation
        // gives 0.75.
        corners.setInterpolator(null);
        // The listener copies each animated value into the sheet shape's interpolation, which the
        // check reads back as 0.75.
        corners.addUpdateListener(new BottomSheetAnimationListener(behavior));
        corners.setCurrentFraction(0.25f);
        assertEquals(0.75f, behavior.getMaterialShapeDrawable().getInterpolation(), 0.001f);

        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        sheet.setPadding(0, 5, 0, 0);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 24, 20, 48)).build();
        new BottomSheetInsetsListener(behavior, false)
                .onApplyWindowInsets(sheet, insets, new ViewUtils.RelativePadding(1, 2, 3, 4));
        // With left and bottom insets padding enabled, left is 1 + 10 = 11 and bottom is 4 + 48 =
        // 52. The top keeps the view's own 5 and the right keeps 0, so neither the 24 top inset
        // nor the 20 right inset is applied.
        assertEquals(new Rect(11, 5, 0, 52),
                new Rect(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
    }
}
