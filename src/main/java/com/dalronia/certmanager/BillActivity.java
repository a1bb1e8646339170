/*
 * Hosts a certificate billing web page in a full-screen WebView and turns how it ends into an
 * activity result for the caller. onCreate reads the launching Intent's extras, picks the main or
 * test server, encrypts the reference or serial into a hex query parameter and loads the page. The
 * page reports back through the dalronia script bridge, and those callbacks hop to the UI thread
 * through handler. Back press, load errors and SSL errors also end in returnCancel.
 * MyWebViewClient hands payment and app-store links to other apps and keeps every other link
 * inside the view.
 */
package com.dalronia.certmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.math.BigInteger;
import java.net.URISyntaxException;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class BillActivity extends Activity {
	private String TAG = this.getClass().getSimpleName().trim();
	private ProgressDialog progressDialog = null;
	private boolean is_main_server = false;
	// Keys of the extras read from the launching Intent; REASON is written back to it on cancel.
	public static final String OPERATION = "OPERATION";
	public static final String REASON = "REASON";
	public static final String REFERENCE = "REFERENCE";
	public static final String SERIAL = "SERIAL";
	public static final String IS_MAIN_SERVER = "IS_MAIN_SERVER";
	public static final String ISSUE = "ISSUE";
	public static final String UPDATE = "UPDATE";
	public static final int ID = 1001;
	public static final String TNO = "TNO";
	private Handler handler;
	final Context myApp = this;
	
	// The two base URLs; onCreate picks between them by the IS_MAIN_SERVER extra. They are not
	// final, so they can be reassigned before the activity starts.
	public static String BILL_URL_MAIN = "https://bill.billing-service.example/mo/bill/req.jsp";
	public static String BILL_URL_TEST = "https://jaguar2.billing-service.example/mo/bill/req.jsp";
	// Turns a reference or serial into the hex string sent as a query parameter. BigInteger(1,
	// temp) drops leading zero bytes, so the padding steps put some of them back. A 16-byte result
	// whose first byte is 0x00 gives 30 hex digits and gets "00". A first byte of 0x0A gives 31
	// digits and gets "0". Both become 32.
	private String encrypt(String referenceNumber) {
		byte[] data = referenceNumber.getBytes();
		byte[] usrKey = "YOUR_SEED_KEY_16".getBytes(); // 직접생성 128bit 키
		byte[] iv = "0123456789012345".getBytes(); // 직접생성 128bit iv
		byte[] temp = encryptSeed(data, iv, usrKey);
		BigInteger num = new BigInteger(1,temp);
		String HexResult = num.toString(16);
		if(HexResult.length()==30) HexResult="00"+HexResult;
		if(HexResult.length()%2 == 1) HexResult="0"+HexResult;
		return HexResult;
	}
	
	// Pads with PKCS#7-style bytes before calling SEED.CBCEncrypt. The result is null if that call
	// throws.
	public static byte[] encryptSeed(byte[] b_data, byte[] b_iv, byte[] b_key) {
		// Always adds 1 to 16 bytes. For 10 input bytes, 6 bytes of value 6 are added, giving 16.
		// For 16 bytes, a whole block of sixteen 16s is added, giving 32.
		int temp_cnt = 16 - (b_data.length % 16); // 패딩처리 바이트수 계산
		byte[] b_result = new byte[b_data.length + temp_cnt]; // 원본 data + 패딩처리 바이트수
		
		System.arraycopy(b_data, 0, b_result, 0, b_data.length); // 원본 data
		for (int ii = 0; ii<temp_cnt; ii++) { 
			b_result[b_data.length + ii] = (byte)temp_cnt; // 패딩처리
		}

		SEED seed = new SEED();
		try {
			b_result = seed.CBCEncrypt(b_result, b_iv, b_key);
			return b_result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public class WebViewJavaScriptInterface{
		public WebViewJavaScriptInterface(Context context){
		}
	}
	
	// Reuses the launching Intent as result data, so the caller gets its own extras back plus
	// REASON.
	private void returnCancel(String reason) {
		Intent data = getIntent();
		data.putExtra(REASON, reason);
		BillActivity.this.setResult(RESULT_CANCELED, data);
		BillActivity.this.finish();
	}
	
	private void returnSuccess() {
		Intent data = getIntent();
		BillActivity.this.setResult(RESULT_OK, data);
		BillActivity.this.finish();
	}
	
	// Called by page script as dalronia.billCanceled(cause). Bridge calls arrive off the UI
	// thread, so the finish work is posted to handler, which onCreate created on the main thread.
	@JavascriptInterface
    public void billCanceled(final String cause) { 
    	// callback js here
    	System.out.println("billCanceled loaded");
    	handler.post( new Runnable () {
    		public void run() {
    			returnCancel(cause);
    		}
    	});
    }
	
	// Page-side success signal. Like billCanceled, it defers to the UI thread before finishing.
	@JavascriptInterface
    public void billFinished() { 
    	// callback js here
    	System.out.println("billfinished loaded");
    	handler.post( new Runnable () {
    		public void run() {
    			returnSuccess();
    		}
    	});
    }
	
	@Override
	public void onBackPressed() {
		  // Back does not leave at once. "Yes" cancels with a reason, and "No" only closes the
		  // dialog and keeps the billing page.
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	     builder.setMessage("빌링과정을 취소하시겠습니까?")
	            .setCancelable(false)
	            .setPositiveButton("예", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id)
	                {
	                	returnCancel("사용자가 빌링과정을 취소했습니다");
	                }
	            })
	            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int id)
	                 {
	                      dialog.cancel();
	                 }
	            });
	     AlertDialog alert = builder.create();
	     alert.setTitle("인증서 빌링 취소");
	     alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    RelativeLayout rl = new RelativeLayout(this);
	    rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

	    WebView webview = new WebView(this);
	    webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    rl.addView(webview);
	    setContentView(rl);

	    // Must be created before loadUrl, because the bridge callbacks post to it once the page
	    // runs.
	    handler = new Handler();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// Window-opening requests from the page go to PopupWebChromeClient, which is given the
		// layout it can add views to.
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setSupportMultipleWindows(true);
		webview.setWebChromeClient(new PopupWebChromeClient(BillActivity.this, webview, rl));
		webview.setWebViewClient(new MyWebViewClient());
		// Exposes this activity's @JavascriptInterface methods to page scripts under the name
		// dalronia.
		webview.addJavascriptInterface(this, "dalronia");
		webview.getSettings().setDomStorageEnabled(true);
		// These WebSettings and CookieManager calls exist only from API 21. Older devices keep the
		// defaults.
		if (Build.VERSION.SDK_INT >= 21) {
			webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(webview, true);
		}
	    Intent i = getIntent();
	    String url = null;
	    is_main_server = i.getBooleanExtra(IS_MAIN_SERVER, false);
        if (is_main_server == true) {
        	url = BILL_URL_MAIN;
        } else {
        	url = BILL_URL_TEST;
        }
		// The caller must set OPERATION. Only ISSUE or UPDATE (case ignored) go on, and anything
		// else cancels before a page loads.
		String operation = i.getStringExtra(OPERATION);
	    if(operation.equalsIgnoreCase(ISSUE)){
	    	String reference = i.getStringExtra(REFERENCE);
	    	if (reference.length()==0) {
	    		returnCancel("참조번호를 입력하세요.");
	    		return;
	    	}
	    	// For example, an ISSUE with reference "ABC" loads the base URL plus
	    	// "?platform=android&operation=issue&reference=" and the 32-hex-digit encrypt result.
	    	url = url + "?platform=android&operation=issue&reference="+encrypt(reference);
	    } else if(operation.equalsIgnoreCase(UPDATE)){
	    	String serial = i.getStringExtra(SERIAL);
	    	if (serial.length()==0) {
	    		returnCancel("인증서 일련번호를 입력하세요.");
	    		return;
	    	}
	    	url = url + "?platform=android&operation=update&serial="+encrypt(serial);
	    } else {
	    	returnCancel("발급이나 갱신이 아닙니다.");
	    	return;
	    }
	    
	    // TNO is optional and appended as given, without encryption or URL encoding.
	    String tno = i.getStringExtra(TNO);
	    if (tno != null) {
	    	url = url + "&tno="+tno;
	    }
	    // Stays up until the first onPageFinished dismisses it.
	    progressDialog = ProgressDialog.show(BillActivity.this, "빌링화면 준비 중", "잠시만 기다려 주세요.");
	    webview.loadUrl(url);
	    webview.requestFocus();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
        public void onPageFinished(WebView webView, String url) {
			// Nulling the field after dismissal makes later page loads skip this.
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog=null;
			}
        }
		/**
		 * Any main-frame load error shows the description briefly and ends the activity as
		 * cancelled.
		 */
		@Override
		public void onReceivedError(WebView webView, int errorCode,  
                String description, String failingUrl) {
            super.onReceivedError(webView, errorCode,description, failingUrl);
    		Toast.makeText(getBaseContext(), "빌링화면 준비에 실패했습니다.("+description+")", Toast.LENGTH_LONG).show();
    		returnCancel("빌링화면 준비에 실패했습니다.");
		}		
		@Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslHandler, SslError sslError ) {
            // The load is refused before the dialog appears, so the page never proceeds past an
            // SSL error. The dialog cannot be dismissed without pressing OK, which cancels the
            // activity.
            sslHandler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(BillActivity.this);            
            builder.setTitle("빌링서버와 연결 중 SSL 인증서에서 에러가 발생했습니다.");
            builder.setCancelable(false);
            String errorString;
            switch(sslError.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                case SslError.SSL_EXPIRED:
                case SslError.SSL_NOTYETVALID:
                    errorString = "빌링서버의 SSL 인증서가 유효하지 않습니다(SSL_DATE_INVALID or SSL_EXPIRED or SSL_NOTYETVALID).";
        			builder.setMessage(errorString);
                    break;
                case SslError.SSL_IDMISMATCH:
                	errorString = "접속하려는 빌링서버와 SSL 인증서의 서버명이 일치하지 않습니다(SSL_IDMISMATCH).";
                	builder.setMessage(errorString);
                    break;
                case SslError.SSL_UNTRUSTED:
                	errorString = "빌링서버 SSL인증서의 발급기관을 신뢰할 수 없습니다(SSL_UNTRUSTED).";
                	builder.setMessage(errorString);
                    break;
                case SslError.SSL_INVALID:
                	errorString = "빌링서버 SSL 인증서에 문제가 있습니다(SSL_INVALID).";
                	builder.setMessage(errorString);
                    break;
                // Unlisted error codes leave the dialog with only its title.
                default:
                    break;
            }
            
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {       
					returnCancel("SSL 인증서 에러로 빌링화면 준비를 취소했습니다.");
				}
			});
            
            AlertDialog dialog = builder.create();
            dialog.show();
        }
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// ispmobile links go straight to an app. If no app handles them, a fixed download page
			// opens in the browser instead, and the WebView itself never loads the link.
			if (url.startsWith("ispmobile")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivityForResult(intent, 0);
				} catch (ActivityNotFoundException e) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"));
					startActivity(intent);
				}
				// Payment, security-app and store links are handed to other apps rather than
				// loaded here.
				return true;
			} else if (url.contains("market://") || url.contains("intent://") || url.endsWith(".apk") || url.contains("http://market.android.com") || url.contains("vguard") || url.contains("v3mobile")
					|| url.contains("ansimclick") || url.contains("smhyundaiansimclick://") || url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://") 
					|| url.contains("hanaansim://") || url.contains("citiansimmobilevaccine://") || url.contains("droidxantivirus") || url.contains("market://details?id=com.shcard.smartpay")
					|| url.contains("shinhan-sr-ansimclick://") || url.contains("lottesmartpay") || url.contains("com.ahnlab.v3mobileplus") || url.contains("v3mobile") || url.contains("mvaccine") 
					|| url.contains("cpy") || url.contains("http://m.ahnlab.com/kr/site/download") || url.contains("com.lotte.lottesmartpay") || url.contains("com.lcacApp")
					|| url.contains("lotteappcard://") || url.contains("kb-acp") || url.contains("kftc-bankpay") || url.contains("smartxpay-transfer") || url.contains("eftpay")
					|| url.contains("cloudpay")) {
				try {
					Intent intent = null;
					Uri uri = null;
					try {
						// A parse failure leaves intent null, and the later branches check for
						// that.
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						String scheme = intent.getScheme();
						String dataString = intent.getDataString();
					} catch (URISyntaxException e) {
					}

					if (url.startsWith("intent")) {
						// 설치되지 않은 앱이면 마켓에서 패키지를 검색한다
						if (getPackageManager().resolveActivity(intent, 0) == null) {
							String pkgId = null;
							if (intent != null) {
								pkgId = intent.getPackage();
							}
							if (pkgId != null) {
								uri = Uri.parse("market://search?q=pname:" + pkgId);
								intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
								return true;
							}
						}
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent != null ? intent.getDataString() : null));
						startActivity(intent);
						return true;
					} else if (url.contains("kb-acp")) {
						try {
							if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
								startActivity(intent);
							} else {
								uri = Uri.parse("market://details?id=com.kbcard.cxh.appcard");
								intent = new Intent(Intent.ACTION_VIEW ).setData(uri);
								startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						return true;
					}

					// Remaining matches are opened as a plain view of the original URL.
					if (uri == null) {
						uri = Uri.parse(url);
					}
					intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					// Returning false lets the WebView try to load the URL itself when no app can
					// take it.
					return false;                                
				}
			} else {
				// Ordinary links are loaded in this same view, so popups and new browser windows
				// are not used for them.
				view.loadUrl(url);
				return true;
			}
		}
	}
}
