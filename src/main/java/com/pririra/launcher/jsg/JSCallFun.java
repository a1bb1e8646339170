package com.pririra.launcher.jsg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import app.core.ConfigHolder;
import app.core.Labels;
import app.core.RemoteConfig;
import app.core.CallOverlay2;
import app.core.StringUtils;
import app.core.TextStyle;

/**
 * WebView call 호출용 javascript interface
 */
public class JSCallFun {
	
	private Activity mActivity;
	private Context mContext;
	
	/**
	 * Create a new javascript interface bound to a context
	 * @param context
	 */
	public JSCallFun(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Create a new javascript interface bound to an activity
	 * @param activity
	 */
	public JSCallFun(Activity activity) {
		this.mActivity = activity;
	}
	
	/**
	 * Hide view
	 */
    @JavascriptInterface 
    public void hideView() {
    	PririraLog.d(TextStyle.decode(const_.S1(444)), Labels.decode(const_.S1(445)));
    	Handler targetHandler = CallOverlay2.getUiHandler();
        if(targetHandler != null) {
        	targetHandler.sendMessage(Message.obtain(targetHandler, CallOverlay2.MSG_HIDE, null));
        }
    }

	/**
	 * Turn capture on
	 */
    @JavascriptInterface 
    public void setCaptureOn() {
    	PririraLog.d(TextStyle.decode(const_.S1(448)), Labels.decode(const_.S1(449)));
    	Handler targetHandler = CallOverlay2.getUiHandler();
        if(targetHandler != null) {
        	targetHandler.sendMessage(Message.obtain(targetHandler, CallOverlay2.MSG_CAPTURE_ON, null));
        }
    }

	/**
	 * Turn capture off
	 */
    @JavascriptInterface 
    public void setCaptureOff() {
    	PririraLog.d(TextStyle.decode(const_.S1(446)), Labels.decode(const_.S1(447)));
    	Handler targetHandler = CallOverlay2.getUiHandler();
        if(targetHandler != null) {
        	targetHandler.sendMessage(Message.obtain(targetHandler, CallOverlay2.MSG_CAPTURE_OFF, null));
        }
    }
    
	/**
	 * Request a view size change
	 */
    @JavascriptInterface 
    public void adjustViewSize(String params) {
    	PririraLog.d(TextStyle.decode(const_.S1(442)), Labels.decode(const_.S1(443)) + params);
    	Handler targetHandler = CallOverlay2.getUiHandler();
        if(targetHandler != null) {
        	RemoteConfig config = new RemoteConfig(null, true);
        	config.setLevel(params);
        	ConfigHolder holder = new ConfigHolder();
        	holder.setConfig(config);
        	targetHandler.sendMessage(Message.obtain(targetHandler, CallOverlay2.MSG_ADJUST_SIZE, holder));
        }
    }
    
	/**
	 * Request showing the view
	 */
    @JavascriptInterface 
    public void showView(String params) {
    	PririraLog.d(TextStyle.decode(const_.S1(450)), Labels.decode(const_.S1(451)));
    	Handler targetHandler = CallOverlay2.getUiHandler();
        if(targetHandler != null) {
        	RemoteConfig config = new RemoteConfig(null, true);
        	config.setDeviceToken(params);
        	ConfigHolder holder = new ConfigHolder();
        	holder.setConfig(config);
        	targetHandler.sendMessage(Message.obtain(targetHandler, CallOverlay2.MSG_SHOW, holder));
        }
    }
    
	/**
	 * Query main view visibility
	 */
    @JavascriptInterface 
    public void isVisibleWVWebView() {
        CallOverlay2.postMainVisibility();
    }
    
	/**
	 * Crop web voice is always supported
	 */
    @JavascriptInterface
    public boolean isSupportCropWebVoice() {
    	return true;
    }
    
	/**
	 * Request a webview status check
	 */
    @JavascriptInterface
    public void isSupportWVWebViewCheckStatus() {
        CallOverlay2.postPageAction();
    }
    
    /**
	 * Open a url in the browser
	 * @param url
	 * @param flag
	 */
    @JavascriptInterface
    public void executeBrowser(String url, String flag) {
    	if(StringUtils.isBlank(url)) {
    		return;
    	}
    	
    	CallOverlay2.handleUrl(url, Boolean.parseBoolean(flag));
    }
    
	/**
	 * Launch an application and either close the screen or report the result
	 * @param pkg
	 * @param url
	 * @param params
	 * @param target
	 */
    @JavascriptInterface
    public void executeApplication(String pkg, String url, String params, String target) {
    	if(StringUtils.isBlank(pkg)) {
    		return;
    	}
    	
    	boolean isLaunched = CallOverlay2.launchUri(pkg, url, params);
    	
    	if(!StringUtils.isBlank(target) && Boolean.parseBoolean(target)) {
    		//UI 를 종료할 대상 인 경우만 화면 종료
    		if(isLaunched) {
    			//실행에 성공한 경우만 화면 종료
    			CallOverlay2.dismissController();
    		}
    	} else {
    		//UI 를 종료할 대상이 아닌 경우 실행 결과 전달
    		CallOverlay2.evaluateScript(Boolean.toString(isLaunched));
    	}
    }
    
    /** 암호화된 문자열을 복호화 처리 **/
    public static String unscramble(String s) {
    	int len = s.length();
        char[] data = new char[len];
        int i = len - 1;
    	while(i >= 0) {
    		char c = s.charAt(i);
    		data[i--] = (char) (c ^ 0x75);
    		if(i < 0) {
    			break;
    		}
    		c = s.charAt(i);
    		data[i--] = (char) (c ^ 0x1E);
    	}
        return new String(data);
    }

}
