/*
 * Draws arrow bitmaps at the edges of a scrolling ViewGroup's parent to show which way more
 * content lies. Each dispatch method loads its two bitmaps on first use and compares the scroll
 * container with its content view. It stores the result in the shared direction field and then
 * calls the matching draw method. The draw methods place the arrows on the parent's edges,
 * centered on the other axis. They decide what to draw from the stored direction alone, so a
 * direct call repeats the state left by the last dispatch.
 */
package com.evsario.corelib.control.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ImageManager;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

public class DrawScrollArrow {

    private final String label = const_.S2(4044);

    /**
     * The constants record which end the content sits at, not which arrow is drawn. LEFT shows
     * only the right-edge arrow and RIGHT only the left-edge one. TOP shows only the bottom arrow
     * and BOTTOM only the top arrow. BOTH serves either axis.
     */
    private interface $DIRECTION {
        int NONE = -1;
        int LEFT = 1;
        int RIGHT = 2;
        int BOTH = 3;
        int TOP = 4;
        int BOTTOM = 5;
    }

    private DrawPaint paint;
    /**
     * Shared by both axes and kept between calls. It starts as NONE, which makes the draw methods
     * return at once, and it is left unchanged when no branch in a dispatch method matches.
     */
    private int direction = $DIRECTION.NONE;
    private Bitmap leftArrow = null;
    private Bitmap rightArrow = null;

    private Bitmap topArrow = null;
    private Bitmap bottomArrow = null;

    public DrawScrollArrow(Context context) {
        paint = new DrawPaint(context);
    }

    /**
     * Called with the scroll container and its content view, and draws arrows only when the
     * content is wider. For example, take a 300 px wide view and 900 px of content. scrollX 0
     * gives 300, equal to the view width, so LEFT. scrollX 200 gives 500, so BOTH. scrollX 600
     * gives 900, so RIGHT.
     */
    public void dispatchDrawLeftAndRight(Canvas canvas, ViewGroup view, View tempView) {
        if (view == null || tempView == null) return;

        if (leftArrow == null) {
			leftArrow = ResourceManager.getBitmapSingle(const_.S2(4045));
        }
        if (rightArrow == null) {
			rightArrow = ResourceManager.getBitmapSingle(const_.S2(4046));
        }

        int tempViewWidth = tempView.getWidth();
        int viewWidth = view.getWidth();
        // 스크롤 가능한 상태일때만 화살표를 그린다.
        if (viewWidth < tempViewWidth - 5) {
            // Right edge of the visible window in content coordinates. It equals the view width
            // only while scrollX is zero and the measured and laid-out widths match.
            int currentXPostion = view.getScrollX() + view.getMeasuredWidth();
            if (currentXPostion == viewWidth) {
                direction = $DIRECTION.LEFT;
            } else if (currentXPostion > 0 && currentXPostion < tempViewWidth) {
                direction = $DIRECTION.BOTH;
            } else if (currentXPostion >= tempViewWidth) {
                direction = $DIRECTION.RIGHT;
            }

            drawArrowLeftAndRight(view, canvas);
        }
    }

    /**
     * Same test as the horizontal method, applied to heights and scrollY. TOP means the content is
     * at its start, BOTTOM at its end and BOTH in between.
     */
    public void dispatchDrawTopAndBottom(Canvas canvas, ViewGroup view, View tempView) {
        if (view == null || tempView == null) return;

        if (topArrow == null) {
			// The vertical arrows come from rotating loaded bitmaps by 90 and 270 degrees through
			// ImageManager. They are kept in fields, so later calls reuse them instead of rotating
			// again.
			topArrow = ImageManager.getInstance(Util.getMainActivity()).imgRotate(90, ResourceManager.getBitmapSingle(const_.S2(4047)));
        }
        if (bottomArrow == null) {
			bottomArrow = ImageManager.getInstance(Util.getMainActivity()).imgRotate(270, ResourceManager.getBitmapSingle(const_.S2(4048)));
        }

        int tempViewHeight = tempView.getHeight();
        int viewHeight = view.getHeight();
        // 스크롤 가능한 상태일때만 화살표를 그린다.
        if (viewHeight < tempViewHeight - 5) {
            int currentYPostion = view.getScrollY() + view.getMeasuredHeight();
            if (currentYPostion == viewHeight) {
                direction = $DIRECTION.TOP;
            } else if (currentYPostion > 0 && currentYPostion < tempViewHeight) {
                direction = $DIRECTION.BOTH;
            } else if (currentYPostion >= tempViewHeight) {
                direction = $DIRECTION.BOTTOM;
            }
            drawArrowTopAndBottom(view, canvas);
        }
    }

