/*
 * Hosts a WebView as a control on a script-driven form: the form engine sets its properties by
 * name, lays it out, feeds it data and calls its lifecycle hooks. Content arrives either as a URL
 * through setURLPath, optionally posting session and account fields, or as text that setLoadData
 * wraps and loadHTMLWithStyle prefixes with the current colors and font size. The WebViewClient
 * decides per link whether to open a form screen, launch another app or load the page in place.
 * Page start and finish toggle a wait indicator and refresh contentsHeight, and page script
 * reaches back through two JavaScript interfaces posted to the UI thread.
 */
package com.evsario.corelib.control;

import static com.stealien.const_.S2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.form.WaittingPopup;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

/**
 * One instance per web control on a form; it is both the View and its own JavaScript bridge
 * object. formManager is dereferenced without a null check in many setters and link handlers, so
 * those paths expect a form to be present.
 */
public class CtlWebView extends WebView implements ICtlBase, ICtlDescription {
	/**
	 * Shared by every instance and filled only by createFunctionMap, so that must run before any
	 * setProperty or getProperty call. A later run replaces entries under the same keys.
	 */
	static Map<String, Method> setterMap = new HashMap<String, Method>();
	static Map<String, Method> getterMap = new HashMap<String, Method>();

	private Context context;
	private FormManager formManager;
	private ControlManager controlManager;
	private String ctlName;
	private LAYOUT ctlLayout;
	private MarginLayoutParams layoutParams;
	private FileIOUtil fileIO;
	/**
	 * Bound to the looper of the thread that builds the control, normally the UI thread. The
	 * bridge methods run on a WebView worker thread and post through this handler before touching
	 * views or the form.
	 */
	private final Handler uiHandler;
	private final String baseUrlPrefix = S2(3144);
	private final String baseUrlSuffix = S2(3145);

	/**
	 * Either 0 or 1, chosen by setNewLineGubun; at 1, updateOutputData also removes S2(3343) from
	 * every field before the text is loaded.
	 */
	private int newLineMode = 0;
	private boolean enabled;
	private String urlPath;
	private boolean useExternalViewer = false;
	private FieldData fieldData;
	private String saveFilePath;

	/**
	 * Created only in initProperty from one attribute; while it stays null the control has no data
	 * binding, and connectDataInfo and updateOutputData do nothing.
	 */
	private TRInfo trInfo = null;
	/**
	 * Held as text because script reads it through getContentsHeight; it is rewritten 200 ms after
	 * every page finish and read back in dispatchTouchEvent through Util.calcResize.
	 */
	private String contentsHeight = S2(3146);
	/**
	 * Pairs beginLoadWaitCursor with endLoadWaitCursor, so several page starts before one finish
	 * add only one wait cursor or popup, and a finish with nothing shown removes nothing.
	 */
	private boolean waitCursorShown = false;
	/**
	 * Pixel size written into the style prefix; SetFontResizing only accepts values from 10 to 30.
	 */
	private int fontSizePx = 14;
	private String bgColorStyle = S2(3147);
	private String fgColorStyle = S2(3148);

	/**
	 * Body text that loadHTMLWithStyle appends after the style prefix. If a style setter runs
	 * before any setLoadData, Java string concatenation appends the text null.
	 */
	private String loadedData = null;
	private WebSettings webSettings;
	/**
	 * When false, dispatchTouchEvent consumes every ACTION_MOVE, so the page cannot be dragged
	 * while taps still arrive.
	 */
	private boolean webScrollEnabled = true;
	private boolean showScrollBar = true;
	/**
	 * Read in shouldOverrideUrlLoading only for URLs that contain the S2(3122) separator and do
	 * not match responseUri; true lets the WebView load them itself.
	 */
	private boolean dontOverrideLink = false;
	private boolean canGoBackInHistory = true;
	private String previousUrl = "";
	private String pendingUrl = "";
	private String pendingData = "";
	private String pendingScript = "";
	private String pendingTitle = "";
	private String responseUri = "";
	private boolean pendingFlag = false;
	/**
	 * Chosen by setWaitCursorType: true shows a WaittingPopup owned by this control, false uses
	 * the form's shared wait cursor.
	 */
	private boolean waitCursorPopupMode = false;

