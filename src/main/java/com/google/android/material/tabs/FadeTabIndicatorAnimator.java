package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.animation.AnimationUtils;

/*Inhalt:
Diese Klasse verwaltet Animationen für den Tab-Indikator, die ein sanftes Aus- und Einblenden ermöglichen.
In der ersten Hälfte wird der Indikator am Start-Tab ausgeblendet, in der zweiten am Ziel-Tab eingeblendet.
*/
public final class FadeTabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(
            TabLayout tabLayout,
            View startTitle,
            View endTitle,
            float fraction,
            Drawable indicator) {
        // Below 0.5 the start tab's bounds are used, from 0.5 on the end tab's. The position
        // switch happens at the midpoint, where alpha is 0.
        RectF title = calculateIndicatorWidthForTab(
                tabLayout,
                fraction < 0.5f ? startTitle : endTitle);
        // Alpha falls from 1 to 0 over the first half and rises from 0 to 1 over the second.
        float alpha = fraction < 0.5f
                ? AnimationUtils.lerp(
                1f, 0f, 0f, 0.5f, fraction)
                : AnimationUtils.lerp(
                0f, 1f, 0.5f, 1f, fraction);

        indicator.setBounds(
                (int) title.left, indicator.getBounds().top,
                (int) title.right, indicator.getBounds().bottom);
        // Alpha is scaled to 0–255 and truncated, so 0.5 becomes 127.
        indicator.setAlpha((int) (alpha * 255f));
    }
}
