/*
 * Defines the fixed attribute keys that name control properties, grouped by control kind such as
 * popup, checkbox, chart, sheet, tab, edit, account, image, button and web view. All but three
 * fields are Strings; the three ints just before the calendar keys are small font-mode codes. A
 * field's name and its key text often differ, so any match against stored attributes depends on
 * the value. Several fields hold equal values and so denote one key. Each field is a public static
 * final constant with a literal initializer, so other classes inline the value and see a change
 * only after they are recompiled; the class declares no methods and keeps no state.
 */
package com.evsario.corelib.control;

/**
 * 속성명에 대한 상수
 */
public class ATTR {
	/**
	 * Keys in this block name basic geometry, visibility and text. Each value is lowercase text
	 * compared exactly, so "Left" or "LEFT" would be a different key under String.equals.
	 */
	public static final String BASE             = "base";
	public static final String TEXT             = "text";
	public static final String NAME             = "name";
	public static final String LEFT             = "left";
	public static final String TOP              = "top";
	public static final String WIDTH            = "width";
	public static final String HEIGHT           = "height";
	/**
	 * Each _UC key is its plain counterpart with "_uc" appended, so "left" and "left_uc" are
	 * distinct strings, and a lookup of one never returns the other's entry.
	 */
	public static final String LEFT_UC          = "left_uc";
	public static final String TOP_UC           = "top_uc";
	public static final String WIDTH_UC         = "width_uc";
	public static final String HEIGHT_UC        = "height_uc";
	public static final String ENABLE           = "enable";
	public static final String VISIBLE          = "visible";
	public static final String DATA             = "data";
	public static final String ROWIMAGE         = "rowimage";
	public static final String USEIMAGEBUTTON   = "useimagebutton";
	public static final String FUNCTIONHOTKEY   = "functionhotkey";
	public static final String BORDER           = "border";
	public static final String BORDERCOLOR      = "bordercolor";
	public static final String MARGIN           = "margin";
	public static final String LEFTMARGIN       = "leftmargin";
	public static final String TOPMARGIN        = "topmargin";
	public static final String POSITION         = "position";
	public static final String TEXTPOSITION     = "textposition";
	public static final String CENTER_POS       = "center";
	public static final String TOOLTIP          = "tooltip";
	public static final String MEMO             = "memo";
	public static final String MULTILINE        = "multiline";
	public static final String SCROLLABLE       = "scrollable";
	public static final String XSPACE           = "xspace";
	public static final String YSPACE           = "yspace";
	/**
	 * Two text forms of a true flag: the word "true" and the digit "1". String.equals against one
	 * of them fails for the other, so a reader that accepts both must test both.
	 */
	public static final String TRUE_VAL         = "true";
	public static final String TRUE_XML         = "1";

	/**
	 * The key text is "code", not "itemcode"; only the shorter string matches.
	 */
	public static final String ITEMCODE      	  = "code";

	/* POPUP */
	public static final String BTNIMAGE         = "btnimage";
	public static final String RADIOIMAGE       = "radioimage";
	public static final String NUMBER           = "number";
	public static final String POPUPLISTTYPE    = "popuplisttype";
	public static final String POPUPTITLE       = "popuptitle";

	/* CHECKBOX */
	public static final String TYPE_DISP        = "typedisp";
	/**
	 * ALLCHECK and ALLUNCHECK, like CHKDATA and UNCHKDATA, are checked and unchecked pairs whose
	 * key texts differ only by the letters "un".
	 */
	public static final String CHECKSTATE       = "checkstate";
	public static final String ALLCHECK         = "allcheck";
	public static final String ALLUNCHECK       = "alluncheck";
	public static final String CHKDATA          = "chkdata";
	public static final String UNCHKDATA        = "unchkdata";

	/* DBGRID, SHEET*/
	public static final String DESCELLID        = "descellid";
	public static final String SIGNCELLID       = "signcellid";

	/* CHART */
	public static final String CANDLEVISIBLE    = "candlevisible";
	/**
	 * The key drops both the underscore and the chart prefix: it is "drawindex", not
	 * "chart_draw_index".
	 */
	public static final String CHART_DRAW_INDEX = "drawindex";
	public static final String ACTIVEBGCOLOR    = "activebgcolor";
	public static final String ALLOWDUPLKEY     = "allowduplkey";
	/**
	 * Equal to CHART_CHARTTYPE in the chart indicator block, so the two fields name one key and
	 * equals and hashCode treat them as the same entry.
	 */
	public static final String CHARTTYPE        = "charttype";
	public static final String CHARTDISPTYPE    = "chartdisptype";
	public static final String SHOWLEGEND       = "showlegend";
	public static final String SHOWVALUE        = "showvalue";
	public static final String PIEDEPTH         = "piedepth";
	public static final String PIEMARGIN        = "piemargin";
	public static final String EXPRADIUS        = "expradius";

	/* CHART INDICATOR */
	public static final String CHART_INDICACNT       = "showcount";
	/**
	 * CHART_INDICACNT just above is stored as "showcount", so its key text carries neither the
	 * indicator wording nor the count wording of its field name.
	 */
	public static final String CHART_INDICANAME      = "indicaname";
	/**
	 * The key "idefset" is distinct from "defset", held by CHART_CHARTDEFSET, and differs only by
	 * its leading letter, so endsWith("defset") is true for both.
	 */
	public static final String CHART_INDICADEFSET    = "idefset";
	public static final String CBTYPE		       	   = "cbtype";
	public static final String CHART_USEINDEX        = "useindex";
	public static final String CHART_MINDATACNT      = "mindatacnt";

