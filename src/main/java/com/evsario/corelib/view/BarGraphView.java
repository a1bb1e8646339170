/*
 * Builds a vertical bar gauge from two graph views with a bordered value label between them. The
 * upper graph grows bars upward from its bottom edge, and the lower graph grows bars downward from
 * its top edge, so both meet at the label. Each graph draws a wide bar for its first value and a
 * narrow bar for its second value on top of it, each scaled against its own maximum. The public
 * setters forward to the matching graph, and hit tests use the child bounds in this view's
 * coordinates.
 */
package com.evsario.corelib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringDecryptor;

/**
* 바 그래프 표시용 뷰
*/
public class BarGraphView extends LinearLayout {
	private TextView valueLabel;
	private $Graph upperGraph;
	private $Graph lowerGraph;
	private int value;
	private String state;

	/**
	 * Drawable that paints the shape's outline with the base paint and then paints a fill inset by
	 * the stroke width on every side, so the fill sits inside the outline.
	 */
	class $StrokeAndFillShapeDrawable extends ShapeDrawable {
		@SuppressWarnings("unused")
		private Paint fillPaint;

		public $StrokeAndFillShapeDrawable(Shape shape) {
			super(shape);
			fillPaint = new Paint();

			Paint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);

			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(Color.TRANSPARENT);
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);

			Shape shape = getShape();
			float strokeWidth = getPaint().getStrokeWidth();

			// Shrinks the shape by one stroke width per side; together with the translate below, a
			// 100x50 shape with stroke 2 gets its fill drawn as 96x46 at offset (2,2).
			shape.resize(shape.getWidth()-2*strokeWidth, shape.getHeight()-2*strokeWidth);

