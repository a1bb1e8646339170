/*
 * Reports which edge of a horizontal scroll view the content is at. Every scroll change and every
 * layout calls notifyEdge, which works out LEFT, RIGHT or NONE from the scroll offset and the
 * width of the first child and passes it to the listener if one is set. The listener is called on
 * each event, even when the edge has not changed.
 */
package com.evsario.corelib.dialog.tabheader;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells its listener which edge the content is scrolled to:
 * LEFT at the start, RIGHT at the end, NONE in between. The search dialogs show or hide their
 * left and right arrows from it.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	public enum DIRECTION {
		LEFT, RIGHT, NONE
	}

	public interface OnEdgeTouchListener {
		void onEdgeTouch(DIRECTION direction);
	}

	private OnEdgeTouchListener onEdgeTouchListener;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public void setOnEdgeTouchListener(OnEdgeTouchListener listener) {
		this.onEdgeTouchListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		notifyEdge();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reporting after layout too keeps the listener right when the content width changes
		// without any scrolling.
		notifyEdge();
	}

	/** Works out the edge from the scroll position and passes it to the listener. */
	private void notifyEdge() {
		if (onEdgeTouchListener == null) {
			return;
		}
		onEdgeTouchListener.onEdgeTouch(getEdge());
	}

	DIRECTION getEdge() {
		int maxScroll = 0;
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			// Example: a child 800 wide in a view 300 wide with no padding gives maxScroll 500.
			// Content narrower than the view gives 0.
			maxScroll = Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
		}
		int x = getScrollX();
		// LEFT is checked first, so content that fits entirely (maxScroll 0) reports LEFT rather
		// than RIGHT.
		if (x <= 0) {
			return DIRECTION.LEFT;
		}
		if (x >= maxScroll) {
			return DIRECTION.RIGHT;
		}
		return DIRECTION.NONE;
	}
}