	/**
	 * From here the chart keys mostly drop the CHART_ prefix in their text: CHART_ASSETCODE is
	 * just "assetcode", and CHART_PERIOD is "period".
	 */
	public static final String CHART_ASSETCODE       = "assetcode";
	public static final String CHART_PERIOD          = "period";
	public static final String CHART_PERIOD_TYPE     = "periodtype";
	public static final String CHART_AUTOFONT        = "autofont";
	/**
	 * Equal to CLEAR in the button block; both fields denote the single key "clear".
	 */
	public static final String CHART_CLEAR           = "clear";
	public static final String CHART_VIEWDATACNT     = "viewdatacnt";
	public static final String CHART_VIEWCNT         = "viewcnt";
	public static final String CHART_DELETE_INDICABLOCK = "deleteindicablock";
	/**
	 * CHART_TYPE is the bare key "type", while CHARTTYPE and CHART_CHARTTYPE are "charttype"; the
	 * two keys do not match each other.
	 */
	public static final String CHART_TYPE            = "type";
	/**
	 * Equal to DATA at the top of the class, so this field and DATA are one key.
	 * CHART_OBJINDEX_COLOR and CHART_OBJINDEX_DISP beside it have no such twin.
	 */
	public static final String CHART_OBJINDEX_DATA   = "data";
	public static final String CHART_OBJINDEX_COLOR  = "color";
	public static final String CHART_OBJINDEX_DISP   = "disp";
	/**
	 * The key texts are the short forms "downclr" and "upclr"; the field names are spelled CORLOR
	 * and must be referenced as written.
	 */
	public static final String CHART_DOWNCORLOR      = "downclr";
	public static final String CHART_UPCORLOR        = "upclr";
	/**
	 * CHART_MA_COUNT sits beside exactly three numbered slots, each with a value key and a
	 * matching color key, for example "ma2" and "ma2color"; there is no key for a fourth slot.
	 */
	public static final String CHART_MA_COUNT        = "macount";
	public static final String CHART_MA1             = "ma1";
	public static final String CHART_MA2             = "ma2";
	public static final String CHART_MA3             = "ma3";
	public static final String CHART_MA1_COLOR       = "ma1color";
	public static final String CHART_MA2_COLOR       = "ma2color";
	public static final String CHART_MA3_COLOR       = "ma3color";
	public static final String CHART_TIMESERIES      = "timeseries";
	public static final String CHART_STANDARD_VALUE  = "standardvalue";
	public static final String CHART_STANDARD_LINE   = "standardline";
	public static final String CHART_TRADEDATA       = "tradedata";
	public static final String CHART_ACCRUEVOL       = "accruevol";
	public static final String CHART_CHARTNAME       = "chartname";
	public static final String CHART_ACCRUE_NAME     = "accruename";
	public static final String CHART_CHARTDEFSET     = "defset";
	public static final String CHART_COUNT           = "chartcount";
	public static final String CHART_RESET           = "reset";
	public static final String CHART_USEHIGHLOWDISP  = "usehighlowdisp";
	public static final String CHART_USETOOLTIP      = "usetooltip";
	public static final String CHART_CONTI           = "conti";
	/**
	 * The key text is "category", with no market or chart wording.
	 */
	public static final String CHART_MARKET_CATE     = "category";
	public static final String CHART_OVERLAPCNT      = "overlapcnt";
	public static final String CHART_CHARTTYPE       = "charttype";
	public static final String CHART_COMPAREDATA     = "comparedata";
	public static final String CHART_RESETPRICEDATA  = "resetpricedata";
	public static final String CHART_CURCODENAME     = "curcodename";
	public static final String CHART_JISUCODE        = "jisucode";

	/* SHEET */
	public static final String FIRSTSORTCELLID = "firstsortcellid";
	public static final String HOGAINDEX       = "hogaindex";
	public static final String FONTTYPE        = "fonttype";
	public static final String FONTSIZE        = "fontsize";
	public static final String FONTSTYLE       = "fontstyle";
	/**
	 * These scroll keys keep underscores in their text, as in "scroll_ly_horz", unlike HSCROLL and
	 * VSCROLL below, which are the plain "hscroll" and "vscroll".
	 */
	public static final String SCROLL_LYHORZ   = "scroll_ly_horz";
	public static final String SCROLL_LYVERT   = "scroll_ly_vert";
	public static final String SCROLL_POS      = "scroll_pos";
	public static final String HSCROLL	     = "hscroll";
	public static final String VSCROLL		 = "vscroll";
	public static final String REFRESH_SCROLL	 = "refreshscroll";
    public static final String	WEBSCROLL		 = "webscroll";
	public static final String FROZENCOL       = "frozencol";
	public static final String FROZENROW       = "frozenrow";
	public static final String SETROWWIDEN     = "setrowwiden";
	public static final String CONTENTSHEIGHT  = "contentsheight";
	/**
	 * LOCKUPDATE and PAUSEUPDATE are separate keys; nothing here links one to the other.
	 */
	public static final String LOCKUPDATE      = "lockupdate";
	public static final String PAUSEUPDATE     = "pauseupdate";
	public static final String DIMFORROW       = "dimforrow";
	public static final String USEDATAGROUP    = "usedatagroup";
	public static final String USEGRIDSCRIPT   = "usegridscript";
	public static final String USEATTRIBUTE    = "useattribute";
	public static final String ATTRCOLOR       = "attrcolor";

	/* TREEGRID*/
	public static final String REST            = "rest";
	/**
	 * REST above is the key "rest", a different string from RESTBAR's "restbar" later on.
	 */
	public static final String SELRGN          = "selrgn";
	public static final String ROWMOVE         = "rowmove";
	public static final String USEROWDRAG      = "userowdrag";

	public static final String SHOWCELL        = "showcell";

