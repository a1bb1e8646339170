/*
 * Draws one price candle, a thin high-low wick with an open-close body, on a transparent view. The
 * caller stores the four prices with setChartData or the setters, then calls calcurateRate with
 * the chart's price range and height to turn them into pixel rows. onDraw reads those stored rows
 * and passes them to DrawCandle. Prices and rows are kept separately, so changing prices without
 * calling calcurateRate again leaves the drawn candle at its old rows.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;

public class SingleBongView extends View {

    private String timeseries = null;
    private float open = 0;
    private float high = 0;
    private float low = 0;
    private float close = 0;

    /**
     * Pixel rows measured from the top of the chart, so a smaller value means a higher price; only
     * calcurateRate, the row setters and cleardata change them.
     */
    private int openRate = 0;
    private int highRate = 0;
    private int lowRate = 0;
    private int closeRate = 0;

    private DrawPaint drawPaint = null;

    public SingleBongView(Context context) {
        super(context);

        drawPaint = new DrawPaint(context);

        setBackgroundColor(Color.TRANSPARENT);
    }

    public void DrawCandle(Canvas canvas, int iOpenRate, int iHighRate, int iLowRate, int iCloseRate)
    {
        Rect candleRect = new Rect();
        Rect candleRect_hl = new Rect();
        // Example: a 100 px wide view gives width 20 and startx 10, so the body spans x 10 to 80.
        int width = getWidth() / 5;
        int startx = width / 2;

        drawPaint.setStrokeWidth(1);

        candleRect.left = startx;
        candleRect.right = getWidth() - startx * 2;
        // Rounds the right edge down to an even value, so right / 2 below is a whole pixel centre.
        candleRect.right -= candleRect.right % 2;

        // The wick is a 2 px wide column at half the body's right edge (40 in the 100 px example),
        // spanning the high row to the low row.
        candleRect_hl.left = (candleRect.right / 2);
        candleRect_hl.top = iHighRate;
        candleRect_hl.right = candleRect_hl.left + 2;
        candleRect_hl.bottom = iLowRate;

        // Rows grow downward, so a close row above the open row means the close price is higher;
        // that case and the flat case use color 1, and a falling candle uses color 2.
        if (iCloseRate < iOpenRate)
        {
            drawPaint.setColor(ResourceManager.getColor(1));
            candleRect.top = iCloseRate;
            candleRect.bottom = iOpenRate;
        }
        else if (iCloseRate > iOpenRate)
        {
            drawPaint.setColor(ResourceManager.getColor(2));
            candleRect.top = iOpenRate;
            candleRect.bottom = iCloseRate;
        }
        else if (iCloseRate == iOpenRate)
        {
            drawPaint.setColor(ResourceManager.getColor(1));
            candleRect.top = iCloseRate;
            // An equal open and close would give a zero-height body, so the body gets one pixel of
            // height to stay visible.
            candleRect.bottom = iOpenRate+1;
        }

        // The wick is drawn first so the body paints over its middle part.
        canvas.drawRect(candleRect_hl, drawPaint);
        canvas.drawRect(candleRect, drawPaint);
    }

    public void calcurateRate(float fMax, float fMin, int iChartHeight)
    {
        float fDVGap = 100;
        // Both bounds are scaled by 100 before subtracting, and each row below uses the same
        // scale.
        double fPriceDiff = (double)(fMax*fDVGap) - (double)(fMin*fDVGap);

        // A flat range would divide by zero, so every row is set to the top.
        if (fPriceDiff == 0)
        {
            openRate = 0;
            highRate = 0;
            lowRate = 0;
            closeRate = 0;
        }
        else
        {
            // Maps fMax to row 0 and fMin to iChartHeight. Example: max 110, min 100, height 200,
            // open 105 gives diff 1000 and open offset 500, so 200 * (1000 - 500) / 1000 = 100,
            // the middle row.
            openRate  = (int)((double)iChartHeight * (fPriceDiff - ((double)(open*fDVGap) - (double)(fMin*fDVGap))) / fPriceDiff);
            highRate  = (int)((double)iChartHeight * (fPriceDiff - ((double)(high*fDVGap) - (double)(fMin*fDVGap))) / fPriceDiff);
            lowRate   = (int)((double)iChartHeight * (fPriceDiff - ((double)(low*fDVGap) - (double)(fMin*fDVGap))) / fPriceDiff);
            closeRate = (int)((double)iChartHeight * (fPriceDiff - ((double)(close*fDVGap) - (double)(fMin*fDVGap))) / fPriceDiff);
        }
    }

    public void cleardata()
    {
        this.timeseries = null;
        this.open  = 0;
        this.high  = 0;
        this.low   = 0;
        this.close = 0;
        this.openRate = 0;
        this.highRate = 0;
        this.lowRate = 0;
        this.closeRate = 0;
    }

    public float getClose() {
        return close;
    }

    public int getCloseRate() {
        return closeRate;
    }

    public float getHigh() {
        return high;
    }

    public int getHighRate() {
        return highRate;
    }

    public float getLow() {
        return low;
    }

    public int getLowRate() {
        return lowRate;
    }

    public float getOepn() {
        return open;
    }

    public int getOpenRate() {
        return openRate;
    }

    public String getTimeseries() {
        return timeseries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The product is zero when any one price is zero, for example after cleardata, and then
        // nothing is drawn.
        if(open*high*low*close == 0) return;

        DrawCandle(canvas, getOpenRate(), getHighRate(), getLowRate(), getCloseRate());
    }

    /**
     * Stores prices only; the rows used by onDraw stay unchanged until calcurateRate runs.
     */
    public void setChartData(String timeseries, float open, float high, float low, float close){
        this.timeseries = timeseries;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public void setCloseRate(int closeRate) {
        this.closeRate = closeRate;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setHighRate(int highRate) {
        this.highRate = highRate;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public void setLowRate(int lowRate) {
        this.lowRate = lowRate;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setOpenRate(int open) {
        this.openRate = open;
    }

    public void setTimeseries(String timeseries) {
        this.timeseries = timeseries;
    }
}