	/**
	 * Non-null only between showWaitPopup and dismissWaitPopup, which makes the popup a single
	 * instance per control.
	 */
	protected WaittingPopup waitingPopup = null;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public CtlWebView(Context context, FormManager formManager,
			ControlManager controlManager) {
		super(context);

		// The context is kept for file lookups and popups, and the LAYOUT object holds the
		// position and size values that every layout setter below writes and reads.
		this.context = context;
		this.formManager = formManager;
		this.controlManager = controlManager;
		this.ctlLayout = new LAYOUT(this.formManager);
		this.fileIO = FileIOUtil.getInstance(this.context);
		this.uiHandler = new Handler();

		// Zero is a fully transparent ARGB color, so the form shows through until setBgColor
		// paints a color.
		setBackgroundColor(0);

		this.setClickable(true);
		this.setVerticalScrollBarEnabled(showScrollBar);
		setFocusable(true);
		setFocusableInTouchMode(true);

		// 웹뷰의 설정을 한다.
		webSettings = this.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Lets the page open new windows; the request reaches onCreateWindow in the chrome client
		// set further down rather than replacing this page.
		webSettings.setSupportMultipleWindows(true);
		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (trInfo == null) {
					if (url.equals(S2(3103))) {
					}
				}
				// View.postDelayed runs this on the UI thread 200 ms after the finish callback. It
				// clears the wait indicator, stores the scroll range unscaled by Util.calcUnResize
				// plus 10 (a result of 790 gives the text 800), then fires an event so the form
				// can read contentsheight.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						endLoadWaitCursor();

						contentsHeight = String
								.valueOf(Util
										.calcUnResize(
												computeVerticalScrollRange(),
												0) + 10);
						if (formManager != null)
							formManager.fireEvent(getCtlName(),
									S2(3102), "", "");
					}
				}, 200);
				// Gives this view focus after each load so key events, including the back key
				// handled in dispatchKeyEvent, reach it.
				view.requestFocus();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A page whose URL equals S2(3104) starts no wait indicator; its finish still
				// calls endLoadWaitCursor, which only acts when waitCursorShown is true.
				if (!url.equals(S2(3104))) {
					beginLoadWaitCursor();
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				// Both buttons cancel the handler, so a page with a certificate error never loads
				// and the dialog only tells the user why.
				MessageDialog ad = new MessageDialog(getContext());
				ad.setTitle(S2(3105));
				ad.setMessage(S2(3106));
				ad.setPositiveButton(S2(3107),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
								dialog.dismiss();
							}
						});
				ad.setNegativeButton(S2(3108),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
								dialog.dismiss();
							}
						});

				ad.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url0) {
				String url = url0;
				// Both markers are removed from the copy before any matching, so the tests below
				// and any intent receive the cleaned URL.
				if (url.contains(S2(3109)))
					url = url.replace(S2(3110), "");
				if (url.contains(S2(3111)))
					url = url.replace(S2(3112), "");

				// Compares the last four characters, so for a URL ending in f.abc, ext is the text
				// .abc. URLs of four characters or fewer skip this test.
				if (url.length() > 4) {
					String ext = url.substring(url.length() - 4);
					if (S2(3113).equals(ext))
					{
						Util.getMainActivity().openExternalLink(9,
								S2(3114), url, "", formManager.getActivity());
						return true;
					}
				}

				// handleItemCodeUrl and handleScreenUrl return false when they find nothing to
				// open, and the link then loads in the WebView.
				boolean ret = false;
				if (url.contains(S2(3115)))
				{
					ret = handleItemCodeUrl(url);
				} else if (url.contains(S2(3116)))
				{
					ret = handleScreenUrl(url);
				} else if (url.startsWith(S2(3117))
						|| url.startsWith(S2(3118))
						|| url.startsWith(S2(3119))
						|| url.startsWith(S2(3120))
						|| url.startsWith(S2(3121))
				) {
					// Any URL starting with one of the five prefixes is handed to the system as an
					// intent. The link counts as handled even when no app accepts it, because the
					// ActivityNotFoundException is ignored.
					Intent intent = new Intent(S2(3139),
							Uri.parse(url));
					try {
						formManager.getActivity().startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					ret = true;
				} else {
					// The test is > 0, so a separator at the very start is ignored. The part
					// before it, with two markers removed, is compared with responseUri after the
					// same kind of cleanup.
					int nIndex1 = url.indexOf(S2(3122));
					if (nIndex1 > 0) {
						if (responseUri.length() > 0) {
							String url1 = url.substring(0, nIndex1).replace(
									S2(3123), "").replace(S2(3124), "");
							String response1 = responseUri.replace(
									S2(3125), "").replace(S2(3126), "");
							TRACE.i(S2(3127),
									S2(3128)
											+ url1
											+ S2(3129)
											+ response1);
							// On a match the remainder after the separator goes to the form as an
							// event argument and the WebView does not navigate; for a URL like
							// X?k=v with the separator at 1, the form receives k=v wrapped in
							// S2(3132) and S2(3133).
							if (response1.equals(url1)) {
								if (formManager != null) {
									url = url.substring(nIndex1 + 1);
									formManager
											.fireEvent(
													getCtlName(),
													S2(3130),
													S2(3131),
													S2(3132) + url
															+ S2(3133));
								}
								return true;
							}
						}
						if (isDontOverrideLink()) {
							return false;
						}
					}

					// Set by setViewType and cleared by procMessage. On success the link opens in
					// another app with this package's name as an extra; if no app accepts it, ret
					// stays false and the WebView loads it.
					if (useExternalViewer) {
						// open the link in an external app
						ret = false;
						Intent intent = new Intent(S2(3134), Uri.parse(url));
						intent.addCategory(S2(3135));
						intent.putExtra(S2(3136), formManager
								.getActivity().getPackageName());
						try {
							formManager.getActivity().startActivity(intent);
							ret = true;
						} catch (ActivityNotFoundException e) {
						}
					} else {
						// The match ignores case, so upper- and lower-case spellings of S2(3137)
						// both open through the main activity instead of loading here.
						if (url.toLowerCase().contains(S2(3137)))
						{
							ret = true;
							Util.getMainActivity()
									.openExternalLink(9,
											S2(3138), url,
											"",
											formManager.getActivity());
						} else {
							ret = false;
						}
					}
				}

				return ret;
			}
		});

		// A click on the view, not on page content, fires an event to the form under this
		// control's name.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formManager != null)
					formManager.fireEvent(ctlName, S2(3140), "", "");
			}
		});

		// Returns false for every key, so keys always continue to the WebView and to
		// dispatchKeyEvent.
		this.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		// The same object is published under two names. Page script can call only methods marked
		// @JavascriptInterface, here confirmTerm1 and getLoginInfo.
		addJavascriptInterface(this, S2(3149));
		addJavascriptInterface(this, S2(3150));

		// for multi window
		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view,
										  boolean dialog, boolean userGesture, Message resultMsg) {
				// The new window gets a WebView that is never attached to the screen; its first
				// navigation is turned into an intent for another app and returns true, so nothing
				// is rendered in it.
				WebView newWebView = new WebView(CtlWebView.this.getContext());
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();

				newWebView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
															String url) {
						Intent intent = new Intent(S2(3141));
						intent.setData(Uri.parse(url));
						try {
							formManager.getActivity().startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
						return true;
					}

				});
				return true;
			}

			// The alert is built on Util.g_MainActivity, not this view's context. It cannot be
			// cancelled and confirms only on OK, so page script stays blocked until the user taps
			// it.
			@Override
			public boolean onJsAlert(WebView view, String url,
									 String message, final JsResult result) {
				AlertDialog.Builder ad = new AlertDialog.Builder(
						Util.g_MainActivity).setTitle(
						S2(3142))
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										result.confirm();
									}
								}).setCancelable(false);
				ad.create().show();
				return true;
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//Control Getter And Getter Function Mapping
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static void createFunctionMap(ScriptObject object) {
		// getMethod finds public methods by exact name and parameter types. If one is missing,
		// NoSuchMethodException jumps to the catch below and every later entry, including the
		// whole script registration, is skipped.
		try {
			setterMap.put("name",
					CtlWebView.class.getMethod(
							"setCtlName", String.class));
			setterMap.put("left",
					CtlWebView.class.getMethod(
							"setLeftPos", String.class));
			setterMap.put("top",
					CtlWebView.class.getMethod(
							"setTopPos", String.class));
			setterMap.put("width",
					CtlWebView.class.getMethod(
							"setWidthVal", String.class));
			setterMap.put(
					"height",
					CtlWebView.class.getMethod("setHeightVal",
							String.class));
			setterMap.put(
					"visible",
					CtlWebView.class.getMethod("setVisible",
							String.class));
			setterMap.put(
					"ly_vert",
					CtlWebView.class.getMethod("setLayoutVert",
							String.class));
			setterMap.put(
					"ly_horz",
					CtlWebView.class.getMethod("setLayoutHorz",
							String.class));
			setterMap.put(
					"enable",
					CtlWebView.class.getMethod("setEnable",
							String.class));
			setterMap.put(
					"urlpath",
					CtlWebView.class.getMethod("setURLPath",
							String.class));
			setterMap.put(
					"fontsize",
					CtlWebView.class.getMethod("setFontSize",
							String.class));
			setterMap.put(
					"viewtype",
					CtlWebView.class.getMethod("setViewType",
							String.class));
			setterMap.put(
					"loaddata",
					CtlWebView.class.getMethod("setLoadData",
							String.class));
			// loaddata2 is only a second name for setLoadData; both keys do the same thing.
			setterMap.put(
					"loaddata2",
					CtlWebView.class.getMethod("setLoadData",
							String.class));
			setterMap.put(
					"resize",
					CtlWebView.class.getMethod("setAutoResize",
							String.class));
			setterMap.put("newlinegubun",
					CtlWebView.class.getMethod(
							"setNewLineGubun", String.class));
			setterMap.put("fitresize",
					CtlWebView.class.getMethod(
							"setFitResize", String.class));
			setterMap.put("fitsize",
					CtlWebView.class.getMethod("setFitSize",
							String.class));
			setterMap.put("bgcolor",
					CtlWebView.class.getMethod("setBgColor",
							String.class));
			setterMap.put("fgcolor",
					CtlWebView.class.getMethod("setFgColor",
							String.class));

			// The webdata property runs script in the page through setJavaScript rather than
			// loading data.
			setterMap.put("webdata",
					CtlWebView.class.getMethod(
							"setJavaScript", String.class));

			setterMap.put("webscroll",
					CtlWebView.class.getMethod(
							"setWebScroll", String.class));
			setterMap.put("showscroll",
					CtlWebView.class.getMethod(
							"setShowScroll", String.class));

			setterMap.put("responseuri", CtlWebView.class.getMethod("setResponseUri", String.class));

			setterMap.put("touchmode", CtlWebView.class.getMethod("setTouchMode", String.class));

			setterMap.put("waitcursortype", CtlWebView.class.getMethod("setWaitCursorType", String.class));

			// Only these seven names can be read by getProperty; any other name logs a
			// missing-method message and returns an empty string.
			getterMap.put("name",
					CtlWebView.class.getMethod("getCtlName"));
			getterMap.put("left",
					CtlWebView.class.getMethod("getLeftPos_unCal"));
			getterMap.put("top",
					CtlWebView.class.getMethod("getTopPos_unCal"));
			getterMap.put("width",
					CtlWebView.class.getMethod("getWidthVal_unCal"));
			getterMap.put("height",
					CtlWebView.class.getMethod("getHeightVal_unCal"));
			getterMap.put("visible",
					CtlWebView.class.getMethod("isVisible"));
			getterMap.put("contentsheight",
					CtlWebView.class.getMethod("getContentsHeight"));

			// Uses the same control id 20 as getControlID; the third argument is the combined
			// count of both maps plus 20.
			object.beginRegMetaExtObject(20, "WEBVIEW",
					setterMap.size() + getterMap.size() + 20);
			object.addRegMetaExtObject(20, "name", CtlWebView.class, "getCtlName", "setCtlName", "S", "S", true);// string:string
			object.addRegMetaExtObject(20, "left", CtlWebView.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);// int:string
			object.addRegMetaExtObject(20, "top", CtlWebView.class, "getTopPos_unCal", "setTopPos", "I", "S", true);// int:string
			object.addRegMetaExtObject(20, "width", CtlWebView.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);// int:string
			object.addRegMetaExtObject(20, "height", CtlWebView.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);// int:string
			object.addRegMetaExtObject(20, "visible", CtlWebView.class, "isVisible", "setVisible", "B", "S", true);// bool:string
			object.addRegMetaExtObject(20, "ly_vert", CtlWebView.class, null, "setLayoutVert", "V", "S", true);
			object.addRegMetaExtObject(20, "ly_horz", CtlWebView.class, null, "setLayoutHorz", "V", "S", true);
			object.addRegMetaExtObject(20, "enable", CtlWebView.class, null, "setEnable", "V", "S", true);
			object.addRegMetaExtObject(20, "urlpath", CtlWebView.class, null, "setURLPath", "V", "S", true);
			object.addRegMetaExtObject(20, "fontsize", CtlWebView.class, null, "setFontSize", "V", "S", true);
			object.addRegMetaExtObject(20, "viewtype", CtlWebView.class, null, "setViewType", "V", "S", true);
			object.addRegMetaExtObject(20, "responseuri", CtlWebView.class, null, "setResponseUri", "V", "S", true);
			object.addRegMetaExtObject(20, "touchmode", CtlWebView.class, null, "setTouchMode", "V", "S", true);
			object.addRegMetaExtObject(20, "waitcursortype", CtlWebView.class, null, "setWaitCursorType", "V", "S", true);
			object.addRegMetaExtObject(20, "loaddata", CtlWebView.class, null, "setLoadData", "V", "S", true);
			object.addRegMetaExtObject(20, "loaddata2", CtlWebView.class, null, "setLoadData", "V", "S", true);
			object.addRegMetaExtObject(20, "resize", CtlWebView.class, null, "setAutoResize", "V", "S", true);
			object.addRegMetaExtObject(20, "newlinegubun", CtlWebView.class, null, "setNewLineGubun", "V", "S", true);
			object.addRegMetaExtObject(20, "fitresize", CtlWebView.class, null, "setFitResize", "V", "S", true);
			object.addRegMetaExtObject(20, "fitsize", CtlWebView.class, null, "setFitSize", "V", "S", true);
			object.addRegMetaExtObject(20, "bgcolor", CtlWebView.class, null, "setBgColor", "V", "S", true);
			object.addRegMetaExtObject(20, "fgcolor", CtlWebView.class, null, "setFgColor", "V", "S", true);
			object.addRegMetaExtObject(20, "contentsheight", CtlWebView.class, "getContentsHeight", null, "S", "V", true);
			object.addRegMetaExtObject(20, "webdata", CtlWebView.class, null, "setJavaScript", "V", "S", true);
			object.addRegMetaExtObject(20, "webscroll", CtlWebView.class, null, "setWebScroll", "V", "S", true);
			object.addRegMetaExtObject(20, "showscroll", CtlWebView.class, null, "setShowScroll", "V", "S", true);
			object.addRegMetaExtObject(20, "SetFontResizing", CtlWebView.class, null, null, "B", "I", false);// bool:int
			object.addRegMetaExtObject(20, "ApplyColorType", CtlWebView.class, null, null, "V", "I", false);// void:int
			object.addRegMetaExtObject(20, "setWebType", CtlWebView.class, null, null, "V", "S", false);// void:string
			object.addRegMetaExtObject(20, "setUrlPathWithLogin", CtlWebView.class,null, null, "V", "SSB", false);
			// dontoverridelink and the entries after it are registered only here and not in
			// setterMap, so setting them by name through setProperty or an XML attribute only logs
			// a missing method.
			object.addRegMetaExtObject(20, "dontoverridelink", CtlWebView.class, "isDontOverrideLink", "setDontOverrideLink","B", "B", true);
			object.addRegMetaExtObject(20, "setMultiWindows", CtlWebView.class, null, "setMultiWindows", "V", "B", true);
			object.addRegMetaExtObject(20, "setCacheEnable", CtlWebView.class, null, "setCacheEnable", "V", "B", false);

			object.endRegMetaExtObject(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every setter in the map takes one String, so callers pass a single value; a null value still
	 * reaches the setter.
	 */
	private void invokeSetter(String funcName, Object... args) {
		try {
			Method func = setterMap.get(funcName);
			if (func != null) {
				// Exceptions thrown inside the setter, such as NumberFormatException from
				// setFontSize or IOException from setURLPath, arrive wrapped, are caught below,
				// logged and not rethrown.
				func.invoke(this, args);
			} else {
				TRACE.e(1, "WebView : No Set Method", funcName);
			}
		} catch (Exception e) {
			TRACE.e(1, S2(3151), funcName);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the getter's result as text, and an empty string when the name is unknown or the
	 * call fails.
	 */
	private String invokeGetter(String funcName) {
		String returnValue = "";
		try {
			Method func = getterMap.get(funcName);
			if (func != null) {
				// A getter that returns null, such as getCtlName before setCtlName, fails in
				// toString; the catch then leaves the empty default.
				returnValue = func.invoke(this).toString();
			} else {
				TRACE.e(1, "WebView : No Get Method", funcName);
			}
		} catch (Exception e) {
			TRACE.e(1, S2(3152), funcName);
			e.printStackTrace();
		}
		return returnValue;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//Control Getter And Getter Function Mapping End..
	//
	///////////////////////////////////////////////////////////////////////////////////////////////////

	private void beginLoadWaitCursor() {
		// Only the first start after a finish shows anything; later starts only set the flag
		// again.
		if (waitCursorPopupMode) {

			if (waitCursorShown == false) {

				if (formManager != null) {
					this.showWaitPopup();
				}
			}
		} else {
			if (waitCursorShown == false) {
				if (formManager != null) {
					formManager.addWaitCursor();

				}
			}
		}

		// The flag is set even with no formManager, so a later endLoadWaitCursor stays balanced
		// with this call.
		waitCursorShown = true;
	}

	private void endLoadWaitCursor() {
		if (waitCursorPopupMode) {

			if (waitCursorShown == true) {

				if (formManager != null) {
					this.dismissWaitPopup();
				}

			}
		} else {
			if (waitCursorShown == true) {
				if (formManager != null) {

					formManager.removeWaitCursor();
				}
			}
		}

		// Cleared in every case, so the next page start can show the indicator again.
		waitCursorShown = false;
	}

	private void showWaitPopup() {
		// With no form rectangle nothing is shown, yet waitCursorShown is still true, so
		// dismissWaitPopup later finds waitingPopup null and does nothing.
		if (waitingPopup == null) {
			if(formManager.getFormRect() != null){
				
				waitingPopup = new WaittingPopup(context, this.formManager);
				waitingPopup.setClickable(false);
				waitingPopup.start();
			}
		}
	}

	private void dismissWaitPopup() {
		if (waitingPopup != null) {
			waitingPopup.dismiss();

			waitingPopup = null;
		}
	}

	/**
	 * formManager is used before trInfo is checked, so this expects a form even when there is no
	 * binding.
	 */
	public void connectDataInfo() {
		DataManager dataManager = formManager.getDataManager();
		if (trInfo != null)
			trInfo.connectDataInfo(dataManager, this);
	}

	/**
	 * Turns a local page name into a loadable URL: storage is checked first, then the bundled
	 * assets. It returns an empty string when neither holds the file, and null when no FileIOUtil
	 * exists.
	 */
	private String resolveLocalPath(final String url0) throws IOException {
		String result = null;
		// One special name is passed through unchanged without touching the file system.
		if (S2(3153).equals(url0))
			return url0;
		
		final String prefix = S2(3154);

		String asset = S2(3155);
		String ext = S2(3156);

		String url = url0;
		// replaceAll treats ext as a regular expression, and removing it first keeps a name that
		// already carries the extension from getting it twice.
		if (url.contains(ext)) {
			url = url.replaceAll(ext, "");
		}

		String filePath = S2(3157) + url + ext;

		InputStream inputstream = null;

		FileIOUtil fileIo = FileIOUtil.getInstance(context);
		if (fileIo == null)
			return null;

		// The stream is opened only to test whether the file exists and is closed before
		// returning.
		inputstream = fileIo.getInputStreamFromSD(filePath);
		if (inputstream != null) {
			result = prefix + fileIo.getAppFilePath() + filePath;
		} else {
			inputstream = fileIo.getInputStreamFromAsset(filePath);
			if (inputstream != null) {
				result = prefix + asset + filePath;
			} else {
				result = "";
			}
		}

		if (inputstream != null)
			inputstream.close();
		return result;
	}

	/**
	 * Nothing loads unless the session login result is 4 or more; a lower result only shows an
	 * alert.
	 */
	private void postOrLoadWithLogin(final String url, final String query,
			final boolean query_inbody) {
		int loginResult = SessionInfo.getLoginResult();

		// With query_inbody the session parameters plus the query are posted as the request body,
		// encoded with charset S2(3159); otherwise only the query is appended to the URL and
		// loaded with GET.
		if (loginResult >= 4) // only for Certificate login
		{
			if (query_inbody) {
				this.postUrl(url, EncodingUtils.getBytes(buildLoginParams(query, S2(3158)), S2(3159)));
			} else {
				String queryUrl = S2(3160) + query;
				loadUrl(url + queryUrl);
			}
		} else // not certificate login
		{
			Util.showAlert(Util.getMainActivity(), S2(3161),
					S2(3162));
		}
	}

	/**
	 * Joins session fields with div, then the account count, then each account's fields. Each
	 * account field carries its own S2 prefix, so div is used only between the top-level fields.
	 */
	private String buildLoginParams(String query, String div) {
		String userId = SessionInfo.getUserID();
		String strImei = SessionInfo.getUserIdentifier();

		String body = S2(3163) + userId;
		body += div + S2(3164) + strImei;
		body += div + S2(3165);
		body += div + S2(3166) + SessionInfo.getUserName();

		body += div + S2(3167) + SessionInfo.getLoginResult();

		body += div + S2(3168) + SessionInfo.getBranchNo();

		body += div + S2(3169) + LinkData.getData(S2(3170));
		body += div + S2(3171);
		body += div + S2(3172) + SessionInfo.getCertificateDN();
		body += div + S2(3173) + SessionInfo.getCertificateSN();
		body += div + S2(3174) + Setting.getDeviceKey(Util.getMainActivity());
		body += div + S2(3175);
		body += div + S2(3176) + SessionInfo.getMediaCode();

		// The query is added only when given; loadLoginInfo passes null and leaves it out.
		if (query != null) {
			body += div + S2(3177) + query;
		}

		AccntManager acctManager = AccntManager.getInstance();

		// The count is written before the entries, so the receiving side can read the account
		// fields in index order.
		int nCount = acctManager.getAccountCount();
		body += div + S2(3178) + nCount;

		for (int i = 0; i < nCount; i++) {
			AccountInfo info = acctManager.getAccount(i);

			body += S2(3179) + info.m_strAccountNo;
			body += S2(3180) + info.m_strAccountId;
			body += S2(3181) + info.m_strJobSect;
			body += S2(3182) + info.m_strAccountPwd;
			body += S2(3183) + info.m_strAccountName;
			body += S2(3184) + info.m_strNick;
			body += S2(3185) + info.m_strInternet_Open;
			body += S2(3186) + info.m_strOld_or_New;
			body += S2(3187) + info.m_strSeparator;
			body += S2(3188) + info.m_strStatus;
			body += S2(3189) + info.m_strInternet_Mother;
			body += S2(3190) + info.m_strOwner_Type;
		}

		return body;
	}

	/**
	 * Wraps the same session and account fields in S2(3191) and S2(3193) and hands the whole
	 * string to loadUrl, so they reach the current page without a server request. Runs only from
	 * getLoginInfo after isAppOrigin passes.
	 */
	private void loadLoginInfo() {
		String body = buildLoginParams(null, S2(3192));
		body = S2(3191) + body + S2(3193);
		loadUrl(body);
	}

	/**
	 * Posts session fields instead of a plain load only when a user is logged in and either the
	 * form's screen file is one of two names or the URL contains S2(3196).
	 */
	private void loadUrlWithLogin(final String url) {
		int nLoginResult = SessionInfo.getLoginResult();
		if (formManager != null
				&& nLoginResult > 0
				&& (formManager.getScreenFile().equals(S2(3194))
						|| formManager.getScreenFile().equals(S2(3195))
				|| url.contains(S2(3196))))
		{
			String data = S2(3197)
					+ SessionInfo.getUserID();
			data += S2(3198)
					+ SessionInfo.getUserPwd();
			data += S2(3199)
					+ (SessionInfo.getSemiCust() ? S2(3200) : S2(3201));

			data += S2(3202)
					+ SessionInfo.getUserName();
			data += S2(3203)
					+ LinkData.getData(S2(3204));
			data += S2(3205)
					+ SessionInfo.getUserIdentifier();
			// A login result of 4 or more adds certificate fields; any result above zero adds
			// S2(3210) instead.
			if (nLoginResult >= 4) {
				data += S2(3206);
				data += S2(3207)
						+ SessionInfo.getCertificateDN();
				data += S2(3208)
						+ SessionInfo.getCertStatus();
				data += S2(3209)
						+ SessionInfo.getCertTCount();
			} else if (nLoginResult > 0) {
				data += S2(3210);
			}

			// The POST body is the field string encoded with charset S2(3211); postUrl sends it as
			// the request body.
			postUrl(url, EncodingUtils.getBytes(data, S2(3211)));
		} else {
			loadUrl(url);
		}

		if (trInfo == null) {
			if (url.equals(S2(3212)))
			{
			}
		}
	}

	/**
	 * Returns its input unchanged; newline replacement for bound data happens in updateOutputData.
	 */
	public String convertNewLine(String data) {

		return data;

	}

	/**
	 * Opens the order or quote screen for an item named in the link. It returns true only when a
	 * screen was chosen, so unknown market types fall back to loading the link.
	 */
	private boolean handleItemCodeUrl(String url) {
		String arg = url.replace(S2(3213), "");
		// Pattern.quote makes the separator match literally even if it holds regular-expression
		// characters.
		String[] params = arg.split(Pattern.quote(S2(3214)));

		Map<String, String> map = new HashMap<String, String>();

		for (String item : params) {
			if (item.contains(S2(3215)))
			{
				String key = item.split(S2(3216))[0];
				String value = item.split(S2(3217))[1];
				map.put(key, value);
			}
		}
		// The item is looked up by the value under S2(3219), and its market type code selects
		// which screen to open with the value under S2(3237) as argument.
		if (map.containsKey(S2(3218)))
		{
			ItemCode itemInfo = null;
			itemInfo = (ItemCode) ItemMaster.getCodeItem(map.get(S2(3219)));

			String screen = null;
			if (S2(3220).equals(itemInfo.getMarketTypeCode())
					|| S2(3221).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3236);
			} else if (S2(3222).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3223);
			} else if (S2(3224).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3225);
			} else if (S2(3226).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3227);
			} else if (S2(3228).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3229);
			} else if (S2(3230).equals(itemInfo.getMarketTypeCode())
					|| S2(3231).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3235);
			} else if (S2(3232).equals(itemInfo.getMarketTypeCode())
					|| S2(3233).equals(itemInfo.getMarketTypeCode())) {
				screen = S2(3234);
			}

			// No branch matched, so screen stays null and the method returns false.
			if (screen != null) {
				formManager.openScreen(screen, map
						.get(S2(3237)));
				return true;
			}
		}

		return false;
	}

	/**
	 * Parses the link as a query string and opens the screen it names, passing one optional
	 * parameter.
	 */
	private boolean handleScreenUrl(String url) {
		String arg = url.replace(S2(3238), "");
		Map<String, String> map = new HashMap<String, String>();

		String[] params;
		try {
			// Keys and values are URL-decoded. For a=1&b the map is a→1 and b→empty; a value
			// containing = splits into more than two parts and is stored as empty.
			params = arg.split("&");
			for (String item : params) {
				String[] kv = item.split("=");
				String key = URLDecoder.decode(kv[0]);
				String value = "";
				if (kv.length == 2) {
					value = URLDecoder.decode(kv[1]);
				}
				map.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String screen = null;
		String param = null;

		// The screen name and its parameter are read from two separate keys; without the screen
		// key the link is not handled.
		if (map.containsKey(S2(3239)))
		{
			screen = map.get(S2(3240));
		}

		if (map.containsKey(S2(3241)))
		{
			param = map.get(S2(3242));
		}

		if (screen != null) {
			formManager.openScreen(screen, param);
			return true;
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Layout Related Function
	////////////////////////////// /////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * ScreenMode가 변경되거나 설사 MainView가 Pad <-> Phone으로 전환될 경우 해당 Mode에 맞게 Control의 크기 및 좌표를
	 * 설정하기 위해서 사용
	 * 
	 * @param nScreenType
	 */
	public void setLayout(int nScreenType) {
		// LAYOUT computes position and size for the given screen type and applies them to this
		// view.
		ctlLayout.changeLayout(this, nScreenType);
	}

	@Override
	public void changeLayoutMode(int nScreenType) {
		this.setLayout(nScreenType);
	}

	/**
	 * Slots 0 to 3 of LAYOUT hold left, top, width and height. Each set method stores one value
	 * and re-applies the layout for the form's current screen type; the _uc forms store the value
	 * without scaling.
	 */
	public void setLeftPos(String propData) {
		ctlLayout.setPos(0, propData);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String propData) {
		ctlLayout.setPosUnCal(0, propData);
		setLayout(formManager.getScreenType());
	}

	/**
	 * The unCal getters truncate the stored unscaled float to int; these are the values script
	 * reads back for left, top, width and height.
	 */
	public int getLeftPos_unCal() {
		return (int) ctlLayout.getPosUnCal(0);
	}

	public float getLeftPos_uc() {
		return ctlLayout.getPosUnCal(0);
	}

	@Override
	public int getLeftPos() {
		return ctlLayout.getPos(0);
	}

	public void setTopPos(String propData) {
		ctlLayout.setPos(1, propData);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String propData) {
		ctlLayout.setPosUnCal(1, propData);
		setLayout(formManager.getScreenType());
	}

	public int getTopPos_unCal() {
		return (int) ctlLayout.getPosUnCal(1);
	}

	public float getTopPos_uc() {
		return ctlLayout.getPosUnCal(1);
	}

	@Override
	public int getTopPos() {
		return ctlLayout.getPos(1);
	}

	public void setWidthVal(String propData) {
		ctlLayout.setPos(2, propData);
		setLayout(formManager.getScreenType());
	}

	public void setWidthVal_uc(String propData) {
		ctlLayout.setPosUnCal(2, propData);
		setLayout(formManager.getScreenType());
	}

	public int getWidthVal_unCal() {
		return (int) ctlLayout.getPosUnCal(2);
	}

	public float getWidthVal_uc() {
		return ctlLayout.getPosUnCal(2);
	}

	@Override
	public int getWidthVal() {
		return ctlLayout.getPos(2);
	}

	public void setHeightVal(String propData) {
		ctlLayout.setPos(3, propData);
		setLayout(formManager.getScreenType());
	}

	public void setHeightVal_uc(String propData) {
		ctlLayout.setPosUnCal(3, propData);
		setLayout(formManager.getScreenType());
	}

	public int getHeightVal_unCal() {
		return (int) ctlLayout.getPosUnCal(3);
	}

	public float getHeightVal_uc() {
		return ctlLayout.getPosUnCal(3);
	}

	@Override
	public int getHeightVal() {
		return ctlLayout.getPos(3);
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		// Width and height are used only when this object is first created; later calls here
		// update only the margins from the current left and top.
		if (layoutParams == null) {
			layoutParams = new FixedLayout.LayoutParams(ctlLayout.getPos(2), ctlLayout.getPos(3));
		}
		layoutParams.setMargins(ctlLayout.getPos(0), ctlLayout.getPos(1), 0, 0);
		return layoutParams;
	}

	/**
	 * Control의 종류별 Resize방법을 결정하기 위한 조건등의 속성 정보를 설정
	 * 
	 * @param resizeInfoStr
	 */
	public void setAutoResize(String resizeInfoStr) {
		// Needed before onChangeParentSize does anything, since that method returns at once unless
		// LAYOUT reports auto resize.
		ctlLayout.setResizeProps(resizeInfoStr);
	}

	/**
	 * Control의 Layout Align정보를 세로모드에 맞게 LAYOUT설정시 Align정보 설정함
	 * 
	 * @param layoutStr
	 */
	public void setLayoutVert(String layoutStr) {
		// Slot 0 holds the portrait layout flags. The view is hidden only if it is invisible in
		// that mode and the form is in mode 0; nothing here makes it visible again.
		ctlLayout.setLayoutProps(layoutStr, 0);
		if (!ctlLayout.m_isVisible[0]) {
			if (formManager.getScreenType() == 0) {
				setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Control의 Layout Align정보를 가로모드에 맞게 LAYOUT설정시 Align정보 설정함
	 * 
	 * @param layoutStr
	 */
	public void setLayoutHorz(String layoutStr) {
		ctlLayout.setLayoutProps(layoutStr, 1);
		if (!ctlLayout.m_isVisible[1]) {
			if (formManager.getScreenType() == 1) {
				setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void setLayoutPropsWithResize(int leftPos, int topPos, int rightPos,
			int bottomPos, boolean isMinSizeControl, int nScreenType) {
		ctlLayout.setLayoutPropsWithResize(leftPos, topPos, rightPos,
				bottomPos, isMinSizeControl, nScreenType);
		if (!ctlLayout.m_isVisible[nScreenType]) {
			if (formManager.getScreenType() == nScreenType) {
				setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Layout이 처음 Apply 되는 시점에 초기 설정을 한다.
	 * 
	 * @param formWidth
	 * @param formHeight
	 */
	public void onChangeParentSize(int left, int top, int formWidth,
			int formHeight) {
		// Without resize properties from setAutoResize the control keeps its fixed position when
		// the parent changes size.
		if (!ctlLayout.isAutoResize())
			return;
		ctlLayout.setAutoResizeRect(this, formManager.getScreenType(),
				formWidth, formHeight);

	}

	@Override
	public void setVisible(String visibleStr) {
		// The flag is stored first, then applied for the current screen type so the visible state
		// matches the active mode.
		ctlLayout.setVisible(visibleStr);
		ctlLayout.changeVisible(this, formManager.getScreenType());
	}

	/**
	 * wait cursor type
	 * 
	 * @param propData
	 */
	public void setWaitCursorType(String propData) {
		// Only an exact match chooses the popup; every other value, including null, chooses the
		// form's wait cursor.
		waitCursorPopupMode = S2(3337).equals(propData);
	}

	@Override
	public boolean isVisible() {
		return ctlLayout.isVisible();
	}

	public void onChangeScreenSize(Point portFormSize, Point landFormSize,
			boolean bApply) {
		// With bApply false the new form sizes are ignored and nothing is stored.
		if (bApply) {
			ctlLayout.setScreenResizeRect(0,
					portFormSize);
			ctlLayout.setScreenResizeRect(1,
					landFormSize);
			ctlLayout.changeLayout(this, formManager.getScreenType());

		}
	}

	// //////////////////////////////////////////////////////////////
	// 컨트롤 기능 부분...
	// //////////////////////////////////////////////////////////////

	public String getDisplayCaption() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	public boolean initWithXMLAttribute(TBXML xml, TBXML.TBXMLElement attrNode) {
		// Always returns true; each attribute goes through initProperty in document order, so
		// later attributes can override earlier ones.
		boolean bRet = true;

		TBXML.TBXMLAttribute attribute = attrNode.firstAttribute;
		while (attribute != null) {
			String attrName = xml.attributeName(attribute);
			String attrValue = xml.attributeValue(attribute);
			initProperty(attrName, attrValue);

			attribute = attribute.next;
		}
		return bRet;
	}

	public void initProperty(String attrName, String value) {
		if (attrName != null) {
			// This one attribute, matched ignoring case, builds the data binding instead of
			// calling a setter. All other names go to setterMap, whose keys are matched exactly,
			// so they must be lower case.
			if (attrName.equalsIgnoreCase(S2(3251)))
			{
				if (value != null)
					trInfo = new TRInfo(value, false);
			} else {
				setProperty(attrName, value);
			}
		}
	}

	@Override
	public void setProperty(String name, String value) {
		// A null name is ignored; any other name goes to the reflective setter lookup.
		if (name != null)
			invokeSetter(name, value);
	}

	@Override
	public String getProperty(String name) {
		return invokeGetter(name);
	}

	/**
	 * Control들이 최초 Create되고, 시작시점에서 초기화를 수행하기 위한 함수
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void initAfterCreate() {
		// The binding is connected before timers resume; WebView.resumeTimers affects every
		// WebView in the process, not only this one.
		connectDataInfo();
		resumeTimers();
	}

	/**
	 * Control이 Destroy되기 전에 마감 처리를 하기 위한 함수
	 */
	public void destroyBefore() {
	}

	@Override
	public void destroy() {
	}

	/**
	 * Control에 속성을 모두 읽었을 때 마감 처리를 하기 위한 함수
	 */
	public void initDone() {
	}

	/**
	 * InitProperty 속성으로 들어온 값중에 Class Instance Name 값을 Control에 설정
	 * 
	 * @param strName
	 */
	public void setCtlName(String strName) {
		this.ctlName = strName;
	}

	@Override
	public String getCtlName() {
		return this.ctlName;
	}

	/**
	 * Control의 선언된 속성정보를 초기화한다.
	 * 
	 * @param strDescription
	 */
	public void initDescription(String strDescription) {

	}

	public boolean updateInputData(UpdateDataInfo updateDataInfo) {
		return false;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	@Override
	/**
	 * 데이터가 출력 업데이트 작업을 수행하기 위한 함수
	 */
	public void updateRealData(UpdateDataInfo updateDataInfo) {

	}

	public boolean updateOutputData(UpdateDataInfo updateDataInfo) {
		// Loads bound field text into the page. It always returns false, even after loading.
		if (trInfo == null)
			return false;

		boolean bRet = false;
		int nTranIndex = updateDataInfo.nTranIndex;
		int nBlockIndex = updateDataInfo.nBlockIndex;

		// Only updates for the transaction and block this control is bound to are used; other
		// updates are ignored.
		TRInfo.TRBlockField field = trInfo.findIndex(nTranIndex, nBlockIndex);
		if (field != null) {
			int nCount = updateDataInfo.nCount;
			StringBuffer buf = new StringBuffer();
			// One FieldData is kept and reused for every row and every later update.
			if (fieldData == null)
				fieldData = new FieldData();

			DataManager dataManager = formManager.getDataManager();
			// Each of nCount rows is read into fieldData and added after replacements. Rows are
			// joined with nothing between them, and a failed read skips that row.
			for (int i = 0; i < nCount; i++) {
				bRet = dataManager.getFieldData(false, i, field.trIndex,
						field.blockIndex, field.fieldIndex, fieldData);
				if (bRet) {
					String tmpStr = fieldData.strData.replace(S2(3341),
							S2(3342));
					// Runs between the first and last replacements, so S2(3343) text produced by
					// the first replacement is removed too.
					if (newLineMode == 1) {
						tmpStr = tmpStr.replace(S2(3343), "");
					}

					tmpStr = tmpStr.replace(S2(3344),
							S2(3345));
					tmpStr = tmpStr.replace(S2(3346),
							S2(3347));
					buf.append(tmpStr);
				}
			}

			// The whole joined text replaces the page content through setLoadData, even when no
			// row could be read and the text is empty.
			setLoadData(buf.toString());
		}
		return false;
	}

	// ////////////////////////////////////////////////
	// WEBVIEW 특수기능 부분
	// ////////////////////////////////////////////////
	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	public void reloaded() {
	}

	/**
	 * Whether the screen point lies inside this view while the content is wider than the view.
	 */
	public boolean checkHorzScrollClick(int x, int y) {
		// True only for a point strictly inside the view's screen rectangle whose content is more
		// than 10 px wider than the layout width. With the view at x 100 and width 300, x must lie
		// between 100 and 400, and the scroll range must exceed 310.
		int[] location = new int[2];
		getLocationOnScreen(location);
		// The cast expects MarginLayoutParams on the view; other layout params make it throw
		// ClassCastException.
		return x > location[0] && x < location[0] + getWidth() && y > location[1] && y < location[1] + getHeight()
				&& computeHorizontalScrollRange() > ((ViewGroup.MarginLayoutParams) getLayoutParams()).width + 10;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// keyboard shows a "done" action
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		// The imeOptions value above overwrites whatever the WebView set before returning the
		// connection.
		return connection;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View.MeasureSpec.getSize(heightMeasureSpec);
		getHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onFocusChanged(boolean focused, int focusDirection,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, focusDirection, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent evt) {
		return super.onKeyDown(nKeyCode, evt);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scroll positions go to the main view only when the form's screen file is S2(3272); other
		// forms get nothing.
		if (formManager != null
				&& formManager.getScreenFile() != null
				&& formManager.getScreenFile()
						.equals(S2(3272)))
		{
			Util.getIMainView().sendMessage(S2(3273),
					l + S2(3274) + t + S2(3275) + oldl
							+ S2(3276) + oldt, "");
			// Uses the layout height, not the measured one. Bottom is reported only on exact
			// equality: with t 600, height 400 and range 1000 it fires, but at range 1001 it does
			// not.
			final int currentHeight = t + getHeightVal();
			final int offsetRange = computeVerticalScrollRange();

			if (currentHeight == offsetRange) {
				Util.getIMainView().sendMessage(S2(3277),
						S2(3278),
						"");
			}
		}
	}

	// Checks whether the text looks like HTML markup.
	public boolean isHTML(String string) {
		// Any of ten markers anywhere in the text marks it as markup at once.
		if ((string.indexOf(S2(3252)) != -1) || (string.indexOf(S2(3253)) != -1)
				|| (string.indexOf(S2(3254)) != -1)
				|| (string.indexOf(S2(3255)) != -1)
				|| (string.indexOf(S2(3256)) != -1)
				|| (string.indexOf(S2(3257)) != -1)
				|| (string.indexOf(S2(3258)) != -1)
				|| (string.indexOf(S2(3259)) != -1)
				|| (string.indexOf(S2(3260)) != -1)
				|| (string.indexOf(S2(3261)) != -1)
		)
			return true;

		// Otherwise each S2(3262) occurrence is tested by the 3, 1 and 5 characters after it,
		// ignoring case. Math.min cuts each piece at the end of the text, so a match near the end
		// gives a shorter piece instead of an exception.
		int index = 0;
		while (index >= 0) {
			index = string.indexOf(S2(3262), index);
			if (index == -1)
				break;

			index++;
			String strTmp = string.substring(index, Math.min(index + 3, string.length()));
			if (strTmp.equalsIgnoreCase(S2(3263)))
				return true;

			strTmp = string.substring(index, Math.min(index + 1, string.length()));
			if (strTmp.equalsIgnoreCase(S2(3264)))
				return true;

			strTmp = string.substring(index, Math.min(index + 5, string.length()));
			if (strTmp.equalsIgnoreCase(S2(3265)))
				return true;
		}

		return false;
	}

	/**
	 * "webdata" property: runs the given script in the loaded page.
	 */
	public void setJavaScript(String script) {
		// Null or empty script is ignored, so clearing the webdata property does nothing.
		if (script == null || script.length() == 0)
			return;
		// The result is discarded because no callback is given; the script runs in whatever page
		// is currently loaded.
		evaluateJavascript(script, null);
	}

	/**
	 * WebView에 Data Load를 수행하기 전에 배경색과, 전경색, 폰트 즈를 설정 데이터를 입력형식 여부를 파악해서 결과를 HTML로
	 * 내릴지를 판단
	 * 
	 * @param strData
	 */
	public void setLoadData(String strData) {
		// loadedData is cleared first, so every branch below must assign it before
		// loadHTMLWithStyle reads it.
		loadedData = null;
		String strFirst, strSecond, strBodyFirst, strBodySecond, strBodyFirstUC, strBodySecondUC;
		strFirst = S2(3303);
		strSecond = S2(3304);

		strBodyFirst = S2(3305);
		strBodySecond = S2(3306);

		strBodyFirstUC = S2(3307);
		strBodySecondUC = S2(3308);

		int nFirstIndex = 0, nSecondIndex = 0;

		// Indices found in the lower-case copy are used to cut the original text, which works
		// while lower-casing keeps the text the same length.
		String strLowerData = strData.toLowerCase();

		nFirstIndex = strLowerData.indexOf(strFirst);
		nSecondIndex = strLowerData.indexOf(strSecond);

		// If either outer marker is missing, the marker search is retried in upper case against
		// the same lower-case copy.
		if (nFirstIndex == -1 || nSecondIndex == -1) {
			nFirstIndex = strLowerData.indexOf(strFirst.toUpperCase());
			nSecondIndex = strLowerData.indexOf(strSecond.toUpperCase());
			if (nFirstIndex != -1 && nSecondIndex != -1) {
				strBodyFirst.toUpperCase();
				strBodySecond.toUpperCase();
				strBodyFirstUC.toUpperCase();
				strBodyFirst = strBodySecondUC.toUpperCase();
			}
		}
		// Text still missing an outer marker is treated as plain content and wrapped whole between
		// S2(3321) and S2(3322).
		if (nFirstIndex == -1 || nSecondIndex == -1) {

			StringBuffer sBuf = new StringBuffer();

			sBuf.append(S2(3321));
			sBuf.append(convertNewLine(strData));
			sBuf.append(S2(3322));

			loadedData = sBuf.toString();
		} else {
			// For markup, the body markers are located in both their normal and S2(3307)/S2(3308)
			// forms, and the first form found decides where S2 fragments are spliced around the
			// body content.
			int nBodyFirstIndex = strLowerData.indexOf(strBodyFirst);
			int nBodySecondIndex = strLowerData.indexOf(strBodySecond);
			int nBodyFirstIndexUC = strLowerData.indexOf(strBodyFirstUC);
			int nBodySecondIndexUC = strLowerData.indexOf(strBodySecondUC);

			// Both body markers found: the content between them is surrounded by S2(3309) and
			// S2(3310).
			if (nBodyFirstIndex != -1) {
				if (nBodySecondIndex != -1) {
					StringBuffer sBuf = new StringBuffer();

					strData = strData.substring(0, nBodyFirstIndex)
							+ S2(3309)
							+ strData.substring(nBodyFirstIndex,
									nBodySecondIndex)
							+ S2(3310)
							+ strData.substring(nBodySecondIndex, strData
									.length() - 1);

					sBuf.append(strData);

					loadedData = sBuf.toString();
				} else {
					StringBuffer sBuf = new StringBuffer();

					sBuf.append(strData.substring(0, nBodyFirstIndex));
					sBuf.append(S2(3311));
					sBuf.append(strData.substring(nBodyFirstIndex,
							nSecondIndex));
					sBuf.append(S2(3312));
					sBuf.append(strData
							.substring(nSecondIndex, strData.length() - 1));

					loadedData = sBuf.toString();
				}
			} else if (nBodyFirstIndexUC != -1) {
				if (nBodySecondIndexUC != -1) {
					StringBuffer sBuf = new StringBuffer();

					sBuf.append(strData.substring(0, nBodySecondIndexUC
							+ strBodySecondUC.length()));
					sBuf.append(S2(3313));
					sBuf.append(strData.substring(nBodySecondIndexUC
							+ strBodySecondUC.length(), nSecondIndex));
					sBuf.append(S2(3314));
					sBuf.append(strData
							.substring(nSecondIndex, strData.length() - 1));

					loadedData = sBuf.toString();
				} else {
					int nEndTag = strData.substring(nBodyFirstIndexUC,
							strData.length() - 1).indexOf(S2(3315)) + 1;
					StringBuffer sBuf = new StringBuffer();

					sBuf.append(strData.substring(0, nEndTag));
					sBuf.append(S2(3316));
					sBuf.append(strData.substring(nEndTag, nSecondIndex));
					sBuf.append(S2(3317));
					sBuf.append(strData
							.substring(nEndTag, strData.length() - 1));

					loadedData = sBuf.toString();
				}
			} else {
				int nEndTag = strData.substring(nFirstIndex,
						strData.length() - 1).indexOf(S2(3318)) + 1;
				StringBuffer sBuf = new StringBuffer();

				sBuf.append(strData.substring(0, nEndTag));
				sBuf.append(S2(3319));
				sBuf.append(strData.substring(nEndTag, nSecondIndex));
				sBuf.append(S2(3320));
				sBuf.append(strData
						.substring(nSecondIndex, strData.length() - 1));

				loadedData = sBuf.toString();
			}

		}
		// Every branch ends here, so the style prefix is always rebuilt from the current colors
		// and size and the content reloaded.
		loadHTMLWithStyle();
	}

	/**
	 * 데이터를 WebView에 로드하기 전에 단말의 폰트 사이즈를 키우거나 줄이는데 필요한 배경색과 전경색과 폰트 사이즈를 포함하여 HTML로 데이터를
	 * 구성한다.
	 */
	public void loadHTMLWithStyle() {
		// The prefix comes from bgColorStyle, fgColorStyle and fontSizePx, so each color or size
		// change rebuilds it and reloads the stored body.
		String body = S2(3266) + bgColorStyle + S2(3267) + fgColorStyle + S2(3268) +
				fontSizePx + S2(3269);

		body += loadedData;
		// With a null base URL and a null history URL, relative links in the data have no base to
		// resolve against.
		loadDataWithBaseURL(null, body, S2(3270), S2(3271), null);
	}

	/**
	 * 폰트 사이즈 값을 받아서 배경색과 전경색과 폰트 사이즈를 포함하여 모듬으로 HTML로 컨버팅하여 WebView를 재로드 한다.
	 * 
	 * @param fontSize
	 * @return
	 */
	public boolean SetFontResizing(int fontSize) {
		// Bounds are inclusive: 10 and 30 are accepted; 31 returns false and keeps the old size
		// without reloading.
		if (fontSize > 30 || fontSize < 10) {
			return false;
		}
		fontSizePx = fontSize;

		loadHTMLWithStyle();

		return true;
	}

	// 배경색과 글자색을 입력한다.
	/**
	 * @param typ
	 */
	public void ApplyColorType(int typ) {
		// Only 1 picks the first color pair; every other value picks the second. Unlike
		// setBgColor, the view's own background color is not changed.
		if (typ == 1)
		{
			bgColorStyle = S2(3243);
			fgColorStyle = S2(3244);
		} else {
			bgColorStyle = S2(3245);
			fgColorStyle = S2(3246);
		}

		loadHTMLWithStyle();
	}

	/**
	 * 배경색과 글자색은 뺀, 실제 폰트 사이즈에 대한 설정만 해야 할 경우에 호출해야 한다.
	 * 
	 * @param sizeAdjust
	 */
	public void setFontSizeAdj(String sizeAdjust) {
		WebSettings.TextSize tz = webSettings.getTextSize();
		// Moves one WebSettings text size step up when the argument equals S2(3294), otherwise one
		// step down; at LARGEST going up, or SMALLEST going down, nothing changes.
		if (S2(3294).equals(sizeAdjust))
		{
			if (tz.compareTo(WebSettings.TextSize.SMALLEST) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			} else if (tz.compareTo(WebSettings.TextSize.SMALLER) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			} else if (tz.compareTo(WebSettings.TextSize.NORMAL) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.LARGER);
			} else if (tz.compareTo(WebSettings.TextSize.LARGER) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.LARGEST);
			}
		} else {
			if (tz.compareTo(WebSettings.TextSize.LARGEST) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.LARGER);
			} else if (tz.compareTo(WebSettings.TextSize.LARGER) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			} else if (tz.compareTo(WebSettings.TextSize.NORMAL) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			} else if (tz.compareTo(WebSettings.TextSize.SMALLER) == 0) {
				webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
			}
		}
	}

	/**
	 * 폰트 사이즈 설정과 WebView와 상관이있다.
	 * 
	 * @param fontSize
	 */
	public void setFontSize(String fontSize) {
		// A value that is not a number throws NumberFormatException; through setProperty it is
		// caught and logged, and the text size stays as it was.
		int size = Integer.valueOf(fontSize).intValue();
		// Steps -2 to 2 map onto the five WebSettings sizes; any other number, such as 5, gives
		// NORMAL.
		switch (size) {
		case 0:
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 1:
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
			break;
		case 2:
			webSettings.setTextSize(WebSettings.TextSize.LARGEST);
			break;
		case -1:
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case -2:
			webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		default:
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		}

	}

	/**
	 * 전경색 설정 WebView와 상관있다.
	 * 
	 * @param fgcolor
	 */
	public void setFgColor(String fgcolor) {
		// The second piece after the split must hold at least nine digits, three per channel:
		// 255128000 gives red 255, green 128, blue 0. A shorter piece, or no second piece, throws.
		String[] multi = fgcolor.split(S2(3290));
		String r = multi[1].substring(0, 3);
		String g = multi[1].substring(3, 6);
		String b = multi[1].substring(6, 9);

		fgColorStyle = String.format(S2(3291),
				Integer.parseInt(r), Integer.parseInt(g), Integer.parseInt(b));

		loadHTMLWithStyle();
	}

	/**
	 * 배경색 설정, WebView와 상관있다.
	 * 
	 * @param bgcolor
	 */
	public void setBgColor(String bgcolor) {
		String[] multi = bgcolor.split(S2(3287));
		String r = multi[1].substring(0, 3);
		String g = multi[1].substring(3, 6);
		String b = multi[1].substring(6, 9);
		// Paints the view itself as well as the page style, so space outside the page content
		// matches the page color.
		setBackgroundColor(Color.rgb(Integer.parseInt(r), Integer.parseInt(g),
				Integer.parseInt(b)));

		bgColorStyle =
		String.format(S2(3288), Integer.parseInt(r), Integer.parseInt(g), Integer
				.parseInt(b)
		);

		loadHTMLWithStyle();
	}

	/**
	 * 가로 스크롤과 상관있고, 데이터를 전체 보여주기 위함이다.
	 * 
	 * @param fitsize
	 */
	public void setFitSize(String fitsize) {
		// Wide viewport and overview mode are switched together so a wide page is scaled to fit
		// the view width.
		if (fitsize.equals(S2(3293)))
		{
			getSettings().setUseWideViewPort(true);
			getSettings().setLoadWithOverviewMode(true);
		} else {
			getSettings().setUseWideViewPort(false);
			getSettings().setLoadWithOverviewMode(false);
		}
	}

	/**
	 * 데이터를 Zoom영역을 보여준다.(확대 , 축소)
	 * 
	 * @param fitresize
	 */
	public void setFitResize(String fitresize) {
		// Zoom support and the built-in controls are switched together; one without the other
		// would not give pinch zoom.
		if (fitresize.equals(S2(3292)))
		{
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
		} else {
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false);
		}

	}

	/**
	 * 줄바꿈 처리를 한다.
	 * 
	 * @param newline
	 */
	public void setNewLineGubun(String newline) {
		// Only an exact match sets mode 1; every other value sets 0.
		newLineMode = (newline.equals(S2(3323)) ? 1 : 0);
	}

	/**
	 * local file이름을 새롭게 설정한다.
	 * 
	 * @param strDesc
	 */
	public void setURLPath(String strDesc) throws IOException {
		// Plain loads never post session data on purpose; loadUrlWithLogin still decides by screen
		// file and URL whether to post.
		setURLPath(strDesc, false, null, false);
	}

	public void setURLPath(String strDesc, Boolean withLogin, String query,
			boolean query_inbody) throws IOException {
		String urlString = strDesc;
		String strHttpPre1 = S2(3326);
		String strHttpPre2 = S2(3327);

		// A value containing S2(3328) is an indirect name: the piece before it is a key into a
		// properties file, and the piece after it, if any, is appended to the looked-up value.
		if (urlString.indexOf(S2(3328)) > -1)
		{
			String[] fileNameArr = urlString.split(S2(3329));
			FileIOUtil fileIO = FileIOUtil.getInstance(context);
			if (fileIO == null)
				return;

			// The copy in storage is preferred over the bundled asset; if neither exists the call
			// returns without loading anything.
			InputStream is = fileIO
					.getInputStreamFromSD(S2(3330));
			if (is == null) {

				is = fileIO.getInputStreamFromAsset(S2(3331));
				if (is == null)
					return;
			}

			Properties properties = new Properties();
			// Properties.load reads the stream as ISO 8859-1, so non-Latin characters in the file
			// need escapes.
			properties.load(is);

			// A missing key gives null; with a second piece the URL then begins with the text
			// null, and without one the load check below skips loading.
			String value = properties.getProperty(fileNameArr[0]);

			if (fileNameArr.length > 1)
				urlString = value + fileNameArr[1];
			else
				urlString = value;

			is.close();
		}

		// Null or empty URLs load nothing and leave urlPath as it was.
		if (urlString != null && !urlString.equals("")) {
			// Text containing S2(3332) past the first character is treated as a web address;
			// anything else is looked up as a local page.
			if (urlString.indexOf(S2(3332)) > 0)
			{
				if (urlString.startsWith(strHttpPre1)) {
					if (urlString.contains(S2(3333)))
						urlString = S2(3334)
								+ urlString;
					urlPath = urlString;
				} else if (urlString.startsWith(strHttpPre2)) {
					if (urlString.contains(S2(3335)))
						urlString = S2(3334)
									+ urlString;
					this.urlPath = urlString;
				} else {
					if (urlString.contains(strHttpPre1)) {
						this.urlPath = urlString;
					} else {
						// local
						this.urlPath = resolveLocalPath(urlString);
						// A name that resolves to no local file is retried as a web address by
						// adding strHttpPre1.
						if (this.urlPath == null || this.urlPath.equals("")) {
							this.urlPath = strHttpPre1 + urlString;
						}
					}
				}
			} else {
				// A missing local file makes urlPath an empty string, which loadUrlWithLogin still
				// receives.
				this.urlPath = resolveLocalPath(urlString);
			}

			// withLogin is a Boolean and is unboxed here; the two callers in this class always
			// pass a literal.
			if (withLogin) {
				postOrLoadWithLogin(this.urlPath, query, query_inbody);
			} else {
				loadUrlWithLogin(urlPath);
			}
		}
	}

	public void setUrlPathWithLogin(String path, String query,
			boolean query_inbody) throws IOException {
		setURLPath(path, true, query, query_inbody);
	}

	/**
	 * WebView에 보여주는 방식을 구분한다.
	 * 
	 * @param viewtype
	 */
	public void setViewType(String viewtype) {
		// Only an exact match turns on external viewing of ordinary links; any other value turns
		// it off.
		useExternalViewer = S2(3336).equals(viewtype);
	}

	public void setEnable(String strDesc) {
		// Only an exact match enables the control; disabling also dims the background drawable to
		// alpha 100 of 255.
		if (S2(3289).equals(strDesc))
		{
			enabled = true;
			if (this.getBackground() != null)
				this.getBackground().setAlpha(255);
		} else {
			enabled = false;
			if (this.getBackground() != null)
				this.getBackground().setAlpha(100);
		}

		// View.setEnabled is applied after the alpha change, so the enabled flag and the look
		// always agree.
		this.setEnabled(enabled);
	}

	public View getView() {
		return this;
	}

	public void sendScrollEvent(int top) {
		// Builds a string with the top value between S2(3285) and S2(3286) and hands it to
		// loadUrl, which passes it to the current page.
		String url = S2(3285)
				+ top + S2(3286);
		loadUrl(url);
	}

	/**
	 * Passes a key and three values to the page script.
	 * 
	 * @param key
	 * 
	 */
	public void sendEvnetFilterChange(String key, String xyTrData[]) {
		// Exactly three values are needed; any other count is ignored without notice.
		if (xyTrData.length != 3) {
			return;
		}
		String url = S2(3280);
		url += key + S2(3281);
		url += xyTrData[0] + S2(3282) + xyTrData[1] + S2(3283) + xyTrData[2]
				+ S2(3284);

		loadUrl(url);
	}

	public void setDontOverrideLink(boolean dontOverrideLink) {
		this.dontOverrideLink = dontOverrideLink;
	}

	public boolean isDontOverrideLink() {
		return dontOverrideLink;
	}

	public void setWebType(String strDesc) {
		// Only one value changes the default text encoding; other values leave the current
		// setting.
		if (S2(3339).equals(strDesc)) {
			getSettings().setDefaultTextEncodingName(S2(3340));
		}
	}

	/**
	 * Besides the app cache flag, disabling switches the cache mode to LOAD_NO_CACHE so every
	 * request goes to the network.
	 */
	public void setCacheEnable(boolean cacheEnable) {
		webSettings.setAppCacheEnabled(cacheEnable);
		if (cacheEnable == true) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	@JavascriptInterface
	public void confirmTerm1() {
		if (uiHandler == null)
			return;

		// Called by page script on a WebView worker thread; the event goes to the form from the
		// handler's thread.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if(formManager != null)
					formManager.triggerEvent("",S2(3143),"");
			}
		});
	}

	@JavascriptInterface
	public void getLoginInfo() {
		if (uiHandler == null)
			return;

		// The origin is checked inside the posted task because getUrl must be called on the UI
		// thread.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isAppOrigin())
					return;
				loadLoginInfo();
			}
		});
	}

	private boolean isAppOrigin() {
		// Only the scheme and host of the page now shown are compared with urlPath; ports and
		// paths are ignored, and a null on either side means false.
		String current = getUrl();
		if (urlPath == null || current == null)
			return false;
		Uri cur = Uri.parse(current);
		Uri base = Uri.parse(urlPath);
		return TextUtils.equals(cur.getScheme(), base.getScheme())
				&& TextUtils.equals(cur.getHost(), base.getHost());
	}

	public void setShowScroll(String strDesc) {
		// Only an exact match shows the bar; every other value hides it.
		showScrollBar = strDesc.equals(S2(3324));
		this.setVerticalScrollBarEnabled(showScrollBar);
	}

	public String getContentsHeight() {
		return contentsHeight;
	}

	public void setWebScroll(String strDesc) {
		// Only an exact match keeps page dragging on; every other value makes dispatchTouchEvent
		// consume move events.
		webScrollEnabled = strDesc.equals(S2(3338));
	}

	public void setDescription(String strDesc) {
	}

	@Override
	public void setCaption(String strDesc) {
	}

	@Override
	public String getCaption() {
		return null;
	}

	@Override
	public int getControlID() {
		// Must equal the id used in createFunctionMap's registration.
		return 20;
	}

	@Override
	public String getControlType() {
		return S2(3250);
	}

	public void setResponseUri(String strDesc) {
		// Compared in shouldOverrideUrlLoading after the same two markers are removed from both
		// sides; an empty value turns that check off.
		responseUri = strDesc;
	}

	public void setMultiWindows(boolean bEnable) {
		// With false, onCreateWindow is no longer called, so links that ask for a new window load
		// in this view.
		webSettings.setSupportMultipleWindows(bEnable);
	}

	public void setTouchMode(String value) {
		this.setFocusableInTouchMode(S2(3325).equals(value));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the content, scaled back by Util.calcResize, is taller than the view, the parent is
		// asked not to intercept the gesture so the page scrolls instead of the form.
		if (webScrollEnabled) {
			if (Util.calcResize(contentsHeight, 0) > this.getHeight())
			requestDisallowInterceptTouchEvent(true);

		} else {
			// Consuming ACTION_MOVE blocks dragging while down and up events still produce taps
			// and link clicks.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			} else
				return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back goes one step back in history only if the previous entry has a non-empty
			// original URL other than S2(3247); otherwise the key goes on to the default handling.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				String url = "";
				if (this.canGoBackInHistory == false) {
					url = previousUrl;
					loadUrl(S2(3248) + url + S2(3249));
					return true;
				}

				// A copied list is read so the check sees the previous entry without moving in
				// history.
				WebBackForwardList list = this.copyBackForwardList();
				if (list == null)
					return super.dispatchKeyEvent(event);
				int pos = list.getCurrentIndex();
				WebHistoryItem item = list.getItemAtIndex(pos - 1);
				if (item == null)
					return super.dispatchKeyEvent(event);
				url = item.getOriginalUrl();
				if (url == null || url.equals(""))
					return super.dispatchKeyEvent(event);
				if (this.canGoBack() && !url.equals(S2(3247))) {
					this.goBack();
					return true;
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public String procMessage(String strMsgType, String strPropType, Object objProp) {
		// Only message S2(3279) with FieldData is handled: its non-empty text is loaded as a URL.
		if(strMsgType.equals(S2(3279)) && objProp != null){
			FieldData fieldData = (FieldData)objProp;
			if(fieldData != null && fieldData.strData != null && !fieldData.strData.equals("")){
				try {
					// External viewing is switched off first, so links in the newly loaded page
					// open in place until setViewType changes it.
					useExternalViewer = false;
					setURLPath(fieldData.strData);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Always returns null, whether or not a page was loaded.
		return null;
	}
}
