/*
 * A script-driven form view: the engine's ScriptObject calls its methods by name, and most of them
 * pass straight on to the FormManager held in formManager, to messages for the main view or
 * activity, or to static helpers for accounts, item data, link data, configuration and
 * certificates. createFunctionMap must run first, since it registers the property setters and
 * every callable name together with its type signature. Geometry is kept per orientation in lefts,
 * tops, widths and heights (index 0 matching m_rectOrgVertForm, index 1 m_rectOrgHorzForm).
 * setProperty, onChangeScreenSize, onLayout and onChangeFormSize keep those arrays, the manager's
 * rectangles and the child controls' sizes in step. Some results reach scripts later through
 * formManager.fireEvent rather than as return values, as with message boxes and location lookups.
 */
package com.evsario.corelib.control;

import static com.stealien.const_.S1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.flk.push.FLKPushMessageList;
import com.evsario.corelib.R;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.security.CertManager;
import com.evsario.corelib.security.KeySecManager;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Bond;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Hanoi;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Hochimin;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Taipei;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Taiwan;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.MenuManager;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.util.WebUtil;
import com.evsario.corelib.util.XmlDownloader;
import com.evsario.corelib.view.FormPopup;
import com.evsario.corelib.view.dialog.MessageDialog;
import com.lumensoft.ks.KSCertificateManager;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.control.MVCtlForm;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.paxnet.yuanta.common.crypt.AESCrypt;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Fields used here but not declared in this class, such as formManager, ctlName, bgColor,
 * transMode, the geometry arrays, screenResizing and interceptTouch, come from MVCtlForm and are
 * shared with its logic.
 */
public class CtlForm extends MVCtlForm implements ICtlBase {

	/**
	 * Together with lastSyllable this bounds the precomposed syllable block that isHangul accepts
	 * as one range test.
	 */
	private static final int firstSyllable = 0xAC00;	// 가
	private static final int lastSyllable = 0xD7A3;		// 힣
	/**
	 * A lookup table that isHangul scans one entry at a time; it holds 19 code points, and the
	 * order does not matter because only membership is tested.
	 */
	private static final char[] initialJamo = { 
		 0x3131,  0x3132,  0x3134,  0x3137,  0x3138,
		 0x3139,  0x3141,  0x3142,  0x3143,  0x3145,
		 0x3146,  0x3147,  0x3148,  0x3149,  0x314A,
		 0x314B,  0x314C,  0x314D,  0x314E
   };

	/**
	 * A second 19-entry table that isHangul scans after initialJamo; a character in either table
	 * counts as Hangul.
	 */
	private static final char[] vowelJamo = { 
		 0x314F,  0x3151,  0x3153,  0x3155,  0x3157,
		 0x315B,  0x315C,  0x3160,  0x3161,  0x3163, 
		 0x3150,  0x3152,  0x3154,  0x3156,  0x3162, 
		 0x3158,  0x315F,  0x315E,  0x3159
   };
	
	/**
	 * Written only by setDimClear; the dim overlay itself is switched by setDim through showDim,
	 * not by this field.
	 */
	public String		m_strDimType = S1(1929);
	/**
	 * A single Paint reused by every onDraw call; its colour is set again on each draw, so nothing
	 * else has to configure it.
	 */
	Paint dimPaint = new Paint();
	
