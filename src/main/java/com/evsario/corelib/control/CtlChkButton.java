/*
 * A check box control. XML attributes and script property writes are dispatched by name through
 * static reflective setter and getter maps, and a LAYOUT object holds separate vertical (0) and
 * horizontal (1) positions and visibility. createFunctionMap must run before any instance is
 * initialised; with empty maps, invokeSetter finds nothing and silently skips every attribute.
 * State strings are compared with fixed const_ values, so any other text reads as unchecked or
 * disabled.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Check box control (tag CHKBUTTON, script type 4). Also used as a grid header cell, where the
 * grid reads and sets its state through isCheckState and setCheckState. A click toggles the box
 * and fires the form's click event for it.
 */
public class CtlChkButton extends CheckBox implements ICtlBase {

	/**
	 * Shared by all instances, keyed by property name, and filled once by createFunctionMap.
	 */
	static Map<String, Method> setterMethods = new HashMap<String, Method>();
	static Map<String, Method> getterMethods = new HashMap<String, Method>();

	private FormManager formManager;
	private ControlManager controlManager;
	private LAYOUT layout;
	private ViewGroup.MarginLayoutParams marginParams;

	private String ctlName;
	private String caption = "";
	/**
	 * Defaults applied in the constructor. fontSize is a level that ResourceManager.getFontSize
	 * turns into a pixel size, and it is reapplied after every screen size change.
	 */
	private int fgColor = ResourceManager.getColor(62);
	private int fontSize = 0;
	/**
	 * Mirrors the last setEnable value, so getEnable reports what the script set.
	 */
	private boolean enabled = true;

	public CtlChkButton(Context context, FormManager inFormMgr, ControlManager inControlMgr) {
		super(context);

		this.formManager = inFormMgr;
		this.controlManager = inControlMgr;
		this.layout = new LAYOUT(this.formManager);

		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
		this.setTextColor(fgColor);
		this.setTypeface(ResourceManager.getFont());
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		this.setFocusable(true);
	}

