package app.core;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririra.launcher.jsg.JSCallFun;
import com.pririra.util.PririraLog;

/**
 * The web voice view: a web page shown over other apps, driven by its page through JSCallFun.
 * The page's requests arrive as messages on the UI handler: 4 show, 5 hide, 1004 capture on
 * (screen capture allowed), 1005 capture off, 1006 size (height in pixels).
 */
public final class CallOverlay2 {
    public static final int MSG_SHOW = 4;
    public static final int MSG_HIDE = 5;
    public static final int MSG_CAPTURE_ON = 1004;
    public static final int MSG_CAPTURE_OFF = 1005;
    public static final int MSG_ADJUST_SIZE = 1006;
    /** The page's function that gets the answers of its requests. */
    public static final String SCRIPT_CALLBACK = "onNativeResult";

    private static Context context;
    private static WebView webView;
    private static WindowManager.LayoutParams params;
    private static SessionHandle listener;
    private static Handler uiHandler;

    private CallOverlay2() {
    }

    /** Shows the page over other apps (or loads it in the view already shown). */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static synchronized void show(Context ctx, String url, SessionHandle sessionHandle) {
        listener = sessionHandle;
        if (webView == null) {
            context = ctx;
            webView = new WebView(ctx);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.addJavascriptInterface(new JSCallFun(ctx), JSCallFun.class.getSimpleName());
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SECURE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;
            windowManager().addView(webView, params);
            uiHandler = new Handler(Looper.getMainLooper(), CallOverlay2::handleMessage);
        }
        webView.loadUrl(url);
    }

    private static WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static boolean handleMessage(Message msg) {
        if (webView == null) {
            return true;
        }
        switch (msg.what) {
            case MSG_SHOW:
                webView.setVisibility(View.VISIBLE);
                return true;
            case MSG_HIDE:
                webView.setVisibility(View.GONE);
                return true;
            case MSG_CAPTURE_ON:
                params.flags &= ~WindowManager.LayoutParams.FLAG_SECURE;
                windowManager().updateViewLayout(webView, params);
                return true;
            case MSG_CAPTURE_OFF:
                params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                windowManager().updateViewLayout(webView, params);
                return true;
            case MSG_ADJUST_SIZE:
                try {
                    params.height = Integer.parseInt(((ConfigHolder) msg.obj).getConfig().getLevel().trim());
                    windowManager().updateViewLayout(webView, params);
                } catch (RuntimeException e) {
                    PririraLog.printStackTrace(e);
                }
                return true;
            default:
                return false;
        }
    }

    /** The handler of the view's requests; null while no view is shown. */
    public static synchronized Handler getUiHandler() {
        return uiHandler;
    }

    public static synchronized WebView getWebView() {
        return webView;
    }

    /** Answers the page whether the view is shown. */
    public static void postMainVisibility() {
        runOnUi(() -> evaluateScript(Boolean.toString(webView != null && webView.getVisibility() == View.VISIBLE)));
    }

    /** Answers the page's status check: the view is up. */
    public static void postPageAction() {
        runOnUi(() -> evaluateScript(Boolean.toString(webView != null)));
    }

    /** Opens a page in the browser (external) or in the view. */
    public static void handleUrl(String url, boolean external) {
        runOnUi(() -> {
            if (!external && webView != null) {
                webView.loadUrl(url);
                return;
            }
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                PririraLog.printStackTrace(e);
            }
        });
    }

    /** Starts an app: its address (plus the parameters) if given, else its launch screen. False if it could not. */
    public static boolean launchUri(String pkg, String url, String params) {
        Context ctx = context;
        if (ctx == null) {
            return false;
        }
        Intent intent;
        if (StringUtils.isBlank(url)) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return false;
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.isBlank(params) ? url : url + params)).setPackage(pkg);
        }
        try {
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            PririraLog.printStackTrace(e);
            return false;
        }
    }

    /** Takes the view off the screen and tells the service. */
    public static void dismissController() {
        runOnUi(() -> {
            SessionHandle handle;
            synchronized (CallOverlay2.class) {
                if (webView == null) {
                    return;
                }
                windowManager().removeView(webView);
                webView.destroy();
                webView = null;
                uiHandler = null;
                handle = listener;
                listener = null;
            }
            if (handle != null) {
                handle.onSessionClosed();
            }
        });
    }

    /** Hands a result to the page's callback. */
    public static void evaluateScript(String result) {
        runOnUi(() -> {
            if (webView != null) {
                webView.evaluateJavascript(SCRIPT_CALLBACK + "(" + org.json.JSONObject.quote(result) + ")", null);
            }
        });
    }

    private static void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
