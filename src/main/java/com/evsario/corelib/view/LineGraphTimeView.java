/*
 * Plots LineDescription point series as polylines that fill the view, with Y-value captions in a
 * right-hand margin and a legend at the top left. Series enter and leave through addDataArray,
 * removeDataArray and clearDataArrayList, which keep running minX/maxX/minY/maxY bounds and
 * rangeX/rangeY. onDraw turns those ranges into pixels-per-unit scales and rebuilds plotRect from
 * the view size on every pass. It then draws the frame, the captions, each visible path shifted so
 * minX meets the left edge and maxY the top of the line area, and finally the legend. An 80-pixel
 * band at the top of the plot is kept free of lines.
 */
package com.evsario.corelib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecryptor;

public class LineGraphTimeView extends View {
    private static final int defaultListCapacity = 4;
    /**
     * Raw pixels, not scaled by density: it is left out of the height used for scaleY and added to
     * the top shift of captions and lines, so data is drawn below an 80-pixel band.
     */
    private static final int axisOffset = 80;
    private float density;
    private float textAscent;
    private float labelWidth;
    /**
     * Span of the bounds over visible series, refreshed by extendBounds; zero in either one means
     * onDraw stops after the frame.
     */
    private int rangeX,rangeY;

    /**
     * Sentinel extremes, so the first extendBounds call replaces every bound with the series' own
     * values; clearDistanceXY puts them back.
     */
    private int minX = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxY = Integer.MIN_VALUE;

    /**
     * Reset and reshaped on each onDraw and read by getScaleX, so between draws it holds the
     * geometry of the last pass.
     */
    private Rect plotRect = new Rect();
    private List<LineDescription> lines = new ArrayList<>(defaultListCapacity);

    private Paint textPaint;
    private Paint linePaint;
    private Paint gridPaint = new Paint();
    private Paint axisPaint;

