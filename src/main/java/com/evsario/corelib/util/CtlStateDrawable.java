/*
 * A StateListDrawable whose setters all end in setDrawable, which registers drawables for checked,
 * unchecked and focused looks. The path, resource and color setters only build drawables and
 * choose a focused fallback before delegating. Each call appends state sets, and the first
 * matching set is used, so sets from an earlier call keep precedence.
 */
package com.evsario.corelib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class CtlStateDrawable extends StateListDrawable {
    private final int stateChecked = android.R.attr.state_checked;
    private final int stateFocused = android.R.attr.state_focused;
    private final int statePressed = android.R.attr.state_pressed;
    private final int stateWindowFocused = android.R.attr.state_window_focused;

    public static final int NONE = -1;

    public CtlStateDrawable() {
    }

    public void setDrawable(Drawable states1, Drawable states2, Drawable states3) {
        // The focused drawable falls back to states1 before states1 is replaced, so it shows the
        // checked image. When both are null, each gets its own transparent drawable.
        if (states3 == null)
            states3 = states1;

        if (states1 == null)
            states1 = new ColorDrawable(Color.TRANSPARENT);
        if (states2 == null)
            states2 = new ColorDrawable(Color.TRANSPARENT);
        if (states3 == null)
            states3 = new ColorDrawable(Color.TRANSPARENT);

        // Order decides the match. Without window focus, checked and unchecked pick states1 and
        // states2. A press shows states1 either way, focus shows states3, and the last two rows
        // catch the rest.
        addState(new int[] { stateChecked, -stateWindowFocused }, states1);
        addState(new int[] { -stateChecked, -stateWindowFocused }, states2);
        addState(new int[] { stateChecked, statePressed }, states1);
        addState(new int[] { -stateChecked, statePressed }, states1);

        addState(new int[] { stateChecked, stateFocused }, states3);
        addState(new int[] { -stateChecked, stateFocused }, states3);

        addState(new int[] { stateChecked }, states1);
        addState(new int[] { -stateChecked }, states2);
    }

    /**
     * index : 0 (checked / pressed), index : 1 (not checked), index : 2 (focused, falls back to index 0 when null)
     */
    public void setDrawable(Drawable[] states) {
        // Needs at least three entries and writes the fallback back into the caller's array at
        // index 2.
        if (states[2] == null)
            states[2] = states[0];
        setDrawable(states[0], states[1], states[2]);
    }

    /**
     * path1 : checked / pressed, path2 : not checked, path3 : focused
     */
    public void setDrawablePath(String path1, String path2, String path3) {
        Bitmap[] bitmaps = new Bitmap[3];
        Drawable[] backGround = new Drawable[3];
        // decodeFile returns null for an undecodable path, but the BitmapDrawable wrapping it is
        // non-null, so setDrawable's transparent fallback does not apply.
        bitmaps[0] = BitmapFactory.decodeFile(path1);
        bitmaps[1] = BitmapFactory.decodeFile(path2);
        bitmaps[2] = BitmapFactory.decodeFile(path3);
        backGround[0] = new BitmapDrawable(bitmaps[0]);
        backGround[1] = new BitmapDrawable(bitmaps[1]);
        backGround[2] = new BitmapDrawable(bitmaps[2]);
        if (backGround[2] == null)
            backGround[2] = backGround[0];

        setDrawable(backGround[0], backGround[1], backGround[2]);
    }

    public void setDrawablePath(String[] paths) {
        Bitmap[] bitmaps = new Bitmap[3];
        Drawable[] backGround = new Drawable[3];
        bitmaps[0] = BitmapFactory.decodeFile(paths[0]);
        bitmaps[1] = BitmapFactory.decodeFile(paths[1]);
        bitmaps[2] = BitmapFactory.decodeFile(paths[2]);
        backGround[0] = new BitmapDrawable(bitmaps[0]);
        backGround[1] = new BitmapDrawable(bitmaps[1]);
        backGround[2] = new BitmapDrawable(bitmaps[2]);
        if (backGround[2] == null)
            backGround[2] = backGround[0];

        setDrawable(backGround[0], backGround[1], backGround[2]);
    }

    /**
     * NONE reuses resId1; getDrawable throws Resources.NotFoundException for an unknown id.
     */
    public void setResource(Resources res, int resId1, int resId2, int resId3) {
        if (resId3 == NONE) {
            resId3 = resId1;
        }
        setDrawable(res.getDrawable(resId1), res.getDrawable(resId2), res.getDrawable(resId3));
    }

    public void setResourceColor(Resources res, int color1, int color2, int color3) {
        Drawable backGround1 = new ColorDrawable(color1);
        Drawable backGround2 = new ColorDrawable(color2);
        // Unlike setResource, a missing third color falls back to the second one. NONE is -1, the
        // same int as opaque white, so white cannot be passed as color3.
        Drawable backGround3 = color3 == NONE ? backGround2 : new ColorDrawable(color3);

        setDrawable(backGround1, backGround2, backGround3);
    }
}
