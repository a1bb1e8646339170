// Stand-in for the missing engine class com.mvigs.engine.form.MVFormManager: one loaded screen.
// loadForm finds the sections of the screen XML by the section names of the own code
// (form/MapTokenFilter: map, form, control, script, dataio; this stand-in holds no names of its own)
// and runs the hooks in this order: map section -> onParseLayoutElement, form section ->
// onParseFormElement, dataio section -> dataManager.setXmlInfo, control section ->
// onParseControlElement (controls are built, then bound to the script), script section ->
// onParseScriptElement, any other section -> onParseExtraElement; then onInitialUpdate and
// onAutoExec (which runs the script's top level). It also keeps child/owner forms, form state,
// layout mode and screen type, script timers, and forwards control events (fireEvent), named
// script calls (triggerEvent) and the on* hooks to the form script (see ScriptObject for the
// calling convention). The script-callable screen API (open/close/cert...) is what the subclass
// FormManager overrides; here those are no-ops.
package com.mvigs.engine.form;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.evsario.corelib.form.MapTokenFilter;
import com.evsario.corelib.shared.InterestManager.IntrItemInfo;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.IFormManager;
import com.mvigs.engine.control.MVCtlForm;
import com.mvigs.engine.data.MVDataManager;
import com.mvigs.engine.parser.TBXML;

import java.util.ArrayList;
import java.util.HashMap;

public class MVFormManager implements IFormManager {
    private static final String TAG = "MVFormManager";

    /** Form states: 0 created, 1 loading, 2 loaded, 3 closing, 4 closed. */
    public static final int STATE_CREATED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_CLOSING = 3;
    public static final int STATE_CLOSED = 4;

    protected Activity activity;
    protected TBXML tbxml;
    protected ScriptObject scriptObject;
    protected MVFormManager parentManager;
    protected MVFormManager ownerManager;
    protected ArrayList<MVFormManager> childForms = new ArrayList<>();
    protected MVCtlForm rootControl;
    protected MVControlManager controlManager;
    protected MVDataManager dataManager;
    protected Object frameObject;
    protected String borderColor;
    protected boolean useBackColor, waitCursorShowing, orientationFixed;
    protected int waitCursorCount, pendingIndex, resizeType, layoutMode, tranReqCount;

    public RectF m_rectOrgVertForm = new RectF();
    public RectF m_rectOrgHorzForm = new RectF();
    public RectF m_rectForm = new RectF();

    protected int formState = STATE_CREATED;
    protected int screenType;
    protected String formName = "";
    protected String screenFile = "";
    protected String screenName = "";
    protected String screenNo = "";
    protected String openLinkData = "";
    protected int captionType, bottomType;
    protected boolean cancelableSelf = true;

    private Handler timerHandler;
    private final HashMap<Integer, Runnable> timers = new HashMap<>();

    public MVFormManager() {
    }

    // ---- loading -----------------------------------------------------------------------------

    /**
     * Parses the screen (see the class comment), then onInitialUpdate and onAutoExec.
     * A non-empty argument becomes the open link data. Returns false without a document.
     */
    public boolean loadForm(String formName) {
        if (formName != null && formName.length() > 0) {
            openLinkData = formName;
        }
        if (tbxml == null) {
            return false;
        }
        TBXML.TBXMLElement root = tbxml.rootXMLElement();
        if (root == null) {
            return false;
        }
        setFormState(STATE_LOADING);
        TBXML.TBXMLElement[] sections = new TBXML.TBXMLElement[MapTokenFilter.TYPE_DATAIO_INFO + 1];
        ArrayList<TBXML.TBXMLElement> extras = new ArrayList<>();
        for (TBXML.TBXMLElement sec = root.firstChild; sec != null; sec = sec.nextSibling) {
            int idx = MapTokenFilter.getTreeIndex(tbxml.elementName(sec));
            if (idx >= 0 && idx < sections.length && sections[idx] == null) {
                sections[idx] = sec;
            } else {
                extras.add(sec);
            }
        }
        if (sections[MapTokenFilter.TYPE_MAP_INFO] != null) {
            onParseLayoutElement(sections[MapTokenFilter.TYPE_MAP_INFO]);
        }
        if (sections[MapTokenFilter.TYPE_FORM_INFO] != null) {
            onParseFormElement(sections[MapTokenFilter.TYPE_FORM_INFO]);
        }
        if (sections[MapTokenFilter.TYPE_DATAIO_INFO] != null && dataManager != null) {
            dataManager.setXmlInfo(tbxml, sections[MapTokenFilter.TYPE_DATAIO_INFO]);
        }
        if (sections[MapTokenFilter.TYPE_CONTROL_INFO] != null) {
            onParseControlElement(sections[MapTokenFilter.TYPE_CONTROL_INFO]);
        }
        if (sections[MapTokenFilter.TYPE_SCRIPT_INFO] != null) {
            onParseScriptElement(sections[MapTokenFilter.TYPE_SCRIPT_INFO]);
        }
        for (TBXML.TBXMLElement sec : extras) {
            onParseExtraElement(sec);
        }
        onInitialUpdate();
        onAutoExec();
        if (getFormState() == STATE_LOADING) {
            setFormState(STATE_LOADED);
        }
        return true;
    }

