/*
 * Touch listener that passes events to a gesture detector only while the touched view, which must
 * implement Checkable, is checked; for unchecked views the detector never sees the event and false
 * is returned.
 */
package app.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class CheckableTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public CheckableTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return ((Checkable) v).isChecked() && gestureDetector.onTouchEvent(event);
    }
}
