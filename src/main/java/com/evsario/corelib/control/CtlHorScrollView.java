/*
 * A horizontal scroll view that reports its x offset to a single listener and, when scrollMode is
 * non-zero, hands flings to that listener instead of scrolling itself.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CtlHorScrollView extends HorizontalScrollView {

	public interface $OnNScrollChangeListener {
		public void onChangeX(View v, int x);			
		public void onFling(View v, int velocityX);

	}
	
	private int scrollMode = 0; // 0 lets the view fling itself, otherwise the listener handles it
	private $OnNScrollChangeListener listener;
	
	
	public CtlHorScrollView(Context context, int m) {
		super(context);
		scrollMode = m;
		setBackgroundColor(Color.TRANSPARENT);
		setSmoothScrollingEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setFadingEdgeLength(0);
	}


	@Override
	public void computeScroll() {
		super.computeScroll();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Reports the current offset on every touch event before dispatching it, even when nothing
		// has moved.
		if (listener != null) {
			listener.onChangeX(this, getScrollX());
		}

		super.dispatchTouchEvent(ev);

		// Always reports the event as handled, whatever the parent returned.
		return true;
	}
	
	/**
	 * Set it true to swallow the next onChangeX from onScrollChanged; it is cleared on the next x
	 * change while a listener is set.
	 */
	public boolean isChangeEventLock = false;
	
	@Override
	public void fling(int velocityX) {
		if (scrollMode == 0) { 
			super.fling(velocityX);
		} else {
			if (listener != null)
				listener.onFling(this, velocityX);
		}
	}
	
	public int getRealMoveWidth(){
		// Largest scroll offset, and a child view is required; for example, a child 1000 px wide
		// in a 360 px view gives 640.
		return getChildAt(0).getWidth()-getMeasuredWidth();
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY,
			int oldScrollX, int oldScrollY) {		
		
		if (oldScrollX != scrollX) {
			if (listener != null) {
				if (!isChangeEventLock) listener.onChangeX(this, getScrollX());
				isChangeEventLock = false;
			}
		}
		
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
	}
	
	public void setOnNScrollChangeListener($OnNScrollChangeListener listener) {
		this.listener = listener;
	}
	
}
