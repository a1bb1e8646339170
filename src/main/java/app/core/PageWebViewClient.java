/*
 * Decides for each link whether the web view loads it itself. Links with an http or https scheme
 * stay in the view; any other scheme is passed to the system as a view intent.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririra.launcher.view.LauncherWebView;
import com.pririra.util.PririraLog;

/**
 * Keeps web pages in the launcher web view and hands other links (tel:, market:, app schemes) to
 * the app that handles them.
 */
public class PageWebViewClient extends WebViewClient {
    private final LauncherWebView webView;

    public PageWebViewClient(LauncherWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        // The scheme test ignores case, so HTTPS also stays in the view. A URL without a scheme
        // gives a null scheme and takes the intent path.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // If no app takes the scheme, startActivity throws a RuntimeException, which is only
        // logged. True is still returned, so the web view never tries to load that link.
        try {
            webView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            PririraLog.printStackTrace(e);
        }
        return true;
    }
}
