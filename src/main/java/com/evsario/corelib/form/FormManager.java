/*
 * Builds one screen form on top of the MVFormManager engine and connects the form's script
 * requests to the hosting app. initForm (or the argument constructor) must run first: it creates
 * the root control, control manager, data manager and script object, and links this manager into
 * its parent's child list. Parsing hooks register extra script objects and time each phase. Open,
 * close and link requests are packed into OpenScriptInfo or PostLinkInfo and sent to the main
 * view, unless a listener on the top form takes them. Shared form data, the wait-cursor count,
 * request counters and the stored property file all live on the top or last-top manager, which
 * other forms in the tree reach by climbing parent and owner links.
 */
package com.evsario.corelib.form;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.evsario.corelib.control.CtlForm;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.dev.DevDefine;
import com.evsario.corelib.security.CertManager;
import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.OpenScriptInfo;
import com.evsario.corelib.shared.data.PostLinkInfo;
import com.evsario.corelib.util.CCalendarWrapper;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.FormDialog;
import com.evsario.corelib.view.FormPopup;
import com.lumensoft.ks.KSCertificate;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.MVFormManager;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import unnamed.StringDecryptor;

/**
 * Each instance manages one form; forms make a parent/child tree through parentManager and
 * childForms, and a separate owner chain through ownerManager, which the getTop and getLastTop
 * methods combine.
 */
public class FormManager extends MVFormManager {
    /**
     * Only the top manager's value is changed, by setTranReqCount, which moves it from 0 or 2 to 1
     * when the request count drops to zero.
     */
    protected int tranReqState = 0; // 0: not used, 1: finish requesting, 2: requesting
    /**
     * Set by loadStateProperty on the last-top manager and used to build the property file path in
     * setCtlProperty and getCtlProperty.
     */
    String domain;

    /**
     * Called by fireEvent after the engine has handled the event, with a four-element list in the
     * order form name, control name, event, key code.
     */
    public interface $OnFormFireEventListener {
        void OnFormFireEvent(ArrayList<String> _EDataList);
    }
    public $OnFormFireEventListener m_listenerFormFireEvent;
    /**
     * When set on the top form, closeForm calls this with the top form instead of sending the
     * close-screen message to the main view.
     */
    public interface $OnCloseFormListener
    {
        public void onCloseForm(FormManager p_form);
    }
    public $OnCloseFormListener mOnCloseFormListener;

    /**
     * When set on the top form, closeAllOverlap calls this instead of sending the
     * close-all-overlap message.
     */
    public interface $OnCloseAllOverlapListener
    {
        public void onCloseAllOverlap();
    }
    public $OnCloseAllOverlapListener mOnCloseAllOverlapListener;
    /**
     * When set on the top form, openOverlapPopup passes its OpenScriptInfo here instead of calling
     * the main view's openScreenByScript.
     */
    public interface $OnOpenOverlapScreenListener
    {
        public void onOpenOverlapScreen(OpenScriptInfo info);
    }
    public $OnOpenOverlapScreenListener mOnOpenOverlapScreenListener;
    /**
     * Leaves the form objects uncreated; initForm must be called before the manager is used.
     */
    public FormManager () {


    }
    /**
     * Builds the control, data and script objects and registers with the parent at once through
     * initForm.
     */
    public FormManager (Activity p_activity, FormManager parentFormManager, TBXML p_TBXML, FormManager ownerFormMngr)
    {
        initForm(p_activity, parentFormManager, p_TBXML, ownerFormMngr);
    }

    /**
     * Replaced through setUserScreenName or by setting the matching property on the form itself in
     * setCtlProp.
     */
    protected String userScreenName = StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
    /**
     * Counted cursor: shown when waitCursorCount first reaches 1 and dismissed when it returns to
     * 0 or is hidden.
     */
    protected WaittingPopup waitCursorPopup = null;
    /**
     * Uncounted cursor: created at most once by addWaitingCursor and dismissed only by
     * removeWaitingCursor or destroy.
     */
    protected WaittingPopup waitingCursorPopup = null; ///not change cursor, waiting cursor
    /**
     * Created lazily and filled only on the last-top manager; other forms reach it through
     * getFormSharedData and setFormSharedData.
     */
    protected HashMap<String, byte[]> sharedDataMap = null;	//폼 공유 데이타 (암호화되어 저장)

    /**
     * 현재 시각(ms)을 문자열로 반환한다.
     */
    public String getCurrTimeMillis()
    {
        // Formats the current epoch milliseconds with a fixed format string, so the result depends
        // entirely on that pattern.
        long Currentdatetime = System.currentTimeMillis();
        String pTxtHour = String.format(StringDecryptor.decryptBytesVariant11(-1463572112, -736254104, -1222322450, new byte[]{}, -1278875670) ,Currentdatetime);
        return pTxtHour;
    }



