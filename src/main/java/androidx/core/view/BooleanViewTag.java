/*
 * Binds a Boolean view property to the API 28 screen-reader-focusable getter and setter, and
 * reports a change whenever booleanNullToFalseEquals says the old and new values differ.
 */
package androidx.core.view;

import android.view.View;

public final class BooleanViewTag extends ViewCompat.AccessibilityViewProperty {
    public BooleanViewTag(int tagKey) {
        super(tagKey, Boolean.class, 0, 28);
    }

    /**
     * Writes the value straight to the view through Api28Impl; obj must be castable to Boolean, or
     * the cast throws ClassCastException.
     */
    @Override // androidx.core.view.ViewCompat.AccessibilityViewProperty
    public final void frameworkSet(View view, Object obj) {
        ViewCompat.Api28Impl.setScreenReaderFocusable(view, (Boolean) obj);
    }

    @Override // androidx.core.view.ViewCompat.AccessibilityViewProperty
    public final boolean shouldUpdate(Object obj, Object other) {
        // Equality is decided by booleanNullToFalseEquals, then negated.
        return !booleanNullToFalseEquals((Boolean) obj, (Boolean) other);
    }

    @Override // androidx.core.view.ViewCompat.AccessibilityViewProperty
    public final Object frameworkGet(View view) {
        return ViewCompat.Api28Impl.isScreenReaderFocusable(view);
    }
}
