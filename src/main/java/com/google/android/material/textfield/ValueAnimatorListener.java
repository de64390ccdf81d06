/*
 * Shared animator update listener whose kind, fixed at construction, picks how the target is cast
 * and updated on each frame. Kind 0 fades a card's checked icon and records its progress, kind 1
 * advances a drawer arrow drawable, and kind 2 and any other kind set the alpha of an end icon
 * view. The target's type must match the kind, or the cast throws ClassCastException.
 */
package com.google.android.material.textfield;

import android.animation.ValueAnimator;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.google.android.material.card.CardViewHelper;

public final class ValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ValueAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                CardViewHelper cardViewHelper = (CardViewHelper) target;
                float progress = (float) animation.getAnimatedValue();
                // The animated value from 0 to 1 maps to an alpha from 0 to 255, so 0.5 gives 127
                // after truncation. Storing the progress lets a later animation start from this
                // point.
                cardViewHelper.checkedIcon.setAlpha((int) (progress * 255.0f));
                cardViewHelper.checkedProgress = progress;
                break;
            case 1:
                DrawerArrowDrawable progressDrawable = (DrawerArrowDrawable) target;
                // Uses the animated fraction rather than the animated value, and redraws only when
                // the progress actually changes.
                float fraction = animation.getAnimatedFraction();
                if (progressDrawable.getProgress() != fraction) {
                    progressDrawable.setProgress(fraction);
                    progressDrawable.invalidateSelf();
                }
                break;
            case 2:
                ClearTextEndIconDelegate alphaAnimationHolder = (ClearTextEndIconDelegate) target;
                float alpha = (float) animation.getAnimatedValue();
                alphaAnimationHolder.endIconView.setAlpha(alpha);
                break;
            default:
                DropdownMenuEndIconDelegate animatedDrawableHolder = (DropdownMenuEndIconDelegate) target;
                float alpha2 = (float) animation.getAnimatedValue();
                animatedDrawableHolder.endIconView.setAlpha(alpha2);
        }
    }
}
