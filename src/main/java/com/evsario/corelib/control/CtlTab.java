/*
 * A tab control view that holds a header strip and a frame of pages, built from one XML element
 * and driven by named string properties. setProperty and getProperty look up reflected setters and
 * getters in static maps that createFunctionMap fills once for all instances; until it runs, every
 * property is silently ignored. initWithXMLAttribute applies the attributes first, then builds one
 * page per child element, so tabcount and the header size must arrive as attributes.
 * initAfterCreate then loads pages by loading type and shows the current one. Tab switches go
 * through changeTab or setCurrentTab, which load the new page and drop the old one at once or
 * through a handler message.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsario.corelib.baseintrf.ITabBase;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtlTab extends FrameLayout implements ICtlBase, ITabBase {
	/**
	 * Loading types as used below: ALL loads every page at init; REPLACE loads only the current
	 * page and removes the previous one on each switch; LAZY loads pages as they are visited and
	 * keeps them.
	 */
	private static final byte LOADING_ALL = 0;
	private static final byte LOADING_REPLACE = 1;
	private static final byte LOADING_LAZY = 2;

	FormManager formManager;
	ControlManager controlManager;
	FrameLayout pageContainer;
	private CtlTabHeader tabHeader;
	private CtlTabPage currentPage;
	LAYOUT layout;
	MarginLayoutParams layoutParams;
	private OnChangedTabListener tabChangeListener;

	/**
	 * Unscaled header size defaults. Throughout this class Util.calcResize gets 1 as its second
	 * argument for widths and 0 for heights.
	 */
	private final int DEFAULT_TAB_WIDTH_TYPE = 1;
	private final int DEFAULT_TAB_HEAD_WIDTH = 100;
	private final int DEFAULT_TAB_HEAD_HEIGHT = 30;

	private String ctlName;
	private boolean enabledState = true;
	/**
	 * The *Value fields keep the raw design numbers so onChangeScreenSize can rescale them;
	 * tabHeadWidth and tabHeadHeight hold the scaled pixels. The constructor recomputes the scaled
	 * pair with the form's screen type.
	 */
	private int tabHeadWidthValue = DEFAULT_TAB_HEAD_WIDTH;
	private int tabHeadHeightValue = DEFAULT_TAB_HEAD_HEIGHT;
	private int tabHeadWidth = Util.calcResize(DEFAULT_TAB_HEAD_WIDTH, 1);
	private int tabHeadHeight = Util.calcResize(DEFAULT_TAB_HEAD_HEIGHT, 0);
	private int currentTabIndex = 0;
	/**
	 * Sizes the caption array in initWithXMLAttribute and bounds the page loops in initTapPage,
	 * initDone, reloaded and removeAllPage.
	 */
	private int tabCount = 3;
	private byte loadingType = LOADING_REPLACE;
	private int tabWidthType = 0;
	private boolean fontBold = false;

	/**
	 * Set by initTapPage. Until then changeTab and setCurrentTab only record the index, with no
	 * loading and no listener call.
	 */
	private boolean tabsInitialized = false;

	/**
	 * Kept in the same order as pageContainer's children, so a list index and a container child
	 * index name the same page.
	 */
	protected List<CtlTabPage> pages;
	/**
	 * Builds the layout helper, page container and header, scales the header size for the current
	 * screen type, and installs the default change listener.
	 */
	public CtlTab(Context context, FormManager formManager,
			ControlManager controlManager) {
		super(context);
		this.formManager = formManager;
		this.controlManager = controlManager;
		this.layout = new LAYOUT(this.formManager);
		this.pages = new ArrayList<CtlTabPage>();
		pageContainer = new FrameLayout(context);

		this.tabHeadWidth = Util.calcResize(DEFAULT_TAB_HEAD_WIDTH,
				1, formManager.getScreenType());
		this.tabHeadHeight = Util.calcResize(DEFAULT_TAB_HEAD_HEIGHT,
				0, formManager.getScreenType());
		tabHeader = new CtlTabHeader(context, this);
		setOnChangedTabListener(new OnChangedTabListener() {

			// setCurrentTab(int) stores the new index before calling this, so the check below
			// compares the new index with the old one and skips loading when they match.
			@Override
			public void OnChange(int preTabIndex, int nextTabIndex) {
				// 다음 Tab이 현재의 Tab과 다를 경우에만 Tab을 전환합니다
				if (currentTabIndex != preTabIndex) {
					// With LOADING_ALL every page was loaded at init, so only visibility changes.
					// REPLACE clears the old page before the new one is loaded.
					if (loadingType != LOADING_ALL) {
						if (loadingType == LOADING_REPLACE)
							removeTabPage(preTabIndex);
						loadTabPage(nextTabIndex, true);
					}
					showTabPage();
				}

				// currentPage was set to the new page by setCurrentTab. Each non-empty event name
				// in its list gets one data request, in list order.
				if (currentPage.getEventTr() != null) {
					String[] eventTr = currentPage.getEventTr();
					int eventLength = eventTr.length;
					DataManager dataManager = formManager.getDataManager();
					for (int i = 0; i < eventLength; i++) {
						if (eventTr[i].length() > 0) {
							dataManager.RequestData(eventTr[i]);
						}
					}
				}

				if (formManager != null) {
					// The new index is wrapped between two fixed strings and fired as an event
					// under the control's full event name.
					String eventValue = const_.S1(2909) + nextTabIndex + const_.S1(2910);
					formManager.fireEvent(
							controlManager.getFullEventCtlName(ctlName),
							const_.S1(2911),
							const_.S1(2912), eventValue);
				}
			}
		});

	}

	/**
	 * Fills the static setter and getter maps and registers the same properties with the script
	 * object under control ID 9, the value getControlID returns. A single catch covers the whole
	 * body, so one failed method lookup skips every registration after it.
	 */
	public static void createFunctionMap(ScriptObject jsobj) {
		try {
			setterMethods.put("name",
					CtlTab.class.getMethod("setCtlName", String.class));
			setterMethods.put("left",
					CtlTab.class.getMethod("setLeftPos", String.class));
			setterMethods.put("top",
					CtlTab.class.getMethod("setTopPos", String.class));
			setterMethods.put("width",
					CtlTab.class.getMethod("setWidthVal", String.class));
			setterMethods.put("height",
					CtlTab.class.getMethod("setHeightVal", String.class));
			setterMethods.put("visible",
					CtlTab.class.getMethod("setVisible", String.class));
			setterMethods.put("ly_vert",
					CtlTab.class.getMethod("setLayoutVert", String.class));
			setterMethods.put("ly_horz",
					CtlTab.class.getMethod("setLayoutHorz", String.class));
			setterMethods.put("enable",
					CtlTab.class.getMethod("setEnable", String.class));
			setterMethods
					.put("currenttab",
							CtlTab.class.getMethod("setCurrentTab", String.class));
			setterMethods
					.put("loadingtype",
							CtlTab.class.getMethod("setLoadingType", String.class));
			setterMethods.put("tabcount",
					CtlTab.class.getMethod("setTabCount", String.class));
			setterMethods.put(
					"tabwidthtype",
					CtlTab.class.getMethod("setTabWidthType", String.class));
			setterMethods.put("tabheadwidth",
					CtlTab.class.getMethod("setTabHeadWidth", String.class));
			setterMethods.put("tabheadheight",
					CtlTab.class.getMethod("setTabHeadHeight", String.class));
			setterMethods.put("useenv",
					CtlTab.class.getMethod("setUseConfig", String.class));
			setterMethods.put("currenttabid",
					CtlTab.class.getMethod("setCurrentTabId", String.class));
			setterMethods.put("fontbold",
					CtlTab.class.getMethod("setFontBold", String.class));

			getterMethods.put("name",
					CtlTab.class.getMethod("getCtlName"));
			getterMethods.put("left",
					CtlTab.class.getMethod("getLeftPos_unCal"));
			getterMethods.put("top",
					CtlTab.class.getMethod("getTopPos_unCal"));
			getterMethods.put("width",
					CtlTab.class.getMethod("getWidthVal_unCal"));
			getterMethods.put("height",
					CtlTab.class.getMethod("getHeightVal_unCal"));
			getterMethods.put("visible",
					CtlTab.class.getMethod("isVisible"));
			getterMethods.put("enable",
					CtlTab.class.getMethod("isEnable"));
			getterMethods.put("tabcount",
					CtlTab.class.getMethod("getTabCount"));
			getterMethods.put("currenttab",
					CtlTab.class.getMethod("getCurrentTab"));
			getterMethods.put(
					"tabwidthtype",
					CtlTab.class.getMethod("getTabWidthType"));
			getterMethods.put("tabheadwidth",
					CtlTab.class.getMethod("getTabHeadWidth"));
			getterMethods.put("tabheadheight",
					CtlTab.class.getMethod("getTabHeadHeight"));

			CtlTabPage.createFunctionMap(jsobj);

			// The declared entry count is the sum of the two map sizes at this point.
			jsobj.beginRegMetaExtObject(9, "TAB", setterMethods.size()
					+ getterMethods.size());

			// Each entry names the property, its getter and its setter. Write-only properties
			// below pass null for the getter.
			jsobj.addRegMetaExtObject(9,
					"name", CtlTab.class,
					"getCtlName", "setCtlName", "S", "S", true);
			jsobj.addRegMetaExtObject(9,
					"left", CtlTab.class,
					"getLeftPos_unCal", "setLeftPos", "I", "S", true);
			jsobj.addRegMetaExtObject(9,
					"top", CtlTab.class,
					"getTopPos_unCal", "setTopPos", "I", "S", true);
			jsobj.addRegMetaExtObject(9,
					"width", CtlTab.class,
					"getWidthVal_unCal", "setWidthVal", "I", "S", true);
			jsobj.addRegMetaExtObject(9,
					"height", CtlTab.class,
					"getHeightVal_unCal", "setHeightVal", "I", "S", true);
			jsobj.addRegMetaExtObject(9,
					"visible", CtlTab.class,
					"isVisible", "setVisible", "B", "S", true);
			jsobj.addRegMetaExtObject(9,
					"enable", CtlTab.class,
					"isEnable", "setEnable", "B", "S", true);

			jsobj.addRegMetaExtObject(9,
					"tabcount", CtlTab.class,
					"getTabCount", "setTabCount", "I", "S", true);
			jsobj.addRegMetaExtObject(9,
					"currenttab", CtlTab.class,
					"getCurrentTab", "setCurrentTab", "S", "S", true);
			jsobj.addRegMetaExtObject(9,
					"tabwidthtype",
					CtlTab.class, "getTabWidthType", "setTabWidthType", "I",
					"S", true);
			jsobj.addRegMetaExtObject(9,
					"tabheadwidth", CtlTab.class,
					"getTabHeadWidth", "setTabHeadWidth", "I", "S", true);
			jsobj.addRegMetaExtObject(9,
					"tabheadheight",
					CtlTab.class, "getTabHeadHeight", "setTabHeadHeight", "I",
					"S", true);
			jsobj.addRegMetaExtObject(9,
					"ly_vert", CtlTab.class, null,
					"setLayoutVert", "V", "S", true);
			jsobj.addRegMetaExtObject(9,
					"ly_horz", CtlTab.class, null,
					"setLayoutHorz", "V", "S", true);
			jsobj.addRegMetaExtObject(9,
					"loadingtype", CtlTab.class,
					null, "setLoadingType", "V", "S", true);
			jsobj.addRegMetaExtObject(9,
					"useenv", CtlTab.class, null,
					"setUseConfig", "V", "S", true);
			jsobj.addRegMetaExtObject(9, "currenttabid", CtlTab.class,
					null, "setCurrentTabId", "V", "S", true);
			// Registered with no getter or setter name; its argument codes match the (String,
			// boolean) signature of setEnableTabPage.
			jsobj.addRegMetaExtObject(9, "setEnableTabPage",
					CtlTab.class, null, null, "V", "SB", false);

			jsobj.endRegMetaExtObject(9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so shared by every CtlTab instance and keyed by property name. Re-running
	 * createFunctionMap only replaces the same keys.
	 */
	static Map<String, Method> setterMethods = new HashMap<String, Method>();
	static Map<String, Method> getterMethods = new HashMap<String, Method>();

	/**
	 * Every setter takes one String, so args is the single value. Unknown property names are
	 * skipped without a log. A setter that throws, for example on a non-numeric tabcount, is
	 * logged and leaves the property as it was.
	 */
	private void invokeSetter(String property, Object... args) {
		try {
			if (setterMethods.containsKey(property)) {
				setterMethods.get(property).invoke(this, args);
			}
		} catch (Exception e) {
			TRACE.e(1, const_.S1(2913),
					property);
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the property has no getter or the getter returns null, since both end in a
	 * caught exception. With the defaults, "tabcount" gives "3".
	 */
	private String invokeGetter(String property) {
		String retval = "";
		try {
			retval = getterMethods.get(property).invoke(this).toString();
		} catch (Exception e) {
			TRACE.e(1, const_.S1(2914),
					property);
			e.printStackTrace();
		}
		return retval;
	}

	@Override
	public void changeLayoutMode(int screenType) {
		setLayout(screenType);

	}

	@Override
	public void changeListTabPage(String[] tabNames) {
		// Puts the pages in the order of the edited header, matched by the title each page element
		// gave when it was read; pages no title names keep their order after them. The header
		// selects the current tab afterwards.
		List<CtlTabPage> ordered = new ArrayList<CtlTabPage>();
		// Each name takes the first page with that caption not already placed, so repeated
		// captions map to successive pages. Names [B, A] over pages [A, B, C] give [B, A, C].
		for (int i = 0; i < tabNames.length; i++) {
			for (CtlTabPage page : pages) {
				if (tabNames[i] != null && tabNames[i].equals(page.getCaption()) && !ordered.contains(page)) {
					ordered.add(page);
					break;
				}
			}
		}
		for (CtlTabPage page : pages)
			if (!ordered.contains(page))
				ordered.add(page);
		// The index follows the shown page to its new place, so the header's selection below
		// switches pages.
		View shown = pageContainer.getChildAt(currentTabIndex);
		if (shown != null)
			currentTabIndex = ordered.indexOf(shown);
		// Re-adding in the new order keeps container child indexes equal to list indexes, which
		// every index-based lookup here depends on.
		pageContainer.removeAllViews();
		for (int i = 0; i < ordered.size(); i++)
			pageContainer.addView(ordered.get(i), i);
		pages = ordered;
	}

	public void changeTab(int nextTabIndex) {
		// 다음 Tab이 현재의 Tab과 다를 경우에만 Tab을 전환합니다
		if (nextTabIndex == currentTabIndex)
			return;
		// The header selection moves before any loading. Unlike setCurrentTab(int), this path
		// never calls the listener, so no data requests or event are fired.
		tabHeader.ChangeSelect(currentTabIndex, nextTabIndex);
		if (tabChangeListener == null || !tabsInitialized)
			currentTabIndex = nextTabIndex;
		else {
			int preTabIndex = currentTabIndex;
			currentTabIndex = nextTabIndex;
			// A no-op when the page already has children, so revisiting a kept page does not
			// reload it.
			loadTabPage(nextTabIndex, true);
			// Removal is posted rather than done here, so the old page is cleared only after this
			// call returns. TabHandler drops it if that tab has become current again.
			if (loadingType == LOADING_REPLACE)
				delayRemoveTabPage(preTabIndex);
			showTabPage();
		}
	}

	public boolean checkHorzScrollClick(int x, int y) {
		return false;
	}

	/**
	 * A new Handler is created on each call, bound to the calling thread's looper. arg1 = 1 marks
	 * a removal request and arg2 carries the page index.
	 */
	public void delayRemoveTabPage(int preTabIndex) {
		Handler handler = new TabHandler(this);
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = preTabIndex;
		handler.sendMessage(msg);

	}

	public void destroy() {

	}

	public void destroyBefore() {

	}

	@Override
	public String getCaption() {

		return null;
	}

	@Override
	public int getControlID() {
		return 9;
	}

	@Override
	public String getControlType() {

		return const_.S1(2915);
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}

	/**
	 * Returns the current page view from the page container, not a view from the header.
	 */
	public View getCurrentHeader() {
		return pageContainer.getChildAt(currentTabIndex);
	}

	@Override
	public String getCurrentTab() {
		// Returned as a decimal string; TabHandler parses it back to an int.
		return String.valueOf(currentTabIndex);
	}

	public String getDisplayCaption() {
		return null;
	}

	@Override
	public boolean getFontBold() {
		return fontBold;
	}

	@Override
	public int getFontSize() {
		return 0;
	}

	@Override
	public FormManager getFormManager() {

		return formManager;
	}

	@Override
	public int getHeightVal() {
		// Layout slots 0 to 3 hold left, top, width and height. getPos gives the scaled value, and
		// getPosUnCal the design value, which the _unCal getters truncate to int.
		return layout.getPos(3);
	}

	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}

	public int getHeightVal_unCal() {
		return (int) layout.getPosUnCal(3);
	}

	@Override
	public int getLeftPos() {
		return layout.getPos(0);
	}

	public float getLeftPos_uc() {
		return layout.getPosUnCal(0);
	}

	public int getLeftPos_unCal() {
		return (int) layout.getPosUnCal(0);
	}

	public FixedLayout getPageLayoutIndex(int index) {
		return (FixedLayout) pageContainer.getChildAt(index);
	}

	@Override
	public MarginLayoutParams getParams() {
		// The params object is created once with the size at the first call. Later calls update
		// only the margins.
		if (layoutParams == null)
			layoutParams = new FixedLayout.LayoutParams(layout.getPos(2),
					layout.getPos(3));
		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return layoutParams;
	}

	@Override
	public String getProperty(String key) {
		return invokeGetter(key);
	}

	@Override
	public int getTabCount() {
		return tabCount;
	}

	@Override
	public int getTabHeadHeight() {
		return tabHeadHeight;
	}

	@Override
	public int getTabHeadWidth() {
		return tabHeadWidth;
	}

	@Override
	public int getTabWidthType() {
		return tabWidthType;
	}

	@Override
	public int getTopPos() {
		return layout.getPos(1);
	}

	public float getTopPos_uc() {
		return layout.getPosUnCal(1);
	}

	public int getTopPos_unCal() {
		return (int) layout.getPosUnCal(1);
	}

	public String getUseConfig() {
		return tabHeader.isUseConfig() ? const_.S1(2916) : const_.S1(2917);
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
		return (int) layout.getPosUnCal(2);
	}

	@Override
	public void initAfterCreate() {
		// Loading must come before showTabPage, which hides every page except the current one.
		initTapPage();
		showTabPage();
	}

	public void initDone() {
		// Under LOADING_ALL each of the first tabCount pages is notified; otherwise only the
		// current page, since the others may not be loaded. The null checks cover a tabCount
		// larger than the page count.
		if (loadingType == LOADING_ALL) {
			for (int i = 0; i < tabCount; i++) {
				CtlTabPage page = (CtlTabPage) pageContainer.getChildAt(i);
				if (page != null)
					page.initDone();
			}
		} else {
			CtlTabPage page = (CtlTabPage) pageContainer
					.getChildAt(currentTabIndex);
			if (page != null)
				page.initDone();
		}
	}

	public void initProperty(String name, String value) {
		if (name != null)
			setProperty(name, value);

	}

	public void initTapPage() {
		// The flag is set first so later switches load pages and call the listener. The initial
		// load passes false; switches pass true.
		tabsInitialized = true;
		currentPage = (CtlTabPage) pageContainer.getChildAt(currentTabIndex);
		if (loadingType == LOADING_ALL) {
			for (int i = 0; i < tabCount; i++) {
				loadTabPage(i, false);
			}
		} else {
			loadTabPage(currentTabIndex, false);
		}
	}

	public boolean initWithXMLAttribute(TBXML xml, TBXML.TBXMLElement eleCtl) {
		// Apply every attribute of the element as a property.
		TBXML.TBXMLAttribute attr = eleCtl.firstAttribute;
		while (attr != null) {
			initProperty(xml.attributeName(attr), xml.attributeValue(attr));
			attr = attr.next;
		}

		TBXML.TBXMLElement eleChild = eleCtl.firstChild;
		CtlTabPage page;
		int i = 0;
		String[] tabNames;
		tabHeader.initTabHeaderInfo();
		tabNames = new String[tabCount];
		while (eleChild != null) {
			// The child count must not exceed tabCount or indexing tabNames throws. Fewer children
			// leave null entries in the names passed to the header.
			tabNames[i] = xml.valueOfAttributeForElement(const_.S1(2918), eleChild);
			String headerType = xml.valueOfAttributeForElement(const_.S1(2919),
					eleChild);
			// A child with no header-type attribute gets a fixed default type.
			if (headerType == null)
				headerType = const_.S1(2920);
			tabHeader.addHeaderType(headerType);
			page = new CtlTabPage(formManager, controlManager, this);
			page.initWithXMLAttribute(xml, eleChild);
			page.setCaption(tabNames[i]);
			pageContainer.addView(page, i);
			pages.add(page);
			eleChild = eleChild.nextSibling;
			i++;
		}
		tabHeader.setTabHeader(tabNames);
		tabHeader.adjustTabWidth();

		FrameLayout.LayoutParams params;

		int startIndex = 0;
		// The page frame spans the control's height minus the header and sits just below it. With
		// height 300 and a header of 30, it is 270 tall at top margin 30.
		params = new FrameLayout.LayoutParams(getWidthVal(),
				getHeightVal() - tabHeadHeight);
		params.topMargin = startIndex + tabHeadHeight;
		addView(pageContainer, params);

		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tabHeadHeight);
		tabHeader.setBackgroundColor(Color.TRANSPARENT);
		// Added after the page frame, so FrameLayout draws the header on top of it.
		addView(tabHeader, params);
		return true;
	}

	@Override
	public boolean isEnable() {
		return enabledState;
	}

	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}

	public void loadTabPage(int tabIndex, boolean isLoad) {
		CtlTabPage page = (CtlTabPage) pageContainer.getChildAt(tabIndex);
		// Only empty pages are loaded, so repeated calls cost nothing. An index with no page is
		// ignored.
		if (page != null && page.getChildCount() == 0)
			page.loadPageView(tabIndex, isLoad);
	}

	public void onChangeParentSize(int fromWidth, int fromHeight, int toWidth,
			int toHeight) {

	}

	@Override
	public void setChangeOrientationAfter() {
		// index holds header child positions as strings, parallel to the marker views.
		String[] index = tabHeader.getChangeOrentationIndex();
		ArrayList<TextView> markers = tabHeader.getChangeOrentationView();
		if (index == null || markers == null)
			return;
		// Only the current tab shows its marker; its caption moves left to make room.
		for (int j = 0; j < markers.size(); j++) {
			// First every marker is hidden and every listed caption is centred; the matching one
			// is then shown with its caption left-aligned behind a scaled 15-unit padding.
			markers.get(j).setVisibility(View.INVISIBLE);
			((CheckedTextView) tabHeader.getHeaderLayout().getChildAt(Integer.parseInt(index[j]))).setGravity(Gravity.CENTER);
		}
		for (int i = 0; i < index.length && i < markers.size(); i++) {
			if (currentTabIndex == Integer.parseInt(index[i])) {
				markers.get(i).setVisibility(View.VISIBLE);
				CheckedTextView tv = (CheckedTextView) tabHeader.getHeaderLayout().getChildAt(Integer.parseInt(index[i]));
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tv.setPadding(Util.calcResize(15, 1), 0, 0, 0);
			}
		}
	}

	public void onChangeScreenSize(Point fromSize, Point toSize,
			boolean isResize) {
		// The layout rectangle changes only when isResize is set. The header size is always
		// rescaled from the raw values, and the frame and header params are rebuilt as in
		// initWithXMLAttribute.
		if (isResize) {
			layout.setScreenResizeRect(0, fromSize);
			layout.setScreenResizeRect(1, toSize);
			layout.changeLayout(this, formManager.getScreenType());
		}
		tabHeadWidth = Util.calcResize(tabHeadWidthValue, 1,
				formManager.getScreenType());
		tabHeadHeight = Util.calcResize(tabHeadHeightValue, 0,
				formManager.getScreenType());
		if (tabHeader != null) {
			// The header gets the new sizes before resetScreenLayout runs below.
			tabHeader.tabHeadWidth = tabHeadWidth;
			tabHeader.tabHeadHeight = tabHeadHeight;
		}

		int startIndex = 0;
		LayoutParams params = new FrameLayout.LayoutParams(getWidthVal(),
				getHeightVal() - tabHeadHeight);
		params.topMargin = startIndex + tabHeadHeight;
		pageContainer.setLayoutParams(params);

		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tabHeadHeight);
		tabHeader.setLayoutParams(params);

		// Each page's own control manager is resized as well, whether or not the page is loaded.
		for (int i = 0; i < pageContainer.getChildCount(); i++) {
			CtlTabPage page = (CtlTabPage) pageContainer.getChildAt(i);
			if (page.controlManager != null)
				page.controlManager.onChangeScreenSize(fromSize, toSize);
		}
		if (tabHeader != null)
			tabHeader.resetScreenLayout();
	}

	@Override
	public String procMessage(String msgType, String params, Object tag) {
		return null;
	}

	public void reloaded() {
		// Same split as initDone: all pages under LOADING_ALL, otherwise only the current one.
		if (loadingType == LOADING_ALL) {
			for (int i = 0; i < tabCount; i++) {
				CtlTabPage page = (CtlTabPage) pageContainer.getChildAt(i);
				if (page != null)
					page.reloaded();
			}
		} else {
			CtlTabPage page = (CtlTabPage) pageContainer
					.getChildAt(currentTabIndex);
			if (page != null)
				page.reloaded();
		}
	}

	public void removeAllPage() {
		// Clears the views of the first tabCount pages but leaves the pages in the container.
		// Their child count becomes zero, so loadTabPage will load them again.
		for (int i = 0; i < tabCount; i++) {
			((CtlTabPage) pageContainer.getChildAt(i)).removeAllViews();
		}
	}

	public void removeTabPage(int tabIndex) {
		((CtlTabPage) pageContainer.getChildAt(tabIndex)).removeTabPage();
	}

	@Override
	public void setCaption(java.lang.String caption) {

	}

	public void setCtlName(String ctlName) {
		this.ctlName = ctlName;
	}

	@Override
	public void setCurrentTab(int currentTab) {
		// Unlike changeTab, this does not move the header selection. After init it calls the
		// listener, which loads and shows the page. Current 0 with setCurrentTab(2) calls
		// OnChange(0, 2).
		int tempCurrentTab = currentTabIndex;
		currentTabIndex = currentTab;
		currentPage = (CtlTabPage) pageContainer.getChildAt(currentTabIndex);
		if (tabChangeListener != null && tabsInitialized) {
			tabChangeListener.OnChange(tempCurrentTab, currentTabIndex);
		}
	}

	public void setCurrentTab(String currentTab) {
		// Null and empty values are ignored. A non-numeric value throws NumberFormatException,
		// which invokeSetter logs when it arrives as a property.
		if (currentTab == null)
			return;

		if (currentTab.length() == 0)
			return;

		changeTab(Integer.parseInt(currentTab));
	}

	// Page name으로 현재 Tab 설정
	public void setCurrentTabId(String tabID) {
		if (tabID.equals("")) return;
		// Matches on each page's control name, not its caption. The first match wins; with no
		// match the tab stays as it is.
		for (int i = 0; i < pages.size(); i++) {
			if (tabID.equals(pages.get(i).getCtlName())) {
				changeTab(i);
				return;
			}
		}
	}

	public void setEnable(String enabled) {
		// Enabled only when the value equals one fixed string; any other value, null included,
		// disables the control.
		enabledState = const_.S1(2921).equals(enabled);
		this.setEnabled(enabledState);
		// The header follows the enabled state both ways.
		if (tabHeader != null)
			tabHeader.setTabHeaderEnable(enabledState);
	}

	public void setEnableTabPage(String pageName, boolean enabled) {
		if (pageName.equals(""))
			return;
		CtlTabPage page;
		for (int i = 0; i < pages.size(); i++) {
			page = pages.get(i);
			if (pageName.equals(page.getCtlName())) {
				page.setEnabled(enabled);
				// The page's list index is used as its header button index, which holds while
				// pages and header buttons share one order.
				tabHeader.setEnableTabButton(i, enabled);
				break;
			}
		}
	}

	public void setFontBold(String fontbold) {
		// True only for one fixed string; anything else, null included, clears it.
		fontBold = const_.S1(2922).equals(fontbold);
	}

	public void setHeightVal(String heightVal) {

		// Each position setter re-lays out at once for the current screen type. The _uc variants
		// store the design value instead.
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

	public void setLayoutHorz(String horz) {
		layout.setLayoutProps(horz, 1);
		// Slot 1 holds the horizontal settings and slot 0 the vertical. The view is hidden only
		// when the slot's own screen type is the active one.
		if (!layout.m_isVisible[1]
				&& formManager.getScreenType() == 1)
			setVisibility(View.INVISIBLE);
	}

	@Override
	public void setLayoutPropsWithResize(int fromWidth, int fromHeight,
			int toWidth, int toHeight, boolean isResize, int mode) {
		layout.setLayoutPropsWithResize(fromWidth, fromHeight, toWidth,
				toHeight, isResize, mode);
		// Hidden only if the mode just set is the active screen type and is marked invisible.
		if (!layout.m_isVisible[mode] && formManager.getScreenType() == mode)
			setVisibility(View.INVISIBLE);
	}

	public void setLayoutVert(String vert) {
		layout.setLayoutProps(vert, 0);
		if (!layout.m_isVisible[0]
				&& formManager.getScreenType() == 0)
			setVisibility(View.INVISIBLE);
	}

	public void setLeftPos(String leftPos) {
		layout.setPos(0, leftPos);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String leftPos) {
		layout.setPosUnCal(0, leftPos);
		setLayout(formManager.getScreenType());
	}

	public void setLoadingType(String loadingType) {
		// 0 and 1 select ALL and REPLACE. Any other value takes neither branch anywhere here, so
		// it acts as LAZY.
		this.loadingType = Byte.parseByte(loadingType);
	}

	public void setOnChangedTabListener(OnChangedTabListener listener) {
		tabChangeListener = listener;
	}

	@Override
	public void setProperty(String property, String value) {
		if (property != null) {
			invokeSetter(property, value);
		}

	}

	public void setTabCount(String tabCount) {
		// Must arrive before the child elements are read, since it sizes the caption array.
		this.tabCount = Integer.parseInt(tabCount);
	}

	public void setTabHeadHeight(String tabHeadHeight) {
		// parseInt runs first, so a bad value throws before either field changes. The raw number
		// is kept for later rescaling.
		this.tabHeadHeightValue = Integer.parseInt(tabHeadHeight);
		this.tabHeadHeight = Util.calcResize(tabHeadHeight, 0,
				formManager.getScreenType());
	}

	public void setTabHeadWidth(String tabHeadWidth) {
		this.tabHeadWidthValue = Integer.parseInt(tabHeadWidth);
		this.tabHeadWidth = Util.calcResize(tabHeadWidth, 1,
				formManager.getScreenType());
	}

	public void setTabWidthType(String tabWidthType) {
		this.tabWidthType = Integer.parseInt(tabWidthType);
	}

	public void setTopPos(String topPos) {
		layout.setPos(1, topPos);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String topPos) {
		layout.setPosUnCal(1, topPos);
		setLayout(formManager.getScreenType());
	}

	public void setUseConfig(String useConfig) {
		tabHeader.setUseConfig(const_.S1(2923).equals(useConfig));
	}

	@Override
	public void setVisible(String visible) {
		// The visibility is stored in the layout, then applied for the current screen type.
		layout.setVisible(visible);
		layout.changeVisible(this, formManager.getScreenType());
	}

	public void setWidthVal(String widthVal) {
		layout.setPos(2, widthVal);
		setLayout(formManager.getScreenType());
	}

	public void setWidthVal_uc(String widthVal) {
		layout.setPosUnCal(2, widthVal);
		setLayout(formManager.getScreenType());
	}

	public void showTabPage() {
		// Every page is set to GONE so hidden pages take no layout space, then the current one is
		// shown. A page must exist at currentTabIndex.
		int count = pageContainer.getChildCount();
		for (int i = 0; i < count; i++)
			pageContainer.getChildAt(i).setVisibility(View.GONE);
		pageContainer.getChildAt(currentTabIndex).setVisibility(View.VISIBLE);
	}

	public boolean updateInputData(UpdateDataInfo paramUpdateDataInfo) {
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo paramUpdateDataInfo) {
		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo paramUpdateDataInfo) {

	}

	// Removes a previously shown tab page unless it has become current again.
	public class TabHandler extends Handler {
		CtlTab tab;

		public TabHandler(CtlTab tab) {
			this.tab = tab;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only removal messages (arg1 = 1) are handled. If a switch from 0 to 1 posts removal
			// of 0 and the user returns to 0 before it runs, the current index is 0 and the page
			// is kept.
			if (msg.arg1 == 1) {
				int tabIndex = msg.arg2;
				if (tabIndex == Integer.parseInt(tab.getCurrentTab()))
					return;
				tab.removeTabPage(tabIndex);
			}

		}
	}
}
