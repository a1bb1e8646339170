// Stand-in for the absent form engine's com.mvigs.engine.util.MVUtil (superclass of corelib
// util.Util): byte fill, random strings, digit check, bitmap recycling.
package com.mvigs.engine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Random;

public class MVUtil {
    public static String CHAR_SET = "UTF-8";

    private static final Random RANDOM = new Random();

    public static void memset(byte[] buf, int value, int len) {
        Arrays.fill(buf, 0, Math.min(len, buf.length), (byte) value);
    }

    public static void memset(byte[] buf, byte value, int len) {
        Arrays.fill(buf, 0, Math.min(len, buf.length), value);
    }

    /** kind 0: digits, 1: letters, otherwise digits and letters. */
    public static String MakeRandomStr(int len, int kind) {
        String digits = "0123456789";
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        String pool = kind == 0 ? digits : kind == 1 ? letters : digits + letters;
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) sb.append(pool.charAt(RANDOM.nextInt(pool.length())));
        return sb.toString();
    }

    public static boolean isDigit(String s) {
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static void recycleBitmap(ImageView iv) {
        if (iv == null) return;
        Drawable d = iv.getDrawable();
        iv.setImageDrawable(null);
        recycleDrawable(d);
    }

    public static void recycleDrawable(Drawable d) {
        if (d instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) d).getBitmap();
            if (bm != null && !bm.isRecycled()) bm.recycle();
        }
        if (d != null) d.setCallback(null);
    }
}
