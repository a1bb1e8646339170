package com.evsario.corelib.dialog.tabheader;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.evsario.corelib.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The search dialogs' tab strip tells which edge it is scrolled to (arrows shown from it). */
@RunWith(RobolectricTestRunner.class)
public class FormsEdgeScrollTest {
    @Test
    public void edgeFollowsScrollPosition() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomHorizontalScrollView strip = new CustomHorizontalScrollView(act);
        final ArrayList<CustomHorizontalScrollView.DIRECTION> edges = new ArrayList<>();
        strip.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
            @Override
            public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
                edges.add(direction);
            }
        });
        View tabs = new View(act);
        tabs.setMinimumWidth(1000);   // a scroll view measures its child's width unbounded
        strip.addView(tabs, new FrameLayout.LayoutParams(1000, 50));
        strip.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 300, 50);
        assertEquals(CustomHorizontalScrollView.DIRECTION.LEFT, edges.get(edges.size() - 1));
        strip.scrollTo(300, 0);
        assertEquals(CustomHorizontalScrollView.DIRECTION.NONE, edges.get(edges.size() - 1));
        strip.scrollTo(700, 0);
        assertEquals(CustomHorizontalScrollView.DIRECTION.RIGHT, edges.get(edges.size() - 1));
    }
}
