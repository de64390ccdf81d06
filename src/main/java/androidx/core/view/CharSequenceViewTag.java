/*
 * Binds a CharSequence view property to the API 28 accessibility pane title getter and setter.
 */
package androidx.core.view;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceViewTag extends ViewCompat.AccessibilityViewProperty {
    public CharSequenceViewTag(int tagKey) {
        super(tagKey, CharSequence.class, 8, 28);
    }

    @Override // androidx.core.view.ViewCompat.AccessibilityViewProperty
    public final void frameworkSet(View view, Object obj) {
        ViewCompat.Api28Impl.setAccessibilityPaneTitle(view, (CharSequence) obj);
    }

    /**
     * TextUtils.equals compares contents, so two nulls, or equal text held in different
     * CharSequence types, give false here, while null against any text gives true.
     */
    @Override // androidx.core.view.ViewCompat.AccessibilityViewProperty
    public final boolean shouldUpdate(Object obj, Object other) {
        return !TextUtils.equals((CharSequence) obj, (CharSequence) other);
    }

    @Override // androidx.core.view.ViewCompat.AccessibilityViewProperty
    public final Object frameworkGet(View view) {
        return ViewCompat.Api28Impl.getAccessibilityPaneTitle(view);
    }
}