	/* SECURITY */
	public static final String EDIT_USEENCINPUT = "useencinput";
	/**
	 * The two use-enc keys differ only in their last word: "useencinput" versus "useenctext".
	 */
	public static final String EDIT_USEENCTEXT  = "useenctext";
	public static final String ENCDATA         = "encdata";
	/**
	 * This is a separate key from ENCDATA. Because "encdataorglen" begins with "encdata", a
	 * startsWith test for ENCDATA would also accept it.
	 */
	public static final String ENCDATA_ORG_LEN = "encdataorglen";

	/* EXPORTBAR */
	public static final String USECUSTSAVE     = "usecustsave";
	public static final String USESTATESAVE    = "usestatesave";
	public static final String EXPTYPE         = "exptype";
	public static final String FITRESIZE       = "fitresize";

	/* LABELBUTTON */
	public static final String ROWCOUNT        = "rowcount";
	/**
	 * ROWCOUNT above and ROWHEIGHT belong to the label button block and are distinct from
	 * ROWMARGIN in the common block.
	 */
	public static final String	ROWHEIGHT        = "rowheight";

	/* COMMON */
	public static final String ROWMARGIN       = "rowmargin";
	/**
	 * ENABLEINDEX is "enableindex", a different key from ENABLE near the top.
	 */
	public static final String ENABLEINDEX     = "enableindex";
	public static final String HALIGN          = "halign";
	public static final String VALIGN          = "valign";
	public static final String TOTALGAP        = "totalgap";

    /* 공통 - 컨트롤 색 관련 */
    public static final String BGCOLOR         = "bgcolor";
    /**
     * BGCOLOR above and FGCOLOR are short-form keys. FORECOLOR later is the separate key
     * "forecolor" and does not match "fgcolor".
     */
    public static final String FGCOLOR         = "fgcolor";
    public static final String NORMALBGCOLOR   = "normalbgcolor";
    public static final String SELFORECOLOR    = "selforecolor";
    public static final String FOCUSFORECOLOR  = "focusforecolor";
    /**
     * FOCUSBACKCOLOR ("focusbackcolor"), FOCUSBGCOLOR ("focusbgcolor") and FOCUSCOLOR are three
     * distinct keys; a value set under one is not found under the others by exact match.
     */
    public static final String FOCUSBACKCOLOR  = "focusbackcolor";
    public static final String FOCUSBGCOLOR    = "focusbgcolor";
    public static final String FOCUSCOLOR      = "focuscolor";
    /**
     * The alpha keys are separate from the color keys beside them; "bgalpha" and "bgcolor" are
     * unrelated strings.
     */
    public static final String BGALPHA         = "bgalpha";
    public static final String FGALPHA         = "fgalpha";
    public static final String INLINECOLOR     = "inlinecolor";
    public static final String CURSORCOLOR     = "cursorcolor";
    public static final String CURSORSTYLE     = "cursorstyle";
    public static final String FONTBOLD        = "fontbold";
    /**
     * Equal to FONTSHADOW in the real data block; both fields resolve to the one key "shadow".
     */
    public static final String SHADOW          = "shadow";

    public static final String BODYALIGN       = "bodyalign";
    public static final String NEWLINEGUBUN    = "newlinegubun";
    /**
     * The field is AUTORESIZE, but the key text is only "resize". IMAGEAUTOSIZE later uses
     * "autosize", a different key.
     */
    public static final String AUTORESIZE      = "resize";
    public static final String LOADDATA        = "loaddata";

	/**
	 * CLOSE here is the bare key "close", while REAL_CLOSE is "realclose" and IMPCLOSE is
	 * "impclose".
	 */
	public static final String CLOSE           = "close";
	public static final String NO              = "no";
	public static final String WONTYPE         = "wontype";
	public static final String USESIGN         = "usesign";
	public static final String DIM             = "dim";
	public static final String CURRENTSTATE    = "currentstate";
	public static final String CLICK           = "click";
	public static final String CHANGE          = "change";

	public static final String ITEM_TYPE       = "itemtype";
	/**
	 * The key text is "showall". Most account keys further down start with "acc" or "account";
	 * this one does not.
	 */
	public static final String ACCOUNT_SHOWALL = "showall";
	public static final String SELECTROW       = "selectrow";
	public static final String ACTIVEFGCOLOR   = "activefgcolor";
	/**
	 * The active and inactive colors form a set with ACTIVEBGCOLOR in the chart block:
	 * "activebgcolor", "activefgcolor", "inactivebgcolor" and "inactivefgcolor".
	 */
	public static final String INACTIVEBGCOLOR = "inactivebgcolor";
	public static final String INACTIVEFGCOLOR = "inactivefgcolor";
	/**
	 * Three current-tab keys exist: "currenttabid", "currenttab" and, in the tab block,
	 * "currenttabpageid". Each is matched separately.
	 */
	public static final String CURRENTTABID    = "currenttabid";
	public static final String CURRENTTAB      = "currenttab";
	public static final String IMAGETEXTPOSITION = "imagetextposition";

	/**
	 * The edit keys mostly omit the EDIT_ prefix in their text; for example, EDIT_PASSWORD is
	 * "password" and EDIT_CERTNAME is "certname".
	 */
	public static final String EDIT_SUCCESS     = "editsuccess";
	public static final String EDIT_PASSWORD    = "password";
	public static final String EDIT_ISCORRECTPWD= "iscorrectpwd";
	public static final String EDIT_CERTNAME    = "certname";
	public static final String EDIT_ENCTYPE     = "enctype";
	public static final String EDIT_BYTELEN     = "bytelen";
	public static final String EDIT_CLEARALL    = "clearall";
	public static final String EDIT_HINTCAPTION = "hintcaption";
	public static final String EDIT_HINTCOLOR   = "hintcolor";
	public static final String EDIT_HINTDCOLOR  = "hintdcolor";
	/**
	 * Equal to IMGFILEPATH in the image block. The key text is spelled "imagefilepth", and a
	 * lookup must use that exact spelling.
	 */
	public static final String EDIT_IMGFILEPATH = "imagefilepth";
	public static final String EDIT_MINLENGTH   = "minlength";
	public static final String EDIT_PASSCHECK   = "passcheck";
	public static final String EDIT_SAVEPWDCHK  = "savecheckpwd";
	public static final String EDIT_UPPERCASE   = "uppercase";
	public static final String EDIT_URL_ENCODE  = "urlencode";

