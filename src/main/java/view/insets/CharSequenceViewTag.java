package view.insets;

import android.text.TextUtils;
import android.view.View;

/**
 * View tag property holding a CharSequence, compared by content rather than identity.
 */
public final class CharSequenceViewTag extends ViewCompat.ViewTagProperty {
    public CharSequenceViewTag(int tagKey) {
        super(tagKey, CharSequence.class, 8, 28);
    }

    @Override // view.insets.ViewCompat.ViewTagProperty
    public final void setValue(View view, Object obj) {
        ViewCompat.ViewTags.setCharSequenceValue(view, (CharSequence) obj);
    }

    @Override // view.insets.ViewCompat.ViewTagProperty
    public final boolean valuesDiffer(Object obj, Object other) {
        // TextUtils.equals treats two nulls as equal and compares characters. Equal text of
        // different CharSequence types is not a difference.
        return !TextUtils.equals((CharSequence) obj, (CharSequence) other);
    }

    @Override // view.insets.ViewCompat.ViewTagProperty
    public final Object getValue(View view) {
        return ViewCompat.ViewTags.getCharSequenceValue(view);
    }
}
