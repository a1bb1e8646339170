/*
 * Runs a tab control inside a form: it holds an ordered list of CtlFormTabPage pages, a
 * CtlTabHeader row of buttons, and a content area that is either one FrameLayout showing a single
 * page or, when page scrolling is on, a ViewPager. Properties arrive by name from XML attributes
 * or script and reach setters and getters through two static reflection maps, which
 * createFunctionMap must fill first. initWithXMLAttribute reads attributes, builds the pages and
 * containers, and then initAfterCreate picks the starting page and sets m_bInit. Tab switches go
 * through changeTab, setCurrentTab or a pager swipe, and all of them share m_nCurrentTab as the
 * index into the header buttons, m_pages and the pager.
 */
package com.evsario.corelib.control;

import static com.stealien.const_.S1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evsario.corelib.baseintrf.ITabBase;
import com.evsario.corelib.control.common.CtlPagerAdapter;
import com.evsario.corelib.control.common.ICtlViewPager;
import com.evsario.corelib.control.common.PageStateViewer;
import com.evsario.corelib.dialog.tabheader.TabHeaderEditDialog;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.parser.TBXML.TBXMLAttribute;
import com.mvigs.engine.parser.TBXML.TBXMLElement;
import com.mvigs.engine.shared.data.UpdateDataInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.midou.lib.__String;

public class CtlFormTab extends FixedLayout implements ICtlBase, ITabBase, ICtlViewPager {

	public CtlFormTab(Context context) {
		super(context);

	}