	/**
	 * EDIT_MAXLENGTH is "maxlength"; EDIT_MAXLENGTH_MSG later appends "msg" and is its own key.
	 */
	public static final String EDIT_MAXLENGTH   = "maxlength";

	/* EDIT MASK */
	public static final String MASKFORMAT       = "mask";
	/**
	 * MASKFORMAT above is the bare key "mask", and MASKPOINT extends it to "maskpoint".
	 */
	public static final String MASKPOINT        = "maskpoint";

	/* 공통 BUTTON */
	public static final String AMOUNT           = "tvalue";
	/**
	 * AMOUNT above is stored as "tvalue", and REAL_AMOUNT prefixes it to "realtvalue"; the word
	 * amount appears in neither key.
	 */
	public static final String REAL_AMOUNT      = "realtvalue";
	public static final String USESTAR          = "usestar";

	/**
	 * The real keys here join "real" and a word with no separator, as in "realopen" and
	 * "realclose". REAL_CHANGE later adds an underscore instead.
	 */
	public static final String REALSIGN         = "realsign";
	public static final String REAL_OPEN        = "realopen";
	public static final String REAL_HIGH        = "realhigh";
	public static final String REAL_LOW         = "reallow";
	public static final String REAL_CLOSE       = "realclose";
	public static final String REAL_VOLUME      = "realvolume";
	public static final String REAL_CUR         = "realcur";
	/**
	 * The field is REALIMPORT, but the key is "realrec"; REAL_CHANGE extends it to
	 * "realrec_change".
	 */
	public static final String REALIMPORT       = "realrec";

	/**
	 * DATE, DATETIME and TIME are three separate strings, and "date" is also a prefix of
	 * "datetime", so only whole-string comparison tells them apart.
	 */
	public static final String DATE             = "date";
	public static final String DATETIME         = "datetime";
	public static final String TIME             = "time";
	public static final String OPEN             = "open";
	public static final String HIGH             = "high";
	public static final String LOW              = "low";
	public static final String VOL              = "vol";
	public static final String VOLUME           = "volume";
	public static final String RATE             = "rate";
	public static final String TOTAL            = "total";
	public static final String TOTALCHANGE      = "totalchange";
	public static final String TRADE            = "trade";
	public static final String CURPRICE         = "curprice";
	public static final String CURPRICEREAL     = "curpricereal";
	public static final String CHANGERANGE      = "changerange";
	/**
	 * Open, high and low each have a pair of keys, one ending in "req" and one in "real", for
	 * example "siseopenreq" and "siseopenreal".
	 */
	public static final String SISEOPENREQ      = "siseopenreq";
	public static final String SISEOPENREAL     = "siseopenreal";
	public static final String SISEHIGHREQ      = "sisehighreq";
	public static final String SISEHIGHREAL     = "sisehighreal";
	public static final String SISELOWREQ       = "siselowreq";
	public static final String SISELOWREAL      = "siselowreal";
	public static final String IMPORT           = "import";
	/**
	 * IMPORTCHANGE joins its words with an underscore ("import_change"), unlike the IMP keys
	 * below, such as "impopen".
	 */
	public static final String IMPORTCHANGE     = "import_change";
	public static final String EXPORT           = "export";
	public static final String IMPBASE          = "impbase";
	public static final String IMPOPEN          = "impopen";
	public static final String IMPHIGH          = "imphigh";
	public static final String IMPLOW           = "implow";
	public static final String IMPCLOSE         = "impclose";
	public static final String IMPSIGN          = "impsign";
	public static final String SRCCELLID        = "srccellid";
	public static final String SRCDIFFROW       = "srcdiffrow";
	/**
	 * DESCRIPT is the key "des". A prefix test on it also matches "descellid", "desdiffrow",
	 * "desttype", "destype" and "desvalue".
	 */
	public static final String DESCRIPT         = "des";
	public static final String DESDIFFROW       = "desdiffrow";
	/**
	 * DESTTYPE ("desttype") and DESTYPE ("destype") differ by one letter and are two distinct
	 * keys.
	 */
	public static final String DESTTYPE         = "desttype";
	public static final String DESTYPE          = "destype";
	public static final String DESVALUE         = "desvalue";
	/**
	 * RDINDEX is stored as "realidx", while RDKEYDATA keeps its own name as "rdkeydata".
	 */
	public static final String RDINDEX          = "realidx";
	public static final String RDKEYDATA        = "rdkeydata";
	public static final String REALCOLOR        = "realcolor";
	public static final String PLUSMINUSCOLOR   = "plusminuscolor";
	public static final String PRICEHIGHLIGHT   = "pricehighlight";
	public static final String HIGHLIGHTUSE     = "highlightuse";
	public static final String ORDCLRUSE        = "ordclruse";

	/* SET REAL CHART */
	public static final String REAL_DATE         = "realdate";
	/**
	 * REAL_DATE above, REAL_NAME and REAL_TIME have an underscore in the field name but none in
	 * the key, as in "realtime".
	 */
	public static final String REAL_NAME         = "realname";
	public static final String REAL_TIME         = "realtime";
	public static final String USEFGCOLOR        = "usefgcolor";

