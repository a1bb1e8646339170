/*
 * On the positive button it takes the web view's current link URL and, unless that is blank,
 * starts a download task for it. The dialog is dismissed in either case.
 */
package app.core;

import android.content.DialogInterface;

import com.pririra.launcher.view.LauncherWebView;

import java.io.File;

/**
 * "Save" of the launcher web view's image dialog: downloads the long-pressed image.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final LauncherWebView webView;

    public PositiveClickListener(LauncherWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = LauncherWebView.getLinkUrl(webView);
        if (!StringUtils.isBlank(url)) {
            new FileDownloadTask(webView).execute(url, new File(url).getName());
        }
        dialog.dismiss();
    }
}
