/*
 * Implements a scriptable container control that keeps its child controls in its own
 * ControlManager and can wrap them in a vertical scroll view, a horizontal one, or both nested.
 * Properties arrive as string key/value pairs from XML attributes or scripts, and setProperty
 * routes them by reflection through the static functionSetters map; createFunctionMap fills that
 * map and also registers the property names with the script engine under control ID 26.
 * initWithXMLAttribute applies attributes before it builds anything else, so the scroll flags and
 * scroll sizes are known when it creates the child manager, measures the children and assembles
 * the view tree. Later changes to layout mode, parent size or screen size recompute the content
 * extent and reapply layout params along the same tree, and a requested scroll position is applied
 * once after layout.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evsario.corelib.control.common.DrawScrollArrow;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CtlContainer extends FrameLayout implements ICtlBase {
    private final String tagName = const_.S1(1734);
    /**
     * Maps from script property names to reflected setters and getters. They are static, so every
     * instance shares them, and they stay empty until createFunctionMap runs; before that,
     * setProperty does nothing and getProperty returns an empty string.
     */
    static Map<String, Method> functionSetters = new HashMap();
    static Map<String, Method> functionGetters = new HashMap();
    /**
     * Manager for the controls nested in this container. It is null until initWithXMLAttribute
     * creates it, so initAfterCreate, initDone, reloaded, initControlSize and changeLayoutMode
     * must not run before that call.
     */
    public ControlManager m_oContCtrlMgr;
    private FormManager formManager;
    private ControlManager controlManager;
    private boolean centerOnParent = false;
    private String ctlName = "";
    private boolean enabled = true;
    /**
     * Position, size and visibility for each screen type. Position indexes used throughout are 0
     * left, 1 top, 2 width and 3 height; screen type indexes arrays such as m_nWidth and
     * m_isVisible.
     */
    private LAYOUT layout;
    private String bgImageName = "";
    /**
     * LinearLayout that wraps contentLayout whenever at least one scroll view exists, and stays
     * null otherwise. For that reason onChangeScreenSize only touches it inside the scroll
     * branches.
     */
    private LinearLayout scrollInnerLayout = null;
    /**
     * Reused by getParams, so its width and height come from the first call; later calls only
     * refresh its margins.
     */
    private ViewGroup.MarginLayoutParams cachedLayoutParams;

    // 스크롤에 관련
    private int[] scrollWidths = new int[2];
    /**
     * Together with scrollWidths above, holds the minimum scrollable size per screen type: index 0
     * is set by scroll_ly_vert and index 1 by scroll_ly_horz. A value of 0 lets the container's
     * own size win in the Math.max calls.
     */
    private int[] scrollHeights = new int[2];
    /**
     * Right and bottom edge of the furthest child, raised in several places to at least the
     * container or scroll size.
     */
    private int contentWidth = 0, contentHeight = 0;
    /**
     * Pending scroll position keyword. setScrollPos sets it, and the next onLayout applies and
     * clears it so a request takes effect once.
     */
    private String scrollPos = null;

    private HorizontalScrollView hScrollView;
    private ScrollView vScrollView;

    /**
     * contentLayout is the parent handed to m_oContCtrlMgr, so every child control is placed in it
     * rather than directly in this view.
     */
    private FixedLayout contentLayout /** major layout */, spareLayout;
    private DrawScrollArrow scrollArrow;

    protected int displayMode = 0;
    protected int alpha = 255;

    /**
     * Set by the show* methods. dispatchDraw only draws arrows when exactly one scroll direction
     * exists and it matches the flag.
     */
    private boolean scrollBarVisible = false;
    private boolean verticalArrowVisible = false;
    private boolean horizontalArrowVisible = false;


    /**
     * Creates only the layout helper and the inner views; scroll views come later from properties,
     * and the child manager from initWithXMLAttribute.
     */
    public CtlContainer(Context context, FormManager formManager, ControlManager controlManager){
        super(context);
        this.formManager = formManager;
        this.controlManager = controlManager;
        layout = new LAYOUT(this.formManager);

        contentLayout = new FixedLayout(context);
        spareLayout = new FixedLayout(context);
        scrollArrow = new DrawScrollArrow(context);
    }


    /**
     * Must run before any instance receives properties. Names registered only with the script
     * engine (the _uc variants, refreshscroll and the show* entries) are reachable from scripts
     * but not through setProperty. If getMethod throws NoSuchMethodException, the catch prints it
     * and every later put and registration step is skipped, leaving the maps partly filled.
     */
    public static void createFunctionMap(ScriptObject aIScript) {
        try {
            functionSetters.put("name", CtlContainer.class.getMethod("setCtlName", String.class));
            functionSetters.put("left", CtlContainer.class.getMethod("setLeftPos", String.class));
            functionSetters.put("top", CtlContainer.class.getMethod("setTopPos", String.class));
            functionSetters.put("width", CtlContainer.class.getMethod("setWidthVal", String.class));
            functionSetters.put("height", CtlContainer.class.getMethod("setHeightVal", String.class));
            functionSetters.put("visible", CtlContainer.class.getMethod("setVisible", String.class));
            functionSetters.put("ly_vert", CtlContainer.class.getMethod("setLayoutVert", String.class));
            functionSetters.put("ly_horz", CtlContainer.class.getMethod("setLayoutHorz", String.class));
            functionSetters.put("bgcolor", CtlContainer.class.getMethod("setBgColor", String.class));
            functionSetters.put("enable", CtlContainer.class.getMethod("setEnable", String.class));
            functionSetters.put("containerimage", CtlContainer.class.getMethod("setBgImage", String.class));
            functionSetters.put("vscroll", CtlContainer.class.getMethod("setVScroll", String.class));
            functionSetters.put("hscroll", CtlContainer.class.getMethod("setHScroll", String.class));
            functionSetters.put("scroll_ly_vert", CtlContainer.class.getMethod("setScrollSizeLayoutVert", String.class));
            functionSetters.put("scroll_ly_horz", CtlContainer.class.getMethod("setScrollSizeLayoutHorz", String.class));
            functionSetters.put("scroll_pos", CtlContainer.class.getMethod("setScrollPos", String.class));
            functionSetters.put("resize", CtlContainer.class.getMethod("setAutoResize", String.class));
            functionSetters.put("center", CtlContainer.class.getMethod("setMakeCenter", String.class));
            functionGetters.put("name", CtlContainer.class.getMethod("getCtlName"));
            functionGetters.put("left", CtlContainer.class.getMethod("getLeftPos_unCal"));
            functionGetters.put("top", CtlContainer.class.getMethod("getTopPos_unCal"));
            functionGetters.put("width", CtlContainer.class.getMethod("getWidthVal_unCal"));
            functionGetters.put("height", CtlContainer.class.getMethod("getHeightVal_unCal"));
            functionGetters.put("visible", CtlContainer.class.getMethod("getVisible"));

            // The size hint works out to 18 setters + 6 getters + 10 = 34.
            aIScript.beginRegMetaExtObject(26, "CONTAINER", functionSetters.size() + functionGetters.size() + 10);
            aIScript.addRegMetaExtObject(26, "name", CtlContainer.class, "getCtlName", "setCtlName", "S", "S", true);
            aIScript.addRegMetaExtObject(26, "left", CtlContainer.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
            aIScript.addRegMetaExtObject(26, "top", CtlContainer.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
            aIScript.addRegMetaExtObject(26, "width", CtlContainer.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
            aIScript.addRegMetaExtObject(26, "height", CtlContainer.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
            aIScript.addRegMetaExtObject(26, "left_uc", CtlContainer.class, "getLeftPos_uc", "setLeftPos_uc", "F", "S", true);
            aIScript.addRegMetaExtObject(26, "top_uc", CtlContainer.class, "getTopPos_uc", "setTopPos_uc", "F", "S", true);
            aIScript.addRegMetaExtObject(26, "width_uc", CtlContainer.class, "getWidthVal_uc", "setWidthVal_uc", "F", "S", true);
            aIScript.addRegMetaExtObject(26, "height_uc", CtlContainer.class, "getHeightVal_uc", "setHeightVal_uc", "F", "S", true);
            aIScript.addRegMetaExtObject(26, "visible", CtlContainer.class, "getVisible", "setVisible", "S", "S", true);
            aIScript.addRegMetaExtObject(26, "ly_vert", CtlContainer.class, (String)null, "setLayoutVert", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "ly_horz", CtlContainer.class, (String)null, "setLayoutHorz", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "bgcolor", CtlContainer.class, (String)null, "setBgColor", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "enable", CtlContainer.class, (String)null, "setEnable", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "containerimage", CtlContainer.class, (String)null, "setBgImage", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "vscroll", CtlContainer.class, (String)null, "setVScroll", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "hscroll", CtlContainer.class, (String)null, "setHScroll", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "scroll_ly_vert", CtlContainer.class, (String)null, "setScrollSizeLayoutVert", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "scroll_ly_horz", CtlContainer.class, (String)null, "setScrollSizeLayoutHorz", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "scroll_pos", CtlContainer.class, (String)null, "setScrollPos", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "resize", CtlContainer.class, (String)null, "setAutoResize", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "center", CtlContainer.class, (String)null, "setMakeCenter", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "refreshscroll", CtlContainer.class, (String)null, "setRefreshScroll", "V", "S", true);
            aIScript.addRegMetaExtObject(26, "showScrollBar", CtlContainer.class, (String)null, (String)null, "V", "S", false);
            aIScript.addRegMetaExtObject(26, "showVerticalArrow", CtlContainer.class, (String)null, (String)null, "V", "S", false);
            aIScript.addRegMetaExtObject(26, "showHorizontalArrow", CtlContainer.class, (String)null, (String)null, "V", "S", false);
            aIScript.endRegMetaExtObject(26);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys missing from the map are ignored without a trace. Any failure inside the setter arrives
     * wrapped by reflection and is logged with the key, then swallowed, so one bad attribute does
     * not stop the rest from being applied.
     */
    private void invokeSetter(String key, Object ... value) {
        try {
            if (functionSetters.containsKey(key)) {
                functionSetters.get(key).invoke(this, value);
            }
        } catch (Exception e) {
            TRACE.e(1, const_.S1(1735), key);
            e.printStackTrace();
        }

    }

    /**
     * An unknown key makes get return null, and the resulting NullPointerException is caught. The
     * same happens when a getter returns null. In both cases the key is logged and an empty string
     * is returned.
     */
    private String invokeGetter(String key) {
        String returnVal = "";

        try {
            returnVal = functionGetters.get(key).invoke(this).toString();
        } catch (Exception e) {
            TRACE.e(1, const_.S1(1736), key);
            e.printStackTrace();
        }

        return returnVal;
    }

    /**
     * Each axis compares the same scrollPos string against its own three keywords, so a keyword
     * meant for one axis leaves the other axis untouched. The middle case centres the viewport:
     * with contentHeight 1200 and a view height of 400, it scrolls to (1200 - 400) / 2 = 400.
     */
    private void applyScrollPosition() {
        if(scrollPos == null) return;
        if(vScrollView != null) {
            if(scrollPos.equalsIgnoreCase(const_.S1(1737))) {
                vScrollView.fullScroll(ScrollView.FOCUS_UP);
            } else if(scrollPos.equalsIgnoreCase(const_.S1(1738))) {
                int height = this.getHeight();
                // This local shadows the field, which still holds the keyword for the horizontal
                // checks below.
                int scrollPos = (contentHeight - height) / 2;
                vScrollView.scrollTo(0, scrollPos);
            } else if(scrollPos.equalsIgnoreCase(const_.S1(1739))) {
                vScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
        if(hScrollView != null) {
            if(scrollPos.equalsIgnoreCase(const_.S1(1740))) {
                hScrollView.fullScroll(ScrollView.FOCUS_LEFT);
            } else if(scrollPos.equalsIgnoreCase(const_.S1(1741))) {
                int width = this.getWidth();
                int scrollPos = (contentWidth - width) / 2;
                hScrollView.scrollTo(scrollPos, 0);
            } else if(scrollPos.equalsIgnoreCase(const_.S1(1742))) {
                hScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
            }

        }
    }

    /**
     * After the layout helper repositions this view, both scroll views are laid out straight away
     * at the container size for the given screen type, so they match it without waiting for a
     * layout pass.
     */
    public void setLayout(int screenType){
        layout.changeLayout(this, screenType);

        if(vScrollView != null) {
            vScrollView.layout(0, 0, layout.m_nWidth[screenType], layout.m_nHeight[screenType]);
        }
        if(hScrollView != null) {
            hScrollView.layout(0, 0, layout.m_nWidth[screenType], layout.m_nHeight[screenType]);
        }

        this.invalidate();
    }

    /**
     * Unlike initWithXMLAttribute, this recomputes contentWidth and contentHeight only from the
     * children and does not raise them to _w and _h. Layout sizes here come from mode, while
     * scroll minimums come from the form's current screen type.
     */
    @Override
    public void changeLayoutMode(int mode) {
        setLayout(mode);

        // 갱신
        initControlSize();
        int _w = Math.max(layout.m_nWidth[mode], scrollWidths[formManager.getScreenType()]);
        int _h = Math.max(layout.m_nHeight[mode], scrollHeights[formManager.getScreenType()]);

        // When any scroll view exists, contentLayout's parent is scrollInnerLayout, which is why
        // the cast to LinearLayout holds. The outer wrapper gets the larger of the container and
        // scroll sizes, and contentLayout gets the children's extent.
        if(vScrollView != null || hScrollView != null) {
            if(contentLayout.getParent() != null)
                ((LinearLayout) contentLayout.getParent()).setLayoutParams(new FrameLayout.LayoutParams(_w, _h));

            // hScrollView is only resized when it sits inside vScrollView; on its own it is this
            // view's direct child and follows setLayout.
            if(vScrollView != null && hScrollView != null) {
                hScrollView.setLayoutParams(new FrameLayout.LayoutParams(_w, _h));
            }

            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
        }
    }

    public void destroy() {
    }

    public void destroyBefore() {
    }

    /**
     * Example: with left 20 and top 40, the margins become (20, 40, 0, 0). The width and height
     * set on first creation are not updated by later calls.
     */
    @Override
    public ViewGroup.MarginLayoutParams getParams() {
        if (cachedLayoutParams == null) {
            cachedLayoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
        }

        cachedLayoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);

        return cachedLayoutParams;
    }

    /**
     * Arrows are drawn after the children so they appear on top. With both scroll views present,
     * neither branch matches and no arrows are drawn.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(horizontalArrowVisible && hScrollView != null && vScrollView == null) {
            scrollArrow.dispatchDrawLeftAndRight(canvas, hScrollView, scrollInnerLayout);
        } else if(verticalArrowVisible && vScrollView != null && hScrollView == null){
            scrollArrow.dispatchDrawTopAndBottom(canvas, vScrollView, scrollInnerLayout);
        }
    }

    public String getCaption() {
        return null;
    }

    /**
     * Matches the control ID 26 used for script registration in createFunctionMap.
     */
    public int getControlID() {
        return 26;
    }

    public String getControlType() {
        return const_.S1(1743);
    }

    public String getCtlName() {
        return this.ctlName;
    }

    public String getDisplayCaption() {
        return null;
    }

    /**
     * Each position setter stores the value at its index in the layout helper and then reapplies
     * the layout for the current screen type, so the change shows at once.
     */
    public void setHeightVal(String value) {
        layout.setPos(3, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * The _uc setters and getters work on the stored value before it is scaled to the screen. The
     * _unCal getters truncate that value to int for the properties registered as whole numbers.
     */
    public void setHeightVal_uc(String value) {
        layout.setPosUnCal(3, value);
        setLayout(formManager.getScreenType());
    }

    public int getHeightVal() {
        return layout.getPos(3);
    }

    public float getHeightVal_uc() {
        return layout.getPosUnCal(3);
    }

    public int getHeightVal_unCal() {
        return (int) layout.getPosUnCal(3);
    }

    public void setLeftPos(String value) {
        layout.setPos(0, value);
        setLayout(formManager.getScreenType());
    }

    public int getLeftPos() {
        return layout.getPos(0);
    }

    public float getLeftPos_uc() {
        return layout.getPosUnCal(0);
    }

    public int getLeftPos_unCal() {
        return (int) layout.getPosUnCal(0);
    }

    /**
     * Only the six keys in functionGetters return a value; any other key yields an empty string.
     */
    public String getProperty(String key) {
        return invokeGetter(key);
    }

    public void setTopPos(String value) {
        layout.setPos(1, value);
        setLayout(formManager.getScreenType());
    }

    public int getTopPos() {
        return layout.getPos(1);
    }

    public float getTopPos_uc() {
        return layout.getPosUnCal(1);
    }

    public int getTopPos_unCal() {
        return (int) layout.getPosUnCal(1);
    }

    public View getView() {
        return this;
    }


    /**
     * Returns one of two fixed strings, depending on the layout helper's visibility flag.
     */
    public String getVisible() {
        if(layout.isVisible())	return const_.S1(1744);
        else return const_.S1(1745);
    }

    public void setWidthVal(String value) {
        layout.setPos(2, value);
        setLayout(formManager.getScreenType());
    }

    public int getWidthVal() {
        return layout.getPos(2);
    }

    public float getWidthVal_uc() {
        return layout.getPosUnCal(2);
    }

    public int getWidthVal_unCal() {
        return (int) layout.getPosUnCal(2);
    }

    /**
     * Reapplies the stored scrollPos now that the children exist, so the scroll views can reach
     * their targets.
     */
    public void initAfterCreate() {
        m_oContCtrlMgr.initAfterCreate();
        setScrollPos(scrollPos);
    }

    /**
     * Computes the bounding extent measured from the container origin. A child at left 10 with
     * width 100 gives 110. An empty control map leaves both values at 0, and children at negative
     * positions never shrink the extent below 0.
     */
    public void initControlSize() {
        contentWidth = 0;
        contentHeight = 0;

        for (ICtlBase ctl : (Collection<ICtlBase>) (Collection) m_oContCtrlMgr.getControlMap().values()) {
            int h = ctl.getTopPos() + ctl.getHeightVal();
            int w = ctl.getLeftPos() + ctl.getWidthVal();
            if (h > contentHeight)
                contentHeight = h;
            if (w > contentWidth)
                contentWidth = w;
        }
    }

    public void initDone() {
        m_oContCtrlMgr.initDone();
    }

    /**
     * Null keys are dropped here as well as in setProperty.
     */
    public void initProperty(String key, String value) {
        if (key == null)	return;

        setProperty(key, value);
    }

    // initialization function
    public boolean initWithXMLAttribute(TBXML cit, TBXML.TBXMLElement parentElement) {
        // Attributes are applied in document order before anything is built. This means vscroll,
        // hscroll and scroll_ly_* must be attributes of this element for their effect to reach the
        // view tree built below.
        TBXML.TBXMLAttribute xmlAttr = parentElement.firstAttribute;
        while (xmlAttr != null) {
            initProperty(cit.attributeName(xmlAttr), cit.attributeValue(xmlAttr));
            xmlAttr = xmlAttr.next;
        }

        // The larger of container and scroll size for the current screen. For example, a width of
        // 300 with a scroll width of 600 gives 600.
        int w = Math.max(layout.getPos(2), scrollWidths[formManager.getScreenType()]);
        int h = Math.max(layout.getPos(3), scrollHeights[formManager.getScreenType()]);

        m_oContCtrlMgr = new ControlManager(formManager.getActivity(), contentLayout, formManager, controlManager);
        m_oContCtrlMgr.setName(getCtlName());

        // Children are read only from a first child element with one expected tag name. If that
        // element is absent, this returns false and adds nothing to the view.
        TBXML.TBXMLElement xmlElement = parentElement.firstChild;
        String dbgTagName = cit.elementName(xmlElement);
        if (dbgTagName.equalsIgnoreCase(const_.S1(1746))) {
            //parse contrl elements with parent parser
            TBXML.TBXMLElement childElement = xmlElement.firstChild;
            while (childElement != null) {
                String tagName = cit.elementName(childElement);
                // Each child element becomes a control inside contentLayout through the nested
                // manager.
                m_oContCtrlMgr.makeControl(cit, tagName, childElement);

                childElement = childElement.nextSibling;
            }

            //if script is, read script
            m_oContCtrlMgr.addScriptControls();

            // Measured after script controls are added, so they count toward the content extent.
            initControlSize();

            // 컨테이너 Width 보다 Scroll Width 가 작을수도 있다.
            // 스크롤의 width가 더 크다면 스크롤의 width를 사용하도록 한다.
            contentWidth = Math.max(contentWidth, w);
            // 정 컨텐츠 높이가 작다면 차선책으로 Scroll의 높이가 사용된다.
            contentHeight = Math.max(contentHeight, h);

            // With both scroll views, the tree is vScrollView > hScrollView > scrollInnerLayout >
            // contentLayout. The hScrollView takes width w and matches its parent's height, which
            // leaves vertical scrolling to the outer view. With one scroll view, that view wraps
            // scrollInnerLayout; with none, contentLayout is added directly.
            View containerView = null;
            if(hScrollView != null && vScrollView != null) {
                scrollInnerLayout = new LinearLayout(getContext());
                scrollInnerLayout.addView(contentLayout, new LinearLayout.LayoutParams(contentWidth, contentHeight));

                hScrollView.addView(scrollInnerLayout, new FrameLayout.LayoutParams(contentWidth, contentHeight));
                vScrollView.addView(hScrollView, new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
                containerView = (View) vScrollView;
            } else if(hScrollView != null && vScrollView == null) {
                scrollInnerLayout = new LinearLayout(getContext());
                scrollInnerLayout.addView(contentLayout, new LinearLayout.LayoutParams(contentWidth, contentHeight));

                hScrollView.addView(scrollInnerLayout, new FrameLayout.LayoutParams(w, h));
                containerView = (View) hScrollView;
            } else if(hScrollView == null && vScrollView != null) {
                scrollInnerLayout = new LinearLayout(getContext());
                scrollInnerLayout.addView(contentLayout, new LinearLayout.LayoutParams(contentWidth, contentHeight));

                vScrollView.addView(scrollInnerLayout, new FrameLayout.LayoutParams(w, h));
                containerView = (View) vScrollView;
            } else {
                containerView = (View) contentLayout;
            }

            addView(containerView);
            return true;
        } else {
            return false;
        }
    }

    public boolean isVisible() {
        return layout.isVisible();
    }


    /**
     * In centring mode, only this control's margins are recomputed, and nested controls are not
     * told about the change. For example, a parent width of 1080 and a width of 600 give a left
     * margin of 240. Otherwise, only auto-resize containers move and pass the change on to their
     * children.
     */
    public void onChangeParentSize(int aW, int aH, int aDeltaW, int aDeltaH){
        if(centerOnParent){
            ViewGroup.MarginLayoutParams thisParam = (ViewGroup.MarginLayoutParams)this.getLayoutParams();
            ViewGroup.MarginLayoutParams parentParam = (ViewGroup.MarginLayoutParams)((View)this.getParent()).getLayoutParams();

            if(thisParam != null && parentParam != null && parentParam.width > 0){
                int marginLeft = (parentParam.width - thisParam.width) / 2;
                int marginTop = (parentParam.height - thisParam.height) / 2;
                thisParam.leftMargin = marginLeft;
                thisParam.topMargin = marginTop;
                this.setLayoutParams(thisParam);
            }
            return;
        }else{
            // 부모 컨트롤의 크기가 변경되어질 때 동작됨
            if(layout.isAutoResize()){

                // 창 크기가 바뀌었으므로 위치를 재세팅해줌
                layout.setAutoResizeRect(this, formManager.getScreenType(), aDeltaW, aDeltaH);
            }

            if(!layout.isAutoResize()){
                return;
            }
        }

        if(m_oContCtrlMgr != null){
            int width = layout.getPos(2);
            int height = layout.getPos(3);

            // Children receive this container's current params size and its difference from the
            // stored layout size.
            ViewGroup.MarginLayoutParams vgLp = (ViewGroup.MarginLayoutParams)getLayoutParams();
            int deltaW = vgLp.width - width ;
            int deltaH = vgLp.height - height;

            m_oContCtrlMgr.onChangeParentSize(vgLp.width, vgLp.height, deltaW, deltaH);
        }
    }

    /**
     * -99999 marks that there is no vertical scroll view. Only a positive offset is rescaled and
     * later restored, so a view scrolled to the top stays where the new layout puts it.
     */
    public void onChangeScreenSize(Point aPortraitSize, Point aLandscapeSize, boolean aCurrentIsPortrait) {
        int scrollY = -99999;
        if(vScrollView != null) {
            scrollY = vScrollView.getScrollY();
        }

        if(scrollY > 0){
            // Rescales the old offset using the target size of the current screen type, so the
            // same content stays roughly in view after resizing.
            scrollY = Util.recalcResize(scrollY, 0, formManager.getScreenType(), formManager.getScreenType() == 0 ? aPortraitSize : aLandscapeSize);
        }

        // Resize rectangles and the layout are only updated when the current orientation is
        // portrait.
        if(aCurrentIsPortrait){
            layout.setScreenResizeRect(0, aPortraitSize);
            layout.setScreenResizeRect(1, aLandscapeSize);
            layout.changeLayout(this, formManager.getScreenType());
        }

        if(m_oContCtrlMgr != null){
            m_oContCtrlMgr.onChangeScreenSize(aPortraitSize, aLandscapeSize);
        }

        // 다시 재계산 한다.
        int w = Math.max(layout.getPos(2), scrollWidths[formManager.getScreenType()]);
        int h = Math.max(layout.getPos(3), scrollHeights[formManager.getScreenType()]);
        initControlSize();

        // 컨테이너 Width 보다 Scroll Width 가 작을수도 있다.
        // 스크롤의 width가 더 크다면 스크롤의 width를 사용하도록 한다.
        contentWidth = Math.max(contentWidth, w);

        // 정 컨텐츠 높이가 작다면 차선책으로 Scroll의 높이가 사용된다.
        contentHeight = Math.max(contentHeight, h);

        // Mirrors the three scroll arrangements built in initWithXMLAttribute; the branch without
        // scroll views has nothing to resize here.
        if(hScrollView != null && vScrollView != null) {
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
            scrollInnerLayout.setLayoutParams(new FrameLayout.LayoutParams(contentWidth, contentHeight));
            hScrollView.setLayoutParams(new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if(hScrollView != null && vScrollView == null) {
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
            scrollInnerLayout.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        } else if(hScrollView == null && vScrollView != null) {
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
            scrollInnerLayout.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        }

        // The restore is posted 10 ms later so it runs after the new layout params have taken
        // effect; scrolling earlier would be clamped to the old size.
        if(vScrollView != null && scrollY > 0) {
            final int capturedScrollY = scrollY;
            // restore the scroll position after a short delay
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    vScrollView.smoothScrollTo(0, capturedScrollY);
                }
            }, 10);
        }
    }

    /**
     * Runs after the super call so sizes are final. Clearing scrollPos afterwards stops later
     * layout passes from jumping back to the requested position.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(scrollPos != null) {
            applyScrollPosition();
            scrollPos = null;
        }
    }

    public String procMessage(String aMessage, String aTarget, Object aParam) {
        return null;
    }

    public void reloaded() {
        m_oContCtrlMgr.reloaded();
    }

    /**
     * Only records the resize settings; they take effect in onChangeParentSize.
     */
    public void setAutoResize(String value) {
        layout.setResizeProps(value);
    }

    /**
     * A null value leaves the current background in place.
     */
    public void setBgColor(String value){
        if(value != null)
            this.setBackgroundColor(Util.makeColor(value));
    }

    /**
     * The value must not be null. Names containing a fixed substring load as nine-patch images;
     * all others load as plain images.
     */
    public void setBgImage(String value) {
        this.bgImageName = value;
        this.setBackgroundDrawable( value.contains(const_.S1(1747)) ? ResourceManager.getSingleNineImage(value) : ResourceManager.getSingleImage(value));
    }

    public void setCaption(String caption) {
    }

    public void setCtlName(String value) {
        this.ctlName = value;
    }

    /**
     * Any value other than the fixed string, null included, disables the control.
     */
    public void setEnable(String value) {
        enabled = const_.S1(1748).equals(value);
        setEnabled(enabled);
    }

    /**
     * A matching value creates a fresh HorizontalScrollView and replaces any earlier one. It must
     * arrive before initWithXMLAttribute builds the tree, because this method never adds the view
     * itself. Any other value only hides an existing one.
     */
    public void setHScroll(String value) {
        if(const_.S1(1749).equals(value)) {
            if(hScrollView != null) {
                hScrollView = null;
            }

            hScrollView = new HorizontalScrollView(getContext());
            hScrollView.setHorizontalFadingEdgeEnabled(false);
        } else {
            //hide scroll view
            if(hScrollView != null) {
                hScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only hides the control, and only when the current screen type is 1; it never makes it
     * visible again.
     */
    public void setLayoutHorz(String value) {
        layout.setLayoutProps(value, 1);
        if(!layout.m_isVisible[1] && formManager.getScreenType() == 1)
            this.setVisibility(View.INVISIBLE);
    }

    /**
     * Same rule as setLayoutVert and setLayoutHorz, applied to whichever screen type is given.
     */
    @Override
    public void setLayoutPropsWithResize(int flag, int left, int top, int width, boolean isDynamic, int screenType) {
        layout.setLayoutPropsWithResize(flag, left, top, width, isDynamic, screenType);
        if(!layout.m_isVisible[screenType] && formManager.getScreenType() == screenType)
            this.setVisibility(View.INVISIBLE);
    }

    public void setLayoutVert(String value) {
        layout.setLayoutProps(value, 0);
        if(!layout.m_isVisible[0] && formManager.getScreenType() == 0)
            this.setVisibility(View.INVISIBLE);
    }

    public void setLeftPos_uc(String value){
        // 원본사이즈로 넣음
        layout.setPosUnCal(0, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * Centring is computed once here against the form's layout, and afterwards onChangeParentSize
     * keeps it centred. If layout params are not set yet, or the form layout has no positive
     * width, only the flag changes.
     */
    public void setMakeCenter(String value){
        if(const_.S1(1750).equals(value)){
            centerOnParent = true;

            ViewGroup.MarginLayoutParams thisParam = (ViewGroup.MarginLayoutParams)this.getLayoutParams();
            ViewGroup.MarginLayoutParams parentParam = (ViewGroup.MarginLayoutParams) formManager.getLayout().getLayoutParams();

            if(thisParam != null && parentParam != null && parentParam.width > 0){
                int marginLeft = (parentParam.width - thisParam.width) / 2;
                int marginTop = (parentParam.height - thisParam.height) / 2;
                thisParam.leftMargin = marginLeft;
                thisParam.topMargin = marginTop;
                this.setLayoutParams(thisParam);
            }
        }else{
            centerOnParent = false;
        }

    }

    /**
     * Null keys are ignored, and unknown keys fall through invokeSetter silently.
     */
    public void setProperty(String key, String value) {
        if(key != null)
            invokeSetter(key, value);
    }

    /**
     * The value is parsed as a screen mode; non-numeric text throws NumberFormatException.
     */
    public void setRefreshScroll(String c) {
        changeLayoutMode(Integer.parseInt(c));
    }

    /**
     * Null clears any pending request. The apply step is posted to each scroll view's queue so it
     * runs after pending layout. With both views present it runs twice with the same targets.
     * onLayout also applies it once more.
     */
    public void setScrollPos(String scrollPos) {
        this.scrollPos = scrollPos;

        if(this.scrollPos == null) return;

        if(vScrollView != null) {
            vScrollView.post(new Runnable() {
                public void run() {
                    applyScrollPosition();
                }
            });
        }
        if(hScrollView != null) {
            hScrollView.post(new Runnable() {
                public void run() {
                    applyScrollPosition();
                }
            });
        }
    }

    /**
     * The value is split on a separator, and fewer than two parts are ignored. Both parts are
     * scaled by calcResize for screen type 1 and only affect later size computations. A null value
     * throws.
     */
    public void setScrollSizeLayoutHorz(String value) {


        String[] buf = value.split(const_.S1(1751));
        if (buf.length < 2)
            return;


        scrollWidths[1] = Util.calcResize(buf[0], 1, formManager.getScreenType());
        scrollHeights[1] = Util.calcResize(buf[1], 1, formManager.getScreenType());
    }

    /**
     * Same as the horizontal version, but stores index 0 and scales for screen type 0.
     */
    public void setScrollSizeLayoutVert(String value) {
        String[] buf = value.split(const_.S1(1752));
        if (buf.length < 2)
            return;


        scrollWidths[0] = Util.calcResize(buf[0], 0, formManager.getScreenType());
        scrollHeights[0] = Util.calcResize(buf[1], 0, formManager.getScreenType());
    }

    public void setTopPos_uc(String value) {
        // 원본사이즈로 넣음
        layout.setPosUnCal(1, value);
        setLayout(formManager.getScreenType());
    }

    public void setVScroll(String value) {
        if (const_.S1(1753).equals(value)) {
            if(vScrollView != null) {
                vScrollView = null;
            }

            vScrollView = new ScrollView(getContext());
            vScrollView.setVerticalFadingEdgeEnabled(false);
        } else {
            //hide vertical Scroll
            if(vScrollView != null) {
                vScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the flag, applies visibility for the current screen type, then reapplies the layout.
     */
    public void setVisible(String value) {
        layout.setVisible(value);
        layout.changeVisible(this, formManager.getScreenType());
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String value) {
        layout.setPosUnCal(2, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * The new flag only shows up on the next draw, because nothing here invalidates the view.
     */
    public void showHorizontalArrow(String c) {
        horizontalArrowVisible = const_.S1(1754).equals(c);
    }

    /**
     * Applies only to scroll views that already exist; ones created later keep the platform
     * default.
     */
    public void showScrollBar(String c) {
        scrollBarVisible = const_.S1(1755).equals(c);
        if(hScrollView != null) {
            hScrollView.setHorizontalScrollBarEnabled(scrollBarVisible);
        }
        if(vScrollView != null) {
            vScrollView.setVerticalScrollBarEnabled(scrollBarVisible);
        }
    }

    public void showVerticalArrow(String c) {
        verticalArrowVisible = const_.S1(1756).equals(c);
    }

    // dummy
    public boolean updateInputData(UpdateDataInfo info) {
        return false;
    }

    // dummy
    public boolean updateOutputData(UpdateDataInfo info) {
        return false;
    }

    // dummy
    public void updateRealData(UpdateDataInfo info) {
    }

}