	/**
	 * REALDATA plus the numbered keys 1 to 10 give eleven keys. Since "realdata1" is a prefix of
	 * "realdata10", startsWith("realdata1") is true for both, so code must compare whole strings.
	 */
	public static final String REALDATA          = "realdata";
	public static final String REALDATA1         = "realdata1";
	public static final String REALDATA2         = "realdata2";
	public static final String REALDATA3         = "realdata3";
	public static final String REALDATA4         = "realdata4";
	public static final String REALDATA5         = "realdata5";
	public static final String REALDATA6         = "realdata6";
	public static final String REALDATA7         = "realdata7";
	public static final String REALDATA8         = "realdata8";
	public static final String REALDATA9         = "realdata9";
	public static final String REALDATA10        = "realdata10";

	public static final String PRICECELLID       = "pricecellid";
	public static final String	DISPCAPTION      = "dispcaption";
	public static final String	COLCOUNT         = "colcount";
	public static final String	UPDATETYPE       = "updatetype";
	public static final String	OVERTIME         = "overtime";
	public static final String	DELAY            = "delay";
	/**
	 * Equal to SHADOW in the common color block; both fields name the same key.
	 */
	public static final String	FONTSHADOW       = "shadow";
	public static final String	SHADING          = "shading";
	public static final String USEIMPORTCAPTION  = "useimportcaption";
	public static final String USEEXPORTCAPTION  = "useexportcaption";
	public static final String CAPTION           = "caption";
	public static final String FOREIGNENTER_S_CAPTION  = "foreignenter_s_caption";
	public static final String	FOREIGNENTER_B_CAPTION = "foreignenter_b_caption";
	public static final String GONGSICAPTION     = "gongsicaption";
	public static final String	NEWSCAPTION      = "newscaption";
	public static final String TOPROW            = "toprow";
	public static final String REAL_CHANGE       = "realrec_change";
	/**
	 * DATA1 to DATA10 add numbered forms of DATA. As with the real data keys, "data1" is a prefix
	 * of "data10".
	 */
	public static final String DATA1             = "data1";
	public static final String DATA2             = "data2";
	public static final String DATA3             = "data3";
	public static final String DATA4             = "data4";
	public static final String DATA5             = "data5";
	public static final String DATA6             = "data6";
	public static final String DATA7             = "data7";
	public static final String DATA8             = "data8";
	public static final String DATA9             = "data9";
	public static final String DATA10            = "data10";
	public static final String FIVE              = "five";
	public static final String	CAPTIONNAME      = "captionname";
	public static final String LINKAGE           = "linkage";
	public static final String HLCOLORCELLID     = "hlcolorcellid";
	public static final String KEYCELLID         = "keycellid";
	public static final String RANGECELLID       = "rangecellid";
	public static final String RANGETYPE         = "rangetype";
	public static final String INITROWSEL        = "initrowsel";
	public static final String INITROWCOUNT      = "initrowcount";
	public static final String USEHIGHLIGHTBC    = "usehighlightbc";
	/**
	 * The comparison keys come in three families, each named by two letters and holding five keys:
	 * use..op, use..fc, use..bc, clr..fc and clr..bc. There is no clr..op key.
	 */
	public static final String USEEQCOMPOP       = "useeqcompop";
	public static final String USEEQCOMPFC       = "useeqcompfc";
	public static final String USEEQCOMPBC       = "useeqcompbc";
	public static final String CLREQCOMPFC       = "clreqcompfc";
	public static final String CLREQCOMPBC       = "clreqcompbc";
	public static final String USELTCOMPOP       = "useltcompop";
	public static final String USELTCOMPFC       = "useltcompfc";
	public static final String USELTCOMPBC       = "useltcompbc";
	public static final String CLRLTCOMPFC       = "clrltcompfc";
	public static final String CLRLTCOMPBC       = "clrltcompbc";
	public static final String USEGTCOMPOP       = "usegtcompop";
	public static final String USEGTCOMPFC       = "usegtcompfc";
	public static final String USEGTCOMPBC       = "usegtcompbc";
	public static final String CLRGTCOMPFC       = "clrgtcompfc";
	public static final String CLRGTCOMPBC       = "clrgtcompbc";
	public static final String USELPCHANGE       = "uselpchange";
	public static final String USEBLOCKCLR       = "useblockclr";
	public static final String USEIMGINDEX       = "useimgindex";
	public static final String BLOCKCLR          = "blockclr";
	public static final String USESTATECOMP      = "usestatecomp";
	public static final String COLORTYPE         = "colortype";

	public static final String INITKEYINDEX      = "initkeyindex";
	public static final String INITSELECTION     = "initselection";
	public static final String INITSELECTIONUSE  = "initselectionuse";

	/**
	 * The footer and top header keys mirror each other, with a use flag, a caption and an align
	 * key for each, for example "usefootheader" and "usetopheader".
	 */
	public static final String USEFOOTHEADER     = "usefootheader";
	public static final String FOOTCAPTION       = "footcaption";
	public static final String FOOTALIGN         = "footalign";
	public static final String USETOPHEADER      = "usetopheader";
	public static final String TOPCAPTION        = "topcaption";
	public static final String TOPALIGN          = "topalign";
	public static final String GRADIENTUSE       = "gradientuse";
	public static final String GRIDSINGLE        = "gridsingle";
	public static final String GRIDROWBCLIST     = "gridrowbclist";
	public static final String COLVISIBLE        = "colvisible";

	public static final String SORT              = "sort";
	public static final String IMAGERESTARGET    = "imagetarget";

	public static final String OWNERDRAW         = "ownerdraw";

	public static final String MAXLINES          = "maxlines";
	public static final String HOGATYPE          = "hogatype";
	public static final String HOGAVERT          = "hogavert";
	public static final String ITEMNAME          = "itemname";
	public static final String VIHIGH            = "vihigh";
	public static final String VILOW             = "vilow";

	/* Treegrid */
	public static final String USECOLDRAG = "usecoldrag";

