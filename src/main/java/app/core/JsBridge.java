package app.core;

import android.webkit.JavascriptInterface;

import com.pririra.launcher.view.LauncherWebView;

/**
 * The script interface of the launcher web view's page: the page reads the note given with the
 * call and closes the view.
 */
public class JsBridge {
    private final LauncherWebView webView;

    public JsBridge(LauncherWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String getExtraNote() {
        return LauncherWebView.getExtraNote(webView);
    }

    @JavascriptInterface
    public void close() {
        webView.runOnUiThread(() -> LauncherWebView.requestClose(webView));
    }
}
