/*
 * Shows a bitmap of a dragged grid row in a PopupWindow, at 70 % opacity and stretched to the
 * given size. showDrag places the popup at screen coordinates, moveDrag moves it while it shows,
 * and hideDrag closes it and drops the image. Calls must come in that order; moves before showDrag
 * or after hideDrag are ignored.
 */
package com.evsario.corelib.control.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Floating image of the grid row being dragged (GridListView.startDrag). It is shown in a popup
 * window over the screen at screen coordinates and follows moveDrag until hideDrag.
 */
public class GridDragView extends ImageView {
	PopupWindow window;
	int width;
	int height;

	public GridDragView(Context context, Bitmap bitmap, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		setImageBitmap(bitmap);
		setScaleType(ScaleType.FIT_XY);
		setAlpha(0.7f);

		// The popup is exactly the image size and does not take focus. Clipping is off so it can
		// pass the screen edges, and it is not touchable so touches reach the views below.
		window = new PopupWindow(this, width, height, false);
		window.setClippingEnabled(false);
		window.setTouchable(false);
	}

	/**
	 * @param parent a view of the window the image floats over
	 * @param x      screen x of the image's left
	 * @param y      screen y of the image's top
	 */
	public void showDrag(View parent, int x, int y) {
		window.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
	}

	public void moveDrag(int x, int y) {
		if (window.isShowing())
			window.update(x, y, width, height);
	}

	public void hideDrag() {
		if (window.isShowing())
			window.dismiss();
		// Dropping the drawable releases this view's reference to the row bitmap.
		setImageDrawable(null);
	}
}
