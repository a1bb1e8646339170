/*
 * Turns moves of the seek bar made by the user into a speed message posted to the top layout.
 * Changes made by code are ignored, so setting the bar's progress does not echo a message back.
 */
package app.core;

import android.widget.SeekBar;

import com.pririra.launcher.visualars.VARSTopLayout;

/**
 * The speed bar of the visual ARS top bar: a change by the user is posted as a speed (progress/100).
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VARSTopLayout layout;

    public SeekBarListener(VARSTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Dividing by 100f gives a float speed: progress 150 becomes 1.5, where integer
            // division would drop the fraction.
            VARSTopLayout.postMessageWithDataTo(layout, VARSTopLayout.MSG_SET_PROGRESS, progress / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
