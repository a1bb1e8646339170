package app.core;

import android.view.View;

import com.pririra.launcher.visualars.VARSTopLayout;

/**
 * The button of the visual ARS top bar: shows or hides the bars.
 */
public class ButtonClickListener implements View.OnClickListener {
    private final VARSTopLayout layout;

    public ButtonClickListener(VARSTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        VARSTopLayout.postMessageTo(layout, VARSTopLayout.MSG_SET_VISIBLE);
    }
}
