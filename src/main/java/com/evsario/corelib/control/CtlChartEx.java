/*
 * A chart control that inherits all of its drawing and behaviour from CtlMapChart and changes only
 * the identity the form engine sees. createFunctionMap registers every SCRIPT_MEMBERS row under
 * CHARTEXID. getControlID and getControlType report that same CHARTEX type, so scripts that
 * address this control reach these members.
 */
package com.evsario.corelib.control;

import android.content.Context;

import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.mvigs.engine.form.ScriptObject;

/**
 * Chart control of tag CHARTEX (script type 14). It draws, scrolls and configures as the price
 * chart CtlMapChart does (checkHorzScrollClick, openConfigDialog and the chart properties come
 * from it) and registers its script members under its own type.
 */
public class CtlChartEx extends CtlMapChart {

	/** Script members: name, getter, setter, return and argument signature. */
	private static final String[][] SCRIPT_MEMBERS = {
		{"name", null, "setCtlName", "V", "S"},
		{"visible", "isVisible", "setVisible", "B", "S"},
		{"ly_vert", null, "setLayoutVert", "V", "S"},
		{"ly_horz", null, "setLayoutHorz", "V", "S"},
		{"top", null, "setTopPos", "V", "S"},
		{"height", null, "setHeightVal", "V", "S"},
		{"type", null, "setChartType", "V", "S"},
		{"useindex", null, "setUseIndex", "V", "S"},
		{"upclr", null, "setUpColor", "V", "S"},
		{"downclr", null, "setDownColor", "V", "S"},
		{"mindatacnt", null, "setMinDataCount", "V", "S"},
		{"viewdatacnt", null, "initViewDataCount", "V", "S"},
		{"viewcnt", "getViewDataCount", "setViewDataCount", "S", "S"},
		{"usetooltip", null, "setUseToolTip", "V", "S"},
		{"overlapcnt", null, "setOverLapCnt", "V", "S"},
		{"defset", null, "setChartDefset", "V", "S"},
		{"idefset", null, "setIndicaDefset", "V", "S"},
		{"periodtype", null, "SetPacketPeriodType", "V", "S"},
		{"period", null, "SetPeriodTime", "V", "S"},
		{"clear", null, "setDataClear", "V", "S"},
		{"resize", null, "setAutoResize", "V", "S"},
		{"reset", null, "reset", "V", "S"},
		{"chartname", "getChartName", null, "S", "V"},
		{"indicaname", "getIndicaName", null, "S", "V"},
	};

	public CtlChartEx(Context context, FormManager formManager, ControlManager controlManager) {
		super(context, formManager, controlManager);
	}

	/**
	 * Must run once before scripts use a CHARTEX control. The count passed to begin is the row
	 * count, 24, so it always matches the rows added. A null getter or setter name makes a member
	 * write-only or read-only: viewcnt has both, while chartname can only be read.
	 */
	public static void createFunctionMap(ScriptObject script) {
		try {
			script.beginRegMetaExtObject(ELEMENTS.CHARTEXID, ELEMENTS.CHARTEX, SCRIPT_MEMBERS.length);
			for (String[] m : SCRIPT_MEMBERS) {
				// Row columns map in order to name, getter, setter, return type and argument type;
				// "V" stands on the side that has no method.
				script.addRegMetaExtObject(ELEMENTS.CHARTEXID, m[0], CtlChartEx.class, m[1], m[2], m[3], m[4], true);
			}
			script.endRegMetaExtObject(ELEMENTS.CHARTEXID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getControlID() {
		return ELEMENTS.CHARTEXID;
	}

	@Override
	public String getControlType() {
		return ELEMENTS.CHARTEX;
	}
}
