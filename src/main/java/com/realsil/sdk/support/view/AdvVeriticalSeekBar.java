/*
 * Wraps a vertical seek bar with a text label above and below it, all inflated from one layout
 * into this RelativeLayout. Progress, range and enabled state pass straight through to the inner
 * bar, so callers read and set values here rather than on the child.
 */
package com.realsil.sdk.support.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.realsil.bbpro.tts.R;

public class AdvVeriticalSeekBar extends RelativeLayout {

    public final TextView topTextView, bottomTextView;
    /**
     * Found by id in the constructor; each pass-through method below reaches this child, so the
     * layout must contain it under that id.
     */
    public final VerticalSeekBar2 seekBar;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling only the wrapper would leave the inner bar taking touches, so the state is
        // copied down to it.
        seekBar.setEnabled(enabled);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public AdvVeriticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_adv_vertical_seekbar, this);
        topTextView = findViewById(R.id.tv_top);
        bottomTextView = findViewById(R.id.tv_bottom);
        seekBar = findViewById(R.id.seek_bar);
    }

    public void setSeekBarListener(AdvVeriticalSeekBarListener listener) {
    }

    public void setTopText(String text) {
        topTextView.setText(text);
    }

    public void setBottomText(String text) {
        bottomTextView.setText(text);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setMin(int min) {

        // The platform minimum setter exists only from API 26, so on older devices this call does
        // nothing and the minimum stays at its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(min);
        }
    }

    public double getGain() {
        // Returns the raw progress widened to double, with no scaling applied.
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setAdvVeriticalSeekBarListener(AdvVeriticalSeekBarListener listener) {
    }




    public interface AdvVeriticalSeekBarListener{

    }

}
