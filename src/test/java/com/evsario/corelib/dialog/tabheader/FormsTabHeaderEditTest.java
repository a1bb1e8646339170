package com.evsario.corelib.dialog.tabheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsario.corelib.HiddenServiceContext;
import com.evsario.corelib.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab header editor (as CtlTabHeader opens it): hide a tab and save on OK; the drop rule. */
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

    private View row(int i) {
        return dlg.listView.getChildAt(i);
    }

    @Test
    public void hiddenTabIsSavedOnOk() {
        assertEquals(3, dlg.listView.getChildCount());
        ((LinearLayout) ((ViewGroup) row(1)).getChildAt(0)).performClick();   // hides "Futures"
        findOk().performClick();
        assertFalse(dlg.isShowing());
        assertEquals(2, saved.getVisibleItemCount());
        assertFalse(saved.getList().get(1).m_isShow);
        assertEquals("Options", saved.getVisibleItem(1).m_strTitle);
    }

    @Test
    public void dropMovesTheTab() {
        // what the list's drop listener does with (from, to); a drop outside the list changes nothing
        dlg.getData().changeOrder(0, 2);
        assertEquals("Futures", dlg.getData().getList().get(0).m_strTitle);
        assertEquals("Stocks", dlg.getData().getList().get(2).m_strTitle);
        assertEquals(0, dlg.getData().getHeaderIdx(2));
        dlg.getData().changeOrder(5, 0);
        assertEquals(3, dlg.getData().getList().size());
        assertEquals("Futures", dlg.getData().getList().get(0).m_strTitle);
    }

    @Test
    public void lastVisibleTabCannotBeHidden() {
        for (int i = 0; i < 3; i++) {
            ((LinearLayout) ((ViewGroup) row(i)).getChildAt(0)).performClick();
        }
        assertEquals(1, dlg.getData().getVisibleItemCount());
        assertTrue(dlg.getData().getList().get(2).m_isShow);
    }

    @Test
    public void dragDownFromTheLowerThirdScrollsTheList() {
        TabHeaderEditDialog.TabHeaderItemList tabs = new TabHeaderEditDialog.TabHeaderItemList();
        for (int i = 0; i < 12; i++) {
            tabs.getList().add(new TabHeaderEditDialog.TabHeaderItem(true, "Tab" + i, i, "T"));
        }
        // the drag image's window manager is asked for under a hidden service name
        dlg = new TabHeaderEditDialog(new HiddenServiceContext(act, Context.WINDOW_SERVICE));
        dlg.setData(tabs);
        dlg.initLayout();
        // the editor's list, placed well below the top of the screen (a dialog window sits at 0 here)
        DragNDropListView list = dlg.listView;
        ((ViewGroup) list.getParent()).removeView(list);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, list.getLayoutParams().height);
        lp.topMargin = 200;
        act.addContentView(list, lp);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        int h = list.getHeight();
        // press a row's drag handle just inside the lower third (raw coordinates), then move only down
        int y = h * 2 / 3 + 2;
        View handle = ((ViewGroup) list.getChildAt(list.pointToPosition(1, y))).getChildAt(1);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + y, 0));
        for (int i = 0; i < 5; i++) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, h - 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    private Button findOk() {
        ViewGroup content = (ViewGroup) dlg.listView.getParent().getParent();
        ViewGroup buttons = (ViewGroup) content.getChildAt(1);
        return (Button) buttons.getChildAt(0);
    }
}
