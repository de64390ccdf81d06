package com.google.android.material.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/*Inhalt:
Diese Klasse überträgt die animierten Werte eines **ValueAnimator** auf die Form des BottomSheets,
sofern diese vorhanden ist.
*/
public final class BottomSheetAnimationListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior<?> behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior<?> behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or the unboxing cast throws. Updates are dropped
        // while the behavior has no shape drawable.
        float cornerSize = (float) animation.getAnimatedValue();
        if (behavior.getMaterialShapeDrawable() != null) {
            behavior.getMaterialShapeDrawable().setInterpolation(cornerSize);
        }
    }
}
