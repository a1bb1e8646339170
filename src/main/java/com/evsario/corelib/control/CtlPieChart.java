/*
 * Hosts a UIEzPieChart inside a LinearLayout and exposes it as a form control whose properties are
 * set and read by name through reflection. createFunctionMap fills two static name-to-method maps
 * and registers the same properties, plus the addPieData and clearPieData calls, with the script
 * object under control id 30. Until it has run the maps are empty, so every property passed to an
 * instance is silently ignored. Position, size and visibility go to a LAYOUT helper that reapplies
 * them to this view per screen type, while chart options are written straight into fields of the
 * inner chart.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import com.evsario.corelib.control.UIEzPieChart.UIEzPieChart;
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

import net.midou.lib.__String;

public class CtlPieChart extends LinearLayout implements ICtlBase {

	/**
	 * Shared by every instance and filled only by createFunctionMap; keys are the attribute names
	 * that initWithXMLAttribute and setProperty pass in, values are public setters taking one
	 * String.
	 */
	static Map<String, Method>	setterMap	= new HashMap<String, Method>();
	/**
	 * Only the six properties put here can be read back; every other name fails in
	 * getPropertyValue.
	 */
	static Map<String, Method>	getterMap	= new HashMap<String, Method>();

	String						ctlName;
	int							flags		= 0;
	int							alpha		= 255;
	String						extraText;
	/**
	 * The accessors below use its indexes 0 to 3 as left, top, width and height; it also holds the
	 * per-screen-type visibility array checked by the layout setters.
	 */
	LAYOUT						layout;

	FormManager					formManager;
	ControlManager				controlManager;
	UIEzPieChart				pieChart;
	/**
	 * Created once by getParams and reused afterwards.
	 */
	MarginLayoutParams			layoutParams;

	/**
	 * Every map entry is looked up with Class.getMethod, which finds only public methods, so each
	 * named setter or getter must stay public with the exact parameter list given.
	 */
	public static void createFunctionMap(ScriptObject jso) {
		try {
			// If any lookup throws NoSuchMethodException, all later puts and registrations are
			// skipped and the class stays partly registered.
			setterMap.put("name", CtlPieChart.class.getMethod("setCtlName", new Class[] { String.class }));          //$NON-NLS-1$
			setterMap.put("left", CtlPieChart.class.getMethod("setLeftPos", new Class[] { String.class }));          //$NON-NLS-1$
			setterMap.put("top", CtlPieChart.class.getMethod("setTopPos", new Class[] { String.class }));            //$NON-NLS-1$
			setterMap.put("width", CtlPieChart.class.getMethod("setWidthVal", new Class[] { String.class }));        //$NON-NLS-1$
			setterMap.put("height", CtlPieChart.class.getMethod("setHeightVal", new Class[] { String.class }));      //$NON-NLS-1$
			setterMap.put("visible", CtlPieChart.class.getMethod("setVisible", new Class[] { String.class }));       //$NON-NLS-1$

			setterMap.put("ly_vert", CtlPieChart.class.getMethod("setLayoutVert", new Class[] { String.class }));    //$NON-NLS-1$
			setterMap.put("ly_horz", CtlPieChart.class.getMethod("setLayoutHorz", new Class[] { String.class }));    //$NON-NLS-1$

			setterMap.put("bgcolor", CtlPieChart.class.getMethod("setBgColor", new Class[] { String.class }));      //$NON-NLS-1$
			setterMap.put("piemargin", CtlPieChart.class.getMethod("setPieMargin", new Class[] { String.class }));   //$NON-NLS-1$
			setterMap.put("showpercent", CtlPieChart.class.getMethod("setShowPercent", new Class[] { String.class })); //$NON-NLS-1$
			setterMap.put("showlegend", CtlPieChart.class.getMethod("setShowLegend", new Class[] { String.class })); //$NON-NLS-1$
			setterMap.put("showvalue", CtlPieChart.class.getMethod("setShowValue", new Class[] { String.class }));   //$NON-NLS-1$
			setterMap.put("shadow", CtlPieChart.class.getMethod("setShadowEffect", new Class[] { String.class }));   //$NON-NLS-1$
			setterMap.put("shading", CtlPieChart.class.getMethod("setShadingEffect", new Class[] { String.class })); //$NON-NLS-1$

			setterMap.put("exptype", CtlPieChart.class.getMethod("setExplodeType", new Class[] { String.class }));   //$NON-NLS-1$
			setterMap.put("expradius", CtlPieChart.class.getMethod("setExplodeRadius", new Class[] { String.class })); //$NON-NLS-1$
			setterMap.put("piedepth", CtlPieChart.class.getMethod("setDepth", new Class[] { String.class }));        //$NON-NLS-1$
			setterMap.put("fontsize", CtlPieChart.class.getMethod("setFontSize", new Class[] { String.class }));     //$NON-NLS-1$

			getterMap.put("name", CtlPieChart.class.getMethod("getCtlName", new Class[] {}));                      //$NON-NLS-1$
			getterMap.put("left", CtlPieChart.class.getMethod("getLeftPos_unCal", new Class[] {}));                //$NON-NLS-1$
			getterMap.put("top", CtlPieChart.class.getMethod("getTopPos_unCal", new Class[] {}));                  //$NON-NLS-1$
			getterMap.put("width", CtlPieChart.class.getMethod("getWidthVal_unCal", new Class[] {}));              //$NON-NLS-1$
			getterMap.put("height", CtlPieChart.class.getMethod("getHeightVal_unCal", new Class[] {}));            //$NON-NLS-1$
			getterMap.put("visible", CtlPieChart.class.getMethod("isVisible", new Class[] {}));                    //$NON-NLS-1$

			// The size argument is computed from the maps after they are filled, so the puts must
			// come first; with 19 setters and 6 getters it comes to 27.
			jso.beginRegMetaExtObject(30, "PIECHART", setterMap.size() + getterMap.size() + 2);          //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "name", CtlPieChart.class, "getCtlName", "setCtlName", "S", "S", true); //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "left", CtlPieChart.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true); //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "top", CtlPieChart.class, "getTopPos_unCal", "setTopPos", "I", "S", true); //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "width", CtlPieChart.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true); //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "height", CtlPieChart.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true); //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "visible", CtlPieChart.class, "isVisible", "setVisible", "B", "S", true); //$NON-NLS-1$

			// Write-only properties are registered with a null getter name, matching their absence
			// from getterMap.
			jso.addRegMetaExtObject(30, "ly_vert", CtlPieChart.class, null, "setLayoutVert", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "ly_horz", CtlPieChart.class, null, "setLayoutHorz", "V", "S", true);      //$NON-NLS-1$

			jso.addRegMetaExtObject(30, "bgcolor", CtlPieChart.class, null, "setBgColor", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "fontsize", CtlPieChart.class, null, "setFontSize", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "piemargin", CtlPieChart.class, null, "setPieMargin", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "showpercent", CtlPieChart.class, null, "setShowPercent", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "showlegend", CtlPieChart.class, null, "setShowLegend", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "showvalue", CtlPieChart.class, null, "setShowValue", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "shadow", CtlPieChart.class, null, "setShadowEffect", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "shading", CtlPieChart.class, null, "setShadingEffect", "V", "S", true);      //$NON-NLS-1$

			jso.addRegMetaExtObject(30, "exptype", CtlPieChart.class, null, "setExplodeType", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "expradius", CtlPieChart.class, null, "setExplodeRadius", "V", "S", true);      //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "piedepth", CtlPieChart.class, null, "setDepth", "V", "S", true);      //$NON-NLS-1$

			// Registered with no getter or setter name; the "DSS" argument lines up with
			// addPieData's (double, String, String) parameters.
			jso.addRegMetaExtObject(30, "addPieData", CtlPieChart.class, null, null, "B", "DSS", false); //$NON-NLS-1$
			jso.addRegMetaExtObject(30, "clearPieData", CtlPieChart.class, null, null, "V", "V", false); //$NON-NLS-1$

			jso.endRegMetaExtObject(30);
		}
		catch (Exception e) {
			// Failures are only printed, so a partly filled map goes unnoticed at runtime.
			e.printStackTrace();
		}
	}

	public CtlPieChart(Context context, FormManager formManager, ControlManager controlManager) {
		super(context);
		this.formManager = formManager;
		this.controlManager = controlManager;
		this.layout = new LAYOUT(formManager);
		setBackgroundColor(ResourceManager.getColor(42));

		pieChart = new UIEzPieChart(context);
		// -1 is MATCH_PARENT for both width and height, so the chart fills the whole control.
		addView(pieChart, -1, -1);
	}

	/**
	 * Unknown names find no method and are skipped quietly; any exception from a setter, including
	 * number parsing errors, arrives wrapped by invoke and is logged with the property name
	 * instead of being thrown.
	 */
	private void applyProperty(String propName, String propValue) {
		Method method;
		try {
			method = setterMap.get(propName);
			if (method != null) method.invoke(this, new Object[] { propValue });
		}
		catch (Exception e) {
			TRACE.e(1, const_.S1(2820), propName);
			e.printStackTrace();
		}
	}

	/**
	 * A name missing from getterMap gives a null method, so invoke throws, the error is logged,
	 * and the empty string is returned.
	 */
	private String getPropertyValue(String propName) {
		String result = "";
		try {
			Method method = getterMap.get(propName);
			result = method.invoke(this, new Object[] {}).toString();
		}
		catch (Exception e) {
			TRACE.e(1, const_.S1(2821), propName);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The color string goes through Util.makeColor before the chart stores it, and invalidate
	 * makes the new slice draw at once; the result is always true.
	 */
	public boolean addPieData(double value, String label, String color) {
		pieChart.addData(value, label, Util.makeColor(color));
		pieChart.invalidate();

		return true;
	}

	@Override
	public void changeLayoutMode(int screenType) {
		setLayout(screenType);
	}

	public void clearPieData() {
		pieChart.clearData();
		pieChart.invalidate();
	}

	public void destroy() {
	}

	public void destroyBefore() {
	}

	public String getCaption() {
		return null;
	}

	public int getControlID() {
		// Matches the id passed to every registration call in createFunctionMap.
		return 30;
	}

	public String getControlType() {
		return const_.S1(2822);
	}

	public String getCtlName() {
		return ctlName;
	}

	public String getDisplayCaption() {
		return null;
	}

	public int getHeightVal() {
		return layout.getPos(3);
	}

	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}

	/**
	 * The cast drops the fraction, so a stored 12.7 is reported as 12.
	 */
	public int getHeightVal_unCal() {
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
	 * Width and height come from layout only when the params object is first built; later calls
	 * refresh just the left and top margins, and the right and bottom margins are always zero.
	 */
	public MarginLayoutParams getParams() {
		if (layoutParams == null) layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);

		return layoutParams;
	}

	public String getProperty(String propName) {
		return getPropertyValue(propName);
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
	}

	public void initProperty(String propName, String propValue) {
		if (propName != null) applyProperty(propName, propValue);
	}

	/**
	 * Walks the attribute linked list in document order, sending each name through the same setter
	 * map; unknown attributes are ignored and the result is always true.
	 */
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement control) {
		TBXML.TBXMLAttribute attrib = control.firstAttribute;
		while (attrib != null) {
			String name = tbxml.attributeName(attrib);
			String value = tbxml.attributeValue(attrib);
			initProperty(name, value);
			attrib = attrib.next;
		}
		return true;
	}

	public boolean isVisible() {
		return layout.isVisible();
	}

	public void onChangeParentSize(int parentWidth, int parentHeight, int orgsizeX, int origSizeY) {
	}

	/**
	 * Resize rectangles are updated and the layout reapplied only for portrait; the view is
	 * redrawn in both cases.
	 */
	public void onChangeScreenSize(Point oldSize, Point newSize, boolean isPortrait) {
		if (isPortrait) {
			layout.setScreenResizeRect(0, oldSize);
			layout.setScreenResizeRect(1, newSize);
			layout.changeLayout(this, formManager.getScreenType());
		}
		invalidate();
	}

	public String procMessage(String msgTitle, String s, Object ins) {
		return null;
	}

	public void reloaded() {
	}

	public void setBgColor(String color) {
		// An empty string leaves the current color; the color goes to the inner chart, not to the
		// control's own background set in the constructor.
		if (color.equals("")) return;
		int intColor = Util.makeColor(color);
		pieChart.setBackgroundColor(intColor);
	}

	public void setCaption(String caption) {
	}

	public void setCtlName(String name) {
		this.ctlName = name;
	}

	/**
	 * An empty string keeps the chart's previous depth.
	 */
	public void setDepth(String s) {
		if (s.equals("")) return;
		pieChart.depth = __String.tofloat(s);
	}

	public void setExplodeRadius(String s) {
		if (s.equals("")) return;
		// The value is truncated to an int, so "12.9" gives a radius of 12.
		pieChart.explodeRadius = (int)__String.tofloat(s);
	}

	public void setExplodeType(String s) {
		if (s.equals("")) return;
		// Non-numeric input throws here and is logged by applyProperty; numbers other than 0, 1
		// and 2 leave the current explode type unchanged.
		switch (Integer.parseInt(s)) {
			case 0:
				pieChart.explodeType = UIEzPieChart.ExplodeType.NONE;
				break;
			case 1:
				pieChart.explodeType = UIEzPieChart.ExplodeType.ALL;
				break;
			case 2:
				pieChart.explodeType = UIEzPieChart.ExplodeType.MAX;
				break;
		}
	}

	public void setFontSize(String size) {
		// No empty-string check here; the raw string is passed on unchanged.
		pieChart.setCtlFontSize(size);
	}

	/**
	 * Each size or position setter reapplies the layout for the current screen type right away, so
	 * a series of attributes relayouts once per attribute.
	 */
	public void setHeightVal(String heightVal) {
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
	 * Slot 1 holds the horizontal layout and slot 0 the vertical one; the view is hidden only when
	 * the current screen type is that slot, and nothing here makes it visible again.
	 */
	public void setLayoutHorz(String s) {
		layout.setLayoutProps(s, 1);
		if (!layout.m_isVisible[1]) if (formManager.getScreenType() == 1) setVisibility(INVISIBLE);
	}

	/**
	 * Same hide rule as the two layout-string setters, but for any screen type index passed in.
	 */
	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean visible, int screenType) {
		layout.setLayoutPropsWithResize(left, top, width, height, visible, screenType);
		if (!layout.m_isVisible[screenType]) if (formManager.getScreenType() == screenType) setVisibility(INVISIBLE);
	}

	public void setLayoutVert(String s) {
		layout.setLayoutProps(s, 0);
		if (!layout.m_isVisible[0]) if (formManager.getScreenType() == 0) setVisibility(INVISIBLE);
	}

	public void setLeftPos(String leftPos) {
		layout.setPos(0, leftPos);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String leftPos) {
		layout.setPosUnCal(0, leftPos);
		setLayout(formManager.getScreenType());
	}

	public void setPieMargin(String s) {
		if (s.equals("")) return;
		// Parsed as a double then truncated, so "7.8" sets a margin of 7; an empty string keeps
		// the old margin.
		pieChart.margin = (int)Double.parseDouble(s);
	}

	public void setProperty(String propName, String propValue) {
		if (propName != null) applyProperty(propName, propValue);
	}

	public void setShadingEffect(String s) {
		// Unlike the numeric setters there is no empty guard: any value other than the matching
		// constant, including "" or null, turns the flag off.
		pieChart.shadingEffect = const_.S1(2823).equals(s);
	}

	public void setShadowEffect(String s) {
		pieChart.shadowEffect = const_.S1(2824).equals(s);
	}

	public void setShowLegend(String s) {
		pieChart.showLegend = const_.S1(2825).equals(s);
	}

	public void setShowPercent(String s) {
		pieChart.showPercent = const_.S1(2826).equals(s);
	}

	public void setShowValue(String s) {
		pieChart.showValue = const_.S1(2827).equals(s);
	}

	public void setTopPos(String topPos) {
		layout.setPos(1, topPos);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String topPos) {
		layout.setPosUnCal(1, topPos);
		setLayout(formManager.getScreenType());
	}

	public void setVisible(String visible) {
		// The stored visibility is applied straight away for the current screen type.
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

	/**
	 * Data updates are not handled by this control; both update methods report false.
	 */
	public boolean updateInputData(UpdateDataInfo ins) {
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo ins) {
		return false;
	}

	public void updateRealData(UpdateDataInfo ins) {
	}
}
