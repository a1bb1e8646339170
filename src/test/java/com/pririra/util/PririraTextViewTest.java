package com.pririra.util;

import static org.junit.Assert.assertEquals;

import android.view.View;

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
}
