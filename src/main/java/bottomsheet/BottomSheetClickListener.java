package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/*Inhalt:
Diese Klasse setzt beim Ausführen des Befehls den Zielzustand des Bottom-Sheets.
*/
public final class BottomSheetClickListener
        implements AccessibilityViewCommand {
    public final BottomSheetBehavior<?> behavior;
    /**
     * targetState is passed to behavior.setState without any check.
     */
    public final int targetState;

    public BottomSheetClickListener(BottomSheetBehavior<?> behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    /**
     * This always returns true, reporting the command as handled whatever state was requested.
     */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        behavior.setState(targetState);

        return true;
    }
}
