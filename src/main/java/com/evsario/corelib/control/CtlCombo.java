/*
 * A tappable combo-box control for a script-driven form. It holds a list of key/value items, shows
 * the selected item's value as its caption, and on click opens either a dialog list or a popup
 * list anchored below it. Properties arrive by name, either from form XML attributes or from
 * scripts, and static reflection maps built by createFunctionMap route each name to a String
 * setter or a no-argument getter. Items come from inline text, from a section of a text file, or
 * from an ItemMaster list, and each loader uses selectedIndex to pick the initial key and caption.
 * A selection made in either list updates selectedKey and the caption, then calls the listener
 * installed in the constructor, which fires a form event and requests each event transaction.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.InfoData;
import com.evsario.corelib.view.dialog.InfoDialog;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CtlCombo extends CompoundButton implements ICtlBase {
	/**
	 * Backtick that separates a key from its display value in addInDataText input;
	 * setInFieldSelect also rewrites each '=' in a file line to this character before passing the
	 * collected text to setMapDataText.
	 */
	private static final String keyValueSeparator = "`";
	/**
	 * Marks a section header in the data file read by setInFieldSelect: a line containing this
	 * character followed by fieldSection starts collecting, and a later line that begins with it
	 * stops collecting.
	 */
	private static final char sectionStart = '['; 

	/**
	 * Pixel height of one popup list row, scaled from 52 by Util.calcMainResize; it is static, so
	 * it is shared by every combo and recomputed in onChangeScreenSize.
	 */
	private static int itemHeight = Util.calcMainResize(52, 0);
	
	/**
	 * Property name to setter Method, static and shared by all instances; it is empty until
	 * createFunctionMap runs, and each setter in it takes a single String.
	 */
	static Map<String, Method> setterMap = new HashMap<String, Method>();
	/**
	 * Property name to no-argument getter; invokeGetter calls toString on the result, so int and
	 * boolean getters reach callers as text.
	 */
	static Map<String, Method> getterMap = new HashMap<String, Method>();
	
	/**
	 * Static scaled paddings applied by the constructor and reapplied by onChangeScreenSize, which
	 * recomputes them for the new screen metrics.
	 */
	static int paddingLeft = Util.calcResize(15, 1);
	static int paddingTop = Util.calcResize(4, 0);
	static int paddingRight = Util.calcResize(8, 1);
	static int paddingBottom = Util.calcResize(4, 0);
	
	/**
	 * Current key/value entries, null until a loader or addInDataText first runs; list positions
	 * match selectedIndex and the rows of both drop-down lists.
	 */
	ArrayList<InfoData> items;
	
	String ctlName;
	/**
	 * Holds position and size per screen type; slot 0 is left, 1 top, 2 width and 3 height, as
	 * used by the getters and setters below.
	 */
	LAYOUT	layout;
	/**
	 * Created on the first getParams call with that call's width and height and then reused, so
	 * later calls refresh only the margins.
	 */
	ViewGroup.MarginLayoutParams layoutParams;
	
	// Construct properties
	String caption = "";
	/**
	 * Set by setFontSize; it stays 0 until then, and it is the base for text size in
	 * onChangeScreenSize, in list rows and in calcFontSize.
	 */
	float  fontSize = 0;
	boolean fontUnderline = false;
	boolean enabled = true;
	
	/**
	 * A value of 2 selects the numeric fonts in setFontStyle and numeric text fitting in
	 * calcFontSize; any other value uses the regular fonts.
	 */
	int fontType = 0;
	private boolean fontBold = false;

	/**
	 * Position of the current item; setInitKeyIndex can set it before any items exist so that the
	 * next loader picks that entry's key and caption.
	 */
	int selectedIndex = 0;
	/**
	 * Key of the current item; when empty, getKeyData falls back to the key at selectedIndex,
	 * while updateInputData sends this field as it is.
	 */
	String selectedKey = "";
	
	String bgImageName = const_.S1(1683);
	int textColor = ResourceManager.getColor(0x5f);
	int disabledTextColor = Color.rgb(0x91, 0x94, 0x99);
	
	int listFgColor = ResourceManager.getColor(0x5f);
	
	/**
	 * Only stored here; setInFieldSelect reads it, so the file attribute must be applied before
	 * the field-select attribute.
	 */
	String inDataFile = "";
	String fieldSection = "";
	
	String popupTitle = "";
	/**
	 * A value of 0 (typeDialog) opens an InfoDialog and 1 (typePopup) opens a ComboListPopup;
	 * setDropDownList opens nothing for other values.
	 */
	int cbType = 0;
	/**
	 * Popup list width in pixels; 0 means the control's own width is used.
	 */
	int listWidth = 0;
	/**
	 * Rows to show in the popup; showPopup uses 8 when this is 0 or less and caps it at the item
	 * count.
	 */
	int listCount = 8;

	/**
	 * Built from two specific XML attributes in initProperty and bound to the DataManager in
	 * connectDataInfo; updateInputData writes through inputTrInfo.
	 */
	TRInfo outputTrInfo = null;	
	TRInfo inputTrInfo = null;	
	
	/**
	 * Compared with fixed strings to widen and shift the popup and to center its rows and the
	 * caption.
	 */
	String popupListType = const_.S1(1684);
	String popupBackground = const_.S1(1685);
	
	/**
	 * Vertical part of the gravity, OR-ed with horzGravity for the caption and for list rows.
	 */
	private int gravityBase = Gravity.CENTER_VERTICAL;
	private int horzGravity = Gravity.LEFT;
	
	FormManager  formManager;
	ControlManager controlManager;
	
	InfoDialog dropDialog;
	ComboListPopup listPopup;
	/**
	 * Transaction names from setEventTr; each one is requested from the DataManager after a user
	 * selection.
	 */
	String[] eventDataNames;
	
	private final int typeDialog = 0;
	private final int typePopup = 1;
	
	public CtlCombo(Context context, FormManager fmgr, ControlManager ctlMgr) {
		super(context);
		
		formManager = fmgr;
		controlManager = ctlMgr;
		
		layout = new LAYOUT(formManager);
		
		setTypeface(ResourceManager.getFont());
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0));
		setSingleLine();
		setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		setBackgroundDrawable(ResourceManager.getSingleImage(bgImageName, true));
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		setTextColor(textColor);
		
		// Dialog and popup selections both end here: the index is stored, a form event carrying
		// the index is fired, and then every event transaction name is requested in order.
		setOnChangedComboListener(new OnChangedComboListener() {
			@Override
			public void OnListSelChanged(int selIndex) {
				selectedIndex = selIndex;

				if(formManager != null)
				{
					String eventData = const_.S1(1676) + selectedIndex + const_.S1(1677);
					formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1678), const_.S1(1679), eventData);
				}
				
				if(eventDataNames != null)
				{
					int nloop = eventDataNames.length;
					DataManager mgr = formManager.getDataManager();
					
					for(int i=0; i < nloop; i++)
					{
						mgr.RequestData(eventDataNames[i]);
					}
				}
			}
		});
		
		// Without this, taps would not reach performClick, which opens the list.
		setClickable(true);
	}
	
	/**
	 * Fills the static maps and registers the same properties with the script object under control
	 * id 16, which matches getControlID. The first failed getMethod lookup throws, so the entries
	 * after it are never added; the error is logged and not rethrown. It must run before any
	 * setProperty or getProperty call, because both maps start empty.
	 */
	public static void createFunctionMap(ScriptObject scriptObject)
	{
		try {
			setterMap.put("name", CtlCombo.class.getMethod(
					"setCtlName", new Class[] { String.class }));
			setterMap.put("left", CtlCombo.class.getMethod(
					"setLeftPos", new Class[] { String.class }));
			setterMap.put("top", CtlCombo.class.getMethod(
					"setTopPos", new Class[] { String.class }));
			setterMap.put("width", CtlCombo.class.getMethod(
					"setWidthVal", new Class[] { String.class }));
			setterMap.put("height", CtlCombo.class.getMethod(
					"setHeightVal", new Class[] { String.class }));
			setterMap.put("visible", CtlCombo.class.getMethod(
					"setVisible", new Class[] { String.class }));
			setterMap.put("ly_vert", CtlCombo.class.getMethod(
					"setLayoutVert", new Class[] { String.class }));
			setterMap.put("ly_horz", CtlCombo.class.getMethod(
					"setLayoutHorz", new Class[] { String.class }));
			setterMap.put("caption", CtlCombo.class.getMethod(
					"setCaption", new Class[] { String.class }));
			setterMap.put("fontsize", CtlCombo.class.getMethod(
					"setFontSize", new Class[] { String.class }));
			setterMap.put("fontstyle", CtlCombo.class.getMethod(
					"setFontStyle", new Class[] { String.class }));
			setterMap.put("fonttype", CtlCombo.class.getMethod(
					"setFontType", new Class[] { String.class }));
			setterMap.put("fontbold", CtlCombo.class.getMethod(
					"setFontBold", new Class[] { String.class }));
			setterMap.put("enable", CtlCombo.class.getMethod(
					"setEnable", new Class[] { String.class }));
			setterMap.put("fgcolor", CtlCombo.class.getMethod(
					"setFgColor", new Class[] { String.class }));
			setterMap.put("eventtr", CtlCombo.class.getMethod(
					"setEventTr", new Class[] { String.class }));
			
			setterMap.put("initkeyindex", CtlCombo.class.getMethod(
					"setInitKeyIndex", new Class[] { String.class }));
			setterMap.put("cblistcount", CtlCombo.class.getMethod(
					"setCbListCount", new Class[] { String.class }));
			setterMap.put("cblistwidth", CtlCombo.class.getMethod(
					"setListWidth", new Class[] { String.class }));
			setterMap.put("cbtype", CtlCombo.class.getMethod(
					"setCbType", new Class[] { String.class }));
			setterMap.put("cbinputdatatext", CtlCombo.class.getMethod(
					"setInDataText", new Class[] { String.class }));
			setterMap.put("cbinputdatafile", CtlCombo.class.getMethod(
					"setInDataFile", new Class[] { String.class }));
			setterMap.put("cbinputfieldselect", CtlCombo.class.getMethod(
					"setInFieldSelect", new Class[] { String.class }));
			setterMap.put("cbadddatatext", CtlCombo.class.getMethod(
					"addInDataText", new Class[] { String.class }));
			setterMap.put("currentindex", CtlCombo.class.getMethod(
					"setCurrentIndex", new Class[] { String.class }));
			setterMap.put("cbkeydata", CtlCombo.class.getMethod(
					"setKeyData", new Class[] { String.class }));
			setterMap.put("clear", CtlCombo.class.getMethod(
					"setClear", new Class[] { String.class }));
			setterMap.put("loadmaster", CtlCombo.class.getMethod(
					"loadMaster", new Class[] { String.class }));
			setterMap.put("resize", CtlCombo.class.getMethod(
					"setAutoResize", new Class[] { String.class }));
			setterMap.put("btnimage", CtlCombo.class.getMethod(
					"setBgImage", new Class[] { String.class }));
			setterMap.put("popuptitle", CtlCombo.class.getMethod(
				"setPopupTitle", new Class[] { String.class }));
			setterMap.put("halign", CtlCombo.class.getMethod(
					"setHorzAlign", new Class[] { String.class }));

			getterMap.put("name", CtlCombo.class.getMethod(
					"getCtlName", new Class[] { }));
			getterMap.put("left", CtlCombo.class.getMethod(
					"getLeftPos_unCal", new Class[] { }));
			getterMap.put("top", CtlCombo.class.getMethod(
					"getTopPos_unCal", new Class[] { }));
			getterMap.put("width", CtlCombo.class.getMethod(
					"getWidthVal_unCal", new Class[] { }));
			getterMap.put("height", CtlCombo.class.getMethod(
					"getHeightVal_unCal", new Class[] { }));
			getterMap.put("visible", CtlCombo.class.getMethod(
					"isVisible", new Class[] { }));
			getterMap.put("caption", CtlCombo.class.getMethod(
					"getCaption", new Class[] { }));
			getterMap.put("cbkeydata", CtlCombo.class.getMethod(
					"getKeyData", new Class[] { }));
			getterMap.put("currentindex", CtlCombo.class.getMethod(
					"getCurrentIndex", new Class[] { }));
			
			getterMap.put("rowcount", CtlCombo.class.getMethod(
					"getRowCount", new Class[] { }));
				
			//============================== Property 등록 ======================================
			scriptObject.beginRegMetaExtObject(16, "COMBO", 10 + setterMap.size() + getterMap.size());
			
			// Each entry gives the script name, getter and setter method names (null where none
			// applies), two type letters and a flag. popuplisttype, cbcheckstate and showPopupList
			// are registered here but are absent from setterMap, so setProperty with those names
			// does nothing.
			scriptObject.addRegMetaExtObject(16, "name", CtlCombo.class, "getCtlName", "setCtlName", "S", "S", true);
			scriptObject.addRegMetaExtObject(16, "left", CtlCombo.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(16, "top", CtlCombo.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(16, "width", CtlCombo.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
			scriptObject.addRegMetaExtObject(16, "height", CtlCombo.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
			scriptObject.addRegMetaExtObject(16, "visible", CtlCombo.class, "isVisible", "setVisible", "B",  "S", true);
			scriptObject.addRegMetaExtObject(16, "ly_vert", CtlCombo.class, null, "setLayoutVert", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "ly_horz", CtlCombo.class, null, "setLayoutHorz", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "caption", CtlCombo.class, "getCaption", "setCaption", "S", "S", true);
			scriptObject.addRegMetaExtObject(16, "fontsize", CtlCombo.class, null, "setFontSize", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "fontstyle", CtlCombo.class, null, "setFontStyle", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "fonttype", CtlCombo.class, null, "setFontType", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "fontbold", CtlCombo.class, null, "setFontBold", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "enable", CtlCombo.class, null, "setEnable", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "fgcolor", CtlCombo.class, null, "setFgColor", "V", "S", true);
			
			scriptObject.addRegMetaExtObject(16, "popuptitle", CtlCombo.class, "getPopupTitle", "setPopupTitle", "S", "S", true);
			
			scriptObject.addRegMetaExtObject(16, "eventtr", CtlCombo.class, null, "setEventTr", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "initkeyindex", CtlCombo.class, null, "setInitKeyIndex", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "cblistcount", CtlCombo.class, null, "setCbListCount", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "cblistwidth", CtlCombo.class, null, "setListWidth", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "cbtype", CtlCombo.class, null, "setCbType", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "cbinputdatatext", CtlCombo.class, null, "setInDataText", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "cbinputdatafile", CtlCombo.class, null, "setInDataFile", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "cbinputfieldselect", CtlCombo.class, null, "setInFieldSelect", "S", "S", true);
			
			scriptObject.addRegMetaExtObject(16, "cbadddatatext", CtlCombo.class, null, "addInDataText", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "currentindex", CtlCombo.class, "getCurrentIndex", "setCurrentIndex", "S", "S", true);
			scriptObject.addRegMetaExtObject(16, "cbkeydata", CtlCombo.class, "getKeyData", "setKeyData", "S", "S", true);
			scriptObject.addRegMetaExtObject(16, "clear", CtlCombo.class, null, "setClear", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "loadmaster", CtlCombo.class, null, "loadMaster", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "resize", CtlCombo.class, null, "setAutoResize", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "btnimage", CtlCombo.class, null, "setBgImage", "V", "S", true);
			scriptObject.addRegMetaExtObject(16, "rowcount", CtlCombo.class, "getRowCount", null, "I", "V", true);
			scriptObject.addRegMetaExtObject(16, "popuplisttype", CtlCombo.class, null, "setPopupListType", "V", "S", true);

			scriptObject.addRegMetaExtObject(16, "cbcheckstate", CtlCombo.class, null, "setComboCheckState", "V", "S", true);

			scriptObject.addRegMetaExtObject(16, "halign", CtlCombo.class, null, "setHorzAlign", "V", "S", true);
			
			// The only entry that has no method names and passes false as its last argument.
			scriptObject.addRegMetaExtObject(16, "showPopupList", CtlCombo.class, null, null, "V", "B", false);

			scriptObject.endRegMetaExtObject(16);

		} catch (Exception e) {
			TRACE.e(1, const_.S1(1686), e.toString());
			e.printStackTrace();
		}		
	}

	/**
	 * Unknown keys are ignored. Any failure inside the setter, such as setCbListCount("abc")
	 * throwing NumberFormatException, arrives wrapped by reflection and is logged with the control
	 * name and key rather than thrown.
	 */
	private void invokeSetter(String key, Object... values)
	{
		try {
			if(setterMap.containsKey(key)) {
				Method method = setterMap.get(key);
				if(method != null)
					method.invoke(this, values);
			}
		} catch (Exception e) {
			TRACE.e(1, const_.S1(1687), const_.S1(1688) + ctlName + const_.S1(1689) + key);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns "" for unknown keys and on any failure; for example, getCtlName before a name is set
	 * returns null, toString then throws, and the caller receives "".
	 */
	private String invokeGetter(String key)
	{
		String str = "";
		try {
			Method method = getterMap.get(key);
			if(method != null)
				str = method.invoke(this).toString();
		} catch (Exception e) {
			TRACE.e(1, const_.S1(1690), const_.S1(1691) + ctlName + const_.S1(1692) + key);
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Appends one entry: "A`B" gives key A and value B, and text without a backtick gives the same
	 * key and value. "A`" splits into only ["A"], because split drops the trailing empty part, so
	 * it shows a toast and adds nothing. Parts after the second are ignored.
	 */
	public void addInDataText(String strData)
	{
		if(items == null)
			items = new ArrayList<InfoData>();
		
		try {
			// 문자열데이터 처리
			InfoData data = null;
			if(strData.indexOf("`") != -1) {
				String[] info = strData.split("`");
				if(info == null || 2 > info.length) {
					Toast.makeText(getContext(), String.format("can`t split = %s", strData), Toast.LENGTH_SHORT).show();
					return;
				}
				data = new InfoData(info[0], info[1]);
			} else {
				data = new InfoData(strData, strData);
			}
			
			items.add(data);
			
			// Refreshes the caption from selectedIndex, not from the new entry; if that index is
			// not filled yet, the exception is caught and toasted after the entry has already been
			// added.
			setCaption(items.get(selectedIndex).getValue());
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	protected float calcFontSize(String text)
	{
		// Space available for text is the layout width minus both horizontal paddings; the
		// ResourceManager helper picks a size that fits the text into it.
		int width = getWidthVal() - getPaddingLeft() - getPaddingRight();

		float popSize = 0;
		if(fontType == 1) {
			popSize = ResourceManager.getFontSize(text, width, fontSize);
		} else if(fontType == 2) {
			popSize = ResourceManager.getNumericFontSize(text, width, fontSize);
		} else {
			popSize = ResourceManager.getFontSize(text, width, fontSize);
		}
		
		return popSize;
	}
	
	@Override
	public void changeLayoutMode(int layoutMode) {
		setLayout(layoutMode);
	}

	/**
	 * Needs formManager to be non-null; initAfterCreate calls it once, after all XML properties
	 * are set.
	 */
	public void connectDataInfo()
	{
		DataManager mgr = formManager.getDataManager();
		
		if(outputTrInfo != null)
			outputTrInfo.connectDataInfo(mgr, this);
		
		if(inputTrInfo != null)
			inputTrInfo.connectDataInfo(mgr, this);
	}
	
	/**
	 * Only the popup list is closed here; an open dialog is left as it is.
	 */
	public void destroy() 
	{	
		if(listPopup != null && listPopup.isShowing()){
			listPopup.dismiss();
		}
		listPopup = null;
		
	}

	public void destroyBefore() {
		
		
	}
	
	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public int getControlID() {
		return 16;
	}

	@Override
	public String getControlType() {
		return const_.S1(1693);
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}
	
	/**
	 * Returned as text because the script property is registered with string types.
	 */
	public String getCurrentIndex()
	{
		return String.valueOf(selectedIndex);
	}

	public String getDisplayCaption() {
		return null;
	}

	@Override
	public int getHeightVal() {
		return layout.getPos(3);
	}

	/**
	 * Unscaled layout values; the _unCal variants truncate them to int for the script getters
	 * registered as integers.
	 */
	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}
	
	public int getHeightVal_unCal() {
		return (int) getHeightVal_uc();
	}
	
	public int getInitKeyIndex()
	{
		return selectedIndex;
	}
	
	/**
	 * Prefers the stored key. If it is empty and items exist, the key at selectedIndex is returned
	 * but not stored; for example, after setInitKeyIndex("2") and three added entries, the third
	 * entry's key is returned.
	 */
	public String getKeyData()
	{
		if((selectedKey == null || selectedKey.length() <= 0) && items != null)
		{
			int size = items.size();
			
			if(selectedIndex >= 0 && size > selectedIndex) {
				InfoData pickedData = items.get(selectedIndex);
				if(pickedData != null) {
					String key = pickedData.getKey();
						
					TRACE.d(this.getClass().getSimpleName(), String.format(const_.S1(1694), key));
					return key;
				}
			}
		}
				
		TRACE.d(this.getClass().getSimpleName(), String.format(const_.S1(1695), selectedKey));
		return selectedKey;
	}

	@Override
	public int getLeftPos() {
		return layout.getPos(0);
	}

	public float getLeftPos_uc() {
		return layout.getPosUnCal(0);
	}
	
	public int getLeftPos_unCal() {
		return (int) getLeftPos_uc();
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		// Width and height are read only when the params are first created.
		if(layoutParams == null)
			layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return layoutParams;
	}
	
	public String getPopupTitle()
	{
		return popupTitle;
	}

	@Override
	public String getProperty(String storageKey) {
		return invokeGetter(storageKey);
	}
	
	public int getRowCount()
	{
		if(items == null)
			return 0;
		return items.size();
	}

	@Override
	public int getTopPos() {
		return layout.getPos(1);
	}

	public float getTopPos_uc() {
		return layout.getPosUnCal(1);
	}
	
	public int getTopPos_unCal() {
		return (int) getTopPos_uc();
	}

	public View getView() {
		return this;
	}

	@Override
	public int getWidthVal() {
		return layout.getPos(2);
	}

	public float getWidthVal_uc() {
		return layout.getPosUnCal(2);
	}
	
	public int getWidthVal_unCal() {   
		return (int) getWidthVal_uc();
	}
	
	/**
	 * Runs after every attribute is applied, so the font type and bold settings read from XML take
	 * effect through setFontStyle.
	 */
	@Override
	public void initAfterCreate() {
		connectDataInfo();
		initFontType();
	}

	public void initDone() {
		
	}
	
	public void initFontType()
	{
		setFontStyle();
	}
	
	/**
	 * Two attribute names build TRInfo objects from the parser's character buffer; every other
	 * attribute name is used directly as a setterMap key, so attributes apply in XML order (for
	 * example initkeyindex before data text).
	 */
	public void initProperty(TBXML tbxml, TBXML.TBXMLAttribute attribute) {
		if(tbxml.isAttributeName(attribute, const_.S1(1696))) {
			outputTrInfo = new TRInfo(tbxml.chars, attribute.value, false);
		} else if(tbxml.isAttributeName(attribute, const_.S1(1697))) {
			inputTrInfo = new TRInfo(tbxml.chars, attribute.value, false);
		} else
			invokeSetter(tbxml.attributeName(attribute), tbxml.attributeValue(attribute));
	}

	public void initProperty(String propertyName, String value) {
	}

	/**
	 * Child elements are walked but not used, and the method returns true whatever the attributes
	 * contained.
	 */
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element) {
		
		// for initProperty
		
		TBXML.TBXMLAttribute attribute = element.firstAttribute;
		
		while(attribute != null) {
			initProperty(tbxml, attribute);
			attribute = attribute.next;
		}
		
		TBXML.TBXMLElement childElem = element.firstChild;
		
		while(childElem != null) {
			childElem = childElem.nextSibling;
		}
		
		return true;
	}

	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}

	/**
	 * The name is matched case-insensitively against fixed strings to choose an ItemMaster list;
	 * an unknown name returns before items are touched. Each entry uses the item code as its key
	 * and the item name as its value. Key and caption change only if the list reaches
	 * selectedIndex.
	 */
	public void loadMaster(String name) 
	{
		ArrayList<ItemCode> codeLists = null;
		if (name.equalsIgnoreCase(const_.S1(1698))) {
			codeLists = ItemMaster.m_arrKospiCodeList;
		} else if (name.equalsIgnoreCase(const_.S1(1699))) {
			codeLists = ItemMaster.m_arrKosdaqCodeList;
		} else if (name.equalsIgnoreCase(const_.S1(1700))) {
			codeLists = ItemMaster.m_arrELWList;
		} else if (name.equalsIgnoreCase(const_.S1(1701))) {
			codeLists = ItemMaster.m_arrETNList;
		} else if (name.equalsIgnoreCase(const_.S1(1702))) {
			codeLists = ItemMaster.m_arrETFList;
		} else if (name.equalsIgnoreCase(const_.S1(1703))) {
			codeLists = ItemMaster.m_arrFutureList;
		} else if (name.equalsIgnoreCase(const_.S1(1704))) {
			codeLists = ItemMaster.m_arrOptionList;
		} else if (name.equalsIgnoreCase(const_.S1(1705))) {
			codeLists = ItemMaster.m_arrSanghaeList;
		} else if (name.equalsIgnoreCase(const_.S1(1706))) {
			codeLists = ItemMaster.m_arrHugangtungList;
		} else if (name.equalsIgnoreCase(const_.S1(1707))) {
			codeLists = ItemMaster.m_arrShenzhenList;
		}
		
		if (codeLists == null)
			return;

		if(items != null)
			items.clear();
		else
			items = new ArrayList<InfoData>();

		for(int i = 0; i<codeLists.size(); i++) {
			ItemCode code = codeLists.get(i);
			InfoData data = new InfoData(code.getCode(), code.getName());
			items.add(data);
			
			if(selectedIndex == i) {
				selectedKey = data.getKey();
				setCaption(data.getValue());
			}
		}
	}
	
	public void onChangeParentSize(int left, int top, int width, int height)
	{
		// Active only after the resize property has enabled auto-resize on the layout.
		if(layout.isAutoResize() == false) {
			return;
		}
		
		layout.setAutoResizeRect(this, formManager.getScreenType(), width, height);
	}
	
	public void onChangeScreenSize(Point low, Point high, boolean isResize)
	{
		// Open lists are closed first, because their size and position were computed from the old
		// screen metrics.
		if(dropDialog != null)
		{
			dropDialog.dismiss();
			dropDialog = null;
		}
		
		if(listPopup != null)
		{
			listPopup.dismiss();
			listPopup = null;
		}
		
		if(isResize) {
			layout.setScreenResizeRect(0, low);
			layout.setScreenResizeRect(1, high);
			
			layout.changeLayout(this, formManager.getScreenType());
		}
		
		
		// Static metrics are recomputed here, so every instance shares the new values.
		itemHeight = Util.calcMainResize(52, 0);
		
		paddingLeft = Util.calcResize(15, 1);
		paddingTop = Util.calcResize(4, 0);
		paddingRight = Util.calcResize(8, 1);
		paddingBottom = Util.calcResize(4, 0);
		
		// Keeps the zero padding that setHorzAlign uses for centered text.
		if(horzGravity == Gravity.CENTER_HORIZONTAL) {
			setPadding(0, 0, 0, 0);
		} else {
			setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
		
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize((int)fontSize));
	}
	
	@Override
	public boolean performClick() {
		
		// Fires the click event even when there are no items, and opens a list only when at least
		// one item exists. CompoundButton.performClick calls toggle, which is empty below, so
		// tapping never changes the checked state.
		CtlCommon.hideFormEditKeypad();

		if(formManager != null)
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1708), "", "");
		
		if(items != null && items.size() > 0)
			setDropDownList(this);
		
		return super.performClick();
	}
	
	@Override
	public String procMessage(String jsonData, String eventTrIndex, Object scrObj) {
		
		return null;
	}
	
	public void reloaded() {
		
		
	}
	
	public void setAutoResize(String resizeString)
	{	
		// The string is handed to the layout; onChangeParentSize acts on it only when auto-resize
		// ends up enabled.
		layout.setResizeProps(resizeString);
	}
	

	public void setBgImage(String imageName) {
		
		bgImageName = imageName;
		Drawable bg = null;
		// A null name resets the stored name and leaves the background unchanged.
		if(bgImageName == null) {
			bgImageName = const_.S1(1709);
			return;
		}
		// An empty name uses a default image; names with a certain prefix leave bg null, so the
		// background is removed.
		if (bgImageName == "" || bgImageName.length() <= 0) 
			bg = ResourceManager.getImage(const_.S1(1711), true);
		else if (bgImageName.startsWith(const_.S1(1710)))
			;
		else
			bg = ResourceManager.getImage(bgImageName, true);
		
		setBackgroundDrawable(bg);
	}	
	
	
	@Override
	public void setCaption(String text) {
		// setFontStyle later re-sets the text from getText, so underline styling is applied to
		// whatever caption is current at that time.
		caption = text;
		setText(caption);
	}

	public void setCbListCount(String countString)
	{
		// Parsing failures propagate to invokeSetter, which logs them.
		listCount = Integer.parseInt(countString);
	}
	
	public void setCbType(String typeString)
	{
		cbType = Integer.parseInt(typeString);
	}
	
	public void setClear(String freqString)
	{
		// The argument is ignored. The list stays empty but not null, so performClick will not
		// open a list until items are loaded again.
		if(items != null)
			items.clear();
			
		selectedIndex = 0;
		selectedKey = "";
		
		setCaption("");
	}
	
	public void setComboCheckState(String val){
		boolean bCheck = false;
		// The control is checked only when the value equals a fixed string; any other value
		// unchecks it.
		if(const_.S1(1712).equals(val)) bCheck = true;
		
		setChecked(bCheck);
	}
	
	public void setCtlName(String name) { 
		ctlName = name;
	}
	
	public void setCurrentIndex(String strIndex)
	{
		// Empty input is ignored, and a non-numeric value throws NumberFormatException. An index
		// outside the list, such as "5" with 3 items, changes nothing.
		if(strIndex == null || strIndex.length() == 0)return;
		int index = Integer.parseInt(strIndex);
		
		if(items != null && index >= 0 && index < items.size()){
			selectedIndex = index;
			
			InfoData data = items.get(selectedIndex);
			if(data != null) {
				selectedKey = data.getKey();
				setCaption(data.getValue());
			}
			
			// Fires the form event but does not call changedListener, so event transactions are
			// not requested for a selection made from a script.
			if(formManager != null) {
				String eventData = const_.S1(1713) + selectedIndex + const_.S1(1714);
				formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1715), const_.S1(1716), eventData);
				
			}
				
		}
		
	}
	
	public void setDropDownList(View ctrl)
	{
		// Any open dialog or popup is replaced by a new one built from the current items and
		// selectedIndex.
		if(cbType == typeDialog)
		{
			if(dropDialog != null)
			{
				dropDialog.dismiss();
				dropDialog = null;
			}
			
			dropDialog  = new InfoDialog(getContext());
			dropDialog.setTitle(popupTitle);
			dropDialog.setData(items);
			dropDialog.setPosition(selectedIndex);
			// The key and caption are set before the listener runs, so the listener's event and
			// requests see the new selection; the listener also stores the position as
			// selectedIndex.
			dropDialog.setOnSelectInfoListener(new InfoDialog.OnSelectInfoListener() {
				@Override
				public void onSelect(String key, String value, int position) {
					selectedKey = key;
					setCaption(value);
							
					changedListener.OnListSelChanged(position);
					
					dropDialog.dismiss();
					dropDialog = null;
				}
			});
			dropDialog.show();
		}
		else if(cbType == typePopup)
		{
			if(listPopup != null)
			{
				listPopup.dismiss();
				listPopup = null;
			}
			
			listPopup = new ComboListPopup(this.getContext());
			
			// listWidth 0 means the control width is used; for one popup list type, that width is
			// widened by a scaled fixed amount.
			int width = (listWidth==0)? layout.getPos(2) : listWidth;
			
			if(const_.S1(1717).equals(popupListType) ) {
				
				width = (listWidth==0)? layout.getPos(2) + Util.calcResize(const_.S1(1718), 1) : listWidth;
				
			}
			
			listPopup.showPopup(this, width, listCount);
			
		}
		
	}
	
	public void setEnable(String value)
	{	
		Drawable bg = null;
		// Only a matching string enables the control with its own background and textColor; any
		// other value uses a different nine-patch image and the gray disabled color.
		if (const_.S1(1719).equals(value))	{
			enabled = true;
			bg = ResourceManager.getSingleNineImage(bgImageName, true);
			setBackgroundDrawable( bg ); 
			setTextColor(textColor);
		} else {
			enabled = false;
			bg  = ResourceManager.getSingleNineImage(const_.S1(1720), true);
			setBackgroundDrawable( bg ); 
			setTextColor(disabledTextColor);
		}
		
		// Clickability follows the enabled state, so taps on a disabled combo do not open the
		// list.
		setEnabled(enabled);
		setClickable(enabled);
	}
	
	/**
	 *  Control 에 Event Transaction 설정
	 * @param trName transaction name(multi)
	 */
	public void setEventTr(String trName)
	{
		// 동일 트랜잭션 복수개 지원을 위해 배열로 관리함
		eventDataNames = trName.split(const_.S1(1721));
	}
	
	public void setFgColor(String color) {
		// Also becomes the color that setEnable restores when the control is re-enabled.
		textColor = Util.makeColor(color);
		setTextColor(textColor);	
	}
	
	public void setFontBold(String bold) {
		// Bold is on only when the value equals a fixed string, and the style is reapplied at
		// once.
		fontBold = bold.equals(const_.S1(1722));
		setFontStyle();
		
	}

	public void setFontSize(String size) {
		// The integer is kept so that onChangeScreenSize and list rows can recompute the size; a
		// non-integer value throws.
		fontSize = Integer.parseInt(size);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(size));
	}

	/**
	 * Chooses the numeric or regular font family by fontType and the bold variant by fontBold,
	 * then re-sets the current text in underlined or normal form; calling it before the caption is
	 * set styles the old text.
	 */
	public void setFontStyle() {
		
		//1. 기본 폰트 설정 (font / fontBold)
		setTypeface( fontType == 2 ? (fontBold ? ResourceManager.getNumericFontBold() : ResourceManager.getNumericFont()) : (fontBold ? ResourceManager.getFontBold() : ResourceManager.getFont()) );
		
		//2. underline 처리
		setText(fontUnderline ? ResourceManager.getUnderLineText(String.valueOf(getText()))
				: ResourceManager.getNormalText(String.valueOf(getText())) );
	}

	public void setFontStyle(String style){
		// Only one-character values change underline, with '1' turning it on and any other
		// character turning it off; longer values keep the current underline but still reapply the
		// style.
		if (style.length() == 1)
			fontUnderline = style.charAt(0) == '1';
		
		setFontStyle();
		
	}

	public void setFontType(String type) {
		// Only stored here; it takes effect at the next setFontStyle call, such as the one from
		// initAfterCreate.
		fontType = Integer.parseInt(type);
	}

	public void setFontUnderLine(boolean fontUnderline)
	{
		this.fontUnderline = fontUnderline;
		setFontStyle();
	}
	
	public void setHeightVal(String strHeight) {
		// Stores the value, then relayouts for the current screen type; the other position setters
		// follow the same pattern.
		layout.setPos(3, strHeight);
		setLayout(formManager.getScreenType());
	}
	
	public void setHeightVal_uc(String value) {
		layout.setPosUnCal(3, value);
		setLayout(formManager.getScreenType());
	}
	
	public void setHorzAlign(String val) {
		// 0 is left, 1 is center and also clears the padding, and 2 is right; other numbers keep
		// the previous alignment, and non-numbers throw. Moving from center back to 0 or 2 leaves
		// the padding at zero until onChangeScreenSize applies it again.
		switch(Integer.parseInt(val))
		{
		case 0:			// left align
			horzGravity = Gravity.LEFT;
			break;
		case 1:			// center align
			setPadding(0, 0, 0, 0);
			horzGravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 2:			// right align
			horzGravity = Gravity.RIGHT;
			break;
		}
		
		setGravity(gravityBase|horzGravity);
		
	}

	public void setInDataFile(String fileName)
	{
		inDataFile = fileName;
	}
	
	public void setInDataText(String strData)
	{
		setMapDataText(strData);
	}

	public void setInDataType(String strType)
	{
		
	}

	public void setInFieldSelect(String section)
	{
		// The file is looked up first on external storage and then in assets, under fixed path
		// prefixes; if neither is found, items are left unchanged.
		fieldSection = section.trim();
		
		FileIOUtil fu = FileIOUtil.getInstance(getContext());
		if(fu == null)
			return;
		
		InputStream is = fu.getInputStreamFromSD(const_.S1(1723)+inDataFile);
		if(is == null) {
			is = fu.getInputStreamFromAsset(const_.S1(1724)+inDataFile);
		}
		
		if(is == null)
			return;
		
		BufferedReader br;  
		try {
			// The file is read as EUC-KR text.
			br = new BufferedReader(new InputStreamReader(is, "euc-kr"));
			String str = "";
			String dataStr = "";
			boolean sign = false;
			while((str = br.readLine()) != null) {
				// Example for section A: the lines "[A]", "01=One", "02=Two" and "" produce
				// "01`One\r\n02`Two\r\n". If the header is never found, the empty string is passed
				// on.
				if(str.indexOf(sectionStart+fieldSection) != -1) {
					sign = true;
					continue;
				}
					
				
				// Collection stops at the next section header or at the first empty line; lines of
				// a single character are skipped.
				if(sign && str.length() > 0 && (str.charAt(0) == sectionStart)) {
					break;
				}
				else if(sign && (str.length() > 1)) {
					dataStr += str.replace("=", keyValueSeparator)+"\r\n";					
				} else if(sign && (str.length() == 0)) {
					break;
				}
			}   
			
			setMapDataText(dataStr);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 *  Combo의 초기 index 설정
	 * @param indexString index string data
	 */
	public void setInitKeyIndex(String indexString) {
		// Only stores the index; it takes effect when items are next loaded.
		selectedIndex = Integer.parseInt(indexString);
	}
	
	/**
	 * Linear search; the first entry with an equal key becomes current. No match leaves the
	 * selection unchanged, and no event is fired in either case.
	 */
	public void setKeyData(String key)
	{	
		if(items != null) {
			int maxCount = items.size();
			
			for(int i=0; i<maxCount; i++)
			{
				InfoData data = items.get(i);
				if(data.getKey().equals(key))
				{	
					selectedKey = key;
					selectedIndex = i;
					setCaption(data.getValue());
					return;
				}
			}	
		}
	}
	
	public void setLayout(int layoutMode) {
		layout.changeLayout(this, layoutMode);
	}

	/**
	 * Index 1 holds the second screen type's layout; the control is hidden only when that type is
	 * on screen and its layout is marked invisible.
	 */
	public void setLayoutHorz(String layoutString) {
		layout.setLayoutProps(layoutString, 1);
		
		if(!layout.m_isVisible[1] && formManager.getScreenType() == 1) {
			setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean isVisible, int nTypeFixed)
	{
		// Same as setLayoutVert and setLayoutHorz, but the screen type comes from the caller.
		layout.setLayoutPropsWithResize(left, top, width, height, isVisible, nTypeFixed);
		
		if(!layout.m_isVisible[nTypeFixed] && formManager.getScreenType() == nTypeFixed) {
			setVisibility(View.INVISIBLE);
		}
	}
	
	public void setLayoutVert(String layoutString) {
		layout.setLayoutProps(layoutString, 0);
		
		if(!layout.m_isVisible[0] && formManager.getScreenType() == 0) {
			setVisibility(View.INVISIBLE);
		}
	}
	
	public void setLeftPos(String strLeft) {
		layout.setPos(0, strLeft);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String value) {
		layout.setPosUnCal(0, value);
		setLayout(formManager.getScreenType());
	}
	
	public void setListBgImage(String image)
	{
	}
	
	public void setListFgColor(String color) {
		listFgColor = Util.makeColor(color);
	}
	
	public void setListWidth(String widthString)
	{
		// Converts the script value to pixels; 0 keeps the default of using the control width.
		listWidth = Util.calcResize(widthString, 1, 0);
	}
	
	/**
	 * Replaces all items. Each entry is split into key and value by a fixed separator string: one
	 * part gives an empty value, and an entry without the separator uses itself as both. Empty
	 * input still yields one empty entry, because split returns a single empty string.
	 */
	public void setMapDataText(String string) 
	{
		if(items != null)
			items.clear();
		else
			items = new ArrayList<InfoData>();

		string.replaceAll(const_.S1(1725), const_.S1(1726));
		
		String[] entries = string.split(const_.S1(1727));
        for (int i=0; i<entries.length; i++)
        {
        	InfoData data = null;
        	if(entries[i].indexOf(const_.S1(1728)) != -1) {
	            String[] strItems = entries[i].split(const_.S1(1729));
	      
	            // selectedKey is set only when the entry at selectedIndex contains the separator,
	            // and it stores the trimmed key while the item keeps the key as split.
	            if(selectedIndex == i) {
	            	selectedKey = strItems[0].trim();
	            }
	            
	            if(strItems.length > 1) {
	            	data = new InfoData(strItems[0], strItems[1]);
	            } else {
	            	data = new InfoData(strItems[0], "");
	            }
	        } else {
	        	data = new InfoData(entries[i], entries[i]);
	        }
            
            items.add(data);
        }
        
        setCaption(items.get(selectedIndex).getValue());
	}

	/**
	 * Keys are generated from positions: indexes below 10 get a fixed prefix and the rest are
	 * plain numbers, so position 12 gets key "12".
	 */
	public void setMapDataText(ArrayList<String> string) 
	{
		if(items != null)
			items.clear();
		else
			items = new ArrayList<InfoData>();

        for (int i=0; i<string.size(); i++)
        {
        	String key = null;
        	
        	if(i<10)
        		key = const_.S1(1730)+i;
        	else
        		key = String.valueOf(i);
        	
        	if(selectedIndex == i) {
            	selectedKey = key;
            }
            
            InfoData data = new InfoData(key, string.get(i));            
            items.add(data);
        }
        
        setCaption(items.get(selectedIndex).getValue());
	}
	
	
	/**
	 * Set by the constructor; replacing it through setOnChangedComboListener drops the form event
	 * and transaction requests made there.
	 */
	private OnChangedComboListener changedListener;
	public void setOnChangedComboListener(OnChangedComboListener listener)
	{
		changedListener = listener;
	}
	
	@SuppressWarnings("UnusedParameters")
	public void setOpened(boolean open)
	{
	}
	
	public void setPopupListType(String listType){
		
		// The background chosen here is read when a ComboListPopup is built, so the type must be
		// set before the list opens; one type also centers the caption.
		popupListType = listType;
		if(const_.S1(1731).equals(popupListType)){
			popupBackground = const_.S1(1732);
			setGravity(Gravity.CENTER);
		}else{
			popupBackground = const_.S1(1733);
		}
		
	}
	
	public void setPopupTitle(String title)
	{
		popupTitle = title;
	}
	
	@Override
	public void setProperty(String storageKey, String value) {
		// A null key is ignored.
		if(storageKey != null)
			invokeSetter(storageKey, value);
	}
	
	/**
	 * Sets the selection from code without firing events; it uses setText, so the caption field
	 * keeps its previous value and getCaption does not report the new text.
	 */
	public void setSelection(int selIndex)
	{
		selectedIndex = selIndex;
		if(items != null && items.size() > selectedIndex) {
			InfoData data = items.get(selectedIndex);
			selectedKey = data.getKey();
			setText(data.getValue());
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
	
	public void setTopPos(String strTop) {
		layout.setPos(1, strTop);
		
		setLayout(formManager.getScreenType());
	}
	
	public void setTopPos_uc(String value) {
		layout.setPosUnCal(1, value);
		setLayout(formManager.getScreenType());
	}
	
	@Override
	public void setVisible(String visible) {
		// Stores the visibility in the layout, then applies it for the current screen type.
		layout.setVisible(visible);
		layout.changeVisible(this, formManager.getScreenType());
	}

	public void setWidthVal(String strWidth) {
		layout.setPos(2, strWidth);
		setLayout(formManager.getScreenType());
	}
	
	public void setWidthVal_uc(String value) {
		layout.setPosUnCal(2, value);
		setLayout(formManager.getScreenType());
	}

	/**
	 * true opens the list when items exist; false closes only a dialog, and a popup list stays
	 * open.
	 */
	public void showPopupList(boolean isShow)
	{
		if(isShow)
		{
			if(items != null && items.size() > 0)
				setDropDownList(this);
		}
		else
		{
			if(dropDialog != null)
			{
				dropDialog.dismiss();
				dropDialog = null;
			}
		}
	}

	@Override
	public void toggle() {
	}

	/**
	 * Writes selectedKey, not getKeyData's fallback, into the input field matched by transaction
	 * and block index, so an empty key is written as empty. It returns true only when such a field
	 * exists.
	 */
	public boolean updateInputData(UpdateDataInfo info) {

		if(inputTrInfo == null)
			return false;
		
		TRInfo.TRBlockField fieldInfo = inputTrInfo.findIndex(info.nTranIndex, info.nBlockIndex); 
		if(fieldInfo != null) {
			DataManager mgr = formManager.getDataManager();
			String data = selectedKey;
		
			mgr.setFieldData(false, 0, fieldInfo.trIndex, fieldInfo.blockIndex, fieldInfo.fieldIndex, data);

			return true;
		}
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo info) {
		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo info) {
		
	}
	
	/**
	 * Supplies popup rows from items. A row is a vertical LinearLayout with one TextView sized
	 * list width by itemHeight; styling is decided once when the row is created, while the text is
	 * set on every call, so recycled rows show the right value.
	 */
	private class DropListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (items == null)? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = (LinearLayout)convertView;
			if(layout == null) {
				layout = new LinearLayout(parent.getContext());
				layout.setOrientation(LinearLayout.VERTICAL);
				TextView tv = new TextView(parent.getContext());
				tv.setTypeface(ResourceManager.getFont());
				tv.setSingleLine();
				tv.setGravity(gravityBase|horzGravity);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize((int)fontSize));
				tv.setTextColor(Color.rgb(0x32, 0x32, 0x32));
				tv.setPadding(Util.calcResize(10, 1), 0, 0, 0);
				
				// Only left-aligned rows keep the scaled left indent.
				if(horzGravity != Gravity.LEFT)
					tv.setPadding(0, 0, 0, 0);
				
				int width = (listWidth==0)? CtlCombo.this.layout.getPos(2) : listWidth;
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, itemHeight);
				
				// One list type centers both the row and its text and removes the indent.
				if(const_.S1(1682).equals(popupListType)) {
					layout.setGravity(Gravity.CENTER);
					tv.setGravity(Gravity.CENTER);
					tv.setPadding(0, 0, 0, 0);
				}
				
				layout.addView(tv, lp);
			}
			
			TextView tv = (TextView)layout.getChildAt(0);
			tv.setText(items.get(position).getValue());

			return layout;
		}
		
	}
	
	/**
	 * A new instance is built for each opening, with the list starting at selectedIndex; an item
	 * click updates index, key and caption, calls changedListener and then dismisses. Being
	 * focusable and touchable outside lets a tap elsewhere close it.
	 */
	private class ComboListPopup extends PopupWindow {
		
		private FrameLayout frameLayout;
		private ListView listView;
		private Rect rect = new Rect();
		
		public ComboListPopup(Context context) {
			super(context);
			
			frameLayout = new FrameLayout(context);
			
			listView = new ListView(context);
			listView.setBackgroundColor(Color.TRANSPARENT);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setScrollingCacheEnabled(false);
			listView.setVerticalFadingEdgeEnabled(false);
			listView.setAdapter(new DropListAdapter());
			listView.setSelection(selectedIndex);
			listView.setDivider(new ColorDrawable(Color.rgb(0xab, 0xab, 0xab)));	// 171
			listView.setDividerHeight(Util.calcResize(1, 0));
			listView.setPadding(0, 0, 0, 0);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setClickable(true);
			
			listView.setHorizontalScrollBarEnabled(false);
			
			CtlStateDrawable drawable = new CtlStateDrawable();
			ColorDrawable select = new ColorDrawable( Color.TRANSPARENT );
			// A translucent black is used for the pressed and selected states and transparent for
			// the other state.
			ColorDrawable selectedandPress = new ColorDrawable( Color.argb(100, 0, 0, 0));
			
			drawable.setDrawable(selectedandPress, select, selectedandPress);
			
			listView.setSelector(drawable);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					
					selectedIndex = position;
					// 사용자가 선택한 아이템의 Key 값을 저장함
					selectedKey = items.get(selectedIndex).getKey();
					
					setCaption(items.get(selectedIndex).getValue());
					changedListener.OnListSelChanged(selectedIndex);
					
					dismiss();
				}					
			});
			
			frameLayout.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			
			setContentView(frameLayout);
			
			setOutsideTouchable(true);
			setFocusable(true);
			CtlCombo.this.setClickable(true);
			setBackgroundDrawable(ResourceManager.getSingleNineImage(popupBackground));
		}
		
		public void showPopup(View anchorView, int width, int count) {
			// 0 이하이면 8개, 항목 수를 넘지 않도록 제한
			count = (count <= 0)? 8 : count;
			// Callers open the list only when items exist, so count is at least 1 from here on.
			count = count > items.size() ? items.size() : count;
			
			// A negative offset of one scaled pixel moves the popup up to overlap the control's
			// bottom edge.
			int margin = -Util.calcResize(1, 0);
			// Rows plus the dividers between them: with listCount 0, 5 items, a row height of 52
			// and 1-pixel dividers, count becomes 5 and the height is 5*52+4*1=264.
			int height = (itemHeight*count)+(Util.calcResize(1, 0)*(count-1));

			FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
			listView.setLayoutParams(listParams);
			
			LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(width, height);
			frameLayout.setLayoutParams(frameLayoutParams);
			
			// Resizes the window to match the list before it is shown.
			update(0, 0, width, height);
			
			
			// One list type is shifted left by a scaled fixed amount, which matches the extra
			// width added in setDropDownList.
			if(const_.S1(1680).equals(popupListType)){ 
				
				showAsDropDown(anchorView, -Util.calcResize(const_.S1(1681), 1), 0);
				
			}else{
				
				showAsDropDown(anchorView, 0, margin);
			}
		}
		
	}
	
	
	/**
	 * Called with the index chosen in the dialog or popup, after the key and caption are already
	 * updated.
	 */
	public interface OnChangedComboListener
	{
		void OnListSelChanged(int selectedIndex);
	}
}
