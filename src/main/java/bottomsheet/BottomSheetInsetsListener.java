/*
 * Applies window insets to a bottom sheet view as padding and margins, driven by flags read by
 * name from the BottomSheetBehavior through HiddenMembers. onApplyWindowInsets stores the top
 * inset in the behavior, computes bottom, left and right padding and the margins, and writes
 * layout params only when a margin changed. It may then ask the behavior to recompute its peek
 * height. The behavior is shared state: insetTop, insetBottom and gestureInsetBottom are written
 * into it before updatePeekHeight runs, so that call sees the new values.
 */
package bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import compat.HiddenMembers;

/*Inhalt:
Diese Klasse wendet die Fenster-Insets auf das BottomSheet an.
Je nach Einstellung des Verhaltens werden Padding und Ränder der Ansicht angepasst.
*/
public final class BottomSheetInsetsListener
        implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior<?> behavior;
    /**
     * When true, the bottom of the ime insets is stored as gestureInsetBottom, and the peek height
     * is recomputed even without bottom padding.
     */
    public final boolean resetState;

    public BottomSheetInsetsListener(BottomSheetBehavior<?> behavior, boolean resetState) {
        this.behavior = behavior;
        this.resetState = resetState;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View view,
            WindowInsetsCompat insets,
            final ViewUtils.RelativePadding initialPadding
    ) {
        final WindowInsetsCompat insetsCompat = insets;
        final Insets barInsets = insetsCompat.getInsets(7);
        final Insets imeInsets = insetsCompat.getInsets(32);

        /*Oberen Inset für die Padding-Berechnung merken*/
        HiddenMembers.set(behavior, "insetTop", barInsets.top);

        final boolean isRtl = ViewUtils.isLayoutRtl(view);
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        if ((boolean) HiddenMembers.get(behavior, "paddingBottomSystemWindowInsets")) {
            // insetBottom is written first and read back on the next line, so the behavior and the
            // padding use the same value; the bottom padding is that inset plus the initial bottom
            // padding.
            HiddenMembers.set(behavior, "insetBottom", insets.getSystemWindowInsetBottom());
            bottomPadding = (int) HiddenMembers.get(behavior, "insetBottom") + initialPadding.bottom;
        }
        if ((boolean) HiddenMembers.get(behavior, "paddingLeftSystemWindowInsets")) {
            // In RTL the sides swap, so the left padding starts from initialPadding.end. For
            // example, in LTR a start of 16 and a barInsets.left of 24 give a left padding of 40.
            leftPadding = (isRtl ? initialPadding.end : initialPadding.start) + barInsets.left;
        }
        if ((boolean) HiddenMembers.get(behavior, "paddingRightSystemWindowInsets")) {
            rightPadding = (isRtl ? initialPadding.start : initialPadding.end) + barInsets.right;
        }

        boolean marginLayoutParamsChanged = false;
        // The cast throws ClassCastException if the view's layout params are not
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if ((boolean) HiddenMembers.get(behavior, "marginLeftSystemWindowInsets") && marginLayoutParams.leftMargin != barInsets.left) {
            marginLayoutParams.leftMargin = barInsets.left;
            marginLayoutParamsChanged = true;
        }
        if ((boolean) HiddenMembers.get(behavior, "marginRightSystemWindowInsets") && marginLayoutParams.rightMargin != barInsets.right) {
            marginLayoutParams.rightMargin = barInsets.right;
            marginLayoutParamsChanged = true;
        }

        if ((boolean) HiddenMembers.get(behavior, "marginTopSystemWindowInsets")) {
            if (marginLayoutParams.topMargin != barInsets.top) {
                marginLayoutParams.topMargin = barInsets.top;
                marginLayoutParamsChanged = true;
            }
        }

        // setLayoutParams is called only when a margin differs, so unchanged insets do not request
        // a new layout.
        if (marginLayoutParamsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }

        // Top padding is never changed here. The top inset is only stored in the behavior.
        view.setPadding(
                leftPadding,
                view.getPaddingTop(),
                rightPadding,
                bottomPadding);

        if (resetState) {
            HiddenMembers.set(behavior, "gestureInsetBottom", imeInsets.bottom);
        }

        // The peek height is updated only when bottom padding or resetState is set.
        if ((boolean) HiddenMembers.get(behavior, "paddingBottomSystemWindowInsets") || resetState) {
            HiddenMembers.call(behavior, "updatePeekHeight", false);
        }

        return insets;
    }


}
