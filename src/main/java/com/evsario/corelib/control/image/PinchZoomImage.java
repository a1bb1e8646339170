/*
 * Lets an ImageView pan and pinch-zoom its drawable through an image matrix. initImagePos fits and
 * centres the drawable and records the fitted scale as the lower bound; onSizeChanged reruns it
 * when zooming is on. Each gesture copies the matrix into savedMatrix at touch down or
 * second-finger down and rebuilds the matrix from that copy on every move, so changes never pile
 * up. The mode field switches between drag and zoom, and MAX_SCALE caps zoom at four times the
 * fitted scale.
 */
package com.evsario.corelib.control.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view of CtlImage. With m_isUseZoom set (and scale type MATRIX), one finger drags the image
 * and two fingers pinch it between its fitted size and MAX_SCALE times that size; otherwise it is
 * a plain ImageView and touches go to the control's click listener.
 */
public class PinchZoomImage extends ImageView {
	static final float MAX_SCALE = 4.0f;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	public boolean m_isUseZoom = false;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, reused on every move.
	 */
	float[] values = new float[9];

	int mode = NONE;
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger distance when the pinch started, the base of the scale ratio.
	 */
	float oldDist = 1f;
	float minScale = 1f;

	public PinchZoomImage(Context context) {
		super(context);
	}

	/**
	 * Fits the drawable into the view, centred, and takes that scale as the smallest zoom.
	 */
	public void initImagePos() {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		// Without a sized drawable or a laid-out view, the identity matrix is used and minScale
		// keeps its last value.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw == 0 || vh == 0) {
			matrix.reset();
			setImageMatrix(matrix);
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// Example: a 400x300 view and an 800x400 drawable give min(0.5, 0.75) = 0.5, an image of
		// 400x200, and a translate of (0, 50).
		minScale = Math.min((float) vw / dw, (float) vh / dh);
		matrix.reset();
		matrix.postScale(minScale, minScale);
		matrix.postTranslate((vw - dw * minScale) / 2f, (vh - dh * minScale) / 2f);
		setImageMatrix(matrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (m_isUseZoom)
			initImagePos();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With zooming off or no image, touches get the default handling, so click listeners still
		// work.
		if (!m_isUseZoom || getDrawable() == null)
			return super.onTouchEvent(event);

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Drag offsets are measured from the matrix and the finger position at touch down.
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// Fingers closer than 10 px do not start a zoom, which avoids wild ratios from a
				// near-zero distance.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting any finger ends the gesture; a finger left on the screen does not drag
				// again until a new ACTION_DOWN.
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				}
				else if (mode == ZOOM && event.getPointerCount() > 1) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						float scale = newDist / oldDist;
						matrix.getValues(values);
						// Only equal x/y scaling and translation are ever applied, so MSCALE_X is
						// the current zoom. Example: minScale 0.5, cur 0.5 and a pinch ratio of
						// 0.5 would give 0.25, so scale becomes 1 and the zoom stays at 0.5.
						float cur = values[Matrix.MSCALE_X];
						// Keeps the zoom between the fitted size and MAX_SCALE times it.
						if (cur * scale < minScale) scale = minScale / cur;
						else if (cur * scale > minScale * MAX_SCALE) scale = minScale * MAX_SCALE / cur;
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
				}
				break;
		}
		// The matrix is applied after every event, and returning true keeps the whole gesture
		// coming to this view.
		setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
