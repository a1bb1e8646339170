/*
 * Keeps at most one child WebView for window.open. onCreateWindow closes any old one and builds a
 * new view with JavaScript, DOM storage and multiple windows enabled. It adds that view full size
 * on top of the container and hands it to WebView through the transport message. The child uses
 * this same client, so a page inside it can open or close windows too.
 */
package com.dalronia.certmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * Opens the pages that the billing page opens with window.open in a WebView laid over it (in the
 * same RelativeLayout), and takes that WebView away again on window.close or back.
 */
public class PopupWebChromeClient extends WebChromeClient {
	private final Activity activity;
	private final RelativeLayout container;
	private WebView popupView = null;

	public PopupWebChromeClient(Activity activity, WebView parentView, RelativeLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// A second window.open replaces the first popup instead of stacking over it.
		closePopup();
		popupView = new WebView(activity);
		popupView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		popupView.getSettings().setJavaScriptEnabled(true);
		popupView.getSettings().setDefaultTextEncodingName("UTF-8");
		popupView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		popupView.getSettings().setSupportMultipleWindows(true);
		popupView.getSettings().setDomStorageEnabled(true);
		popupView.setWebViewClient(new WebViewClient());
		popupView.setWebChromeClient(this);
		container.addView(popupView);

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(popupView);
		// The message is sent only after setWebView, so WebView loads the new window's page into
		// popupView. Returning true reports that a window was created.
		resultMsg.sendToTarget();
		return true;
	}

	@Override
	public void onCloseWindow(WebView window) {
		// A close request from any other window, such as the parent, is ignored.
		if (window == popupView) {
			closePopup();
		}
	}

	/** Takes the popup away; false when none was open. */
	private boolean closePopup() {
		if (popupView == null) {
			return false;
		}
		container.removeView(popupView);
		// The view is removed, then destroyed, and the field is cleared, so a later close call
		// returns false and does nothing.
		popupView.destroy();
		popupView = null;
		return true;
	}
}
