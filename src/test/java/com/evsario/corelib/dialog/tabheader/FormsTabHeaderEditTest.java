/*
 * Opens TabHeaderEditDialog over three visible tabs and drives it through its list rows and its OK
 * button. The setup order is setData, initLayout, then the OK listener and show, with the main
 * looper idled so the list lays out its three rows. The OK listener copies getData into saved and
 * dismisses the dialog. The tests cover hiding a tab and saving, moving a tab with changeOrder,
 * and keeping the last visible tab shown.
 */
package com.evsario.corelib.dialog.tabheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

/** The tab header editor (as CtlTabHeader opens it): hide a tab and save on OK; the drop rule. */
@RunWith(RobolectricTestRunner.class)
public class FormsTabHeaderEditTest {
    private MainActivity act;
    private TabHeaderEditDialog dlg;
    /**
     * Set only when OK is clicked; stays null in tests that never press OK.
     */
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
        // Idling lets the list view create its row children, which row reads by index.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int i) {
        // Only rows that have been laid out exist as children; all three fit here.
        return dlg.listView.getChildAt(i);
    }

    @Test
    public void hiddenTabIsSavedOnOk() {
        assertEquals(3, dlg.listView.getChildCount());
        ((LinearLayout) ((ViewGroup) row(1)).getChildAt(0)).performClick();   // hides "Futures"
        // OK runs the listener set in start, so saved holds the list with Futures hidden and the
        // dialog is closed.
        findOk().performClick();
        assertFalse(dlg.isShowing());
        assertEquals(2, saved.getVisibleItemCount());
        assertFalse(saved.getList().get(1).m_isShow);
        // getVisibleItem counts only shown tabs, so index 1 skips the hidden Futures and gives
        // Options.
        assertEquals("Options", saved.getVisibleItem(1).m_strTitle);
    }

    @Test
    public void dropMovesTheTab() {
        // what the list's drop listener does with (from, to); a drop outside the list changes nothing
        dlg.getData().changeOrder(0, 2);
        assertEquals("Futures", dlg.getData().getList().get(0).m_strTitle);
        assertEquals("Stocks", dlg.getData().getList().get(2).m_strTitle);
        // getHeaderIdx at position 2 gives Stocks' own index, the 0 it was built with, not its new
        // position.
        assertEquals(0, dlg.getData().getHeaderIdx(2));
        // A from-index of 5 is past the three rows, so size and order stay as they were.
        dlg.getData().changeOrder(5, 0);
        assertEquals(3, dlg.getData().getList().size());
        assertEquals("Futures", dlg.getData().getList().get(0).m_strTitle);
    }

    @Test
    public void lastVisibleTabCannotBeHidden() {
        // Clicks all three toggles in order: the first two hide Stocks and Futures, and the third
        // is refused because Options is then the only tab shown.
        for (int i = 0; i < 3; i++) {
            ((LinearLayout) ((ViewGroup) row(i)).getChildAt(0)).performClick();
        }
        assertEquals(1, dlg.getData().getVisibleItemCount());
        assertTrue(dlg.getData().getList().get(2).m_isShow);
    }

    private Button findOk() {
        // Walks up from the list to the dialog content, whose second child holds the buttons with
        // OK first; this depends on the dialog's view tree as built.
        ViewGroup content = (ViewGroup) dlg.listView.getParent().getParent();
        ViewGroup buttons = (ViewGroup) content.getChildAt(1);
        return (Button) buttons.getChildAt(0);
    }
}