    /** Re-opens the loaded form with new link data: controls reload, then onRefresh. */
    public boolean reloadForm(String linkData) {
        if (tbxml == null) {
            return false;
        }
        openLinkData = linkData == null ? "" : linkData;
        if (controlManager != null) {
            controlManager.reloaded();
        }
        onRefresh();
        return true;
    }

    /** The map section (screen-level info). The base keeps nothing from it. */
    protected void onParseLayoutElement(TBXML.TBXMLElement xmlSec) {
    }

    /** The form section: each attribute is a property of the root form control. */
    protected void onParseFormElement(TBXML.TBXMLElement xmlSec) {
        if (rootControl == null) {
            return;
        }
        for (TBXML.TBXMLAttribute attr = xmlSec.firstAttribute; attr != null; attr = attr.next) {
            rootControl.setProperty(tbxml.attributeName(attr), tbxml.attributeValue(attr));
        }
    }

    /** The control section: builds the controls, then binds them to the form script. */
    protected void onParseControlElement(TBXML.TBXMLElement xmlSec) {
        if (controlManager == null) {
            return;
        }
        controlManager.setControlInfo(tbxml, xmlSec);
        controlManager.addScriptControls();
    }

    /** The script section: its text is compiled into the form's script state. */
    protected void onParseScriptElement(TBXML.TBXMLElement xmlSec) {
        if (scriptObject == null) {
            return;
        }
        scriptObject.loadScript(tbxml.textForElement(xmlSec), screenFile);
    }

    /** A section the loader does not know. */
    protected void onParseExtraElement(TBXML.TBXMLElement xmlSec) {
    }

    public void onInitialUpdate() {
        if (controlManager != null) {
            controlManager.initAfterCreate();
        }
        if (rootControl != null) {
            rootControl.initAfterCreate();
        }
        if (controlManager != null) {
            controlManager.initDone();
        }
    }

    /** Runs the top level of the form script (it defines the script's functions). */
    protected void onAutoExec() {
        if (scriptObject == null) {
            return;
        }
        try {
            scriptObject.runScript();
        } catch (RuntimeException e) {
            Log.e(TAG, "script of " + screenFile + ": " + e.getMessage());
        }
    }

    public void onRefresh() {
        callScript("onRefresh");
    }

    public void destroy() {
        if (formState == STATE_CLOSED) {
            return;
        }
        setFormState(STATE_CLOSED);
        stopAllTimers();
        for (MVFormManager child : new ArrayList<>(childForms)) {
            child.destroy();
        }
        childForms.clear();
        if (controlManager != null) {
            controlManager.destroy();
        }
        if (dataManager != null) {
            dataManager.close();
        }
        if (scriptObject != null) {
            scriptObject.close();
        }
        if (parentManager != null && parentManager.childForms != null) {
            parentManager.childForms.remove(this);
        }
    }

    // ---- form tree ---------------------------------------------------------------------------

    public void addChild(MVFormManager child) {
        if (childForms == null) {
            childForms = new ArrayList<>();
        }
        if (!childForms.contains(child)) {
            childForms.add(child);
        }
    }

    public MVFormManager getTopMVFormManager() {
        MVFormManager fm = this;
        while (fm.parentManager != null) {
            fm = fm.parentManager;
        }
        return fm;
    }

    public MVFormManager getOwnerFormMngr() {
        return ownerManager;
    }

