/*
 * Robolectric tests of FCCIntentService. setUp starts a local registration server on a free port
 * and points LauncherLinker.serverUrl at it. It then builds a LauncherLinker whose listener
 * appends "code message" to results, so results records every outcome the service reports. handle
 * builds the intent service and runs its handling directly on the test thread. The tests cover a
 * registration that the licence check refuses, error extras and an unreachable server, the
 * call-request popup, and the notification receiver.
 */
package com.pririra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.pririra.launcher.fcc.FCCServicePopUp;
import com.stealien.const_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.PreferenceStore;
import app.core.TextHolder;
import standin.launcher.RegistrationServer;

/** Call-request registration (licence check in force), popup and notification. */
@RunWith(RobolectricTestRunner.class)
public class FCCIntentServiceTest {
    private RegistrationServer server;
    private final List<String> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so url() can only be read after start.
        server = RegistrationServer.start(0);
        LauncherLinker.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        // the app links the launcher with its listener
        new LauncherLinker(app, (code, message) -> results.add(code + " " + message));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void handle(Intent intent) {
        // create followed by handleIntent runs the service's work synchronously, so results are
        // ready as soon as it returns.
        Robolectric.buildIntentService(FCCIntentService.class, intent).create().handleIntent();
    }

    private static Intent register() {
        // The registration action with a token extra, built from the same encoded constants that
        // the service reads.
        return new Intent(TextHolder.xorDecode(const_.S1(157))).putExtra(TextHolder.xorDecode(const_.S1(154)), "fcc-token");
    }

    @Test
    public void registrationEndsWithTheLicenceServersRefusal() {
        handle(register());
        // Exactly one result: the registration-fail code with its message.
        assertEquals(List.of(PririraConstants.PRIRIRA_RESULT_CODE_REGISTRATION_FAIL + " " + PreferenceStore.decodeText(const_.S1(153))), results);
        // the licence was asked for, and nothing was registered
        assertEquals(List.of("GET /licence "), server.requests());
    }

    @Test
    public void googleErrorsAndAnUnreachableLicenceServerAreReported() {
        // The first two calls carry error extras; the third comes after the server is stopped.
        handle(register().putExtra(PreferenceStore.decodeText(const_.S1(143)), "SERVICE_NOT_AVAILABLE"));
        handle(register().putExtra(PreferenceStore.decodeText(const_.S1(147)), "1"));
        server.stop();
        handle(register());
        // The codes arrive in call order: -219 and -218 for the two error extras, -102 for the
        // unreachable server.
        assertEquals(List.of(-219, -218, -102), codes());
        // None of the three calls produced a request on the server.
        assertTrue(server.requests().isEmpty());
    }

    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (String r : results) {
            // The code is the text before the first space; the message after it can contain spaces
            // of its own.
            codes.add(Integer.parseInt(r.substring(0, r.indexOf(' '))));
        }
        return codes;
    }

    /** A call-request message opens the popup, which stops at its layout, whose name is hidden. */
    @Test
    public void callRequestOpensThePopupWhichStopsAtItsHiddenLayout() {
        Intent message = new Intent(PreferenceStore.decodeText(const_.S1(158))).putExtra("k", "v");
        handle(message);
        // The popup is started through the main looper, so it must be idled before the started
        // activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FCCServicePopUp.class.getName(), started.getComponent().getClassName());
        // The message's extras are copied onto the popup's intent.
        assertEquals("v", started.getStringExtra("k"));
        try {
            // Creating the popup looks up its layout with resource id 0x0, which throws
            // Resources.NotFoundException; reaching the next line would mean a layout was found.
            Robolectric.buildActivity(FCCServicePopUp.class, started).create();
            throw new AssertionError("layout found");
        } catch (Resources.NotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("0x0"));
        }
    }

    /** The notification's receiver stops at the notification service, whose name is hidden. */
    @Test(expected = NullPointerException.class)
    public void notificationReceiverStopsAtItsHiddenServiceName() {
        // onReceive with an empty intent throws NullPointerException while it gets the
        // notification service.
        new NotificationReceiver().onReceive(app, new Intent());
    }
}
