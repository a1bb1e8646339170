package com.pririra.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pririra.launcher.LauncherLinker;
import com.stealien.const_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.CountdownTimer;
import app.core.JsBridge;
import app.core.PreferenceStore;
import standin.launcher.WebPageServer;

/** The launcher web view with its script bridge and downloads; the launcher trampoline. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWebViewTest {
    private WebPageServer pages;

    @Before
    public void setUp() throws Exception {
        pages = WebPageServer.start(0);
    }

    @After
    public void tearDown() {
        pages.stop();
    }

    private ActivityController<LauncherWebView> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherWebView.class)
                .putExtra(PreferenceStore.decode(const_.S1(505)), url)
                .putExtra(CountdownTimer.decode(const_.S1(499)), CountdownTimer.decode(const_.S1(477)))
                .putExtra(CountdownTimer.decode(const_.S1(497)), "note-1");
        return Robolectric.buildActivity(LauncherWebView.class, intent).setup();
    }

    private static WebView webView(LauncherWebView activity) {
        return activity.findViewById(1002);
    }

    @Test
    public void pageLoadsAndItsBridgeCallArrives() throws Exception {
        String url = pages.url("/page.html");
        LauncherWebView activity = open(url).get();
        WebView view = webView(activity);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        Object bridge = shadowOf(view).getJavascriptInterface(PreferenceStore.decode(const_.S1(478)));
        assertTrue(bridge instanceof JsBridge);
        // a page with the bridge pulls no plain-http content into a secure page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        // the page as served, its script run against the view's window (the bridge under its name)
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String script = html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>"));
        Context js = Context.enter();
        try {
            Scriptable scope = js.initStandardObjects();
            NativeObject window = new NativeObject();
            window.put(PreferenceStore.decode(const_.S1(478)), window, Context.javaToJS(bridge, scope));
            scope.put("window", scope, window);
            js.evaluateString(scope, script, "page.html", 1, null);
            assertEquals("note-1", Context.toString(scope.get("note", scope)));
        } finally {
            Context.exit();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadFinishesAndIsOpened() throws Exception {
        LauncherWebView activity = open(pages.url("/page.html")).get();
        String url = pages.url("/files/guide.txt");
        activity.onDownloadStart(url, "ua", null, "text/plain", WebPageServer.FILE_TEXT.length());
        File file = new File(Environment.getExternalStorageDirectory(), "guide.txt");
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(LauncherLinker.decodeString(const_.S3(8484)), opened.getAction());
        assertEquals(file.getAbsolutePath(), opened.getData().getPath());
        assertEquals(WebPageServer.FILE_TEXT, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // fetched once, not a second time for reading
        assertEquals(1, pages.fileRequests());
    }

    @Test
    public void launcherViewIsABlankTrampolineThatEndsWhenLeft() {
        ActivityController<LauncherView> controller = Robolectric.buildActivity(LauncherView.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }
}
