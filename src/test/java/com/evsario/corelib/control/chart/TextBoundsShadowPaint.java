/*
 * Replaces Paint.getTextBounds inside Robolectric so chart label layout gets nonzero text sizes.
 */
package com.evsario.corelib.control.chart;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Test support: Robolectric's legacy graphics (the mode that runs on every host) measures no text
 * height, while the chart's Y and X layers size their labels from Paint.getTextBounds. This gives
 * the bounds a text of the paint's size would have: measured width, text size high.
 */
@Implements(Paint.class)
public class TextBoundsShadowPaint extends ShadowPaint {

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        // The box sits above the baseline: for example, size 12 and measured width 30.4 give left
        // 0, top −12, right 30, bottom 0.
        bounds.set(0, -Math.round(getTextSize()), Math.round(measureText(text, start, end)), 0);
    }
}
