/*
 * Handles form messages for MainActivity and keeps the host's view state. That state is the main
 * form in the content view, a back stack of screens that normal opens replaced, the dialogs and
 * popups with the forms that opened them, and the overlap popups. A normal open places the new
 * screen under everything else in the root view, records the old one and destroys it. Other open
 * types wrap the form in a FormDialog or FormPopup and remember the opener until frameReleased
 * lets it take events again.
 */
package com.evsario.corelib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.OpenScreenInfo;
import com.evsario.corelib.shared.data.OpenScriptInfo;
import com.evsario.corelib.shared.data.PostLinkInfo;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.view.FormDialog;
import com.evsario.corelib.view.FormPopup;
import com.mvigs.engine.baseintrf.ICtlBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host side of what forms send MainActivity: it opens screens, dialogs and popups
 * (message 34 with an OpenScriptInfo), closes them (35, 37, 39), attaches and removes popups
 * (65), forgets released ones (40, 41), passes link data between open forms (36), clears wait
 * cursors (69) and starts a voice search (64).
 */
class FormHost {
    private static final String TAG = "FormHost";
    /**
     * Request code passed to startActivityForResult for the speech recognizer.
     */
    static final int REQUEST_VOICE_SEARCH = 64;

    private final MainActivity activity;
    /** Screens that a normal open replaced, oldest first; openPrevScreen goes back to the last. */
    final ArrayList<OpenScriptInfo> backScreens = new ArrayList<>();
    /** Open dialogs and popups, each with the form that opened it (unblocked when it goes). */
    final LinkedHashMap<Object, FormManager> openFrames = new LinkedHashMap<>();
    /** The frames opened as overlap screens (closeAllOverlap closes them). */
    final ArrayList<Object> overlapFrames = new ArrayList<>();
    /** The search dialog waiting for a voice result. */
    SearchingDialog voiceSearchDialog;

