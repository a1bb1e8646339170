/*
 * Tests FIDO registration and login handling in FidoManager with no server. reqFidoJoin reports
 * failure when it sends, so each step's server answer is made by FidoTrs from the request bytes
 * and given to the receiver class that the send would have called. start() binds
 * FidoIncomingService for the activity, cancels any job left in the singleton, clears isBound and
 * the FidoApp refusal, and records each result as "type code". A join runs DSO915001, then an
 * intent to the FIDO app, then the app's answer back through the service, then DSO915002; after
 * success, data signed with the registered key verifies with SHA256withRSA.
 */
package com.evsario.corelib.security.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.transaction.CNV7FF231;
import com.evsario.corelib.transaction.CNV7FF232;
import com.evsario.corelib.transaction.DSO915001;
import com.evsario.corelib.transaction.DSO915002;
import com.evsario.corelib.transaction.util.PB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import standin.fido.FidoApp;
import standin.fido.FidoTrs;

/**
 * FIDO registration. Sending a TR stops at a hidden value (requestData answers negative), so
 * the test starts the job, sees that stop, and then feeds the transaction the stand-in server's
 * answer to the request the job builds, as the receive path would.
 */
@RunWith(RobolectricTestRunner.class)
public class FidoJoinTest {
    MainActivity act;
    FidoManager fido;
    final List<String> results = new ArrayList<>();

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service's binder is registered for bindService, so FidoManager's bind reaches this
        // instance.
        FidoIncomingService service = Robolectric.setupService(FidoIncomingService.class);
        shadowOf(act.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(act, FidoIncomingService.class), service.onBind(null));
        fido = FidoManager.getInstance();
        // Cancels any job left on the singleton by an earlier test before the listener below is
        // set, so that result is never recorded.
        fido.sendResult(FidoManager.RESULT_CANCEL, null);
        // Makes the next job bind to the service again.
        fido.isBound = false;
        FidoApp.setRefuse(false);
        fido.setFidoResultListener((type, code, msg) -> results.add(type + " " + code));
    }

    /**
     * Runs the work posted to the main looper; the app's answers reach the listener only after
     * this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's answer to a DSO915001 made as reqFidoJoin makes it, handled by the job's listener. */
    DSO915001 askAnswered(String user) throws Exception {
        // Puts the manager in the state a join is in while waiting: JOIN, busy, and the user being
        // joined.
        fido.procType = FidoManager.$PROC_TYPE.JOIN;
        fido.isBusy = true;
        fido.joinUserId = user;
        DSO915001 ask = new DSO915001();
        // Fills the input as the join does, so that FidoTrs.answer sees the same request bytes.
        DSO915001.$INPUT in = (DSO915001.$INPUT) ask.input;
        in.hts_id = user;
        in.trm_drv_syst = FidoManager.TRM_DRV_SYST_ANDROID;
        in.trm_id = fido.getDeviceUniqueID();
        in.reg_meth_cd = FidoManager.REG_METH_DEFAULT;
        in.cert_tech_cd = FidoManager.CERT_TECH_CD;
        // The request's packet bytes go to FidoTrs.answer, and its answer replaces the packet
        // builder, so the output is parsed from that answer.
        ask.setPacketBuilder(new PB(FidoTrs.answer("DSO915001", ask.getPacketBuilder().getBytes())));
        // Gives the answer to the receiver the join uses; after this, regAskOutput is filled and
        // an intent to the FIDO app has been started.
        new FidoManager.RegAskReceiver(fido, ask).onReceived(false);
        return ask;
    }

    /** The server's answer to the DSO915002 the job makes from the FIDO app's answer. */
    void registrationAnswered(String user, Bundle app) throws Exception {
        fido.procType = FidoManager.$PROC_TYPE.JOIN;
        fido.isBusy = true;
        DSO915002 reg = new DSO915002();
        DSO915002.$INPUT in = (DSO915002.$INPUT) reg.input;
        in.hts_id = user;
        in.fido_rspn_msg = app.getString(FidoManager.KEY_RESPONSE_MSG);
        in.one_time_publ_key = app.getString(FidoManager.KEY_ONE_TIME_PUBLIC_KEY);
        // trce_no is copied from the stored DSO915001 output, so askAnswered must run before this.
        in.trce_no = fido.regAskOutput.trce_no;
        reg.setPacketBuilder(new PB(FidoTrs.answer("DSO915002", reg.getPacketBuilder().getBytes())));
        new FidoManager.RegResponseReceiver(fido, reg).onReceived(false);
    }

    @Test
    public void registrationAgainstTheStandIns() throws Exception {
        // The send fails: the return is negative, a JOIN failure is reported and the busy flag is
        // cleared.
        assertTrue(fido.reqFidoJoin("user01", "", false) < 0);
        assertEquals("JOIN " + FidoManager.RESULT_FAIL, results.get(0));
        assertFalse(fido.isBusy);

        DSO915001 ask = askAnswered("user01");
        Intent request = shadowOf(act).getNextStartedActivity();
        assertEquals(FidoManager.ACTION_FIDO_REQUEST, request.getAction());
        // The ask message from the server's answer goes unchanged to the FIDO app as an intent
        // extra.
        assertEquals(((DSO915001.$OUTPUT) ask.output).fido_reg_ask_msg, request.getStringExtra(FidoManager.EXTRA_REQUEST_MSG));
        assertEquals(44, fido.regAskOutput.fido_reg_ask_msg.length());

        // the FIDO app answers through FidoIncomingService; the DSO915002 send stops as above
        Bundle app = FidoApp.handle(act, request);
        assertNotNull(app);
        // Once the looper is idle, the app's answer has come in through the service and the join's
        // DSO915002 send has failed, giving a second JOIN failure.
        idle();
        assertEquals(2, results.size());
        assertEquals("JOIN " + FidoManager.RESULT_FAIL, results.get(1));

        // Giving the DSO915002 answer directly completes the registration that the send could not.
        registrationAnswered("user01", app);
        assertEquals("JOIN " + FidoManager.RESULT_SUCCESS, results.get(2));
        assertTrue(fido.isJoined("user01"));

        // the key made at registration signs packets of the app-security login (PacketYuanta)
        byte[] data = "packet".getBytes(StandardCharsets.UTF_8);
        Signature s = Signature.getInstance("SHA256withRSA");
        // The public key is X.509 encoded in Base64 without line breaks; a signature from
        // pkcs1Sign must verify against it.
        s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(fido.getSignPublicKey(), Base64.NO_WRAP))));
        s.update(data);
        assertTrue(s.verify(fido.pkcs1Sign(data)));
    }

    @Test
    public void forgedAnswerIsNotRegistered() throws Exception {
        askAnswered("user02");
        Intent request = shadowOf(act).getNextStartedActivity();
        // Same request with a different ask message, so the app's answer no longer matches the ask
        // the server answered.
        Intent other = new Intent(request).putExtra(FidoManager.EXTRA_REQUEST_MSG, "something else");
        registrationAnswered("user02", FidoApp.answer(other));
        assertEquals("JOIN " + FidoManager.RESULT_FAIL, results.get(results.size() - 1));
        assertFalse(fido.isJoined("user02"));
        // With no registration, pkcs1Sign has no key to use and returns null.
        assertNull(fido.pkcs1Sign(new byte[]{1}));
    }

    @Test
    public void refusedOrUnaskedAppAnswers() throws Exception {
        askAnswered("user03");
        Intent request = shadowOf(act).getNextStartedActivity();
        FidoApp.setRefuse(true);
        // The app's refusal reaches the listener as a JOIN result carrying FidoApp.RESULT_REFUSED.
        FidoApp.handle(act, request);
        idle();
        assertEquals("JOIN " + FidoApp.RESULT_REFUSED, results.get(results.size() - 1));
        int n = results.size();
        FidoApp.setRefuse(false);
        // Answering the same request again after the refusal has ended the job produces no further
        // result.
        FidoApp.handle(act, request);
        idle();
        assertEquals(n, results.size());
    }

    @Test
    public void busyUntilTimeout() {
        fido.isBusy = true;
        // While the manager is busy, reqFidoJoin returns -1 at once and reports nothing through
        // the listener.
        assertEquals(-1, fido.reqFidoJoin("user04", "", false));
        assertTrue(results.isEmpty());
        // Running the timeout task directly clears the busy flag without waiting for a timer.
        new FidoManager.BusyTimeoutTask(fido).run();
        assertFalse(fido.isBusy);
    }

    @Test
    public void loginAnswers() {
        SessionInfo.initSession();
        fido.procType = FidoManager.$PROC_TYPE.LOGIN;
        CNV7FF231.$OUTPUT user = (CNV7FF231.$OUTPUT) new CNV7FF231().output;
        user.UserId = "user05";
        // userInfo gives the login's user, and the join offered below is for that user.
        fido.userInfo = user;
        CNV7FF232.$OUTPUT out = (CNV7FF232.$OUTPUT) new CNV7FF232().output;

        // not registered: reported, then joining is offered for the login's user
        out.RspnCd = FidoManager.RSPN_NOT_REGISTERED;
        fido.handleCNV7FF232Output(out, FidoManager.RESULT_SUCCESS);
        assertEquals("LOGIN " + FidoManager.RSPN_NOT_REGISTERED, results.get(0));
        assertTrue(fido.isPending);
        // Confirming the dialog starts a join whose send fails as above; the failure is reported
        // as AUTOJOIN and ends the pending state.
        new FidoManager.AutoJoinConfirmListener(fido).onClick(new android.app.Dialog(act), 0);
        assertEquals("AUTOJOIN " + FidoManager.RESULT_FAIL, results.get(1));
        assertFalse(fido.isPending);

        fido.procType = FidoManager.$PROC_TYPE.LOGIN;
        // A success response code completes the login and marks the session as a FIDO login.
        out.RspnCd = FidoManager.RESULT_SUCCESS;
        fido.handleCNV7FF232Output(out, FidoManager.RESULT_SUCCESS);
        assertEquals("LOGIN " + FidoManager.RESULT_SUCCESS, results.get(2));
        assertTrue(SessionInfo.isFidoLogin());
    }
}