    public void setOwnerFormMngr(MVFormManager owner) {
        this.ownerManager = owner;
    }

    public int getFormState() {
        return formState;
    }

    public void setFormState(int state) {
        this.formState = state;
    }

    public Object getFrameView() {
        return frameObject;
    }

    public View getFormLayout() {
        return rootControl;
    }

    public void setFormSize(int width, int height) {
        if (rootControl != null) {
            rootControl.changeFormSize(width, height);
        }
    }

    /**
     * Switches the form, its controls and its child forms to the vertical (0) or horizontal (1)
     * layout; 3 follows the device orientation.
     */
    public void changeLayoutMode(int mode) {
        if (mode == 3) {
            mode = isDeviceLandscape() ? 1 : 0;
        }
        if (mode != 0 && mode != 1) {
            return;
        }
        screenType = mode;
        RectF org = mode == 1 ? m_rectOrgHorzForm : m_rectOrgVertForm;
        if (org != null && (org.width() > 0 || org.height() > 0)) {
            m_rectForm.set(org);
        }
        if (rootControl != null) {
            rootControl.changeLayoutMode(mode);
        }
        if (controlManager != null) {
            controlManager.changeLayoutMode(mode);
        }
        for (MVFormManager child : new ArrayList<>(childForms)) {
            child.changeLayoutMode(mode);
        }
    }

    private boolean isDeviceLandscape() {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean checkHorzScrollClick(int x, int y) {
        return controlManager != null && controlManager.checkHorzScrollClick(x, y);
    }

    // ---- timers ------------------------------------------------------------------------------

    /** Script timer idx: every interval ms, count times (0 or less: until stopped); interval 0 stops it. */
    public void setTimerEvent(final int idx, final int interval, final int count) {
        Runnable old = timers.remove(idx);
        if (old != null && timerHandler != null) {
            timerHandler.removeCallbacks(old);
        }
        if (interval <= 0) {
            return;
        }
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
        }
        Runnable tick = new Runnable() {
            int fired;

            @Override
            public void run() {
                if (timers.get(idx) != this || formState == STATE_CLOSING || formState == STATE_CLOSED) {
                    return;
                }
                fired++;
                if (count > 0 && fired >= count) {
                    timers.remove(idx);
                } else {
                    timerHandler.postDelayed(this, interval);
                }
                OnTimerEvent(idx);
            }
        };
        timers.put(idx, tick);
        timerHandler.postDelayed(tick, interval);
    }

    private void stopAllTimers() {
        if (timerHandler != null) {
            for (Runnable r : timers.values()) {
                timerHandler.removeCallbacks(r);
            }
        }
        timers.clear();
    }

    public void OnTimerEvent(int idx) {
        callScript("OnTimerEvent", idx);
    }

    // ---- script and event bridge --------------------------------------------------------------

    /** Calls the script function of that name if the script defines it; script errors are logged. */
    protected String callScript(String function, Object... args) {
        if (scriptObject == null || formState == STATE_CLOSED) {
            return null;
        }
        try {
            return scriptObject.callFunction(function, args);
        } catch (RuntimeException e) {
            Log.e(TAG, function + " in " + screenFile + ": " + e.getMessage());
            return null;
        }
    }

    /** A control event: (control name, event name, data1, data2) to the form script. */
    public void fireEvent(String ctlName, String event, String data1, String data2) {
        if (formState == STATE_CLOSING || formState == STATE_CLOSED) {
            return;
        }
        callScript(ScriptObject.eventFunctionName(ctlName, event), data1, data2);
    }

    /** Calls the script function of (func, p1) - see ScriptObject.eventFunctionName - with p2. */
    public void triggerEvent(String func, String p1, String p2) {
        if (formState == STATE_CLOSING || formState == STATE_CLOSED) {
            return;
        }
        callScript(ScriptObject.eventFunctionName(func, p1), p2);
    }

    public void addScriptControl(int typeId, String name, Object obj) {
        if (scriptObject != null) {
            scriptObject.addScriptControl(typeId, name, obj);
        }
    }

    public ScriptObject getScriptObject() {
        return scriptObject;
    }

    public void onLinkData(String funcName, String key, Object received) {
        callScript("onLinkData", funcName, key, received == null ? "" : String.valueOf(received));
    }

