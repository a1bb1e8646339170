package com.evsario.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.OpenScreenInfo;
import com.evsario.corelib.shared.data.OpenScriptInfo;
import com.evsario.corelib.view.FormDialog;
import com.evsario.corelib.view.FormPopup;
import com.mvigs.engine.parser.TBXML;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Screens, dialogs and popups opened and closed through MainActivity's host messages. */
@RunWith(RobolectricTestRunner.class)
public class FormsHostTest {
    private MainActivity act;
    private FormManager mainForm;

    /** A form loaded from screen XML the way FormFactory.createFormManager builds one. */
    public static FormManager form(MainActivity act, FormManager owner) {
        byte[] xml = "<SCREEN><PART/></SCREEN>".getBytes(StandardCharsets.UTF_8);
        FormManager fm = new FormManager(act, null, new TBXML(xml, xml.length), owner);
        fm.setOwnerFormMngr(owner);
        assertTrue(fm.loadForm(""));
        return fm;
    }

    static OpenScriptInfo info(int type, FormManager opener) {
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType = type;
        info.m_formOpener = opener;
        return info;
    }

    /** Shows a loaded form as the screen (message 34 with a normal open, after the load). */
    public static void showAsScreen(MainActivity act, FormManager fm) {
        act.formHost.showScreen(fm, info(OpenScreenInfo.OPEN_TYPE_NORMAL, null));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        mainForm = form(act, null);
        act.formHost.showScreen(mainForm, info(OpenScreenInfo.OPEN_TYPE_NORMAL, null));
    }

    @Test
    public void dialogShowsAndClosesThroughHost() {
        assertSame(mainForm, act.getMainForm());
        FormManager dialogForm = form(act, mainForm);
        mainForm.getLayout().setBlockEvent(true);   // as FormManager.openDialog does before message 34
        act.formHost.showScreen(dialogForm, info(OpenScreenInfo.OPEN_TYPE_DIALOG, mainForm));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof FormDialog);
        assertTrue(shown.isShowing());
        assertSame(shown, dialogForm.getFrameView());

