/*
 * Builds a full-screen web page screen in code from the launching intent's extras. onCreate reads
 * the page URL, title, timeout, client type, user-agent suffix and an embedded Intent, then
 * buildLayout creates a thin progress bar at the top, the WebView below it and an optional toolbar
 * at the bottom, and starts loading the page. The static accessors give other classes access to
 * this instance's private state, such as the image URL stored in linkUrl and the progress flag.
 * Back steps through web history before closing, long-pressing an image records its URL and opens
 * a confirm dialog, and downloads go to FileDownloadTask.
 */
package com.pririra.launcher.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririra.util.PririraLog;
import com.pririra.util.ResourceUtil;
import com.stealien.const_;

import java.io.File;

import app.core.StringUtils;
import app.core.TimeoutTimer;
import app.core.FileDownloadTask;
import app.core.PageChromeClient;
import app.core.PreferenceStore;
import app.core.PageWebViewClient;
import app.core.NegativeClickListener;
import app.core.AppSelector;
import app.core.CountdownTimer;
import app.core.PositiveClickListener;
import app.core.AppInfo;
import app.core.LaunchResult;
import app.core.JsBridge;

/**
 * WebView call 화면 생성
 */
@SuppressLint(value = "NewApi")
public class LauncherWebView extends Activity implements View.OnClickListener, DownloadListener {

	private final String logTag = PreferenceStore.decode(const_.S1(476));
	
	/**
	 * View ids used by the RelativeLayout BELOW and ABOVE rules; they must stay distinct from each
	 * other.
	 */
	private static final int rootId = 1000;
	private static final int progressId = 1001;
	private static final int webViewId = 1002;
	private static final int toolbarId = 1003;
	
	private RelativeLayout rootLayout;
	private ProgressBar progressBar;
	private WebView webView;
	private View toolbarView;
	
	private Button closeButton;
	private TextView titleView;
	
	private boolean showCloseButton;
	private String titleText;
	private String linkUrl;
	private String userAgentSuffix;
	
	/**
	 * Created only when timeoutSeconds is positive, so it stays null otherwise.
	 */
	private TimeoutTimer countdownTimer;
	/**
	 * Embedded Intent taken from a parcelable extra; buildLayout parses it with AppSelector to
	 * choose the WebView layer type.
	 */
	private Intent launchIntent = null;
	
	/**
	 * Public keys decoded once, when the class loads.
	 */
	public static final String keyB = CountdownTimer.decode(const_.S1(459));
	public static final String keyD = PreferenceStore.decode(const_.S1(460));
	public static final String keyK = CountdownTimer.decode(const_.S1(461));
	public static final String keyL = PreferenceStore.decode(const_.S1(462));
	public static final String keyX = CountdownTimer.decode(const_.S1(463));
	public static final String keyI = PreferenceStore.decode(const_.S1(464));
	public static final String keyV = CountdownTimer.decode(const_.S1(465));
	public static final String keyQ = PreferenceStore.decode(const_.S1(466));
	public static final String keyJ = CountdownTimer.decode(const_.S1(467));
	public static final String keyUpperX = PreferenceStore.decode(const_.S1(468));
	public static final String keyGLower = CountdownTimer.decode(const_.S1(469));
	public static final String keyM = PreferenceStore.decode(const_.S1(470));
	public static final String keyH = CountdownTimer.decode(const_.S1(471));
	public static final String keyO = PreferenceStore.decode(const_.S1(472));
	public static final String keyE = CountdownTimer.decode(const_.S1(473));
	public static final String keyG = PreferenceStore.decode(const_.S1(474));
	public static final String keyMLower = CountdownTimer.decode(const_.S1(475));
	
	private String launchTag;
	private String extraNote;
	private String pageUrl;
	private int timeoutSeconds;
	private String clientType;
	
	/**
	 * Starts true and can be changed through setProgressShown.
	 */
	private boolean progressShown = true;
	private boolean ready = true;
	private boolean reloadPending = false;
	
