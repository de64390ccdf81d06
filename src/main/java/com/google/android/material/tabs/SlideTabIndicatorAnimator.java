/*
 * Moves the tab indicator between two tabs by easing its left and right edges along different
 * curves, so it stretches toward the target tab and then contracts onto it.
 */
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.animation.AnimationUtils;

/*Inhalt:
Diese Klasse implementiert eine benutzerdefinierte Animation für den Tab-Indikator.
Linker und rechter Rand des Indikators folgen beim Wechsel zwischen den Tabs unterschiedlichen Sinus-/Kosinuskurven.
*/

public final class SlideTabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(
            TabLayout tabLayout,
            View startTitle,
            View endTitle,
            float fraction,
            Drawable indicator) {
        RectF startIndicator = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = calculateIndicatorWidthForTab(tabLayout, endTitle);
        float expansionFraction;
        float contractionFraction;
        // When moving right, the left edge uses 1 - cos and the right edge uses sin, so the
        // leading edge moves first; moving left swaps the two. At fraction 0.5, sin gives 0.707
        // and 1 - cos gives 0.293; both curves give 0 at 0 and 1 at 1.
        if (startIndicator.left < endIndicator.left) {
            expansionFraction = (float) (1f - Math.cos(fraction * Math.PI / 2f));
            contractionFraction = (float) Math.sin(fraction * Math.PI / 2f);
        } else {
            expansionFraction = (float) Math.sin(fraction * Math.PI / 2f);
            contractionFraction = (float) (1f - Math.cos(fraction * Math.PI / 2f));
        }

        int left = AnimationUtils.lerp(
                (int) startIndicator.left,
                (int) endIndicator.left,
                expansionFraction);

        int right = AnimationUtils.lerp(
                (int) startIndicator.right,
                (int) endIndicator.right,
                contractionFraction);

        // Top and bottom stay as the drawable already has them.
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
}
