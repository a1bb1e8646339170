package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pririra.launcher.visualars.VARSBottomLayout;
import com.pririra.launcher.visualars.VARSTopLayout;

/**
 * Shows the visual ARS bars over other apps: the top bar (speed, show/hide) at the top of the screen
 * and the bottom bar, whose guide lines turn every few seconds. A start without an intent (a sticky
 * restart) has nothing to show: the bars go and the service is told to stop.
 */
public class GuardManager {
    static final long TEXT_INTERVAL_MS = 3000;

    private static VARSTopLayout topLayout;
    private static VARSBottomLayout bottomLayout;
    private static boolean visible = true;

    private final Context context;
    private ServiceCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            if (bottomLayout != null) {
                bottomLayout.nextText();
                handler.postDelayed(this, TEXT_INTERVAL_MS);
            }
        }
    };

    public GuardManager(Context context) {
        this.context = context;
    }

    public void attachCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            release(context);
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (topLayout != null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        VARSTopLayout top = new VARSTopLayout(context);
        VARSBottomLayout bottom = new VARSBottomLayout(context);
        windowManager.addView(top, overlayParams(Gravity.TOP));
        windowManager.addView(bottom, overlayParams(Gravity.BOTTOM));
        top.setHandler(handler);
        topLayout = top;
        bottomLayout = bottom;
        visible = true;
        handler.postDelayed(nextText, TEXT_INTERVAL_MS);
    }

    private static WindowManager.LayoutParams overlayParams(int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    private boolean handleMessage(Message msg) {
        if (topLayout == null) {
            return true;
        }
        switch (msg.what) {
            case VARSTopLayout.MSG_SET_PROGRESS:
                topLayout.setProgress((Float) msg.obj);
                return true;
            case VARSTopLayout.MSG_SET_ACTIVE:
                topLayout.setActive((Boolean) msg.obj);
                return true;
            case VARSTopLayout.MSG_SET_VISIBLE:
                visible = msg.obj == null ? !visible : (Boolean) msg.obj;
                topLayout.setVisible(visible);
                bottomLayout.setTextVisible(visible);
                return true;
            default:
                return false;
        }
    }

    /** Takes the bars off the screen. */
    public static void release(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
            windowManager.removeView(topLayout);
            topLayout.release();
            topLayout = null;
        }
        if (bottomLayout != null) {
            windowManager.removeView(bottomLayout);
            bottomLayout.release();
            bottomLayout = null;
        }
    }
}
