/*
 * Drives the simple-auth client end to end against a local SpinpadServer. SpinpadManager sends
 * requests as a screen would, await collects each result, and pushFor fetches the push the server
 * queued and parses it into PushInfo. Every test depends on two pieces of shared state: the
 * certificate store root, set as a system property, and the base URL on the SpinpadManager
 * singleton. setUp must run before any request, and tearDown undoes both. The main test joins,
 * checks the join, authenticates, changes the PIN and logs in again. The others cover key and
 * token checks and error codes.
 */
package com.selsaren.yuanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalronia.securedata.SecureData;
import com.lumensoft.ks.KSCertificateManager;
import com.lumensoft.ks.TestCertStore;
import com.selsaren.yuanta.common.SpadCertUtil;
import com.selsaren.yuanta.common.SpadUtil;
import com.selsaren.yuanta.data.PushInfo;
import com.selsaren.yuanta.manager.SpinpadManager;
import com.selsaren.yuanta.net.res.BaseResponse;
import com.selsaren.yuanta.net.res.ResultResponse;
import com.selsaren.yuanta.net.res.ResultResponseEX;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.spinpad.SpinpadServer;

/** The simple-auth client against the loopback stand-in, through SpinpadManager as a screen calls it. */
@RunWith(RobolectricTestRunner.class)
public class SpinpadTest {
    private static final String CUS_NO = "1000123";
    private static final String PUSH_TOKEN = "push-token-0123456789abcdefABCDEF";
    private static final String CERT_PWD = "cert-pass-1";