        dialogForm.closeForm();                     // message 35, then 41 from the dialog
        idle();
        assertFalse(shown.isShowing());
        assertTrue(act.formHost.openFrames.isEmpty());
        assertFalse(mainForm.getLayout().isBlockEvent());
    }

    @Test
    public void closedDialogIgnoresLayoutReset() {
        FormManager dialogForm = form(act, mainForm);
        act.formHost.showScreen(dialogForm, info(OpenScreenInfo.OPEN_TYPE_DIALOG, mainForm));
        FormDialog shown = (FormDialog) ShadowDialog.getLatestDialog();
        dialogForm.closeForm();
        idle();
        shown.resetScreenLayout(new Point(0, 0), new Point(480, 800)); // its form is released
        assertFalse(shown.isShowing());
    }

    @Test
    public void popupAttachesAndGoesThroughHost() {
        ViewGroup root = (ViewGroup) act.getView();
        FormManager popupForm = form(act, mainForm);
        act.formHost.showScreen(popupForm, info(OpenScreenInfo.OPEN_TYPE_POPUP, mainForm));
        idle();                                     // message 65 (1): attach
        FormPopup popup = (FormPopup) popupForm.getFrameView();
        assertSame(root, popup.getParent());
        assertTrue(mainForm.getLayout().isBlockEvent());

        popupForm.closeForm();                      // 35, then 40 and 65 (2)
        idle();
        assertNull(popup.getParent());
        assertFalse(mainForm.getLayout().isBlockEvent());
    }

    @Test
    public void framePopupCloseButtonFiresItsEvent() {
        FormManager popupForm = form(act, mainForm);
        OpenScriptInfo open = info(OpenScreenInfo.OPEN_TYPE_FRAMEPOPUP, mainForm);
        open.m_strScreenPos = "";
        act.formHost.showScreen(popupForm, open);
        idle();
        final ArrayList<ArrayList<String>> fired = new ArrayList<>();
        popupForm.setOnFormFireEventListener(new FormManager.$OnFormFireEventListener() {
            @Override
            public void OnFormFireEvent(ArrayList<String> data) {
                fired.add(data);
            }
        });
        findView((FormPopup) popupForm.getFrameView(), android.widget.Button.class).performClick();
        assertEquals(1, fired.size());
    }

    @Test
    public void framePopupWithoutTypeTakesLayoutReset() {
        ViewGroup root = (ViewGroup) act.getView();
        FormManager popupForm = form(act, mainForm);
        act.formHost.showScreen(popupForm, info(OpenScreenInfo.OPEN_TYPE_FRAMEPOPUP, mainForm));
        idle();
        FormPopup popup = (FormPopup) popupForm.getFrameView();
        popup.resetScreenLayout(new Point(480, 800), new Point(800, 480)); // as on rotation
        assertSame(root, popup.getParent());
    }

    /** The first view of the given type in the tree below view, itself included. */
    static <T extends android.view.View> T findView(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void unloadableScreenOpensNothing() {
        // No screen file can be read here: downloaded forms go through FileIOUtil, whose storage
        // state names are hidden, and there is no asset of that name. (A file that is found stops
        // next in FormFactory.createFormManager at MapTokenFilter's empty FILTER_TREE.)
        mainForm.openDialog("order", "data", "");
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof FormDialog);
        assertFalse(mainForm.getLayout().isBlockEvent());
        assertTrue(act.formHost.openFrames.isEmpty());
    }

    @Test
    public void linkDataReachesOtherOpenForms() {
        FormManager popupForm = form(act, mainForm);
        act.formHost.showScreen(popupForm, info(OpenScreenInfo.OPEN_TYPE_POPUP, mainForm));
        final ArrayList<Object> got = new ArrayList<>();
        FormManager receiver = new FormManager() {
            @Override
            public void onLinkData(String func, String key, Object received) {
                got.add(func + "=" + key);
            }
        };
        act.setMainForm(receiver);
        popupForm.postLinkData("code", "005930");   // message 36 from the popup's form
        idle();
        assertEquals(1, got.size());
        assertEquals("code=005930", got.get(0));
    }

    @Test
    public void voiceSearchWordsReachTheSearchDialog() throws Exception {
        SearchingDialog search = new SearchingDialog(act, mainForm, null);
        final ArrayList<ArrayList<IStructItemCode>> found = new ArrayList<>();
        search.setOnVoiceResultListener(new SearchingDialog.$OnVoiceResultListener() {
            @Override
            public void onVoiceResult(ArrayList<IStructItemCode> items) {
                found.add(items);
            }
        });
        waitFor(() -> ItemMaster.getStatus() == AsyncTask.Status.FINISHED);
        search.voiceSearchExecute(1);               // message 64: the host asks the recognizer
        idle();
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        ArrayList<String> words = new ArrayList<>();
        words.add("Beta Motors");
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));
        waitFor(() -> !found.isEmpty());
        assertEquals("000020", found.get(0).get(0).getCode());
    }

    @Test
    public void dialogBorderColourLeavesItsBackground() {
        FormManager dialogForm = form(act, mainForm);
        act.formHost.showScreen(dialogForm, info(OpenScreenInfo.OPEN_TYPE_DIALOG, mainForm));
        FormDialog dialog = (FormDialog) ShadowDialog.getLatestDialog();
        dialog.setBackgroundColor(Color.RED);
        dialog.setBorderColor(Color.BLUE);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        GradientDrawable frame = (GradientDrawable) content.getChildAt(0).getBackground();
        assertNull(frame.getColorFilter());         // nothing tints the whole frame
        assertEquals(Color.RED, frame.getColor().getDefaultColor());
        assertEquals(Color.BLUE, shadowOf(frame).getStrokeColor());
    }

    @Test
    public void viewPopupTakesLayoutReset() {
        FormPopup popup = new FormPopup(act);
        popup.initPopup(act, new android.view.View(act), new Rect(0, 0, 100, 100));
        popup.resetScreenLayout(new Point(480, 800), new Point(800, 480)); // as on rotation
        assertEquals(1, popup.getChildCount());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
