/*
 * Robolectric tests of the launcher's foreground services. The web voice test starts WVService
 * with a page id and URL, then checks its foreground notification and the CallOverlay2 web view.
 * It drives that view through its JSCallFun bridge: hiding and showing, and starting an app whose
 * result goes back to the page or closes everything. The visual ARS test shows that service stops
 * at its notification strings. tearDown dismisses the overlay, because CallOverlay2 holds it
 * statically.
 */
package com.pririra.launcher.webvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.pririra.launcher.jsg.JSCallFun;
import com.pririra.launcher.visualars.VARSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.core.CallIntentData;
import app.core.CallOverlay2;

/** The web voice and visual ARS foreground services, their notifications and overlays. */
@RunWith(RobolectricTestRunner.class)
public class LauncherServicesTest {
    /**
     * Port 9 on loopback is never contacted, because the WebView shadow only records the URL.
     */
    private static final String PAGE = "http://127.0.0.1:9/voice.html";

    @After
    public void tearDown() {
        CallOverlay2.dismissController();
        // The dismissal is posted to the main looper, so it is idled before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webVoicePostsItsNotificationAndOverlayThatThePageDrives() {
        Intent intent = new Intent().putExtra(CallIntentData.EXTRA_PAGE_ID, "Guide").putExtra(CallIntentData.EXTRA_URL, PAGE);
        // startCommand runs onStartCommand with flags 0 and start id 1.
        ServiceController<WVService> controller = Robolectric.buildService(WVService.class, intent).create().startCommand(0, 1);
        WVService service = controller.get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // 3000 is the id under which the service posts its foreground notification.
        assertEquals(3000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Guide", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(PAGE, notification.extras.getString(Notification.EXTRA_TEXT));

        WebView overlay = CallOverlay2.getWebView();
        assertNotNull(overlay);
        assertEquals(PAGE, shadowOf(overlay).getLastLoadedUrl());
        // The bridge is registered under the simple name of its class.
        JSCallFun bridge = (JSCallFun) shadowOf(overlay).getJavascriptInterface(JSCallFun.class.getSimpleName());

        bridge.hideView();
        // The bridge posts visibility changes to the main thread, so each call is followed by
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
        bridge.showView("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // an app started for the page: the result goes back to the page, or the view closes
        bridge.executeApplication("no.such.app", "", "", "false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallOverlay2.SCRIPT_CALLBACK + "(\"false\")", shadowOf(overlay).getLastEvaluatedJavascript());
        // With its last argument "true", the service's own package is started with the URL and
        // query joined, and then the overlay handler is cleared and the service stops itself.
        bridge.executeApplication(service.getPackageName(), "http://127.0.0.1:9/app", "?a=1", "true");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:9/app?a=1", shadowOf(service.getApplication()).getNextStartedActivity().getDataString());
        assertNull(CallOverlay2.getUiHandler());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Visual ARS: its notification texts are resource strings whose names are hidden, so it stops there. */
    @Test
    public void visualArsStopsAtItsHiddenNotificationStrings() {
        try {
            // Building the notification looks up strings with resource id 0x0 and throws
            // Resources.NotFoundException; reaching the next line would mean the strings were
            // found.
            Robolectric.buildService(VARSService.class, new Intent()).create().startCommand(0, 1);
            throw new AssertionError("notification strings found");
        } catch (Resources.NotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("0x0"));
        }
    }
}
