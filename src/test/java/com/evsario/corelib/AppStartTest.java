/*
 * Runs the app's start end to end under Robolectric. The StandIns servers start once for the class
 * and a fresh network session is set up. MainActivity then goes through setup, and the test waits
 * for the secure handshake before checking the started steps and drawing the window to a PNG. The
 * printed lines and the image are output for a person to read; the assertions fix which steps must
 * appear.
 */
package com.evsario.corelib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.evsario.corelib.net.NetHarness;
import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.security.SecManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIns;

/**
 * The app start under Robolectric, its host here. Also the README's start command: it brings
 * the stand-in servers up, builds MainActivity (create, start, resume), prints what started and
 * saves a PNG of the window under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.startAll();
        // a fresh start: no trading session left by an earlier test class of this JVM
        NetSessionStandAlone.exitNetSession();
        NetSessionStandAlone.initInstance();
    }

    @AfterClass
    public static void stop() {
        StandIns.stopAll();
    }

    @Test
    public void startsTheCorelib() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the stand-in's handshake answer is taken on the session's own thread
        NetHarness.waitFor(SecManager::isSecureChannelEstablished, 5000);
        for (String step : activity.getStarted()) {
            System.out.println("started: " + step);
        }
        System.out.println("secure channel: " + (SecManager.isSecureChannelEstablished() ? "set" : "not set"));
        assertTrue(activity.getStarted().contains("handshake"));
        assertTrue(SecManager.isSecureChannelEstablished());
        assertTrue(activity.getStarted().contains("display"));
        assertTrue(activity.getStarted().contains("controls"));
        assertNotNull(com.evsario.corelib.util.Util.getIMainView());

        View window = activity.getWindow().getDecorView();
        // A window that has not been laid out can report a width or height of 0, which
        // createBitmap rejects, so each side is at least 1 pixel.
        int w = Math.max(window.getWidth(), 1), h = Math.max(window.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        // Goes under the build.dir system property when it is set, otherwise under target relative
        // to the working directory. That directory must already exist, or FileOutputStream throws.
        File png = new File(System.getProperty("build.dir", "target"), "main-window.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: " + png.getAbsolutePath());
    }
}