    public void onCommonDialogReturn(String formName, String formCode, String retData) {
        callScript("onCommonDialogReturn", formName, formCode, retData);
    }

    public void onAuthCode(String authCode) {
        callScript("onAuthCode", authCode);
    }

    public void onEnvChanged() {
        callScript("onEnvChanged");
    }

    public void onActiveReload(String reserved) {
        callScript("onActiveReload", reserved);
    }

    public void onCertEvent(String func, String p1, String p2) {
        callScript("onCertEvent", func, p1, p2);
    }

    public void onCertTransComplete(int result) {
        callScript("onCertTransComplete", result);
    }

    public void onReceiveTranData(String trCode) {
        callScript("onReceiveTranData", trCode);
    }

    public void onReceiveTranComplete(String trCode) {
        callScript("onReceiveTranComplete", trCode);
    }

    public void onReceiveRealData(String code) {
        callScript("onReceiveRealData", code);
    }

    public void onReceiveRealComplete(String code) {
        callScript("onReceiveRealComplete", code);
    }

    public void onFormClose() {
        callScript("onFormClose");
    }

    public void onFormCloseWithChild() {
        for (MVFormManager child : new ArrayList<>(childForms)) {
            child.onFormCloseWithChild();
        }
        onFormClose();
    }

    /** Returns data to the form that opened this one (owner, else parent). */
    public void sendReturnToParent(String code, String data) {
        MVFormManager target = ownerManager != null ? ownerManager : parentManager;
        if (target != null) {
            target.onCommonDialogReturn(screenFile, code, data);
        }
    }

    // ---- script-callable screen API (the subclass talks to the host) -------------------------

    public void openPopup(String name, String param, String pos) {
    }

    public void openDialog(String name, String param, String pos) {
    }

    public void openFramePopup(String name, String param, String pos) {
    }

    public void openCommonDialog(String name, String param, String pos) {
    }

    public void openOverlapPopup(String name, String param, int ownerRate, int openSize) {
    }

    public void openScreen(String screen, String param) {
    }

    public void openPrevScreen() {
    }

    public void closeForm() {
        setFormState(STATE_CLOSING);
    }

    public void postLinkData(String key, String value) {
    }

    public void sendMessageToMain(String formName, String funcName, String param) {
    }

    public void setAnimation(String target, String option, int p1, int p2, int p3) {
    }

    public void RequestCertCommand(String command, String param, String mainKey) {
    }

    public int deleteCert(String dn) {
        return 0;
    }

    public int changeCertPwd(String dn, String oldPwd, String newPwd) {
        return 0;
    }

    public int getCertListSize() {
        return 0;
    }

    public String getCertListDataAt(int index) {
        return "";
    }

    /** A control by name: this form's controls, then its child forms. */
    public ICtlBase getControlObject(String name) {
        if (name == null) {
            return null;
        }
        if (rootControl != null && name.equals(rootControl.getCtlName())) {
            return rootControl;
        }
        ICtlBase ctl = controlManager != null ? controlManager.getCtlObject(name) : null;
        if (ctl != null) {
            return ctl;
        }
        for (MVFormManager child : new ArrayList<>(childForms)) {
            ctl = child.getControlObject(name);
            if (ctl != null) {
                return ctl;
            }
        }
        return null;
    }

    public String getCtlProp(String ctlName, String prop) {
        ICtlBase ctl = getControlObject(ctlName);
        if (ctl == null) {
            return "";
        }
        String v = ctl.getProperty(prop);
        return v == null ? "" : v;
    }

    /** The option is not used by this stand-in: the property is read as by getCtlProp. */
    public String getCtlPropEx(String ctlName, String prop, String option) {
        return getCtlProp(ctlName, prop);
    }

    public void setCtlProp(String ctlName, String prop, String value) {
        ICtlBase ctl = getControlObject(ctlName);
        if (ctl != null) {
            ctl.setProperty(prop, value);
        }
    }

    /** The option is not used by this stand-in: the property is set as by setCtlProp. */
    public void setCtlPropEx(String ctlName, String prop, String option, String value) {
        setCtlProp(ctlName, prop, value);
    }