	/**
	 * Needs both managers, because the change listener below fires form events through them.
	 * setCurrentTab(int) calls this listener only after m_bInit is set.
	 */
	public CtlFormTab(Context context, FormManager formManager, ControlManager ctlManager) {
		super(context);
		m_formManager = formManager;
		m_ctlManager = ctlManager;
		m_Layout = new LAYOUT(m_formManager);
		m_tabHeader = new CtlTabHeader(context, this);

		setOnChangedTabListener(new OnChangedTabListener() {

			@Override
			public void OnChange(int oldTab, int newTab) {
				// Both events go to the form manager through the full event name that the control
				// manager builds from m_ctlName. This first one fires before the stop check, so
				// even a change that is refused still sends it.
				TRACE.e(S1(2087), S1(2088) + oldTab + S1(2089) + newTab);
				if (m_formManager != null) {
					String op = S1(2090) + newTab + S1(2091);
					m_formManager.fireEvent(m_ctlManager.getFullEventCtlName(m_ctlName), S1(2092), S1(2093), op);
				}
				// A one-shot refusal: the header selection is moved back from newTab to oldTab,
				// the index is restored, and the flag is cleared, so only the next change is
				// blocked.
				if (m_stopChangeTab) {
					m_tabHeader.ChangeSelect(newTab, oldTab);
					m_nCurrentTab = oldTab;
					m_stopChangeTab = false;
					return;
				}
				// setCurrentTab(int) stores the new index before it calls here, so m_nCurrentTab
				// equals newTab. For example, going from 0 to 2 gives 2 != 0 and a real switch,
				// while selecting tab 1 again gives OnChange(1, 1) and the refresh branch.
				if (m_nCurrentTab != oldTab) {
					// m_nCurrentTab is put back to oldTab first, so this clears the requests of
					// the page that was shown before the change.
					m_nCurrentTab = oldTab;
					clearCurrentRequest();

					// The index is set again only after the old page's requests are cleared, so
					// the close event and the load that follow see the new tab as current.
					m_nCurrentTab = newTab;
					callCloseFormEvent(oldTab);
					loadTabPage(newTab);

					// In pager mode the pager keeps its pages and is only moved. In frame mode the
					// old page's form is unloaded with a delay instead.
					if(m_pager != null) {
						m_pager.setCurrentItem(newTab);
						if(m_pageStateViewer != null)
							m_pageStateViewer.setCurrentPage(m_nCurrentTab);
					}
					else
						delayRemoveTabPage(oldTab);

					// 탭 전환 직후 헤더 연속 클릭 방지
					m_tabHeader.setTabHeaderEnable(false);
					// new Handler() binds to the looper of the calling thread, here the UI thread,
					// and turns the header buttons back on after 300 ms.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							m_tabHeader.setTabHeaderEnable(true);
						}
					}, 300);
				}
				else {
					// Selecting the tab that is already current reloads nothing; the page's form
					// is only refreshed.
					m_currentPage = m_pages.get(m_nCurrentTab);
					if (m_currentPage != null) {
						m_currentPage.refreshForm();
					}
				}

				// Tab 헤더의 이미지 출력에 관련된 처리 ( Change Orientation을 위한 처리 )
				if(m_tabHeader.getChangeOrentationIndex() != null && m_tabHeader.getChangeOrentationView() != null) {
					// index and imageview are parallel: index[j] is the header child position, as
					// text, that belongs to imageview.get(j). Integer.parseInt throws if an entry
					// is not numeric.
					String[] index = m_tabHeader.getChangeOrentationIndex();
					ArrayList<TextView> imageview = m_tabHeader.getChangeOrentationView();

					for(int j = 0; j < imageview.size(); j++) {
						// 우선 모든 image view를 숨기고 헤더를 가운데 정렬함
						imageview.get(j).setVisibility(View.INVISIBLE);
						((CheckedTextView)m_tabHeader.getHeaderLayout().getChildAt(Integer.parseInt(index[j]))).setGravity(Gravity.CENTER);
					}
					// 그 후, 현재 탭에 해당되는 imageView를 visible처리함.
					for (int i = 0; i < index.length; i++) {
						// For example, with index = {"0","2"} and newTab 2, only the second image
						// is shown, and header child 2 is left-aligned with a 15-unit left padding
						// scaled by calcResize.
						if (newTab == Integer.parseInt(index[i])) {
							imageview.get(i).setVisibility(View.VISIBLE);
							CheckedTextView tv = (CheckedTextView)m_tabHeader.getHeaderLayout().getChildAt(Integer.parseInt(index[i]));
							tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							tv.setPadding(Util.calcResize(15, 1), 0, 0, 0);
						}
					}
				}

				// The second event fires after the page, pager and header have all switched, so
				// handlers receive one notice before the switch and one after it.
				if (m_formManager != null) {
					String op = S1(2094) + newTab + S1(2095);
					m_formManager.fireEvent(m_ctlManager.getFullEventCtlName(m_ctlName), S1(2096), S1(2097), op);
				}

			}

		});

	}

	public final int FILEIO_BUFFERSIZE = 8192;

	FormManager m_formManager;
	ControlManager m_ctlManager;
	ViewGroup.MarginLayoutParams m_params;

	LAYOUT m_Layout;
	private String m_ctlName;
	String m_tag;
	private ITabBase.OnChangedTabListener m_onChangedTabListener;

	/**
	 * Both maps are static, so every instance shares them. Keys are lowercase property names; a
	 * name that is missing makes invokeSetter do nothing and makes invokeGetter return an empty
	 * string.
	 */
	static Map<String, Method> setterMethods = new HashMap<String, Method>(); // 일단 생성한 후 호출한다.
	static Map<String, Method> getterMethods = new HashMap<String, Method>(); // 일단 생성한 후 호출한다.

	private boolean m_bEnable = true; // Enable/disable 속성비트
	private CtlFormTabPage m_currentPage;
	/**
	 * The order of the list is the order of the header buttons, and a list position is the tab
	 * index used everywhere else.
	 */
	protected List<CtlFormTabPage> m_pages = new ArrayList<CtlFormTabPage>();
	private CtlTabHeader m_tabHeader;

	/**
	 * Read once in initWithXMLAttribute to choose between ViewPager and FrameLayout, so the
	 * attribute has to arrive before the child pages are built.
	 */
	boolean m_PageScroll = false;
	/**
	 * Held in resized pixels and reserved at the bottom of the control for the PageStateViewer.
	 */
	int m_PageBarHeight = 0;

	FrameLayout pageFrame;
	ViewPager m_pager;
	CtlPagerAdapter m_pagerAdapter;
	PageStateViewer m_pageStateViewer;

	/**
	 * Can be -1 after changeListTabPage. clearCurrentRequest, callCloseFormEvent and
	 * delayRemoveTabPage check the range before they use it.
	 */
	private int m_nCurrentTab = 0;
	/**
	 * Comes from the declared "tabcount" property and sizes the caption array in
	 * initWithXMLAttribute. deletePage and addUserPage keep it in step, but it is not read from
	 * m_pages.size().
	 */
	private int m_nTabCount = 0;
	private int m_tabWidthType = 0;

	private LinearLayout m_rootLayout;
	private boolean m_bFontBold = false;
	int m_nFontSize = 0;

	private final int m_Default_TabHeadWidth = 100;
	private final int m_Default_TabHeadHeight = 30;

	/**
	 * The Setting fields keep design units and the Px fields keep pixels from Util.calcResize.
	 * Width uses axis argument 1 and height uses axis argument 0, and both are recomputed from the
	 * settings when the screen changes.
	 */
	private int m_tabHeadWidthSetting = m_Default_TabHeadWidth;
	private int m_tabHeadHeightSetting = m_Default_TabHeadHeight;

	private int m_tabHeadWidthPx = Util.calcResize(m_Default_TabHeadWidth, 1);
	private int m_tabHeadHeightPx = Util.calcResize(m_Default_TabHeadHeight, 0);


	/**
	 * Stays false until the end of initAfterCreate. Before that, setCurrentTab only stores the
	 * index and changeTab does not load pages.
	 */
	private boolean m_bInit = false;

	/**
	 * When set, destroyBefore stores the current tab index in the parent form manager under this
	 * form's domain, and initAfterCreate reads it back.
	 */
	boolean useStateSave = false;
	String m_strValue = "";

	@Override
	public FormManager getFormManager() {
		return m_formManager;
	}

	@Override
	public void setLayoutPropsWithResize(int x, int y, int width, int height,
			boolean visible, int screenType) {
		// The screen type indexes m_isVisible. The control is hidden only when that screen type is
		// the one active now.
		m_Layout.setLayoutPropsWithResize(x, y, width, height, visible, screenType);
		if(!m_Layout.m_isVisible[screenType] && m_formManager.getScreenType() == screenType) {
			this.setVisibility(INVISIBLE);
		}
	}



	/**
	 * Fills the shared name-to-Method maps and then registers the script metadata for control id
	 * 10. A getMethod failure is caught and printed, leaving the maps filled only up to the
	 * failing entry.
	 */
	public static void createFunctionMap(ScriptObject scrObj) {
		try {

			setterMethods.put("name", CtlFormTab.class.getMethod("setCtlName", String.class));
			setterMethods.put("left", CtlFormTab.class.getMethod("setLeftPos", String.class));
			setterMethods.put("top", CtlFormTab.class.getMethod("setTopPos", String.class));
			setterMethods.put("width", CtlFormTab.class.getMethod("setWidthVal", String.class));
			setterMethods.put("height", CtlFormTab.class.getMethod("setHeightVal", String.class));
			setterMethods.put("visible", CtlFormTab.class.getMethod("setVisible", String.class));
			setterMethods.put("ly_vert", CtlFormTab.class.getMethod("setLayoutVert", String.class));
			setterMethods.put("ly_horz", CtlFormTab.class.getMethod("setLayoutHorz", String.class));
			setterMethods.put("enable", CtlFormTab.class.getMethod("setEnable", String.class));
			setterMethods.put("fontsize", CtlFormTab.class.getMethod("setFontSize", String.class));
			setterMethods.put("fontbold", CtlFormTab.class.getMethod("setFontBold", String.class));
			setterMethods.put("currenttab", CtlFormTab.class.getMethod("setCurrentTab", String.class));
			setterMethods.put("tabcount", CtlFormTab.class.getMethod("setTabCount", String.class));
			setterMethods.put("tabwidthtype", CtlFormTab.class.getMethod("setTabWidthType", String.class));
			setterMethods.put("tabheadwidth", CtlFormTab.class.getMethod("setTabHeadWidth", String.class));
			setterMethods.put("tabheadheight", CtlFormTab.class.getMethod("setTabHeadHeight", String.class));
			setterMethods.put("usepg", CtlFormTab.class.getMethod("setPageScroll", String.class));
			setterMethods.put("pgbarheight", CtlFormTab.class.getMethod("setPageBarHeight", String.class));
			setterMethods.put("deletepage", CtlFormTab.class.getMethod("deletePage", String.class));
			setterMethods.put("showpage", CtlFormTab.class.getMethod("showPage", String.class));
			setterMethods.put("hidepage", CtlFormTab.class.getMethod("hidePage", String.class));
			setterMethods.put("useenv", CtlFormTab.class.getMethod("setUseConfig", String.class));
			setterMethods.put("currenttabid", CtlFormTab.class.getMethod("setCurrentTabId", String.class));
			setterMethods.put("currenttabpageid", CtlFormTab.class.getMethod("setCurrentTabPageID", String.class));
			setterMethods.put("resize", CtlFormTab.class.getMethod("setAutoResize", String.class));

			setterMethods.put("useimagefile", CtlFormTab.class.getMethod("setUseImageFile", String.class));


			getterMethods.put("name", CtlFormTab.class.getMethod("getCtlName"));
			getterMethods.put("left", CtlFormTab.class.getMethod("getLeftPos_unCal"));
			getterMethods.put("top", CtlFormTab.class.getMethod("getTopPos_unCal"));
			getterMethods.put("width", CtlFormTab.class.getMethod("getWidthVal_unCal"));
			getterMethods.put("height", CtlFormTab.class.getMethod("getHeightVal_unCal"));
			getterMethods.put("visible", CtlFormTab.class.getMethod("isVisible"));
			getterMethods.put("enable", CtlFormTab.class.getMethod("isEnable"));
			getterMethods.put("tabcount", CtlFormTab.class.getMethod("getTabCount"));
			getterMethods.put("currenttab", CtlFormTab.class.getMethod("getCurrentTab"));
			getterMethods.put("currenttabpageid", CtlFormTab.class.getMethod("getCurrentTabPageID"));
			getterMethods.put("tabwidthtype", CtlFormTab.class.getMethod("getTabWidthType"));
			getterMethods.put("tabheadwidth", CtlFormTab.class.getMethod("getTabHeadWidth"));
			getterMethods.put("tabheadheight", CtlFormTab.class.getMethod("getTabHeadHeight"));
			getterMethods.put("fontsize", CtlFormTab.class.getMethod("getFontSize"));

			// The page class registers its own maps and metadata before the FORMTAB block is
			// opened.
			CtlFormTabPage.createFunctionMap(scrObj);

			scrObj.beginRegMetaExtObject(10, "FORMTAB",
					setterMethods.size() + getterMethods.size() + 4);

			// Each registration names a property, this class, a getter name, a setter name and
			// type codes. Entries with a null getter can only be written from script.
			scrObj.addRegMetaExtObject(10, "name", CtlFormTab.class, "getCtlName", "setCtlName", "S", "S",
					true);

			scrObj.addRegMetaExtObject(10, "left", CtlFormTab.class, "getLeftPos_unCal", "setLeftPos", "I", "S",
					true);

			scrObj.addRegMetaExtObject(10, "top", CtlFormTab.class, "getTopPos_unCal", "setTopPos", "I", "S",
					true);

			scrObj.addRegMetaExtObject(10, "width", CtlFormTab.class, "getWidthVal_unCal", "setWidthVal", "I",
					"S", true);

			scrObj.addRegMetaExtObject(10, "height", CtlFormTab.class, "getHeightVal_unCal", "setHeightVal", "I",
					"S", true);

			scrObj.addRegMetaExtObject(10, "visible", CtlFormTab.class, "isVisible", "setVisible", "B", "S",
					true);

			scrObj.addRegMetaExtObject(10, "ly_vert", CtlFormTab.class, null, "setLayoutVert", "V", "S",
					true);

			scrObj.addRegMetaExtObject(10, "ly_horz", CtlFormTab.class, null, "setLayoutHorz", "V", "S",
					true);

			scrObj.addRegMetaExtObject(10, "enable", CtlFormTab.class, "isEnable", "setEnable", "B", "S",
					true);

			scrObj.addRegMetaExtObject(10, "fontsize", CtlFormTab.class, "getFontSize", "setFontSize", "I", "S",
					true);

			scrObj.addRegMetaExtObject(10, "currenttab", CtlFormTab.class, "getCurrentTab", "setCurrentTab", "S",
					"S", true);
			scrObj.addRegMetaExtObject(10, "tabcount", CtlFormTab.class, "getTabCount", "setTabCount", "I", "S",
					true);
			scrObj.addRegMetaExtObject(10, "tabwidthtype", CtlFormTab.class, "getTabWidthType", "setTabWidthType", "I", "S",
					true);
			scrObj.addRegMetaExtObject(10, "tabheadwidth", CtlFormTab.class, "getTabHeadWidth", "setTabHeadWidth", "I", "S",
					true);
			scrObj.addRegMetaExtObject(10, "tabheadheight", CtlFormTab.class, "getTabHeadHeight", "setTabHeadHeight", "I", "S",
					true);

			scrObj.addRegMetaExtObject(10, "usepg", CtlFormTab.class, null, "setPageScroll", "V", "S",
					true);

			scrObj.addRegMetaExtObject(10, "pgbarheight", CtlFormTab.class, null, "setPageBarHeight", "V", "S",
					true);


			scrObj.addRegMetaExtObject(10, "deletepage", CtlFormTab.class, null, "deletePage", "V", "S",
					true);
			scrObj.addRegMetaExtObject(10, "showpage", CtlFormTab.class, null, "showPage", "V", "S",
					true);
			scrObj.addRegMetaExtObject(10, "hidepage", CtlFormTab.class, null, "hidePage", "V", "S",
					true);

			scrObj.addRegMetaExtObject(10, "useenv", CtlFormTab.class, null, "setUseConfig", "V", "S",
					true);


			scrObj.addRegMetaExtObject(10, "currenttabid", CtlFormTab.class, null, "setCurrentTabId", "V", "S",
					true);

			scrObj.addRegMetaExtObject(10, "currenttabpageid", CtlFormTab.class, "getCurrentTabPageID", "setCurrentTabPageID", "S",
					"S", true);


			// "usestatesave" is registered only with the script metadata and not in setterMethods,
			// so setProperty and XML attributes with that name reach no setter.
			scrObj.addRegMetaExtObject(10, "usestatesave", CtlFormTab.class, null, "setUseStateSave", "V", "S",
					true);

			scrObj.addRegMetaExtObject(10, "useimagefile", CtlFormTab.class, null, "setUseImageFile", "V", "S",
					true);

			// These entries give no getter or setter, so the names themselves refer to the public
			// methods of the same name further down this class.
			scrObj.addRegMetaExtObject(10, "setTabPageCaption", CtlFormTab.class, null, null, "V", "SS", false);
			scrObj.addRegMetaExtObject(10, "getTabPageCaption", CtlFormTab.class, null, null, "S", "S", false);
			scrObj.addRegMetaExtObject(10, "setEnableTabPage", CtlFormTab.class, null, null, "V", "SB", false);
			scrObj.addRegMetaExtObject(10, "setLinkFile", CtlFormTab.class, null, null, "V", "SS", false);
			scrObj.addRegMetaExtObject(10, "setTabHeaderType", CtlFormTab.class, null, null, "V", "S", false);

			scrObj.addRegMetaExtObject(10, "setStopChangeTab", CtlFormTab.class, null, null, "V", "B", false);

			scrObj.endRegMetaExtObject(10);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Destroys the header and every page, and drops all references, including m_pages. After this,
	 * any method that touches pages or managers fails, so destroyBefore has to run first because
	 * it reads m_formManager.
	 */
	public void destroy() {

		m_Layout = null;
		m_ctlName = null;
		m_tag = null;
		m_currentPage = null;
		m_rootLayout = null;

		if (m_tabHeader != null) {
			m_tabHeader.destroy();
			m_tabHeader = null;
		}

		if (m_pages != null) {
			for (CtlFormTabPage page : m_pages) {
				page.destroy();
			}

			m_pages.clear();
			m_pages = null;
		}

		m_formManager = null;
		m_ctlManager = null;
		m_params = null;
		pageFrame = null;
		m_pager = null;
		m_pagerAdapter = null;
		m_pageStateViewer = null;
		m_onChangedTabListener = null;
	}

	/**
	 * Saves the index as text, for example "2", under the domain key that initAfterCreate later
	 * reads.
	 */
	public void destroyBefore() {
		if(useStateSave) {
			m_formManager.getOnlyParentFormManager().setCtlProperty(m_formManager.getDomain(), String.valueOf(m_nCurrentTab));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// In paging mode this stops ancestors from taking over the touch stream, so horizontal
		// swipes keep reaching the ViewPager.
		if (m_PageScroll) {
			requestDisallowInterceptTouchEvent(true);
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Matches the page control name without regard to case, and the first match wins. Returns null
	 * when nothing matches.
	 */
	public CtlFormTabPage findTabPage(String pageName) {
		final int count = m_pages.size();
		int i = 0;
		CtlFormTabPage page;
		for (i = 0; i < count; i++) {
			page = m_pages.get(i);
			if (page.getCtlName().equalsIgnoreCase(pageName)) {
				return page;
			}
		}

		return null;
	}




	@Override
	public String getCaption() {

		return null;
	}

	@Override
	public int getControlID() {

		// The same id 10 is used for every metadata registration in createFunctionMap.
		return 10;
	}

	@Override
	public String getControlType() {
		return S1(2107);
	}

	@Override
	public String getCtlName() {
		return m_ctlName;
	}

	/**
	 * Returns the page view itself, not its header button. List.get throws when the index is -1 or
	 * there are no pages.
	 */
	public View getCurrentHeader() {
		return m_pages.get(m_nCurrentTab);
	}

	@Override
	public String getCurrentTab() {
		return String.valueOf(m_nCurrentTab);

	}

	/**
	 * List.get throws here in the same cases, when there are no pages or the index is -1 after
	 * changeListTabPage.
	 */
	public String getCurrentTabPageID() {
		return m_pages.get(m_nCurrentTab).getCtlName();
	}

	public String getDisplayCaption() {
		return null;
	}

	@Override
	public boolean getFontBold() {
		return m_bFontBold;
	}

	@Override
	public int getFontSize() {
		return m_nFontSize;
	}

	@Override
	public int getHeightVal() {
		return m_Layout.getPos(3);
	}

	public float getHeightVal_uc() {
		// The _uc variants return the stored position before resizing as a float, and the _unCal
		// ones truncate it to int for the script getters.
		return m_Layout.getPosUnCal(3);

	}

	public int getHeightVal_unCal() {
		return (int) getHeightVal_uc();
	}

	@Override
	public int getItemPosition(Object object) {
		int size = m_pages.size();
		for (int i = 0; i < size; i++) {
			if (object == m_pages.get(i))
				return i;
		}

		return -1;
	}

	@Override
	public int getLeftPos() {
		return m_Layout.getPos(0);
	}

	public float getLeftPos_uc() {
		return m_Layout.getPosUnCal(0);
	}

	public int getLeftPos_unCal() {
		return (int) getLeftPos_uc();
	}

	@Override
	public View getPage(int index) {
		// loadTabPage also makes this page m_currentPage and, in frame mode, reattaches the frame,
		// so fetching a page has side effects beyond the return value.
		loadTabPage(index);

		return m_pages.get(index);
	}

	@Override
	public int getPageCount() {

		return m_pages.size();
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		// The params object is created once with the current width and height and then reused.
		// Only the margins are refreshed on each call.
		if (m_params == null)
			m_params = new FixedLayout.LayoutParams(m_Layout.getPos(2), m_Layout.getPos(3));
		m_params.setMargins(m_Layout.getPos(0), m_Layout.getPos(1), 0, 0);

		return m_params;
	}

	@Override
	public String getProperty(String strPropertyName) {
		// An unknown name gives a null Method, and the NullPointerException is caught in
		// invokeGetter, so the result is an empty string.
		return invokeGetter(strPropertyName);
	}

	@Override
	public int getTabCount() {
		return m_nTabCount;
	}

	@Override
	public int getTabHeadHeight() {
		// Returns pixels, while setTabHeadHeight takes design units, so writing 30 and reading
		// back gives the value calcResize produced, not 30.
		return m_tabHeadHeightPx;
	}

	@Override
	public int getTabHeadWidth() {
		return m_tabHeadWidthPx;
	}

	public String getTabPageCaption(String pageid)	{
		final int count = m_pages.size();
		int i = 0;
		CtlFormTabPage page;
		for (i = 0; i < count; i++) {
			page = m_pages.get(i);
			if (page.getCtlName().equalsIgnoreCase(pageid)) {
				// The caption comes from the header button at the page's index. Returns an empty
				// string when no page name matches.
				return m_tabHeader.getCaption(i);
			}
		}
		return "";
	}

	/**
	 * Matches the caption, not the control name, and skips null entries. changeListTabPage uses
	 * this to reorder pages.
	 */
	public CtlFormTabPage getTabPage_Caption(String pagecaption) {
		for (int i = 0; i < m_pages.size(); i++) {

			CtlFormTabPage page = m_pages.get(i);
			if (page == null)
				continue;

			if (page.getCaption().equalsIgnoreCase(pagecaption)) {
				return page;
			}
		}


		return null;
	}

	@Override
	public int getTabWidthType() {
		return m_tabWidthType;
	}

	@Override
	public int getTopPos() {

		return m_Layout.getPos(1);
	}

	public float getTopPos_uc() {
		return m_Layout.getPosUnCal(1);
	}

	public int getTopPos_unCal() {
		return (int) getTopPos_uc();
	}

	public String getUseConfig() {
		return m_tabHeader.isUseConfig() ? S1(2108) : S1(2109);
	}

	public View getView() {
		return this;
	}

	@Override
	public int getWidthVal() {
		return m_Layout.getPos(2);
	}

	public float getWidthVal_uc() {
		return m_Layout.getPosUnCal(2);
	}

	public int getWidthVal_unCal() {
		return (int) getWidthVal_uc();
	}

	/**
	 * The page stays in m_pages, so indices do not shift. Its form is unloaded and its button
	 * hidden, and showPage restores only the button.
	 */
	public void hidePage(String pageid) {
		final int count = m_pages.size();
		int i = 0;
		CtlFormTabPage page;
		for (i = 0; i < count; i++) {
			page = m_pages.get(i);
			if (page.getCtlName().equalsIgnoreCase(pageid)) {
				page.unloadForm();
				m_tabHeader.setVisibleTabButton(false, i);
				m_tabHeader.adjustTabWidth();

				break;
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initAfterCreate() {

		// The saved index is read from the parent form manager under this form's domain, the same
		// key destroyBefore writes.
		if(useStateSave) {
			String idx = m_formManager.getOnlyParentFormManager().getCtlProperty(
					m_formManager.getDomain());

			if(!"".equals(idx) && idx != null) {
				// m_bInit is still false here, so changeTab only moves the header selection and
				// stores the index. parseInt throws if the saved value is not numeric.
				changeTab(Integer.parseInt(idx));
				m_nCurrentTab = Integer.parseInt(idx);
			}
		}

		// Runs after the restore so the restored index picks the first page to load.
		initTapPage();
		loadTabPage(m_nCurrentTab);

		// Keeps m_pendingPage equal to the current tab, so onFinishPageUpdate sees no mismatch and
		// does not move the pager again.
		m_pendingPage = m_nCurrentTab;
		if(m_pager != null) {
			m_pager.setCurrentItem(m_nCurrentTab);
			if(m_pageStateViewer != null)
				m_pageStateViewer.setCurrentPage(m_nCurrentTab);
		}

		// From now on setCurrentTab(int) calls the change listener and changeTab performs the full
		// switch.
		m_bInit = true;
	}

	public void initDone() {
		if (m_currentPage != null)
			m_currentPage.initDone();
	}

	public void initProperty(String strPropertyName, String propValue) {

		if (strPropertyName != null) {
			invokeSetter(strPropertyName, propValue);
		}

	}

	/**
	 * An index beyond the page list leaves m_currentPage as it was.
	 */
	public void initTapPage() {
		if (m_pages.size() == 0)
			return;

		if (m_nCurrentTab < m_pages.size())
			m_currentPage = m_pages.get(m_nCurrentTab);
	}

	/**
	 * Attributes are applied first, so tabcount, usepg, pgbarheight and tabheadheight are known
	 * before pages and containers are built.
	 */
	public boolean initWithXMLAttribute(TBXML xml, TBXMLElement pElement) {
		TBXMLAttribute attribute = pElement.firstAttribute;

		while (attribute != null) {
			String strName = xml.attributeName(attribute);
			String strValue = xml.attributeValue(attribute);
			initProperty(strName, strValue);

			attribute = attribute.next;
		}

		TBXMLElement pTabPageElement = pElement.firstChild;
		int nTabCount = 0;
		m_tabHeader.initTabHeaderInfo();
		// Slots are filled in the order of the children that have a caption. Slots never reached
		// stay null and are passed to the header as they are.
		String[] headLists = new String[m_nTabCount]; // 헤더탭의 텍스트 저장

		while (pTabPageElement != null) {

			String headerText = xml.valueOfAttributeForElement(S1(2110), pTabPageElement);

			// 속성값이 있는 element만 tab page로 추가한다.
			if (headerText != null && headerText.length() >= 1) {

				headLists[nTabCount] = headerText;
				// A child with no header type attribute gets a default value, so every page adds
				// exactly one header type.
				String headerType = xml.valueOfAttributeForElement(S1(2111), pTabPageElement);
				if (headerType == null)
					headerType = S1(2112);
				m_tabHeader.addHeaderType(headerType);
				CtlFormTabPage tabPage = new CtlFormTabPage(getContext(), m_formManager, m_ctlManager, this);
				tabPage.initWithXMLAttribute(xml, pTabPageElement);
				m_pages.add(tabPage);
				nTabCount++;
			}
			else if ( m_nTabCount < nTabCount) {  // 선언된 tab count 보다 format 검사결과 탭갯수가 더 많은 경우
				break;
			}

			pTabPageElement = pTabPageElement.nextSibling;

		}
		m_tabHeader.setTabHeader(headLists);
		m_tabHeader.adjustTabWidth();

		// Positions 2 and 3 of the layout are the resized width and height.
		final int parentWidth = m_Layout.getPos(2);
		final int parentHeight = m_Layout.getPos(3);

		if(m_PageScroll) {
			m_pager = new ViewPager(m_formManager.getActivity());
			m_pagerAdapter = new CtlPagerAdapter(this);

			m_pager.setAdapter(m_pagerAdapter);
			m_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					pageScrolled = true;
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageSelected(int position) {
					// Mirrors the listener: requests are cleared and the close event is sent for
					// the page that is still current, and only then is the new position loaded.
					if (m_nCurrentTab != position) {
						clearCurrentRequest();
						callCloseFormEvent(m_nCurrentTab);
						loadTabPage(position);

						pageScrolled = true;

						// When deferring is on, the header and index stay as they are and the
						// position is only recorded. onFinishPageUpdate then moves the pager back
						// to m_nCurrentTab.
						if (!m_deferPageSelect) {
							// ChangeSelect takes the old index first, so it runs before
							// m_nCurrentTab is overwritten.
							m_tabHeader.ChangeSelect(m_nCurrentTab, position);
							m_nCurrentTab = position;

							if(m_pageStateViewer != null)
								m_pageStateViewer.setCurrentPage(m_nCurrentTab);

							if (m_formManager != null) {
								String op = S1(2098) + position + S1(2099);
								m_formManager.fireEvent(m_ctlManager.getFullEventCtlName(m_ctlName), S1(2100), S1(2101), op);
							}
						} else {
							m_pendingPage = position;
						}
					}
				}
			});

			// For example, with a height of 400, a 30 px header and a 20 px page bar, the pager is
			// 350 tall at top margin 30, and the bar sits at top 380.
			LayoutParams lp = new LayoutParams(parentWidth, parentHeight - m_tabHeadHeightPx - m_PageBarHeight);
			lp.topMargin = m_tabHeadHeightPx;
			addView(m_pager, lp);

			// The page bar is created only for a positive height, which matches the check in
			// recalcLayout before it touches m_pageStateViewer.
			if(m_PageBarHeight > 0) {
				m_pageStateViewer = new PageStateViewer(m_formManager.getActivity());
				m_pageStateViewer.setPageCount(m_nTabCount);
				m_pageStateViewer.setCurrentPage(m_nCurrentTab);

				lp = new LayoutParams(parentWidth, m_PageBarHeight);
				lp.topMargin = parentHeight - m_PageBarHeight;
				addView(m_pageStateViewer, lp);
			}
		}
		else {
			// The frame fills the height left below the header; with 400 and a 30 px header it is
			// 370 tall at top margin 30.
			pageFrame = new FrameLayout(m_formManager.getActivity());
			LayoutParams lp = new LayoutParams( parentWidth, parentHeight -	m_tabHeadHeightPx);
			lp.topMargin = m_tabHeadHeightPx;
			addView(pageFrame, lp);
		}

		// The header goes in after the content area and only when its pixel height is not zero.
		addTabHeader();

		return true;
	}

	/**
	 * All registered setters take one String. A missing name is ignored, and exceptions from the
	 * setter, such as parse errors wrapped by Method.invoke, are logged and swallowed.
	 */
	private void invokeSetter(String nm, Object... params) {
		try {
			if (setterMethods.containsKey(nm)) {
				setterMethods.get(nm).invoke(this, params);
			}
		}
		catch (Exception e) {
			TRACE.e(1, S1(2102), nm);
			e.printStackTrace();
		}
	}

	private String invokeGetter(String nm) {
		String ret = "";

		try {
			// toString turns int and boolean results into text, for example isEnable gives "true".
			ret = getterMethods.get(nm).invoke(this).toString();
		}
		catch (Exception e) {
			TRACE.e(1, S1(2103), nm);
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public boolean isEnable() {
		return m_bEnable;
	}

	@Override
	public boolean isVisible() {
		return m_Layout.isVisible();
	}

	// tab 이 visible 한 상태인지를 확인한다
	public boolean isVisibleTab(int index) {
		return m_tabHeader.isVisibleTabButton(index);
	}

	public void loadTabPage(int index) {

		// An out-of-range index keeps the previous m_currentPage, which is then loaded again.
		if ((m_pages.size() != 0) && (index < m_pages.size()))
			m_currentPage = m_pages.get(index);

		if (m_currentPage != null) {
			m_currentPage.loadPageView();

			// Frame mode shows one page at a time: the frame is emptied, the page is added at the
			// frame's size, and then the page lays itself out to that size. In pager mode only
			// loadPageView runs here.
			if(pageFrame != null) {
				pageFrame.removeAllViews();
				pageFrame.addView(m_currentPage, pageFrame.getLayoutParams().width, pageFrame.getLayoutParams().height);
				m_currentPage.changeLayout(pageFrame.getLayoutParams().width, pageFrame.getLayoutParams().height);
				pageFrame.postInvalidate();
			}
			else if(m_pager != null) {
			}
		}

		postInvalidate();
	}

	public void onChangeParentSize(int parentX, int parentY, int nWidth, int nHeight) {
		// Does nothing unless auto resize was turned on through the "resize" property.
		if( !m_Layout.isAutoResize() ) return;

		m_Layout.setAutoResizeRect(this, m_formManager.getScreenType(), nWidth, nHeight);
		recalcLayout();
	}

	public void onChangeScreenSize(Point originSize, Point changedSize, boolean isTransform) {
		// Stores the original and changed screen sizes and relays out the control. The current
		// page is resized 10 ms later, after the page container's params have been updated.
		if (isTransform) {
			m_Layout.setScreenResizeRect(0, originSize);
			m_Layout.setScreenResizeRect(1, changedSize);

			m_Layout.changeLayout(this, m_formManager.getScreenType());

			postDelayed(new Runnable() {
				@Override
				public void run() {
					ViewGroup.MarginLayoutParams params = (MarginLayoutParams)(pageFrame != null ? pageFrame : m_pager).getLayoutParams();
					CtlFormTabPage tabPage = m_pages.get(m_nCurrentTab);
					if (tabPage != null)
						tabPage.changeLayout(params.width, params.height);
				}
			}, 10);
		}

		// The pixel sizes are recomputed from the stored design units whether or not the screen
		// was transformed, and they are pushed into the header before the relayout.
		m_tabHeadWidthPx = Util.calcResize(m_tabHeadWidthSetting, 1, m_formManager.getScreenType());
		m_tabHeadHeightPx = Util.calcResize(m_tabHeadHeightSetting, 0, m_formManager.getScreenType());
		if(m_tabHeader != null) {
			m_tabHeader.tabHeadWidth = m_tabHeadWidthPx;
			m_tabHeader.tabHeadHeight = m_tabHeadHeightPx;
		}

		recalcLayout();
		if(m_tabHeader != null) {
			m_tabHeader.resetScreenLayout();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public String procMessage(String command, String value, Object extra) {
		// For the single command handled, a page name is tried first and then a numeric index.
		// Neither gives an empty string, and any other command gives null.
		if (command.equalsIgnoreCase(S1(2113))) {
			CtlFormTabPage tabPage = findTabPage(value);

			if (tabPage != null)
				return tabPage.getCaption();
			else if (Util.isDigit(value)) {
				int index = Integer.parseInt(value);

				if (index >= 0 && index < m_pages.size()) {
					return m_pages.get(index).getCaption();
				}
			}

			return "";
		}

		return null;
	}

	/**
	 * Reads this view's own layout params for width and height, so the control must already be
	 * attached with params.
	 */
	public void recalcLayout() {
		m_tabHeadHeightPx = Util.calcResize((float) m_tabHeadHeightSetting, 0, m_formManager.getScreenType());
		if(m_tabHeader != null)
			m_tabHeader.tabHeadHeight = m_tabHeadHeightPx;

		int parentWidth = getLayoutParams().width;
		int parentHeight = getLayoutParams().height;

		// The header is resized only when it has height, matching addTabHeader, which does not add
		// it otherwise.
		if(m_tabHeadHeightPx != 0) {
			LayoutParams tabHeaderLayout = (LayoutParams)m_tabHeader.getLayoutParams();
			tabHeaderLayout.width = parentWidth;
			tabHeaderLayout.height = m_tabHeadHeightPx;

			m_tabHeader.setLayoutParams(tabHeaderLayout);
			m_tabHeader.adjustTabWidth();
		}

		// The pager height leaves room for both the header and the page bar, while the frame below
		// leaves room only for the header.
		if(m_PageScroll) {
			ViewGroup.MarginLayoutParams pageParams = (MarginLayoutParams)m_pager.getLayoutParams();
			pageParams.topMargin = m_tabHeadHeightPx > 0 ? m_tabHeadHeightPx : 0;
			pageParams.width = parentWidth;
			pageParams.height = parentHeight - m_tabHeadHeightPx - m_PageBarHeight;

			m_pager.setLayoutParams(pageParams);

			if(m_PageBarHeight > 0) {
				MarginLayoutParams pageStateParams = (MarginLayoutParams)m_pageStateViewer.getLayoutParams();
				pageStateParams.topMargin = parentHeight - m_PageBarHeight;
				pageStateParams.width = parentWidth;

				m_pageStateViewer.setLayoutParams(pageStateParams);
			}
		}
		else {
			// When the frame's params are this layout's own LayoutParams, the top margin is also
			// reset. For other MarginLayoutParams only the size changes.
			if(pageFrame.getLayoutParams() instanceof LayoutParams) {
				LayoutParams pageParams = (LayoutParams)pageFrame.getLayoutParams();
				pageParams.topMargin = m_tabHeadHeightPx > 0 ? m_tabHeadHeightPx : 0;
				pageParams.width = parentWidth;
				pageParams.height = parentHeight - m_tabHeadHeightPx;

				pageFrame.setLayoutParams(pageParams);
			}
			else {
				ViewGroup.MarginLayoutParams pageParams = (MarginLayoutParams)pageFrame.getLayoutParams();
				pageParams.width = parentWidth;
				pageParams.height = parentHeight - m_tabHeadHeightPx;

				pageFrame.setLayoutParams(pageParams);
			}
		}

		// The current page gets the width and the height minus the header, without subtracting the
		// page bar.
		CtlFormTabPage page = m_pages.get(m_nCurrentTab);
		if(page != null) {
			page.changeLayout(parentWidth, parentHeight - m_tabHeadHeightPx);
		}
	}

	public void reloaded() {
		if (m_currentPage != null)
			m_currentPage.reloaded();

	}

	/**
	 * Only clears each page's child views; the pages stay in the list and keep their indices.
	 */
	public void removeAllPage() {
		for (int i = 0; i < m_pages.size(); i++)
			m_pages.get(i).removeAllViews();
	}

	/**
	 * Unloads the page's form but keeps the page and its button, and ignores an index out of
	 * range.
	 */
	public void removeTabPage(int index) {
		if (m_pages == null)
			return;

		if (index >= 0 && index < m_pages.size())
			m_pages.get(index).unloadForm();
	}

	public void setAutoResize(String propValue) {

		m_Layout.setResizeProps(propValue);
	}

	@Override
	public void setCaption(String value) {
	}

	@Override
	public void setChangeOrientationAfter() {
		// The same image and gravity pass as in the change listener, but driven by m_nCurrentTab,
		// so the current tab's header layout can be restored after an orientation change.
		if(m_tabHeader.getChangeOrentationIndex() != null && m_tabHeader.getChangeOrentationView() != null) {
			String[] index = m_tabHeader.getChangeOrentationIndex();
			ArrayList<TextView> imageview = m_tabHeader.getChangeOrentationView();

			for(int j = 0; j < imageview.size(); j++) {
				// 우선 모든 image view를 숨기고 헤더를 가운데 정렬함
				imageview.get(j).setVisibility(View.INVISIBLE);
				((CheckedTextView)m_tabHeader.getHeaderLayout().getChildAt(Integer.parseInt(index[j]))).setGravity(Gravity.CENTER);
			}
			// 그 후, 현재 탭에 해당되는 imageView를 visible처리함.
			for (int i = 0; i < index.length; i++) {
				if (m_nCurrentTab == Integer.parseInt(index[i])) {
					imageview.get(i).setVisibility(View.VISIBLE);
					CheckedTextView tv = (CheckedTextView)m_tabHeader.getHeaderLayout().getChildAt(Integer.parseInt(index[i]));
					tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					tv.setPadding(Util.calcResize(15, 1), 0, 0, 0);
				}
			}
		}
	}

	public void setCtlName(String ctlName) {
		m_ctlName = ctlName;
	}

	@Override
	public void setCurrentTab(int index) {
		// Stores the new index before notifying, which lets the listener tell a real change from
		// reselecting the current tab.
		int old = m_nCurrentTab;
		m_nCurrentTab = index;
		if (m_onChangedTabListener != null && m_bInit)
			m_onChangedTabListener.OnChange(old, m_nCurrentTab);
	}

	/**
	 * Goes through changeTab rather than the listener, so no form events fire and m_stopChangeTab
	 * is not checked. A non-numeric value throws, and invokeSetter catches it.
	 */
	public void setCurrentTab(String nPageNumber) {
		if (nPageNumber == null)
			return;
		if (nPageNumber.length() == 0)
			return;

		changeTab(Integer.parseInt(nPageNumber));
	}

	// PageName으로 현재 Tab 설정
	public void setCurrentTabId(String strID) {
		// With a custom header list, changeIndex counts only the shown entries, so the header is
		// selected by visible position while setCurrentTab uses the page index.
		if (strID.equals("")) return;

		TabHeaderEditDialog.TabHeaderItemList headerItemList = m_tabHeader.getHeaderItemList();	// use headerlist
		boolean useCustomHeader = (headerItemList != null) ? true : false;
		int changeIndex = 0; // use headerlist
		// For example, with pages A, B and C where B is hidden, asking for C gives changeIndex 1
		// and setCurrentTab(2). The header list must hold at least as many entries as there are
		// pages.
		for (int i = 0; i < m_pages.size(); i++) {
			if(useCustomHeader) {
				// use headerlist
				if(headerItemList.getList().get(i).m_isShow) {
					if (strID.equals(m_pages.get(i).getCtlName())) {
						m_tabHeader.ChangeSelect(m_nCurrentTab, changeIndex);
						setCurrentTab(i);
						return;
					}
					changeIndex++;
				}
			}
			else {
				// 일반 controller tab header
				if (strID.equals(m_pages.get(i).getCtlName())) {
					// Without a custom list the loop does not stop at the first match, so every
					// page with this name is switched to in turn.
					String tabIndex = Integer.toString(i);
					setCurrentTab(tabIndex);
				}
			}
		}
	}


	// PageName으로 현재 Tab 설정
	public void setCurrentTabPageID(String strID) {
		// Same lookup as setCurrentTabId, including the separate counts for visible header
		// position and page index.
		if (strID.equals("")) return;

		TabHeaderEditDialog.TabHeaderItemList headerItemList = m_tabHeader.getHeaderItemList();	// use headerlist
		boolean useCustomHeader = (headerItemList != null) ? true : false;
		int changeIndex = 0;
		for (int i = 0; i < m_pages.size(); i++) {
			if(useCustomHeader) {
				// use headerlist
				if(headerItemList.getList().get(i).m_isShow) {
					if (strID.equals(m_pages.get(i).getCtlName())) {
						m_tabHeader.ChangeSelect(m_nCurrentTab, changeIndex);
						setCurrentTab(i);
						return;
					}
					changeIndex++;
				}
			}
			else {
				// 일반 controller tab header
				if (strID.equals(m_pages.get(i).getCtlName())) {
					String tabIndex = Integer.toString(i);
					setCurrentTab(tabIndex);
				}
			}
		}
	}

	public void setEnable(String propValue) {

		// Enabled only when propValue equals the comparison string exactly. Any other value,
		// including null, disables the control and its header buttons.
		m_bEnable = S1(2114).equals(propValue);

		setEnabled(m_bEnable);
		if (m_tabHeader != null)
			m_tabHeader.setTabHeaderEnable(m_bEnable);
	}

	// 각 페이지탭의 엑세스를 가능하게하는 처리
	public void setEnableTabPage(String strID, boolean bEnable){
		// Has an effect only with a custom header list, and only on pages whose entries are shown.
		// The first page with the matching name is changed and the method returns.
		if (strID.equals("")) return;

		// 헤더의 탭버튼의 enable 속성 설정을 수행함.
		TabHeaderEditDialog.TabHeaderItemList headerItemList = m_tabHeader.getHeaderItemList();	// use headerlist
		boolean useCustomHeader = (headerItemList != null) ? true : false;

		for (int i = 0; i < m_pages.size(); i++) {
			if(useCustomHeader) {
				// use headerlist
				if(headerItemList.getList().get(i).m_isShow) {
					CtlFormTabPage page = m_pages.get(i);
					if (strID.equals(page.getCtlName())) {
						page.setEnabled(bEnable);
						m_tabHeader.setEnableTabButton(i, bEnable);
						return;
					}
				}
			}
		}
	}


	public void setFontBold(String propValue) {
		m_bFontBold = S1(2115).equals(propValue);

	}

	public void setFontSize(String propValue) {
		// parseInt throws on a non-numeric value, which invokeSetter catches and logs.
		m_nFontSize = Integer.parseInt(propValue);
	}

	/**
	 * Each position setter stores the value and then relayouts for the active screen type, which
	 * runs recalcLayout on the current layout params.
	 */
	public void setHeightVal(String propValue) {
		m_Layout.setPos(3, propValue);

		setLayout(m_formManager.getScreenType());
	}

	public void setHeightVal_uc(String propValue) {
		m_Layout.setPosUnCal(3, propValue);

		setLayout(m_formManager.getScreenType());
	}

	public void setLayout(int screenType) {
		m_Layout.changeLayout(this, screenType);
		recalcLayout();
	}

	public void setLayoutHorz(String propValue) {
		// Screen type 1 is the horizontal layout and 0 the vertical one, the same indexes checked
		// in m_isVisible.
		m_Layout.setLayoutProps(propValue, 1);

		if (!m_Layout.m_isVisible[1] && m_formManager.getScreenType() == 1) {
			setVisibility(INVISIBLE);
		}
	}

	public void setLayoutVert(String propValue) {
		m_Layout.setLayoutProps(propValue, 0);

		if (!m_Layout.m_isVisible[0] && m_formManager.getScreenType() == 0) {
			setVisibility(INVISIBLE);
		}
	}

	public void setLeftPos(String propValue) {
		m_Layout.setPos(0, propValue);
		setLayout(m_formManager.getScreenType());
	}

	public void setLeftPos_uc(String propValue) {
		m_Layout.setPosUnCal(0, propValue);

		setLayout(m_formManager.getScreenType());
	}

	/**
	 * The page index is parsed from seIdx. A bad index or value makes the page lookup throw, and
	 * the exception is printed.
	 */
	public void setLinkFile(String seIdx, String value) {
		try {
			int index = __String.toint(seIdx);
			CtlFormTabPage page = null;

			page = m_pages.get(index);

			if (page != null) {
				page.setLinkFile(value);

				// If the relinked page is the current one it is reloaded in place. Requests are
				// cleared and the close event is sent for that same page before it loads again.
				if (Integer.parseInt(getCurrentTab()) == __String.toint(seIdx)) {

					clearCurrentRequest();
					m_nCurrentTab = __String.toint(seIdx);
					callCloseFormEvent(m_nCurrentTab);
					loadTabPage(__String.toint(seIdx));

					if(m_pager != null) {
						m_pager.setCurrentItem(__String.toint(seIdx));
						if(m_pageStateViewer != null)
							m_pageStateViewer.setCurrentPage(m_nCurrentTab);
					}
					this.invalidate();
				}
			}
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void setOnChangedTabListener(ITabBase.OnChangedTabListener l) {
		m_onChangedTabListener = l;
	}

	public void setPageBarHeight(String propValue) {
		// Resized on axis 0 into pixels. It must be set before initWithXMLAttribute builds the
		// pager, or no page bar is made.
		m_PageBarHeight = Util.calcResize(propValue, 0);

	}


	public void setPageScroll(String propValue) {
		m_PageScroll = S1(2116).equals(propValue);

	}

	@Override
	public void setProperty(String strPropertyName, String propValue) {
		if (strPropertyName != null) {
			invokeSetter(strPropertyName, propValue);
		}
	}

	/**
	 * Checked only in the change listener, so it blocks setCurrentTab(int) and header-driven
	 * changes but not changeTab or pager swipes.
	 */
	public void setStopChangeTab(boolean bstop) {
		m_stopChangeTab = bstop;
	}
	boolean m_stopChangeTab = false;

	public void setTabCount(String propValue) {
		m_nTabCount = Integer.parseInt(propValue);

	}

	public void setTabHeadHeight(String propValue) {
		// Stores the design value for later rescaling and the pixel value for layout. The header's
		// height field is updated at the next recalcLayout.
		m_tabHeadHeightSetting = Integer.parseInt(propValue);
		m_tabHeadHeightPx = Util.calcResize(propValue, 0, m_formManager.getScreenType());
	}

	public void setTabHeadWidth(String propValue) {
		m_tabHeadWidthSetting = Integer.parseInt(propValue);
		// Unlike the height setter, the width is pushed into the header at once.
		m_tabHeadWidthPx = Util.calcResize(propValue, 1, m_formManager.getScreenType());

		if(m_tabHeader != null)
			m_tabHeader.tabHeadWidth = m_tabHeadWidthPx;

	}

	public void setTabHeaderType(String propValue) {
		m_tabHeader.setTabHeaderType(propValue);
	}


	public void setTabPageCaption(String pageid, String caption)
	{
		final int count = m_pages.size();
		int i = 0;
		CtlFormTabPage page;
		for (i = 0; i < count; i++) {
			page = m_pages.get(i);
			if (page.getCtlName().equalsIgnoreCase(pageid)) {
				m_tabHeader.setCaption(i, caption);
				return;
			}
		}
	}

	public void setTabWidthType(String propValue) {
		// Byte.parseByte accepts only -128 to 127 and throws on anything else.
		m_tabWidthType = Byte.parseByte(propValue);
	}

	public void setTopPos(String propValue) {
		m_Layout.setPos(1, propValue);
		setLayout(m_formManager.getScreenType());
	}

	public void setTopPos_uc(String propValue) {
		m_Layout.setPosUnCal(1, propValue);

		setLayout(m_formManager.getScreenType());
	}

	public void setUseConfig(String propValue) {

		m_tabHeader.setUseConfig(S1(2117).equals(propValue));
	}

	public void setUseImageFile(String propValue) {

		m_tabHeader.setUseImageFile(propValue);
	}

	public void setUseStateSave(String propValue) {
		useStateSave = S1(2118).equals(propValue);
	}

	/**
	 * Replaces every page with ones built from strings of the form name, separator, caption,
	 * separator, header type. The link file of each page is its name.
	 */
	public void setUserFormScreen(String[] formInfo) {

		// If no frame exists yet, one is created below the header, and the header is attached
		// first if it has no parent.
		if(pageFrame == null) {
			if (m_tabHeader.getParent() == null) addTabHeader();

			pageFrame = new FrameLayout(m_formManager.getActivity());

			final int parentWidth = m_Layout.getPos(2);
			final int parentHeight = m_Layout.getPos(3);

			LayoutParams lp = new LayoutParams(
					parentWidth,
					parentHeight - m_tabHeadHeightPx);
			lp.topMargin = m_tabHeadHeightPx;
			addView(pageFrame, lp);
		}

		int formInfoCount = formInfo.length;

		if (m_currentPage != null)
			m_currentPage.unloadForm();
		m_currentPage = null;

		pageFrame.removeAllViews();
		// Old pages are dropped from the list after only the current one has been unloaded.
		m_pages.clear();
		m_tabHeader.deleteAll();

		m_nTabCount = formInfoCount;
		String[] headLists = new String[m_nTabCount]; // 헤더탭의 텍스트 저장
		m_tabHeader.initTabHeaderInfo();
		for(int i = 0; i < formInfo.length; i++) {
			String[] fdInfo = formInfo[i].split(S1(2119));
			// Entries with fewer than three fields are skipped, but m_nTabCount still counts them
			// and their caption slot stays null. For example, one good entry and one bad entry
			// give a tab count of 2 but one page.
			if(fdInfo.length < 3) continue;

			String caption = fdInfo[1];
			String headerType = fdInfo[2];

			// The caption goes in slot i, so the captions line up with the input entries, not with
			// the pages added.
			headLists[i] = caption;
			m_tabHeader.addHeaderType(headerType);

			CtlFormTabPage tabPage = new CtlFormTabPage(getContext(), m_formManager, m_ctlManager, this);
			tabPage.setCtlName(fdInfo[0]);
			tabPage.setLinkFile(fdInfo[0]);
			m_pages.add(tabPage);
		}
		m_tabHeader.setTabHeader(headLists);
		m_tabHeader.adjustTabWidth();
	}

	@Override
	public void setVisible(String propValue) {
		m_Layout.setVisible(propValue);
		m_Layout.changeVisible(this, m_formManager.getScreenType());
	}

	public void setWidthVal(String propValue) {
		m_Layout.setPos(2, propValue);

		setLayout(m_formManager.getScreenType());
	}

	public void setWidthVal_uc(String propValue) {
		m_Layout.setPosUnCal(2, propValue);

		setLayout(m_formManager.getScreenType());
	}

	/**
	 * Makes the button visible again and refits the tab widths. The page's form is reloaded only
	 * when the page is selected.
	 */
	public void showPage(String pageid) {
		final int count = m_pages.size();
		int i = 0;
		CtlFormTabPage page;
		for (i = 0; i < count; i++) {
			page = m_pages.get(i);
			if (page.getCtlName().equalsIgnoreCase(pageid)) {

				m_tabHeader.setVisibleTabButton(true, i);
				m_tabHeader.adjustTabWidth();

				break;
			}
		}
	}

	/**
	 * Always reports false; no input or output data is handled here.
	 */
	public boolean updateInputData(UpdateDataInfo info) {
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo info) {
		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo info) {

	}

	/**
	 * Reselecting the same index does nothing. The header selection always moves, but loading,
	 * closing and pager sync happen only after init, and the listener itself is never called here.
	 */
	public void changeTab(int index) {

		int ncurrent = m_nCurrentTab;
		if (index == ncurrent)
			return;

		TRACE.e(S1(2105), S1(2106) + index);
		// Before init, only the header selection and the stored index change.
		m_tabHeader.ChangeSelect(ncurrent, index);

		// Requests are cleared before the index changes, so they are cleared for the page being
		// left.
		if (m_onChangedTabListener != null && m_bInit) {
			clearCurrentRequest();

			m_nCurrentTab = index;
			callCloseFormEvent(ncurrent);
			loadTabPage(index);

			if(m_pager != null) {
				m_pager.setCurrentItem(index);
				if(m_pageStateViewer != null)
					m_pageStateViewer.setCurrentPage(m_nCurrentTab);
				m_pager.invalidate();
			}
			else
				delayRemoveTabPage(ncurrent);
		}
		else {
			m_nCurrentTab = index;
		}
	}

	public boolean checkHorzScrollClick(int x, int y) {
		return false;
	}

	/**
	 * An oldTab outside the page list is ignored.
	 */
	public void delayRemoveTabPage(int oldTab) {
		// Frame mode uses this to unload the page being left after a delay.
		if (oldTab < 0 || oldTab >= m_pages.size())
			return;
		m_pages.get(oldTab).delayUnloadForm();
	}

	/**
	 * Removes the page and its header button and keeps the current index on a valid page. The
	 * removed page is not destroyed here.
	 */
	public void deletePage(int index) {
		final int count = m_pages.size();
		if (index >= 0 && index < count) {
			m_nTabCount--;
			m_pages.remove(index);
			m_tabHeader.deleteHeader(index);
			m_tabHeader.adjustTabWidth();

			// For example, with 3 pages: deleting the current page 2 moves to 0, deleting the
			// current page 1 shows the former page 2 at index 1, and deleting page 0 while on page
			// 2 moves the index to 1.
			if (m_nCurrentTab == index && m_nTabCount > 0) {
				m_nCurrentTab = index == (count-1) ? 0 : index;
				m_tabHeader.ChangeSelect(-1,m_nCurrentTab);

				loadTabPage(m_nCurrentTab);
			}
			else if (m_nCurrentTab > index) m_nCurrentTab--;

			if(m_pagerAdapter != null)
				m_pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Matches the page control name without regard to case, despite the parameter name, and
	 * deletes only the first match.
	 */
	public void deletePage(String caption) {
		final int count = m_pages.size();
		int i = 0;
		CtlFormTabPage page;
		for (i = 0; i < count; i++) {
			page = m_pages.get(i);
			if (page.getCtlName().equalsIgnoreCase(caption)) {
				deletePage(i);
				break;
			}
		}
	}

	public void addTabHeader() {
		// The header spans the control's resized width.
		int width = m_Layout.getPos(2);

		if (m_tabHeadHeightPx != 0)
			addView(m_tabHeader, width, m_tabHeadHeightPx);
	}

	// 캡션 목록 순서대로 탭의 페이지 목록을 재구성
	@Override
	public void changeListTabPage(String[] pageArr) {

		// Pages follow the given caption order. Captions with no page are dropped, and pages not
		// listed leave the list.
		List<CtlFormTabPage> tempPageList = new ArrayList<CtlFormTabPage>();
		for(int i=0; i<pageArr.length; i++) {
			CtlFormTabPage tabPage = getTabPage_Caption(pageArr[i]);
			if(tabPage!=null) {
				tempPageList.add(tabPage);
			}
		}
		m_pages.clear();
		m_pages = tempPageList;
		// No tab is current afterwards. The range checks in clearCurrentRequest and
		// callCloseFormEvent then skip their work until a tab is chosen.
		m_nCurrentTab = -1;
	}

	@Override
	public void changeLayoutMode(int screenType) {
		// Relays out this control first and then passes the screen type on to every page.
		setLayout(screenType);
		for (CtlFormTabPage page : m_pages) {
			page.changeLayoutMode(screenType);
		}
	}

	public void callCloseFormEvent(int oldTab) {
		// Out-of-range indices, including -1, are ignored.
		if (oldTab < 0 || oldTab >= m_pages.size())
			return;

		m_pages.get(oldTab).callCloseFormEvent();
	}

	public void clearCurrentRequest() {
		// Uses the current index, so callers clear requests before they change m_nCurrentTab.
		if (m_nCurrentTab < 0 || m_nCurrentTab >= m_pages.size())
			return;

		m_pages.get(m_nCurrentTab).clearAllRequest();
	}


	public void addUserPage(String pageInfoStr) {

		// With no frame yet, a full rebuild from this single entry is done instead of an append.
		if(pageFrame == null) {
			setUserFormScreen(new String[] {pageInfoStr});
			return;
		}

		// Needs at least name, caption and header type. Shorter strings are ignored without
		// changing the tab count.
		String[] formInfo = pageInfoStr.split(S1(2104));
		if(formInfo.length < 3) return;

		// The new page is appended, and its header button is added at the last index so the list
		// and the header stay aligned.
		m_nTabCount++;

		String caption = formInfo[1];
		String headerType = formInfo[2];

		CtlFormTabPage tabPage = new CtlFormTabPage(getContext(), m_formManager, m_ctlManager, this);
		tabPage.setCtlName(formInfo[0]);
		tabPage.setLinkFile(formInfo[0]);
		m_pages.add(tabPage);

		m_tabHeader.addHeaderType(headerType);
		m_tabHeader.addTabView(caption, m_pages.size()-1);
		m_tabHeader.adjustTabWidth();
	}

	/**
	 * Set to the current tab in initAfterCreate and to the swiped position while page selection is
	 * deferred.
	 */
	int m_pendingPage = -1;

	boolean m_deferPageSelect = false;
	boolean pageScrolled = false;

	@Override
	public void onFinishPageUpdate(View frame) {

		// When deferring, a pending position that differs from the current tab is reset, and the
		// pager is moved back once.
		if (m_deferPageSelect) {
			if (m_pendingPage != m_nCurrentTab)
			{
				m_pendingPage = m_nCurrentTab;
				m_pager.setCurrentItem(m_nCurrentTab);
			}
		}

	}

}