	// Tab Control
	public static final String TAB_COUNT          = "tabcount";
	/**
	 * Most tab keys begin with "tab", but several do not: TAB_PAGESCROLL is "usepg",
	 * TAB_PAGEBARHEIGHT is "pgbarheight", TAB_ACTIVEHEADBOLD is "activeheaderbold", and the
	 * delete, hide and show page keys drop it too.
	 */
	public static final String TAB_POSITION       = "tabposition";
	public static final String TAB_ACTIVEHEADIMG  = "tabactiveheaderimage";
	public static final String TAB_INACTIVEHEADIMG= "tabinactiveheaderimage";
	public static final String TAB_ACTIVEHEADBOLD = "activeheaderbold";
	public static final String TAB_ORDERTYPE      = "tabordertype";
	public static final String TAB_WIDTHTYPE      = "tabwidthtype";
	public static final String TAB_HEADHEIGHT     = "tabheadheight";
	public static final String TAB_HEADWIDTH      = "tabheadwidth";
	public static final String TAB_PAGESCROLL     = "usepg";
	public static final String TAB_PAGEBARHEIGHT  = "pgbarheight";
	public static final String TAB_DELETEPAGE    = "deletepage";
	public static final String TAB_HIDEPAGE      = "hidepage";
	public static final String TAB_SHOWPAGE      = "showpage";
	public static final String TAB_USEENV        = "useenv";
	public static final String CURRENTTAB_PAGEID = "currenttabpageid";
	/**
	 * TABPAGEBDCLR and TABPAGEBGCLR use "tabbody" in their key text, while TABPAGEBDIMG uses
	 * "tabpage"; the field names do not predict which.
	 */
	public static final String TABPAGEBDCLR      = "tabbodybdcolor";
	public static final String TABPAGEBDIMG      = "tabpagebdimg";
	public static final String TABPAGEBGCLR      = "tabbodybgcolor";
	public static final String TABPAGEBODYTYPE   = "tabbodytype";
	public static final String USEPAGEBGIMG      = "usepagebgimg";

	// Label 관련
	public static final String EDIT_BASE_64_ENCODING = "base64encoding";

	// Label 인 디자인된 화면이면서 Layout인 녀석들
	public static final String LAYOUT_VERT = "ly_vert";
	/**
	 * Each layout direction has a base key plus three keys formed by appending "_width", "_height"
	 * or "_visible", giving four keys per direction.
	 */
	public static final String LAYOUT_VERT_WIDTH = "ly_vert_width";
	public static final String LAYOUT_VERT_HEIGHT = "ly_vert_height";
	public static final String LAYOUT_VERT_VISIBLE = "ly_vert_visible";
	public static final String LAYOUT_HORZ = "ly_horz";
	public static final String LAYOUT_HORZ_WIDTH = "ly_horz_width";
	public static final String LAYOUT_HORZ_HEIGHT = "ly_horz_height";
	public static final String LAYOUT_HORZ_VISIBLE = "ly_horz_visible";

	/**
	 * These are the only int fields in the class. The three codes are consecutive, 0 to 2, so an
	 * int outside that range matches none of them.
	 */
	public static final int FONT_AUTO = 0;
	public static final int FONT_TEXT = 1;
	public static final int FONT_NUM  = 2;


	/**
	 * The field is SHOWMONTH, but the key is "dispmode"; the other calendar keys keep "cal" in
	 * their text.
	 */
	public static final String SHOWMONTH = "dispmode";
	public static final String CAL_TYPE = "caltype";
	public static final String CAL_MONTH = "calmonth";
	public static final String CAL_DAY = "calday";
	public static final String CAL_YEAR = "calyear";
	public static final String CAL_BGIMAGE = "calbgimage";
	public static final String INSIDELINE_COLOR = "insidelinecolor";
	public static final String OUTLINE_COLOR = "outlinecolor";
	public static final String LINE_RIGHT_COLOR = "lineclrright";
	public static final String LINE_BOTTOM_COLOR = "lineclrbottom";
	public static final String BONG_TYPE = "bongdisp";
	public static final String SHOWPERCENT = "showpercent";
	public static final String CELL_LY = "cell_ly";
	public static final String BLOCKCNT = "blockcnt";
	public static final String ADD_DAY = "addday";
	public static final String BIZDAYMODE = "bizdaymode";
	public static final String TODAYMODE = "todaymode";
	public static final String SHOWCALENDAR = "showcalendar";
	public static final String TOUCHMODE = "touchmode";
	public static final String SHOW_KEYBOARD = "showkeyboard";
	public static final String NOATTR = "noattr";
	public static final String SINGLEIMAGE = "singleimage";

	/*찾기 버튼*/
	public static final String CODE_DISP = "codedisp";
	/**
	 * MARKET_TYPE ("market") and MARKETTYPE ("markettype") are distinct keys despite
	 * near-identical field names, and CODE_LIST is "marketcodelist".
	 */
	public static final String MARKET_TYPE = "market";
	public static final String MARKETTYPE = "markettype";
	public static final String MARKET_TYPE_CODE = "marketcode";
	public static final String CODE_LIST = "marketcodelist";
	public static final String OUTLINE = "outline";
	public static final String OUTLINESHAPE = "outlineshape";
	/**
	 * AUTOFONTSIZE is "autofontsize", distinct from CHART_AUTOFONT's "autofont", which is a prefix
	 * of it.
	 */
	public static final String	 AUTOFONTSIZE = "autofontsize";


	/*달력 안에 정보*/
	public static final String PADDINGINFO = "paddinginfo";
	/**
	 * The add, delete, update and insert row keys are four separate keys.
	 */
	public static final String ADDROW = "addrow";
	public static final String DELETEROW = "deleterow";
	public static final String UPDATEROW = "updaterow";
	public static final String INSERTROW = "insertrow";
	public static final String CELLBG = "cellbg";
	public static final String CELLBGCOLOR = "cellbgcolor";

