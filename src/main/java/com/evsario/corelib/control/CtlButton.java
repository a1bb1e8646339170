/*
 * Implements a clickable button control for a form engine. It is built with a form manager and a
 * control manager, and receives its settings as name/value strings from XML attributes or script
 * calls. Each name becomes a reflective call to a one-string setter held in shared static maps,
 * which createFunctionMap fills once while also registering the same properties with the script
 * object. Position and size live in a LAYOUT object indexed 0 left, 1 top, 2 width, 3 height, kept
 * per screen type: 0 is set by ly_vert and the portrait size, 1 by ly_horz and the landscape size.
 * A click fires a form event, requests the data names set by eventtr, and opens a linked screen,
 * dialog or popup chosen by the action type, while procMessage lets data updates change caption,
 * background, enable state and visibility.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.midou.lib.__String;

public class CtlButton extends CompoundButton implements ICtlBase, ICtlDescription {
	
	/**
	 * Shared by every instance: property name to a setter taking one String, filled by
	 * createFunctionMap and read by invokeSetter.
	 */
	static Map<String, Method> setterMethods = new HashMap<String, Method>();
	/**
	 * Property name to a no-argument getter; invokeGetter calls toString on the result, so int and
	 * boolean getters come back as text.
	 */
	static Map<String, Method> getterMethods = new HashMap<String, Method>();
	
	/**
	 * Matched against actionType in performClick; actionType starts at 0, which matches none, so
	 * no linked file opens until setActionEvent sets 1, 2 or 3.
	 */
	private static final int ACTION_SCREEN    = 1;
	private static final int ACTION_DIALOG    = 2;
	private static final int ACTION_POPUP     = 3;

	private FormManager formManager;
	private ControlManager controlManager;

	
	/**
	 * Holds position, size, visibility and resize settings for both screen types; every position
	 * getter and setter goes through it.
	 */
	private LAYOUT layout;
	/**
	 * Created on the first getParams call and reused afterwards.
	 */
	private ViewGroup.MarginLayoutParams marginParams;
	
	/**
	 * Base text colour; fgAlpha is combined with its red, green and blue whenever the text colour
	 * is applied.
	 */
	private int fgColor = ResourceManager.getColor(62);
	/**
	 * A value of 2 selects the numeric typeface in initFontType; any other value selects the
	 * regular one.
	 */
	private int fontType = 0;
	/**
	 * Index passed to ResourceManager.getFontSize, not a pixel size.
	 */
	private int fontSize = 0;

	private boolean fontBold = false;
	private boolean fontShadow = true;
	private boolean fontUnderLine = false;
	
	private boolean enabled = true;
	/**
	 * Only holds a split position while procMessage parses a value.
	 */
	private int captionSplitIndex = 0;
	
	/**
	 * Text placed before and after the caption in the content description; set by initDescription
	 * and reused by every setCaption.
	 */
	private String descPrefix = "";
	private String descSuffix = "";
	private String caption = "";
	
	/**
	 * Name of the regular background image; a non-empty scriptBgImage takes priority over it in
	 * setEnableColor.
	 */
	private String bgImage = const_.S1(845);
	private boolean bgImageCached = true;
	private String scriptBgImage = "";
	/**
	 * Set only by setUseGridScript; when true, field data in procMessage may carry a background
	 * image after the caption.
	 */
	private boolean useGridScript = false;
	
	/**
	 * Both axes are combined into the view gravity on each alignment change, so one axis can
	 * change without losing the other.
	 */
	private int vertGravity = Gravity.CENTER_VERTICAL;
	private int horzGravity = Gravity.CENTER_HORIZONTAL;
	
	
	private String ctlName;
	/**
	 * Data names from eventtr, requested in order on each click.
	 */
	private String[] dataNames;
	private int actionType = 0;
	/**
	 * Target opened on click; actionType decides whether it opens as a screen, dialog or popup.
	 */
	private String linkFile = null;
	
	// margin 오프셋 값들
	int marginLeftOffset   = 0;
	int marginTopOffset    = 0;
	int marginRightOffset  = 0;
	int marginBottomOffset = 0;

	/**
	 * Once setMarginData runs, ly_vert, ly_horz and setLayoutPropsWithResize route through
	 * setMargin so the offsets are applied; since XML attributes are processed in document order,
	 * a margin attribute only affects layout attributes that come after it.
	 */
	boolean marginDataSet = false;
	
	
	/**
	 * Four padding strings for left, top, right and bottom, where an empty string means 0; the
	 * background setters reapply this padding after changing the drawable.
	 */
	String[] paddingInfo = null;
		
	/**
	 * Alpha applied to fgColor, from 0 to 255; setEnableColor sets it to 100 when disabled and 255
	 * when enabled.
	 */
	private int fgAlpha= 255;
	
	private boolean clickDelayEnabled = false;
	/**
	 * Starts at construction time, so with the delay on, a click within a second of creating the
	 * control is also ignored.
	 */
	protected long lastClickTime  = System.currentTimeMillis();
	
	/**
	 * The layout helper needs the form manager, and defaults are applied before any attribute is
	 * set, so later setters override them.
	 */
	public CtlButton(Context context, FormManager inFormMgr, ControlManager inControlMgr) {
		super(context);
		
		this.formManager = inFormMgr;
		this.controlManager = inControlMgr;
		this.layout = new LAYOUT(this.formManager);
		
		CtlDefaultSetting();
		
		this.setFocusable(true);
	}
	
	/**
	 * Values outside 0 to 255 fall back to 255; for example 300 gives fully opaque text. Only the
	 * red, green and blue of fgColor are used, so its own alpha is ignored.
	 */
	private void applyFgAlpha(int alpha) {
		if (alpha <= 255 && alpha >= 0) {
			fgAlpha = alpha;
		}
		else {
			fgAlpha = 255;
		}

		setTextColor(Color.argb(fgAlpha, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor)));
	}

	/**
	 * Stores the colour and applies it with the current fgAlpha; when fgAlpha is 255 the colour is
	 * used as given, including any alpha it carries.
	 */
	private void applyFgColor(int color) {
		fgColor = color;
		int colorWithAlpha= fgColor;
		if (fgAlpha != 255) {
			colorWithAlpha = Color.argb(fgAlpha, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor));
		}
		
		setTextColor(colorWithAlpha);
	}
	
	private void applyFontType() {
		this.initFontType();
	}
	
	/**
	 * Fills the two static maps and registers the BUTTON object with the script engine under id 1;
	 * it works on the class, not an instance, and must run before any instance reads or writes
	 * properties. A failed method lookup throws, and the catch prints it, keeping only the entries
	 * added before the failure.
	 */
	public static void createFunctionMap(ScriptObject script) {

		// Names must match public members exactly, since getMethod finds only public methods with
		// these exact parameter types.
		try {
			
			// Setters
			setterMethods.put("name",     CtlButton.class.getMethod("setCtlName", String.class));
			setterMethods.put("left",     CtlButton.class.getMethod("setLeftPos", String.class));
			setterMethods.put("top",      CtlButton.class.getMethod("setTopPos", String.class));
			setterMethods.put("width",    CtlButton.class.getMethod("setWidthVal", String.class));
			setterMethods.put("height",   CtlButton.class.getMethod("setHeightVal", String.class));
			setterMethods.put("visible",  CtlButton.class.getMethod("setVisible", String.class));
			setterMethods.put("ly_vert",  CtlButton.class.getMethod("setLayoutVert", String.class));
			setterMethods.put("ly_horz",  CtlButton.class.getMethod("setLayoutHorz", String.class));

			setterMethods.put("caption",        CtlButton.class.getMethod("setCaption", String.class));
			setterMethods.put("fgalpha",        CtlButton.class.getMethod("setFgAlpha", String.class));
			setterMethods.put("fgcolor",        CtlButton.class.getMethod("setFgColor", String.class));
			setterMethods.put("fonttype",       CtlButton.class.getMethod("setFontType", String.class));
			setterMethods.put("fontsize",       CtlButton.class.getMethod("setFontSize", String.class));
			setterMethods.put("fontstyle",      CtlButton.class.getMethod("setFontStyle", String.class));
			setterMethods.put("fontbold",       CtlButton.class.getMethod("setFontBold", String.class));
			
			setterMethods.put("enable",         CtlButton.class.getMethod("setEnable", String.class));
			setterMethods.put("eventtr",        CtlButton.class.getMethod("setEventTr", String.class));
			
			setterMethods.put("btnimage",       CtlButton.class.getMethod("setBgImage", String.class));  // 여러개 이미지들을 연결
			setterMethods.put("singleimage",    CtlButton.class.getMethod("setSingleBgImage", String.class));  // 한개 이미지
			setterMethods.put("valign",         CtlButton.class.getMethod("setVertAlign", String.class));
			setterMethods.put("halign",         CtlButton.class.getMethod("setHorzAlign", String.class));
			setterMethods.put("linkfile",       CtlButton.class.getMethod("setLinkFile", String.class));
			setterMethods.put("btnactionevent", CtlButton.class.getMethod("setActionEvent", String.class));
			
			setterMethods.put("shadow",        CtlButton.class.getMethod("setFontShadow", String.class));
			setterMethods.put("margin",        CtlButton.class.getMethod("setMarginData", String.class));
			
			setterMethods.put("usegridscript", CtlButton.class.getMethod("setUseGridScript", String.class));

			setterMethods.put("paddinginfo", CtlButton.class.getMethod("setPaddingInfo", String.class));
			
			setterMethods.put("resize", CtlButton.class.getMethod("setAutoResize", String.class));
			setterMethods.put("des",    CtlButton.class.getMethod("initDescription", String.class));
			
			// Getters
			getterMethods.put("name",       CtlButton.class.getMethod("getCtlName"));
			// Position getters return the values read through getPosUnCal, truncated to int, not
			// the calculated ones.
			getterMethods.put("left",       CtlButton.class.getMethod("getLeftPos_unCal"));
			getterMethods.put("top",        CtlButton.class.getMethod("getTopPos_unCal"));
			getterMethods.put("width",      CtlButton.class.getMethod("getWidthVal_unCal"));
			getterMethods.put("height",     CtlButton.class.getMethod("getHeightVal_unCal"));
			getterMethods.put("visible",    CtlButton.class.getMethod("isVisible"));
			getterMethods.put("caption",    CtlButton.class.getMethod("getCaption"));
			getterMethods.put("dispcaption",CtlButton.class.getMethod("getDisplayCaption"));
			getterMethods.put("location",   CtlButton.class.getMethod("getLocation"));
			getterMethods.put("des",        CtlButton.class.getMethod("getDescription"));



			// The capacity hint adds 10 to the two map sizes, leaving room for entries registered
			// only with the script.
			script.beginRegMetaExtObject(1, "BUTTON", setterMethods.size() + getterMethods.size() + 10);

			// Each entry gives the property name, the getter and setter names, then two type
			// codes; a null getter or setter name makes the property write-only or read-only.
			script.addRegMetaExtObject(1, "caption",     CtlButton.class, "getCaption", "setCaption", "S", "S", true);
			script.addRegMetaExtObject(1, "visible",     CtlButton.class, "isVisible", "setVisible", "B", "S", true);
			
			script.addRegMetaExtObject(1, "name",        CtlButton.class, "getCtlName", "setCtlName", "S", "S", true);
			script.addRegMetaExtObject(1, "left",        CtlButton.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
			script.addRegMetaExtObject(1, "top",         CtlButton.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			script.addRegMetaExtObject(1, "width",       CtlButton.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
			script.addRegMetaExtObject(1, "height",      CtlButton.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
			
			// The _uc properties are reachable only from script; they expose float positions
			// rather than the int ones above.
			script.addRegMetaExtObject(1, "left_uc",        CtlButton.class, "getLeftPos_uc", "setLeftPos_uc",   "F", "S", true);
			script.addRegMetaExtObject(1, "top_uc",         CtlButton.class, "getTopPos_uc", "setTopPos_uc",     "F", "S", true);
			script.addRegMetaExtObject(1, "width_uc",       CtlButton.class, "getWidthVal_uc", "setWidthVal_uc", "F", "S", true);
			script.addRegMetaExtObject(1, "height_uc",      CtlButton.class, "getHeightVal_uc", "setHeightVal_uc", "F", "S", true);

			script.addRegMetaExtObject(1, "ly_vert",     CtlButton.class, null, "setLayoutVert", "V", "S", true);
			script.addRegMetaExtObject(1, "ly_horz",     CtlButton.class, null, "setLayoutHorz", "V", "S", true);
			
			script.addRegMetaExtObject(1, "fgalpha",     CtlButton.class, null, "setFgAlpha", "V", "S", true);
			script.addRegMetaExtObject(1, "fgcolor",     CtlButton.class, null, "setFgColor", "V", "S", true);
			script.addRegMetaExtObject(1, "fonttype",    CtlButton.class, null, "setFontType", "V", "S", true);
			script.addRegMetaExtObject(1, "fontsize",    CtlButton.class, null, "setFontSize", "V", "S", true);
			script.addRegMetaExtObject(1, "fontstyle",   CtlButton.class, null, "setFontStyle", "V", "S", true);
			
			script.addRegMetaExtObject(1, "enable",      CtlButton.class, "getEnable", "setEnable", "S", "S", true);
			script.addRegMetaExtObject(1, "eventtr",     CtlButton.class, null, "setEventTr", "V", "S", true);
			script.addRegMetaExtObject(1, "btnimage",    CtlButton.class, null, "setBgImage", "V", "S", true); // 여러개 이미지들을 연결
			script.addRegMetaExtObject(1, "singleimage", CtlButton.class, null, "setSingleBgImage", "V", "S", true); // 한개 이미지
			script.addRegMetaExtObject(1, "valign",      CtlButton.class, null, "setVertAlign", "V", "S", true);
			script.addRegMetaExtObject(1, "halign",      CtlButton.class, null, "setHorzAlign", "V", "S", true);
			script.addRegMetaExtObject(1, "linkfile",    CtlButton.class, null, "setLinkFile", "V", "S", true);
			script.addRegMetaExtObject(1, "btnactionevent", CtlButton.class, null, "setActionEvent", "V", "S", true);
		    script.addRegMetaExtObject(1, "shadow",        CtlButton.class, null, "setFontShadow", "V", "S", true);
		    script.addRegMetaExtObject(1, "margin",        CtlButton.class, null, "setMarginData", "V", "S", true);
			script.addRegMetaExtObject(1, "usegridscript", CtlButton.class, null, "setUseGridScript", "V", "S", true);
			script.addRegMetaExtObject(1, "paddinginfo",   CtlButton.class, null, "setPaddingInfo", "V", "S", true);
			script.addRegMetaExtObject(1, "resize",        CtlButton.class, null, "setAutoResize", "V", "S", true);

			script.addRegMetaExtObject(1, "dispcaption", CtlButton.class, "getDisplayCaption", null,   "S", "V", true);
			script.addRegMetaExtObject(1, "location", CtlButton.class, "getLocation", null,   "S", "V", true);
			script.addRegMetaExtObject(1, "des", CtlButton.class, "getDescription", "initDescription",   "S", "S", true);


			// cbcheckstate and delay exist only in the script registration, so setProperty and XML
			// attributes cannot reach them.
			script.addRegMetaExtObject(1, "cbcheckstate", CtlButton.class, null, "setButtonCheckState", "V", "S", true);
			script.addRegMetaExtObject(1, "delay", CtlButton.class, null, "setClickDelay", "V", "S", true);


			script.addRegMetaExtObject(1, "TestFunction", CtlButton.class, null, null, "S", "SI", false);

			script.endRegMetaExtObject(1);

			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	// 문자열로 함수 호출
	private void invokeSetter(String propName, Object... values) {
		
		try {
			// An unknown name gives null and is skipped silently; an exception thrown inside the
			// setter, such as a number format error, is caught and logged with the property name.
			Method methodToExecute = setterMethods.get(propName);

			if (methodToExecute != null) {
				methodToExecute.invoke(this, values);
			}

		} catch (Exception e) {
			TRACE.e(1, const_.S1(846), propName);
			e.printStackTrace();
		}
	}
	
	private String invokeGetter(String propName) {
		
		String result = "";
		
		try {
			// An unknown name gives null, so invoke throws; the catch logs it and the method
			// returns the empty string, which also happens when a getter returns null.
			Method methodToExecute = getterMethods.get(propName);
			result = methodToExecute.invoke(this).toString();


		} catch (Exception e) {
			TRACE.e(1, const_.S1(847), propName);
			e.printStackTrace();
		}
		
		return result;
	}	
	
	/*****************************************************************************
	 * 필수 함수		
	 *****************************************************************************/
	// 컨트롤의 기본값을 설정한다.
	public void CtlDefaultSetting() {
		// Uses the field initial values, so font size index 0 and the default background image
		// apply until attributes change them.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
		this.setTextColor(fgColor);
		this.setTypeface(ResourceManager.getFont());
		this.setBackgroundDrawable(ResourceManager.getImage(bgImage, true));
		this.setClickable(true);
		this.setGravity(vertGravity | horzGravity);
		this.setSingleLine(false);
		this.setEnabled(true);
	}
	
	
	
	/*****************************************************************************
	 * [유틸리티] DEBUG 함수  
	 *****************************************************************************/
	
	public String TestFunction(String str, int num)
	{
		TRACE.e(const_.S1(848), const_.S1(849) + str+const_.S1(850) + num);
		return str;
	}
	
	
	
	/*****************************************************************************
	 * [인터페이스] ICtlBase 인터페이스를 통한 Override 함수 
	 *****************************************************************************/
	
	@Override
	public void changeLayoutMode(int newMode) 
	{
		setLayout(newMode);
	}
	
	
	//** destroy() 함수
	public void destroy()
	{
		
	}
	
	
	//** destroyBefore() 함수
	public void destroyBefore()
	{
		
	}
	
	
	//** Caption 값을 가져옴.
	@Override
	public String getCaption()
	{
		return this.caption;
	}
	
	
	//** getControlID() 함수
	@Override
	public int getControlID() 
	{
		// Matches the id 1 used when registering this control with the script engine.
		return 1;
	}
	
	
	//** getControlType() 함수
	@Override
	public String getControlType() 
	{
		return const_.S1(851);
	}
	
	
	//** getCtlName() 함수
	@Override
	public String getCtlName() 
	{
		return ctlName;
	}
	
	
	//** getDescription() 함수
	@Override
	public String getDescription() {
		// Returns an empty string rather than null when no description has been set.
		if (this.getContentDescription() == null) {
			return "";
		}
		else {
			return this.getContentDescription().toString();
		}
	}
	
	
	//** 화면에 표시된 문자열을 가져옴.
	public String getDisplayCaption()
	{
		// Reads the text the view holds, not the stored caption field.
		return this.getText().toString();
	}
	
	
	//** getEnable() 함수
	public String getEnable() 
	{
		// Returns one of two constant strings, the first when enabled is true.
		String enableStrVal = "";
		
		if(enabled == true)
		{
			enableStrVal = const_.S1(852);
		}
		else
		{
			enableStrVal = const_.S1(853);
		}
		
		return enableStrVal;
	}
	
	
	//** getHeightVal() 함수
	@Override
	public int getHeightVal() 
	{
		// getPos gives the calculated value, while the _unCal and _uc getters read the stored
		// value through getPosUnCal.
		return layout.getPos(3);
	}
	
	
	//** getLeftPos() 함수
	@Override
	public int getLeftPos() 
	{
		return layout.getPos(0);
	}
	
	
	/*****************************************************************************
	 * [인터페이스] 인터페이스 get/set 사용자 구현
	 *****************************************************************************/
	//** get/set 함수: [형식] unCal_screenRect 함수
	
	public float getLeftPos_uc() 
	{
	
		return layout.getPosUnCal(0);
		
	}

	public float getTopPos_uc()
	{
	
		return layout.getPosUnCal(1);
				
	}

	public float getWidthVal_uc()
	{
				
		return layout.getPosUnCal(2);
				
	}
	
	public float getHeightVal_uc()
	{
		
		return layout.getPosUnCal(3);
				
	}

	/**
	 * Each _uc setter stores the raw value and reapplies layout for the current screen type
	 * straight away.
	 */
	public void setLeftPos_uc(String strVal) 
	{
		
		layout.setPosUnCal(0, strVal);
		setLayout(formManager.getScreenType());
	
	}
	
	public void setTopPos_uc(String strVal) 
	{
		
		layout.setPosUnCal(1, strVal);
		setLayout(formManager.getScreenType());
		
	}
	
	public void setWidthVal_uc(String strVal) 
	{

		layout.setPosUnCal(2, strVal);
		setLayout(formManager.getScreenType());
		
	}
	
	public void setHeightVal_uc(String strVal) 
	{
		
		layout.setPosUnCal(3, strVal);
		setLayout(formManager.getScreenType());
		
	}
	//****************************************************************************/	
	
	
	//** get/set 함수: [타입] int
	
	public int getLeftPos_unCal() 
	{
		return (int) layout.getPosUnCal(0);
	}

	public int getTopPos_unCal()
	{
		return (int) layout.getPosUnCal(1);
	}

	public int getWidthVal_unCal()
	{
		return (int) layout.getPosUnCal(2);
	}
	
	public int getHeightVal_unCal()
	{
		return (int) layout.getPosUnCal(3);
	}

	/**
	 * Stores the value through layout.setPos and relays out at once, so a script change shows
	 * immediately.
	 */
	public void setLeftPos(String strVal)
	{
		layout.setPos(0, strVal);
		setLayout(formManager.getScreenType());
	}
	
	public void setTopPos(String strVal)
	{
		layout.setPos(1, strVal);
		setLayout(formManager.getScreenType());
	}
	
	public void setWidthVal(String strVal)
	{
		layout.setPos(2, strVal);
		setLayout(formManager.getScreenType());
	}
	
	public void setHeightVal(String strVal)
	{
		layout.setPos(3, strVal);
		setLayout(formManager.getScreenType());
	}
	
	//** getLocation() 함수
	public String getLocation()
	{
		Rect rect = new Rect();

		// getGlobalVisibleRect returns false when no part of the view is visible on screen; a
		// fixed string is then returned instead of coordinates.
		if (!getGlobalVisibleRect(rect)) {
			return const_.S1(854);
		}

		// Joins left, top, width and height with separator strings, in that order.
		return (rect.left + const_.S1(855) + rect.top + const_.S1(856) + rect.width() + const_.S1(857) + rect.height());
	}

	//** getParams() 함수
	@Override
	public ViewGroup.MarginLayoutParams getParams() 
	{
		// Width and height are taken only when the params object is first made; each later call
		// refreshes only the left and top margins, with right and bottom set to 0.
		if(marginParams == null)
			marginParams = new FixedLayout.LayoutParams(this.layout.getPos(2), this.layout.getPos(3));
			
		marginParams.setMargins(this.layout.getPos(0), this.layout.getPos(1), 0, 0);
		
		return marginParams;
	}
	
	
	//** getProperty() 함수
	@Override
	public String getProperty(String szPropName) 
	{
		// Reads through the getter map, so properties registered only with the script, such as the
		// _uc ones, give an empty string here.
		return invokeGetter(szPropName);
	}
	
	
	//** getTopPos() 함수
	@Override
	public int getTopPos() 
	{
		return layout.getPos(1);
	}
	
	
	//** getView() 함수
	public View getView() 
	{
		return this;
	}
	
	
	//** getWidthVal() 함수
	@Override
	public int getWidthVal() 
	{
		return layout.getPos(2);
	}
	
	
	//** initAfterCreate() 함수
	@Override
	public void initAfterCreate()
	{
		// Runs after all attributes are applied, so font and background use the final values; the
		// disabled look is applied only when an attribute turned the button off, because the
		// enabled look is already the default.
		initFontType();
		setBgImage(bgImage);
		
		if (!enabled) {
			setEnableColor(enabled);
		}
	}
	
	
	//** initDone() 함수
	public void initDone()
	{
		
	}


	public void initDescription(String des) {

		// 앞에 붙어야 하는것 처리
		int idx = des.indexOf(const_.S1(858));
		// Text before the first marker becomes the prefix and the text after it the suffix; with
		// no marker the prefix keeps its old value and the whole string becomes the suffix.
		if (idx != -1) {
			descPrefix = des.substring(0, idx);
			des = des.substring(idx + const_.S1(859).length());
		}
		descSuffix = des;

		// Uses the current caption; later setCaption calls rebuild the description through
		// setDescription with the same prefix and suffix.
		this.setContentDescription(descPrefix + this.getCaption() + descSuffix);
	}

	public void initFontType()
	{
		Typeface tempFont;
		// fontType 2 picks the numeric family and anything else the regular one, then fontBold
		// picks the bold face within that family.
		if (fontType == 2) {
			if (fontBold) {
				tempFont = ResourceManager.getNumericFontBold();
			}
			else {
				tempFont = ResourceManager.getNumericFont();
			}
		}
		else {
			if (fontBold) {
				tempFont = ResourceManager.getFontBold();
			}
			else {
				tempFont = ResourceManager.getFont();
			}
		}

		this.setTypeface(tempFont);

		// The text is rewritten from its current value each time, so underline follows
		// fontUnderLine without touching the caption field.
		if (fontUnderLine) {
			this.setText(ResourceManager.getUnderLineText(String.valueOf(this.getText())));
		}
		else {
			this.setText(ResourceManager.getNormalText(String.valueOf(this.getText())));
		}

	}
	
	
	//** initProperty() 함수 - InitWithXMLAttrubute() 함수에서 호출한다.
	public void initProperty(String attr_Name, String attr_Value) 
	{
		// Null names are ignored; values are passed unchanged to the mapped setter.
		if(attr_Name == null)
			return;
		
		invokeSetter(attr_Name, attr_Value);
	}
	
	
	//** initWithXMLAttrubute() 함수
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element) 
	{
		TBXML.TBXMLAttribute attribute = element.firstAttribute;
		
		// Attributes are applied in document order, which matters where one setter depends on
		// another, such as margin before ly_vert or ly_horz.
		while (attribute != null) 
		{
			initProperty(tbxml.attributeName(attribute), tbxml.attributeValue(attribute));
    		
    		attribute = attribute.next;
    	}

		return true;
	}
	
	
	//** isVisible() 함수
	@Override
	public boolean isVisible() 
	{
			
		return this.layout.isVisible();
	}
	
	
	//** onChangeParentSize() 함수
	public void onChangeParentSize(int prevWidth, int prevHeight, int nowWidth, int nowHeight) 
	{
		// Only reacts when auto resize was enabled through the resize property.
		if(!layout.isAutoResize())
			return;
		
		layout.setAutoResizeRect(this, formManager.getScreenType(), nowWidth, nowHeight);
	}
	
	
	//** onChangeScreenSize() 함수
	public void onChangeScreenSize(Point appContentSizePortrt,
								   Point appContentSizeLands,
								   boolean isChanged) 
	{
		
		// 세로, 가로 좌표를 각각 구해서 세팅해둔다.
		
		if(isChanged) 
		{
			// Both screen types get new rectangles so that a later switch between them needs no
			// recomputation; then the current type is applied.
			layout.setScreenResizeRect(0, appContentSizePortrt);
			layout.setScreenResizeRect(1, appContentSizeLands);
			
			layout.changeLayout(this, formManager.getScreenType());
		}
		
		// setBgImage also applies padding, so the padding branch below runs only when no
		// background name is stored.
		if(bgImage != null) {
			setBgImage(bgImage);
		}
		else if (paddingInfo != null)
		{
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0; 

			if(!paddingInfo[0].equals(""))
			{
				left = Util.calcResize(paddingInfo[0] , 1 );
			}
			if(!paddingInfo[1].equals(""))
			{
				top = Util.calcResize(paddingInfo[1] , 0);
			}
			if(!paddingInfo[2].equals(""))
			{
				right = Util.calcResize(paddingInfo[2] , 1 );
			}
			if(!paddingInfo[3].equals(""))
			{
				bottom = Util.calcResize(paddingInfo[3] , 0);
			}
			
			this.setPadding(left, top, right, bottom);
		}
		
		// Reapplies the text size from the stored index after the size change.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));

	}
	
	
	//** updateInputData() 함수
	public boolean updateInputData(UpdateDataInfo dataInfo) 
	{
		// Both data update hooks do nothing for this control and return false.
		return false;
	}


	
	
	//** updateOutputData() 함수
	public boolean updateOutputData(UpdateDataInfo dataInfo) 
	{
		return false;
	}
	
	
	//** updateRealData() 함수
	@Override
	public void updateRealData(UpdateDataInfo dataInfo) 
	{}
	
	
	
	/*****************************************************************************
	 * [인터페이스] 사용자 구현 함수
	 *****************************************************************************/
	@Override
	public boolean performClick()
	{
		// 포커스가 EditText 에 있으면 포커스를 이 컨트롤로 옮긴다.
		View focusCurView = this.getRootView() != null ? this.getRootView().findFocus() : null;
		// When focus is in an EditText, the parent is asked to move focus to this button before
		// the click is handled.
		if(focusCurView != null) {
			if((focusCurView instanceof EditText)) {
				ViewParent parent = this.getParent();
				if(parent != null) {
					parent.requestChildFocus(this, this);
				}
			}
		}
		
		// 클릭 지연이 설정된 경우 1초 이내의 재클릭은 처리하지 않는다.
		if (clickDelayEnabled) {
			// A repeat click within 1000 ms skips all actions and does not reset lastClickTime, so
			// the window counts from the last handled click; for example clicks at 0, 600 and 1100
			// ms handle the first and third.
			if (1000 > (System.currentTimeMillis() - lastClickTime)) {
				return super.performClick();
			}
		}
		
		// The time is recorded before the visibility check, so a click on a hidden button still
		// starts a new delay window.
		lastClickTime = System.currentTimeMillis();
		
		// A hidden button still performs the base click but fires no event, requests no data and
		// opens nothing.
		if (!isShown()) {
			return super.performClick();
		}
		
		if(formManager != null)
		{
			// The event is fired under the full name that the control manager builds for this
			// control.
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(860), "", "");
		}
		
		// Action
		if (dataNames != null) {
			int dataNameCount = dataNames.length;

			DataManager dataMgr = formManager.getDataManager();
			
			for (int i = 0; i < dataNameCount; i++) {
				dataMgr.RequestData(dataNames[i]);
			}
		}
		
		if ((linkFile != null) && (linkFile.length() > 0)) {
			String linkFileName = linkFile;
			// Only the part before the first marker is used as the file name; without the marker
			// the whole value is used.
			if (linkFile.indexOf(const_.S1(861)) > -1) {
				linkFileName = linkFile.substring(0, linkFile.indexOf(const_.S1(862)));
			}
			
			// An actionType other than 1, 2 or 3 opens nothing even when a link file is set.
			if (actionType == ACTION_SCREEN) {
				formManager.openScreen(linkFileName, "");
			}
			else if (actionType == ACTION_DIALOG) {
				formManager.openDialog(linkFileName, "", "");
			}
			else if (actionType == ACTION_POPUP){
				formManager.openPopup(linkFileName, "", "");
			}
		}
		
		return super.performClick();
	}
		
	@Override
	public String procMessage(String strMsg, String strMsgVal, Object objMsgData) 
	{
		// Handles three message kinds: the first sets the caption and possibly a script
		// background, the second the enable state, the third visibility. Every path returns null.
		if (strMsg.equals(const_.S1(863))) {
			if (strMsgVal != null) {

		        // A split position of 0 or -1, meaning the separator is at the start or missing,
		        // leaves the control unchanged.
		        captionSplitIndex = strMsgVal.indexOf(const_.S1(864));
		        if (captionSplitIndex <= 0) return null;

		        // With the separator found, part 0 is the caption and a non-empty part 1 becomes
		        // the script background; any further parts are ignored.
		        String[] captionBgImage = strMsgVal.split(const_.S1(865));

		        // caption, bgimage 가 같이 있을수 있다.
		        setCaption(captionBgImage[0]);

		        if (captionBgImage.length > 1) {
			        if (captionBgImage[1].length() > 0) {
				        scriptBgImage = captionBgImage[1];
				        setBgImageForScript(scriptBgImage);
			        }
		        }

			}
	        else if (objMsgData != null) {
				// Without grid script the whole field value is the caption, even when it contains
				// the separator.
				FieldData fieldData = (FieldData)(objMsgData);
				if (!useGridScript) {
					setCaption(fieldData.strData);
				}
				else
				{
					// With grid script, a value without the separator clears the script image, and
					// setBgImageForScript then falls back to the regular background.
					captionSplitIndex = fieldData.strData.indexOf(const_.S1(866));
					if (captionSplitIndex == -1) {
						setCaption(fieldData.strData);
						scriptBgImage = "";
					}
					else
					{
						// The limit of -1 keeps a trailing empty part, so a value ending in the
						// separator still has index 1 and gives an empty script image.
						String[] captionBgImage = fieldData.strData.split(const_.S1(867), -1);
					
						setCaption(captionBgImage[0]);
						scriptBgImage = captionBgImage[1];
					}
					
					setBgImageForScript(scriptBgImage);
				}

			}
		}
		else if (strMsg.equals(const_.S1(868))) {
			if (strMsgVal != null) {
				setEnable(strMsgVal);
			}
		}
		else if (strMsg.equals(const_.S1(869))) {
			if (strMsgVal != null) {
				setVisible(strMsgVal);
			}
		}
		
		return null;
	}
	
	
	//** reloaded() 함수
	public void reloaded()
	{
		
	}
	
	
	//** toggle() 함수
	@Override
	public void toggle() 
	{
		
	}
	/*****************************************************************************/
	
	
	/******************************************************************************
	 * [사용자 구현] xml 속성값 변경 함수
	 *****************************************************************************/
	public void setActionEvent(String actionEventVal)
	{
		// A non-numeric value throws, which invokeSetter catches and logs, leaving actionType
		// unchanged.
		actionType = Integer.parseInt(actionEventVal);
	}
	
	public void setAutoResize(String param)
	{
		layout.setResizeProps(param);
	}
	
	/**
	 * Stores the name even when null, then stops; a name starting with the marker removes the
	 * background, and any other non-empty name is loaded through ResourceManager with
	 * bgImageCached as the caching flag.
	 */
	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
		if (this.bgImage == null) {
			return;
		}

    	if(this.bgImage != "" && this.bgImage.length() > 0) 
    	{
    		if (this.bgImage.startsWith(const_.S1(870))) {
    			setBackgroundDrawable(null);
    		}
    		else {
				setBackgroundDrawable(ResourceManager.getImage(this.bgImage, bgImageCached));
    		}
		}
    	
    	// With padding set and no caption, the image moves from the background to a left compound
    	// drawable sized to the control minus padding; for example width 200, height 60 and
    	// padding 10, 5, 10, 5 give bounds of 180 by 50.
    	if (paddingInfo != null)
    	{
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0; 

			if(!paddingInfo[0].equals(""))
			{
				left = Util.calcResize(paddingInfo[0] , 1 );
			}
			if(!paddingInfo[1].equals(""))
			{
				top = Util.calcResize(paddingInfo[1] , 0);
			}
			if(!paddingInfo[2].equals(""))
			{
				right = Util.calcResize(paddingInfo[2] , 1 );
			}
			if(!paddingInfo[3].equals(""))
			{
				bottom = Util.calcResize(paddingInfo[3] , 0);
			}
			
			this.setPadding(left, top, right, bottom);
			
			if(caption.equals("")) {
				Drawable temp = null;
				temp = ResourceManager.getImage(bgImage, bgImageCached);
				temp.setBounds(0, 0, getWidthVal() - left - right, getHeightVal() - top - bottom);
				setBackgroundDrawable(null);
				setCompoundDrawables(temp, null, null, null);
			}
		}
    	
	}
	
	/**
	 * An empty name restores the regular background through setBgImage; otherwise the script image
	 * replaces it until cleared.
	 */
	public void setBgImageForScript(String filename) {
		scriptBgImage = filename;
		if (scriptBgImage.equals("")) {
			setBgImage(bgImage);
			return;
		}
		
		if (scriptBgImage.startsWith(const_.S1(871))) {
			setBackgroundDrawable(null);
		}
		else {
			setBackgroundDrawable(ResourceManager.getImage(scriptBgImage));
		}
		
		if (paddingInfo != null)
    	{
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0; 

			if(!paddingInfo[0].equals(""))
			{
				left = Util.calcResize(paddingInfo[0] , 1 );
			}
			if(!paddingInfo[1].equals(""))
			{
				top = Util.calcResize(paddingInfo[1] , 0);
			}
			if(!paddingInfo[2].equals(""))
			{
				right = Util.calcResize(paddingInfo[2] , 1 );
			}
			if(!paddingInfo[3].equals(""))
			{
				bottom = Util.calcResize(paddingInfo[3] , 0);
			}
			
			this.setPadding(left, top, right, bottom);
			
			if(caption.equals("")) {
				Drawable temp = null;
				temp = ResourceManager.getImage(scriptBgImage);
				// Falls back to the regular background image when the script image does not load.
				if (temp == null) temp = ResourceManager.getImage(bgImage, bgImageCached);
				temp.setBounds(0, 0, getWidthVal() - left - right, getHeightVal() - top - bottom);
				setBackgroundDrawable(null);
				setCompoundDrawables(temp, null, null, null);
			}
		}
		
		// postInvalidate requests a redraw and may be called from a thread other than the UI
		// thread.
		this.postInvalidate();
	}
	
	public void setButtonCheckState(String param) {
		// Only the one constant value checks the button; any other value, including null, unchecks
		// it.
		if(const_.S1(872).equals(param)) {
			this.setChecked(true);
		}
		else {
			this.setChecked(false);
		}
	}
	
	@Override
	public void setCaption(String strVal) 
	{
		// CR LF 의 CR 을 제거한다.
		int flag = 0;
		// Only the first CR LF pair is handled, and only when it starts after index 0; the CR byte
		// is dropped and the LF kept. For example bytes A B CR LF C give flag 2, a head of A B and
		// a tail of LF C, joined as A B LF C.
		byte[] bytes = strVal.getBytes();
		for (int i = 0; i + 1< bytes.length; i++) {
			if (bytes[i] == 13 && bytes[i+1] == 10) {
				flag = i;
				break;
			}
		}
		
		if(flag > 0) {
			byte[] tempBytes = new byte[flag];
			System.arraycopy(bytes, 0, tempBytes, 0, flag);
			byte[] tempBytes2 = new byte[bytes.length - flag - 1];
			System.arraycopy(bytes, flag + 1, tempBytes2, 0, bytes.length - flag - 1);
			
			strVal = __String.toString(tempBytes, const_.S1(873)) + __String.toString(tempBytes2, const_.S1(874));
		}
		
		caption = strVal;
		
		// Sets both the shown text and the content description, keeping the description prefix and
		// suffix.
		this.setText(caption);
		this.setDescription(caption);
	}

	public void setClickDelay(String param){
		// The one constant turns on the one-second repeat guard in performClick; anything else
		// turns it off.
		if (const_.S1(875).equals(param)) {
			clickDelayEnabled = true;
		}
		else{
			clickDelayEnabled = false;
		}
	}
	
	public void setCtlName(String param)
	{
		ctlName = param;
	}
	
	public void setDescription(String param) {

		this.setContentDescription(descPrefix + param + descSuffix);

	}

	public void setEnable(String param)
	{
		// Any value other than the one constant disables the button, including null.
		if(const_.S1(876).equals(param))
		{
			enabled = true;
		}
		else
		{
			enabled = false;
		}

		// The look is updated before the view state, and setClickable follows setEnabled so a
		// disabled button takes no clicks.
		setEnableColor(enabled);

		this.setEnabled(enabled);
		this.setClickable(enabled);
	}

	/**
	 * Picks a background and alpha for the state: enabled loads the script image first, falls back
	 * to the regular one and uses full alpha; disabled strips two marker strings from the name,
	 * adds a suffix and loads that single image instead, at alpha 100 for both background and
	 * text.
	 */
	public void setEnableColor(boolean isEnable){

		int tempValue = 255;
		
		if (isEnable) {
			
			if (!scriptBgImage.equals("")) {
				// 스크립트가 우선순위
				Drawable imageTemp = ResourceManager.getImage(scriptBgImage, bgImageCached);
				if (imageTemp == null) {
					imageTemp = ResourceManager.getImage(bgImage, bgImageCached);
					if (imageTemp != null) {
						this.setBackgroundDrawable(imageTemp);
					}
				}
				else
				{
					this.setBackgroundDrawable(imageTemp);	
				}
				
			}
			else {
				if (!bgImage.equals("")) {
					Drawable imageTemp = ResourceManager.getImage(bgImage, bgImageCached);
			 		if (imageTemp != null) {
						this.setBackgroundDrawable(imageTemp);
					}
				}
			}

			tempValue = 255;
			
			if(this.getBackground() != null)
			{

				this.getBackground().setAlpha(255);

			}
			
			// The text colour is set from fgColor here, then applyFgAlpha below sets it again with
			// alpha 255.
			this.setTextColor(fgColor);

		}
		else
		{
			if (!scriptBgImage.equals("")) {
				// 스크립트가 우선순위
				String scriptImgTemp = scriptBgImage.replace(const_.S1(877), "");
				scriptImgTemp = scriptImgTemp.replace(const_.S1(878), "");
				// Unlike the fallback below, the stripped script name is loaded without the added
				// suffix.
				Drawable imageTemp = ResourceManager.getImage(scriptImgTemp, bgImageCached);
				if (imageTemp == null) {
					String bgImgTemp = bgImage.replace(const_.S1(879), "");
					bgImgTemp = bgImgTemp.replace(const_.S1(880), "");
					imageTemp = ResourceManager.getSingleImage(bgImgTemp + const_.S1(881), bgImageCached);
			 		if (imageTemp != null) {
						this.setBackgroundDrawable(imageTemp);
					}
				}
				else
				{
					this.setBackgroundDrawable(imageTemp);	
				}
				
			}
			else
			{
				if (!bgImage.equals("")) {
					String imgTemp = bgImage;
					imgTemp = imgTemp.replace(const_.S1(882), "");
					imgTemp = imgTemp.replace(const_.S1(883), "");
					
					Drawable imageTemp = ResourceManager.getSingleImage(imgTemp + const_.S1(884), bgImageCached);
			 		if (imageTemp != null) {
						this.setBackgroundDrawable(imageTemp);
					}
				}
			}
			
			// An alpha of 100 out of 255 is about 39 percent opacity for both background and text.
			tempValue = 100;
			
			if(this.getBackground() != null)
			{

				this.getBackground().setAlpha(100);

			}
		}

		// fgAlpha keeps this value afterwards, so a later setFgColor keeps the dimmed text.
		this.applyFgAlpha(tempValue);
	}
	
	
	public void setEventTr(String strVal)
	{
		// Stores the split names; they are used only when the button is clicked.
		this.dataNames = strVal.split(const_.S1(885));

	}
	
	public void setFgAlpha(String strVal) 
	{
		// Values outside 0 to 255 become 255 in applyFgAlpha; non-numeric ones throw and are
		// logged by invokeSetter.
		applyFgAlpha(Integer.parseInt(strVal));
	}
	
	public void setFgColor(String strVal) 
	{
		// Util.makeColor converts the string; the stored fgAlpha is then applied on top.
		int color = Util.makeColor(strVal);
		applyFgColor(color);
	}
	
	
	public void setFontBold(String strVal) {
		// Reset first, so any value other than the constant turns bold off; the font is reapplied
		// at once.
		fontBold = false;
		if(const_.S1(886).equals(strVal)) {
			fontBold = true;
		}
		applyFontType();
	}
	
	public void setFontShadow(String strVal){
		// When on, draws a dark grey shadow of radius 1 offset 2 px down; when off, radius 0
		// clears it.
		fontShadow = false;
		if(const_.S1(887).equals(strVal)) {
			fontShadow = true;
		}
		
		if(fontShadow){
			this.setShadowLayer(1, 0, 2, Color.DKGRAY);
		}else{
			this.setShadowLayer(0, 0, 0, 0);	
		}
	}
	
	public void setFontSize(String strVal) 
	{
		// Stores the index so onChangeScreenSize can reapply it.
		fontSize = Integer.parseInt(strVal);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
	}

	public void setFontStyle(String strVal)
	{
		// Only a one-character value counts: '1' turns underline on and any other character turns
		// it off; longer values leave the flag as it is but still reapply the font.
		if (strVal.length() == 1) {
			fontUnderLine = strVal.charAt(0) == '1';
		}
		
		applyFontType();
	}
	
	public void setFontType(String strVal) 
	{
		// Not applied until the font is next built, by initAfterCreate or a bold, style or
		// underline change.
		fontType = Integer.parseInt(strVal);
	}
	
	public void setFontUnderLine(String strVal)
	{
		fontUnderLine = false;
		if(const_.S1(888).equals(strVal)) {
			fontUnderLine = true;
		}
		applyFontType();
	}
	
	public void setHorzAlign(String param)
	{
		// 0 left, 1 centre, 2 right; any other number keeps the previous horizontal gravity.
		switch (Integer.parseInt(param)) 
		{
			case 0:
				horzGravity = Gravity.LEFT;
				break;
				
			case 1:
				horzGravity = Gravity.CENTER_HORIZONTAL;
				break;
					
			case 2:
				horzGravity = Gravity.RIGHT;
				break;
				
			default:
				break;
		}
		
		this.setGravity(vertGravity | horzGravity);
	}
	
	public void setLayout(int screenType)
	{
		// Delegates to the layout helper, which positions this view for the given screen type.
		layout.changeLayout(this, screenType);
	}
	
	public void setLayoutHorz(String strVal) 
	{
		// Screen type 1: with margin data the string goes through setMargin to add offsets and
		// scale; otherwise it goes straight to the layout helper.
		if( marginDataSet ) {
			setMargin(strVal, 1);
		} else {
			layout.setLayoutProps(strVal, 1);
		}
		// Hides the view at once only if the layout marks it invisible for type 1 and that is the
		// current screen type; it never makes the view visible here.
		if( !layout.m_isVisible[ 1 ] && formManager.getScreenType() == 1 ) {
			setVisibility( INVISIBLE );
		}
	}
	
	@Override
	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean doResize, int screenType) {
		if( marginDataSet ) {
			setMargin(left, top, width, height, doResize, screenType);
		} else {
			layout.setLayoutPropsWithResize(left, top, width, height, doResize, screenType);
		}
		// Same visibility rule as ly_vert and ly_horz, applied to the given screen type.
		if( !layout.m_isVisible[ screenType ] && formManager.getScreenType() == screenType ) {
			setVisibility( INVISIBLE );
		}
	}
	
	public void setLayoutVert(String strVal) 
	{
		if( marginDataSet ) {
			setMargin(strVal, 0);
		} else {
			layout.setLayoutProps(strVal, 0);
		}
		if( !layout.m_isVisible[ 0 ] && formManager.getScreenType() == 0 ) {
			setVisibility( INVISIBLE );
		}
	}
	
	public void setLinkFile(String param)
	{
		linkFile = param;
	}
	
	/**
	 * margin 오프셋을 반영해서 layout 을 설정한다.
	 */
	public void setMargin(int left, int top, int width, int height, boolean resize, int screenType) {
		
		// A left offset is added to left, or when it is 0 a right offset is subtracted; width
		// shrinks only when both sides are set, and top and height follow the same rule. For
		// example left 100, width 200 and offsets left 10, right 5 give left 110 and width 185;
		// with only right 5, left 95 and width 200.
		if(marginLeftOffset != 0)
			left += marginLeftOffset;
		if(marginTopOffset != 0)
			top += marginTopOffset;
		if((marginLeftOffset == 0) && (marginRightOffset != 0))
			left -= marginRightOffset;
		if((marginTopOffset == 0) && (marginBottomOffset != 0))
			top -= marginBottomOffset;

		if((marginLeftOffset != 0) && (marginRightOffset != 0))
			width -= marginLeftOffset + marginRightOffset;
		if((marginTopOffset != 0) && (marginBottomOffset != 0))
			height -= marginTopOffset + marginBottomOffset;

		layout.setLayoutPropsWithResize( left,  top , width, height, resize, screenType);
		
	}
	
	/**
	 * 문자열로 받은 위치값에 margin 오프셋을 반영하고 크기를 계산해서 layout 을 설정한다.
	 */
	public void setMargin(String str, int screenType) {
		
		// Expects at least four integers for left, top, width and height, plus an optional fifth
		// part whose match with the constant turns resize on.
		String[] info = str.split(const_.S1(889));
		
		int left = Integer.parseInt(info[0]);
		int top = Integer.parseInt(info[1]);
		int width = Integer.parseInt(info[2]);
		int height = Integer.parseInt(info[3]);
		boolean isResize = false;
		if( info.length > 4 ) {
			isResize = info[4].equals( const_.S1(890) );
		}
		
		if(marginLeftOffset != 0)
			left += marginLeftOffset;
		if(marginTopOffset != 0)
			top += marginTopOffset;
		if((marginLeftOffset == 0) && (marginRightOffset != 0))
			left -= marginRightOffset;
		if((marginTopOffset == 0) && (marginBottomOffset != 0))
			top -= marginBottomOffset;

		if((marginLeftOffset != 0) && (marginRightOffset != 0))
			width -= marginLeftOffset + marginRightOffset;
		if((marginTopOffset != 0) && (marginBottomOffset != 0))
			height -= marginTopOffset + marginBottomOffset;

		// Unlike the int overload, this one scales the adjusted values for the screen type before
		// storing them, with 1 for horizontal values and 0 for vertical ones.
		left = Util.calcResize(left, 1, screenType);
		top = Util.calcResize(top, 0, screenType);
		width = Util.calcResize(width, 1, screenType);
		height = Util.calcResize(height, 0, screenType);
		layout.setLayoutProps( left,  top , width, height, isResize, screenType);
		
	}
	
	public void setMarginData(String strVal) {
		
		// Four integers for left, top, right and bottom; the method only stores them, so they
		// affect layout strings applied after this call.
		String[] value = strVal.split(const_.S1(891));
		marginDataSet = true;
		marginLeftOffset   = Integer.parseInt(value[0]);
		marginTopOffset    = Integer.parseInt(value[1]);
		marginRightOffset  = Integer.parseInt(value[2]);
		marginBottomOffset = Integer.parseInt(value[3]);
		
	}
	
	

	
	public void setPaddingInfo(String param)
	{
		// Empty parts mean 0; the others are scaled, left and right with axis 1 and top and bottom
		// with axis 0. At least four parts are needed.
		this.paddingInfo = param.split(const_.S1(892));
		
		if (this.paddingInfo != null)
    	{
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0; 

			if(!paddingInfo[0].equals(""))
			{
				left = Util.calcResize(paddingInfo[0] , 1 );
			}
			if(!paddingInfo[1].equals(""))
			{
				top = Util.calcResize(paddingInfo[1] , 0);
			}
			if(!paddingInfo[2].equals(""))
			{
				right = Util.calcResize(paddingInfo[2] , 1 );
			}
			if(!paddingInfo[3].equals(""))
			{
				bottom = Util.calcResize(paddingInfo[3] , 0);
			}
			
			this.setPadding(left, top, right, bottom);
		}
	}
	
	@Override
	public void setProperty(String pPropName, String pPropValue) 
	{
		// Same path as initProperty, so scripts and XML reach the same setters.
		if(pPropName == null)
			return;
		
		invokeSetter(pPropName, pPropValue);
	}

	/**
	 * Like setBgImage, but loads through getSingleImage and has no marker that removes the
	 * background; the padding branch still loads the empty-caption image through getImage.
	 */
	public void setSingleBgImage(String filename) {
		bgImage = filename;
		if (bgImage == null) {
			return;
		}

    	if(bgImage != "" && bgImage.length() > 0) 
    	{
    		this.setBackgroundDrawable(ResourceManager.getSingleImage(bgImage, bgImageCached));
		}
    	
    	if (paddingInfo != null)
    	{
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0; 

			if(!paddingInfo[0].equals(""))
			{
				left = Util.calcResize(paddingInfo[0] , 1 );
			}
			if(!paddingInfo[1].equals(""))
			{
				top = Util.calcResize(paddingInfo[1] , 0);
			}
			if(!paddingInfo[2].equals(""))
			{
				right = Util.calcResize(paddingInfo[2] , 1 );
			}
			if(!paddingInfo[3].equals(""))
			{
				bottom = Util.calcResize(paddingInfo[3] , 0);
			}
			
			this.setPadding(left, top, right, bottom);
			
			if(caption.equals("")) {
				Drawable temp = null;
				temp = ResourceManager.getImage(bgImage, bgImageCached);
				temp.setBounds(0, 0, getWidthVal() - left - right, getHeightVal() - top - bottom);
				setBackgroundDrawable(null);
				setCompoundDrawables(temp, null, null, null);
			}
		}
    	
	}

	public void setUseGridScript(String param)
	{
		// Only ever turns grid script on; no value turns it back off.
		if (param.equals(const_.S1(893)))
		{
			useGridScript = true;
		}
	}

	public void setVertAlign(String param)
	{
		// 0 top, 1 centre, 2 bottom; any other number keeps the previous vertical gravity.
		switch (Integer.parseInt(param)) 
		{
			case 0:
				vertGravity = Gravity.TOP;
				break;
				
			case 1:
				vertGravity = Gravity.CENTER_VERTICAL;
				break;
					
			case 2:
				vertGravity = Gravity.BOTTOM;
				break;
				
			default:
				break;
		}
		this.setGravity(vertGravity | horzGravity);
	}
	
	
	@Override
	public void setVisible(String visiblePropVal) 
	{
		// The layout stores the flag, then applies visibility for the current screen type only.
		layout.setVisible(visiblePropVal);
		layout.changeVisible(this, formManager.getScreenType());
	}
	/*****************************************************************************/	
}
