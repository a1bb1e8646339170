/*
 * Mirrors a page's load progress onto the launcher view's progress bar. Below 100 it shows the bar
 * once and updates it; at 100 it hides the bar.
 */
package app.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pririra.launcher.view.LauncherWebView;

/**
 * Shows the loading progress of the launcher web view in its progress bar.
 */
public class PageChromeClient extends WebChromeClient {
    private final LauncherWebView webView;

    public PageChromeClient(LauncherWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress < 100) {
            // The shown flag stops visibility from being set again on every progress step. It is
            // cleared at 100, so the next page load shows the bar again.
            if (!LauncherWebView.isProgressShown(webView)) {
                LauncherWebView.setProgressShown(webView, true);
                LauncherWebView.setProgressVisibility(webView, true);
            }
            LauncherWebView.setProgress(webView, progress);
        } else {
            LauncherWebView.setProgressShown(webView, false);
            LauncherWebView.setProgressVisibility(webView, false);
        }
    }
}
