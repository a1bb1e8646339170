package com.evsario.corelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Line graph bounds as points and lines come and go. */
@RunWith(RobolectricTestRunner.class)
public class LineGraphTest {

    private static LineDescription line(int... xy) {
        LineDescription line = new LineDescription(Color.RED, 1f, 1f, "a");
        for (int i = 0; i < xy.length; i += 2) line.add(new Point(xy[i], xy[i + 1]));
        return line;
    }

    @Test
    public void removingAnExtremePointShrinksTheLineBounds() {
        LineDescription line = line(0, 0, 5, 5, 10, 10);
        line.remove(2);
        assertEquals(5, line.getMaxPointX());
        assertEquals(5, line.getMaxPointY());
        line.remove(new Point(0, 0));
        assertEquals(5, line.getMinPointX());
        assertEquals(5, line.getMinPointY());
    }

    @Test
    public void newLineAfterRemovingTheOnlyLineFillsThePlot() {
        LineGraphView graph = new LineGraphView(RuntimeEnvironment.getApplication());
        graph.layout(0, 0, 200, 100);
        LineDescription old = line(0, 0, 1000, 1000);
        graph.addDataArray(old);
        graph.removeDataArray(old);
        LineDescription now = line(0, 0, 10, 10);
        graph.addDataArray(now);
        graph.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        RectF bounds = new RectF();
        now.getLinePath().computeBounds(bounds, true);
        assertEquals(196f, bounds.width(), 1f);   // the view less its 2px frame inset on each side
    }

    @Test
    public void newLineAfterRemovingTheOnlyTimeLineFillsThePlot() {
        LineGraphTimeView graph = new LineGraphTimeView(RuntimeEnvironment.getApplication());
        graph.layout(0, 0, 200, 100);
        LineDescription old = line(0, 0, 1000, 1000);
        graph.addDataArray(old);
        graph.removeDataArray(old);
        LineDescription now = line(0, 0, 10, 10);
        graph.addDataArray(now);
        graph.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        RectF bounds = new RectF();
        now.getLinePath().computeBounds(bounds, true);
        assertTrue(bounds.width() > 100f);
    }
}
