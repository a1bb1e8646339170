package com.evsario.corelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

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

    /** Adds a wide line, removes it, adds a small one and draws: the width of the small line's path. */
    private static float widthOfNewLine(View graph, Consumer<LineDescription> add, Consumer<LineDescription> remove) {
        graph.layout(0, 0, 200, 100);
        LineDescription old = line(0, 0, 1000, 1000);
        add.accept(old);
        remove.accept(old);
        LineDescription now = line(0, 0, 10, 10);
        add.accept(now);
        graph.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        RectF bounds = new RectF();
        now.getLinePath().computeBounds(bounds, true);
        return bounds.width();
    }

    @Test
    public void newLineAfterRemovingTheOnlyLineFillsThePlot() {
        LineGraphView graph = new LineGraphView(RuntimeEnvironment.getApplication());
        // the view less its 2px frame inset on each side
        assertEquals(196f, widthOfNewLine(graph, graph::addDataArray, graph::removeDataArray), 1f);
        LineGraphTimeView time = new LineGraphTimeView(RuntimeEnvironment.getApplication());
        assertTrue(widthOfNewLine(time, time::addDataArray, time::removeDataArray) > 100f);
    }
}
