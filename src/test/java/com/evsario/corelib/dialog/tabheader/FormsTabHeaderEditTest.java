package com.evsario.corelib.dialog.tabheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evsario.corelib.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: the tab header editor: drag a tab to a new place, hide one, and save on OK. */
@RunWith(RobolectricTestRunner.class)
public class FormsTabHeaderEditTest {
    private MainActivity act;
    private TabHeaderEditDialog dlg;
    private TabHeaderEditDialog.TabHeaderItemList saved;

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHeaderEditDialog.TabHeaderItemList tabs = new TabHeaderEditDialog.TabHeaderItemList();
        tabs.getList().add(new TabHeaderEditDialog.TabHeaderItem(true, "Stocks", 0, "S"));
        tabs.getList().add(new TabHeaderEditDialog.TabHeaderItem(true, "Futures", 1, "F"));
        tabs.getList().add(new TabHeaderEditDialog.TabHeaderItem(true, "Options", 2, "O"));
        // as CtlTabHeader's edit button does
        dlg = new TabHeaderEditDialog(act);
        dlg.setData(tabs);
        dlg.initLayout();
        dlg.setOnOkClickLlistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saved = dlg.getData();
                dlg.dismiss();
            }
        });
        dlg.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private View row(int i) {
        return dlg.listView.getChildAt(i);
    }

    @Test
    public void draggedOrderIsSavedOnOk() {
        assertEquals(3, dlg.listView.getChildCount());
        Button handle = ((TabHeaderEditDialog.TabHeaderEditAdapter.ViewHolder) row(0)).dragHandle;
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        handle.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1));

        int lastY = row(2).getBottom() - 1;
        dlg.listView.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1, lastY));
        dlg.listView.onTouchEvent(event(MotionEvent.ACTION_UP, 1, lastY));
        shadowOf(Looper.getMainLooper()).idle();

        // a click on the second row (now "Options") hides it
        ((LinearLayout) ((ViewGroup) row(1)).getChildAt(0)).performClick();

        findOk().performClick();
        assertFalse(dlg.isShowing());
        assertEquals("Futures", saved.getList().get(0).m_strTitle);
        assertEquals("Options", saved.getList().get(1).m_strTitle);
        assertEquals("Stocks", saved.getList().get(2).m_strTitle);
        assertEquals(2, saved.getVisibleItemCount());
        assertFalse(saved.getList().get(1).m_isShow);
    }

    @Test
    public void lastVisibleTabCannotBeHidden() {
        for (int i = 0; i < 3; i++) {
            ((LinearLayout) ((ViewGroup) row(i)).getChildAt(0)).performClick();
        }
        assertEquals(1, dlg.getData().getVisibleItemCount());
        assertTrue(dlg.getData().getList().get(2).m_isShow);
    }

    private Button findOk() {
        ViewGroup content = (ViewGroup) dlg.listView.getParent().getParent();
        ViewGroup buttons = (ViewGroup) content.getChildAt(1);
        return (Button) buttons.getChildAt(0);
    }
}
