package com.realsil.sdk.support.view;

import android.os.Build;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout-based vertical bar with text above and below it, and an adjustable range and
 * progress.
 */
public class AdvVeriticalSeekBar extends RelativeLayout {

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        throw null;
    }

    public int getProgress() {
        throw null;
    }

    protected AdvVeriticalSeekBar() {
        super(null);
    }

    public void setSeekBarListener(AdvVeriticalSeekBarListener listener) {
    }

    public void setTopText(String text) {
        throw null;
    }

    public void setBottomText(String text) {
        throw null;
    }

    public void setMax(int i) {
        throw null;
    }

    public void setMin(int i) {

        // Below API 26 (O) this method does nothing, so the minimum stays unchanged there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            throw null;
        }
    }

    public double getGain() {
        throw null;
    }

    public void setProgress(int i) {
        throw null;
    }

    public void setAdvVeriticalSeekBarListener(AdvVeriticalSeekBarListener listener) {
    }




    public interface AdvVeriticalSeekBarListener{

    }

}
