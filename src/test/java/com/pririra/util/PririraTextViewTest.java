package com.pririra.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.view.View;

import com.stealien.const_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging of the multi-page text view. */
@RunWith(RobolectricTestRunner.class)
public class PririraTextViewTest {

    @Test
    public void roomForOneLineGivesOneLinePerPage() {
        PririraTextView view = new PririraTextView(RuntimeEnvironment.getApplication());
        view.setPadding(0, 0, 0, 0);
        view.setText("first line");
        int height = view.getLineHeight() * 3 / 2;
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        assertEquals(height, view.getMeasuredHeight());
        assertEquals(1, PririraTextView.getPages(view).size());
    }

    @Test
    public void unspecifiedHeightFitsItsLines() {
        PririraTextView view = new PririraTextView(RuntimeEnvironment.getApplication());
        view.setPadding(0, 4, 0, 6);
        view.setText("a text long enough to wrap onto several lines at this width");
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int lines = PririraTextView.getPages(view).size(); // one line a page with no height given
        assertEquals(lines * view.getLineHeight() + 10, view.getMeasuredHeight());
    }

    @Test
    public void tallerViewWithFewerPagesStillDraws() {
        PririraTextView view = new PririraTextView(RuntimeEnvironment.getApplication());
        String paragraph = const_.S1(730);                  // the separator the view splits on
        view.setText("one" + paragraph + "two" + paragraph + "three");
        int width = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        PririraTextView.setPageIndex(view, 2);              // the last of three one-line pages
        view.measure(width, View.MeasureSpec.makeMeasureSpec(view.getLineHeight() * 5, View.MeasureSpec.EXACTLY));
        view.onDraw(new Canvas());                          // all lines now on one page
        assertEquals(0, PririraTextView.getPageIndex(view));
    }
}
