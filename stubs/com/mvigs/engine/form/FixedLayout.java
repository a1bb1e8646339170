// Stand-in for the missing engine class com.mvigs.engine.form.FixedLayout:
// an absolute layout; each child sits at its LayoutParams margins with its LayoutParams size.
package com.mvigs.engine.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FixedLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int left, int top) {
            super(width, height);
            leftMargin = left;
            topMargin = top;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public FixedLayout(Context context) {
        super(context);
    }

    private static int childSpec(int size, int parentSpec) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        int parentSize = MeasureSpec.getSize(parentSpec);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT && MeasureSpec.getMode(parentSpec) != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxRight = 0;
        int maxBottom = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int left = 0;
            int top = 0;
            if (lp instanceof MarginLayoutParams) {
                left = ((MarginLayoutParams) lp).leftMargin;
                top = ((MarginLayoutParams) lp).topMargin;
            }
            child.measure(childSpec(lp.width, widthMeasureSpec), childSpec(lp.height, heightMeasureSpec));
            maxRight = Math.max(maxRight, left + child.getMeasuredWidth());
            maxBottom = Math.max(maxBottom, top + child.getMeasuredHeight());
        }
        maxRight += getPaddingLeft() + getPaddingRight();
        maxBottom += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(maxRight, widthMeasureSpec), resolveSize(maxBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int left = getPaddingLeft();
            int top = getPaddingTop();
            if (lp instanceof MarginLayoutParams) {
                left += ((MarginLayoutParams) lp).leftMargin;
                top += ((MarginLayoutParams) lp).topMargin;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