    FormHost(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for the messages handled here and false so the caller can handle the rest. Each
     * case casts msg.obj, so the sender must put the matching type there.
     */
    boolean handle(Message msg) {
        switch (msg.what) {
            case MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT:
                openScreen((OpenScriptInfo) msg.obj);
                return true;
            case MsgUtil.MESSAGE_CLOSE_SCREEN_BY_SCRIPT:
                closeScreen((FormManager) msg.obj);
                return true;
            case MsgUtil.MESSAGE_POST_LINK_DATA:
                postLinkData((PostLinkInfo) msg.obj);
                return true;
            case MsgUtil.MESSAGE_CLOSE_ALL_OVERLAP:
                closeAllOverlap();
                return true;
            case MsgUtil.MESSAGE_OPEN_BACK_HISTORY_SCREEN:
                openPrevScreen();
                return true;
            // Popup and dialog close notices take the same path, keyed by the frame object in
            // msg.obj.
            case MsgUtil.MESSAGE_NOTI_CLOSED_FORMPOPUP:
            case MsgUtil.MESSAGE_NOTI_CLOSED_FORMDIALOG:
                frameReleased(msg.obj);
                return true;
            case MsgUtil.MESSAGE_FIND_VOICE:
                startVoiceSearch((SearchingDialog) msg.obj);
                return true;
            case MsgUtil.MESSAGE_ADDREMOVE_FORMPOPUP:
                attachPopup(msg.arg1, (FormPopup) msg.obj);
                return true;
            case MsgUtil.MESSAGE_CLEAR_WAITCURSOR:
                hideWaitCursors();
                return true;
            default:
                return false;
        }
    }

    /** Loads the screen the info names and shows it the way its open type says. */
    FormManager openScreen(OpenScriptInfo info) {
        // An opener that is not a FormManager counts as none, so a failed open then unblocks
        // nothing.
        FormManager opener = info.m_formOpener instanceof FormManager ? (FormManager) info.m_formOpener : null;
        // A normal open names its screen by number and other types by file name. Each falls back
        // to the other field when its own is null or empty, so a dialog with an empty file name
        // and screen "1000" loads "1000".
        String file = info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_NORMAL ? info.m_strScreenNo : info.m_strFileName;
        if (file == null || file.length() == 0) {
            file = info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_NORMAL ? info.m_strFileName : info.m_strScreenNo;
        }
        // Only opens that are not normal pass the opener to the factory, so a normal screen is
        // made without a parent form.
        FormManager fm = file == null ? null : FormFactory.getFormManager(activity, null,
                info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_NORMAL ? null : opener, file);
        if (fm != null) {
            fm.setOpenLinkData(info.m_strOpenData);
            // A form that fails to load is destroyed and dropped, then takes the same failure path
            // as a missing file.
            if (!fm.loadForm("")) {
                fm.destroy();
                fm = null;
            }
        }
        // On failure the opener's layout is unblocked here, because no frame was recorded that
        // could later release it; null is returned.
        if (fm == null) {
            Log.e(TAG, "screen '" + file + "' not loaded");
            unblock(opener);
            return null;
        }
        showScreen(fm, info);
        return fm;
    }

    /** Shows a loaded form as the screen, a dialog or a popup, as the info's open type says. */
    void showScreen(FormManager fm, OpenScriptInfo info) {
        FormManager opener = info.m_formOpener instanceof FormManager ? (FormManager) info.m_formOpener : null;
        switch (info.m_nOpenType) {
            case OpenScreenInfo.OPEN_TYPE_NORMAL:
                showMainScreen(fm, true);
                break;
            case OpenScreenInfo.OPEN_TYPE_DIALOG:
            case OpenScreenInfo.OPEN_TYPE_FULLDIALOG: {
                fm.changeLayoutMode(0);
                FormDialog dialog = new FormDialog(activity);
                if (info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_FULLDIALOG) {
                    dialog.setFullMode();
                }
                // The dialog gets its own OpenScreenInfo that copies the screen file, open data
                // and parent form. The script's position field becomes the dialog's open position.
                OpenScreenInfo screenInfo = new OpenScreenInfo();
                screenInfo.m_nOpenType = info.m_nOpenType;
                screenInfo.m_strScreenFile = fm.getScreenFile();
                screenInfo.m_strOpenData = info.m_strOpenData;
                screenInfo.m_strOpenPos = info.m_strScreenPos;
                screenInfo.m_formParent = opener;
                dialog.initDialog(screenInfo, fm.getLayout());
                fm.setFrameView(dialog);
                // The dialog is recorded before it is shown, keyed by the dialog object with its
                // opener as the value, so openForms and frameReleased can already see it.
                openFrames.put(dialog, opener);
                dialog.showDialog();
                break;
            }
            default: {
                // popup (1), overlap (4), frame popup (5) and popover (6) lie over the screen
                fm.changeLayoutMode(0);
                FormPopup popup = new FormPopup(activity);
                fm.setFrameView(popup);
                openFrames.put(popup, opener);
                // Only overlap popups are also listed in overlapFrames, which is the list
                // closeAllOverlap walks.
                if (info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_OVERLAP) {
                    overlapFrames.add(popup);
                }
                // The script's position is a popup type (one number, as CtlForm.openPopup and
                // openFramePopup name it) or a rect "left,top,width,height"; a popover's rect lies
                // below its base control; an overlap screen takes its open width after the owner's.
                Rect rect = popupRect(info, opener);
                // A position that is a whole number, such as "2" or "-1", counts as a popup type
                // string; "0,0,100,50" does not and is used as a rect.
                boolean type = info.m_strScreenPos != null && info.m_strScreenPos.matches("-?\\d+");
                // The checks run in order: frame popup, then overlap, then an explicit rect, then
                // a type, and otherwise default placement. A frame popup and an overlap ignore any
                // rect.
                if (info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_FRAMEPOPUP) {
                    if (type) popup.initFramePopup(activity, fm.getLayout(), info.m_strScreenPos);
                    else popup.initFramePopup(activity, fm.getLayout());
                } else if (info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_OVERLAP) {
                    // An overlap takes the info's open width at full height, shifted right by the
                    // owner's width. For example, owner 300 and open 500 give a 500-wide popup
                    // starting at x=300.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(info.m_nOpenWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.leftMargin = info.m_nOwnerWidth;
                    popup.initPopup(activity, fm.getLayout(), params);
                } else if (rect != null) {
                    popup.initPopup(activity, fm.getLayout(), rect);
                } else if (type) {
                    popup.initPopup(activity, fm.getLayout(), info.m_strScreenPos);
                } else {
                    popup.initPopup(activity, fm.getLayout());
                }
                popup.showPopup(fm.getLayout());
                break;
            }
        }
    }

    /**
     * The script's position as a rect, written as a control's layout is ("left,top,width,height");
     * a popover's is moved to just below its base control in the opener. Null for any other value.
     */
    static Rect popupRect(OpenScriptInfo info, FormManager opener) {
        String pos = info.m_strScreenPos;
        // Negative left and top are allowed, but negative width or height are not. Spaces, or any
        // count other than four numbers, make this return null.
        if (pos == null || !pos.matches("-?\\d+,-?\\d+,\\d+,\\d+")) {
            return null;
        }
        String[] p = pos.split(",");
        int left = Integer.parseInt(p[0]);
        int top = Integer.parseInt(p[1]);
        // Width and height are turned into right and bottom: "10,20,100,50" gives left 10, top 20,
        // right 110, bottom 70.
        Rect rect = new Rect(left, top, left + Integer.parseInt(p[2]), top + Integer.parseInt(p[3]));
        // Only a popover with an opener looks up its base control by name. If the control is not
        // found, the rect stays where the script put it.
        ICtlBase base = info.m_nOpenType == OpenScreenInfo.OPEN_TYPE_POPOVER && opener != null
                ? opener.getControlObject(info.m_strBaseCtrlName) : null;
        if (base != null) {
            // offsetTo keeps the size and moves the top-left corner to the base's left and bottom
            // edge. A base at 5,40 with height 30 puts a 100 by 50 rect at 5,70.
            rect.offsetTo(base.getLeftPos(), base.getTopPos() + base.getHeightVal());
        }
        return rect;
    }

    /** Puts a screen in the content view in place of the current one. */
    private void showMainScreen(FormManager fm, boolean keepBack) {
        // The new layout goes in at index 0, so popups already added to the root stay above it.
        ViewGroup root = (ViewGroup) activity.getView();
        FormManager old = activity.getMainForm();
        if (old != null) {
            // keepBack is false when going back, so the screen being left is not pushed again and
            // back steps cannot loop between two screens.
            if (keepBack) {
                // Only the screen file and open data are saved. The old form is destroyed, so
                // going back reloads that screen from scratch.
                OpenScriptInfo back = new OpenScriptInfo();
                back.m_nOpenType = OpenScreenInfo.OPEN_TYPE_NORMAL;
                back.m_strScreenNo = old.getScreenFile();
                back.m_strOpenData = old.getOpenLinkData();
                backScreens.add(back);
            }
            root.removeView(old.getLayout());
            old.destroy();
        }
        root.addView(fm.getLayout(), 0);
        // The form is sized to the root's current size, which is 0 by 0 if the root has not been
        // laid out yet.
        fm.getLayout().changeFormSize(root.getWidth(), root.getHeight());
        fm.changeLayoutMode(0);
        activity.setMainForm(fm);
    }

    /** Closes the dialog or popup that holds the form, or the screen itself. */
    void closeScreen(FormManager fm) {
        if (fm == null) {
            return;
        }
        // Hiding a dialog or popup leaves its openFrames entry in place; the entry goes only when
        // frameReleased is called for that frame.
        Object frame = fm.getFrameView();
        if (frame instanceof FormDialog) {
            ((FormDialog) frame).hideDialog();
        } else if (frame instanceof FormPopup) {
            ((FormPopup) frame).hidePopup();
        } else if (fm == activity.getMainForm()) {
            // Closing the main screen goes back when there is history. With none, the content view
            // is left empty and the main form is null.
            if (!openPrevScreen()) {
                ((ViewGroup) activity.getView()).removeView(fm.getLayout());
                fm.destroy();
                activity.setMainForm(null);
            }
        } else {
            // A form with no frame that is not the main screen is only destroyed.
            fm.destroy();
        }
    }

    /** Goes back to the screen the last normal open replaced. */
    boolean openPrevScreen() {
        // Returns false with nothing changed when there is no history.
        if (backScreens.isEmpty()) {
            return false;
        }
        // The entry is popped before loading, so a screen that fails to load is dropped from the
        // history.
        OpenScriptInfo info = backScreens.remove(backScreens.size() - 1);
        FormManager fm = FormFactory.getFormManager(activity, null, null, info.m_strScreenNo);
        if (fm == null) {
            return false;
        }
        fm.setOpenLinkData(info.m_strOpenData);
        if (!fm.loadForm("")) {
            fm.destroy();
            return false;
        }
        showMainScreen(fm, false);
        return true;
    }

    void closeAllOverlap() {
        // Iterates over a copy, so any change to overlapFrames while popups hide cannot break the
        // loop.
        for (Object frame : new ArrayList<>(overlapFrames)) {
            if (frame instanceof FormPopup) {
                ((FormPopup) frame).hidePopup();
            }
        }
        // The list is cleared here, but openFrames keeps these popups until each one is released.
        overlapFrames.clear();
    }

    /** A dialog (41) or popup (40) let its form go: the form that opened it takes touches again. */
    void frameReleased(Object frame) {
        // A frame that was never opened here only leads to a removal that does nothing.
        overlapFrames.remove(frame);
        if (openFrames.containsKey(frame)) {
            unblock(openFrames.remove(frame));
        }
    }

    private void unblock(FormManager fm) {
        // A null opener, as with a normal open, or a form without a layout is skipped.
        if (fm != null && fm.getLayout() != null) {
            fm.getLayout().setBlockEvent(false);
        }
    }

    /** Message 65: arg1 1 puts a popup over the content, 2 takes it away. */
    void attachPopup(int action, FormPopup popup) {
        ViewGroup root = (ViewGroup) activity.getView();
        // Adding is skipped when the popup already has any parent, because adding a view that has
        // a parent throws. An arg1 other than 1 or 2 does nothing.
        if (action == 1) {
            if (popup.getParent() == null) {
                root.addView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (action == 2) {
            root.removeView(popup);
        }
    }

    /** Message 36: every open form but the sender gets the link data. */
    void postLinkData(PostLinkInfo info) {
        // The forms are gathered at posting time. The sender is compared by reference, so only
        // that exact form is left out.
        ArrayList<FormManager> forms = openForms();
        for (FormManager fm : forms) {
            if (fm != info.sendObject) {
                fm.onLinkData(info.sKey, info.sValue, info.sendObject);
            }
        }
    }

    /** Message 69: the wait cursors of the open forms go as well. */
    void hideWaitCursors() {
        for (FormManager fm : openForms()) {
            fm.hideWaitCursor();
        }
    }

    /** The main screen and the forms of the open dialogs and popups. */
    ArrayList<FormManager> openForms() {
        // The main form comes first, then the frames in the order they were opened, because
        // LinkedHashMap keeps insertion order.
        ArrayList<FormManager> forms = new ArrayList<>();
        if (activity.getMainForm() != null) {
            forms.add(activity.getMainForm());
        }
        for (Map.Entry<Object, FormManager> e : openFrames.entrySet()) {
            Object frame = e.getKey();
            // Any key that is not a FormDialog is cast to FormPopup, and a frame without a form is
            // left out.
            FormManager fm = frame instanceof FormDialog ? ((FormDialog) frame).getFormManager()
                    : ((FormPopup) frame).getFormManager();
            if (fm != null) {
                forms.add(fm);
            }
        }
        return forms;
    }

    /** BaseActivity.openCommonDialog: the named screen opens as a dialog of the form. */
    void openCommonDialog(String openName, String param, String position, FormManager form) {
        // Opens the screen as a dialog: it is loaded by file name with the given form as its
        // opener. Nothing is returned, and a failed load unblocks the form.
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType = OpenScreenInfo.OPEN_TYPE_DIALOG;
        info.m_strFileName = openName;
        info.m_strOpenData = param;
        info.m_strScreenPos = position;
        info.m_formOpener = form;
        openScreen(info);
    }

    /** Message 64: asks the device's speech recognizer; the words come back to the dialog. */
    void startVoiceSearch(SearchingDialog dialog) {
        // Only one search waits at a time, so a new request replaces the stored dialog.
        voiceSearchDialog = dialog;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            activity.startActivityForResult(intent, REQUEST_VOICE_SEARCH);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no speech recognizer", e);
            // Without a recognizer the stored dialog is dropped, so no stale result can reach it
            // later.
            voiceSearchDialog = null;
        }
    }

    /** The recognizer's words, looked up in the item master the way the search tabs do. */
    void onVoiceResult(int resultCode, Intent data) {
        // The dialog is taken and cleared first, so each request gets at most one answer, even
        // when it was cancelled.
        final SearchingDialog dialog = voiceSearchDialog;
        voiceSearchDialog = null;
        if (dialog == null || resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (words == null || words.isEmpty()) {
            return;
        }
        SearchingCode task = new SearchingCode();
        // The item type is read from ItemMaster's static field when the search starts.
        task.setItemType(ItemMaster.m_nType);
        task.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
            @Override
            public void onSearch(ArrayList<IStructItemCode> results) {
                dialog.OnVoiceResult(results);
            }
        });
        // Only the recognizer's first guess is searched, and the matches reach the dialog through
        // the listener.
        task.execute(words.get(0));
    }
}
