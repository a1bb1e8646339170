/*
 * Holds a line's points while keeping a running bounding box of their x and y values, along with
 * drawing attributes: colour, stroke width, a reusable Path, and the description text with its
 * paint and measured size. Each add operation widens the bounds. When a removed point lay on an
 * edge, the bounds are rebuilt by rescanning every point, and clearing resets them to sentinels.
 * While empty, each min is Integer.MAX_VALUE and each max is Integer.MIN_VALUE, so min exceeds
 * max.
 */
package com.evsario.corelib.view;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.StringDecryptor;

public class LineDescription extends ArrayList<Point> {
	private static final long serialVersionUID = 6705551676218479589L;
	private String lineDesc;
	private int lineColor;
	private boolean lineVisibility = true;
	private float lineStrokeWidth;
	private Path linePath;
	private Paint descPaint;
	private float descWidth, descHeight;
	private int minPointX, maxPointX, minPointY, maxPointY;

	public LineDescription(int lineColor, float desTextSize, float lineStrokeWidth, String lineDesc) {
		super();
		// initDescription must run before resetBounds, because resetBounds calls reset on
		// linePath, which initDescription creates.
		initDescription(lineColor, desTextSize, lineStrokeWidth, lineDesc);
		resetBounds();
	}

	public LineDescription(Collection<? extends Point> c, int lineColor, float desTextSize, float lineStrokeWidth, String lineDesc) {
		super(c);
		initDescription(lineColor, desTextSize, lineStrokeWidth, lineDesc);
		resetBounds();
		// ArrayList(Collection) copies the elements without calling the overridden add methods, so
		// the bounds are computed explicitly here.
		updateBounds(c);
	}

	public LineDescription(int capacity, int lineColor, float desTextSize, float lineStrokeWidth, String lineDesc) {
		super(capacity);
		initDescription(lineColor, desTextSize, lineStrokeWidth, lineDesc);
		resetBounds();
	}

	private void resetBounds() {
		minPointX = Integer.MAX_VALUE;
		maxPointX = Integer.MIN_VALUE;
		minPointY = Integer.MAX_VALUE;
		maxPointY = Integer.MIN_VALUE;
		linePath.reset();
	}

	private void initDescription(int lineColor, float desTextSize, float lineStrokeWidth, String lineDesc) {
		// The stored description carries a fixed prefix, and the width below is measured on the
		// prefixed text.
		this.lineDesc = StringDecryptor.decryptBytesVariant04(new byte[] {}, -1404411076, 1800629501, 1391193152)+
				lineDesc;

		linePath = new Path();

		descPaint = new Paint();
		descPaint.setTextSize(scaleTextSize(desTextSize));
		descPaint.setColor(lineColor);
		// descWidth and descHeight are measured only here; later calls to setLineDesc do not
		// remeasure them.
		descWidth = descPaint.measureText(this.lineDesc);
		// ascent is negative, so an ascent of -14 and a descent of 4 give a height of 18.
		descHeight = Math.abs(descPaint.descent()) + Math.abs(descPaint.ascent());
		this.lineColor = lineColor;
		this.lineStrokeWidth = lineStrokeWidth;
	}

	private float scaleTextSize(float textSize)
	{
		// Example: a text size of 1.5 becomes 18 pixels.
		return textSize * 12.0f;
	}

	private void updateBounds(Collection<? extends Point> c) {
		for (Point p : c) {
			updateXBounds(p);
			updateYBounds(p);
		}
	}

	private void updateXBounds(Point p) {
		if (minPointX > p.x) {
			minPointX = p.x;
		}
		if (maxPointX < p.x) {
			maxPointX = p.x;
		}
	}

	private void updateYBounds(Point p) {
		if (minPointY > p.y) {
			minPointY = p.y;
		}
		if (maxPointY < p.y) {
			maxPointY = p.y;
		}
	}

	@Override
	public void add(int index, Point element) {
		updateXBounds(element);
		updateYBounds(element);
		super.add(index, element);
	}

	@Override
	public boolean add(Point e) {
		updateXBounds(e);
		updateYBounds(e);
		return super.add(e);
	}

	@Override
	public boolean addAll(int index, Collection<? extends Point> c) {
		// Bounds are widened before insertion, using the same per-point checks as add.
		updateBounds(c);

		return super.addAll(index, c);
	}

	@Override
	public boolean addAll(Collection<? extends Point> c) {
		updateBounds(c);
		return super.addAll(c);
	}

	@Override
	public void clear() {
		resetBounds();
		super.clear();
	}

	public float getDescHeight() {
		return descHeight;
	}

	public Paint getDescPaint() {
		return descPaint;
	}

	public float getDescWidth() {
		return descWidth;
	}

	public int getLineColor() {
		return lineColor;
	}

	public String getLineDesc() {
		return lineDesc;
	}

	public Path getLinePath() {
		return linePath;
	}

	public float getLineStrokeWidth() {
		return lineStrokeWidth;
	}

	public boolean getLineVisibility() {
		return lineVisibility;
	}

	public int getMaxPointX() {
		return maxPointX;
	}

	public int getMaxPointY() {
		return maxPointY;
	}

	public int getMinPointX() {
		return minPointX;
	}

	public int getMinPointY() {
		return minPointY;
	}

	@Override
	public Point remove(int index) {
		Point p = super.remove(index);
		if (p != null) {
			if (this.size() == 0) {
				resetBounds();
				return p;
			}
			// Rescans only when the removed point touched an edge. For points (0,0), (5,3) and
			// (10,8), removing (5,3) keeps the bounds, while removing (10,8) rescans to a maxX of
			// 5 and a maxY of 3.
			if (p.x == maxPointX || p.x == minPointX || p.y == maxPointY || p.y == minPointY) {
				resetBounds();
				updateBounds(this);
			}
		}
		return p;
	}

	@Override
	public boolean remove(Object object) {
		boolean isRemoved = super.remove(object);
		if (isRemoved) {
			if (this.size() == 0) {
				resetBounds();
				return isRemoved;
			}
			// The object is cast to Point only after a successful removal, so it is an element
			// that was in the list.
			Point p = (Point)object;
			if (p.x == maxPointX || p.x == minPointX || p.y == maxPointY || p.y == minPointY) {
				resetBounds();
				updateBounds(this);
			}
		}
		return isRemoved;
	}

	@Override
	public Point set(int index, Point element) {
		Point p = super.set(index, element);
		// Only extends the bounds to include the new element; the replaced point is not rescanned.
		updateXBounds(element);
		updateYBounds(element);
		return p;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void setLineDesc(String lineDesc) {
		this.lineDesc = lineDesc;
	}

	public void setLineStrokeWidth(float lineStrokeWidth) {
		this.lineStrokeWidth = lineStrokeWidth;
	}

	public void setLineVisibility(boolean lineVisibility) {
		this.lineVisibility = lineVisibility;
	}
}
