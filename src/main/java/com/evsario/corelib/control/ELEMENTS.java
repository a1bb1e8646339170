/*
 * Defines constants for element types. Most types have a numeric id paired with an uppercase name,
 * and a further set of string names stands alone. The ids 0 to 34 run without gaps in declaration
 * order, while FORMGROUPID and ITEMMASTERID sit apart at 99 and 98. Nothing here maps a name to
 * its id, so code that needs both must pair the constants itself.
 */
package com.evsario.corelib.control;

public class ELEMENTS {

	/**
	 * Each id is declared just before its name, and the two share a prefix.
	 */
	public final static int FORMID = 0;
	public final static String FORM = "FORM";

	public final static int BUTTONID = 1;
	public final static String BUTTON = "BUTTON";

	public final static int EDITID = 2;
	public final static String EDIT = "EDIT";

	public final static int LABELID = 3;
	public final static String LABEL = "LABEL";

	public final static int CHKBUTTONID = 4;
	public final static String CHKBUTTON = "CHKBUTTON";

	public final static int TABLEID = 5;
	public final static String TABLE = "TABLE";

	public final static int HOGATABLEID = 6;
	public final static String HOGATABLE = "HOGATABLE";

	public final static int GRIDID = 7;
	public final static String GRID = "GRID";

	public final static int GRIDINTRID = 8;
	public final static String GRIDINTR = "GRIDINTR";

	public final static int TABID = 9;
	public final static String TAB = "TAB";

	public final static int FORMTABID = 10;
	public final static String FORMTAB = "FORMTAB";

	public final static int ITEMCODEID = 11;
	public final static String ITEMCODE = "ITEMCODE";

	public final static int ITEMNAMEID = 12;
	public final static String ITEMNAME = "ITEMNAME";

	public final static int CHARTID = 13;
	public final static String CHART = "CHART";

	public final static int CHARTEXID = 14;
	public final static String CHARTEX = "CHARTEX";

	public final static int ANITEXTID = 15;
	public final static String ANITEXT = "ANITEXT";

	public final static int COMBOID = 16;
	public final static String COMBO = "COMBO";

	public final static int SWITCHID = 17;
	public final static String SWITCH = "SWITCH";

	public final static int CALENDARID = 18;
	public final static String CALENDAR = "CALENDAR";

	public final static int IMAGEID = 19;
	public final static String IMAGE = "IMAGE";

	public final static int WEBVIEWID = 20;
	public final static String WEBVIEW = "WEBVIEW";

	public final static int LINKFORMID = 21;
	public final static String LINKFORM = "LINKFORM";

	public final static int ACCOUNTID = 22;
	public final static String ACCOUNT = "ACCOUNT";

	public final static int ACCNAMEID = 23;
	/**
	 * The value is ACCTNAME, not ACCNAME, so comparisons must use this constant rather than its
	 * spelling.
	 */
	public final static String ACCNAME = "ACCTNAME";

	public final static int CANDLEID = 24;
	public final static String CANDLE = "CANDLE";

	public final static int CHANGEID = 25;
	public final static String CHANGE = "CHANGE";

	public final static int CONTAINERID = 26;
	public final static String CONTAINER = "CONTAINER";

	public final static int MULTIBONGID = 27;
	public final static String MULTIBONG = "MULTIBONG";

	public final static int CELLBONGID = 28;
	public final static String CELLBONG = "CELLBONG";

	public final static int RADIOGROUPID = 29;
	public final static String RADIOGROUP = "RADIOGROUP";

	/**
	 * RADIO has no id; it sits between RADIOGROUP and PIECHART without breaking the id sequence.
	 */
	public final static String RADIO = "RADIO";

	public final static int PIECHARTID = 30;
	public final static String PIECHART = "PIECHART";

	public final static int FORMTABPAGEID = 31;
	public final static String FORMTABPAGE = "FORMTABPAGE";

	public final static int TABPAGEID = 32;
	public final static String TABPAGE = "TABPAGE";

	public final static int DATAMANAGERID = 33;
	public final static String DATAMANAGER = "DATAMANAGER";

	public final static int GESTUREID = 34;
	public final static String GESTURE = "GESTURE";

	/**
	 * From here on the names have no ids, apart from FORMGROUP and ITEMMASTER.
	 */
	public final static String BODY = "BODY";

	public final static String CELL = "CELL";

	public final static String CELL_INFO = "CELL_INFO";

	public final static String HCELL_INFO = "HCELL_INFO";

	public final static String ROW_INFO = "ROW_INFO";

	public final static String COL_INFO = "COL_INFO";

	public final static String DATASETTING = "DATASETTING";

	public final static String CONTROL_INFO = "CONTROL_INFO";

	public final static String STATECOMP_INFO = "STATECOMP_INFO";

	/**
	 * The constant name has an underscore, but the value DEFAULTINFO does not.
	 */
	public final static String DEFAULT_INFO = "DEFAULTINFO";

	public final static String RADIO_INFO = "RADIO_INFO";

	public final static String UPDATETR_INFO = "UPDATETR_INFO";

	public final static String UPDATEBC_INFO = "UPDATEBC_INFO";

	public final static String CHARTBLOCK = "CHARTBLOCK";

	public final static String TOPHEADER = "TOPHEADER";

	public final static String FOOTHEADER = "FOOTHEADER";

	/**
	 * Unlike the other names, FORMGROUP and ITEMMASTER use mixed case, and each name comes before
	 * its id rather than after it.
	 */
	public final static String FORMGROUP = "FormGroup";
	public final static int FORMGROUPID = 99;

	public final static String ITEMMASTER = "ItemMaster";
	public final static int ITEMMASTERID = 98;

	public final static String INDICATIONBLOCK = "INDICATIONBLOCK";

	/**
	 * COLINFO, ROWINFO and CELLINFO are different strings from COL_INFO, ROW_INFO and CELL_INFO
	 * above, so a lookup using one spelling will not match the other.
	 */
	public final static String COLINFO = "COLINFO";

	public final static String SUBCOLINFO = "SUBCOLINFO";

	public final static String ROWINFO = "ROWINFO";

	public final static String COLUMN = "COLUMN";

	public final static String CELLINFO = "CELLINFO";

	public final static String DEFINFO = "DEFINFO";
}