    public void initAfterEvent()
    {
        // Fires an event whose form name is the name under which onParseControlElement registers
        // rootControl, so scripts can react once initialization is done.
        fireEvent(StringDecryptor.decryptBytesVariant05(794212863, new byte[]{}, -1907636008, 768969691), StringDecryptor.decryptBytesVariant03(-2126069752, 1846814505, new byte[]{}), StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170), StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170));
    }
    public void setOnFormFireEventListener(FormManager.$OnFormFireEventListener listener)
    {
        m_listenerFormFireEvent = listener;
    }
    @Override
    public void fireEvent(String formName, String ctlName, String event,
                          String keyCode) {

        // The engine call is wrapped separately so that an exception in script handling still lets
        // the listener below be notified.
        try{
            super.fireEvent(formName, ctlName, event, keyCode);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if (m_listenerFormFireEvent != null)
            {
                // A fresh list is built per event, so the listener may keep or change it without
                // affecting later events.
                ArrayList<String> edata = new ArrayList<String>();
                edata.add(formName);
                edata.add(ctlName);
                edata.add(event);
                edata.add(keyCode);
                m_listenerFormFireEvent.OnFormFireEvent(edata);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public void setUserScreenName(String Value) {
        this.userScreenName = Value;
    }

    public String getUserScreenName() {
        return userScreenName;
    }

    /**
     * The owner argument is not stored here; the owner link is set through setOwnerFormMngr.
     */
    public void initForm(Activity activity, FormManager parentFormManager, TBXML tbxml, FormManager ownerFormMngr) {
        this.activity = activity;
        this.tbxml = tbxml;
        // Must come before NewState, because makeObjects is what creates scriptObject.
        makeObjects();
        scriptObject.NewState(this);
        this.parentManager = parentFormManager;
        // The child list is created before registering with the parent, so children added later
        // find an empty list rather than null.
        childForms = new ArrayList<>();
        if (this.parentManager != null) {
            this.parentManager.addChild(this);
        }
    }

    /**
     * rootControl is created first because ControlManager takes it as the root of the controls it
     * manages.
     */
    public void makeObjects() {
        rootControl = new CtlForm(activity, this);
        controlManager = new ControlManager(activity, rootControl, this, null);
        dataManager = new DataManager(this);
        scriptObject = new ScriptObject();
    }

    @Override
    public void addChild(MVFormManager childFormMngr) {
        super.addChild(childFormMngr);
    }

    /**
     * 데이타 관리자 객체를 반환한다.
     * @return
     */
    public DataManager getDataManager() {

        // The cast holds because makeObjects always stores a DataManager in this field.
        return (DataManager) dataManager;
    }

    /**
     * 컨트롤 관리자 객체를 반환한다.
     * @return
     */
    public ControlManager getControlManager() {

        // The cast holds because makeObjects always stores a ControlManager in this field.
        return (ControlManager) controlManager;
    }

    /**
     * 폼의 루트인 컨트롤을 반환한다.
     * @return
     */
    public CtlForm getLayout() {
        return (CtlForm) (rootControl);
    }


    /**
     * 폼의 최상위 FormManager를 반환한다.
     * @return
     */

    public FormManager getOnlyParentFormManager() {
        // Same result as getLastTopManager.
        return getLastTopManager();
    }

    public FormManager getTopFormManager() {
        return (FormManager) getTopMVFormManager();
    }

    /**
     * 소유 폼을 따라 올라가 마지막 최상위 FormManager를 반환한다.
     */
    public FormManager getLastTopManager() {
        // Climbs to this tree's top, then, if that top has an owner, repeats from the owner.
        // Example: C is a child of B, B a child of top A, and A is owned by X, whose own top is X
        // with no owner; the call returns X.
        FormManager topFormManager = getTopFormManager();
        FormManager ownerFormMngr = topFormManager.getOwnerFormMngr();
        return ownerFormMngr != null ? ownerFormMngr.getLastTopManager() : topFormManager;
    }

    @Override
    public FormManager getOwnerFormMngr() {
        return (FormManager) ownerManager;
    }

    @Override
    public void setOwnerFormMngr(MVFormManager ownerFormMngr) {
        super.setOwnerFormMngr(ownerFormMngr);
    }

    public FormManager getParentFormManager() {
        return (FormManager) parentManager;
    }

    /**
     * Falls back to this form's own state when there is no parent.
     */
    public int getParentFormState() {
        FormManager parentFormManager = getParentFormManager();
        if (parentFormManager != null) {
            return parentFormManager.getFormState();
        }
        return getFormState();
    }

    public int getTopFormState() {
        FormManager topFormManager = getTopFormManager();
        if (topFormManager != null) {
            return topFormManager.getFormState();
        }
        return getFormState();
    }

    /**
     * Follows the same top-then-owner climb as getLastTopManager and returns the state of the
     * manager where it stops.
     */
    public int getTopOwnerFormState() {
        FormManager topFormManager = getTopFormManager();
        FormManager ownerFormMngr = topFormManager.getOwnerFormMngr();
        if (ownerFormMngr != null) {
            return ownerFormMngr.getTopOwnerFormState();
        }
        return topFormManager.getFormState();
    }

    /**
     * Climbs only one owner level: it returns the owner itself, not the owner's top or that
     * owner's own owner as getLastTopManager would.
     */
    public FormManager getTopOwnerManager() {
        FormManager topFormManager = getTopFormManager();
        FormManager ownerFormMngr = topFormManager.getOwnerFormMngr();
        if (ownerFormMngr != null) {
            return ownerFormMngr;
        }
        return topFormManager;
    }

    /**
     * The background is applied before the border, and the border only when a border colour was
     * set and the frame is a FormDialog.
     */
    public void setFrameView(Object frameObject) {
        this.frameObject = frameObject;
        adjustBackColor();
        if (frameObject instanceof FormDialog && borderColor != null) {
            ((FormDialog) frameObject).setBorderColor(Util.makeColor(borderColor));
        }
    }

    public void adjustBackColor() {
        // useBackColor is turned on only when the matching form property is set in setCtlProp, so
        // frames keep their own background otherwise.
        if (!useBackColor) {
            return;
        }
        Object frameView = getFrameView();
        if (frameView == null) {
            return;
        }
        if (frameView instanceof FormDialog) {
            ((FormDialog) frameView).setBackgroundColor(((CtlForm) rootControl).getBackgroundColor());
        }
    }

    @Override
    public void destroy() {

        // The form's edit keypad is hidden before the engine tears the form down; the wait popups
        // are dismissed afterwards so no popup outlives the form.
        CtlCommon.hideFormEditKeypad();
        super.destroy();
        if (waitCursorPopup != null) {
            waitCursorPopup.dismiss();
            waitCursorPopup = null;
        }
        if (waitingCursorPopup != null) {
            waitingCursorPopup.dismiss();
            waitingCursorPopup = null;
        }
    }

    @Override
    protected void onAutoExec() {

        super.onAutoExec();
    }

    @Override
    protected void onParseFormElement(TBXML.TBXMLElement xmlSec) {

        super.onParseFormElement(xmlSec);
    }

    @Override
    protected void onParseScriptElement(TBXML.TBXMLElement xmlSec) {

        super.onParseScriptElement(xmlSec);
    }

    @Override
    protected void onParseControlElement(TBXML.TBXMLElement xmlSec) {

        // Holds the start time here and is replaced by the elapsed milliseconds at the end of the
        // method.
        controlSetupMs = System.currentTimeMillis();
        super.onParseControlElement(xmlSec);

        // These objects are registered after the engine has parsed the controls so that scripts
        // can reach the data manager, the root form, the item master and the group object by the
        // ids and names given.
        this.addScriptControl(33, StringDecryptor.decryptBytesVariant04(new byte[]{}, -1659188143, -644344173, -1522081670), dataManager);
        this.addScriptControl(0, StringDecryptor.decryptBytesVariant05(794212863, new byte[]{}, -1907636008, 768969691), rootControl);
        //시세 컨트롤 심볼리스트 관리 객체
        this.addScriptControl(98, StringDecryptor.decryptBytesVariant01(new byte[]{}, 826702091, -1968128722), com.evsario.corelib.shared.ItemMaster.ItemMaster.getInstance(activity));
        //화면 Group 객체 (FormGroupObject4Script 가 등록한 이름)
        this.addScriptControl(99, StringDecryptor.decryptBytesVariant03(1330584386, -110377762, new byte[] {}), new com.evsario.corelib.form.group.FormGroupObject4Script(this));

        controlSetupMs = System.currentTimeMillis() - controlSetupMs;

    }

    protected long extraParseMs;
    @Override
    protected void onParseExtraElement(TBXML.TBXMLElement xmlSec) {

        // Same start-then-elapsed timing pattern as controlSetupMs.
        extraParseMs = System.currentTimeMillis();
        super.onParseExtraElement(xmlSec);
        extraParseMs = System.currentTimeMillis() - extraParseMs;

    }

    protected long controlSetupMs;
    protected long layoutParseMs;

    @Override
    protected void onParseLayoutElement(TBXML.TBXMLElement xmlSec) {
        // Same start-then-elapsed timing pattern as controlSetupMs.
        layoutParseMs = System.currentTimeMillis();
        super.onParseLayoutElement(xmlSec);
        layoutParseMs = System.currentTimeMillis() - layoutParseMs;
    }

    /**
     * 순환 인덱스를 증가(1) 또는 감소시킨다.
     */
    protected void adjustPendingCount(int direction, int pendingCount) {
        // A direction of 1 steps forward and wraps to 0; any other value steps back and wraps to
        // pendingCount - 1. Example with pendingCount 3: index 2 forward gives 0, and index 0
        // backward becomes 3 and then 2.
        if (direction == 1) {
            pendingIndex++;
            if (pendingIndex >= pendingCount) {
                pendingIndex = 0;
            }
        } else {
            if (pendingIndex <= 0) {
                pendingIndex = pendingCount;
            }
            pendingIndex--;
        }
    }

    public void addWaitingCursor(){
        // Each call restarts the 30-second timeout, so the timer counts from the latest request.
        m_waitHandler.removeCallbacks(m_waitRunnable);
        m_waitHandler.postDelayed(m_waitRunnable, 30*1000);	//30초후 대기커서를 없앤다. ***

        // Created only if no such popup exists and both the activity and the top form are
        // available; repeated calls do not stack popups.
        if ((waitingCursorPopup == null) && (activity != null) && (getTopFormManager() != null))
        {
            waitingCursorPopup = new WaittingPopup(activity, getTopFormManager());
            waitingCursorPopup.start();
        }
    }
    public void addWaitCursor() {
        m_waitHandler.removeCallbacks(m_waitRunnable);
        m_waitHandler.postDelayed(m_waitRunnable, 30*1000);	//30초후 대기커서를 없앤다. ***

        // Calls nest: the popup appears only on the 0 to 1 transition, and each call must be
        // matched by removeWaitCursor. Example: two adds raise the count to 2, and one remove
        // leaves the popup showing.
        waitCursorCount++;
        if ((waitCursorCount == 1) && (waitCursorPopup == null) && (activity != null) && (getTopFormManager() != null))
        {
            waitCursorPopup = new WaittingPopup(activity, getTopFormManager());
            waitCursorPopup.start();
        }
    }
    public Properties prop = null;
    /**
     * A Handler built without an explicit Looper binds to the Looper of the thread that constructs
     * this manager, so construction must happen on such a thread.
     */
    public Handler m_waitHandler = new Handler();
    /**
     * Runs when the 30-second timeout expires: it resets the counted cursor and tells the main
     * activity to clear its wait cursors.
     */
    public Runnable m_waitRunnable = new Runnable() {
        @Override
        public void run() {

            hideWaitCursor();
            Util.getMainActivity().sendMessage(MsgUtil.MESSAGE_CLEAR_WAITCURSOR, 0, 0, null);	//대기커서가 사라지면 로딩팝업들도 모두 닫아준다.

        }
    };
    public void removeWaitCursor() {
        // The count is floored at 0 so extra removes cannot make it negative and block a later add
        // from showing the popup.
        waitCursorCount--;
        if (waitCursorCount < 0) {
            waitCursorCount = 0;
        }
        if (waitCursorCount == 0 && waitCursorPopup != null) {
            waitCursorPopup.dismiss();
            waitCursorPopup = null;
            waitCursorShowing = false;
            // The timeout is cancelled only when the last counted request is removed.
            m_waitHandler.removeCallbacks(m_waitRunnable);
        }
    }
    public void removeWaitingCursor() {

        if (waitingCursorPopup != null) {
            waitingCursorPopup.dismiss();
            waitingCursorPopup = null;
            m_waitHandler.removeCallbacks(m_waitRunnable);
        }
    }
    /**
     * Resets the count and forgets the popup reference without calling dismiss, and leaves the
     * timeout scheduled.
     */
    public void clearWaitCursor() {
        waitCursorCount = 0;
        waitCursorShowing = false;
        if (waitCursorPopup != null) {
            waitCursorPopup = null;
        }
    }
    /**
     * Ignores the count: returns true only when a counted popup was showing and has been
     * dismissed.
     */
    public boolean hideWaitCursor() {

        boolean result = false;

        waitCursorCount = 0;
        waitCursorShowing = false;
        if (waitCursorPopup != null) {
            waitCursorPopup.dismiss();
            waitCursorPopup = null;
            result = true;
            m_waitHandler.removeCallbacks(m_waitRunnable);
        }

        return result;
    }

    @Override
    public void OnTimerEvent(int intervalCnt) {

        super.OnTimerEvent(intervalCnt);
    }
    public void setDimForm(RectF rt, String attr) {
        rootControl.setDim(rt, attr);
    }

    public boolean isLandscape() {
        return Util.isLandscape();
    }

    @Override
    public boolean checkHorzScrollClick(int x, int y) {
        // This form's own controls are checked first; child forms are checked only if none of them
        // claims the point.
        if (controlManager.checkHorzScrollClick(x, y)) {
            return true;
        }
        int childCount = childForms.size();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            MVFormManager childFormMngr = childForms.get(i);
            View formLayout = childFormMngr.getFormLayout();
            if (formLayout != null && formLayout.getVisibility() == View.VISIBLE) {
                // Bounds are strict: a child at screen (100, 200) with size 300x400 takes x from
                // 101 to 399 and y from 201 to 599.
                formLayout.getLocationOnScreen(location);
                //자식 폼 영역 안을 클릭한 경우에만 자식 폼에 확인한다.
                if (x > location[0] && x < location[0] + formLayout.getWidth() && y > location[1] && y < location[1] + formLayout.getHeight()
                        && childFormMngr.checkHorzScrollClick(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean loadForm(String p_strFileName) {

        try
        {
            // Loads the stored property file before the engine parses the form; a failure is
            // reported in an alert, but the form is still loaded.
            loadStateProperty();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant11(-765717744, 2127182118, -280489395, new byte[]{}, 799852332), e.getMessage());
        }

        return super.loadForm(p_strFileName);
    }

    @Override
    public boolean reloadForm(String p_strFileName) {

        return super.reloadForm(p_strFileName);
    }

    @Override
    public void onRefresh() {

        super.onRefresh();
    }
    @Override
    public void onInitialUpdate() {

        super.onInitialUpdate();
    }

    public void onReloadedUpdate() {

        // Layout mode 3 is resolved to the mode matching the current orientation: 1 for landscape
        // and 0 otherwise.
        if (layoutMode == 3) {
            changeLayoutMode(Util.isLandscape() ? 1 : 0);
        }
    }

    /**
     * 자신 및 자식 폼을 포함하여 리사이즈를 수행한다.
     */
    public void resetScreenLayout(Point fromSize, Point toSize) {

        ((ControlManager) controlManager).onChangeScreenSize(fromSize, toSize);

        // Children are resized depth-first before this form's own surface, so the form's event
        // fires after all nested forms have their new sizes.
        if (childForms != null) {
            for (int i = 0; i < childForms.size(); i++) {
                FormManager childFormMngr = (FormManager) childForms.get(i);
                childFormMngr.resetScreenLayout(fromSize, toSize);

            }
        }
        //자신 폼을 마지막에 수행
        CtlForm surface = getLayout();
        if (surface == null)
            return;

        surface.onChangeScreenSize(fromSize, toSize, true);
        // Uses the root-control name registered in onParseControlElement as the form name of the
        // event.
        fireEvent(StringDecryptor.decryptBytesVariant05(794212863, new byte[]{}, -1907636008, 768969691), StringDecryptor.decryptBytesVariant12(-794459210, 1274237671, 1633811941, 632678243, new byte[]{}), StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170), StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170));

    }

    public void reloadAccountCtlwithChild() {
        ((ControlManager) controlManager).reloadAccountCtlwithChild();
        // Reloads this form's account controls, then recurses into every child form.
        if (childForms != null) {
            for (int i = 0; i < childForms.size(); i++) {
                ((FormManager) childForms.get(i)).reloadAccountCtlwithChild();
            }
        }
    }

    @Override
    public void setFormSize(int formWidth, int formHeight) {

        super.setFormSize(formWidth, formHeight);
    }

    public void addRecent(String p_strKey, String p_strDesc) {
        // Always records the item under type 1 with the same fixed fourth argument.
        LinkData.addRecentItem(1, p_strKey, p_strDesc, StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170));
    }

    public String getItemHistory(int index) {
        return LinkData.getItemHistory(index);
    }

    public void addScreenLog(String p_strParam1, String p_strParam2) {
        Util.getIMainView().sendMessage(StringDecryptor.decryptBytesVariant08(new byte[]{}, -295038695, 1309985309, -1758901658, 2139837801), p_strParam1, p_strParam2, this);
    }

    public void gridRowWidenInitEvent(String rowIdx) {
        // rowIdx is substituted into a fixed format string to build the event's key-code argument.
        this.fireEvent(StringDecryptor.decryptBytesVariant05(794212863, new byte[]{}, -1907636008, 768969691), StringDecryptor.decryptBytesVariant12(-195597646, -1198517273, -2073612111, -1794281779, new byte[]{}), StringDecryptor.decryptBytesVariant06(-742644570, -975666955, new byte[]{}, -1423706564), String.format(StringDecryptor.decryptBytesVariant10(1273920914, 150444672, new byte[]{}, -1929163029, 402335884), rowIdx));
    }

    public int getCertIndexWithDn(String p_DnValue) {
        return CertManager.getUserCertificateIdx(activity, p_DnValue);
    }
    @Override
    public int deleteCert(String p_DnValue) {
        KSCertificate cert;
        int nResult = 0;

        cert = CertManager.getUserCertificate(activity,p_DnValue);
        if( cert == null )
            return 0;

        if(CertManager.deleteCertificate(cert.getPath()) == 0)
            nResult = 1;

        return nResult;
    }
    @Override
    public int changeCertPwd(String p_DnValue, String oldPass, String newPass) {
        int nResult = 0;

        if(CertManager.changeCertPassword(p_DnValue, oldPass, newPass) == 0)
            nResult = 1;

        return nResult;
    }

    @Override
    public int getCertListSize() {
        return CertManager.getUserCetificateList(activity).size();
    }

    /**
     * 인증서 목록의 지정한 인증서 정보를 구분자로 연결한 문자열로 반환한다.
     */
    @Override
    public String getCertListDataAt(int index) {
        StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
        Vector<KSCertificate> certList = CertManager.getUserCetificateList(activity);
        if (certList == null) {
            return StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
        }
        KSCertificate cert = certList.get(index);
        if (cert == null) {
            return StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
        }
        String fieldSeparator = StringDecryptor.decryptBytesVariant09(-1628863909, new byte[]{}, 1462106693, -1323967965, 1865570148);
        String dateSeparator = StringDecryptor.decryptBytesVariant11(-1005329031, -542249567, -207347681, new byte[]{}, 52817477);
        String timeSeparator = StringDecryptor.decryptBytesVariant04(new byte[]{}, 913906790, 704248886, 1878935530);
        String expiredTime = cert.getExpiredTime();
        String notBefore = cert.getNotBefore();
        String notAfter = cert.getNotAfter();
        String expiredTimeText = StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
        String notBeforeText = StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
        String notAfterText = StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);

        // The first part keeps its characters 2 and 3 and each later part keeps its first two,
        // joined by dateSeparator. Example: parts "2025", "06", "30" give "25", then "06" and "30"
        // each joined by dateSeparator. A part shorter than the taken range throws
        // StringIndexOutOfBoundsException.
        String[] expiredParts = expiredTime.split(StringDecryptor.decryptBytesVariant02(1374706228, new byte[]{}, 1573181042));
        if (expiredParts.length > 0) {
            expiredTime = expiredTimeText;
            for (int i = 0; i < expiredParts.length; i++) {
                if (i == 0)
                    expiredTime = expiredTime + expiredParts[i].substring(2, 4);
                else
                    expiredTime = expiredTime + dateSeparator + expiredParts[i].substring(0, 2);
            }
        }

        // Parts 0 to 2 form the date as above, part 3 is joined by the same string used for
        // splitting, parts 4 and 5 are joined by timeSeparator, and later parts are dropped.
        // Example: "2024", "01", "15", "09", "30", "00" give "24", "01", "15", then "09", "30",
        // "00".
        String[] notBeforeParts = notBefore.split(StringDecryptor.decryptBytesVariant09(-1674858004, new byte[]{}, 1473709325, -194873628, 750619179));
        if (notBeforeParts.length > 0) {
            notBefore = notBeforeText;
            for (int i = 0; i < notBeforeParts.length; i++) {
                switch (i) {
                    case 0:
                        notBefore = notBefore + notBeforeParts[i].substring(2, 4);
                        break;
                    case 1:
                    case 2:
                        notBefore = notBefore + dateSeparator + notBeforeParts[i].substring(0, 2);
                        break;
                    case 3:
                        notBefore = notBefore + StringDecryptor.decryptBytesVariant09(-1674858004, new byte[]{}, 1473709325, -194873628, 750619179) + notBeforeParts[i].substring(0, 2);
                        break;
                    case 4:
                    case 5:
                        notBefore = notBefore + timeSeparator + notBeforeParts[i].substring(0, 2);
                        break;
                    default:
                        break;
                }
            }
        }

        // Same reformatting as notBefore, applied to the end of the validity period.
        String[] notAfterParts = notAfter.split(StringDecryptor.decryptBytesVariant09(-1674858004, new byte[]{}, 1473709325, -194873628, 750619179));
        if (notAfterParts.length > 0) {
            notAfter = notAfterText;
            for (int i = 0; i < notAfterParts.length; i++) {
                switch (i) {
                    case 0:
                        notAfter = notAfter + notAfterParts[i].substring(2, 4);
                        break;
                    case 1:
                    case 2:
                        notAfter = notAfter + dateSeparator + notAfterParts[i].substring(0, 2);
                        break;
                    case 3:
                        notAfter = notAfter + StringDecryptor.decryptBytesVariant09(-1674858004, new byte[]{}, 1473709325, -194873628, 750619179) + notAfterParts[i].substring(0, 2);
                        break;
                    case 4:
                    case 5:
                        notAfter = notAfter + timeSeparator + notAfterParts[i].substring(0, 2);
                        break;
                    default:
                        break;
                }
            }
        }

        return cert.getSubjectName() + fieldSeparator + cert.getSubjectDn() + fieldSeparator + cert.getPolicy() + fieldSeparator
                + cert.getIssuerName() + fieldSeparator + cert.getIssuerDn() + fieldSeparator + cert.isExpiredTime() + fieldSeparator
                + expiredTime + fieldSeparator + notBefore + fieldSeparator + notAfter + fieldSeparator + cert.getPath() + fieldSeparator
                + cert.getVersion() + fieldSeparator + cert.getSerialNumberInt() + fieldSeparator
                + cert.getSignatureAlgorithm() + fieldSeparator + cert.getOID();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //for MVFormManager Interface

    @Override
    public void RequestCertCommand(String p_strCommand, String p_strParam, String p_strMainKey) {
        String strParam;
        String strReason;

        if (p_strMainKey == null || p_strMainKey.equals(StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170)))
            strReason = StringDecryptor.decryptBytesVariant11(-1403775091, -1520278684, -1366071966, new byte[]{}, 1139051345);
        else
            strReason = p_strMainKey;

        strParam = String.format(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1613510454, -1703708116), p_strCommand, p_strParam, strReason);
        Util.getIMainView().sendMessage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 296363998, 214513926, -290427023), strParam, StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170), this);
    }

    public void getAuthCodeRequest(String data) {
        // Sends the data through sendMessageToMain under a fixed target name with a fixed third
        // argument.
        sendMessageToMain(StringDecryptor.decryptBytesVariant02(1732375437, new byte[]{}, -1217281320), data, StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170));
    }

    /**
     * @param p_strFormName
     * @param p_strFuncName
     * @param p_strParam
     *            : p_strFormName에서 발생한 이벤트를 main으로 보냄
     */
    @Override
    public void sendMessageToMain(String p_strFormName, String p_strFuncName,
                                  String p_strParam) {
        Util.getIMainView().sendMessage(p_strFormName, p_strFuncName, p_strParam);
    }

    @Override
    public void onCertEvent(String p_strFunc, String p_strParam1, String p_strParam2) {
        super.onCertEvent(p_strFunc, p_strParam1, p_strParam2);    //API Forwarding
    }

    @Override
    public void onReceiveTranData(String p_strParam1) {

        super.onReceiveTranData(p_strParam1);
    }

    @Override
    public void onReceiveTranComplete(String p_strParam1) {

        super.onReceiveTranComplete(p_strParam1);
    }

    @Override
    public void onReceiveRealData(String p_strParam1) {

        super.onReceiveRealData(p_strParam1);
    }

    @Override
    public void onReceiveRealComplete(String p_strParam1) {

        super.onReceiveRealComplete(p_strParam1);
    }

    @Override
    public void onFormClose() {

        super.onFormClose();
    }

    @Override
    public void onFormCloseWithChild() {

        super.onFormCloseWithChild();
    }

    @Override
    public void onLinkData(String strFuncName, String strKeyorTranFunc, Object objReceived) {
        super.onLinkData(strFuncName, strKeyorTranFunc, objReceived);
    }

    @Override
    public void onCertTransComplete(int result) {
        super.onCertTransComplete(result);
    }

    public void showAlert(String p_strTitle, String p_strMessage) {
        String strMsg = p_strMessage;

        // Only in the development setting, and only for one fixed title, is the screen file name
        // put in front of the message to show which form raised it.
        if (DevDefine.isDevSetting())
        {
            if (StringDecryptor.decryptBytesVariant04(new byte[]{}, -1743572502, 1437500598, -1337059010).equals(p_strTitle))
            {
                strMsg = StringDecryptor.decryptBytesVariant06(-1557572771, -750326054, new byte[]{}, -1271980396) + getScreenFile() + StringDecryptor.decryptBytesVariant01(new byte[]{}, 645182584, 534237393) + p_strMessage;
            }
        }

        ((CtlForm)rootControl).showAlert(p_strTitle, strMsg);
    }

    /**
     * javascript 함수 호출
     */
    @Override
    public void triggerEvent(String p_strFuncName, String p_strParam1, String p_strParam2) {

        super.triggerEvent(p_strFuncName, p_strParam1, p_strParam2);
    }
    @Override
    public void onAuthCode(String authCode) {

        super.onAuthCode(authCode);
    }
    @Override
    public void onEnvChanged() {

        super.onEnvChanged();
    }
    @Override
    public void onActiveReload(String p_strReserved) {

        super.onActiveReload(p_strReserved);
    }

    @Override
    public void setAnimation(String target, String option, int param1, int param2, int param3) {
        // Only target, option and param3 are passed on to AniRotation.
        new AniRotation(this, target, option, param3).setAnimation();
    }

    @Override
    public void openFramePopup(String m_strFileName, String m_strOpenData, String m_strScreenPos) {

        // Events on this form are blocked until the opened frame returns; the main view receives
        // the request as a message.
        getLayout().setBlockEvent(true);
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType = 5;
        info.m_strFileName = m_strFileName;
        info.m_strOpenData = m_strOpenData;
        info.m_strScreenPos = m_strScreenPos;
        // State 3 is set by closeForm; in that state, and in state 4, no opener is recorded, so
        // results have no form to return to.
        if (getFormState() != 3 && getFormState() != 4)
            info.m_formOpener = this;
        else
            info.m_formOpener = null;
        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, info);
    }
    @Override
    public void openDialog(String m_strFileName, String m_strOpenData, String m_strScreenPos) {

        getLayout().setBlockEvent(true);
        OpenScriptInfo info = new OpenScriptInfo();
        // Unlike the other open calls, a dialog always records this form as opener, whatever the
        // form state.
        info.m_nOpenType = 2;
        info.m_strFileName = m_strFileName;
        info.m_strOpenData = m_strOpenData;
        info.m_strScreenPos = m_strScreenPos;
        info.m_formOpener = this;
        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, info);
    }

    public void openPopOver(String m_strFileName, String m_strOpenData, String strTxtPopupPosition, String m_strBaseCtrlName, String m_strScreenPos) {

        getLayout().setBlockEvent(true);
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType = 6;
        info.m_strFileName = m_strFileName;
        info.m_strOpenData = m_strOpenData;
        info.m_strScreenPos = m_strScreenPos;
        if (getFormState() != 3 && getFormState() != 4)
            info.m_formOpener = this;
        else
            info.m_formOpener = null;

        // Names the control the pop-over is placed against.
        info.m_strBaseCtrlName = m_strBaseCtrlName;

        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, info);
    }

    @Override
    public void openPopup(String p_strOpenName, String p_strParam, String p_strPosition) {
        getLayout().setBlockEvent(true);
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType = 1;
        info.m_strFileName = p_strOpenName;
        info.m_strOpenData = p_strParam;
        // A null position or one equal to the default constant is replaced by a fixed default
        // position.
        if (p_strPosition == null || p_strPosition.equals(StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170)))
            info.m_strScreenPos = StringDecryptor.decryptBytesVariant12(1621159315, -76911440, -292345748, 1269117664, new byte[]{});
        else
            info.m_strScreenPos = p_strPosition;
        if (getFormState() != 3 && getFormState() != 4)
            info.m_formOpener = this;
        else
            info.m_formOpener = null;
        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, info);
    }

    @Override
    public void closeForm() {
        // States 3 and 4 make repeat calls do nothing, so a closing form is not closed twice.
        if(getFormState() == 3 || getFormState() == 4)
            return;

        setFormState(3);
        // Closing always acts on the top form of this tree, even when called from a child.
        FormManager topForm = getTopFormManager();
        if (topForm.mOnCloseFormListener != null)
        {
            topForm.mOnCloseFormListener.onCloseForm(topForm);
        }
        else
        {
            Util.getIMainView().sendMessage(MsgUtil.MESSAGE_CLOSE_SCREEN_BY_SCRIPT, topForm);
        }
    }

    /**
     * Overlap화면 닫기
     */
    public void closeAllOverlap() {
        // Does nothing once the form is in state 3 or 4.
        if (getFormState() != 3 && getFormState() != 4)
        {
            FormManager topFormManager = getTopFormManager();
            if (topFormManager.mOnCloseAllOverlapListener != null)
            {
                topFormManager.mOnCloseAllOverlapListener.onCloseAllOverlap();
            }
            else
            {
                Util.getIMainView().sendMessage(MsgUtil.MESSAGE_CLOSE_ALL_OVERLAP, this);
            }
        }
    }
    @Override
    public void openOverlapPopup(String p_strOpenName, String p_strParam, int p_nOwnerRate, int p_nOpenSize) {
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType  = 4;
        info.m_strFileName = p_strOpenName;
        info.m_strOpenData = p_strParam;
        info.m_formOpener = this;
        // Both widths are converted with Util.calcResize using this form's resizeType before the
        // request is routed.
        info.m_nOwnerWidth = Util.calcResize(p_nOwnerRate, resizeType);
        info.m_nOpenWidth = Util.calcResize(p_nOpenSize, resizeType);

        FormManager topFormManager = getTopFormManager();
        if (topFormManager.mOnOpenOverlapScreenListener != null)
        {
            topFormManager.mOnOpenOverlapScreenListener.onOpenOverlapScreen(info);
        }
        else
        {
            // Without a listener, the main view opens the screen directly rather than by message,
            // and this form's events are not blocked.
            Util.getIMainView().openScreenByScript(info);
        }
    }
    @Override
    public void openCommonDialog(String p_strOpenName, String p_strParam, String p_strPosition){
        getLayout().setBlockEvent(true);
        // Events stay blocked until the common dialog reports back to this form.
        Util.getMainActivity().openCommonDialog(p_strOpenName, p_strParam, p_strPosition, this);
    }

    @Override
    public void openScreen(String form, String param){
        OpenScriptInfo info = new OpenScriptInfo();
        info.m_nOpenType  = 0;
        // Opens by screen number instead of file name, with this form recorded as opener.
        info.m_strScreenNo = form;
        info.m_strOpenData = param;
        info.m_formOpener = this;
        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, info);
    }
    @Override
    public void openPrevScreen() {
        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_BACK_HISTORY_SCREEN, null);
    }
    @Override
    public void postLinkData(String p_strFuncName, String p_strFuncData) {
        // Carries the function name and data with this form as sender to the main view.
        PostLinkInfo info = new PostLinkInfo();
        info.sKey = p_strFuncName;
        info.sValue = p_strFuncData;
        info.sendObject = this;
        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_POST_LINK_DATA, info);
    }
    @Override
    public void onCommonDialogReturn(String formName, String formCode, String retData) {

        super.onCommonDialogReturn(formName, formCode, retData);
    }
    /**
     * 지정한 컨트롤 객체를 반환한다.
     *
     * @param name 컨트롤 명
     * @return 컨트롤 객체
     */
    @Override
    public ICtlBase getControlObject(String name) {

        return super.getControlObject(name);
    }

    public ICtlBase getItemCodeCtl() {
        // Returns the first control whose type equals a fixed type name, or null; if several
        // match, the control map's iteration order decides which one is returned.
        for (String key : (Set<String>) (Set) controlManager.getControlMap().keySet()) {
            ICtlBase ctl = controlManager.getControlMap().get(key);
            if (ctl.getControlType().equals(StringDecryptor.decryptBytesVariant02(-47318650, new byte[]{}, -1911253005))) {
                return ctl;
            }
        }
        return null;
    }

    public boolean isExistFormTabCtl() {
        // True as soon as any control has the fixed tab-control type.
        for (String key : (Set<String>) (Set) controlManager.getControlMap().keySet()) {
            if (controlManager.getControlMap().get(key).getControlType()
                    .equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1933653742, 1316958174))) {
                return true;
            }
        }
        return false;
    }

    public int getTouchPos(String axis) {
        Point lastTouchPos = Util.getIMainView().getLastTouchPos();
        int pos = 0;
        // One fixed axis name gives the y coordinate of the last touch and another gives x; any
        // other value returns 0.
        if (axis.equals(StringDecryptor.decryptBytesVariant06(1395652650, 268634087, new byte[]{1}, 584934321))) {
            pos = lastTouchPos.y;
        } else if (axis.equals(StringDecryptor.decryptBytesVariant11(-1729720523, 1642308622, -1452328866, new byte[]{}, -289460061))) {
            pos = lastTouchPos.x;
        }
        return pos;
    }

    public int getTranReqCount() {
        // The counter is kept on the top form, so every form in the tree shares it.
        return getTopFormManager().tranReqCount;
    }

    public void setTranReqCount(int count) {
        FormManager topFormManager = getTopFormManager();
        topFormManager.tranReqCount = count;
        // Reaching zero marks the top form's request state as finished (1) unless it is already 1.
        if (count == 0 && (topFormManager.tranReqState == 0 || topFormManager.tranReqState == 2)) {
            topFormManager.tranReqState = 1;
        }
    }

    public String getOptionATMCode(int index) {
        // Ignores the index and always returns the default constant.
        return StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
    }

    /**
     * 폼 공유 데이타를 조회한다. 최상위 폼에서만 보관한다.
     */
    public String getFormSharedData(String key) {
        // Only the last-top manager holds data; every other form forwards the call to it.
        FormManager lastTopManager = getLastTopManager();
        if (lastTopManager == this) {
            if (sharedDataMap != null) {
                byte[] encrypted = sharedDataMap.get(key);
                if (encrypted != null) {
                    String value = SecManager.decryptAES(encrypted, Util.getMainActivity().getBaseContext());
                    if (value != null) {
                        return value;
                    }
                }
            }
            // A missing key, a missing map or a failed decryption all return the default constant.
            return StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
        }
        return lastTopManager.getFormSharedData(key);
    }

    /**
     * 폼 공유 데이타를 암호화하여 최상위 폼에 저장한다.
     */
    public void setFormSharedData(String key, String value) {
        // A null key or value is ignored without storing anything.
        if (value != null && key != null) {
            FormManager lastTopManager = getLastTopManager();
            if (lastTopManager == this) {
                if (sharedDataMap == null) {
                    sharedDataMap = new HashMap<>();
                }
                byte[] encrypted = SecManager.encryptAES(value, Util.getMainActivity().getBaseContext());
                // If encryption fails, any value already stored for the key is kept.
                if (encrypted == null) {
                    return;
                }
                sharedDataMap.put(key, encrypted);
            } else {
                lastTopManager.setFormSharedData(key, value);
            }
        }
    }

    public void setCalendarMemo(String memoKey, String title, String startDate, String endDate, String memoType, String description) {
        CCalendarWrapper wrapper = new CCalendarWrapper(activity);
        // Fixed strings are appended to the given dates to make the start and end times passed to
        // the calendar.
        String startTime = startDate + StringDecryptor.decryptBytesVariant06(1497467954, 900737742, new byte[]{}, 1078670835);
        String endTime = endDate + StringDecryptor.decryptBytesVariant02(-1525770715, new byte[]{}, 1048467478);
        if (wrapper.m_GoogleCalList.size() > 0) {
            for (int i = 0; i < wrapper.m_GoogleCalList.size(); i++) {
                String message;
                // One event is added to each calendar in the wrapper's list, so a user with two
                // calendars gets two events and two toasts.
                if (wrapper.addNewEvent(wrapper.m_GoogleCalList.get(i).m_strCalID, title, startTime, endTime, description, 1, 0,
                        StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170), true, 1440)) {
                    message = StringDecryptor.decryptBytesVariant12(1495753721, 2043926533, 1280182602, 2002587499, new byte[]{});
                } else {
                    message = StringDecryptor.decryptBytesVariant01(new byte[]{}, -443947068, -960976573);
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, message, 0).show();
            }
        } else {
            // Shown when the wrapper finds no calendars and nothing is added.
            Toast.makeText(activity, StringDecryptor.decryptBytesVariant02(-1714567574, new byte[]{}, -1033737863), 0).show();
        }
    }

    @Override
    public String getCtlProp(String ctlName, String propName) {
        return super.getCtlProp(ctlName, propName);
    }

    @Override
    public String getCtlPropEx(String ctlName, String propName, String option) {
        return super.getCtlPropEx(ctlName, propName, option);
    }

    @Override
    public void setCtlProp(String ctlName, String propName, String value) {
        super.setCtlProp(ctlName, propName, value);
        //폼 자신에 대한 속성은 프레임(팝업/다이얼로그)에도 반영한다.
        if (ctlName.equalsIgnoreCase(StringDecryptor.decryptBytesVariant11(-570005664, -1914187919, 1983866123, new byte[]{}, 1896391056))) {
            rootControl.setProperty(propName, value);
            if (propName.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1142029805, -1360593896, -1668091066))) {
                // Lets adjustBackColor copy the root control's background onto a dialog frame.
                useBackColor = true;
            } else if (propName.equals(StringDecryptor.decryptBytesVariant10(2109637089, 124448327, new byte[]{}, 1163027101, -215358598))) {
                // Kept so setFrameView can apply it to a frame attached later; a dialog already
                // attached is updated at once.
                borderColor = value;
                Object frameView = getFrameView();
                if (frameView != null && frameView instanceof FormDialog) {
                    ((FormDialog) frameView).setBorderColor(Util.makeColor(value));
                }
            } else if (propName.equals(StringDecryptor.decryptBytesVariant10(-337114325, 2079091585, new byte[]{}, 623619053, 348894742))) {
                // The value must parse as an integer, or Integer.parseInt throws
                // NumberFormatException.
                if (frameObject != null && frameObject.getClass().getName()
                        .contains(StringDecryptor.decryptBytesVariant02(-1795393963, new byte[]{}, -1043992471))) {
                    ((FormPopup) frameObject).setOverlapTopPos(Integer.parseInt(value));
                }
            } else if (propName.equals(StringDecryptor.decryptBytesVariant09(-1378376169, new byte[]{}, -174178501, 2105767877, 570545598))) {
                userScreenName = value;
            }
        }
    }

    @Override
    public void setCtlPropEx(String ctlName, String propName, String option, String value) {
        super.setCtlPropEx(ctlName, propName, option, value);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public String getPropTable(String sCtrl, String strOpt, int nRow, int nCol){
        return super.getPropTable(sCtrl, strOpt, nRow, nCol);
    }
    @Override
    public void setPropTable(String sCtrl, String strOpt, int nRow, int nCol, String sValue) {
        super.setPropTable(sCtrl, strOpt, nRow, nCol, sValue);
    }

    @Override
    public String getPropGridCell(String sCtrl, String strOpt, String sValue, int nCol) {
        return super.getPropGridCell(sCtrl, strOpt, sValue, nCol);
    }
    @Override
    public String getPropGridCol(String sCtrl, String strOpt, int nCol) {
        return super.getPropGridCol(sCtrl, strOpt, nCol);
    }
    @Override
    public void setPropGridCell(String sCtrl, String strOpt, String sValue,	int nCol, String strProp) {
        super.setPropGridCell(sCtrl, strOpt, sValue, nCol, strProp);
    }
    @Override
    public void setPropGridCol(String sCtrl, String strOpt, int nCol, String strProp) {
        super.setPropGridCol(sCtrl, strOpt, nCol, strProp);
    }
    @Override
    public String getPropGraph(String sCtrl, String sVar, String sSymbol) {
        return super.getPropGraph(sCtrl, sVar, sSymbol);
    }
    @Override
    public void setPropGraph(String sCtrl, String sVar, String sSymbol, String sTR) {
        super.setPropGraph(sCtrl, sVar, sSymbol, sTR);
    }
    public void setFormOrientationFix(boolean val) {

        orientationFixed = val;
    }
    public void setOnCloseFormListener($OnCloseFormListener listener)
    {
        mOnCloseFormListener = listener;
    }
    public void setOnOpenOverlapScreenListener($OnOpenOverlapScreenListener listener)
    {
        mOnOpenOverlapScreenListener = listener;
    }
    public void setOnCloseAllOverlapListener($OnCloseAllOverlapListener listener)
    {
        mOnCloseAllOverlapListener = listener;
    }
    public void loadStateProperty() throws Exception
    {


        FormManager ftm = getLastTopManager();
        // Runs only on the last-top manager and only while its Properties is null, so the file is
        // read at most once per tree.
        if (ftm == this && ftm.prop == null)
        {
            domain = ftm.getDomain();

            // The Properties object is created even if the file cannot be opened, which leaves it
            // empty and stops later reloads here.
            ftm.prop = new Properties();

            FileIOUtil util = FileIOUtil.getInstance(activity);
            if (util != null)
            {
                // The path is a fixed prefix, the domain and a fixed suffix, so each domain has
                // its own property file.
                InputStream istream = util.getInputStreamFromSD(StringDecryptor.decryptBytesVariant03(-559230238, 1319587316, new byte[]{}) + domain + StringDecryptor.decryptBytesVariant11(932171009, 423211737, 1986456953, new byte[]{}, -1024097556));
                if (istream != null)
                {
                    // Here getOnlyParentFormManager returns ftm itself, because ftm is already the
                    // last-top manager.
                    ftm.getOnlyParentFormManager().prop.load(istream);
                    istream.close();
                }
            }
        }


    }
    /**
     * Updates the shared Properties on the last-top manager and writes the whole set back,
     * replacing the file because append is false; failures are only printed.
     */
    public void setCtlProperty(String key,String value)
    {
        FileIOUtil util = FileIOUtil.getInstance(activity);
        if (util != null)
        {
            try
            {
                OutputStream ostream = util.getOutputStreamFromSD(StringDecryptor.decryptBytesVariant03(-559230238, 1319587316, new byte[]{}) + domain + StringDecryptor.decryptBytesVariant11(932171009, 423211737, 1986456953, new byte[]{}, -1024097556), false);

                FormManager ftm = getOnlyParentFormManager();

                ftm.prop.setProperty(key,value);

                ftm.prop.store(ostream,null);
                ostream.close();
            }
            catch(UnsupportedEncodingException ex)
            {
                ex.printStackTrace();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Reloads the file into the shared Properties before reading, so values written by other forms
     * are seen. Returns the default constant when the file cannot be opened or reading fails, and
     * Properties.getProperty's null when the key is missing.
     */
    public String getCtlProperty(String key)
    {

        FileIOUtil util = FileIOUtil.getInstance(activity);
        if (util != null)
        {
            InputStream istream = util.getInputStreamFromSD(StringDecryptor.decryptBytesVariant03(-559230238, 1319587316, new byte[]{}) + domain + StringDecryptor.decryptBytesVariant11(932171009, 423211737, 1986456953, new byte[]{}, -1024097556));
            if (istream != null)
            {
                try
                {
                    getOnlyParentFormManager().prop.load(istream);

                    istream.close();
                    return getOnlyParentFormManager().prop.getProperty(key);
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }

            }
        }
        return StringDecryptor.decryptBytesVariant01(new byte[0], 1332830044, -303727170);
    }
    @Override
    public void changeItemCodeInForms(String ctrlType, Object objInfo) {
        super.changeItemCodeInForms(ctrlType, objInfo);
    }
}
