/*
 * Draws a pie chart on a View from a list of value, label and colour entries. addData and
 * clearData fill dataList. onDraw totals the positive values, fits the pie into what is left after
 * the margin, the legend and the depth, and then paints in this order: the shadow, the stacked
 * side layers with the top face last, the slice labels, and the legend. Options are public fields
 * that are read on every draw. addData, clearData and the fields never call invalidate; only
 * setCtlFontSize does. getMaxIndex and isExploded decide which slices move outward.
 */
package com.evsario.corelib.control.UIEzPieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.evsario.corelib.util.ResourceManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Pie chart view of CtlPieChart. Slices are added with addData and drawn clockwise from twelve
 * o'clock, each sweep in proportion to its value. Options (set as fields by the control):
 * a legend to the right, the percent and/or value on each slice, exploded slices (none, all, or
 * only the largest), a 3D depth, shading and a drop shadow, and the margin around the pie.
 */
public class UIEzPieChart extends View {

	public enum ExplodeType { NONE, ALL, MAX }

	/**
	 * Plain holder for one entry. A zero or negative value gets no sweep and no label, but it
	 * still gets a legend row.
	 */
	static class PieData {
		double value;
		String label;
		int color;

		PieData(double value, String label, int color) {
			this.value = value;
			this.label = label;
			this.color = color;
		}
	}

	/** Height of the 3D side in pixels; 0 draws a flat pie. */
	public float depth = 0;
	/** How far an exploded slice moves out from the centre, in pixels. */
	public int explodeRadius = 10;
	public ExplodeType explodeType = ExplodeType.NONE;
	/** Space kept free around the pie, in pixels. */
	public int margin = 10;
	public boolean shadingEffect = false;
	public boolean shadowEffect = false;
	public boolean showLegend = false;
	public boolean showPercent = true;
	public boolean showValue = false;

	ArrayList<PieData> dataList = new ArrayList<PieData>();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF oval = new RectF();
	float fontSize;