	/*일간 주간 월간 */
	public static final String SHOWSCROLL = "showscroll";
	public static final String MAXDATACOUNT = "maxdatacount";

	/*실시간 */
	public static final String LOADDATA2 = "loaddata2";
	/**
	 * LOADDATA2 above is "loaddata2", a separate key from LOADDATA's "loaddata" and not matched by
	 * it under equals.
	 */
	public static final String REALTRTYPE = "realtrtype";

	/*보유잔고 */
	public static final String INTRMEMO      = "intrmemo" ;
	public static final String REALCOUNT     = "realcount";

	public static final String	WAITCURSORTYPE    = "waitcursortype";

	/**
	 * This is a separator, not a key. String.split(SPLITTER) on "a,b,c" yields three parts; on
	 * "a,," it yields just "a", because trailing empty parts are dropped; on "" it yields one
	 * empty string.
	 */
	public static final String SPLITTER    = ",";

	public static final String FORECOLOR  = "forecolor";
	public static final String DEFAULTPAGE = "defaultpage";
	public static final String FREEZE	  = "freeze";
	public static final String IMPNAME 	  = "impname";
	public static final String IMPINDEXS  = "impidxs";

    public static final String USE_HISTORY = "usehistory";
    /**
     * The field is USE_VOICE, but the key is "voice", with no use prefix.
     */
    public static final String USE_VOICE   = "voice";
    public static final String SAVETMPFILEPATH = "savefilepath";
    public static final String CURRENTINDEX = "currentindex";
	public static final String LINKFILE = "linkfile";

	public static final String TRIMCAPTION = "trimcaption";
	public static final String TRIMURLCAPTION = "trimurlcaption";

	public static final String TRANDEVIEWSHOW = "trandeviewshow";
	/**
	 * The field is CAPTIONSIGN, but the key is "changesign".
	 */
	public static final String CAPTIONSIGN = "changesign";

	public static final String RECVDATAFIELD = "recvdatafield";
	public static final String SENDDATAFIELD = "senddatafield";
	public static final String REGINTR_SINGLE = "regintrsingle";
	public static final String REGINTR_ALL = "regintrall";

	/**
	 * The account display keys differ from their field names: ACCOUNT_SHOW_PRODUCTNAME is
	 * "productname", ACCOUNT_SHOW_ACCOUNTNAME is "acctname", and ACCOUNT_BYNAME is "actbyname".
	 */
	public static final String ACCOUNT_SHOW_PRODUCTNAME = "productname";
    public static final String ACCOUNT_SHOW_ACCOUNTNAME = "acctname";
	public static final String ACCOUNT_BYNAME = "actbyname";
	public static final String ACCOUNT_SHOW_HORIZONTAL  = "ishorizon";

    public static final String EDIT_MAXLENGTH_MSG = "maxlengthmsg";
    public static final String EDIT_IMETYPE = "imetype";
    public static final String EMPTYMSGSHOW = "emptymsgshow";

    public static final String ACCOUNT_DELETEACCOUNT = "deleteaccount";
    public static final String ACCOUNT_MOTHER_ID = "accountmotherid";

    public static final String ACCOUNT_ACCOUNTID = "accountid";
    public static final String ACCOUNT_ACCOUNTCOUNT = "accountcount";
    /**
     * ACCOUNT_ACCOUNTINDEX is stored as "accountitem", with no index wording.
     */
    public static final String ACCOUNT_ACCOUNTINDEX = "accountitem";
    public static final String ACCOUNT_AGREEMENT = "accntagd";

    public static final String ACCOUNT_ACCOUNTNAME = "accountname";
    public static final String ACCOUNT_ADDACCOUNT = "addaccount";
    public static final String ACCOUNT_PRDTTYPECD = "prdttypecd";
    /**
     * ACCOUNT_ACCOUNTPRODUCTNAME ("accproductname") is a different key from
     * ACCOUNT_SHOW_PRODUCTNAME ("productname"), and ACCOUNT_PWDNAME is "accpwdctl".
     */
    public static final String ACCOUNT_ACCOUNTPRODUCTNAME 	= "accproductname";
    public static final String ACCOUNT_NAMECTL     = "accnamectl";
    public static final String ACCOUNT_PWDNAME     = "accpwdctl";
    public static final String ACCOUNT_HDNBRTYPE   = "hdnbrtype";
    public static final String ACCOUNT_INETOPNTYPE = "inetopntype";
    public static final String ACCOUNT_BANKDISP    = "bankdisp";
    public static final String ACCOUNT_ETCFUNC     = "etcfunctions";
    public static final String ACCOUNT_CONTYPE     = "conttype";

    public static final String ACCOUNT_DISPSTYLE   = "dispstyle";
    public static final String ACCOUNT_CODETYPE    = "itemcodetype";
    public static final String ACCOUNT_CREDITTYPE  = "accountcredittype";
    public static final String ACCOUNT_SMART       = "smart";
    public static final String ACCOUNT_NO_OTHER     = "noother";
	public static final String MORETEXT = "moretext";
	public static final String BUTTONSORT = "buttonsort";
	public static final String LOADINGTYPE = "loadingtype";

	/**
	 * The image keys rarely match their field names: IMAGEAUTOSIZE is "autosize", IMAGEDEFAULT is
	 * "defaultimg", and IMAGEPATH is "imgpath".
	 */
	public static final String IMAGEAUTOSIZE = "autosize";
	public static final String IMAGEDEFAULT = "defaultimg";
	public static final String IMAGEWAIT = "waitimg";
	public static final String IMAGEPATH = "imgpath";
	public static final String IMGRATE = "imagerate";
	/**
	 * IMAGETEPFILEDEL is stored as "tmpdnfiledel" and IMAGEWEBLINKFILENAME as "wlinkfilename"; use
	 * the key text as written.
	 */
	public static final String IMAGETEPFILEDEL = "tmpdnfiledel";
	public static final String IMAGEDNFILEPATH = "imagednfilepath";
	public static final String IMAGEFILEDIRECTORY = "imagefiledirectory";
	public static final String IMAGEWEBLINKFILENAME = "wlinkfilename";

