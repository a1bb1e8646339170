/*
 * Paints a small up or down marker for a price state onto a canvas, next to text, sized from the
 * text size and the caller's cell. drawSign first turns the state into a plus, minus or zero sign
 * through CtlCommon and returns early when there is nothing to draw. Then it picks an arrow with a
 * bar for limit states or a plain triangle otherwise, stroked for vigor states and filled for the
 * rest. The Paint and Path are fields reused on every call, so calls on one DrawUtil must not
 * overlap.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws the up/down sign of a price state (CtlCommon.FLUCT_*) for CtlLabel, CtlTable, CtlChange
 * and CtlCandle: a filled triangle for up/down, an arrow with a bar for the limit states, the same
 * shapes in outline for the expected (vigor) states, and nothing for steady or no state.
 */
public class DrawUtil {
	Context context;
	Paint paint;
	Path path;

	public DrawUtil(Context context) {
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	/**
	 * @param canvas   target canvas
	 * @param size     text size the sign is drawn beside; the sign is about as high as a capital
	 * @param state    fluct state (CtlCommon.FLUCT_*)
	 * @param x        left of the sign
	 * @param y        text baseline the sign sits on
	 * @param w        width the caller measured for the sign text
	 * @param h        height of the cell (unused beyond keeping the sign inside it)
	 * @param location the caller's location colour name; the sign takes the state's up/down colour
	 */
	public void drawSign(Canvas canvas, float size, int state, float x, float y, float w, float h, String location) {
		int upDown = CtlCommon.getUpDownState((byte) state);
		if (state == CtlCommon.FLUCT_NONE || state == CtlCommon.FLUCT_STEADY
				|| upDown == CtlCommon.SIGN_ZERO)
			return;

		// The height follows the text size but never exceeds the cell, and the width never exceeds
		// the height: size 20, h 30 and w 20 give a 14 px square placed 3 px in from x, with its
		// bottom on the baseline.
		float signH = Math.min(size * 0.7f, h);
		// A w of 0 or less means no width was measured, so the sign is drawn square.
		float signW = Math.min(signH, w > 0 ? w : signH);
		float top = y - signH;
		float left = x + ((w > signW) ? (w - signW) / 2 : 0);

		boolean vigor = (state == CtlCommon.FLUCT_VIGOR_LIMIT_UP || state == CtlCommon.FLUCT_VIGOR_UP
				|| state == CtlCommon.FLUCT_VIGOR_LIMIT_DOWN || state == CtlCommon.FLUCT_VIGOR_DOWN);
		boolean limit = (state == CtlCommon.FLUCT_LIMIT_UP || state == CtlCommon.FLUCT_LIMIT_DOWN
				|| state == CtlCommon.FLUCT_VIGOR_LIMIT_UP || state == CtlCommon.FLUCT_VIGOR_LIMIT_DOWN);
		boolean up = (upDown == CtlCommon.SIGN_PLUS);

		paint.setColor(CtlCommon.getAttrColor((byte) state, ResourceManager.getSteadyColor()));
		paint.setStyle(vigor ? Paint.Style.STROKE : Paint.Style.FILL);
		// The stroke is a tenth of the height but at least 1 px, so small outline signs stay
		// visible.
		paint.setStrokeWidth(Math.max(1f, signH / 10));

		// The shared Path still holds the previous sign's outline until it is reset.
		path.reset();
		if (limit) {
			// Arrow: a head over half the height, a shaft and a bar at the far end.
			float mid = left + signW / 2;
			float shaft = signW / 6;
			// The head fills the upper half of an up arrow and the lower half of a down arrow; the
			// shaft is a third of the width and stops an eighth of the height short of the bar
			// end.
			float head = signH / 2;
			if (up) {
				path.moveTo(mid, top);
				path.lineTo(left + signW, top + head);
				path.lineTo(mid + shaft, top + head);
				path.lineTo(mid + shaft, y - signH / 8);
				path.lineTo(mid - shaft, y - signH / 8);
				path.lineTo(mid - shaft, top + head);
				path.lineTo(left, top + head);
				path.close();
				canvas.drawPath(path, paint);
				// The bar is a tenth of the height high and sits on the baseline, below the small
				// gap the shaft leaves.
				canvas.drawRect(left, y - signH / 10, left + signW, y, paint);
			}
			else {
				canvas.drawRect(left, top, left + signW, top + signH / 10, paint);
				path.moveTo(mid - shaft, top + signH / 8);
				path.lineTo(mid + shaft, top + signH / 8);
				path.lineTo(mid + shaft, y - head);
				path.lineTo(left + signW, y - head);
				path.lineTo(mid, y);
				path.lineTo(left, y - head);
				path.lineTo(mid - shaft, y - head);
				path.close();
				canvas.drawPath(path, paint);
			}
		}
		else {
			// Triangle pointing up or down.
			if (up) {
				path.moveTo(left + signW / 2, top);
				path.lineTo(left + signW, y);
				path.lineTo(left, y);
			}
			else {
				path.moveTo(left, top);
				path.lineTo(left + signW, top);
				path.lineTo(left + signW / 2, y);
			}
			path.close();
			canvas.drawPath(path, paint);
		}
	}
}