    public static Intent getLaunchIntent(LauncherWebView value) {
		return value.launchIntent;
	}
    
    public static String getExtraNote(LauncherWebView value) {
		return value.extraNote;
	}
    
    /**
     * Returns the value it assigned, so a call can be used the same way as an assignment
     * expression.
     */
    public static String setLinkUrl(LauncherWebView param, String url) {
    	param.linkUrl = url;
    	return url;
	}
    
    public static String getLinkUrl(LauncherWebView param) {
    	return param.linkUrl;
	}
    
    public static boolean isProgressShown(LauncherWebView param) {
    	return param.progressShown;
	}
    
    public static boolean setProgressShown(LauncherWebView param, boolean value) {
    	param.progressShown = value;
    	return value;
	}
    
    public static void setProgress(LauncherWebView param, int value) {
    	param.updateProgress(value);
	}
    
    public static void setProgressVisibility(LauncherWebView param, boolean isShown) {
    	param.showProgressBar(isShown);
	}

    public static void requestClose(LauncherWebView param) {
    	param.closeActivity();
	}

	public static boolean isShowCloseButton(LauncherWebView param) {
		return param.showCloseButton;
	}

	/**
	 * Expects onCreate to have filled clientType and pageUrl first; clientType must be non-null
	 * because trim is called on it.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void buildLayout() {
		// Construct widgets
		this.rootLayout = new RelativeLayout(this);
		this.rootLayout.setId(rootId);
		this.rootLayout.setBackgroundColor(Color.BLACK);
		
		this.progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		this.progressBar.setId(progressId);
		this.progressBar.setMax(100);
		// The bar is 5 dp high; at density 3.0 that is 15 px.
		this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, dpToPx(5)));

		this.webView = new WebView(this);
		this.webView.setId(webViewId);
		RelativeLayout.LayoutParams wvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Places the WebView between the progress bar and the toolbar.
		wvlp.addRule(RelativeLayout.BELOW, progressId);
		wvlp.addRule(RelativeLayout.ABOVE, toolbarId);
		this.webView.setLayoutParams(wvlp);
		
		this.webView.setWebChromeClient(new PageChromeClient(this));
		// The custom WebViewClient is installed only when the client type matches; otherwise the
		// WebView keeps its default client.
		if(clientType.trim().equals(CountdownTimer.decode(const_.S1(477)))) {
			this.webView.setWebViewClient(new PageWebViewClient(this));
		}

		this.webView.setVerticalScrollbarOverlay(true);
		this.webView.addJavascriptInterface(new JsBridge(this), PreferenceStore.decode(const_.S1(478)));
		
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
		// Every load bypasses the cache, so the page is always fetched fresh.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		if(Build.VERSION.SDK_INT >= 21) {
			// From API 21 on, insecure content on a secure page is blocked.
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		this.webView.getSettings().setDomStorageEnabled(true);
		
		//인텐트 정보 분석
		AppSelector appControl = new AppSelector(launchIntent);
		LaunchResult appState = appControl.parseIntent();
		AppInfo stateStore = appControl.getStateStore();
		// The layer type keeps this default unless parseIntent returns PARSED, in which case the
		// value from the parsed AppInfo is used.
		String layerType = CountdownTimer.decode(const_.S1(479));
		if(appState == LaunchResult.PARSED) {
			layerType = stateStore.getLayerType();
		}
		
		PririraLog.d(PreferenceStore.decode(const_.S1(480)), CountdownTimer.decode(const_.S1(481)) + layerType);
		// A matching layer type selects hardware rendering and anything else selects software; the
		// SDK > 11 checks mean API 12 and above.
		if(PreferenceStore.decode(const_.S1(482)).equals(layerType)) {
			if(Build.VERSION.SDK_INT > 11) {
				this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		} else {
			if(Build.VERSION.SDK_INT > 11) {
				this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

        // UserAgent suffix
        final String defaultUserAgent = this.webView.getSettings().getUserAgentString();
        // The user-agent string grows by appending, in this order: two constants, then the
        // optional suffix from the extras, then one more constant. Reordering these steps changes
        // the final string.
        this.webView.getSettings().setUserAgentString(defaultUserAgent + CountdownTimer.decode(const_.S1(483)) + PreferenceStore.decode(const_.S1(484)));
		
		this.webView.setDownloadListener(this);
		registerForContextMenu(this.webView);
		
		if(userAgentSuffix != null && userAgentSuffix.length() > 0) {
			String defaultUserAgent2 = this.webView.getSettings().getUserAgentString();
			this.webView.getSettings().setUserAgentString(defaultUserAgent2 + userAgentSuffix);
		}
		
		// UserAgent suffix
        final String defaultUserAgent3 = this.webView.getSettings().getUserAgentString();
        this.webView.getSettings().setUserAgentString(defaultUserAgent3 + CountdownTimer.decode(const_.S1(485)));

		// loadUrl returns at once and loading continues in the background, so the toolbar can
		// still be built after it.
		this.webView.loadUrl(pageUrl);
		
		// Construct toolbar with title and close button
		this.toolbarView = new View(this);
		// Starts as a plain View with no id. The inflated toolbar layout replaces it only when the
		// resource exists (identifier greater than 0); otherwise titleView and closeButton stay
		// null and onClick never closes anything.
		int legacyToolbarId = ResourceUtil.getIdentifier(this, PreferenceStore.decode(const_.S1(486)), CountdownTimer.decode(const_.S1(487)));
		if(legacyToolbarId > 0) {
			this.toolbarView = getLayoutInflater().inflate(legacyToolbarId, null);
			this.toolbarView.setId(toolbarId);
			RelativeLayout.LayoutParams tblp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tblp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.toolbarView.setLayoutParams(tblp);
			
			this.titleView = ((TextView) this.toolbarView.findViewById(ResourceUtil.getIdentifier(this, PreferenceStore.decode(const_.S1(488)), CountdownTimer.decode(const_.S1(489)))));
			if(!StringUtils.isBlank(titleText)) {
				this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				this.titleView.setText(titleText);
				this.titleView.setTextColor(Color.WHITE);
				this.titleView.setSingleLine(true);
				
                // 제목이 한줄에 수용할 수 없는 길이인 경우 marquee 동작
                if(this.titleView.getPaint().measureText(titleText) > 900.0F) {
                	this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                	this.titleView.setMarqueeRepeatLimit(-1);
                	this.titleView.setSelected(true);
                }
			}
			
			this.closeButton = (Button) this.toolbarView.findViewById(ResourceUtil.getIdentifier(this, PreferenceStore.decode(const_.S1(490)), CountdownTimer.decode(const_.S1(491))));
			this.closeButton.setOnClickListener(this);
		}

		// Children are added after their ids and rules are set, so the layout can resolve the
		// positions between them.
		this.rootLayout.addView(this.progressBar);
		this.rootLayout.addView(this.toolbarView);
		this.rootLayout.addView(this.webView);
		
		if(timeoutSeconds > 0) {
			// Started only for a positive timeout; timeoutSeconds comes from getInt, which
			// defaults to 0, so there is no timer when the extra is missing.
			this.countdownTimer = new TimeoutTimer(this, timeoutSeconds, 1L);
			this.countdownTimer.start();
		}
	}
	
	private int getToolbarPadding() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return (int)(48 * displayMetrics.density / 2.0F);
	}
	
    private int dpToPx(int dps) {
    	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds to the nearest pixel; for example, 5 dp at density 2.625 gives 13.125 + 0.5 =
        // 13.625, which truncates to 13.
        return (int) (dps * displayMetrics.density + 0.5f);
    }

	private void closeActivity() {
		// Stops finish from being called a second time while the activity is already closing, for
		// example when the close button and back are both triggered.
		if(isFinishing()) {
			//기존 컨트롤 종료 중인 경우 취소
			return;
		}
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras, buildLayout never runs and no content is set, so webView and rootLayout
		// stay null; onDestroy's null check covers this case.
		if (bundle == null) return;

		// May be null when the extra is absent; it is passed to AppSelector as is.
		this.launchIntent = (Intent)intent.getParcelableExtra(PreferenceStore.decode(const_.S1(494)));
		
		launchTag = bundle.getString(CountdownTimer.decode(const_.S1(503)));
		PririraLog.d(PreferenceStore.decode(const_.S1(502)), CountdownTimer.decode(const_.S1(504)) + launchTag);
		
		pageUrl = bundle.getString(PreferenceStore.decode(const_.S1(505)));
		
		userAgentSuffix = bundle.getString(CountdownTimer.decode(const_.S1(501)));
		timeoutSeconds = bundle.getInt(PreferenceStore.decode(const_.S1(500)));
		clientType = bundle.getString(CountdownTimer.decode(const_.S1(499)));
		
		showCloseButton = bundle.getBoolean(PreferenceStore.decode(const_.S1(498)));
		extraNote = bundle.getString(CountdownTimer.decode(const_.S1(497)));
		titleText = bundle.getString(PreferenceStore.decode(const_.S1(496)));
		
		PririraLog.i(CountdownTimer.decode(const_.S1(495)), PreferenceStore.decode(const_.S1(506)) + clientType);
		
		buildLayout();
		setContentView(this.rootLayout);
	}
	
	@Override 
    public void onDestroy() {
		// The WebView is detached from its parent before destroy and then set to null, so later
		// callbacks see null and do not use a destroyed view.
		if(this.webView != null) {
			this.rootLayout.removeView(webView);
			this.webView.removeAllViews();
			this.webView.destroy();
			this.webView = null;
		}
		
		super.onDestroy();
    }
	
    @Override
    public void onBackPressed() {
    	PririraLog.d(PreferenceStore.decode(const_.S1(492)), CountdownTimer.decode(const_.S1(493)));
        if(this.webView == null) {
            this.closeActivity();
        } else {
            // Back moves through web history first and closes the screen only when there is no
            // earlier page.
            if(this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.closeActivity();
            }
        }
    }
    
    /**
     * Assumes buildLayout has created progressBar; it is reached through the static setProgress
     * and setProgressVisibility.
     */
    private void updateProgress(int progress) {
    	this.progressBar.setProgress(progress);
    }
    