	/**
	 * Arrows are placed in the parent's coordinates and vertically centered. A right arrow sits
	 * flush with the parent's right edge and a left arrow at x 0. Nothing is drawn if the view has
	 * no parent.
	 */
	public void drawArrowLeftAndRight(ViewGroup view, Canvas canvas) {
        if (direction == $DIRECTION.NONE) {
            return;
        }
		canvas.save();

        paint.setAlpha(100);

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) return;

        int parentW = parent.getWidth();
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        // The source rectangle is sized from rightArrow only and is reused for leftArrow, so both
        // are drawn in a box of rightArrow's size.
        rect.right = rightArrow.getWidth();
        rect.bottom = rightArrow.getHeight();

        // Vertical centering: a 100 px tall parent and a 40 px arrow give pY 30, so the arrow
        // spans 30 to 70.
        float pY = (parent.getHeight() - rect.bottom)/2f;
        paint.setAlpha(255);
        if (direction == $DIRECTION.LEFT) {
            RectF rectf= new RectF(parentW - rect.right, pY, parentW, pY + rect.bottom);
            canvas.drawBitmap(rightArrow, rect, rectf, paint);
        } else if (direction == $DIRECTION.RIGHT) {
            RectF rectf= new RectF(0, pY, 0 + rect.right, pY + rect.bottom);
            canvas.drawBitmap(leftArrow, rect, rectf, paint);
        }  else if (direction == $DIRECTION.BOTH) {
            RectF rectf= new RectF(0, pY, 0 + rect.right, pY + rect.bottom);
            canvas.drawBitmap(leftArrow, rect, rectf, paint);

            rectf= new RectF(parentW - rect.right, pY, parentW, pY + rect.bottom);
            canvas.drawBitmap(rightArrow, rect, rectf, paint);
        }

        canvas.restore();
    }

	/**
	 * Mirror of the horizontal drawing. Arrows are centered across the parent's width, the top one
	 * at y 0 and the bottom one flush with the parent's bottom edge, both sized from bottomArrow.
	 */
	public void drawArrowTopAndBottom(ViewGroup view, Canvas canvas) {
        if (direction == $DIRECTION.NONE) {
            return;
        }

		canvas.save();
        paint.setAlpha(100);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) return;

        int parentH = parent.getHeight();
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.right = bottomArrow.getWidth();
        rect.bottom = bottomArrow.getHeight();

        float pX = (parent.getWidth() - rect.right)/2f;
        paint.setAlpha(255);
        if (direction == $DIRECTION.TOP) {
            RectF rectf= new RectF(pX, parentH - rect.bottom, pX + rect.right, parentH);
            canvas.drawBitmap(bottomArrow, rect, rectf, paint);
        } else if (direction == $DIRECTION.BOTTOM) {
            RectF rectf = new RectF(pX, 0, pX + rect.right, 0 + rect.bottom);
            canvas.drawBitmap(topArrow, rect, rectf, paint);
        }  else if (direction == $DIRECTION.BOTH) {
            RectF rectf = new RectF(pX, 0, pX + rect.right, 0 + rect.bottom);
            canvas.drawBitmap(topArrow, rect, rectf, paint);

            rectf = new RectF(pX, parentH - rect.bottom, pX + rect.right, parentH);
            canvas.drawBitmap(bottomArrow, rect, rectf, paint);
        }

		canvas.restore();
    }
}
