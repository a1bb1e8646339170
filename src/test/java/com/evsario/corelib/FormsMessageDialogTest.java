package com.evsario.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.InfoData;
import com.evsario.corelib.view.dialog.InfoDialog;
import com.evsario.corelib.view.dialog.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Message dialogs opened by a form script (CtlForm.MsgBox) and by Util's message helpers. */
@RunWith(RobolectricTestRunner.class)
public class FormsMessageDialogTest {
    private MainActivity act;
    private FormManager fm;
    private final ArrayList<ArrayList<String>> events = new ArrayList<>();

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        fm = FormsHostTest.form(act, null);
        fm.setOnFormFireEventListener(new FormManager.$OnFormFireEventListener() {
            @Override
            public void OnFormFireEvent(ArrayList<String> data) {
                events.add(data);
            }
        });
    }

    @Test
    public void msgBoxAnswerFiresFormEvent() {
        fm.getLayout().MsgBox("Order", "Send the order?", "order", 1);
        MessageDialog dlg = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        assertEquals("Order", dlg.m_textCaption.getText().toString());
        assertEquals("Send the order?", dlg.m_textContents.getText().toString());
        assertEquals(View.VISIBLE, dlg.m_buttonPositive.getVisibility());
        assertEquals(View.VISIBLE, dlg.m_buttonNegative.getVisibility());
        assertEquals(View.GONE, dlg.m_buttonNeutral.getVisibility());

        dlg.m_buttonPositive.performClick();
        assertFalse(dlg.isShowing());
        assertEquals(1, events.size());
    }

    @Test
    public void msgBoxWithoutKeyClosesWithoutEvent() {
        fm.getLayout().MsgBox("Notice", "Done", "", 0);
        MessageDialog dlg = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dlg.m_buttonNeutral.getVisibility());
        dlg.m_buttonNeutral.performClick();
        assertFalse(dlg.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void alertWithoutButtonLabelShowsNoButton() {
        // Util.showAlert's button label is hidden (empty), so setNeutralButton hides the button;
        // with no listener the dialog closes on back.
        Util.showAlert(act, "Title", "Body");
        MessageDialog dlg = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        assertEquals("Body", dlg.m_textContents.getText().toString());
        assertEquals(View.GONE, dlg.m_buttonNeutral.getVisibility());
        dlg.onBackPressed();
        assertFalse(dlg.isShowing());
    }
    @Test
    public void infoListFollowsNewDataAndTapsWithoutListener() {
        InfoDialog dlg = new InfoDialog(act);
        ArrayList<InfoData> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) rows.add(new InfoData("k" + i, "v" + i));
        dlg.setData(rows);
        dlg.show();
        FormsHostTest.idle();
        dlg.setData(new ArrayList<>(rows.subList(0, 2)));   // fewer rows than fit
        ListView list = FormsHostTest.findView(dlg.getWindow().getDecorView(), ListView.class);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getLayoutParams().height);
        FormsHostTest.idle();
        dlg.setData(new ArrayList<InfoData>());
        assertEquals(0, list.getChildCount());              // no old rows left to tap

        dlg.setData(rows);
        list.getAdapter().getView(1, null, list).performClick(); // no select listener set
        assertFalse(dlg.isShowing());
    }
}
