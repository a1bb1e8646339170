/*
 * Draws a row of page-indicator dots as repeated text glyphs centered in the view, with the
 * current page drawn in a separate color.
 */
package com.evsario.corelib.control.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.stealien.const_;

public class PageStateViewer extends View {

    private DrawPaint paint;

    private int pageCount = 0;
    private int currentPage = 0;
    private int dotSize = 0;
    private int normalColor = 0;
    private int selectedColor = 0;

    public PageStateViewer(Context context) {
        super(context);
        normalColor = ResourceManager.getColor(98);
        selectedColor = ResourceManager.getColor(99);
        // Adding 0.5 before the int cast rounds a positive font size to the nearest pixel.
        dotSize = (int) (ResourceManager.getFontSize(-2) + 0.5);

        paint = new DrawPaint(context);
        setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Dots are spaced by half a dot size and the whole row is centered. With dotSize 10, three
     * pages and a 100 px width, the row is 40 px wide, so glyphs start at x 30, 45 and 60.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 0) return;
        canvas.save();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int padding = dotSize/2;
        int startX = (viewWidth - (dotSize * pageCount + padding*(pageCount-1)))/2;

        paint.setTextSize(dotSize);
        int centerVPos = (int)paint.getTextAlignPos(4, 1, viewHeight);
        for (int i = 0; i< pageCount; i++) {
            if (currentPage == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            canvas.drawText(const_.S2(4053), startX, centerVPos, paint);
            startX += dotSize + padding;
        }

        canvas.restore();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    /**
     * Unlike setCurrentPage, this does not invalidate, so a new count appears only on the next
     * redraw.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