    /**
     * A fresh folder per test keeps certificates put by one test out of another.
     */
    @Rule public TemporaryFolder store = new TemporaryFolder();
    private final SpinpadServer server = new SpinpadServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Set before anything touches certificates, and cleared in tearDown so later tests in the
        // same JVM don't see this root.
        System.setProperty("ks.store.root", store.getRoot().getPath());
        context = RuntimeEnvironment.getApplication();
        // start(0) and baseUrl() are used together, so the manager points at whatever port the
        // server took.
        server.start(0);
        // The singleton keeps its base URL between tests, so each setUp points it at the server
        // started for that test.
        SpinpadManager.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ks.store.root");
    }

    /** Runs a request and waits until the listener has its result (Volley delivers on the main looper). */
    private static BaseResponse await(java.util.function.Consumer<com.selsaren.yuanta.manager.SpadListener> call) throws Exception {
        AtomicReference<BaseResponse> result = new AtomicReference<>();
        // The method reference serves as the listener, so a delivered BaseResponse lands straight
        // in the reference.
        call.accept(result::set);
        // Robolectric runs posted main-looper work only when idled. Each round idles, then sleeps
        // 10 ms while the network thread works, so 500 rounds bound the wait at about 5 seconds.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    private PushInfo pushFor(String usedType) throws Exception {
        BaseResponse push = await(l -> SpinpadManager.getInstance().reqPush(context, CUS_NO, usedType, l));
        assertEquals(BaseResponse.CD_OK, push.resCode);
        // The queued push is put under the "spinpad" extra so that parsePushInfo reads it through
        // the same Intent path a real delivery takes.
        Intent intent = new Intent().putExtra("spinpad", server.takePush(CUS_NO));
        return PushInfo.parsePushInfo(intent);
    }

    @Test
    public void joinThenAuthThenPasswordChange() throws Exception {
        // The certificate starts under the NPKI label with a known password, which the join needs
        // in order to re-protect it.
        TestCertStore.put(context, "NPKI", CERT_PWD);
        String joinToken = server.issueToken(CUS_NO, SpinpadManager.USED_TYPE_REGIST);
        SecureData certPwd = new SecureData();
        certPwd.setData(CERT_PWD.getBytes());

        BaseResponse join = await(l -> SpinpadManager.getInstance().procJoinEX(context, CUS_NO, "135790", certPwd,
                TestCertStore.SERIAL, "1", joinToken, PUSH_TOKEN, l));
        // resMsg is the assertion message, so a failure shows the server's text.
        assertEquals(join.resMsg, BaseResponse.CD_OK, join.resCode);
        assertTrue(SpadUtil.hasLocalData(context));
        // the certificate now stands under the SPINPAD label with the server-derived password
        String spinpadPwd = ((ResultResponseEX) join).certPwd;
        assertEquals(0, SpadCertUtil.checkCertPWDinLabel(context, TestCertStore.SERIAL, spinpadPwd, "SPINPAD"));

        BaseResponse checkJoin = await(l -> SpinpadManager.getInstance().reqCheckJoin(context, CUS_NO, l));
        assertEquals(BaseResponse.CD_OK, checkJoin.resCode);

        PushInfo login = pushFor(SpinpadManager.USED_TYPE_LOGIN);
        assertEquals(SpinpadManager.USED_TYPE_LOGIN, login.auth_type);
        // "000000" differs from the PIN 135790 set at join, so the server answers CD_INV_PW with
        // passFail "1".
        BaseResponse wrong = await(l -> SpinpadManager.getInstance().SpinpadAuth(context, "000000", login, l));
        assertEquals(BaseResponse.CD_INV_PW, wrong.resCode);
        assertEquals("1", ((ResultResponse) wrong).passFail);
        BaseResponse auth = await(l -> SpinpadManager.getInstance().SpinpadAuth(context, "135790", login, l));
        assertEquals(BaseResponse.CD_OK, auth.resCode);

        PushInfo change = pushFor(SpinpadManager.USED_TYPE_CHANGE_PWD);
        // The PIN change presents the current SPINPAD certificate password and gets a new one
        // back, which the next check must accept.
        BaseResponse changed = await(l -> SpinpadManager.getInstance().reqProcChangePasswordEX(context, CUS_NO, "246802",
                PUSH_TOKEN, spinpadPwd, TestCertStore.SERIAL, change, l));
        assertEquals(changed.resMsg, BaseResponse.CD_OK, changed.resCode);
        String newCertPwd = ((ResultResponseEX) changed).certPwd;
        assertEquals(0, SpadCertUtil.checkCertPWDinLabel(context, TestCertStore.SERIAL, newCertPwd, "SPINPAD"));

        // A fresh login push is fetched, and only the new PIN 246802 is used to authenticate.
        PushInfo relogin = pushFor(SpinpadManager.USED_TYPE_LOGIN);
        assertEquals(BaseResponse.CD_OK, await(l -> SpinpadManager.getInstance().SpinpadAuth(context, "246802", relogin, l)).resCode);
    }

    /**
     * Repeats the join from the main test for tests that only need a joined state.
     */
    private void join() throws Exception {
        TestCertStore.put(context, "NPKI", CERT_PWD);
        String joinToken = server.issueToken(CUS_NO, SpinpadManager.USED_TYPE_REGIST);
        SecureData certPwd = new SecureData();
        certPwd.setData(CERT_PWD.getBytes());
        assertEquals(BaseResponse.CD_OK, await(l -> SpinpadManager.getInstance().procJoinEX(context, CUS_NO, "135790",
                certPwd, TestCertStore.SERIAL, "1", joinToken, PUSH_TOKEN, l)).resCode);
    }

    @Test
    public void requestsAreSignedWithTheTokenKeys() throws Exception {
        join();
        // the stored CT ID opens only with the join's key, which the push hands back as idKey
        PushInfo otherKey = pushFor(SpinpadManager.USED_TYPE_LOGIN);
        // A different 16-character key must fail to open the stored CT ID, which gives
        // CD_INV_CTID.
        otherKey.crypto_k = "0123456789abcdef";
        assertEquals(BaseResponse.CD_INV_CTID,
                await(l -> SpinpadManager.getInstance().SpinpadAuth(context, "135790", otherKey, l)).resCode);
        // an auth token the server never handed out is refused
        PushInfo forged = pushFor(SpinpadManager.USED_TYPE_LOGIN);
        // Dropping the first character and appending "x" keeps the length but yields a token the
        // server never issued.
        forged.auth_token = forged.auth_token.substring(1) + "x";
        assertEquals(BaseResponse.CD_INV_TOKEN,
                await(l -> SpinpadManager.getInstance().SpinpadAuth(context, "135790", forged, l)).resCode);
    }

    @Test
    public void errorCodes() throws Exception {
        // input checks answer -1 before any request; no local app id answers CD_NO_APP_ID
        BaseResponse noCus = await(l -> SpinpadManager.getInstance().reqCheckJoin(context, "", l));
        assertEquals(-1, noCus.resCode);
        // This test never joined, so no app id is stored locally.
        assertEquals(BaseResponse.CD_NO_APP_ID,
                await(l -> SpinpadManager.getInstance().reqCheckJoin(context, CUS_NO, l)).resCode);
        // an unreachable server reports the network failure
        SpadUtil.setAppID(context, "app");
        SpadUtil.setCTID(context, "ct");
        server.stop();
        BaseResponse down = await(l -> SpinpadManager.getInstance().reqCheckJoin(context, CUS_NO, l));
        // Either code is accepted for the failure, so the assertion doesn't depend on which of the
        // two the failure path reports.
        assertTrue(down.resCode == -1 || down.resCode == BaseResponse.CD_NO_RESPONSE);
        // Restarting leaves a running server for tearDown to stop.
        server.start(0);
    }
}