	public static void createFunctionMap(ScriptObject script) {
		try {
			setterMethods.put("name",    CtlChkButton.class.getMethod("setCtlName", String.class));
			setterMethods.put("ly_vert", CtlChkButton.class.getMethod("setLayoutVert", String.class));
			setterMethods.put("ly_horz", CtlChkButton.class.getMethod("setLayoutHorz", String.class));
			setterMethods.put("visible", CtlChkButton.class.getMethod("setVisible", String.class));
			setterMethods.put("caption", CtlChkButton.class.getMethod("setCaption", String.class));
			setterMethods.put("fgcolor", CtlChkButton.class.getMethod("setFgColor", String.class));
			setterMethods.put("fontsize", CtlChkButton.class.getMethod("setFontSize", String.class));
			setterMethods.put("enable",  CtlChkButton.class.getMethod("setEnable", String.class));
			setterMethods.put("check",   CtlChkButton.class.getMethod("setCheckState", String.class));

			// Only these five can be read back; getProperty on any other name, such as fgcolor,
			// returns an empty string.
			getterMethods.put("name",    CtlChkButton.class.getMethod("getCtlName"));
			getterMethods.put("visible", CtlChkButton.class.getMethod("isVisible"));
			getterMethods.put("caption", CtlChkButton.class.getMethod("getCaption"));
			getterMethods.put("enable",  CtlChkButton.class.getMethod("getEnable"));
			getterMethods.put("check",   CtlChkButton.class.getMethod("isCheckState"));

			script.beginRegMetaExtObject(ELEMENTS.CHKBUTTONID, ELEMENTS.CHKBUTTON, setterMethods.size() + getterMethods.size());

			// The script members use the same method names as the maps. "S" means a string value,
			// "B" a boolean, and "V" marks a side with no getter.
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "name",    CtlChkButton.class, "getCtlName", "setCtlName", "S", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "caption", CtlChkButton.class, "getCaption", "setCaption", "S", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "visible", CtlChkButton.class, "isVisible", "setVisible", "B", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "enable",  CtlChkButton.class, "getEnable", "setEnable", "S", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "check",   CtlChkButton.class, "isCheckState", "setCheckState", "S", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "ly_vert", CtlChkButton.class, null, "setLayoutVert", "V", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "ly_horz", CtlChkButton.class, null, "setLayoutHorz", "V", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "fgcolor", CtlChkButton.class, null, "setFgColor", "V", "S", true);
			script.addRegMetaExtObject(ELEMENTS.CHKBUTTONID, "fontsize", CtlChkButton.class, null, "setFontSize", "V", "S", true);

			script.endRegMetaExtObject(ELEMENTS.CHKBUTTONID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unknown names are ignored. A failing setter, such as setFontSize given "abc", is traced with
	 * the property name and not rethrown.
	 */
	private void invokeSetter(String propName, Object... values) {
		try {
			Method methodToExecute = setterMethods.get(propName);
			if (methodToExecute != null) {
				methodToExecute.invoke(this, values);
			}
		} catch (Exception e) {
			TRACE.e(1, const_.S1(846), propName);
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for unknown names or failures; a boolean getter such as isVisible yields "true"
	 * or "false" through String.valueOf.
	 */
	private String invokeGetter(String propName) {
		String result = "";
		try {
			Method methodToExecute = getterMethods.get(propName);
			if (methodToExecute != null) {
				result = String.valueOf(methodToExecute.invoke(this));
			}
		} catch (Exception e) {
			TRACE.e(1, const_.S1(847), propName);
			e.printStackTrace();
		}
		return result;
	}

	/** The check state as the grid stores it for a check cell. */
	public String isCheckState() {
		// Returns one of two fixed strings, and setCheckState treats only the first as checked, so
		// the value round-trips through the grid.
		return isChecked() ? const_.S2(4277) : const_.S2(4278);
	}

	public void setCheckState(String state) {
		setChecked(const_.S2(4277).equals(state));
	}

	public String getEnable() {
		// A disabled box reports an empty string, not a second fixed value.
		return enabled ? const_.S1(876) : "";
	}

	public void setEnable(String param) {
		// Any value except the one enabling string disables, including null. Both enabled and
		// clickable are switched, so a disabled box ignores taps.
		enabled = const_.S1(876).equals(param);
		setEnabled(enabled);
		setClickable(enabled);
	}

	public void setFgColor(String strVal) {
		fgColor = com.evsario.corelib.util.Util.makeColor(strVal);
		setTextColor(fgColor);
	}

	public void setFontSize(String strVal) {
		// Non-numeric text throws NumberFormatException; when the call comes through setProperty,
		// invokeSetter catches and traces it.
		fontSize = Integer.parseInt(strVal);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
	}

	public void setCtlName(String param) {
		ctlName = param;
	}

	public void setLayout(int screenType) {
		// Applies the stored layout of screenType (0 vertical, 1 horizontal) to this view.
		layout.changeLayout(this, screenType);
	}

	public void setLayoutVert(String strVal) {
		// Stores the vertical layout and hides the box at once, but only when the form is now
		// vertical and the layout says invisible. It never makes the box visible again.
		layout.setLayoutProps(strVal, 0);
		if (!layout.m_isVisible[0] && formManager.getScreenType() == 0) {
			setVisibility(INVISIBLE);
		}
	}

	public void setLayoutHorz(String strVal) {
		layout.setLayoutProps(strVal, 1);
		if (!layout.m_isVisible[1] && formManager.getScreenType() == 1) {
			setVisibility(INVISIBLE);
		}
	}

	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element) {
		TBXML.TBXMLAttribute attribute = element.firstAttribute;
		// Every attribute goes through the setter map, so attribute names match script property
		// names. Unknown attributes are skipped, and the method always returns true.
		while (attribute != null) {
			String name = tbxml.attributeName(attribute);
			if (name != null) {
				invokeSetter(name, tbxml.attributeValue(attribute));
			}
			attribute = attribute.next;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		// super.performClick toggles the check first, so the event carries the new state; clicking
		// an unchecked box sends the checked string. No event fires when the box is not shown or
		// has no form manager.
		boolean handled = super.performClick();
		if (formManager != null && isShown()) {
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(860), isCheckState(), "");
		}
		return handled;
	}

	public void onChangeScreenSize(Point appContentSizePortrt, Point appContentSizeLands, boolean isChanged) {
		// Layout rects are rescaled only when the size changed, but the font is reapplied either
		// way.
		if (isChanged) {
			layout.setScreenResizeRect(0, appContentSizePortrt);
			layout.setScreenResizeRect(1, appContentSizeLands);
			layout.changeLayout(this, formManager.getScreenType());
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
	}

	@Override
	public void changeLayoutMode(int newMode) {
		setLayout(newMode);
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public void setCaption(String strVal) {
		caption = strVal;
		setText(caption);
	}

	@Override
	public int getControlID() {
		return ELEMENTS.CHKBUTTONID;
	}

	/** CtlGrid tells a check button header cell by this type. */
	@Override
	public String getControlType() {
		return const_.S1(2171);
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}

	@Override
	public int getLeftPos() {
		return layout.getPos(0);
	}

	@Override
	public int getTopPos() {
		return layout.getPos(1);
	}

	@Override
	public int getWidthVal() {
		return layout.getPos(2);
	}

	@Override
	public int getHeightVal() {
		return layout.getPos(3);
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		// Created once with the width and height of that moment; later calls update only the left
		// and top margins.
		if (marginParams == null)
			marginParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		marginParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return marginParams;
	}

	@Override
	public String getProperty(String szPropName) {
		return invokeGetter(szPropName);
	}

	@Override
	public void setProperty(String pPropName, String pPropValue) {
		// Null names stop here, before the map lookup.
		if (pPropName == null)
			return;
		invokeSetter(pPropName, pPropValue);
	}

	@Override
	public void initAfterCreate() {
	}

	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}

	@Override
	public void setVisible(String visiblePropVal) {
		layout.setVisible(visiblePropVal);
		// Stores the visible flag, then applies it for the current screen type.
		layout.changeVisible(this, formManager.getScreenType());
	}

	/** The caption, check, enable and visible messages, as CtlButton takes them. */
	@Override
	public String procMessage(String strMsg, String strMsgVal, Object objMsgData) {
		// A check message takes its value from strMsgVal, or from the FieldData's strData when no
		// value is given. Enable and visible messages act only when a value is given, and the
		// method always returns null.
		if (strMsg.equals(const_.S1(863))) {
			if (strMsgVal != null) {
				setCheckState(strMsgVal);
			} else if (objMsgData != null) {
				setCheckState(((FieldData) objMsgData).strData);
			}
		} else if (strMsg.equals(const_.S1(868))) {
			if (strMsgVal != null) {
				setEnable(strMsgVal);
			}
		} else if (strMsg.equals(const_.S1(869))) {
			if (strMsgVal != null) {
				setVisible(strMsgVal);
			}
		}
		return null;
	}

	@Override
	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean doResize, int screenType) {
		layout.setLayoutPropsWithResize(left, top, width, height, doResize, screenType);
		// As with setLayoutVert, the box is hidden only for the screen type now shown.
		if (!layout.m_isVisible[screenType] && formManager.getScreenType() == screenType) {
			setVisibility(INVISIBLE);
		}
	}

	@Override
	public void updateRealData(UpdateDataInfo dataInfo) {
	}
}
