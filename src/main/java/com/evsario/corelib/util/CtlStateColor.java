/*
 * Builds ColorStateList text colors from two fixed state tables, pairing each row with the color
 * at the same index in the array a method passes. Android picks the first row whose conditions all
 * hold, and a negated attribute means that state must be absent. The last helpers parse color
 * strings or apply a list to a TextView.
 */
package com.evsario.corelib.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

public class CtlStateColor {
    private static final int stateChecked = android.R.attr.state_checked;
    private static final int stateFocused = android.R.attr.state_focused;
    private static final int statePressed = android.R.attr.state_pressed;
    private static final int stateEnabled = android.R.attr.state_enabled;//?android:attr/state_enabled
    private static final int stateWindowFocused = android.R.attr.state_window_focused;

    public static final int NONE = -1;

    /**
     * Rows are matched in order, so pressed wins over checked; the last two rows together match
     * every state. Color arrays must keep this length and order.
     */
    public static int[][] states = new int[][] { { stateWindowFocused, statePressed }, { -stateWindowFocused, statePressed }, { stateChecked }, { -stateChecked }, };

    public static int[][] statesEnable = new int[][] {
            {stateWindowFocused, statePressed }, 
            {-stateWindowFocused, statePressed },
            { stateEnabled, stateChecked },
            { stateEnabled, -stateChecked },
            {-stateEnabled, stateChecked },
            {-stateEnabled, -stateChecked },
        };

    /**
     * Pressed and checked states take normal; only the unchecked row takes checked.
     */
    public static ColorStateList getColor(int normal, int checked) {
        final int[] colors = new int[] { normal, normal, normal, checked, };

        return new ColorStateList(states, colors);
    }

    public static ColorStateList getColor(int normal, int pressed, int checked) {
        final int[] colors = new int[] { pressed, pressed, checked, normal, };

        return new ColorStateList(states, colors);
    }

    /**
     * Pressed and enabled-checked take normal, enabled-unchecked takes checked, and both disabled
     * rows take disabled.
     */
    public static ColorStateList getColorEnable(int normal, int checked, int disabled) {
        final int[] colors = new int[] { normal, normal, normal, checked, disabled, disabled};

        return new ColorStateList(statesEnable, colors);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    public static ColorStateList getColorWithString(String normal, String checked) {
        int colorNormal = Color.parseColor(normal);
        int colorChecked = Color.parseColor(checked);
        return getColor(colorNormal, colorChecked);
    }

    public static void setColorWithView(View view, int normal, int pressed, int checked) {
        if (view instanceof TextView) {
            ((TextView)view).setTextColor(getColor(normal, pressed, checked));
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView)view).setTextColor(getColor(normal, pressed, checked));
        }
    }

    public static void setColorWithView(TextView view, int normal, int checked) {
        view.setTextColor(getColor(normal, checked));
    }
}