    public LineGraphTimeView(Context context) {
        super(context);        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(0.5f);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{2, 4},0));
        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(1f);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        density = context.getResources().getDisplayMetrics().density;
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        // Text is 10 density-independent pixels, rounded by the +0.5; ascent is negative, the
        // distance above the baseline, and half of it is used to centre text vertically.
        textPaint.setTextSize(10*density + 0.5f);
        textAscent = textPaint.ascent();
        // Width of a fixed string in textPaint; half of it becomes the horizontal margin in onDraw
        // and getInsetValX.
        labelWidth = textPaint.measureText(StringDecryptor.decryptBytesVariant10(-2070940913, 79580332, new byte[]{}, 1264236257, -916627650));
        setBackgroundColor(Color.WHITE);
        setPadding(3,3,3,3);
    }


    /**
     * Writes each visible series' description in a row starting at (10dp, 14dp), lowering the
     * baseline by half the description height and advancing by its width; hidden series take no
     * space.
     */
    private void drawLegend(Canvas canvas, List<LineDescription> lines) {
        float left = 10 * density;
        float top = 14 * density;
        for (int i = 0, z = lines.size(); i < z; i++) {
            LineDescription line = lines.get(i);
            if ( line.getLineVisibility() ) {
                Paint p = line.getDescPaint();
                canvas.drawText(line.getLineDesc(), left, top + line.getDescHeight() / 2.0f, p);
                left += line.getDescWidth();
            }
        }
    }

    /**
     * Insets the caller's rect itself by 2 pixels per side, so every later use of plotRect in
     * onDraw, including the scales, sees the trimmed rectangle.
     */
    private void drawFrame(Canvas canvas, Rect rect, Paint paint) {
        rect.inset(2,2);
        canvas.drawRect(rect,paint);
    }

    @SuppressLint("DefaultLocale")
    private void drawGrid(Canvas canvas, Rect rect, float scaleX, float scaleY,
                          float rx, float ry,
                          int minX, int minY, int maxY, Paint paint) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        // A caption value v drawn at (ry - v) * scaleY lands at rect.top + axisOffset + (maxY - v)
        // * scaleY, the row onDraw uses for a point with that Y; minY is still the unrounded bound
        // here.
        canvas.translate(0 , rect.top + minY*scaleY + axisOffset);

        // Subtracting half of the negative ascent moves each baseline down, centring the caption
        // on its row.
        float ofsTextY = textAscent/2;

            int the;
        // Y-axis labels are stepped by about a fifth of the Y range
        the = (int)ry / 5;
        // Example: ry 430 gives 86, rounded down to 80.
        the = roundToMagnitude(the);
        // Ranges under 5 give a step of 0, which would never advance the loop.
        if (the == 0) {
            the = 1;
        }
        // Captions run from the rounded minimum to the rounded maxY + ry, e.g. minY 120, maxY 550,
        // ry 430 give 100 to 900 in steps of 80; values above maxY land above the line area.
        minY = roundToMagnitude(minY);
        maxY = roundToMagnitude(maxY + (int)ry);
        for( ;minY <=maxY; minY += the) {
            float y = (ry - minY) * scaleY;
            String caption = String.format(StringDecryptor.decryptFromLeadingKey(-2100464330, new byte[]{}, -20712286, 1047615148, 2054054324), minY);
            // Left-aligned at rect.right, so captions sit in the margin onDraw leaves on the
            // right.
            canvas.drawText(caption, rect.right, y - ofsTextY, textPaint);
        }
        canvas.restore();
    }

    // Keeps only the leading digit: 1234 -> 1000, -86 -> -80
    private int roundToMagnitude(int num) {
        boolean isPositive;
        isPositive = ( num >= 0);
        num = Math.abs(num);
        // Digit count minus one is the power of ten of the leading digit; 0 has one digit and
        // stays 0.
        int numOrder = String.valueOf(num).length() - 1;
        int tenInPower = powerOfTen(numOrder);
        num = (num / tenInPower) * tenInPower;
        return ( isPositive ? num : -num);
    }

    private int powerOfTen(int power) {
        int ans = 1;
        for( int i = 0; i < power; i++ )
            ans *= 10;
        return ans;
    }



    private void drawLinePath(Canvas canvas, Rect rect, float scaleX, float scaleY, int minX, int minY, Path linePath, Paint paint) {
        if ( linePath == null || linePath.isEmpty() ) return;
        canvas.save();
        // The path holds x * scaleX and (rangeY - y) * scaleY, so this shift yields rect.left + (x
        // - minX) * scaleX and rect.top + (maxY - y) * scaleY.
        canvas.translate(rect.left - minX * scaleX, rect.top + minY * scaleY);
        canvas.drawPath(linePath,paint);
        canvas.restore();
    }

    /**
     * Only ever widens the bounds; removals go through recalcDistanceXY. Visibility is read at
     * call time, so a later toggle needs recalcDistanceXY before the bounds follow it.
     */
    private void extendBounds(LineDescription lineDescription) {
        if ( !lineDescription.getLineVisibility() ) return;
        int lineMinX = lineDescription.getMinPointX();
        int lineMaxX = lineDescription.getMaxPointX();
        int lineMinY = lineDescription.getMinPointY();
        int lineMaxY = lineDescription.getMaxPointY();
        if( minX > lineMinX ) minX = lineMinX;
        if( maxX < lineMaxX ) maxX = lineMaxX;
        if( minY > lineMinY ) minY = lineMinY;
        if( maxY < lineMaxY ) maxY = lineMaxY;
        rangeX = Math.abs(maxX - minX);
        rangeY = Math.abs(maxY - minY);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 400x300 view with labelWidth 40 and ascent -12 gives left 20 and top -6; the
        // inset gives (20,6,380,294) and the offset (0,0,360,288), leaving 40 pixels on the right
        // for captions and 12 at the bottom.
        int left = (int)(labelWidth/2);
        int top = (int)(textAscent/2);
        plotRect.set(0, 0, getWidth(), getHeight());
        plotRect.inset(left,-top);
        plotRect.offset(-left,top);
        drawFrame(canvas, plotRect, axisPaint);
        // Either range at zero (no visible series, or all points sharing one X or one Y) would
        // make the scales below divide by zero.
        if (rangeX * rangeY == 0) return;

        float scaleX = (float)plotRect.width() / rangeX;
        // The full Y range spans the plot height minus the 80-pixel band.
        float scaleY = (float)(plotRect.height() - axisOffset)/ rangeY;

        List<LineDescription> arrayList = lines;
        if (arrayList == null || arrayList.size() <= 0 ) return;

        //offset Grid
        int offX = minX;
        int offY = minY;

        //draw grid
        drawGrid(canvas, plotRect, scaleX, scaleY, rangeX, rangeY, offX, offY, maxY, gridPaint);

        //draw line
        canvas.clipRect(plotRect);
        // The clip keeps the whole plot; this inset only moves rect.top down by axisOffset for
        // drawLinePath, so maxY maps 80 pixels below the frame's top and minY to its bottom.
        plotRect.inset(0, axisOffset);

        for (int i = 0, lineCount = arrayList.size(); i < lineCount; i++) {
            LineDescription l = arrayList.get(i);
            if ( l.getLineVisibility() ) {
                if (l == null || l.size() <= 0) continue;
                // the path is built from the last point back to the first
                int lastIndex = l.size()-1;
                Path linePath = l.getLinePath();
                linePath.reset();
                // rangeY - y flips the axis so larger values sit higher; each series' own Path is
                // rebuilt from scratch on every draw.
                linePath.moveTo(l.get(lastIndex).x*scaleX, (rangeY-l.get(lastIndex).y)*scaleY);
                for (int k = lastIndex-1; k >= 0; k--) {
                    Point p = l.get(k);
                    linePath.lineTo(p.x*scaleX, (rangeY-p.y)*scaleY);
                }
                // One Paint is shared by all series, so width and colour are set again before each
                // path is drawn.
                Paint p = linePaint;
                p.setStrokeWidth(l.getLineStrokeWidth());
                p.setColor(l.getLineColor());
                drawLinePath(canvas, plotRect, scaleX, scaleY, offX, offY, linePath, p);
            }
        }
        drawLegend( canvas, arrayList );
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both helpers return the spec size whatever the mode, so the view takes the size the
        // parent passes, which under UNSPECIFIED may be zero.
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(specSize, specSize);
        } else {
            result = specSize ;
        }
        return result;
    }
    private int measureWidth(int measureSpec) {
        int result;
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(specSize, specSize);
        } else {
            result = specSize ;
        }
        return result;
    }



    /**
     * A series added twice is stored and drawn twice.
     */
    public void addDataArray( LineDescription linePoints ) {
        extendBounds(linePoints);
        lines.add(linePoints);
    }
    /**
     * With bounds and list both emptied, the next onDraw stops after the frame.
     */
    public void clearDataArrayList() {
        clearDistanceXY();
        List<LineDescription> array = lines;
        if ( array != null ) array.clear();
    }
    public void clearDistanceXY() {
        minX = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        minY = Integer.MAX_VALUE;
        maxY = Integer.MIN_VALUE;
        rangeX = 0;
        rangeY = 0;
    }
    /**
     * Rebuilds the bounds over every stored series, counting only those visible now.
     */
    public void recalcDistanceXY() {
        List<LineDescription> array = lines;
        clearDistanceXY();
        if ( array != null && array.size() > 0 ) {
            for ( int i = 0, sz = array.size(); i < sz; i++ ) extendBounds(array.get(i));
        }
    }


    /**
     * Rescans after removal so the bounds can shrink.
     */
    public void removeDataArray(LineDescription linePoints) {
        lines.remove(linePoints);
        recalcDistanceXY();
    }
    public List<LineDescription> getDataList() {
        if (lines == null) return null;
        return lines;
    }


    @Override
    public float getScaleX() {
        // Overrides View.getScaleX to report pixels per X unit from the last drawn plotRect rather
        // than the view's scale property.
        return (float)plotRect.width()/rangeX;
    }

    public int getInsetValX() {
        // The same margin onDraw applies on each side before shifting plotRect.
        return (int)(labelWidth/2);
    }
}
