/*
 * Hosts the form engine on Android. onCreate builds a root FrameLayout and loads server addresses
 * from an assets file into static fields of the session and client libraries. It then runs a fixed
 * series of named start-up steps, each guarded so that a RuntimeException is logged and noted in
 * the started list while the remaining steps still run. The last steps load the start screen into
 * the root view and open the trading session, whose notifier chains the handshake, the real-time
 * alarm, the version session and the update check. Forms, controls and services reply through the
 * IMainViewInterface methods, which mostly post Messages to a main-looper Handler;
 * handleHostMessage dispatches them and passes unclaimed ones to FormHost.
 */
package com.evsario.corelib;

import android.graphics.Point;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.baseintrf.IMainViewInterface;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.AppDefineManager;
import com.evsario.corelib.shared.InterestManager.InterestDataManager;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.MenuManager;
import com.evsario.corelib.shared.data.OpenScriptInfo;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.AppUtil;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.SmsBroadcastReceiver;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.Util;
import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.agent.NTPAgentService;
import com.selsaren.yuanta.manager.SpinpadManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The start of the corelib: the host Activity that the form engine, the controls and the
 * services report to. It runs the start-up sequence, opens the first screen, connects the
 * session and handles the messages that forms send to the host.
 */
public class MainActivity extends BaseActivity implements IMainViewInterface {
    private static final String TAG = "MainActivity";

    /** Form size the screen files are laid out for (vertical and horizontal). */
    public static final int FORM_VERT_WIDTH = 360, FORM_VERT_HEIGHT = 640;
    public static final int FORM_HORZ_WIDTH = 640, FORM_HORZ_HEIGHT = 360;

    /** The server settings read at start (assets/servers.properties). */
    public static final Properties serverSettings = new Properties();

    /** What the start-up ran, in order, with the steps that failed. */
    private final List<String> started = new ArrayList<>();

    /**
     * Root container created in onCreate. The start form's layout is added to it, and it also
     * serves as the host view from getView and as the secure keypad layout.
     */
    private FrameLayout rootView;
    /** SMS code auto-fill (SmsBroadcastReceiver) and screen on/off (AppUtil), registered at start. */
    SmsBroadcastReceiver smsReceiver;
    /**
     * Set by the app state step and passed to AppUtil.releaseScreenStateReceiver in onDestroy; it
     * is still null there if that step threw before assigning it.
     */
    AppUtil.$ScreenStateReceiver screenStateReceiver;
    /**
     * The form shown in rootView, set by openFirstScreen or setMainForm. It stays null until the
     * first screen loads, which is why the forwarding methods below check it.
     */
    private FormManager mainForm;
    /**
     * Raw screen coordinates of the latest touch, updated in dispatchTouchEvent. getLastTouchPos
     * returns this same mutable Point, not a snapshot.
     */
    private final Point lastTouchPos = new Point();
    /**
     * Every host message runs on the main thread through handleHostMessage, whatever thread posts
     * it; a true return marks the message as consumed.
     */
    private final Handler msgHandler = new Handler(Looper.getMainLooper(), this::handleHostMessage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view must be the content view before startUp runs, because openFirstScreen adds
        // the start form into it.
        rootView = new FrameLayout(this);
        setContentView(rootView);
        // Server settings come before start-up because later steps, such as simple auth and the
        // trading session, read the SessionInfo fields filled here.
        applyServerSettings();
        startUp();
    }