    private void showProgressBar(boolean isShown) {
    	this.progressBar.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

	@Override
	public void onClick(View v) {
		if(v == this.closeButton) {
			this.closeActivity();
		}
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
        WebView.HitTestResult result = this.webView.getHitTestResult();
        int type = result.getType();
        
        // Only image hits are handled: the image URL is stored in linkUrl, where the dialog
        // listeners can read it through getLinkUrl.
        if ((type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
        	
        	linkUrl = result.getExtra();

        	// showDialog builds dialog 0 through onCreateDialog on its first use and reuses that
        	// same dialog afterwards.
        	showDialog(0);
        }
	}

    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog.Builder alt = new AlertDialog.Builder(this);
        
        alt.setMessage(PreferenceStore.decode(const_.S1(507)));
        alt.setPositiveButton(CountdownTimer.decode(const_.S1(508)), new PositiveClickListener(this));
        alt.setNegativeButton(PreferenceStore.decode(const_.S1(509)), new NegativeClickListener(this));
        
        return alt.create();
    }


	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		FileDownloadTask task = new FileDownloadTask(this);
		File rf = new File(url);
		String filename = rf.getName();
		
		String[] downParam = new String[2];
		downParam[0] = url;
		downParam[1] = filename;
		task.execute(downParam);
	}

}
