/*
 * Mutable integer rectangle with left, top, right and bottom edges, whose methods edit the fields
 * in place. Width and Height are plain differences, so they are negative until NormalizeRect swaps
 * reversed edges, and IsRectEmpty treats reversed rectangles as empty.
 */
package com.evsario.corelib.control.chart.KernelCore;

import android.graphics.Point;

public class GlobalRect {
    public int right;
    public int left;
    public int bottom;
    public int top;
    Point hor;

    public GlobalRect(){
        this.left   = 0;
        this.top    = 0;
        this.right  = 0;
        this.bottom = 0;
    }

    public GlobalRect(int left, int top, int right, int bottom){
        this.left   = left;
        this.top    = top;
        this.right  = right;
        this.bottom = bottom;
    }

    /**
     * Right and bottom are offsets from the corner: Point(10,20) with width 30 and height 5 gives
     * (10,20,40,25).
     */
    public GlobalRect(Point topleft, int width, int height){
        this.left       = topleft.x;
        this.top        = topleft.y;
        this.right      = topleft.x + width;
        this.bottom     = topleft.y + height;
    }

    public GlobalRect(Point TopLeft, Point BottomRight){
        this.left   = TopLeft.x;
        this.top    = TopLeft.y;
        this.right  = BottomRight.x;
        this.bottom = BottomRight.y;
    }

    public GlobalRect(GlobalRect rect){
        this.left   = rect.left;
        this.top    = rect.top;
        this.right  = rect.right;
        this.bottom = rect.bottom;
    }

    /**
     * Returns a new Point on each call, so changing the Point does not move the rectangle.
     */
    public final Point BottomRight(){
        return new Point(this.right, this.bottom);
    }

    /**
     * Integer division truncates toward zero: edges 0 and 5 give 2, and edges -5 and 0 give -2.
     */
    public final Point CenterPoint(){
        return new Point((this.left+this.right)/2, (this.top+this.bottom)/2);
    }

    public void CopyRect(GlobalRect copyrect){
        this.left   = copyrect.left;
        this.top    = copyrect.top;
        this.right  = copyrect.right;
        this.bottom = copyrect.bottom;
    }

    /**
     * Delegates with negated amounts: (0,0,10,10) deflated by 2,3 becomes (2,3,8,7).
     */
    public void DeflateRect(int dx, int dy){
        InflateRect(-dx, -dy);
    }

    /**
     * Positive values move each edge inward, the reverse of the four-argument InflateRect.
     */
    public void DeflateRect(int dl, int dt, int dr, int db){
        this.left   += dl;
        this.top    += dt;
        this.right  -= dr;
        this.bottom -= db;
    }

    public final int Height(){
        return this.bottom-this.top;
    }

    public void InflateRect(int dx, int dy){
        this.left   -= dx;
        this.top    -= dy;
        this.right  += dx;
        this.bottom += dy;
    }

    public void InflateRect(int dl, int dt, int dr, int db){
        this.left   -= dl;
        this.top    -= dt;
        this.right  += dr;
        this.bottom += db;
    }

    /**
     * Zero or negative width or height counts as empty, so (10,0,0,5) stays empty until it is
     * normalized.
     */
    public final boolean IsRectEmpty(){
        return ((this.right <= this.left || this.bottom <= this.top) ? true : false);
    }

    public void NormalizeRect(){
        int tmp;
        if(left > right){
            tmp = left;
            left = right;
            right = tmp;
        }
        if(top > bottom) {
            tmp = top;
            top = bottom;
            bottom = tmp;
        }
    }

    /**
     * All four comparisons are strict, so a point on any edge, including the left or top edge, is
     * reported as outside.
     */
    public final boolean PtInRect(Point pt){
        return (pt.x < this.right && pt.x > this.left && pt.y < this.bottom && pt.y > this.top);
    }

    public void SetRect(int left, int top, int right, int bottom){
        this.left   = left;
        this.top    = top;
        this.right  = right;
        this.bottom = bottom;
    }

    public void SetRect(Point TopLeft, Point BottomRight){
        this.left   = TopLeft.x;
        this.top    = TopLeft.y;
        this.right  = BottomRight.x;
        this.bottom = BottomRight.y;
    }
    
    public void  SetRectEmpty() {
        this.left   = 0;
        this.top    = 0;
        this.right  = 0;
        this.bottom = 0;
    }

    public final Point TopLeft(){
        return new Point(this.left, this.top);
    }

    public final int Width(){
        return this.right-this.left;
    }
}
