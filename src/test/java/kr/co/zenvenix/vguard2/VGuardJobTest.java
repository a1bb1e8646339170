/*
 * Starts VGuard through VaccineManager with the host, ports, auth key and VGuardReporter's status
 * URL all pointed at a local UpdateServer. It then checks the messages the host handler receives
 * and the status report the server records. These static fields outlive the test, so tearDown
 * stops the server, resets AuthKey and writes the saved statusUrl back.
 */
package kr.co.zenvenix.vguard2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.evsario.corelib.security.VaccineManager;
import com.evsario.corelib.util.MsgUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.vguard.UpdateServer;

/**
 * VaccineManager starts VGuard as MainActivity's start-up does; engine load, update, licence
 * check refused and reported, each step relayed to the host handler. The status URL's scheme and
 * path are hidden (const_.S3), so the test points that field at the update-server stand-in, as the
 * setting does for the host and ports.
 */
@RunWith(RobolectricTestRunner.class)
public class VGuardJobTest {
    private UpdateServer server;
    /**
     * Holds the field's value from before the test so tearDown can restore it.
     */
    private Object statusUrl;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        VGuard.AuthKey = "";
        setStatic(VGuardReporter.class, "statusUrl", statusUrl);
    }

    /**
     * Uses reflection because the target field is private and static; null stands in for the
     * instance.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void startUpdateAndRefusedLicenceReachTheHost() throws Exception {
        server = UpdateServer.start(0, 0);
        VGuard.hostIP = "127.0.0.1";
        VGuard.hostPort = server.port();
        VGuard.hostClosureSSLPort = server.sslPort();
        VGuard.AuthKey = "test-key";
        Field url = VGuardReporter.class.getDeclaredField("statusUrl");
        url.setAccessible(true);
        statusUrl = url.get(null);
        setStatic(VGuardReporter.class, "statusUrl", "http://127.0.0.1:" + server.port() + "/status");

        List<int[]> received = new ArrayList<>();
        // Each message is recorded as a (what, arg1) pair in arrival order. Returning true marks
        // it handled.
        Handler host = new Handler(Looper.getMainLooper(), (Message m) -> {
            received.add(new int[] {m.what, m.arg1});
            return true;
        });
        Context context = RuntimeEnvironment.getApplication();
        // Waits up to 60 seconds for the start-up thread. The messages it posts are then delivered
        // by idling the main looper.
        VaccineManager.startVaccine(context, host).join(60000);
        shadowOf(Looper.getMainLooper()).idle();

        // engine 3: no asset matches the (hidden) engine names; update 0 and licence refused: the
        // data directory ends in a hidden suffix, so every file name is refused as outside it and
        // the file list is never asked for
        assertEquals(4, received.size());
        assertEquals(MsgUtil.MESSAGE_RUN_VACCINE, received.get(0)[0]);
        assertEquals(3, received.get(0)[1]);
        assertEquals(MsgUtil.MESSAGE_UPDATE_VACCINE, received.get(1)[0]);
        assertEquals(0, received.get(1)[1]);
        assertEquals(MsgUtil.MESSAGE_CHECK_VACCINE, received.get(2)[0]);
        assertEquals(0, received.get(2)[1]);
        assertEquals(MsgUtil.MESSAGE_FINISH_VACCINE, received.get(3)[0]);
        // The server saw only the status request, so no file list or download was ever asked for.
        assertEquals("[STATUS]", server.requests.toString());

        // Only the latest report is checked, which is the one carrying the refused licence.
        Map<String, String> report = server.reports.get(server.reports.size() - 1);
        assertEquals("test-key", report.get("KEY"));
        assertEquals("FAIL:license not authorized", report.get("RES"));
        assertEquals(context.getPackageName(), report.get("PKG"));
    }
}