	public UIEzPieChart(Context context) {
		super(context);
		// The starting font size is 12 dp in pixels, so a density-2 screen gives 24 px.
		fontSize = 12 * context.getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.BLACK);
	}

	public void addData(double value, String label, int color) {
		dataList.add(new PieData(value, label, color));
	}

	public void clearData() {
		dataList.clear();
	}

	/**
	 * @param size the form's font size index (ResourceManager.getFontSize); "" keeps the size
	 */
	public void setCtlFontSize(String size) {
		if (size == null || size.length() == 0)
			return;
		// The size string is only checked for null or empty here; ResourceManager.getFontSize
		// turns it into the pixel size used for labels and the legend.
		fontSize = ResourceManager.getFontSize(size);
		invalidate();
	}

	/** Sum of the positive values; slices with no positive value get no sweep. */
	double getTotal() {
		double total = 0;
		for (PieData d : dataList)
			if (d.value > 0) total += d.value;
		return total;
	}

	/**
	 * Returns the index of the first largest value, or -1 for an empty list. The comparison is
	 * strict, so ties keep the earlier entry. Non-positive values are compared too.
	 */
	int getMaxIndex() {
		int max = -1;
		for (int i = 0; i < dataList.size(); i++)
			if (max < 0 || dataList.get(i).value > dataList.get(max).value) max = i;
		return max;
	}

	boolean isExploded(int index, int maxIndex) {
		return explodeType == ExplodeType.ALL || (explodeType == ExplodeType.MAX && index == maxIndex);
	}

	/**
	 * Scales each RGB channel by factor and keeps alpha as it is: with 0.7, a channel of 200
	 * becomes 140.
	 */
	static int darker(int color, float factor) {
		return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
				(int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double total = getTotal();
		// Stops when there are no entries or no positive total, which also keeps the sweep
		// division below from dividing by zero.
		if (dataList.isEmpty() || total <= 0)
			return;

		textPaint.setTextSize(fontSize);
		int w = getWidth();
		int h = getHeight();

		// The legend takes the right third when shown.
		float legendWidth = showLegend ? w / 3f : 0;
		// Example: w 300 with the legend shown gives legendWidth 100, so areaW = 300 - 100 - 2*10
		// = 180.
		float areaW = w - legendWidth - margin * 2;
		float areaH = h - margin * 2 - depth;
		// Room for exploding is taken off the radius for both ALL and MAX, so a slice pushed
		// outward stays inside the area.
		float explode = (explodeType == ExplodeType.NONE) ? 0 : explodeRadius;
		// Example: areaW 180, areaH 130 (h 150, margin 10, depth 0) and explode 10 give radius =
		// 65 - 10 = 55.
		float radius = Math.min(areaW, areaH) / 2 - explode;
		if (radius <= 0)
			return;
		float cx = margin + areaW / 2;
		float cy = margin + areaH / 2;
		int maxIndex = getMaxIndex();

		if (shadowEffect) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x40000000);
			// The shadow oval sits 4 px right and down from the pie, lowered by the depth and
			// shifted right by half the explode distance.
			oval.set(cx - radius + explode / 2 + 4, cy - radius + depth + 4, cx + radius + explode / 2 + 4,
					cy + radius + depth + 4);
			canvas.drawOval(oval, paint);
		}

		// Side walls first (bottom layer, drawn from depth up to the top face), then the top face.
		for (int layer = (int) depth; layer >= 0; layer--) {
			float start = -90;
			for (int i = 0; i < dataList.size(); i++) {
				PieData d = dataList.get(i);
				if (d.value <= 0) continue;
				// Example: values 30 and 10 (total 40) give sweeps of 270 and 90 degrees, starting
				// from -90, which is twelve o'clock on the canvas.
				float sweep = (float) (d.value / total * 360);
				float dx = 0, dy = 0;
				if (isExploded(i, maxIndex)) {
					// An exploded slice moves along the bisector of its arc by explode pixels. On
					// the canvas y grows downward, so sin and cos of the canvas angle point
					// outward from the slice.
					double mid = Math.toRadians(start + sweep / 2);
					dx = (float) (Math.cos(mid) * explode);
					dy = (float) (Math.sin(mid) * explode);
				}
				oval.set(cx - radius + dx, cy - radius + dy + layer, cx + radius + dx, cy + radius + dy + layer);
				paint.setStyle(Paint.Style.FILL);
				int color = d.color;
				// Side layers use 70 % of the colour. On the top face with shading on, every odd
				// index uses 90 %. The index also counts entries skipped for non-positive values.
				if (layer > 0)
					color = darker(color, 0.7f);
				else if (shadingEffect && (i % 2) == 1)
					color = darker(color, 0.9f);
				paint.setColor(color);
				canvas.drawArc(oval, start, sweep, true, paint);
				start += sweep;
			}
		}

		// Labels on the top face.
		if (showPercent || showValue) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			float start = -90;
			for (int i = 0; i < dataList.size(); i++) {
				PieData d = dataList.get(i);
				if (d.value <= 0) continue;
				float sweep = (float) (d.value / total * 360);
				double mid = Math.toRadians(start + sweep / 2);
				// Labels sit at 65 % of the radius, plus the explode distance for exploded slices.
				// Adding fontSize/3 to the y lowers the baseline so the text looks centred on that
				// point.
				float r = radius * 0.65f + (isExploded(i, maxIndex) ? explode : 0);
				float tx = cx + (float) (Math.cos(mid) * r);
				float ty = cy + (float) (Math.sin(mid) * r) + fontSize / 3;
				String text = getSliceText(d.value, total);
				canvas.drawText(text, tx, ty, textPaint);
				start += sweep;
			}
		}

		if (showLegend) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			// The legend starts half a margin into the right third of the view. Each row is a
			// colour box of 0.8 font size followed by the label.
			float lx = w - legendWidth + margin / 2f;
			float ly = margin;
			float box = fontSize * 0.8f;
			for (PieData d : dataList) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(d.color);
				canvas.drawRect(lx, ly, lx + box, ly + box, paint);
				canvas.drawText(d.label == null ? "" : d.label, lx + box * 1.5f, ly + box, textPaint);
				ly += fontSize * 1.4f;
				// Stops once the next row would start below the bottom of the view.
				if (ly > h) break;
			}
		}
	}

	/**
	 * Text drawn on a slice: its percent of the total (one decimal), its value, or both as
	 * "value (percent%)".
	 */
	String getSliceText(double value, double total) {
		// Locale.US keeps a dot as the decimal separator whatever the device locale.
		String percent = String.format(Locale.US, "%.1f%%", value / total * 100);
		// Whole values print without a fraction: 5.0 gives "5" and 2.5 gives "2.5".
		String val = (value == Math.rint(value)) ? String.valueOf((long) value) : String.valueOf(value);
		if (showPercent && showValue) return val + " (" + percent + ")";
		if (showPercent) return percent;
		return val;
	}
}
