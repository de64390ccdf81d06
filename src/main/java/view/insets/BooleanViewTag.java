package view.insets;

import android.view.View;

public final class BooleanViewTag extends ViewCompat.ViewTagProperty {
    public BooleanViewTag(int tagKey) {
        super(tagKey, Boolean.class, 0, 28);
    }

    @Override // view.insets.ViewCompat.ViewTagProperty
    public final void setValue(View view, Object obj) {
        // The cast assumes the value is a Boolean; any other type throws ClassCastException.
        ViewCompat.ViewTags.setBooleanValue(view, (Boolean) obj);
    }

    @Override // view.insets.ViewCompat.ViewTagProperty
    public final boolean valuesDiffer(Object obj, Object other) {
        // Equality is decided by booleansEqual, then negated.
        return !ViewCompat.ViewTagProperty.booleansEqual((Boolean) obj, (Boolean) other);
    }

    @Override // view.insets.ViewCompat.ViewTagProperty
    public final Object getValue(View view) {
        return ViewCompat.ViewTags.getBooleanValue(view);
    }
}
