/*
 * Represents one page of a tab control as a fixed-layout view that keeps its own position, colour
 * and event settings and builds its child controls on demand. initWithXMLAttribute stores a copy
 * of the page's XML element and its name. loadPageView later applies that element's attributes
 * through setProperty and creates a ControlManager that makes one control per child element.
 * Property names reach the typed setters and getters by reflection through two static maps that
 * all pages share, so createFunctionMap must run before setProperty or getProperty can do
 * anything. removeTabPage tears the controls down and clears the views.
 */
package com.evsario.corelib.control;

import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CtlTabPage extends FixedLayout implements ICtlBase  {
	FormManager         formManager;
	ControlManager      parentControlManager;
	/**
	 * Stays null until loadPageView runs and again after removeTabPage, which is why initDone,
	 * reloaded and removeTabPage check it first.
	 */
	ControlManager      controlManager;
	CtlTab				parentTab;

	public  static final	int	TYPE_DEFALT = 0;
	public  static final	int	TYPE_BG_COLOR = 1;
	public  static final	int	TYPE_BG_IMG = 2;
	
	int		bgColor = 0;
	int		lineColor = ResourceManager.getColor(17);
	int		bodyType = TYPE_DEFALT;
	int		bgAlpha= 255;
	
	String			ctlName;
	String          caption;
	String[]		eventTrItems;
	/**
	 * Set by initWithXMLAttribute; loadPageView dereferences it, so a page must be initialised
	 * from XML before it is loaded.
	 */
	TBXML			xmlParser;
	
	/**
	 * Slots 0 to 3 back the left, top, width and height accessors below, each in a calculated int
	 * form (getPos) and an uncalculated float form.
	 */
	LAYOUT layout;
	ViewGroup.MarginLayoutParams		layoutParams;
	/**
	 * Only the tab's context and the collaborators are taken here; no child controls exist until
	 * loadPageView.
	 */
	public CtlTabPage(FormManager fm, ControlManager cm, CtlTab t) {
		super(t.getContext());
		formManager = fm;
		parentControlManager = cm;
		parentTab = t;
		layout = new LAYOUT(formManager);
	}
	
	public void changeLayoutMode(int mode) {
		setLayout(mode);
	}

	public void destroy() {
	}
	
	public void destroyBefore() {

	}

	public int getBodyType() {
		return bodyType;
	}

	
	public String getCaption() {
		return caption;
	}

	public int getControlID() {
		// The same id 32 that createFunctionMap uses to register this type with the script object.
		return 32;
	}

	
	public String getControlType() {
		return const_.S1(2968);
	}

	public String getCtlName() {
		return ctlName;
	}

	
	public String getDisplayCaption() {
		return null;
	}

	public String[] getEventTr() {
		return eventTrItems;
	}

	
	public int getHeightVal() {
		return layout.getPos(3);
	}

	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}

	
	public int getHeightVal_unCal() {
		// The cast truncates toward zero, so an uncalculated height of 12.7 reads back as 12; the
		// "height" script getter returns this int form.
		return (int)layout.getPosUnCal(3);
	}

	
	public int getLeftPos() {
		return layout.getPos(0);
	}

	public float getLeftPos_uc() {
		return layout.getPosUnCal(0);
	}

	
	public int getLeftPos_unCal() {
		return (int)layout.getPosUnCal(0);
	}

	
	/**
	 * The params object is created once and reused, but the margins are set again on every call,
	 * so any margin changed elsewhere is reset here.
	 */
	public ViewGroup.MarginLayoutParams getParams() {
		if(layoutParams == null) {
			layoutParams = new FixedLayout.LayoutParams(2, 3);
		}
		layoutParams.setMargins(0, 1, 0, 0);
		return layoutParams;
	}

	/**
	 * Shared by every page and empty until createFunctionMap fills them. Before that,
	 * applyProperty ignores every name and readProperty falls into its catch.
	 */
	static Map<String, Method> setterMap = new HashMap<String, Method>();
	static Map<String, Method> getterMap = new HashMap<String, Method>();


	/**
	 * Fills both lookup maps and registers the same property names with the script object under id
	 * 32. ly_vert, ly_horz, tabbodybgcolor, eventtr and tabbodytype get a null getter, so scripts
	 * can only write them. If any getMethod lookup throws, the remaining puts and
	 * endRegMetaExtObject are skipped and the exception is only printed.
	 */
	public static void createFunctionMap(ScriptObject sc) {
		try {
			setterMap.put("name",     CtlTabPage.class.getMethod("setCtlName",     new Class[]{String.class}));
			setterMap.put("left",     CtlTabPage.class.getMethod("setLeftPos",     new Class[]{String.class}));
			setterMap.put("top",      CtlTabPage.class.getMethod("setTopPos",      new Class[]{String.class}));
			setterMap.put("width",    CtlTabPage.class.getMethod("setWidthVal",    new Class[]{String.class}));
			setterMap.put("height",   CtlTabPage.class.getMethod("setHeightVal",   new Class[]{String.class}));
			setterMap.put("visible",  CtlTabPage.class.getMethod("setVisible",     new Class[]{String.class}));
			setterMap.put("ly_vert",  CtlTabPage.class.getMethod("setLayoutVert",  new Class[]{String.class}));
			setterMap.put("ly_horz",  CtlTabPage.class.getMethod("setLayoutHorz",  new Class[]{String.class}));
			setterMap.put("tabbodybgcolor",  CtlTabPage.class.getMethod("setBgColor",  new Class[]{String.class}));
			setterMap.put("eventtr",  CtlTabPage.class.getMethod("setEventTr",     new Class[]{String.class}));
			setterMap.put("tabbodytype",  CtlTabPage.class.getMethod("setBodyType",     new Class[]{String.class}));

			getterMap.put("name",    CtlTabPage.class.getMethod("getCtlName",     new Class[]{}));
			getterMap.put("left",    CtlTabPage.class.getMethod("getLeftPos_unCal",     new Class[]{}));
			getterMap.put("top",     CtlTabPage.class.getMethod("getTopPos_unCal",      new Class[]{}));
			getterMap.put("width",   CtlTabPage.class.getMethod("getWidthVal_unCal",    new Class[]{}));
			getterMap.put("height",  CtlTabPage.class.getMethod("getHeightVal_unCal",   new Class[]{}));
			getterMap.put("visible", CtlTabPage.class.getMethod("isVisible",       new Class[]{}));


			sc.beginRegMetaExtObject(32 , "TABPAGE", setterMap.size()+getterMap.size()+20);
			sc.addRegMetaExtObject(32 , "name",    CtlTabPage.class, "getCtlName",        "setCtlName",    "S", "S", true);
			sc.addRegMetaExtObject(32 , "left",    CtlTabPage.class, "getLeftPos_unCal",  "setLeftPos",    "I", "S", true);
			sc.addRegMetaExtObject(32 , "top",     CtlTabPage.class, "getTopPos_unCal",   "setTopPos",     "I", "S", true);
			sc.addRegMetaExtObject(32 , "width",   CtlTabPage.class, "getWidthVal_unCal", "setWidthVal",   "I", "S", true);
			sc.addRegMetaExtObject(32 , "height",  CtlTabPage.class, "getHeightVal_unCal","setHeightVal",  "I", "S", true);

			sc.addRegMetaExtObject(32 , "visible", CtlTabPage.class, "isVisible",          "setVisible", "B", "S", true);

			sc.addRegMetaExtObject(32 , "ly_vert",  CtlTabPage.class, null, "setLayoutVert",  "V", "S", true);
			sc.addRegMetaExtObject(32 , "ly_horz",  CtlTabPage.class, null, "setLayoutHorz",  "V", "S", true);
			sc.addRegMetaExtObject(32 , "tabbodybgcolor",  CtlTabPage.class, null, "setBgColor",  "V", "S", true);
			sc.addRegMetaExtObject(32 , "eventtr",  CtlTabPage.class, null, "setEventTr",  "V", "S", true);
			sc.addRegMetaExtObject(32 , "tabbodytype",  CtlTabPage.class, null, "setBodyType",  "V", "S", true);
			
			sc.endRegMetaExtObject(32);		
	
		}catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Names missing from setterMap are ignored without a log. Every mapped setter takes one
	 * String, so parameters holds the single value. A setter that throws, such as
	 * setBodyType("abc"), arrives wrapped by invoke and is logged with the property name.
	 */
	private void applyProperty(String propName, Object ... parameters) {
		try {
			if(setterMap.containsKey(propName)) {
				setterMap.get(propName).invoke(this, parameters);
			}
		} catch (Exception e) {
			TRACE.e(1, const_.S1(2966), propName);
			e.printStackTrace();
		}
	}

	/**
	 * The getter's result is turned into text with toString, so left 12 gives "12" and visible
	 * gives "true". An unmapped name makes get return null and the call throw; that is caught, and
	 * ret keeps its initial value.
	 */
	private String readProperty(String propName) {
		String ret = "";
		try {
			ret = getterMap.get(propName).invoke(this).toString();
		} catch (Exception e) {
			TRACE.e(1, const_.S1(2967), propName);
			e.printStackTrace();
		}
		return ret;
	}	

	public String getProperty(String propertyName) {
		return  readProperty(propertyName) ;
	}

	public int getTopPos() {
		return layout.getPos(1);
	}

	public float getTopPos_uc() {
		return layout.getPosUnCal(1);
	}

	
	public int getTopPos_unCal() {
		return (int)layout.getPosUnCal(1);
	}

	
	public View getView() {
		return this;
	}

	public int getWidthVal() {
		return layout.getPos(2);
	}
	
	public float getWidthVal_uc() {
		return layout.getPosUnCal(2);
	}
	
	public int getWidthVal_unCal() {
		return (int)layout.getPosUnCal(2);
	}


	public void initAfterCreate() {

	}

	public void initDone() {
		if (controlManager != null) 
			controlManager.initDone();
	}

	public void initProperty(String propName, String propValue) {
	}

	/**
	 * The element is copied so that loadPageView can read it later. This must run before
	 * loadPageView. The page's name is kept now, so the tab can find a page not yet loaded.
	 */
	public boolean initWithXMLAttribute(TBXML xParser, TBXML.TBXMLElement root) {
		xmlParser = new TBXML();
		xmlParser.copyElement(xParser, root);
		setCtlName(xParser.valueOfAttributeForElement("name", root));

		// Returns false in every case; callers cannot use the result to detect success.
		return false;
	}

	public boolean isVisible() {
		return layout.isVisible();
	}


	public boolean loadPageView(int pIndex, boolean bHidden) {
		TBXML.TBXMLAttribute			attr ;
		TBXML.TBXMLElement			    parent;
		TBXML.TBXMLElement				childNode;

		// Each attribute of the stored element goes through setProperty in document order, so only
		// names present in setterMap take effect.
		attr = xmlParser.rootXMLElement().firstAttribute;
		while(attr != null) {
			setProperty(xmlParser.attributeName(attr), xmlParser.attributeValue(attr));

			attr = attr.next;
		}

		childNode = xmlParser.rootXMLElement().firstChild;

		// Controls come from the children of the root's first child element, not from the root's
		// direct children.
		parent = childNode.firstChild;
		controlManager = new ControlManager(parentTab.getContext(), this, parentControlManager.getFormManager(), parentControlManager);
		String tabName = parentTab.getCtlName();
		// The manager's name combines the tab name and the page name, so it uses whatever name the
		// "name" attribute applied just above left in ctlName.
		controlManager.setName(tabName+const_.S1(2969) + ctlName);
		// When the first child's name does not match, no controls are made and false is returned,
		// although the new manager is already assigned.
		if(xmlParser.elementName(childNode).equalsIgnoreCase(const_.S1(2970))) {
			while(parent != null ) {
				String strTemp = xmlParser.elementName(parent);
				controlManager.makeControl(xmlParser, strTemp, parent);
				parent = parent.nextSibling;
			}

			// Every control is made first, then script controls are added, then initAfterCreate
			// runs. initDone runs here only when bHidden is true; otherwise it waits for a later
			// initDone call on this page.
			controlManager.addScriptControls();
			controlManager.initAfterCreate();
			if (bHidden) controlManager.initDone();
			return true;
		}
		return false;
	}

	public void onChangeParentSize(int parentVal, int i1, int i2, int i3) {

	}


	public String procMessage(String arg1, String arg2, Object arg3) {
		return null;
	}


	public void reloaded() {
		if (controlManager != null) controlManager.reloaded();
	}


	/**
	 * Script controls are removed first, then data is disconnected, then the manager is destroyed.
	 * Setting the field to null makes later calls skip it. xmlParser is kept, so loadPageView can
	 * rebuild the page.
	 */
	public void removeTabPage() {		
		if (controlManager != null) {
			controlManager.deleteScriptControls();
			controlManager.disconnectData();			
			controlManager.destroy();
			controlManager = null;
		}

		removeAllViews();
	}

	public void setBgAlpha(int alpha) {
		// Out-of-range values become 255 rather than the nearest bound, so both -5 and 300 give
		// 255.
		if (alpha > 255 || alpha < 0) {
			bgAlpha = 255;
		} else
		bgAlpha = alpha;
		getBackground().setAlpha(bgAlpha);
	}

	public void setBgAlpha(String alpha) {
		// Integer.parseInt throws NumberFormatException on non-numeric text.
		setBgAlpha(Integer.parseInt(alpha));
	}

	/**
	 * setBackgroundColor replaces the background, so a stored alpha other than 255 is applied
	 * again to the new one.
	 */
	public void setBgColor(int color) {
		bgColor = color;
		setBackgroundColor(bgColor);
		if(bgAlpha != 255)
			getBackground().setAlpha(bgAlpha);
	}

		public void setBgColor(String color) {
		setBgColor(Util.makeColor(color));
	}

	/**
	 * Any integer is accepted, not only the TYPE_ constants; in this class the value is only
	 * returned by getBodyType.
	 */
	public void setBodyType(String bodyType) {
		this.bodyType = Integer.parseInt(bodyType);
	}

	
	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setCtlName(String ctlName) {
		this.ctlName = ctlName;
	}

	public void setEventTr(String eventTr) {
		// String.split treats the separator as a regular expression.
		eventTrItems = eventTr.split(const_.S1(2971));
	}

	public void setHeightVal(String heightVal) {
		// Each position setter recomputes the layout for the current screen type at once, so
		// setting left, top, width and height performs four recalculations.
		layout.setPos(3, heightVal);
		setLayout(formManager.getScreenType());
	}

	public void setHeightVal_uc(String heightVal) {
		layout.setPosUnCal(3, heightVal);
		setLayout(formManager.getScreenType());
	}
	
	
	public void setLayout(int screenType) {
		layout.changeLayout(this, screenType);
	}
	
	
	/**
	 * The horizontal setting uses visibility slot 1 and the vertical one slot 0. The page is
	 * hidden when that slot is false, whatever the current orientation, and nothing here makes it
	 * visible again.
	 */
	public void setLayoutHorz(String layoutStr) {
		layout.setLayoutProps(layoutStr, 1);
		if(layout.m_isVisible[1] != true)  {
			this.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The page is hidden only when the slot for the given screen type is false and that type is
	 * the form's current one.
	 */
	public void setLayoutPropsWithResize(int l, int t, int w, int h, boolean force, int screenType) {
		layout.setLayoutPropsWithResize(l, t, w, h, force, screenType);
		if(layout.m_isVisible[screenType] != true) {
			if(formManager.getScreenType() == screenType)
				this.setVisibility(View.INVISIBLE);
		}		
	}

	
	public void setLayoutVert(String layoutStr) {
		layout.setLayoutProps(layoutStr, 0);
		if(layout.m_isVisible[0] != true)  {
			this.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setLeftPos(String leftPos) {
		layout.setPos(0, leftPos);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String leftPos) {
		layout.setPosUnCal(0, leftPos);
		setLayout(formManager.getScreenType());
	}

	public void setLineColor(String color) {
		lineColor = Util.makeColor(color);
	}

	public void setProperty(String propertyName, String propertyValue) {
		// A null name is dropped before the reflective lookup.
		if(propertyName != null )
			applyProperty(propertyName, propertyValue);
	}

	public void setTopPos(String top) {
		layout.setPos(1, top);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String top) {
		layout.setPosUnCal(1, top);
		setLayout(formManager.getScreenType());
	}

	public void setVisible(String visible) {
		layout.setVisible(visible);
		setLayout(formManager.getScreenType());
	}
	
	public void setWidthVal(String widthVal){
		layout.setPos(2, widthVal);
		setLayout(formManager.getScreenType());
	}
	
	public void setWidthVal_uc(String widthVal){
		layout.setPosUnCal(2, widthVal);
		setLayout(formManager.getScreenType());
	}
	
	/**
	 * The page holds no data of its own, so input and output updates report false and real-data
	 * updates do nothing.
	 */
	public boolean updateInputData(UpdateDataInfo dataInfo) {
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo dataInfo) {
		return false;
	}


	public void updateRealData(UpdateDataInfo dataInfo) {

	}

}