    /** Points every server the code names at the address that the setting gives. */
    void applyServerSettings() {
        try (InputStream in = getAssets().open("servers.properties")) {
            serverSettings.load(in);
        } catch (Exception e) {
            Log.e(TAG, "servers.properties", e);
        }
        String host = serverSettings.getProperty("host", "127.0.0.1");
        SessionInfo.ms_strServerIP = host;
        SessionInfo.ms_strFormServerIP = host;
        SessionInfo.ms_strVerServerIP = host;
        // Integer.parseInt throws NumberFormatException on non-numeric port text, and nothing here
        // catches it, so onCreate ends before startUp.
        SessionInfo.ms_nServerPort = Integer.parseInt(serverSettings.getProperty("trading.port", "21000"));
        SessionInfo.ms_nVerServerPort = Integer.parseInt(serverSettings.getProperty("version.port", "9010"));
        SessionInfo.ms_nFormServerPort = Integer.parseInt(serverSettings.getProperty("formserver.port", "9010"));
        kr.co.zenvenix.vguard2.VGuard.hostIP = serverSettings.getProperty("vguard.host", host);
        kr.co.zenvenix.vguard2.VGuard.hostPort = Integer.parseInt(serverSettings.getProperty("vguard.port", "18480"));
        kr.co.zenvenix.vguard2.VGuard.hostClosureSSLPort = Integer.parseInt(serverSettings.getProperty("vguard.sslport", "18481"));
        com.zalrira.pushagent.service.PushSettings.serverAddress = serverSettings.getProperty("push.server", "");
        SessionInfo.SPAD_SVR = serverSettings.getProperty("spinpad.url", "http://" + host + ":18470/spinpad/");
        com.pririra.launcher.LauncherLinker.serverUrl = serverSettings.getProperty("launcher.server", "http://" + host + ":18490");
        com.lumensoft.icrp.KSICRProtocol.relayHost = serverSettings.getProperty("cert.relay.host", host);
        com.lumensoft.ks.KSCmp.serverHost = serverSettings.getProperty("cert.issue.host", host);
        com.dalronia.certmanager.BillActivity.BILL_URL_MAIN = serverSettings.getProperty("bill.url", "http://" + host + ":18500/mo/bill/req.jsp");
        // The test bill URL gets the same address, so both bill modes reach the configured
        // bill.url.
        com.dalronia.certmanager.BillActivity.BILL_URL_TEST = com.dalronia.certmanager.BillActivity.BILL_URL_MAIN;
    }

    /**
     * Runs one start-up step. On success it adds the step's name to started; on a RuntimeException
     * it adds the name followed by ": failed (exception)", and the steps after it still run.
     * Checked exceptions must be wrapped first, as openTradingSession does with
     * IllegalStateException.
     */
    private void step(String name, Runnable run) {
        try {
            run.run();
            started.add(name);
        } catch (RuntimeException e) {
            Log.e(TAG, name, e);
            started.add(name + ": failed (" + e + ")");
        }
    }