	/**
	 * Same value as EDIT_IMGFILEPATH, so either field reaches the one key.
	 */
	public static final String IMGFILEPATH = "imagefilepth";
	public static final String USEIMAGEFILE = "useimagefile";


    public static final String TRANSMODE = "transmode";
    public static final String EVENTTR = "eventtr";
    public static final String NEXTEVENTTR = "nexteventtr";

	public static final String ROWITEMCODECELLID = "rowitemcodecellid";
	public static final String CONTIMAGE = "containerimage";
	public static final String VTABSTOP = "vtabstop";
	public static final String RESTBAR = "restbar";

	/**
	 * MAXRATE and MINRATE are separate from IMGRATE, whose key is "imagerate".
	 */
	public static final String MAXRATE = "maxrate";
	public static final String MINRATE = "minrate";
	public static final String FITSIZE = "fitsize";

	public static final String USE_ZOOM = "usezoom";
	public static final String REAL_TIMESERIES = "realtimeseries";
	public static final String LINE = "line";
	public static final String LINECNT = "linecnt";
	public static final String PICKERSETCAPTION = "pickersetcaption";
	public static final String LOADMASTER = "loadmaster";
	public static final String LOADSCREENNUMBER = "loadscreennumber";

	/**
	 * SENDDATA ("senddata") is a prefix of SENDDATAFIELD's "senddatafield", so a prefix test would
	 * confuse the two.
	 */
	public static final String SENDDATA = "senddata";

	public static final String TRANSFERVALUE = "transfervalue";
	public static final String PREPRICE = "preprice";
	public static final String PRICE = "price";
	public static final String SORTINFOCELLID    = "sortinfocellid";

    /**
     * CHKBGIMAGE and UNCHKBGIMAGE store "btn" in their key text, not "bg", and differ only by the
     * letters "un".
     */
    public static final String CHKBGIMAGE = "chkbtnimage" ;  //누른 상태 이미지
    public static final String UNCHKBGIMAGE = "unchkbtnimage";  //해제된 상태 이미지

    /**
     * CHECKSTATESILENCE is "chksilence", not an extension of CHECKSTATE's "checkstate".
     */
    public static final String CHECKSTATESILENCE = "chksilence";

	/* BUTTON */
	public static final String ADDSTYLE = "addstyle";
	public static final String CLEARSTYLE = "clearstyle";
	/**
	 * Equal to CHART_CLEAR. CLEARSTYLE above is the distinct key "clearstyle".
	 */
	public static final String CLEAR = "clear";
	public static final String BTNACTIONEVENT = "btnactionevent";
	public static final String BUTTONGAP = "buttongap";
	public static final String BUTTONSHAPE = "buttonshape";
	public static final String BUTTONSNUMBER = "buttonsnumber";
	public static final String TOPBTNSHOW = "topbtnshow";
	public static final String TIMERCHECK = "timercheck";

	public static final String CBINPUTDATAFILE = "cbinputdatafile"; /*콤보 버튼에서 데이터 값이 들어가 있는 파일명*/
	public static final String CBINPUTFIELDSELECT = "cbinputfieldselect"; /*읽은 값에서 어디 field에 셋팅 할 것인지 지정 하는 것*/
	public static final String CBADDDATATEXT = "cbadddatatext";
	public static final String CBINPUTDATATEXT = "cbinputdatatext"; /*콤보 버튼에서 값을 입력 하면*/
	public static final String CBINPUTDATATYPE = "cbinputdatatype"; /*데이터 내용과 구분자 넣을 것인지 체크*/
	public static final String CBCHECKSTATE = "cbcheckstate";
	public static final String CBKEYDATA = "cbkeydata";
	/**
	 * The combo list keys share the prefix "cblist", just as CBTYPE in the chart indicator block
	 * shares "cb".
	 */
	public static final String CBLISTFGCOLOR = "cblistfgcolor";
	public static final String CBLISTBGIMAGE = "cblistbgimage";
	public static final String CBLISTWIDTH = "cblistwidth";
	public static final String CBLISTCOUNT = "cblistcount";

	/**
	 * CHKCAPTION and UNCHKCAPTION follow the same "un" pairing as CHKDATA and UNCHKDATA in the
	 * checkbox block.
	 */
	public static final String CHKCAPTION = "chkcaption";
	public static final String UNCHKCAPTION = "unchkcaption";

	public static final String LOCATION = "location";
	public static final String LOCATIONCOLOR = "locationcolor";
	public static final String TRD = "trd";
	public static final String TRTYPE = "trtype";
	public static final String VIEWTYPE = "viewtype";

	/* Rest Data set */
	public static final String RESPONSEURI = "responseuri";

	/*WebView*/
	public static final String URLPATH = "urlpath";
	/**
	 * This is the only key in the class with upper-case letters. Because equals is case-sensitive,
	 * "urlpathwithlogin" would not match it.
	 */
	public static final String URLPATHWITHLOGIN = "urlpathWithLogin";
	public static final String URLPATHEX = "urlpathex";
	/**
	 * The field is JAVASCRIPT, but the key is "webdata"; likewise SUBFORMFILE is "subformname" and
	 * SUBFORMDATA is "opensubform".
	 */
	public static final String JAVASCRIPT = "webdata";
	public static final String SUBFORMFILE = "subformname";
	public static final String SUBFORMDATA = "opensubform";
	public static final String SUBFORMINDEX = "subformindex";

}
