/*
 * A Paint preset with the app font and no anti-aliasing that also computes baseline offsets for
 * text aligned vertically in a box. getTextAlignPos dispatches to helpers that read the current
 * font metrics and text size, so the size must be set before asking for a position.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.graphics.Paint;

public class DrawPaint extends Paint {
    Context context;
    public static final int LEFT = 0; // 0000 00
    public static final int TOP = 1; // 0000 01
    public static final int RIGHT = 2; // 0000 10
    public static final int BOTTOM = 3; // 0000 11
    public static final int CENTER = 4; // 0001 00

    int alignVer = TOP;
    
    public DrawPaint(Context context) {
        super();
        this.context = context;

        init(context);
    }

    /**
     * Gives |top| minus half of |descent|, e.g. top -20 and descent 6 give 17; zero metrics fall
     * back to the text size.
     */
    private float topAlignPos(final int mode, final float textheight) {
        Paint.FontMetrics fm = this.getFontMetrics();

        float pos = Math.abs(fm.top) - (Math.abs(fm.descent) / 2.0f);

        // fall back to the text size when the metrics give no offset
        return pos == 0.0f ? this.getTextSize() : pos;
    }

    
    /**
     * mode multiplies the text size; with box 40, size 16, mode 1, top -18 and descent 4:
     * (40-16)/2 + (18-2) = 28.
     */
    private float centerAlignPos(final int mode, final float textheight) {
        Paint.FontMetrics fm = this.getFontMetrics();

        float height = this.getTextSize() * mode;
        float pos = Math.abs(fm.top) - (Math.abs(fm.descent) / 2.0f);
        
        return (textheight - height) / 2.0f + (pos == 0.0f ? height : pos);
    }

    /**
     * The same inputs give 40-16+(18-4)-1 = 37.
     */
    private float bottomAlignPos(final int mode, final float textheight) {
        Paint.FontMetrics fm = this.getFontMetrics();

        float height = this.getTextSize() * mode;
        
        float pos = Math.abs(fm.top) - Math.abs(fm.descent);

        return textheight - height + (pos == 0.0f ? height : pos) - 1; // 1 padding
    }

    /**
     * textsize is the box height; LEFT (0), RIGHT and any other value give 0.
     */
    public float getTextAlignPos(final int alignVer, final int mode, final float textsize) {
        switch (alignVer) {
        case 0:
            return 0.0f;
        case TOP:
            return topAlignPos(mode, textsize);
        case BOTTOM:
            return bottomAlignPos(mode, textsize);
        case CENTER:
            return centerAlignPos(mode, textsize);
        default:
            break;
        }
        return 0.0f;
    }

    /**
     * Sums per-character widths; an empty string gives 0.
     */
    public float getTextWidth(String consistStr) {
        int length = consistStr.length();
        float widths[] = new float[length];

        getTextWidths(consistStr, widths);

        float outWidth = 0;
        for (int i = 0; i < length; i++)
            outWidth += widths[i];

        return outWidth;
    }

    /**
     * reset() clears every earlier setting, so calling init again also drops any size or color set
     * since.
     */
    public void init(Context context) {
        reset();

        setAntiAlias(false);
        setTypeface(ResourceManager.getFont());
    }
    
    public void setAlignVer(int alignVer) {
        this.alignVer = alignVer;
    }
    
    @Override
    public void setTextSize(float textsize) {
        super.setTextSize(textsize);
    }
}