    /** The start-up that nothing else in the corelib calls. */
    void startUp() {
        // Order matters where a step reads what an earlier one set. The display step registers
        // this activity as the main view before any form is built, and controls are registered
        // before the first screen loads.
        step("display", () -> {
            Util.initDisplayInfo(this);
            Util.setIMainView(this);
            Util.setFormScaleInfo(FORM_VERT_WIDTH, FORM_VERT_HEIGHT, FORM_HORZ_WIDTH, FORM_HORZ_HEIGHT);
        });
        step("resources", () -> {
            FileIOUtil.initialize(this);
            ResourceManager.initInstance(this);
        });
        step("session info", SessionInfo::initSession);
        step("config", () -> ConfigUtil.initConfig(this));
        step("connection info", () -> {
            SystemUtil.initConnectionInfo(this);
            SystemUtil.initSystemInfo(this, SystemUtil.getConnMediaCode());
        });
        step("app define", () -> AppDefineManager.getInstance().init(this));
        step("link data", () -> {
            LinkData.initLinkData();
            LinkData.loadItemHistory(this);
            LinkData.loadRecentItem(this);
            LinkData.setSystemInfo();
        });
        step("accounts", () -> AccntManager.initManager(this));
        step("menus", () -> MenuManager.init(this));
        step("watch-list", () -> {
            IntrManager.getInstance().initManager();
            IntrManager.getInstance().ReadFileIntrInfo(this);
            InterestDataManager.getInstance().initDataManager();
            InterestDataManager.getInstance().loadDataManager();
        });
        step("certificates", () -> com.evsario.corelib.security.CertManager.initializeLib(this));
        step("item master", () -> com.evsario.corelib.shared.ItemMaster.ItemMaster.startLoad(this));
        // Registers for the agent's device-id and message-id broadcasts before starting its
        // service, so the first ids it sends are not missed.
        step("push agent", () -> {
            // the agent's relayed device id and registration id go where ConfigUtil reads them
            android.content.IntentFilter pushIds = new android.content.IntentFilter(NTPAgent.$INTENT.ACTION_SVC_DVCID);
            pushIds.addAction(NTPAgent.$INTENT.ACTION_SVC_MID);
            android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    if (NTPAgent.$INTENT.ACTION_SVC_DVCID.equals(intent.getAction()))
                        ConfigUtil.setPushDvcId(intent.getStringExtra(NTPAgent.$INTENT.EXTRA_STR_did));
                    else
                        ConfigUtil.setPushRegIdFromLib(intent.getStringExtra(NTPAgent.$INTENT.EXTRA_STR_mid));
                }
            };
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps these broadcasts to senders
            // inside the app; older versions use the overload without flags.
            if (android.os.Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, pushIds, RECEIVER_NOT_EXPORTED);
            else registerReceiver(receiver, pushIds);
            NTPAgentService.start(this, new android.content.Intent(this, NTPAgentService.class), TAG);
        });
        step("simple auth", () -> SpinpadManager.getInstance().setBaseUrl(SessionInfo.SPAD_SVR));
        step("app state", () -> {
            AppUtil.initAppInfo(getClass().getName());
            AppUtil.setAppStatusActivated();
            screenStateReceiver = AppUtil.initScreenStateReceiver(this);
        });
        step("sms code", () -> {
            SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
            // Registered with the SmsRetriever send permission, so only a sender that holds it can
            // deliver. It is exported because that sender is outside the app.
            registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
            // Assigned only after registration succeeds, so onDestroy unregisters only a receiver
            // that is actually registered.
            smsReceiver = receiver;
            AppUtil.startSmsRetriever(this);
        });
        step("vaccine", () -> {
            // Runs unless the auto-vaccine setting is false, and a missing setting counts as true.
            // The results come back on msgHandler, where VaccineManager.describe recognises them.
            if (ConfigUtil.getBoolean(ConfigUtil.MAIN_COMMON_AUTO_VACCINE, true))
                com.evsario.corelib.security.VaccineManager.startVaccine(this, msgHandler);
        });
        step("controls", FormFactory::initControl);
        // A start screen that fails to load is recorded as failed, and the trading session still
        // opens.
        step("first screen", this::openFirstScreen);
        step("trading session", this::openTradingSession);
        step("network state watch", () -> com.evsario.corelib.net.session.NetStateReceiver.startNetStateReceiver(this));
    }

    /**
     * Session events of the trading (EXECSVR) and version (VERSVR) sessions: the trading connect
     * requests the secure-channel handshake, starts the global real-time alarm and opens the
     * version session, whose connect starts the update check.
     */
    final com.evsario.corelib.net.session.SessionNotifier sessionNotifier = new com.evsario.corelib.net.session.SessionNotifier() {
        // A result of 0 means success; any other result is only recorded. The session name, read
        // from the SocketSession passed as obj, picks the follow-up, and any other obj gives an
        // empty name that matches neither branch.
        @Override
        public void onConnected(int result, Object obj) {
            String name = obj instanceof com.evsario.corelib.net.session.SocketSession
                    ? ((com.evsario.corelib.net.session.SocketSession) obj).getName() : "";
            started.add("session " + name + " connected: " + result);
            if (result != 0) return;
            if ("EXECSVR".equals(name)) {
                m_isConnected = true;
                // The handshake is requested only when SessionInfo.ms_isSessionHandShake is set.
                // Each follow-up is its own step, so one failure does not stop the others and each
                // outcome lands in started.
                if (SessionInfo.ms_isSessionHandShake)
                    step("handshake", () -> com.evsario.corelib.net.session.NetSessionStandAlone.getInstance().requestHandShaking());
                step("real-time alarm", () -> com.evsario.corelib.net.MainRealProc.getInstance().setRealAlarm(true));
                step("version session", () -> {
                    try {
                        // Passing this notifier makes the version session's connect come back to
                        // onConnected under the name VERSVR.
                        com.evsario.corelib.net.session.NetSessionStandAlone.getInstance().connectVerSession(
                                SessionInfo.ms_strVerServerIP, SessionInfo.ms_nVerServerPort, this);
                    } catch (Exception e) {
                        // Wrapped so that step records the checked exception as a failure.
                        throw new IllegalStateException(e);
                    }
                });
            } else if ("VERSVR".equals(name)) {
                step("update check", () -> {
                    // The processor gets the standalone net session and is initialised before
                    // startUpdate. Its progress and error messages come back to handleHostMessage.
                    com.evsario.corelib.update.UpdateProcessor up = com.evsario.corelib.update.UpdateProcessor.getInstance(MainActivity.this);
                    up.setNetSession(com.evsario.corelib.net.session.NetSessionStandAlone.getInstance());
                    up.initUpdateProcessor();
                    up.startUpdate();
                });
            }
        }

        @Override
        public void onDisconnected(int result, Object obj) {
            // Clears the connected flag for any session that drops, including the version session,
            // because the name is not checked here.
            m_isConnected = false;
            started.add("session disconnected: " + result);
        }

        @Override
        public void onMessage(int code, Object body) {
            // Session messages are only recorded, by code.
            started.add("session message: " + code);
        }
    };

    /** Opens the trading session (security on) against the address the setting gives, with the global TR and real-time processors. */
    void openTradingSession() {
        // Runs both at start-up and on every network reconnect message, so the session and the TR
        // and real-time processors are initialised again each time before connecting.
        com.evsario.corelib.net.session.NetSessionStandAlone.initNetSession(this, true);
        com.evsario.corelib.net.MainTranProc.initInstance(this);
        com.evsario.corelib.net.MainRealProc.initInstance(this);
        try {
            com.evsario.corelib.net.session.NetSessionStandAlone.connectSession(SessionInfo.ms_strServerIP, SessionInfo.ms_nServerPort, sessionNotifier);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the start screen that the settings name. */
    void openFirstScreen() {
        // The start screen name comes from ConfigUtil. A null form means the screen could not be
        // loaded, and throwing lets step record the failure with the screen name.
        String screen = ConfigUtil.getCurrentStartScreen();
        mainForm = FormFactory.getFormManagerWithLoad(this, null, null, screen, "");
        if (mainForm == null) {
            throw new IllegalStateException("start screen '" + screen + "' not loaded");
        }
        InterestDataManager.getInstance().formMgr = mainForm;
        rootView.addView(mainForm.getLayout());
        // The posted task captures the current form, because setMainForm may replace mainForm
        // before the task runs.
        final FormManager form = mainForm;
        // Posted so it runs after layout, when rootView has its measured size; before that,
        // getWidth and getHeight return 0. Mode 0 is the index that controls use for the vertical
        // layout, as in CtlChkButton.setLayoutVert.
        rootView.post(() -> {
            form.getLayout().changeFormSize(rootView.getWidth(), rootView.getHeight());
            form.changeLayoutMode(0);
        });
    }

    /** Keeps what the user changed: item history and watch-list. */
    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop, not only on exit, so the changes are kept if the process is later
        // killed in the background.
        LinkData.saveItemHistory(this);
        LinkData.saveRecentItem(this);
        IntrManager.getInstance().WriteFileIntrInfo(this);
    }

    @Override
    protected void onDestroy() {
        // smsReceiver is null when the sms code step failed; unregisterReceiver would throw on a
        // receiver that was never registered.
        if (smsReceiver != null) unregisterReceiver(smsReceiver);
        AppUtil.releaseScreenStateReceiver(this, screenStateReceiver);
        AppUtil.setAppStatusClosed();
        super.onDestroy();
    }

    /**
     * Returns the live list itself, so callers also see entries added later.
     */
    public List<String> getStarted() {
        return started;
    }

    public FormManager getMainForm() {
        return mainForm;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch, so any handler of this event reads its own position from
        // getLastTouchPos.
        lastTouchPos.set((int) ev.getRawX(), (int) ev.getRawY());
        return super.dispatchTouchEvent(ev);
    }

    // ---- host messages -------------------------------------------------------------------

    @Override
    public Handler getMsgHandler() {
        return msgHandler;
    }

    /** Screens, dialogs and popups that forms open and close through the host (FormHost). */
    final FormHost formHost = new FormHost(this);

    /**
     * Lets other code replace the main form; triggerEvent, postLinkData and the string sendMessage
     * then target the new one.
     */
    void setMainForm(FormManager fm) {
        mainForm = fm;
    }

    @Override
    public void openCommonDialog(String openName, String param, String position, FormManager form) {
        formHost.openCommonDialog(openName, param, position, form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each known request code goes to its owner, and PermissionManager receives every result
        // whatever the code.
        if (requestCode == FormHost.REQUEST_VOICE_SEARCH) formHost.onVoiceResult(resultCode, data);
        // secure keypad (KeySecManager.showTransKeyEditForm) and the app-settings return of PermissionManager
        if (requestCode == com.evsario.corelib.security.KeySecManager.REQUEST_TRANSKEY_ACTITIVY_EDIT_FORM) {
            // RESULT_OK passes the keypad data on. Any other result, including a cancel by the
            // back key, calls the cancel handler.
            if (resultCode == RESULT_OK) com.evsario.corelib.security.KeySecManager.procTransKeyEditForm(data);
            else com.evsario.corelib.security.KeySecManager.procTransKeyEditCancel();
        }
        com.evsario.corelib.security.PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.evsario.corelib.security.PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Handles what forms, controls and services send the host. */
    boolean handleHostMessage(Message msg) {
        // Branches are tried in order and the first match wins. Unclaimed messages go to FormHost,
        // and false means nothing handled them, since the plain Handler adds no handling of its
        // own.
        if (msg.what == MsgUtil.MESSAGE_NETWORK_RECONNECT) {
            // network state change (NetStateReceiver): reconnect the trading session
            started.add("network changed: reason " + msg.arg1);
            // Reopens the session through step, so a failed reconnect is recorded rather than
            // thrown into the looper.
            step("trading session", this::openTradingSession);
            return true;
        }
        // && binds before ||, so this matches the update range inclusive at both ends, or the
        // single code 400.
        if (msg.what >= MsgUtil.MESSAGE_UPDATE_PROGRESS && msg.what <= MsgUtil.MESSAGE_UPDATE_APP_MANUAL || msg.what == 400) {
            // update progress and errors (UpdateProcessor), global real-time alarm (MainRealProc)
            started.add("message " + msg.what + ": " + msg.arg1);
            return true;
        }
        // A non-null description marks the message as the vaccine's; it is recorded and consumed.
        String vaccine = com.evsario.corelib.security.VaccineManager.describe(msg);
        if (vaccine != null) {
            started.add(vaccine);
            return true;
        }
        if (msg.what == MsgUtil.MESSAGE_CERT_EVENT_EX && msg.obj instanceof List) {
            // result of a certificate command (CertManager.RequestCertCommand): [text, the FormManager that asked]
            List<?> result = (List<?>) msg.obj;
            // A result without the requesting form in slot 1 is still consumed, only not
            // delivered.
            if (result.size() > 1 && result.get(1) instanceof FormManager)
                ((FormManager) result.get(1)).onCertEvent(String.valueOf(result.get(0)), "", "");
            return true;
        }
        if (formHost.handle(msg)) return true;
        return false;
    }

    @Override
    public void sendMessage(int msg, int data1, int data2) {
        // Each send variant takes a pooled Message and queues it on the main-looper handler.
        // Handling therefore happens later on the main thread, even when the call is made from the
        // main thread.
        msgHandler.sendMessage(msgHandler.obtainMessage(msg, data1, data2));
    }

    @Override
    public void sendMessage(int msg, int data1, int data2, Object msgData) {
        msgHandler.sendMessage(msgHandler.obtainMessage(msg, data1, data2, msgData));
    }

    @Override
    public void sendMessage(int msg, Object obj) {
        msgHandler.sendMessage(msgHandler.obtainMessage(msg, obj));
    }

    @Override
    public void sendDelayedMessage(int msg, int data1, int data2, long delayMillis) {
        msgHandler.sendMessageDelayed(msgHandler.obtainMessage(msg, data1, data2), delayMillis);
    }

    @Override
    public void sendDelayedMessage(int msg, int data1, int data2, Object obj, long delayMillis) {
        msgHandler.sendMessageDelayed(msgHandler.obtainMessage(msg, data1, data2, obj), delayMillis);
    }

    @Override
    public void sendMessageDelayed(int msg, int delay, Object msgData) {
        // The int delay is widened to long milliseconds.
        msgHandler.sendMessageDelayed(msgHandler.obtainMessage(msg, msgData), delay);
    }

    @Override
    public void sendMessage(String targetId, String controlID, String msg) {
        // Same as the four-argument form with no data object, so the certificate command check
        // never applies.
        sendMessage(targetId, controlID, msg, null);
    }

    @Override
    public void sendMessage(String targetId, String controlID, String encodePageData, Object msgData) {
        // A FormManager as msgData marks a possible certificate command; when target and
        // parameters match, CertManager runs it and no form event fires. Otherwise the event goes
        // to the main form with encodePageData as its data, and it is dropped when no main form is
        // loaded.
        if (msgData instanceof FormManager && requestCertCommand(targetId, controlID, (FormManager) msgData)) return;
        if (mainForm != null) {
            mainForm.fireEvent(targetId, controlID, encodePageData, "");
        }
    }

    /** The target of FormManager.RequestCertCommand's message (a hidden value, as FormManager sends it). */
    static final String CERT_COMMAND_TARGET = unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 296363998, 214513926, -290427023);

    /**
     * FormManager.RequestCertCommand: command, parameter and key joined by its (hidden) format;
     * runs it in CertManager, whose answer comes back as host message 85.
     */
    boolean requestCertCommand(String targetId, String strParam, FormManager form) {
        // Any other target returns false, so sendMessage fires the event as usual. The split must
        // yield at least three parts (command, parameter, key); parts after the third are ignored,
        // and a null split is refused.
        if (!CERT_COMMAND_TARGET.equals(targetId)) return false;
        List<String> p = Util.split(strParam, com.evsario.corelib.security.CertManager.SEPARATOR);
        if (p == null || p.size() < 3) return false;
        // The answer is posted to msgHandler and reaches the requesting form through the
        // MESSAGE_CERT_EVENT_EX branch of handleHostMessage.
        com.evsario.corelib.security.CertManager.RequestCertCommand(this, p.get(0), p.get(1), p.get(2), form, msgHandler);
        return true;
    }

    @Override
    public void triggerEvent(String event, String data, String controlID) {
        if (mainForm != null) {
            mainForm.triggerEvent(event, data, controlID);
        }
    }

    @Override
    public boolean openScreenByScript(OpenScriptInfo scriptInfo) {
        // Opening is deferred: the script info is posted as MESSAGE_OPEN_SCREEN_BY_SCRIPT and,
        // having no branch of its own in handleHostMessage, reaches FormHost. True is returned
        // before the screen opens.
        sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, 0, 0, scriptInfo);
        return true;
    }

    @Override
    public void postLinkData(String postData, String postUrl, FormManager formManager) {
        if (mainForm != null) {
            // The URL comes first and the data second, in the order onLinkData takes them, which
            // is the reverse of this method's parameters.
            mainForm.onLinkData(postUrl, postData, formManager);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getCaptionBarHeight() {
        // This host has no caption or menu bar, so both heights are 0 and forms lay out against
        // the full root view.
        return 0;
    }

    @Override
    public int getMenuBarHeight() {
        return 0;
    }

    @Override
    public Point getLastTouchPos() {
        return lastTouchPos;
    }

    @Override
    public RelativeLayout getSecKeyhelpBallonLayout() {
        // No separate help-balloon layout exists here, so callers get null.
        return null;
    }

    @Override
    public FrameLayout getSecKeyPadLayout() {
        // The secure keypad is shown over the root view.
        return rootView;
    }

    @Override
    public void setViewLayerType(View coverMapView, int layerType) {
        // A null paint applies the layer type with the default paint.
        coverMapView.setLayerType(layerType, null);
    }
}
