/*
 * Handles a toolbar navigation click by kind, and only kind 6 does anything.
 */
package listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * A toolbar's navigation click; kind 6 goes back (ScannerSettingsActivity).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final ComponentActivity activity;

    public NavigationClickListener(int kind, ComponentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                // Going through the dispatcher lets any registered back callbacks run first. When
                // none is registered, the activity's default back handling runs.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                break;
        }
    }
}
