/*
 * List preference whose summary shows its selected value: getSummary fills the {v} placeholder in
 * the configured summary, and setValue calls notifyChanged so the summary is read again after each
 * change.
 */
package com.realsil.sdk.support.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class RtkListPreference extends ListPreference {

    public RtkListPreference(final Context context) {
        super(context);
    }

    public RtkListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setValue(final String value) {
        super.setValue(value);
        notifyChanged();
    }

    @Override
    public final CharSequence getSummary() {
        final CharSequence value = getValue();
        final CharSequence summary = super.getSummary();
        // Example: summary Mode {v} with value Fast gives Mode Fast; a missing summary or value
        // gives null.
        if (summary != null && value != null)
            return summary.toString().replace("{v}", value);
        return null;
    }
}
