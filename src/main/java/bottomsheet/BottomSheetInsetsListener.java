package bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import graphics.InsetValues;

import view.insets.ViewInsets;

import viewutil.LayoutHelper;

/*Inhalt:
Diese Klasse wendet die Fenster-Insets auf das BottomSheet an.
Je nach Einstellung des Verhaltens werden Padding und Ränder der Ansicht angepasst.
*/
public final class BottomSheetInsetsListener
        implements LayoutHelper.InsetsListener {
    public final BottomSheetBehavior<?> behavior;
    public final boolean resetState;

    public BottomSheetInsetsListener(BottomSheetBehavior<?> behavior, boolean resetState) {
        this.behavior = behavior;
        this.resetState = resetState;
    }

    @Override
    public ViewInsets onApplyInsets(
            View view,
            ViewInsets insets,
            final LayoutHelper.RelativePadding initialPadding
    ) {
        final ViewInsets.Impl insetsCompat = insets.impl;
        final InsetValues barInsets = insetsCompat.getInsets(7);
        final InsetValues imeInsets = insetsCompat.getInsets(32);

        /*Oberen Inset für die Padding-Berechnung merken*/
        behavior.w = barInsets.top;

        final boolean isRtl = LayoutHelper.isRtl(view);
        // Starting from the current padding keeps each side whose flag is off at its present
        // value.
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        if (behavior.o) {
            behavior.v = insets.getBottomInset();
            bottomPadding = behavior.v + initialPadding.bottom;
        }
        if (behavior.p) {
            // Start and end of the initial padding are mapped by layout direction. In RTL the
            // initial end padding goes on the left and the start on the right.
            leftPadding = (isRtl ? initialPadding.end : initialPadding.start) + barInsets.left;
        }
        if (behavior.q) {
            rightPadding = (isRtl ? initialPadding.start : initialPadding.end) + barInsets.right;
        }

        boolean marginLayoutParamsChanged = false;
        // This assumes the layout params are MarginLayoutParams; anything else throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (behavior.s && marginLayoutParams.leftMargin != barInsets.left) {
            marginLayoutParams.leftMargin = barInsets.left;
            marginLayoutParamsChanged = true;
        }
        if (behavior.t && marginLayoutParams.rightMargin != barInsets.right) {
            marginLayoutParams.rightMargin = barInsets.right;
            marginLayoutParamsChanged = true;
        }

        if (behavior.u) {
            if (marginLayoutParams.topMargin != barInsets.top) {
                marginLayoutParams.topMargin = barInsets.top;
                marginLayoutParamsChanged = true;
            }
        }

        // setLayoutParams, which requests a layout, is called only when a margin actually changed.
        if (marginLayoutParamsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }

        // Top padding is never changed here. The top inset is only stored in behavior.w.
        view.setPadding(
                leftPadding,
                view.getPaddingTop(),
                rightPadding,
                bottomPadding);

        if (resetState) {
            behavior.m = imeInsets.bottom;
        }

        // behavior.K runs only when behavior.o or resetState is set.
        if (behavior.o || resetState) {
            behavior.K();
        }

        // The insets are returned as received, not consumed.
        return insets;
    }


}
