/*
 * A countdown that asks the web view to close when it runs out; the ticks do nothing.
 */
package app.core;

import android.os.CountDownTimer;

import com.pririra.launcher.view.LauncherWebView;

/**
 * Closes the launcher web view when its time (in seconds) is up.
 */
public class TimeoutTimer extends CountDownTimer {
    private final LauncherWebView webView;

    public TimeoutTimer(LauncherWebView webView, int timeoutSeconds, long tickSeconds) {
        // Seconds become milliseconds in long arithmetic, so 30 and 1 give 30000 and 1000 ms; the
        // 1000L multiplier keeps large second counts from overflowing int.
        super(timeoutSeconds * 1000L, tickSeconds * 1000L);
        this.webView = webView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        LauncherWebView.requestClose(webView);
    }
}