    /** Calls the control's own method of that name (e.g. CtlTable.getPropTable) with the rest of the arguments. */
    private String callControl(String ctlName, String method, Object... args) {
        ICtlBase ctl = getControlObject(ctlName);
        if (ctl == null) {
            return "";
        }
        for (java.lang.reflect.Method m : ctl.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterTypes().length != args.length) {
                continue;
            }
            Class<?>[] pt = m.getParameterTypes();
            boolean match = true;
            for (int i = 0; i < pt.length && match; i++) {
                match = (pt[i] == int.class && args[i] instanceof Integer) || (pt[i] == String.class && args[i] instanceof String);
            }
            if (!match) {
                continue;
            }
            try {
                Object r = m.invoke(ctl, args);
                return r == null ? "" : String.valueOf(r);
            } catch (Exception e) {
                Log.e(TAG, method + " on " + ctlName + ": " + e);
                return "";
            }
        }
        return "";
    }

    public String getPropTable(String ctl, String opt, int row, int col) {
        return callControl(ctl, "getPropTable", opt, row, col);
    }

    public void setPropTable(String ctl, String opt, int row, int col, String value) {
        callControl(ctl, "setPropTable", opt, row, col, value);
    }

    public String getPropGridCell(String ctl, String opt, String value, int col) {
        return callControl(ctl, "getPropGridCell", opt, value, col);
    }

    public String getPropGridCol(String ctl, String opt, int col) {
        return callControl(ctl, "getPropGridCol", opt, col);
    }

    public void setPropGridCell(String ctl, String opt, String value, int col, String prop) {
        callControl(ctl, "setPropGridCell", opt, value, col, prop);
    }

    public void setPropGridCol(String ctl, String opt, int col, String prop) {
        callControl(ctl, "setPropGridCol", opt, col, prop);
    }

    public String getPropGraph(String ctl, String var, String symbol) {
        return callControl(ctl, "getPropGraph", var, symbol);
    }

    public void setPropGraph(String ctl, String var, String symbol, String tr) {
        callControl(ctl, "setPropGraph", var, symbol, tr);
    }

    /** Passes the new item code to the item-code controls of this form and of its child forms. */
    public void changeItemCodeInForms(String ctrlType, Object objInfo) {
        String item = objInfo == null ? "" : String.valueOf(objInfo);
        if (controlManager != null) {
            controlManager.changeItemCodeInForms(item);
        }
        for (MVFormManager child : new ArrayList<>(childForms)) {
            child.changeItemCodeInForms(ctrlType, objInfo);
        }
    }

    /**
     * FORM.getGwansimItem: the watch-list (IntrManager) item at an index of the group with the
     * given key, as IntrManager.GetIntrItemInfo(index, group key) finds it; its item code, or ""
     * when the group or the index holds none.
     */
    public String getGwansimItem(int index, String groupKey) {
        IntrItemInfo item = IntrManager.getInstance().GetIntrItemInfo(index, groupKey);
        return item == null ? "" : item.GetItemCode();
    }

    // ---- getters and setters -----------------------------------------------------------------

    public Activity getActivity() {
        return activity;
    }

    /** 0 = portrait (vertical layout), 1 = landscape (horizontal layout). */
    public int getScreenType() {
        return screenType;
    }

    public RectF getFormRect() {
        return m_rectForm;
    }

    /** The key space of this form's saved state: its screen file. */
    public String getDomain() {
        return screenFile == null ? "" : screenFile;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getScreenFile() {
        return screenFile;
    }

    public void setScreenFile(String screenFile) {
        this.screenFile = screenFile;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** The screen number; the screen file when none was set. */
    public String getScreenNo() {
        return (screenNo == null || screenNo.length() == 0) ? screenFile : screenNo;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public int getCaptionType() {
        return captionType;
    }

    public void setCaptionType(int captionType) {
        this.captionType = captionType;
    }

    public int getBottomType() {
        return bottomType;
    }

    public void setBottomType(int bottomType) {
        this.bottomType = bottomType;
    }

    public boolean isCancelableSelf() {
        return cancelableSelf;
    }

    public void setCancelableSelf(boolean cancelableSelf) {
        this.cancelableSelf = cancelableSelf;
    }

    public String getOpenLinkData() {
        return openLinkData;
    }

    /** The host sets the data a screen was opened with (OpenScriptInfo.m_strOpenData). */
    public void setOpenLinkData(String data) {
        this.openLinkData = data == null ? "" : data;
    }

    public MVControlManager getMVControlManager() {
        return controlManager;
    }
}
