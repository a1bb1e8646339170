package app.core;

import android.content.DialogInterface;

import com.pririra.launcher.view.LauncherWebView;

/**
 * "Cancel" of the launcher web view's image dialog.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    private final LauncherWebView webView;

    public NegativeClickListener(LauncherWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LauncherWebView.setLinkUrl(webView, null);
        dialog.dismiss();
    }
}