	/**
	 * The manager passed in becomes the target of almost every forwarding method below, so it
	 * should be the manager that owns this form's controls and frame.
	 */
	public CtlForm(Context context, FormManager formManager) {
		super(context);

		// Gives a default background from the resource colour table until a bgcolor or transmode
		// property replaces it.
		setBackgroundColor(ResourceManager.getColor(42));

		this.formManager = formManager;
		
		// A tap on the form's bare background, where no child handled it, becomes a click event
		// for scripts named after this control.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again at click time because the constructor does not reject a null
				// manager.
				if(CtlForm.this.formManager != null) {					
					CtlForm.this.formManager.fireEvent(ctlName, S1(1900), "", "");
				}
			}
		});
	}

	public static void createFunctionMap(ScriptObject so) {
		try {
			// Each getMethod call needs a public setter with exactly one String parameter; if one
			// is renamed, NoSuchMethodException ends the whole registration in the catch below.
			propMethodMap.put("name", CtlForm.class.getMethod("setCtlName", String.class));
			propMethodMap.put("bgcolor", CtlForm.class.getMethod("setBackgroundColor", String.class));
			propMethodMap.put("transmode", CtlForm.class.getMethod("setTransMode", String.class));
			// imgpath exists only in this property map; the meta list below has no entry for it,
			// so scripts reach it only as a property.
			propMethodMap.put("imgpath", CtlForm.class.getMethod("setBackImage", String.class));
			propMethodMap.put("height", CtlForm.class.getMethod("setFormHeight", String.class));
			
			// The id ceiling grows with both maps plus a fixed 300; with only these five property
			// entries and an empty function map it would be 5 + 0 + 300 = 305.
			int maxid = propMethodMap.size() + funcMethodMap.size() + 300;
			// Every add call has to sit between this begin and the endRegMetaExtObject call at the
			// end of the try block for the same object index 0.
			so.beginRegMetaExtObject(0, "FORM", maxid);
			// Property entries pass a setter name and true, while the function entries below pass
			// null and false, so the script object dispatches the two groups differently.
			so.addRegMetaExtObject(0, "name", CtlForm.class, null, "setCtlName", "V", "S", true);
			so.addRegMetaExtObject(0, "bgcolor", CtlForm.class, null, "setBackgroundColor", "V", "S", true);
			so.addRegMetaExtObject(0, "transmode", CtlForm.class, null, "setTransMode", "V", "S", true);
			so.addRegMetaExtObject(0, "height", CtlForm.class, null, "setFormHeight", "V", "S", true);
			so.addRegMetaExtObject(0, "MsgBox", CtlForm.class, null, null, "V", "SSSI", false);
			so.addRegMetaExtObject(0, "showAlert", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "openConfigDialog", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "openDialog", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "openScreen", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "openPrevScreen", CtlForm.class, null, null, "V", "", false);
			so.addRegMetaExtObject(0, "openPopup", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "openFramePopup", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "openOverlapPopup", CtlForm.class, null, null, "V", "SSII", false);
			so.addRegMetaExtObject(0, "openCommonDialog", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "openExternalBrowser", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "triggerEvent", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "postTriggerEvent", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "setSharedData", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "getSharedData", CtlForm.class, null, null, "S", "SB", false);
			so.addRegMetaExtObject(0, "getOpenLinkData", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "closeForm", CtlForm.class, null, null, "V", "V", false);
			so.addRegMetaExtObject(0, "sendReturnToParent", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "sendMessageToMain", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "getOrientation", CtlForm.class, null, null, "I", "V", false);
			so.addRegMetaExtObject(0, "saveConfigData", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "loadConfigData", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "setAnimation", CtlForm.class, null, null, "V", "SSIII", false);
			so.addRegMetaExtObject(0, "getEnvData", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "setEnvData", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "getItemCodeInfo", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "getItemInfo", CtlForm.class, null, null, "S", "SSS", false);
			so.addRegMetaExtObject(0, "getAccountInfo", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "getAccountNo", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getIsDirect", CtlForm.class, null, null, "B", "S", false);
			so.addRegMetaExtObject(0, "getTradeFeeType", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "getGwansimItem", CtlForm.class, null, null, "S", "IS", false);
			so.addRegMetaExtObject(0, "toast", CtlForm.class, null, null, "V", "ISI", false);
			so.addRegMetaExtObject(0, "openPdfViewer", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "diffDate", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "sendSNSLinkage", CtlForm.class, null, null, "V", "ISSS", false);
			so.addRegMetaExtObject(0, "checkValidPassword", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "logOut", CtlForm.class, null, null, "V", "II", false);
			so.addRegMetaExtObject(0, "postLinkData", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "setScreenName", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "setScreenCaption", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "setCaptionType", CtlForm.class, null, null, "V", "I", false);
			so.addRegMetaExtObject(0, "setBottomType", CtlForm.class, null, null, "V", "I", false);
			so.addRegMetaExtObject(0, "setCancelableSelf", CtlForm.class, null, null, "V", "B", false);
			so.addRegMetaExtObject(0, "getAuthCodeRequest", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "changeCertPwd", CtlForm.class, null, null, "I", "SSS", false);
			so.addRegMetaExtObject(0, "deleteCert", CtlForm.class, null, null, "I", "S", false);
			
			so.addRegMetaExtObject(0, "setTimerEvent", CtlForm.class, null, null, "V", "III", false);
			so.addRegMetaExtObject(0, "checkCertPwdWithDN", CtlForm.class, null, null, "I", "SSS", false);
			so.addRegMetaExtObject(0, "getCertCount", CtlForm.class, null, null, "I", "V", false);
			so.addRegMetaExtObject(0, "getCertListDataAt", CtlForm.class, null, null, "S", "I", false);
			so.addRegMetaExtObject(0, "getCertIndexWithDn", CtlForm.class, null, null, "I", "S", false);
			so.addRegMetaExtObject(0, "checkCertPassword", CtlForm.class, null, null, "I", "SS", false);
			so.addRegMetaExtObject(0, "getCertListSize", CtlForm.class, null, null, "I", "", false);
			so.addRegMetaExtObject(0, "log", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "sendCall", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "addHistory", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "getAllHistory", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getRecentHistory", CtlForm.class, null, null, "S", "I", false);
			so.addRegMetaExtObject(0, "saveScreenShot", CtlForm.class, null, null, "B", "S", false);
			so.addRegMetaExtObject(0, "setTitleCaption", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "getDataByMarket", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "openVideoPlayer", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "getLocation", CtlForm.class, null, null, "V", "V", false);
			so.addRegMetaExtObject(0, "getDistance", CtlForm.class, null, null, "S", "SSSS", false);
			so.addRegMetaExtObject(0, "getUserID", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getEncUserID", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "downloadXMLFile", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "getFileContents", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "requestCertCommand", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "saveConfigFile", CtlForm.class, null, null, "V", "V", false);
			so.addRegMetaExtObject(0, "loadConfigFile", CtlForm.class, null, null, "V", "V", false);
			so.addRegMetaExtObject(0, "captureScreen", CtlForm.class, null, null, "B", "S", false);
			so.addRegMetaExtObject(0, "saveCapture", CtlForm.class, null, null, "B", "S", false);
			so.addRegMetaExtObject(0, "getAccountResister", CtlForm.class, null, null, "I", "S", false);
			so.addRegMetaExtObject(0, "setCtlProp", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "getCtlProp", CtlForm.class, null, null, "S", "SS", false);
			
			so.addRegMetaExtObject(0, "isExistDirectAccount", CtlForm.class, null, null, "B", "V", false);
			so.addRegMetaExtObject(0, "isCheckForeignCountryIP", CtlForm.class, null, null, "B", "S", false);
			so.addRegMetaExtObject(0, "getScreenNo", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "saveDataFile", CtlForm.class, null, null, "V", "SSSS", false);
			so.addRegMetaExtObject(0, "loadDataFile", CtlForm.class, null, null, "S", "SSS", false);
			so.addRegMetaExtObject(0, "getConfigEnvData", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "getMacAddress", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getDeviceModel", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getDeviceID", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getDecryptData", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "setStateProperty", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "getStateProperty", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "getAppName", CtlForm.class, null, null, "S", "", false);
			so.addRegMetaExtObject(0, "setFloatCtl", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "setAutoResize", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "setAutoResizeTop", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "getCommonInfo", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "choiceImageGallery", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "choiceImageCamera", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "addHistoryItem", CtlForm.class, null, null, "V", "ISSS", false);
			so.addRegMetaExtObject(0, "getHistoryCount", CtlForm.class, null, null, "I", "I", false);
			so.addRegMetaExtObject(0, "getHistoryItem", CtlForm.class, null, null, "S", "II", false);
			so.addRegMetaExtObject(0, "getHistoryItemCodesAll", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getHistoryItemCodeNameAll", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "getHistoryItemInfo", CtlForm.class, null, null, "S", "SS", false);
			so.addRegMetaExtObject(0, "deleteHistoryItem", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "setBackKeyEnable", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "getSNSProfile", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "requestPushCommand", CtlForm.class, null, null, "V", "SSS", false);
			so.addRegMetaExtObject(0, "getByteLength", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "setFormSharedData", CtlForm.class, null, null, "V", "SS", false);
			so.addRegMetaExtObject(0, "getFormSharedData", CtlForm.class, null, null, "S", "S", false);
			so.addRegMetaExtObject(0, "addWaitingCursor", CtlForm.class, null, null, "V", "V", false);
			so.addRegMetaExtObject(0, "removeWaitingCursor", CtlForm.class, null, null, "V", "V", false);
			so.addRegMetaExtObject(0, "getUnicodeLength", CtlForm.class, null, null, "I", "S", false);
			so.addRegMetaExtObject(0, "setMakeCodeFormat", CtlForm.class, null, null, "S", "SS", false);

			so.addRegMetaExtObject(0, "openFLKPushGourpList", CtlForm.class, null, null, "I", "S", false);
			so.addRegMetaExtObject(0, "getFLKPushValue", CtlForm.class, null, null, "S", "IS", false);
			so.addRegMetaExtObject(0, "removeFLKPushItem", CtlForm.class, null, null, "V", "I", false);
			so.addRegMetaExtObject(0, "removeFLKPushGourpList", CtlForm.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(0, "getFLKPushBadgeUse", CtlForm.class, null, null, "B", "V", false);
			so.addRegMetaExtObject(0, "setFLKPushBadgeUse", CtlForm.class, null, null, "V", "B", false);
			so.addRegMetaExtObject(0, "getFLKPushListMax", CtlForm.class, null, null, "I", "V", false);
			so.addRegMetaExtObject(0, "setFLKPushListMax", CtlForm.class, null, null, "V", "I", false);
			
			so.addRegMetaExtObject(0, "setDimClear", CtlForm.class, null, null, "V", "S", false);
			
			so.addRegMetaExtObject(0, "setChangeScreenName", CtlForm.class, null, null, "V", "S", false);
			
			so.addRegMetaExtObject(0, "sendScreenLog", CtlForm.class, null, null, "V", "S", false);
			
			so.addRegMetaExtObject(0, "getQuickMenuGroup", CtlForm.class, null, null, "S", "V", false);
			so.addRegMetaExtObject(0, "saveQuickMenuGroup", CtlForm.class, null, null, "V", "S", false);

			so.addRegMetaExtObject(0, "compareEncData", CtlForm.class, null, null, "B", "SS", false);

			so.addRegMetaExtObject(0, "checkEucKr", CtlForm.class, null, null, "B", "S", false);

			so.addRegMetaExtObject(0, "openNoCapturePdfViewer", CtlForm.class, null, null, "V", "SS", false);

			so.addRegMetaExtObject(0, "getAesEncData", CtlForm.class, null, null, "S", "SS", false);
			
			so.endRegMetaExtObject(0);
			
		} catch(Exception e) {
			// An exception here skips whatever registrations come after the failing call,
			// including endRegMetaExtObject; the trace line records the cause.
			e.printStackTrace();		
			TRACE.e(S1(1930), S1(1931) + e.toString());
		}
	}
	

	/**
	 * This String overload keeps the text in bgColor so that getBackgroundColor and setTransMode
	 * can work the colour out again; the int overload it calls is View's own.
	 */
	public void setBackgroundColor(String color) {
		this.bgColor = color;
		setBackgroundColor(Util.makeColor(color));
	}
	
	/**
	 * Converts the stored text on every call rather than reading the view's background, so it
	 * reflects the last bgcolor value even while an image background is shown.
	 */
	public int getBackgroundColor() {
		return Util.makeColor(bgColor);
	}
	
	/**
	 * A mode of 0 switches to a fixed image background and any other number goes back to bgColor;
	 * text that is not a number makes parseInt throw NumberFormatException.
	 */
	public void setTransMode(String mode) {
		transMode = Integer.parseInt(mode);
		
		if(transMode == 0)
			setBackgroundDrawable(ResourceManager.getSingleImage(S1(2084)));
		else
			setBackgroundColor(Util.makeColor(bgColor));
	}

	public void setBackImage(String imgpath) {
		setBackgroundDrawable(ResourceManager.getSingleImage(imgpath));
	}

	/**
	 * Converts a design-unit height to screen pixels with calcResize and keeps the current width;
	 * other methods such as setCtlProp and setAutoResize go through this one to change height.
	 */
	public void setFormHeight(String z) {
		int height = Util.calcResize(Integer.parseInt(z), 0);
		changeFormSize(getWidthVal(), height);
	}

	public boolean isExistDirectAccount() {
		return false;
	}

	/**
	 * A null value is stored as an empty string, so readers never get null back for an id that was
	 * set.
	 */
	public void setSharedData(String id, String val) {
		if(val == null)
			val = "";
		
		LinkData.setData(id, val);
	}

	/**
	 * Reads a link-data value and, if clear is true, removes it. For two special ids an empty
	 * result is filled in: one takes the push device id from config and also stores it under
	 * another key, the other takes the first account's number without storing it. The result is
	 * never null.
	 */
	public String getSharedData(String id, boolean clear) {
		String v = LinkData.getDataClear(id, clear);
		
		if(((v == null || v.equals("")) && id.equals(S1(2041)))) {
			v = ConfigUtil.getPushDvcId();
			LinkData.setData(S1(2042), v);
		}
		else if((v == null || v.equals("")) && id.equals(S1(2043))) {
			AccountInfo acc = AccntManager.getInstance().getAccount(0);
			
			if(acc == null)
				v = "";
			else
				v = acc.m_strAccountNo;
		}
		
		if(v == null)
			v = "";
		
		return v;
	}
	
	/**
	 * Returns the field of the named account that matches id, comparing each candidate in turn; an
	 * empty account string, an unknown account or an id with no match gives "".
	 */
	public String getAccountInfo(String acc, String id) {
		if(!"".equals(acc)) {
			AccountInfo accountInfo = AccntManager.getInstance().getAccount(acc);
			
			if(accountInfo != null) {
				if(S1(1972).equals(id))
					return accountInfo.m_strAccountNo;
				else if(S1(1973).equals(id))
					return accountInfo.m_strJobName;
				else if(S1(1974).equals(id))
					return accountInfo.m_strAccountPwd;
				else if(S1(1975).equals(id))
					return accountInfo.m_strJobSect;
				else if(S1(1976).equals(id))
					return accountInfo.m_strAccountName;
				else if(S1(1977).equals(id))
					return accountInfo.m_strAccountId;
				else if(S1(1978).equals(id))
					return accountInfo.m_strInternet_Open;
				else if(S1(1979).equals(id))
					return accountInfo.m_strNick;
			}
		}
		
		return "";
	}

	/**
	 * Joins the number of every account, each followed by the separator, so the result ends with
	 * one; two accounts A and B give A, separator, B, separator. With no accounts it returns "".
	 */
	public String getAccountNo() {
		String ds = "";
		int count = AccntManager.getInstance().getAccountCount();
		
		for(int i=0; i<count; i++) {
			AccountInfo accountInfo = AccntManager.getInstance().getAccount(i);
			ds += accountInfo.m_strAccountNo + S1(1980);
		}
		
		return ds;
	}
	
	public int getAccountResister(String account) {
		if(AccntManager.getInstance().getAccount(account) == null)
		{
			return -1;
		}
		return -1;
	}

	public boolean getIsDirect(String acc) {
		if(!"".equals(acc)) {
			AccountInfo account = AccntManager.getInstance().getAccount(acc);
			
			if(account != null) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Its only effect is to make a known account the recent account; the returned text is always
	 * empty.
	 */
	public String getTradeFeeType(String acc) {
		if(!"".equals(acc)) {
			AccountInfo account = AccntManager.getInstance().getAccount(acc);
			
			if(account != null)
				AccountInfo.setRecentAccount(account);
		}
		return "";
	}
	
	/**
	 * The exact-match ids are tried first and the substring ids after them, so an id that contains
	 * several markers is caught by the earliest branch. A branch that matches but produces nothing
	 * falls through to "".
	 */
	public String getItemCodeInfo(String code, String id) {
		if(id.equalsIgnoreCase(S1(2005)))
			return ItemMaster.getMarketTypeText(code);
			
		if(id.equalsIgnoreCase(S1(2006))) {
			return ItemMaster.getItemName(code);
		}
		
		if(id.contains(S1(2007))) {
			// Splits on the marker's separator and passes the second piece on as an extra lookup
			// argument; with fewer than two pieces it falls through to "".
			String [] cut_code = id.split(S1(2008));
			if(2 <= cut_code.length)
				return ItemMaster.getItemName(code, cut_code[1]);
		}
		else if(id.contains(S1(2009))) {
			// Drops the first three characters and the last one before the lookup; a 10-character
			// code becomes the 6 characters at positions 3 to 8. A code shorter than four
			// characters makes substring throw.
			return ItemMaster.getItemName(code.substring(3, code.length() - 1));
		}
		else if(id.contains(S1(2010))) {
			return ItemMaster.getMarketTypeCode(code);
		}
		else if(id.equalsIgnoreCase(S1(2011))) {
			// The cast to ItemCode_Bond is only done after the market text matches, which keeps it
			// from throwing ClassCastException on other item kinds.
			if(S1(2012).equals(ItemMaster.getMarketTypeText(code))) {
				ItemCode_Bond code_bond = (ItemCode_Bond)ItemMaster.getCodeItem(code);
				return code_bond.getBondType();
			}
		}
		else if(id.equalsIgnoreCase(S1(2013))) {
			if(S1(2014).equals(ItemMaster.getMarketTypeText(code))) {
				ItemCode_Bond code_bond = (ItemCode_Bond)ItemMaster.getCodeItem(code);
				return code_bond.getStandardCode();
			}
		}
		
		return "";
	}
	
	/**
	 * Unlike getItemCodeInfo, this looks up the item once by code and type and reads every answer
	 * from that one object; an unknown item gives "".
	 */
	public String getItemInfo(String type, String code, String id) {
		IStructItemCode code_inf;
		
		code_inf = ItemMaster.getCodeItem(code, type);
		
		if(code_inf == null) {
			return "";
		}
		
		if(id.equalsIgnoreCase(S1(2015)))
			return code_inf.getMarketTypeText();
			
		if(id.equalsIgnoreCase(S1(2016))) {
			return code_inf.getName();
		}
		
		if(id.contains(S1(2017))) {
				return code_inf.getMarketTypeCode();
		}
		else if(id.equalsIgnoreCase(S1(2018))) {
			if(S1(2019).equals(code_inf.getMarketTypeText())) {
				ItemCode_Bond code_bond = (ItemCode_Bond)code_inf;
				return code_bond.getBondType();
			}
		}
		else if(id.equalsIgnoreCase(S1(2020))) {
			if(S1(2021).equals(code_inf.getMarketTypeText())) {
				ItemCode_Bond code_bond = (ItemCode_Bond)code_inf;
				return code_bond.getStandardCode();
			}
		}
		else if(id.equalsIgnoreCase(S1(2022))) {
			// Each market text allows a cast to its own item class, and all four classes provide
			// getM_INSTRUMENTGubun; an item whose market text matches none of them gives "".
			if(S1(2023).equals(code_inf.getMarketTypeText())) {
				ItemCode_Hochimin code_v = (ItemCode_Hochimin)code_inf;
				return code_v.getM_INSTRUMENTGubun();
			}
			else if(S1(2024).equals(code_inf.getMarketTypeText())) {
				ItemCode_Hanoi code_v = (ItemCode_Hanoi)code_inf;
				return code_v.getM_INSTRUMENTGubun();
			}
			else if(S1(2025).equals(code_inf.getMarketTypeText())) {
				ItemCode_Taiwan code_v = (ItemCode_Taiwan)code_inf;
				return code_v.getM_INSTRUMENTGubun();
			}
			else if(S1(2026).equals(code_inf.getMarketTypeText())) {
				ItemCode_Taipei code_v = (ItemCode_Taipei)code_inf;
				return code_v.getM_INSTRUMENTGubun();
			}
		}
		
		return "";
	}
	
	public String getGwansimItem(int id, String code) {
		return formManager.getGwansimItem(id, code);
	}

	public void setScreenCaption(String text) {
		Util.getIMainView().sendMessage(S1(2081), text, "");
	}
	
	public void openCommonDialog(String title, String key, String data) {
		formManager.openCommonDialog(title, key, data);
	}
	
	public void openDialog(String title, String key, String data) {
		formManager.openDialog(title, key, data);
	}
	
	public void openExternalBrowser(String key) {
		WebUtil.openExternalBrowser(getContext(), key);
	}
	
	public void openPopup(String key, String data, String type) {
		formManager.openPopup(key, data, type);
	}

	public void openFramePopup(String key, String data, String type) {
		formManager.openFramePopup(key, data, type);
	}

	public void openScreen(String key, String data) {
		formManager.openScreen(key, data);
	}
	
	public void closeForm() {
		formManager.closeForm();
	}

	public void openPrevScreen() {
		formManager.openPrevScreen();
	}

	public void logOut(int cert, int msg) {
		Util.getMainActivity().startLogout(cert == 1, msg == 1);
	}
	
	public void postLinkData(String accID, String id) {
		formManager.postLinkData(accID, id);
	}
	
	public void triggerEvent(String cid, String type, String eventdata) {
		formManager.triggerEvent(cid, type, eventdata);
	}
	
	/**
	 * Posting delays the trigger until the view's message queue runs it on the UI thread, after
	 * the current script call has returned; triggerEvent fires at once, during the calling code.
	 */
	public void postTriggerEvent(final String cid, final String type, final String eventdata) {
		post(new Runnable() {
			@Override
			public void run() {
				CtlForm.this.formManager.triggerEvent(cid, type, eventdata);
			}
		});
	}	

	public void sendMessageToMain(String id, String data, String key) {
		formManager.sendMessageToMain(id, data, key);
	}

	public void saveConfigData(String fileName, String key, String val) {
		Util.saveConfigData(fileName, key, val);
	}

	public String loadConfigData(String fileName, String key) {
		return Util.loadConfigData(fileName, key);
	}

	public void setAnimation(String inMode, String outMode, int duration, int fadeInDuration, int fadeOutDuration) {
		formManager.setAnimation(inMode, outMode, duration, fadeInDuration, fadeOutDuration);
	}
	
	public String getEnvData(String key) {
		return ConfigUtil.getEnvData(key, "");
	}
	
	public void setEnvData(String key, String val) {
		TRACE.e(S1(2069), S1(2070) + key + S1(2071) + val + S1(2072));
		ConfigUtil.setString(key, val);
	}
	
	/**
	 * Shows a modal dialog and reports the button later through fireEvent, not as a return value.
	 * btn 0 and any value outside 1 to 4 give one neutral button, and 1 to 4 give positive and
	 * negative pairs with different labels. The click event is sent only when key is not empty,
	 * but the cancel event is sent for any key.
	 */
	public void MsgBox(String title, String msg, final String key, int btn) {
		MessageDialog dlg = new MessageDialog(formManager.getActivity());
		dlg.setTitle(title);
		dlg.setMessage(msg);
		dlg.setKey(key);
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {
				// The dialog passed to the listener is the same MessageDialog, cast back here so
				// the key stored by setKey can be read.
				MessageDialog msgBox = (MessageDialog)dlg;
				String k = msgBox.getKey();
				
				if(k != null && k.length() != 0) {
					String result = "";
					
					if(which == DialogInterface.BUTTON_POSITIVE)
						result = S1(1901);
					else if(which == DialogInterface.BUTTON_NEGATIVE)
						result = S1(1902);
					else if(which == DialogInterface.BUTTON_NEUTRAL)
						result = S1(1903);
					
					// The event data is built from the format with the key and the button result,
					// so a script can tell several open message boxes apart by their keys.
					formManager.fireEvent(S1(1904), S1(1905), S1(1906), String.format(S1(1907), k, result));
				}
				
				((MessageDialog)dlg).dismiss();
			}
		};
		
		if(btn == 0) {
			dlg.setNeutralButton(S1(1932), listener);
		} else if(btn == 1) {
			dlg.setPositiveButton(S1(1933), listener);
			dlg.setNegativeButton(S1(1934), listener);
		} else if(btn == 2) {
			dlg.setPositiveButton(S1(1935), listener);
			dlg.setNegativeButton(S1(1936), listener);
		} else if(btn == 3) {
			dlg.setPositiveButton(S1(1937), listener);
			dlg.setNegativeButton(S1(1938), listener);
		} else if(btn == 4) {
			dlg.setPositiveButton(S1(1939), listener);
			dlg.setNegativeButton(S1(1940), listener);
		} else {
			dlg.setNeutralButton(S1(1941), listener);
		}
		
		// Cancelling with the back key or an outside touch reports a fixed cancel result instead
		// of a button result.
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dlg) {
				MessageDialog msgBox = (MessageDialog)dlg;
				String k = msgBox.getKey();
				
				formManager.fireEvent(S1(1908), S1(1909), S1(1910), String.format(S1(1911), k, S1(1912)));
			}
		});
		
		dlg.show();
	}

	/**
	 * Fire-and-forget: the button has no listener and no event is sent back to scripts.
	 */
	public void showAlert(String title, String msg) {
		MessageDialog dlg = new MessageDialog(formManager.getActivity());
		dlg.setTitle(title);
		dlg.setMessage(msg);
		dlg.setNeutralButton(S1(2085), null);
		dlg.show();		
	}
	
	/**
	 * delay 0 shows a toast at once, long when mode is 1 and short otherwise; delay 1 hands the
	 * text to the main view; any other delay does nothing.
	 */
	public void toast(int delay, String msg, int mode) {
		if(delay == 0) {			
			Toast.makeText(formManager.getActivity(), msg, mode == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
		else if(delay == 1) {
			formManager.sendMessageToMain(S1(2086), msg, "");
		}
	}
	
	/**
	 * Returns "" for null or empty input and for any type outside the two groups. Otherwise it
	 * strips the pattern and formats the number with the group's format. Number parsing throws on
	 * text that is still not numeric after stripping.
	 */
	public String getDataByMarket(String type, String data) {
		if(type == null || data == null || type.equals("") || data.equals(""))
			return "";
		
		// replaceAll treats the first argument as a regular expression, so special regex
		// characters in that pattern keep their regex meaning.
		String retData = data.replaceAll(S1(1984), "").trim();
		
		// integer display: fraction dropped
		if(type.equals(S1(1985)) || type.equals(S1(1986)) || type.equals(S1(1987)) || 
				type.equals(S1(1988)) || type.equals(S1(1989)) || type.equals(S1(1990))) {
			// For example "1234.56" is cut to "1234" before Long.parseLong, so the value is
			// truncated, not rounded.
			int Pos = retData.indexOf('.');
			
			if(Pos != -1)
				retData = retData.substring(0, Pos);
			
			long tmpData = Long.parseLong(retData);
			return String.format(S1(2003), tmpData);
		}
		// decimal display
		else if(type.equals(S1(1991)) || type.equals(S1(1992)) || type.equals(S1(1993)) ||
				type.equals(S1(1994)) || type.equals(S1(1995)) || type.equals(S1(1996)) ||
				type.equals(S1(1997)) || type.equals(S1(1998)) || type.equals(S1(1999)) ||
				type.equals(S1(2000)) || type.equals(S1(2001))) {
			float tmpData = Float.parseFloat(retData);
			return String.format(S1(2002), tmpData);
		}
		else
			return "";
	}

	/**
	 * Rescales each geometry value that is not zero for the new screen, portrait values against
	 * size and landscape against downSize; zero stays zero because those values are skipped. Both
	 * manager rectangles are then rebuilt, and the form is resized for the current orientation.
	 */
	public void onChangeScreenSize(Point size, Point downSize, boolean showFlag) {
		if(lefts[0] != 0) {
			lefts[0] = Util.recalcResize(lefts[0], 1, 0, size);
		}
		if(tops[0] != 0) {
			tops[0] = Util.recalcResize(tops[0], 0, 0, size);
		}
		
		if(widths[0] != 0) {
			widths[0] = Util.recalcResize(widths[0], 1, 0, size);
		}
		
		if(heights[0] != 0) {
			heights[0] = Util.recalcResize(heights[0], 0, 0, size);
		}
		
		formManager.m_rectOrgVertForm.left = lefts[0];
		formManager.m_rectOrgVertForm.top = tops[0];
		formManager.m_rectOrgVertForm.right = lefts[0] + widths[0];
		formManager.m_rectOrgVertForm.bottom = tops[0] + heights[0];
		
		if(lefts[1] != 0) {
			lefts[1] = Util.recalcResize(lefts[1], 1, 1, downSize);
		}
		if(tops[1] != 0) {
			tops[1] = Util.recalcResize(tops[1], 0, 1, downSize);
		}
		
		if(widths[1] != 0) {
			widths[1] = Util.recalcResize(widths[1], 1, 1, downSize);
		}
		
		if(heights[1] != 0) {
			heights[1] = Util.recalcResize(heights[1], 0, 1, downSize);
		}
		
		formManager.m_rectOrgHorzForm.left = lefts[1];
		formManager.m_rectOrgHorzForm.top = tops[1];
		formManager.m_rectOrgHorzForm.right = lefts[1] + widths[1];
		formManager.m_rectOrgHorzForm.bottom = tops[1] + heights[1];
		
		
		// While this flag is set, onChangeFormSize ignores size deltas of two pixels or less, so
		// rounding in the resize just above does not relayout every child.
		screenResizing = true;
		
		int screenType = formManager.getScreenType();
		changeFormSize(widths[screenType], heights[screenType]);
		
		// m_rectForm takes a copy of the rectangle for the current orientation, screen type 0
		// meaning the vertical one.
		formManager.m_rectForm.set(screenType == 0 ? formManager.m_rectOrgVertForm : formManager.m_rectOrgHorzForm);
		screenResizing = false;
	}
	
	public void sendSNSLinkage(int type, String id, String pwd, String msg) {
		Util.getMainActivity().openExternalLink(type, id, pwd, msg, formManager.getActivity());
	}
	
	public void getAuthCodeRequest(String key) {
		formManager.sendMessageToMain(S1(1982), key, "");
	}
	
	public int changeCertPwd(String id, String oldPwd, String newPwd) {
		return formManager.changeCertPwd(id, oldPwd, newPwd);
	}
	
	public int deleteCert(String id) {
		return formManager.deleteCert(id);
	}
		
	public void setTimerEvent(int idx, int interval, int count) {
		formManager.setTimerEvent(idx, interval, count);
	}

	/**
	 * Maps the verifier's result to 0 when it is negative and to 1 otherwise.
	 */
	public int checkCertPwdWithDN(String dn, String certPwd, String checkPwd) {
		if(KSCertificateManager.userVerify(CertManager.getUserCertificate(getContext(), dn).getPath(), certPwd, checkPwd) < 0)
			return 0;
		else
			return 1;
	}

	/**
	 * Counts the user certificates found on the device, whereas getCertListSize asks the form
	 * manager for its own list.
	 */
	public int getCertCount() {
		return CertManager.getUserCetificateList(getContext()).size();
	}
	
	public int getCertListSize() {
		return formManager.getCertListSize();
	}
	
	public String getCertListDataAt(int index) {
		return formManager.getCertListDataAt(index);
	}
	
	public int getCertIndexWithDn(String dn) {
		return ((FormManager)formManager).getCertIndexWithDn(dn);
	}
	
	/**
	 * Always returns 0; the real result arrives later through onCommonDialogReturn. In a
	 * certificate-login session the signature check runs here and a result of zero or less selects
	 * the first result text. Otherwise a common dialog is opened to ask for the password.
	 */
	public int checkCertPassword(String pwd, String data) {
		if(SessionInfo.isCertLogin()) {
			String result = CertManager.signCheck(getContext(), SessionInfo.getCertDN(), pwd) <= 0 ? S1(1942) : S1(1943);
			formManager.onCommonDialogReturn(S1(1944), S1(1945), result);
		} else {
			openCommonDialog(S1(1946), pwd, data);
		}
		return 0;
	}
	
	public void log(String tag, String data) {
		// A null message is dropped so that TRACE is never handed null data.
		if(data == null)
			return;
		
		TRACE.e(tag, data);
	}
	
	public void sendCall(String no) {
		Util.getIMainView().sendMessage(S1(2052), S1(2053) + no, "");
	}
	
	public String getCtlProp(String type, String data) {
		return formManager.getCtlProp(type, data);
	}
	
	/**
	 * Works out the market link type and market text from the code itself, so callers give only
	 * the code and the value.
	 */
	public void addHistory(String code, String value) {
		LinkData.setCodeData(ItemMaster.getMarketTypeLinkData(ItemMaster.getCodeItem(code)), code, ItemMaster.getMarketTypeText(code), value);
	}
	
	public void addHistoryItem(int group, String str, String val1, String val2) {
		LinkData.addRecentItem(group, str, val1, val2);
	}
	
	public int getHistoryCount(int group) {
		return LinkData.getRecentCount(group);
	}
	
	public String getHistoryItemInfo(String type, String itemcode) {
		return LinkData.getRecentItemInfo(type, itemcode);
	}
	
	public String getHistoryItem(int group, int pos) {
		return LinkData.getRecentItem(group, pos);
	}
	
	public void deleteHistoryItem(String item) {
		LinkData.deleteRecentItem(item);
	}
	
	public String getHistoryItemCodesAll() {
		return Setting.setMakeCodeFormat(LinkData.getCodeHistory(-1));
	}
	
	public String getHistoryItemCodeNameAll() {
		return Setting.getCodeFormatForRecentItemSearch(LinkData.getCodeHistory(-1));
	}

	/**
	 * Returns "" when there is no code history at all, so getAllHistoryItem is never called on an
	 * empty history.
	 */
	public String getAllHistory() {
		if(LinkData.isCodeHistoryExist() == true)
			return LinkData.getAllHistoryItem();
		else
			return "";
	}

	public String getRecentHistory(int methodID) {
		if(LinkData.isCodeHistoryExist() == true)
			return LinkData.getRecentHistoryItem(methodID);
		else
			return "";
	}
	
	public boolean captureScreen(String fname) {
		boolean reVal;
		
		reVal = Util.captureScreen(getContext(), fname);		
		return reVal;
	}
	
	/**
	 * Same capture as captureScreen, plus a short toast with a success or failure message chosen
	 * by the result.
	 */
	public boolean saveScreenShot(String fname) {
		boolean reVal;
		
		reVal = Util.captureScreen(getContext(), fname);
		
		Toast.makeText(reVal == true ? Util.getMainActivity() : Util.getMainActivity(), reVal == true ? S1(2050) : S1(2051), Toast.LENGTH_SHORT).show();
		return reVal;
	}
	
	public boolean saveCapture(String fname) {
		boolean reVal = false;
		
		reVal = Util.captureScreen(getContext(), fname);
		
		return reVal;
	}
	
	public void setTitleCaption(String msg) {
		Util.getIMainView().sendMessage(S1(2083), msg, "");
	}
	
	/**
	 * Opens whatever activity handles the intent action and the MIME type set here; startActivity
	 * throws ActivityNotFoundException if no app on the device handles it.
	 */
	public void openVideoPlayer(final String url)
	{
		Intent startIntent = new Intent(S1(2045));
		startIntent.setDataAndType(Uri.parse(url), S1(2046));
		formManager.getActivity().startActivity(startIntent);
	}
	
	/**
	 * Runs one lookup at a time: if the progress dialog is still showing, a new request returns at
	 * once. When the provider setting lists the required provider, updates are requested with 0 ms
	 * and 0 m thresholds so the first fix arrives as soon as possible, and the listener finishes
	 * the request. Otherwise a failure event is fired and the dialog is closed at once.
	 */
	public void getLocation() {
		final String locationProviders = Settings.Secure.getString(formManager.getActivity().getContentResolver(), S1(2027));
		
		if(dlgProgress != null && dlgProgress.isShowing())
			return;
		
		dlgProgress = new ProgressDialog(formManager.getActivity(), R.style.TranProgDialog);
		dlgProgress.setMessage(S1(2028));
		dlgProgress.setIndeterminate(true);
		dlgProgress.setCancelable(true);
		dlgProgress.show();

		if(locationProviders.contains(S1(2029))) {
			mLocationMgr = (LocationManager) formManager.getActivity().getSystemService(S1(2030));
			mLocationMgr.requestLocationUpdates(S1(2031), 0L, 0.0f, mLocationListener);
		}
		else {
			if(formManager != null)
				formManager.fireEvent(ctlName, S1(2032), S1(2033), S1(2034));
			
			dlgProgress.dismiss();
		}
	}

	/**
	 * The progress dialog and location manager are shared between getLocation and the listener,
	 * which relies on getLocation having set both before any callback arrives.
	 */
	public ProgressDialog dlgProgress = null;
	public LocationManager mLocationMgr = null;
	/**
	 * Both callbacks that end a request send one event, unregister this listener and close the
	 * progress dialog, so each getLocation call reports at most one fix.
	 */
	public LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			//Location Change
			double lati = location.getLatitude();
			double longti = location.getLongitude();
			
			if(formManager != null) {
				// The event data is made of constant pieces around the latitude and longitude
				// written by Double.toString.
				formManager.fireEvent(ctlName, S1(1913), S1(1914), S1(1915) + Double.toString(lati) + S1(1916) + Double.toString(longti) + S1(1917));
			}
			
			mLocationMgr.removeUpdates(mLocationListener);
			dlgProgress.dismiss();
		}

		@Override
		public void onProviderDisabled(String provider) {
			//Setting 에서 Location 이 꺼져있는 경우
			if(formManager != null)
				formManager.fireEvent(ctlName, S1(1918), S1(1919), S1(1920));
			
			mLocationMgr.removeUpdates(mLocationListener);
			dlgProgress.dismiss();
		}

		@Override
		public void onProviderEnabled(String provider) {
			TRACE.i(S1(1921), S1(1922) + provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			TRACE.i(S1(1923), S1(1924) + provider);
		}
	};
	
	// great-circle distance (haversine)
	public String getDistance(String lat1, String lon1, String lat2, String lon2) {
		if(lat1 == null || lon1 == null || lat2 == null || lon2 == null)
			return null;

		if(lat1.equals("") || lon1.equals("") || lat2.equals("") || lon2.equals(""))
			return null;
		
		double dlat1 = Double.parseDouble(lat1);
		double dlon1 = Double.parseDouble(lon1);
		double dlat2 = Double.parseDouble(lat2);
		double dlon2 = Double.parseDouble(lon2);
		
	     double latDistance = (dlat2 - dlat1) * 0.017453292519943295; // radian
	     double lonDistance = (dlon2 - dlon1) * 0.017453292519943295; // radian
	     double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) +
	            Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2) *
	            Math.cos(dlat1 * 0.017453292519943295) * Math.cos(dlat2 * 0.017453292519943295);
	     double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	     
	     double dDistance = 6371 * c; // distance = km
	     return Double.toString(dDistance);
	}
	
	public String getUserID() {
		return SessionInfo.getUserID();
	}
	
	public String getEncUserID() {
		String userID = SessionInfo.getUserID();
		// Passes the session user id through the utility's encoder before handing it back;
		// getUserID returns it unchanged.
		userID = Util.getKDBEncodeText(userID);
		
		return userID;
	}	
	
	public void downloadXMLFile(String fileName) {
		XmlDownloader.getInstance().downloadXml(formManager, getContext(), fileName);
	}

	public String getFileContents(String path) {
		return FileIOUtil.getInstance(getContext()).read(path, S1(2004));
	}
	
	public void requestCertCommand(String command, String function, String param) {
		formManager.RequestCertCommand(command, function, param);
	}
	
	public void saveConfigFile() {		
		ConfigUtil.saveConfigFile();
	}
	
	public void loadConfigFile() {		
		ConfigUtil.loadConfigFile();
	}
	
	public void getSNSProfile(String snsType, String token) {
		Util.getIMainView().sendMessage(S1(2038), snsType, token);
	}
	
	public void setBackKeyEnable(String val) {
		Util.getIMainView().sendMessage(S1(2057), val, "");
	}
	
	public void requestPushCommand(String method, String serviceId, String msg) {
		// Unlike the other main-view messages, this one passes the form manager along with the
		// message.
		Util.getIMainView().sendMessage(method, serviceId, msg, (FormManager)formManager);
	}
	
	/**
	 * Counts bytes in EUC-KR and returns the count as text, so a Hangul syllable counts 2 and an
	 * ASCII letter 1; for example "가a" gives "3". Characters that cannot be mapped are replaced
	 * during encoding and count as one byte.
	 */
	public String getByteLength(String str) {
		String reVal;
		
		try {
			reVal = String.valueOf(str.getBytes("EUC-KR").length);
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			reVal = "";
		}
		
		return reVal;
	}
	
	public void setFormSharedData(String key, String val) {
		if(val == null)
			val = "";
		
		((FormManager)formManager).setFormSharedData(key, val);
	}
	
	public String getFormSharedData(String key) {
		return ((FormManager)formManager).getFormSharedData(key);
	}

	public FormManager getFormManager() {
		return (FormManager)formManager;
	}
	
	/**
	 * Detaches this form from its parent; with isLast true the emptied parent is also hidden with
	 * GONE.
	 */
	public void removeFromParent(boolean isLast) {
		if(CtlForm.this.getParent() != null) {
			ViewGroup vg = (ViewGroup)CtlForm.this.getParent();
			vg.removeView(CtlForm.this);
			
			if(isLast == true)
				vg.setVisibility(View.GONE);
		}
	}
	
	public void addWaitingCursor() {
		getFormManager().addWaitingCursor();
	}
	
	public void removeWaitingCursor() {
		getFormManager().removeWaitingCursor();
	}
	
	/**
	 * Applies the mask rule to the device MAC address before returning it, so scripts get the
	 * masked text, not the raw address.
	 */
	public String getMacAddress()
	{
		MaskInfo info = new MaskInfo();
		info.setMaskInfo(S1(2035));
		String Cliphone = SystemUtil.getMacAddress();
		return info.getMaskData(Cliphone);
	}
	
	/**
	 * Counts UTF-16 code units, so a character outside the Basic Multilingual Plane counts as 2,
	 * unlike the byte count from getByteLength.
	 */
	public int getUnicodeLength(String s) {
		return s.length();
	}

	public String getConfigEnvData(String template, String code ) {
		return ConfigUtil.getEnvData(template, code );
	}
	
	public String setMakeCodeFormat(String isUrl, String str) {
		
		return Setting.setMakeCodeFormat(isUrl, str);
	}
	
	public int openFLKPushGourpList( String serviceName ){
		return FLKPushMessageList.open( serviceName );
	}
	
	/**
	 * A missing value comes back as "" so scripts never receive null.
	 */
	public String getFLKPushValue(int index, String key) {
		String value = FLKPushMessageList.getValue(index, key);
		return value == null ? "" : value;
	}
	
	public void removeFLKPushItem( int index ) {
		FLKPushMessageList.removeMessage(index);
	}
	
	public void removeFLKPushGourpList( String serviceName ) {
		FLKPushMessageList.removeGroupMessage();
	}
	
	public boolean getFLKPushBadgeUse() {
		return ConfigUtil.isPushBadgeUse();
	}
	
	public void setFLKPushBadgeUse(boolean yn) {
		ConfigUtil.setPushBadgeUse(yn);
	}
	
	public void setFLKPushListMax(int count) {
		ConfigUtil.setPushMessageCountLimit(count);
	}
	
	public int getFLKPushListMax() {
		return ConfigUtil.getPushMessageCountLimit();
	}
	
	public void setDimClear(String type) {
		m_strDimType = type;
	}

	public void setChangeScreenName(String type) {
		formManager.sendMessageToMain(S1(2058), type, "");
	}
	
	/**
	 * Moves the rectangle's top from screen coordinates into this view's coordinates by
	 * subtracting the form's on-screen y offset. The caller's RectF is changed in place and kept
	 * as dimRect. The one type constant turns the overlay on and any other type turns it off; a
	 * null type changes nothing.
	 */
	@Override
	public void setDim(RectF rect, String strType) {
		if(strType != null)
		{
			int[] locationOnScreen = new int[2];
		    getLocationOnScreen(locationOnScreen);
			rect.top -= locationOnScreen[1];
			
			//음영 좌표 설정.
			dimRect = rect;
			
			if(strType.equals(S1(2068)))
				showDim = true;
			else
				showDim = false;
			
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(showDim)
		{
			canvas.save();
		    // Half-transparent black: alpha 128 of 255 with black's colour channels.
		    dimPaint.setARGB(128, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK));
			canvas.drawRect(dimRect, dimPaint);
			canvas.restore();
		}
	}
	
	
	/**
	 * Three control and property pairs are handled here and any other pair goes to the form
	 * manager. The first turns val into an integer and resizes the form through setFormHeight, so
	 * val must be numeric. The second scrolls a popup frame to the top, or otherwise sends val to
	 * the main view.
	 */
	public void setCtlProp(String ctlName, String type, String val) {   
		if(ctlName.equals(S1(2059)) && type.equals(S1(2060))) {
			int curHeight = Integer.parseInt(val);
			setFormHeight( String.format(S1(2061), curHeight) );
		}
		else if(ctlName.equals(S1(2062)) && type.equals(S1(2063))) {
			Object frameView = this.formManager.getFrameView();		
			
			if(frameView instanceof FormPopup) {
				FormPopup fp = (FormPopup)frameView;
				fp.scrollPopup(0);
			}
			else
				this.formManager.sendMessageToMain(S1(2064), val, "");
		}
		else if(ctlName.equals(S1(2065)) && type.equals(S1(2066))) {
			this.formManager.sendMessageToMain(S1(2067), val, "");
		}
		else {
			formManager.setCtlProp(ctlName, type, val);
		}
	}
	
	public void sendScreenLog(String msg) {
		((FormManager)formManager).addScreenLog(S1(2054), msg);
	}
	
	/**
	 * Builds index, first separator, name for each group, with the second separator between
	 * entries but not after the last; for groups A and B that is 0, separator, A, separator, 1,
	 * separator, B.
	 */
	public String getQuickMenuGroup() {
		Vector<String> GroupList = MenuManager.getInstance().getUserGroupNames();
		StringBuffer sbGroupList = new StringBuffer();
		for(int i=0;i<GroupList.size();i++){
			sbGroupList.append(String.valueOf(i)).append(S1(2036))
					   .append(GroupList.get(i));
			if(i != (GroupList.size()-1))
				sbGroupList.append(S1(2037));
		}
		return sbGroupList.toString();
	}
	
	/**
	 * Splits on regular expressions: the first part holds the names and the second the indexes,
	 * paired by position. Input with no second part makes strData[1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void saveQuickMenuGroup(String strGroup) {
		String[] strData =  strGroup.split(S1(2047)); 
		String[] strSaveGroupName = strData[0].split(S1(2048));
		String[] strSaveGroupIndex = strData[1].split(S1(2049));
		MenuManager.getInstance().updateUserGroupNameAndIndex(getContext(), strSaveGroupName, strSaveGroupIndex);
	}
	
	public void openPdfViewer(String title, String data) {
		Util.getMainActivity().openExternalLink(9, data, title, "", formManager.getActivity());
	}

	/**
	 * On devices below API 21 nothing is opened and the call returns without any notice.
	 */
	public void openNoCapturePdfViewer(String title, String data) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Util.getMainActivity().openExternalLink(10, data, title, "", formManager.getActivity());
		}
	}

	// asks the public whois service whether the address is registered outside Korea
	public boolean isCheckForeignCountryIP( String strType ) {
		try {
			URL url = new URL( String.format("https://whois.kisa.or.kr/openapi/whois.jsp?query=%s&key=YOUR_WHOIS_API_KEY&answer=xml",
					URLEncoder.encode(String.valueOf(strType), "UTF-8") ) );
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			InputStream in = new BufferedInputStream(conn.getInputStream());
			StringBuffer sb = new StringBuffer();
			
			byte[] buf = new byte[1024];
			int read = -1;
			while ((read = in.read(buf)) != -1) {
				sb.append(new String(buf, 0, read));
			}

			String RspData = sb.toString();
			in.close();
			
			if(RspData.contains("<countryCode>KR</countryCode>"))
				return false;
			else
				return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
    
	/**
	 * One id changes the floating type of a popup frame and does nothing when the frame is not a
	 * popup; every other id is sent to the main view.
	 */
	public void setFloatCtl(String id, String content) {
		if(id.equals(S1(2073))) {
			Object frameView = formManager.getFrameView();
			
			if(frameView instanceof FormPopup) {
				FormPopup popup = (FormPopup)frameView;
			
				if(popup != null)
					popup.setFloatingType(content);
			}			
		}
		else
		{
			Util.getIMainView().sendMessage(S1(2074), id, content);
		}
	}
	
	/**
	 * Sets the form height from its content, in design units. Worked case outside a popup: the
	 * lowest visible bottom is 700 and margin "20", so 700 + 20 + 80 = 800. A current height of
	 * 1000 means shrinking, so 800 is raised to the floor of 922. A current height of 790 keeps
	 * 800. The margin is added only when some control was found, and non-numeric margin text
	 * throws.
	 */
	public void setAutoResize(String margin) {
		if(formManager == null)
			return;
		
		int nMargin = 0;
		if(margin != null && !margin.equals("")) {
			nMargin = Integer.parseInt(margin);
		}
		
		FormManager fm = (FormManager)formManager;
		int nBottom = 0;
		ControlManager cManager = null;

		cManager = fm.getControlManager();
		if(cManager == null)
			return;
		
		Map<?, ?> map = cManager.getControlMap();
		Set<?> keysets = map.keySet();
		
		// lowest bottom edge among the visible controls
		for(Object curKey : keysets) {
			ICtlBase curCtlBase = (ICtlBase)map.get(curKey);
			
			// Controls of this one type are left out of the measurement, and so are hidden ones.
			if(S1(2055).equals(curCtlBase.getControlType()))
				continue;
			
			if(!curCtlBase.isVisible())
				continue;

			// calcUnResize turns screen pixels back into design units, so the bottom edge can be
			// compared with the constant floors below and passed to setFormHeight, which scales
			// again.
			int ctlBottom = Util.calcUnResize(curCtlBase.getTopPos(), 0) + Util.calcUnResize(curCtlBase.getHeightVal(), 0);
			if(nBottom < ctlBottom)
				nBottom = ctlBottom;
		}
		
		if(nBottom > 0)
			nBottom = nBottom + nMargin;
		
		int formHeight = 0;
		boolean isPopup = (fm.getFrameView() instanceof FormPopup);
		
		// Outside a popup 80 design units are added after the margin, whether or not any control
		// was found.
		if(!isPopup)
			nBottom += 80;
		
		formHeight = Util.calcUnResize(getHeightVal(), 0);

		// when shrinking, keep a minimum form height
		if(formHeight > nBottom)
		{
			if(isPopup)
				nBottom = nBottom < 842 ? 842 : nBottom;
			else
				nBottom = nBottom < 922 ? 922 : nBottom;
		}
		
		// The height is copied into a final local so the delayed runnable can use it; it is
		// applied 100 ms later on the UI thread.
		final int newHeight = nBottom;
		
		postDelayed(new Runnable() {				
			@Override
			public void run() {	
				setFormHeight(String.format(S1(1925), newHeight));
			}
		}, 100);
	}
	
	/**
	 * Same measuring and resizing as setAutoResize. A second runnable at 300 ms, after the 100 ms
	 * resize, scrolls a popup back to its top or otherwise sends a message to the main view.
	 * Changing one method's measuring rules without the other makes them drift apart.
	 */
	public void setAutoResizeTop(String margin) {
		if(formManager == null)
			return;
		
		int nMargin = 0;
		if(margin != null && !margin.equals("")) {
			nMargin = Integer.parseInt(margin);
		}
		
		FormManager fm = (FormManager)formManager;
		int nBottom = 0;
		ControlManager cManager = null;

		cManager = fm.getControlManager();
		if(cManager == null)
			return;
		
		Map<?, ?> map = cManager.getControlMap();
		Set<?> keysets = map.keySet();
		
		// lowest bottom edge among the visible controls
		for(Object curKey : keysets) {
			ICtlBase curCtlBase = (ICtlBase)map.get(curKey);
			
			if(S1(2056).equals(curCtlBase.getControlType()))
				continue;
			
			if(!curCtlBase.isVisible())
				continue;

			int ctlBottom = Util.calcUnResize(curCtlBase.getTopPos(), 0) + Util.calcUnResize(curCtlBase.getHeightVal(), 0);
			if(nBottom < ctlBottom)
				nBottom = ctlBottom;
		}
		
		if(nBottom > 0)
			nBottom = nBottom + nMargin;
		
		int formHeight = 0;
		boolean isPopup = (fm.getFrameView() instanceof FormPopup);
		
		if(!isPopup)
			nBottom += 80;
		
		formHeight = Util.calcUnResize(getHeightVal(), 0);

		// when shrinking, keep a minimum form height
		if(formHeight > nBottom) {
			if(isPopup)
				nBottom = nBottom < 842 ? 842 : nBottom;
			else
				nBottom = nBottom < 922 ? 922 : nBottom;
		}
		
		final int newHeight = nBottom;
		
		postDelayed(new Runnable() {				
			@Override
			public void run() {	
				setFormHeight(String.format(S1(1926), newHeight));
			}
		}, 100);
		
		postDelayed(new Runnable() {				
			@Override
			public void run() {
				Object frameView = CtlForm.this.formManager.getFrameView();
				
				if(frameView instanceof FormPopup) {
					FormPopup fp = (FormPopup)frameView;
					fp.scrollPopup(0);
				}
				else
					CtlForm.this.formManager.sendMessageToMain(S1(1927), S1(1928), "");
			}
		}, 300);
	}
	
	public void choiceImageGallery(String key) {
		Util.getIMainView().sendMessage(S1(1971), key, "");
	}
	
	public void choiceImageCamera(String key) {
		Util.getIMainView().sendMessage(S1(1970), key, "");
	}
	
	public String getCommonInfo(String key, String value) {
		return ItemMaster.getCommonInfo(key, value);
	}
	
	/**
	 * An empty password gives "". The key is simb when simb is not empty and a built-in constant
	 * otherwise, so the same password encrypts differently under different simb values.
	 */
	public String getAesEncData(String passwd, String simb) {
		if (TextUtils.isEmpty(passwd))
			return "";

		String strKey = S1(1981);

		if(!TextUtils.isEmpty(simb))
			strKey = simb;

		AESCrypt mAESCrypt = new AESCrypt(strKey);
		return mAESCrypt.encrypt(passwd);
	}

	/**
	 * Returns true when both are empty, and otherwise when the two decoded byte arrays are equal.
	 * Both plain buffers are filled with zeros after comparing, so the decoded bytes do not stay
	 * in memory after the call.
	 */
	public boolean compareEncData(String src, String dst) {
		boolean isDiff = true;

		if(TextUtils.isEmpty(src) && TextUtils.isEmpty(dst))
			return true;

		byte[] encBuffer1 = KeySecManager.getPlainTransKey(src);
		byte[] encBuffer2 = KeySecManager.getPlainTransKey(dst);

		isDiff = Arrays.equals(encBuffer1, encBuffer2);
		Arrays.fill(encBuffer1, (byte)0);
		Arrays.fill(encBuffer2, (byte)0);

		return isDiff;
	}
	
	/**
	 * An empty string counts as valid. Each char is checked on its own with an ISO-2022-KR
	 * encoder, and the first one it cannot encode makes the result false. An exception while
	 * getting the charset leaves the result true.
	 */
	public boolean checkEucKr(String src) {
		boolean bValid = true;

		if(TextUtils.isEmpty(src))
			return bValid;

		try {
			Charset set = Charset.forName("ISO-2022-KR");
			CharsetEncoder encoder = set.newEncoder();

			for (int i = 0; i < src.length(); i++) {
				char c = src.charAt(i);

				if (encoder.canEncode(c) == false) {
					bValid = false;
					break;
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return bValid;
	}
	
	public String getDeviceModel() {
		return SystemUtil.getDeviceModel();		
	}
	
	public String getDeviceID() {
		return SystemUtil.getDeviceId();
	}

	// days between two yyyyMMdd dates
	public String diffDate(String oDate, String nDate){
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		
		if(oDate.length() == 8)
		{
			c1.set(Integer.parseInt(oDate.substring(0, 4)), Integer.parseInt(oDate.substring(4, 6)) - 1, Integer.parseInt(oDate.substring(6, 8)));
			if(nDate.length() == 8)
			{
				c2.set(Integer.parseInt(nDate.substring(0, 4)), Integer.parseInt(nDate.substring(4, 6)) - 1, Integer.parseInt(nDate.substring(6, 8)));
				long sec = (c2.getTimeInMillis() - c1.getTimeInMillis() ) / 1000; 
				long day = sec/(60*60*24);
				return String.valueOf(day);
			}
		}
		return "";
	}
	
	public String getAppName() {
		
		return SystemUtil.getAppName();
	}
	
	public String getScreenNo() {
		
		// Reads the screen number from config and falls back to the given default when none is
		// stored.
		return ConfigUtil.getString(S1(2039), S1(2040));
	}

	public String loadDataFile(String strPath, String fname, String strMulti){
		return Util.loadDataFile(strPath, fname, strMulti);
	}
	
	public void saveDataFile(String strPath, String fname, String strContents, String str) {		
		Util.saveDataFile(strPath, fname, strContents, str);
	}

	/**
	 * Checks value by type and returns a result text, or "" for an unknown type. The first two
	 * types allow only ASCII letters and digits and reject four identical characters in a row. The
	 * next type needs 10 to 30 characters and reports which character classes are missing. The
	 * last allows letters, digits and Hangul. Parts of the result differ between branches, so
	 * callers compare against the specific texts.
	 */
	public String checkValidPassword(String value, String type) {
		String ret = "";
		
		if(S1(1947).equals(type) || S1(1948).equals(type)) {
			// alphanumeric only, length by type, no four identical characters in a row
			if(S1(1962).equals(type) && (value.length() < 6 || value.length() > 8))
				return S1(1963);
			
			if(S1(1964).equals(type) && (value.length() < 4 || value.length() > 8))
				return S1(1965);
			
			boolean hasAlpha = false;
			boolean hasDigit = false;
			int sameCount = 0;
			
			for(int i=0; i<value.length(); i++) {
				char c = value.charAt(i);
				
				if((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
					return S1(1967);
				
				if(c >= '0' && c <= '9')
					hasDigit = true;
				else if(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
					hasAlpha = true;
				
				// sameCount counts adjacent equal pairs and resets on a mismatch, so reaching 3
				// means four identical characters; "a1111b" is rejected when the third pair of 1s
				// is compared.
				if(i + 1 < value.length()) {
					if(c == value.charAt(i + 1))
						sameCount++;
					else
						sameCount = 0;
					
					if(sameCount >= 3)
						return S1(1966);
				}
			}
			
			// Only this one type also needs at least one digit and one letter; the other passes
			// with an empty result.
			if(S1(1968).equals(type) && (!hasDigit || !hasAlpha))
				ret = S1(1969);
		}
		else if(S1(1949).equals(type)) {
			int length = value.length();
			
			// Length is checked first, so a 9-character value gets the length result even if it
			// would fail other rules too.
			if(length < 10 || length > 30)
				return S1(1958);
			
			String pair = "";
			String triple = "";
			boolean hasDigit = false;
			boolean hasAlpha = false;
			boolean hasSpecial = false;
			int seqCount = 0;
			int sameCount = 0;
			int pairRepeat = 0;
			int tripleRepeat = 0;
			
			for(int i=0; i<length; i++) {
				char c = value.charAt(i);
				
				if(c >= '0' && c <= '9')
					hasDigit = true;
				else if(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
					hasAlpha = true;
				else {
					// These four characters are rejected outright; every other non-alphanumeric
					// character counts as special.
					if(c == '\'' || c == '"' || c == '\\' || c == '|')
						return S1(1953);
					
					hasSpecial = true;
				}
				
				// identical or consecutive digits within a block of four
				if(i + 4 <= length) {
					String block = value.substring(i, i + 4);
					
					for(int j=1; j<block.length(); j++) {
						if(block.charAt(0) == block.charAt(j))
							sameCount++;
						else
							sameCount = 0;
						
						// A block that starts with a digit counts as sequential when each later
						// character is the first one plus or minus its offset. For "1234", '2',
						// '3' and '4' equal '1' + 1, + 2 and + 3, so seqCount reaches 3 and the
						// value is rejected; "4321" fails the same way going down.
						if(block.charAt(0) >= '0' && block.charAt(0) <= '9'
								&& ((byte)block.charAt(0) + j == (byte)block.charAt(j) || (byte)block.charAt(0) - j == (byte)block.charAt(j)))
							seqCount++;
						else
							seqCount = 0;
						
						if(sameCount >= 3 || seqCount >= 3)
							return S1(1950);
					}
				}
				
				// repetitions of the two- and three-character patterns starting here
				int pairEnd = i + 2;
				if(pairEnd <= length)
					pair = value.substring(i, pairEnd);
				
				int tripleStart = i + 3;
				if(tripleStart <= length)
					triple = value.substring(i, tripleStart);
				
				// Pairs and triples are compared in non-overlapping steps after position i. For
				// "ababab" at i = 0, the pair "ab" matches at 2 and 4, so pairRepeat reaches 2 and
				// the value is rejected. For "abcabc" one repeat of "abc" at position 3 is already
				// enough.
				int pairStart = pairEnd;
				for(int j = pairEnd; j < length; j++) {
					if(j + 2 <= length && j == pairStart) {
						int next = pairStart + 2;
						if(pair.equals(value.subSequence(pairStart, next)))
							pairRepeat++;
						else
							pairRepeat = 0;
						pairStart = next;
					}
					
					if(j + 3 <= length && j == tripleStart) {
						int next = tripleStart + 3;
						if(triple.equals(value.subSequence(tripleStart, next)))
							tripleRepeat++;
						else
							tripleRepeat = 0;
						tripleStart = next;
					}
					
					if(pairRepeat >= 2)
						return S1(1951);
					
					if(tripleRepeat >= 1)
						return S1(1952);
				}
			}
			
			// The result names the missing character class, and a value with only one class gets
			// the general result; a value with digits, letters and special characters leaves ret
			// as "".
			if(hasDigit && hasAlpha && !hasSpecial)
				ret = S1(1954);
			else if(hasDigit && !hasAlpha && hasSpecial)
				ret = S1(1955);
			else if(!hasDigit && hasAlpha && hasSpecial)
				ret = S1(1956);
			else if(!hasDigit || !hasAlpha || !hasSpecial)
				ret = S1(1957);
		}
		else if(S1(1959).equals(type)) {
			// letters, digits and Hangul only
			for(int i=0; i<value.length(); i++) {
				char c = value.charAt(i);
				
				// isHangul accepts precomposed syllables and the jamo listed in the two tables;
				// any other character returns a rejection at once, and passing values get a fixed
				// result text rather than "".
				if(!(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || isHangul(c)))
					return S1(1960);
			}
			
			return S1(1961);
		}
		
		return ret;
	}
	
	/**
	 * Records the new size, then measures the change against the original rectangle for the
	 * current orientation, not against the previous size. During a screen resize, a change such as
	 * 1081 × 1800 against an original 1080 × 1800 (deltas 1 and 0) is ignored. Otherwise the
	 * deltas go to the control manager so the children can reposition.
	 */
	public void onChangeFormSize(int width, int height) {
		formWidth = width;
		formHeight = height;
		
		RectF orgFormRect;
		
		if(formManager.getScreenType() == 1)
			orgFormRect = formManager.m_rectOrgHorzForm;
		else
			orgFormRect = formManager.m_rectOrgVertForm;
		
		// No original rectangle for this orientation means no base to measure from, so the
		// children are left as they are.
		if(orgFormRect == null)
			return;
		
		int wDelta = (int)(width - orgFormRect.width());
		int hDelta = (int)(height - orgFormRect.height());
		
		if(screenResizing && Math.abs(wDelta) <= 2 && Math.abs(hDelta) <= 2)
			return;
		
		// The flag is cleared here too, so only the first small change in a resize is skipped.
		screenResizing = false;
		formManager.getMVControlManager().onChangeParentSize(width, height, wDelta, hDelta);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		if(interceptTouch) {
			post(new Runnable() {
				@Override
				public void run() {
					interceptTouch = false;
				}
			});
		}
		
		return interceptTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if(!changed)
			return;
		
		if(layoutLeft == left && layoutTop == top && layoutRight == right && layoutBottom == bottom)
			return;
		
		if(formManager.getMVControlManager() == null)
			return;
		
		layoutLeft = left;
		layoutTop = top;
		layoutRight = right;
		layoutBottom = bottom;
		
		int w = layoutRight - layoutLeft;
		int h = layoutBottom - layoutTop;
		
		if(formWidth == w && formHeight == h)
			return;
		
		// Sizes above 10000 pixels on either axis are not passed on to the children.
		if(w > 10000 || h > 10000)
			return;
		
		onChangeFormSize(w, h);
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		int screenType = formManager.getScreenType();
		
		if(formParams == null)
			formParams = new FixedLayout.LayoutParams(widths[screenType], heights[screenType]);
		
		formParams.width = widths[screenType];
		formParams.height = heights[screenType];
		formParams.setMargins(lefts[0], tops[0], 0, 0);
		return formParams;
	}

	@Override
	public void setProperty(String name, String value) {
		if(name != null && value != null) {
			if(name.equalsIgnoreCase(S1(2075))) {
				String[] parts = value.split(S1(2076));
				lefts[0] = Util.calcResize(parts[0], 1, 0);
				tops[0] = Util.calcResize(parts[1], 0, 0);
				widths[0] = Util.calcResize(parts[2], 1, 0);
				heights[0] = Util.calcResize(parts[3], 0, 0);
				visibles[0] = parts[4].equals(S1(2077));
				setVisibility(visibles[0] ? View.VISIBLE : View.GONE);
				formManager.m_rectOrgVertForm.left = lefts[0];
				formManager.m_rectOrgVertForm.top = tops[0];
				formManager.m_rectOrgVertForm.right = lefts[0] + widths[0];
				formManager.m_rectOrgVertForm.bottom = tops[0] + heights[0];
			}
			else if(name.equalsIgnoreCase(S1(2078))) {
				String[] parts = value.split(S1(2079));
				lefts[1] = Util.calcResize(parts[0], 1, 1);
				tops[1] = Util.calcResize(parts[1], 0, 1);
				widths[1] = Util.calcResize(parts[2], 1, 1);
				heights[1] = Util.calcResize(parts[3], 0, 1);
				visibles[1] = parts[4].equals(S1(2080));
				formManager.m_rectOrgHorzForm.left = lefts[1];
				formManager.m_rectOrgHorzForm.top = tops[1];
				formManager.m_rectOrgHorzForm.right = lefts[1] + widths[1];
				formManager.m_rectOrgHorzForm.bottom = tops[1] + heights[1];
			}
			else {
				invokeProperty(name, new Object[]{value});
			}
		}
	}

	/**
	 * Keys are prefixed with this form's domain and a separator and are stored in the parent form
	 * manager's property store, so forms in different domains do not clash; a missing manager or
	 * value gives "".
	 */
	public String getStateProperty(String key) {
		String value = "";
		
		if(formManager != null) {
			FormManager fm = (FormManager)formManager;
			value = fm.getOnlyParentFormManager().getCtlProperty(fm.getDomain() + S1(2044) + key);
		}
		
		if(value == null)
			return "";
		
		return value;
	}

	public void setStateProperty(String key, String value) {
		if(formManager != null) {
			FormManager fm = (FormManager)formManager;
			// String.valueOf stores a null value as the text "null", not as an empty string.
			fm.getOnlyParentFormManager().setCtlProperty(fm.getDomain() + S1(2082) + key, String.valueOf(value));
		}
	}

	@Override
	public int getControlID() {
		return 0;
	}

	@Override
	public String getControlType() {
		return S1(1983);
	}

	@Override
	public void initAfterCreate() {
		super.initAfterCreate();
	}

	@Override
	public String procMessage(String id, String key, Object data) {
		return null;
	}
    
    /**
     * One range test covers every precomposed syllable; for example U+AC00 is the first value in
     * the range and returns true. Otherwise the two jamo tables are scanned linearly, 38
     * comparisons at most.
     */
    public boolean isHangul(char chars) {
    	// complete syllables
    	if (firstSyllable <= chars && chars <= lastSyllable){
            return true;
        }
    	
    	// compatibility jamo
	   	for(int i=0; i<initialJamo.length; i++) {
	   		if(chars == initialJamo[i]){
	   			return true;
	   		} 
	   	}
	   	
	   	for (int i=0; i < vowelJamo.length; i++) {
            if(chars == vowelJamo[i]) {
               return true;
            }
        }
    	
    	return false;
   }

	public void openOverlapPopup(String x, String y, int height, int type){	
		formManager.openOverlapPopup(x, y, height, type);
	}
}