			canvas.save();
			canvas.translate(strokeWidth, strokeWidth);
			shape.draw(canvas, fillPaint);
			canvas.restore();
		}

		public Paint getFillPaint() {
			return fillPaint;
		}

		public Paint getStrokePaint() {
			return getPaint();
		}
	}

	/**
	 * Draws two centred bars whose lengths are proportional to value1/maxValue1 and
	 * |value2|/maxValue2, capped at 90% of the view height when a value does not exceed its
	 * maximum.
	 */
	class $Graph extends View {
		public static final int GROW_UPPER = 2;
		public static final int GROW_LOWER = 1;

		Paint bar1Paint;
		Paint bar2Paint;
		int growDirection;
		Rect bounds;
		Rect hitRect;

		long maxValue1;
		long maxValue2;
		long value1;
		long value2;

		public $Graph(Context context, int orientation) {
			super(context);
			growDirection = orientation;

			bounds = new Rect();
			hitRect = new Rect();

			bar1Paint = new Paint();
			bar2Paint = new Paint();
		}

		/**
		 * Example: height 200, value 50, maxValue1 100 gives 200 * 0.5 * 0.9 = 90 pixels.
		 */
		private float scaleHeight1(int height, long value) {
			return height * ((float) value / (float) maxValue1) * 0.9f;
		}

		private float scaleHeight2(int height, long value) {
			return height * ((float) value / (float) maxValue2) * 0.9f;
		}

		public long getValue1() {
			return value1;
		}

		public long getValue2() {
			return value2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Uses local coordinates, so bounds always starts at (0,0) whatever the view's
			// position in its parent.
			bounds.set(0, 0, getRight() - getLeft(), getBottom() - getTop());

			int width = bounds.width();
			int height = bounds.height();

			// Adding 0.5 before truncating rounds to the nearest pixel. With width 100, bar1 is
			// 80.5 wide with left (int)(9.75+0.5)=10, so it spans 10..90; bar2 is 40.5 wide with
			// left 30, so it spans 30..70.
			float bar1Width = width * 0.8f + 0.5f;
			int bar1Left = (int) ((width - bar1Width) / 2f + 0.5f);

			float bar2Width = width * 0.4f + 0.5f;
			int bar2Left = (int) ((width - bar2Width) / 2f + 0.5f);

			// Only GROW_UPPER anchors the bars at the bottom edge; GROW_LOWER or any other value
			// takes the top-anchored branch.
			if (growDirection == GROW_UPPER) { //UP

				if (value1 != 0) {
					float bar1Height = scaleHeight1(height, value1);

					canvas.drawRect(
							bounds.left + bar1Left,
							Math.round(bounds.bottom - bar1Height),
							bounds.left + bar1Left + (int) bar1Width,
							bounds.bottom,
							bar1Paint);
				}

				// Returning here skips only the narrow bar, because the wide bar has already been
				// drawn.
				if(value2 == 0) return;

				// The narrow bar uses the absolute value, so a negative value2 draws the same
				// length as its positive counterpart.
				float bar2Height = scaleHeight2(height, Math.abs(value2));

				canvas.drawRect(
						bounds.left + bar2Left,
						Math.round(bounds.bottom - bar2Height),
						bounds.left + bar2Left + (int) bar2Width,
						bounds.bottom,
						bar2Paint);
			} else { //DOWN
				if (value1 != 0) {
					float bar1Height = scaleHeight1(height, value1);

					canvas.drawRect(
							bounds.left + bar1Left,
							bounds.top,
							bounds.left + bar1Left + (int) bar1Width,
							Math.round(bounds.top + bar1Height),
							bar1Paint);
				}

				if(value2 == 0) return;

				float bar2Height = scaleHeight2(height, Math.abs(value2));

				canvas.drawRect(
						bounds.left + bar2Left,
						bounds.top,
						bounds.left + bar2Left + (int) bar2Width, Math.round(bounds.top + bar2Height),
						bar2Paint);
			}
		}

		/**
		 * getLeft/getTop are relative to the parent, so x and y must be in the enclosing
		 * BarGraphView's coordinates.
		 */
		boolean containsPoint(int x, int y) {
			hitRect.set(getLeft(), getTop(), getRight(), getBottom());

			return hitRect.contains(x, y);
		}

		void setMaxValue1(long maxValue1) { this.maxValue1 = maxValue1; }

		void setMaxValue2(long maxValue2) { this.maxValue2 = maxValue2; }

		void setValue1(long value1) { this.value1 = value1; }

		void setValue2(long value2) { this.value2 = value2; }

		void setBar1Color(int color) {
			bar1Paint.setColor(color);
		}

		void setBar2Color(int color) {
			bar2Paint.setColor(color);
		}
	}

	public BarGraphView(Context context) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);

		upperGraph = new $Graph(context, $Graph.GROW_UPPER);
		lowerGraph = new $Graph(context, $Graph.GROW_LOWER);
		valueLabel = new TextView(context);
		valueLabel.setGravity(Gravity.CENTER);
		RectShape shape = new RectShape();
		ShapeDrawable background = new ShapeDrawable(shape);

		Paint bgPaint = background.getPaint();
		bgPaint.setStyle(Paint.Style.STROKE);
		valueLabel.setBackgroundDrawable(background);

		// Both graphs get zero height with weight 1, so they split the space left over after the
		// label's wrap-content height equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		addView(upperGraph, params);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(valueLabel, params);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		addView(lowerGraph, params);
	}

	private void setLabelText(CharSequence text) {
		valueLabel.setText(text);
	}

	@SuppressWarnings("unused")
	private CharSequence getLabelText() {
		return valueLabel.getText();
	}

	public long getLowerValue1() {
		return lowerGraph.getValue1();
	}

	public long getLowerValue2() {
		return lowerGraph.getValue2();
	}

	public long getUpperValue1() {
		return upperGraph.getValue1();
	}

	public long getUpperValue2() {
		return upperGraph.getValue2();
	}

	public int getValue() {
		return value;
	}

	/**
	 * Checks the upper graph, the lower graph and then the label, all in this view's coordinate
	 * space. The result is true if the point falls in any one of them.
	 */
	public boolean hitTest(int x, int y) {
		if(upperGraph.containsPoint(x, y)) {
			return true;
		} else if(lowerGraph.containsPoint(x, y)) {
			return true;
		} else {
			Rect hitRect = new Rect();
			valueLabel.getHitRect(hitRect);

			return hitRect.contains(x, y);
		}
	}

	/**
	 * Compares against this view's own left and right edges, so x is in the parent's coordinates
	 * and both edges are excluded.
	 */
	public boolean hitTestHorizontal(int x) {
		return (x > getLeft() && x < getRight());
	}

	/**
	 * Turns the label blue when state equals the decoded constant and black otherwise; state must
	 * be non-null because equals is called on it.
	 */
	public void setAtmGb(String state) {
		this.state = state;
		if (this.state
				.equals(StringDecryptor.decryptBytesVariant11(1823406664, 1654406844, 1365011740, new byte[] { 71 }, -342011420))) {
			valueLabel.setTextColor(Color.BLUE);
		} else {
			valueLabel.setTextColor(Color.BLACK);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	public void setLowerBar1Color(int color) {
		lowerGraph.setBar1Color(color);
	}

	public void setLowerBar2Color(int color) {
		lowerGraph.setBar2Color(color);
	}

	public void setLowerMaxValue(long value) {
		lowerGraph.setMaxValue1(value);
	}

	public void setLowerMaxValue2(long value) {
		lowerGraph.setMaxValue2(value);
	}

	public void setLowerValue1(long value) {
		lowerGraph.setValue1(value);
	}

	public void setLowerValue2(long value) {
		lowerGraph.setValue2(value);
	}

	public void setUpperBar1Color(int color) {
		upperGraph.setBar1Color(color);
	}

	public void setUpperBar2Color(int color) {
		upperGraph.setBar2Color(color);
	}

	public void setUpperMaxValue(long value) {
		upperGraph.setMaxValue1(value);
	}

	public void setUpperMaxValue2(long value) {
		upperGraph.setMaxValue2(value);
	}

	public void setUpperValue1(long value) {
		upperGraph.setValue1(value);
	}

	public void setUpperValue2(long value) {
		upperGraph.setValue2(value);
	}

	public void setValue(int value) {
		this.value = value;

		// Integer division truncates toward zero, so 12345 shows "123" and -150 shows "-1".
		setLabelText(String.valueOf(value / 100));
	}
}
