/*
 * A text label control for a script-driven form engine, built on the platform TextView but
 * painting most of its content itself. Named string properties arrive from XML attributes, scripts
 * or setProperty and are dispatched through the static setter and getter maps to setters that
 * change fields, paint and view state. Data reaches the label through the output, input and real
 * bindings: updateOutputData, updateRealData and procMessage fill fieldData, derive fluctState and
 * usually call setCaption, which rebuilds displayText, font size, color and the accessibility
 * description. onDraw then paints a sign glyph when fluctuation is on, lets TextView draw when
 * multiLine is on, and otherwise paints its own background and one line of text, with the border
 * always drawn last. createFunctionMap must have filled the static maps before any property is
 * applied, and initAfterCreate connects the data bindings once the properties are in place.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.DrawUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

/**
 * Implements ICtlBase and ICtlDescription so the form engine can create, lay out and feed data to
 * it. Only the multi-line path relies on TextView's own text drawing; the single-line and sign
 * paths draw with drawPaint.
 */
public class CtlLabel extends AppCompatTextView
		implements ICtlBase, ICtlDescription {
	/**
	 * Multiplied by the display density truncated to an int in setHorzAlign, e.g. MARGIN 4 at
	 * density 2.75 gives 4 * 2 = 8 px of side padding; at 0 no side padding is added.
	 */
	public int MARGIN = 0;
	protected String ctlName = "";

	protected ControlManager controlManager;

	// 컨트롤 상태 Variables

	protected int fgColor = ResourceManager.getColor(4);
	protected int bgColor = 0;
	/**
	 * Raw color string kept so applyBgAlpha can rebuild the background color with a new alpha.
	 */
	protected String bgColorValue = "";
	/**
	 * Index into ResourceManager's font size table, not a pixel size.
	 */
	protected int fontSizeIndex = 0;
	protected boolean transparent = false;
	private boolean fontBold = false;
	protected boolean underline = false;
	protected boolean enabled = true;
	protected int fontType = 0;
	protected String descPrefix = "";
	protected String descSuffix = "";
	protected int vertAlign = Gravity.CENTER_VERTICAL;
	protected int horzAlign = Gravity.LEFT;
	protected boolean multiLine = false;
	protected boolean autoFontSize = false;
	protected boolean border = false;
	protected int borderColor = ResourceManager.getColor(17);
	protected boolean plusMinusColor = false;
	protected boolean orderColorUse = false;
	protected final String fixedLabelText = const_.S1(2634);
	protected final String fixedLabelTextEx = const_.S1(2635);
	/**
	 * Both alphas are kept on the 0..255 scale after conversion from a 0..100 percentage.
	 */
	protected int fgAlpha = 255;
	protected int bgAlpha = 255;
	/**
	 * Null means no mask; created on demand by the mask XML attribute, setMaskFormat or
	 * setMaskPoint.
	 */
	protected MaskInfo maskInfo = null;
	/**
	 * Scratch rectangle reused by drawText and drawBackground on every draw; destroy sets it to
	 * null.
	 */
	protected Rect textRect = new Rect();

	// 컨트롤 데이타 변수
	protected int fluctState = 0;
	private String gridRowBcList = "";

	/**
	 * When true, onDraw paints only a sign glyph, and data updates invalidate instead of calling
	 * setCaption.
	 */
	protected boolean fluctuation;
	/**
	 * Selects which attribute color table getDisplayColor uses and is passed on to
	 * drawUtil.drawSign.
	 */
	protected String locationColor = const_.S1(2636);
	protected String bgImagePath = "";
	protected Bitmap scaledImage = null;

	/**
	 * All three are strings: progressValue is a percentage, and the two colors are ResourceManager
	 * color indices that drawBackground parses with Integer.parseInt; an empty color string turns
	 * that layer off.
	 */
	protected String progressValue = "";
	protected String progressColor = "";
	protected String progressBgColor = "";
	/**
	 * Stays null until the first addStyle call.
	 */
	protected ArrayList<$StyleItem> styleItems = null;
	/**
	 * True derives fluctState from the FieldData attributes, false from the caption text.
	 */
	protected boolean useAttrFluct = true;

	/**
	 * One style range for DrawStyledString, parsed from a single delimited string.
	 */
	public class $StyleItem {
		public int m_nStart = 0;
		public int m_nEnd = 0;
		public int m_nFontColor = 0;
		public int m_nFontSize = 0;

		public boolean m_bUseFcolor = false;
		public boolean m_bBold = false;
		public boolean m_bItalic = false;
		public boolean m_bUnderline = false;

		/**
		 * Token order is color, start, end, an optional font size index, then flag words from
		 * index four on. With fewer than three tokens every field keeps its default, so the item
		 * covers the range 0..0 with no color or flags.
		 */
		public $StyleItem(String styleString) {
			String[] token = styleString.split(const_.S1(2630));
			if (token.length < 3) {
				return;
			}

			// A blank color token keeps the label's own text color for this range.
			if (token[0] == null || token[0].trim().length() == 0) {
				m_bUseFcolor = false;
			}
			else {
				m_bUseFcolor = true;
				m_nFontColor = Util.makeColor(token[0]);
			}

			// Non-numeric start, end or size tokens throw NumberFormatException out of the
			// constructor, so addStyle adds nothing for that string.
			m_nStart = Integer.parseInt(token[1]);
			m_nEnd = Integer.parseInt(token[2]);
			if (token.length > 3) {
				m_nFontSize = Integer.parseInt(token[3]);
			}

			// Flag words match case-insensitively; unknown words are ignored and repeats have no
			// further effect.
			for (int i = 4; i < token.length; i++) {
				if (const_.S1(2631).equalsIgnoreCase(token[i])) {
					m_bBold = true;
				}
				else if (const_.S1(2632).equalsIgnoreCase(token[i])) {
					m_bUnderline = true;
				}
				else if (const_.S1(2633).equalsIgnoreCase(token[i])) {
					m_bItalic = true;
				}
			}
		}
	}

	/**
	 * Padding kept in unscaled units so onChangeScreenSize can rescale it with Util.calcResize
	 * when the display size changes.
	 */
	protected int paddingLeftVal = 0;
	protected int paddingRightVal = 0;
	protected int paddingTopVal = 0;
	protected int paddingBottomVal = 0;
	/**
	 * Single-line text that does not fit is cut short and given a suffix in getDisplayText.
	 */
	protected boolean moreText = false;
	/**
	 * When true, getDisplayColor skips attribute-based coloring.
	 */
	protected boolean ignoreDataAttr = false;

	// Execution Classes
	protected FormManager formManager;
	protected DrawPaint drawPaint;
	protected DrawUtil drawUtil;
	// 레이 아웃 엔져
	private LAYOUT layout;

	/**
	 * Created once in getParams; its size is fixed by that first call, while the margins are
	 * refreshed on every call.
	 */
	protected ViewGroup.MarginLayoutParams layoutParams;
	/**
	 * Holds the current caption and its attribute bytes. destroy sets it to null, after which most
	 * methods here would fail, so the control must not be used after destroy.
	 */
	protected FieldData fieldData;

	/**
	 * Each binding stays null unless its XML attribute or property was given.
	 */
	protected TRInfo inputInfo;
	protected TRInfo outputInfo;
	protected TRInfo realInfo;

	/**
	 * Shared by every instance and filled only by createFunctionMap; until then every setProperty
	 * call only logs "No Set Method".
	 */
	protected static Map<String, Method> setterMap = new HashMap<String, Method>();
	protected static Map<String, Method> getterMap = new HashMap<String, Method>();

	/**
	 * Cached result of getDisplayText, refreshed by setCaption, setMaskFormat and
	 * onChangeScreenSize; drawText paints nothing while it is null.
	 */
	private String displayText;

	/**
	 * When a background drawable is installed (a color, an image or transparency) the View has
	 * already drawn it, so drawBackground runs only when none is set. The fluctuation path draws
	 * no text, and the frame comes last so it lies on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (isFluctuation()) {
			drawSign(canvas);
		}
		else if (multiLine) {
			super.onDraw(canvas);
		}
		else {
			if (getBackground() == null)
				drawBackground(canvas);
			drawText(canvas);
		}
		drawFrame(canvas);
	}

	/**
	 * rscInit is ignored; this simply delegates to the three-argument constructor.
	 */
	public CtlLabel(Context context, FormManager formManager,
					ControlManager controlManager, boolean rscInit) {
		this(context, formManager, controlManager);
	}

	/**
	 * The paint, draw helper, layout and an empty FieldData are created before initView, because
	 * later property setters and draws use them.
	 */
	public CtlLabel(Context context, FormManager formManager,
					ControlManager controlManager) {
		super(context);

		this.formManager = formManager;
		this.controlManager = controlManager;

		drawPaint = new DrawPaint(context);
		drawPaint.setAntiAlias(true);
		drawUtil = new DrawUtil(context);
		layout = new LAYOUT(formManager);

		fieldData = new FieldData();

		initView();
	}

	/**
	 * Starts as a clickable-off, unpadded, single-line label at font size index 0; setMultiLine
	 * and the other setters change this later.
	 */
	private void initView() {
		setClickable(false);
		setPadding(0, 0, 0, 0);
		setSingleLine();

		setGravity(vertAlign | horzAlign);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0));
		setTextColor(fgColor);
	}

	/**
	 * A percentage is converted to 0..255, e.g. 50 gives 50 * 255 / 100 = 127 by integer division;
	 * values outside 0..100 fall back to opaque. The color is rebuilt from the stored bgColorValue
	 * string, so it follows the last setBgColor.
	 */
	private void applyBgAlpha(int nVal) {
		if (nVal <= 100 && nVal >= 0) {
			bgAlpha = nVal * 255 / 100;
		} else
			bgAlpha = 255;

		applyBgColor(Util.makeColor(bgAlpha, bgColorValue));
	}

	/**
	 * While transparent, only the field changes; setTransMode applies bgColor when transparency is
	 * turned off. setBackgroundColor replaces any background image drawable.
	 */
	private void applyBgColor(int color) {
		bgColor = color;

		if (!transparent) {
			setBackgroundColor(bgColor);

			// getBackground is non-null here because setBackgroundColor has just installed a color
			// drawable.
			if (bgAlpha != 255) {
				getBackground().setAlpha(bgAlpha);
			}
		}
	}

	/**
	 * Rebuilds the text color from fgColor's RGB with the new alpha, e.g. 40 gives 102; fgColor's
	 * own alpha is dropped. Out-of-range values give opaque.
	 */
	private void applyFgAlpha(int nVal) {
		if (nVal <= 100 && nVal >= 0)
			fgAlpha = nVal * 255 / 100;
		else
			fgAlpha = 255;

		setTextColor(Color.argb(fgAlpha, Color.red(fgColor),
				Color.green(fgColor), Color.blue(fgColor)));
	}

	/**
	 * Keeps the current fgAlpha, so a later color change does not undo an earlier alpha setting.
	 */
	private void applyFgColor(int color) {
		fgColor = color;

		if (fgAlpha != 255) {
			setTextColor(Color.argb(fgAlpha, Color.red(fgColor),
					Color.green(fgColor), Color.blue(fgColor)));
		} else {
			setTextColor(fgColor);
		}
	}

	/**
	 * The numeric font is used for fontType 2, or for fontType 0 when a number mask is set;
	 * otherwise the regular font is used. Text is re-set as a plain string wrapped for underline,
	 * so spans from DrawStyledString are dropped until it runs again.
	 */
	private void updateTypeface() {
		Typeface tf;
		if (fontType == 2 || (fontType == 0 && maskInfo != null && maskInfo.isNumberMasked()))
			tf = fontBold ? ResourceManager.getNumericFontBold() : ResourceManager.getNumericFont();
		else
			tf = fontBold ? ResourceManager.getFontBold() : ResourceManager.getFont();

		setTypeface(tf);

		setText(
				underline ? ResourceManager.getUnderLineText(String.valueOf(getText()))
						: ResourceManager.getNormalText(String.valueOf(getText())));
		// Gravity is re-applied only for multi-line, because that is the only path where TextView
		// itself lays out the text.
		if (multiLine)
			setGravity(vertAlign | horzAlign);
	}

	private boolean isFluctuation() {
		return fluctuation;
	}

	/**
	 * Static and shared: fills the setter and getter maps used by setProperty and getProperty,
	 * then registers the script-visible properties for control id 3 under "LABEL". A getMethod
	 * failure stops all registrations that follow and is only printed, leaving the maps partly
	 * filled.
	 */
	public static void createFunctionMap(ScriptObject scriptObject) {

		try {
			setterMap.clear();
			setterMap.put("name", CtlLabel.class.getMethod("setCtlName", String.class));
			setterMap.put("left", CtlLabel.class.getMethod("setLeftPos", String.class));
			setterMap.put("top", CtlLabel.class.getMethod("setTopPos", String.class));
			setterMap.put("width", CtlLabel.class.getMethod("setWidthVal", String.class));
			setterMap.put("height", CtlLabel.class.getMethod("setHeightVal", String.class));
			setterMap.put("visible", CtlLabel.class.getMethod("setVisible", String.class));
			setterMap.put("ly_vert", CtlLabel.class.getMethod("setLayoutVert", String.class));
			setterMap.put("ly_horz", CtlLabel.class.getMethod("setLayoutHorz", String.class));
			setterMap.put("fgalpha", CtlLabel.class.getMethod("setFgAlpha", String.class));
			setterMap.put("fgcolor", CtlLabel.class.getMethod("setFgColor", String.class));

			setterMap.put("fontsize",
					CtlLabel.class.getMethod("setFontSize", String.class));
			setterMap.put("fontstyle",
					CtlLabel.class.getMethod("setFontStyle", String.class));
			setterMap.put("enable", CtlLabel.class.getMethod("setEnable", String.class));
			setterMap.put("plusminuscolor",
					CtlLabel.class.getMethod("setPlusMinusColor", String.class));
			setterMap.put("attrcolor", CtlLabel.class.getMethod("setAttribute", String.class));
			setterMap.put("caption", CtlLabel.class.getMethod("setCaption", String.class));
			setterMap.put("mask", CtlLabel.class.getMethod("setMaskFormat", String.class));
			setterMap.put("bgalpha", CtlLabel.class.getMethod("setBgAlpha", String.class));
			setterMap.put("bgcolor", CtlLabel.class.getMethod("setBgColor", String.class));
			setterMap.put("transmode", CtlLabel.class.getMethod("setTransMode", String.class));

			setterMap.put("valign", CtlLabel.class.getMethod("setVertAlign", String.class));
			setterMap.put("halign", CtlLabel.class.getMethod("setHorzAlign", String.class));
			setterMap.put("multiline", CtlLabel.class.getMethod("setMultiLine", String.class));
			setterMap.put("border", CtlLabel.class.getMethod("setBorder", String.class));
			setterMap.put("bordercolor",
					CtlLabel.class.getMethod("setBorderColor", String.class));
			setterMap.put("usesign", CtlLabel.class.getMethod("setFluctuation", String.class));
			setterMap.put("paddinginfo",
					CtlLabel.class.getMethod("setPaddingInfo", String.class));
			setterMap.put("fonttype", CtlLabel.class.getMethod("setFontType", String.class));
			setterMap.put("fontbold", CtlLabel.class.getMethod("setFontBold", String.class));
			setterMap.put("autofontsize",
					CtlLabel.class.getMethod("setAutoFontSize", String.class));
			setterMap.put("resize", CtlLabel.class.getMethod("setAutoResize", String.class));
			setterMap.put("des",
					CtlLabel.class.getMethod("initDescription", String.class));
			setterMap.put("ordclruse", CtlLabel.class.getMethod("setOrdClrUse", String.class));
			setterMap.put("gridrowbclist", CtlLabel.class.getMethod("setGridRowBCList", String.class));
			setterMap.put("click", CtlLabel.class.getMethod("setClickEvent", String.class));
			setterMap.put("locationcolor", CtlLabel.class.getMethod("setLocationColor", String.class));
			setterMap.put("imagefilepth", CtlLabel.class.getMethod("setBackgroundImg", String.class));
			setterMap.put("imagerate", CtlLabel.class.getMethod("setImageRate", String.class));
			setterMap.put("maskpoint", CtlLabel.class.getMethod("setMaskPoint", String.class));
			setterMap.put("moretext", CtlLabel.class.getMethod("setMoreTextMode", String.class));
			setterMap.put("noattr", CtlLabel.class.getMethod("setIgnoreDataAttr", String.class));

			// getterMap is not cleared, but put replaces entries with the same keys, so repeated
			// calls end with the same content.
			getterMap.put("name", CtlLabel.class.getMethod("getCtlName"));
			getterMap.put("left", CtlLabel.class.getMethod("getLeftPos"));
			getterMap.put("top", CtlLabel.class.getMethod("getTopPos"));
			getterMap.put("width", CtlLabel.class.getMethod("getWidthVal"));
			getterMap.put("height", CtlLabel.class.getMethod("getHeightVal"));
			getterMap.put("visible", CtlLabel.class.getMethod("isVisible"));
			getterMap.put("caption", CtlLabel.class.getMethod("getCaption"));
			getterMap.put("linecnt", CtlLabel.class.getMethod("getCurLineCount"));
			getterMap.put("des", CtlLabel.class.getMethod("getDescription"));
			getterMap.put("dispcaption", CtlLabel.class.getMethod("getDisplayCaption"));
			getterMap.put("gridrowbclist", CtlLabel.class.getMethod("getGridRowBCList"));
			getterMap.put("halign", CtlLabel.class.getMethod("getHorzAlign"));

			// The size passed is a capacity hint; every add call must come between this begin and
			// the matching endRegMetaExtObject.
			scriptObject.beginRegMetaExtObject(3, "LABEL", setterMap.size()
					+ getterMap.size() + 20);
			scriptObject.addRegMetaExtObject(3, "name", CtlLabel.class,
					"getCtlName", "setCtlName", "S", "S", true);
			// Scripts read the unscaled position values through the _unCal getters, while writes
			// go through the scaled setters such as setLeftPos.
			scriptObject.addRegMetaExtObject(3, "left", CtlLabel.class,
					"getLeftPos_unCal", "setLeftPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(3, "top", CtlLabel.class,
					"getTopPos_unCal", "setTopPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(3, "width", CtlLabel.class,
					"getWidthVal_unCal", "setWidthVal", "I", "S", true);
			scriptObject.addRegMetaExtObject(3, "height", CtlLabel.class,
					"getHeightVal_unCal", "setHeightVal", "I", "S", true);

			scriptObject.addRegMetaExtObject(3, "visible", CtlLabel.class,
					"isVisible", "setVisible", "B", "S", true);
			scriptObject.addRegMetaExtObject(3, "ly_vert", CtlLabel.class,
					null, "setLayoutVert", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "ly_horz", CtlLabel.class,
					null, "setLayoutHorz", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "fgalpha", CtlLabel.class,
					null, "setFgAlpha", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "fgcolor", CtlLabel.class,
					"getFgColor", "setFgColor", "S", "S", true);
			scriptObject.addRegMetaExtObject(3, "fontsize", CtlLabel.class,
					null, "setFontSize", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "fontstyle",
					CtlLabel.class, null, "setFontStyle", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "caption", CtlLabel.class,
					"getCaption", "setCaption", "S", "S", true);
			scriptObject.addRegMetaExtObject(3, "enable", CtlLabel.class,
					null, "setEnable", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "plusminuscolor",
					CtlLabel.class, null, "setPlusMinusColor", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "attrcolor",
					CtlLabel.class, "getAttribute", "setAttribute", "S", "S", true);
			scriptObject.addRegMetaExtObject(3, "mask", CtlLabel.class,
					null, "setMaskFormat", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "maskpoint", CtlLabel.class, null, "setMaskPoint", "V", "S", true);

			scriptObject.addRegMetaExtObject(3, "bgalpha", CtlLabel.class,
					null, "setBgAlpha", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "bgcolor", CtlLabel.class,
					null, "setBgColor", "V", "S", true);

			scriptObject.addRegMetaExtObject(3, "transmode",
					CtlLabel.class, null, "setTransMode", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "valign", CtlLabel.class,
					null, "setVertAlign", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "halign", CtlLabel.class,
					null, "setHorzAlign", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "multiline",
					CtlLabel.class, null, "setMultiLine", "V", "S", true);
			scriptObject
					.addRegMetaExtObject(3, "border", CtlLabel.class, null,
							"setBorder", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "bordercolor",
					CtlLabel.class, null, "setBorderColor", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "usesign", CtlLabel.class,
					null, "setFluctuation", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "paddinginfo",
					CtlLabel.class, null, "setPaddingInfo", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "fonttype",
					CtlLabel.class, null, "setFontType", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "autofontsize",
					CtlLabel.class, null, "setAutoFontSize", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "resize", CtlLabel.class,
					null, "setAutoResize", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "ordclruse",
					CtlLabel.class, null, "setOrdClrUse", "V", "S", true);
			// dispcaption and linecnt are read-only, since they have no setter; addstyle and
			// clearstyle exist only for scripts and are not in setterMap, so setProperty cannot
			// reach them.
			scriptObject.addRegMetaExtObject(3, "dispcaption",
					CtlLabel.class, "getDisplayCaption", null, "S", "V", true);
			scriptObject.addRegMetaExtObject(3, "fontbold", CtlLabel.class, null, "setFontBold", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "click", CtlLabel.class, null, "setClickEvent", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "linecnt", CtlLabel.class, "getCurLineCount", null, "S", "V", true);
			scriptObject.addRegMetaExtObject(3, "locationcolor", CtlLabel.class, null, "setLocationColor", "V", "S", true);

			scriptObject.addRegMetaExtObject(3, "imagefilepth", CtlLabel.class, null, "setBackgroundImg", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "imagerate", CtlLabel.class, null, "setImageRate", "V", "S", true);

			scriptObject.addRegMetaExtObject(3, "addstyle", CtlLabel.class, null, "addStyle", "V", "S", true);
			scriptObject.addRegMetaExtObject(3, "clearstyle", CtlLabel.class, null, "clearStyle", "V", "V", true);
			scriptObject.addRegMetaExtObject(3, "des", CtlLabel.class, "getDescription", "initDescription", "S", "S", true);

			scriptObject.endRegMetaExtObject(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the key up case-sensitively. Exceptions thrown by the setter, such as
	 * NumberFormatException from a bad value, arrive wrapped by reflection and are logged rather
	 * than thrown to the caller.
	 */
	private void invokeSetter(String setterName, Object... value) {
		try {
			Method method = setterMap.get(setterName);
			if (method != null) {
				method.invoke(this, value);
			} else {
				TRACE.e(1, "Label : No Set Method.",
						setterName);
			}
		} catch (Exception e) {
			TRACE.e(1,
					const_.S1(2637), setterName);
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for an unknown key or a failing getter; a null result also ends up as "", because
	 * toString on it throws inside the try. Booleans come back as "true" or "false".
	 */
	private String invokeGetter(String getterName) {
		String retValue = "";
		try {
			Method method = getterMap.get(getterName);
			if (method != null) {
				retValue = method.invoke(this).toString();
			} else {
				TRACE.e(1,
						"Label : No Get Method.", getterName);
			}
		} catch (Exception e) {
			TRACE.e(1,
					const_.S1(2638), getterName);
			e.printStackTrace();
		}

		return retValue;
	}

	/**
	 * Builds spans over the current display text and hands them to TextView. Only the multi-line
	 * path of onDraw shows TextView's text, because the single-line path paints displayText with
	 * drawPaint and ignores these spans.
	 */
	public void DrawStyledString() {
		if (styleItems == null || styleItems.size() == 0)
			return;

		String strTextView = getDisplayText();

		SpannableString styledString = new SpannableString(strTextView);
		for (int i = 0; i < styleItems.size(); i++) {
			$StyleItem styleItem = styleItems.get(i);
			if (styleItem == null)
				continue;

			// A negative start is clamped and written back into the item, unlike the end, which is
			// clamped only for this pass.
			if (styleItem.m_nStart < 0) {
				styleItem.m_nStart = 0;
			}

			// End is inclusive, hence the + 1 on every setSpan. It is clamped to the last index,
			// e.g. length 5 and end 9 give span [start, 5). The clamp applies to this pass only,
			// and an item starting beyond the text is skipped.
			int nEnd = styleItem.m_nEnd;
			if (nEnd >= strTextView.length()) {
				nEnd = strTextView.length() - 1;
			}
			if (styleItem.m_nStart > nEnd)
				continue;

			// Every item gets a size span, so a style string without a size token uses font size
			// index 0 for its range.
			styledString.setSpan(new AbsoluteSizeSpan((int)ResourceManager.getFontSize(styleItem.m_nFontSize), false),
					styleItem.m_nStart, nEnd + 1, 0);

			if (styleItem.m_bUseFcolor) {
				styledString.setSpan(new ForegroundColorSpan(styleItem.m_nFontColor), styleItem.m_nStart, nEnd + 1, 0);
			}

			// Bold and italic together become one BOLD_ITALIC span rather than two spans.
			if (styleItem.m_bBold) {
				StyleSpan styleSpan;
				if (styleItem.m_bItalic) {
					styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
				}
				else {
					styleSpan = new StyleSpan(Typeface.BOLD);
				}
				styledString.setSpan(styleSpan, styleItem.m_nStart, nEnd + 1, 0);
			}
			else if (styleItem.m_bItalic) {
				StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
				styledString.setSpan(styleSpan, styleItem.m_nStart, nEnd + 1, 0);
			}

			if (styleItem.m_bUnderline) {
				styledString.setSpan(new UnderlineSpan(), styleItem.m_nStart, nEnd + 1, 0);
			}
		}

		setText(styledString);
	}

	/**
	 * Styles accumulate across calls, and the whole list is re-applied each time; clearStyle
	 * empties it.
	 */
	public void addStyle(String styleString) {
		if (styleItems == null) {
			styleItems = new ArrayList<$StyleItem>();
		}

		$StyleItem styleItem = new $StyleItem(styleString);

		styleItems.add(styleItem);
		DrawStyledString();
	}

	protected void setFluctState(byte attrValue) {
		this.fluctState = CtlCommon.getStateFluct(attrValue);
	}

	protected int getFluctState() {
		return fluctState;
	}

	/**
	 * Returns a pixel size: with autoFontSize off it is the indexed size, otherwise the largest
	 * indexed size that fits the content width. fontType 0 resolves to 2 for a number mask and to
	 * 1 otherwise; any type other than 1 takes the numeric branch.
	 */
	protected float calcFontSize(String strText) {
		float fontSize = 0;

		if (autoFontSize) {
			int destWidth = getWidthVal() - getPaddingLeft()
					- getPaddingRight();

			int destFontType = fontType;
			if (fontType == 0) {
				if (maskInfo != null && maskInfo.isNumberMasked())
					destFontType = 2;
				else
					destFontType = 1;
			}

			if (destFontType == 1) {
				if (multiLine) {
					String[] lines = strText.split(const_.S1(2639));
					fontSize = ResourceManager.getFontSize(fontSizeIndex);

					// With several lines the smallest fitted size wins, never exceeding the
					// indexed size.
					if (lines.length > 1) {
						float curFontSize;
						for (String line : lines) {
							curFontSize = ResourceManager.getFontSize(line,
									destWidth, fontSizeIndex);
							if (curFontSize < fontSize)
								fontSize = curFontSize;
						}
					} else {
						// 높이에 들어가는 줄 수만큼 폭을 늘려 계산
						int autoLineCount = (int) (destWidth - fontSize / 2.0f) * (int) (getHeightVal() / (fontSize * 1.25));
						fontSize = ResourceManager.getFontSize(strText,
								autoLineCount, fontSizeIndex);
						drawPaint.setTextSize(fontSize);
					}
				} else
					fontSize = ResourceManager.getFontSize(strText, destWidth,
							fontSizeIndex);
			} else { // Numeric Size
				fontSize = ResourceManager.getNumericFontSize(strText,
						destWidth, fontSizeIndex);
			}
		} else {
			fontSize = ResourceManager.getFontSize(fontSizeIndex);
		}

		return fontSize;
	}

	/**
	 * Checks order coloring first, then plus/minus, then attribute color. The chosen color is
	 * stored in fgColor, so when no rule matches the previous color remains; the alpha is applied
	 * only to the returned value.
	 */
	protected int getDisplayColor() {

		if (orderColorUse) {
			if (getMaskedText().indexOf(const_.S1(2640)) != -1) {
				fgColor = ResourceManager.getUpColor();
			} else if (getMaskedText().indexOf(const_.S1(2641)) != -1) {
				fgColor = ResourceManager.getDownColor();
			}
		} else if (plusMinusColor) {
			// Plus/minus example: "-3.5" is negative and picks color index 11; positive picks 10,
			// zero picks 12, and non-numeric text leaves fgColor as it was.
			String data = fieldData.strData.trim();
			if (__String.is_numeric(data)) {
				Double num = __String.todouble(data);
				fgColor = ResourceManager
						.getColor((num > 0) ? 10
								: ((num < 0) ? 11
								: 12));
			}
		} else if (CtlCommon.isAttrColor(fieldData.bAttrValue) && !ignoreDataAttr) {
			// When locationColor matches none of the three names, fgColor stays unchanged even if
			// an attribute color is set.
			if (const_.S1(2642).equals(locationColor))
				fgColor = CtlCommon.getAttrColor(fieldData.bAttrValue, fgColor);
			else if (const_.S1(2643).equals(locationColor))
				fgColor = CtlCommon.getTickerAttrColor(fieldData.bAttrValue,
						fgColor);
			else if (const_.S1(2644).equals(locationColor))
				fgColor = CtlCommon.getTopSiseAttrColor(fieldData.bAttrValue,
						fgColor);
		}

		if (fgAlpha != 255)
			return Color.argb(fgAlpha, Color.red(fgColor),
					Color.green(fgColor), Color.blue(fgColor));
		else
			return fgColor;
	}

	/**
	 * Draws four one-pixel strips along the edges; a 100x40 view gives w 99 and h 39, so the right
	 * strip spans x 99..100 and the bottom strip y 39..40.
	 */
	protected void drawFrame(Canvas canvas) {
		if (border) {
			canvas.save();
			drawPaint.setColor(borderColor);
			int w = getWidth() - 1;
			int h = getHeight() - 1;
			canvas.drawRect(0, 0, 1, h, drawPaint);
			canvas.drawRect(0, 0, w, 1, drawPaint);
			canvas.drawRect(w, 0, w + 1, h, drawPaint);
			canvas.drawRect(0, h, w, h + 1, drawPaint);
			canvas.restore();
		}
	}

	/**
	 * posTextX starts from getTextX, which returns 0 here. The color is recomputed on every draw,
	 * so attribute changes show without a new caption.
	 */
	protected void drawText(Canvas canvas) {
		if (displayText == null)
			return;

		canvas.save();
		drawPaint.setColor(getDisplayColor());

		float posTextX = getTextX();
		float posTextY = 0;

		float width = getWidth();
		float height = getHeight();

		textRect.set((int) posTextX, (int) 0.0f,
				(int) (posTextX + width), (int) (0.0f + height));

		if (underline) {
			drawPaint.setUnderlineText(true);
		}

		if (horzAlign == android.view.Gravity.LEFT) {
			drawPaint.setTextAlign(Paint.Align.LEFT);
			posTextX += (float) getPaddingLeft();
			width -= getPaddingLeft();
		} else if (horzAlign == android.view.Gravity.CENTER_HORIZONTAL) {
			drawPaint.setTextAlign(Paint.Align.LEFT);
			// Centering example: width 200 and text 80 px wide give an x of (200 - 0 - 80) / 2 =
			// 60. Padding is not applied here.
			posTextX += (int) ((width - posTextX - (int) drawPaint.getTextWidth(displayText)) / 2.0f);
		} else if (horzAlign == android.view.Gravity.RIGHT) {
			// With right alignment, x marks the text's right edge, placed just inside the right
			// padding.
			drawPaint.setTextAlign(Paint.Align.RIGHT);
			posTextX = width - getPaddingRight();
			width -= getPaddingRight();

		}

		// Gravity maps to the code passed to getTextAlignPos: top 1, center 4, bottom 3. Top
		// shifts down by the top padding and shrinks the height; bottom only shrinks the height;
		// center ignores padding.
		int aligns = 4;
		if (vertAlign == android.view.Gravity.TOP) {
			aligns = 1;
			height -= getPaddingTop();
			posTextY += getPaddingTop();
		} else if (vertAlign == android.view.Gravity.CENTER_VERTICAL) {
			aligns = 4;
		} else if (vertAlign == android.view.Gravity.BOTTOM) {
			aligns = 3;
			height -= getPaddingBottom();
		}

		posTextY += drawPaint.getTextAlignPos(aligns, 1, height);

		canvas.drawText(displayText, posTextX, posTextY, drawPaint);

		canvas.restore();
	}

	/**
	 * The glyph string is used only to measure its width for placement; drawUtil.drawSign draws
	 * the sign itself from fluctState and locationColor. States 6, 7, 9 and 10 share one glyph and
	 * every other state uses the other.
	 */
	protected void drawSign(Canvas canvas) {
		int x = 0;
		int memo = 0;
		int h = getHeight();
		int w = getWidth();
		int fluctState = getFluctState();

		drawPaint.setTextSize(ResourceManager.getFontSize(fontSizeIndex));

		String signStr;
		switch (fluctState) {
			case 6:
			case 7:
			case 9:
			case 10:
				signStr = const_.S1(2646);
				break;
			default:
				signStr = const_.S1(2645);
		}
		memo = (int) drawPaint.getTextWidth(signStr);

		if (horzAlign == android.view.Gravity.LEFT) {
			drawPaint.setTextAlign(Paint.Align.LEFT);
			x += getPaddingLeft();
			w -= getPaddingLeft();
		} else if (horzAlign == android.view.Gravity.CENTER_HORIZONTAL) {
			drawPaint.setTextAlign(Paint.Align.LEFT);
			// Centering example: w 60 and a glyph 20 px wide give x = (60 - 20) / 2 = 20.
			x += ((w - memo) / 2);
		} else if (horzAlign == android.view.Gravity.RIGHT) {
			drawPaint.setTextAlign(Paint.Align.RIGHT);
			x = w - memo - getPaddingRight();
			w -= getPaddingRight();
		}

		int aligns = 4;
		float posTextY = 0;
		if (vertAlign == android.view.Gravity.TOP) {
			aligns = 1;
			posTextY += getPaddingTop();
		} else if (vertAlign == android.view.Gravity.CENTER_VERTICAL) {
			aligns = 4;
		} else if (vertAlign == android.view.Gravity.BOTTOM) {
			aligns = 3;
			h -= getPaddingBottom();
		}
		posTextY += drawPaint.getTextAlignPos(aligns, 1, h);

		drawUtil.drawSign(canvas, ResourceManager.getFontSize(fontSizeIndex),
				fluctState, x, posTextY, w, h, locationColor);

	}

	/**
	 * Returns the masked form only when a mask is active; otherwise the raw caption, which can be
	 * null.
	 */
	protected String getMaskedText() {

		String text;
		if (maskInfo != null && maskInfo.isMasked()) {

			text = maskInfo.getMaskData(fieldData.strData);
		} else {
			text = fieldData.strData;
		}
		return text;
	}

	/**
	 * Fills the view with the background attribute color, passing bgColor as getAttrColor's second
	 * argument, then layers the progress bar background and fill on top. Fill example: width 200
	 * and progressValue "35" give a 70 px bar.
	 */
	protected void drawBackground(Canvas canvas) {
		if (!transparent) {

			canvas.save();

			float width = getWidth();
			int height = getHeight();

			textRect.set((int) 0.0f, (int) 0.0f, (int) (0.0f + width),
					(int) (0.0f + height));
			drawPaint.setColor(CtlCommon.getAttrColor(fieldData.bAttrBgValue, bgColor)); // 배경 속성 컬러
			canvas.drawRect(textRect, drawPaint);

			if (progressBgColor != null && !progressBgColor.equals("")) { // progress bar background
				textRect.set((int) 0.0f, (int) 0.0f, (int) (width),
						height);
				drawPaint.setColor(ResourceManager.getColor(Integer.parseInt(progressBgColor)));
				canvas.drawRect(textRect, drawPaint);
			}

			if (progressColor != null && !progressColor.equals("")) { // progress bar fill
				width = (width * Integer.parseInt(progressValue)) / 100;
				drawPaint.setColor(ResourceManager.getColor(Integer.parseInt(progressColor)));
				textRect.set((int) 0.0f, (int) 0.0f, (int) (0.0f + width),
						height);
				canvas.drawRect(textRect, drawPaint);
			}

			canvas.restore();
		}
	}

	/**
	 * connectDataInfo must run after the properties have created the bindings; the caption is then
	 * re-applied so mask, multi-line and color settings take effect on existing data.
	 */
	@Override
	public void initAfterCreate() {
		connectDataInfo();
		initDispType();
		if (fieldData.strData != null)
			setCaption(fieldData.strData);
	}

	@Override
	public void changeLayoutMode(int layoutMode) {
		setLayout(layoutMode);

	}

	/**
	 * Empties the list and re-applies the caption; DrawStyledString returns at once for an empty
	 * list, so no spans remain.
	 */
	public void clearStyle() {
		if (styleItems != null) {
			styleItems.clear();
		}

		if (fieldData.strData != null) {
			setCaption(fieldData.strData);
		}
	}

	/**
	 * Each non-null binding registers this control with the form's DataManager.
	 */
	public void connectDataInfo() {
		DataManager dataManager = formManager.getDataManager();
		if (outputInfo != null) {
			outputInfo.connectDataInfo(dataManager, this);
		}

		if (inputInfo != null) {
			inputInfo.connectDataInfo(dataManager, this);
		}

		if (realInfo != null) {
			realInfo.connectDataInfo(dataManager, this);
		}
	}

	/**
	 * Releases references only; since most methods dereference these fields, nothing else may be
	 * called afterwards except the null-checked getAttribute.
	 */
	public void destroy() {
		formManager = null;
		controlManager = null;
		drawPaint = null;
		drawUtil = null;
		layout = null;
		fieldData = null;
		maskInfo = null;
		outputInfo = null;
		realInfo = null;
		inputInfo = null;
		textRect = null;
		ctlName = null;
	}

	public void destroyBefore() {

	}

	public String getAttribute() {
		if (fieldData != null)
			return String.valueOf(fieldData.bAttrValue);
		else
			return "";
	}

	@Override
	public String getCaption() {
		return fieldData.strData;
	}

	@Override
	public int getControlID() {
		return 3;
	}

	@Override
	public String getControlType() {
		return const_.S1(2647);
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}

	/**
	 * Reports TextView's layout line count as a string; it is 0 before layout.
	 */
	public String getCurLineCount() {
		return String.valueOf(getLineCount());
	}

	@Override
	public String getDescription() {
		if (getContentDescription() == null)
			return "";
		else
			return getContentDescription().toString();
	}

	public String getDisplayCaption() {
		return getDisplayText();
	}

	/**
	 * A mask takes precedence over multi-line and truncation. Multi-line replaces marker sequences
	 * in the caption, and truncation applies only to single-line labels with moreText on.
	 */
	public String getDisplayText() {
		String dispText;
		if (maskInfo != null && maskInfo.isMasked()) {
			dispText = getMaskedText();
		} else {
			dispText = fieldData.strData;
			if (multiLine) {
				if (fieldData.strData != null && fieldData.strData.contains(const_.S1(2648)))
					dispText = fieldData.strData.replaceAll(const_.S1(2649), const_.S1(2650));
				if (fieldData.strData != null && fieldData.strData.contains(const_.S1(2651)))
					dispText = fieldData.strData.replaceAll(const_.S1(2652), const_.S1(2653));
			} else if (moreText) {
				// breakText counts how many characters fit in the width left after the suffix,
				// e.g. width 100 with a 12 px suffix leaves 88 px; if 10 of 15 characters fit, the
				// first 10 plus the suffix are shown. drawPaint's size must already be set for
				// this to be correct.
				float etcWidth = drawPaint.getTextWidth(const_.S1(2654));
				float remainWidth = getWidthVal() - getPaddingLeft() - getPaddingRight() - etcWidth;
				int removeLen = drawPaint.breakText(dispText, true, remainWidth, null);
				if (removeLen < dispText.length()) {
					dispText = dispText.substring(0, removeLen) + const_.S1(2655);
				}
			}
		}

		return dispText;
	}

	/**
	 * Only the RGB channels are formatted, so alpha is not reported.
	 */
	public String getFgColor() {
		String retValue = String.format(const_.S1(2656), Color.red(fgColor),
				Color.green(fgColor), Color.blue(fgColor));

		TRACE.i(const_.S1(2657), const_.S1(2658) + retValue);
		return retValue;
	}

	public String getGridRowBCList() {
		return gridRowBcList;
	}

	/**
	 * Layout slots are 0 left, 1 top, 2 width, 3 height throughout. The _uc getters return
	 * unscaled floats and the _unCal getters truncate them to int.
	 */
	@Override
	public int getHeightVal() {
		return layout.getPos(3);
	}

	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}

	public int getHeightVal_unCal() {
		return (int) layout.getPosUnCal(3);
	}

	/**
	 * Returns the code string for left, center or right, and "" for any other gravity.
	 */
	public String getHorzAlign() {
		switch (horzAlign) {
			case Gravity.LEFT:
				return const_.S1(2660);
			case Gravity.CENTER_HORIZONTAL:
				return const_.S1(2661);
			case Gravity.RIGHT:
				return const_.S1(2659);
		}

		return "";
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

	/**
	 * Returns -1 without a mask; updateOutputData uses -1 as the same default.
	 */
	public int getMaskFixedPoint() {
		if (maskInfo == null)
			return -1;
		else
			return maskInfo.getFixedPoint();
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		if (layoutParams == null)
			layoutParams = new FixedLayout.LayoutParams(
					layout.getPos(2),
					layout.getPos(3));

		layoutParams.setMargins(layout.getPos(0),
				layout.getPos(1), 0, 0);

		return layoutParams;
	}

	@Override
	public String getProperty(String property) {
		return invokeGetter(property);
	}

	/**
	 * Starting x for drawText; 0 here.
	 */
	public int getTextX() {
		return 0;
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

	/**
	 * Splits at the marker into prefix and suffix. Without a marker the whole string becomes the
	 * suffix and the prefix keeps its earlier value. Later setDescription calls reuse both.
	 */
	public void initDescription(String strDes) {
		int divisionIndex = strDes.indexOf(const_.S1(2662));
		if (divisionIndex != -1) {
			descPrefix = strDes.substring(0, divisionIndex);
			descSuffix = strDes.substring(
					divisionIndex + const_.S1(2663).length());
		} else {
			descSuffix = strDes;
		}

		setContentDescription(descPrefix + getDisplayCaption() + descSuffix);
	}

	public void initDispType() {
		updateTypeface();
	}

	public void initDone() {

	}

	/**
	 * Binding and mask attributes are built from the parser's raw character buffer; the real-data
	 * binding gets true. Every other attribute goes to invokeSetter by name.
	 */
	public void initProperty(TBXML tbxml, TBXML.TBXMLAttribute attr) {
		if (tbxml.isAttributeName(attr, const_.S1(2664))) {
			outputInfo = new TRInfo(tbxml.chars, attr.value, false);
		} else if (tbxml.isAttributeName(attr, const_.S1(2665))) {
			inputInfo = new TRInfo(tbxml.chars, attr.value, false);
		} else if (tbxml.isAttributeName(attr, const_.S1(2666))) {
			realInfo = new TRInfo(tbxml.chars, attr.value, true);
		} else if (tbxml.isAttributeName(attr, const_.S1(2667))) {
			if (maskInfo == null)
				maskInfo = new MaskInfo();

			maskInfo.setMaskInfo(tbxml.chars, attr.value);
		} else {
			invokeSetter(tbxml.attributeName(attr), tbxml.attributeValue(attr));
		}
	}

	/**
	 * Binding keys are matched case-insensitively and a null value is ignored; other keys go to
	 * setProperty, whose map lookup is case-sensitive.
	 */
	public void initProperty(String property, String value) {
		if (property == null)
			return;

		if (property.equalsIgnoreCase(const_.S1(2668))) {
			if (value != null) {
				outputInfo = new TRInfo(value, false);
			}
		} else if (property.equalsIgnoreCase(const_.S1(2669))) {
			if (value != null) {
				inputInfo = new TRInfo(value, false);
			}
		} else if (property.equalsIgnoreCase(const_.S1(2670))) {
			if (value != null) {
				realInfo = new TRInfo(value, true);
			}
		} else {
			setProperty(property, value);
		}
	}

	/**
	 * Walks the element's attribute list in order, so later attributes see the effects of earlier
	 * ones; it always returns true.
	 */
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement xmlElementAttr) {
		TBXML.TBXMLAttribute attr = xmlElementAttr.firstAttribute;
		while (attr != null) {
			initProperty(tbxml, attr);
			attr = attr.next;
		}

		return true;
	}

	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}

	/**
	 * Does nothing unless auto-resize was enabled through setAutoResize.
	 */
	public void onChangeParentSize(int oldWidth, int oldHeight, int newWidth,
			int newHeight) {
		if (!layout.isAutoResize())
			return;

		layout.setAutoResizeRect(this, formManager.getScreenType(), newWidth,
				newHeight);
	}

	/**
	 * Layout is recomputed only when the size changed, but padding, font and text are rescaled on
	 * every call. drawPaint gets the indexed size before getDisplayText because truncation
	 * measures with that paint; the fitted size is applied afterwards and the styles are
	 * re-applied last.
	 */
	public void onChangeScreenSize(Point displaySize, Point ftsSize,
								   boolean changed) {
		if (changed) {
			layout.setScreenResizeRect(0, displaySize);
			layout.setScreenResizeRect(1, ftsSize);
			layout.changeLayout(this, formManager.getScreenType());
		}

		setPadding(Util.calcResize(paddingLeftVal, 1),
				Util.calcResize(paddingTopVal, 0),
				Util.calcResize(paddingRightVal, 1),
				Util.calcResize(paddingBottomVal, 0));

		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSizeIndex));
		drawPaint.setTextSize(ResourceManager.getFontSize(fontSizeIndex));
		displayText = getDisplayText();
		if (displayText != null) {
			float fontSize = calcFontSize(displayText);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			drawPaint.setTextSize(fontSize);
		}

		DrawStyledString();

		invalidate();
	}

	public void reloaded() {

	}

	/**
	 * Handles only one port carrying a FieldData; when string and both attribute bytes are
	 * unchanged it returns without redrawing. Every path returns null.
	 */
	@Override
	public String procMessage(String uPort, String lParam, Object wData) {

		if (uPort.equals(const_.S1(2671)) && wData != null) {
			FieldData realData = (FieldData) wData;
			if (realData == null || realData.strData == null)
				return null;

			if (fieldData.strData.equals(realData.strData) && fieldData.bAttrValue == realData.bAttrValue
					&& fieldData.bAttrBgValue == realData.bAttrBgValue)
				return null;

			fieldData.strData = realData.strData;
			fieldData.bAttrValue = realData.bAttrValue;
			fieldData.bAttrBgValue = realData.bAttrBgValue;

			// In fluctuation mode only the state is refreshed and redrawn; the caption text is not
			// shown.
			if (isFluctuation()) {
				fluctState = (!useAttrFluct) ? CtlCommon.getStateFluct(fieldData.strData) : CtlCommon.getStateFluctAttr(fieldData);
				invalidate();
			} else {
				fluctState = fieldData.bAttrValue;
				// The separator must appear after position 0. The caption becomes the first part
				// and the second part, if present, names a background image; since setCaption
				// stores only the first part, the next message is compared against that part.
				if(realData.strData.indexOf(const_.S1(2672)) > 0){
					String[] values = realData.strData.split(const_.S1(2673));
					setCaption(values[0]);
					if(values.length > 1)
						setBackgroundImg(values[1]);
				}
				else {
					// Progress form value, color, background color: a numeric first part becomes
					// both the progress value and the caption, and the optional colors follow. The
					// method returns early so the general setCaption does not overwrite the
					// caption.
					if ( fieldData.strData.indexOf(const_.S1(2674)) > 0) {
						String[] splitStr = fieldData.strData.split(const_.S1(2675));
						if(Util.isNumericString(splitStr[0])){
							progressValue = splitStr[0];
							setCaption(progressValue);
							if(splitStr.length > 1){
								setProgressColor(splitStr[1]);
							}

							if(splitStr.length > 2){
								setProgressBGColor(splitStr[2]);
							}
							return null;
						}
					}

					setCaption(fieldData.strData);
				}
			}
		}

		return null;
	}

	/**
	 * The number is converted through Util.getAttrByte and also becomes fluctState. Only an
	 * invalidate follows, so multi-line text color is not recomputed until the next setCaption.
	 */
	public void setAttribute(String strAttr) {
		byte attr = Util.getAttrByte(Integer.parseInt(strAttr));
		fieldData.bAttrValue = attr;
		fluctState = fieldData.bAttrValue;
		invalidate();
	}

	/**
	 * Only drawPaint's size is refreshed here; TextView's size changes on the next setCaption or
	 * screen change.
	 */
	public void setAutoFontSize(String propValue) {
		autoFontSize = const_.S1(2676).equals(propValue);
		if (displayText != null) {
			float fontSize = calcFontSize(displayText);
			drawPaint.setTextSize(fontSize);
		}
	}

	public void setAutoResize(String propValue) {
		layout.setResizeProps(propValue);
	}

	/**
	 * Installing a drawable means onDraw skips drawBackground, including the progress bar layers.
	 */
	public void setBackgroundImg(String newImagePath){
		bgImagePath = newImagePath;
		setBackgroundDrawable(ResourceManager.getSingleImage(bgImagePath));
	}

	public void setBgAlpha(String propValue) {
		int nVal = Integer.parseInt(propValue);
		applyBgAlpha(nVal);
	}

	/**
	 * Null is ignored; the raw string is stored for later alpha changes.
	 */
	public void setBgColor(String strColor) {
		if (strColor == null)
			return;
		else
			bgColorValue = strColor;

		applyBgColor(Util.makeColor(strColor));
	}

	public void setBorder(String propValue) {
		border = const_.S1(2677).equals(propValue);
	}

	public void setBorder(boolean val) {
		border = val;
	}

	public void setBorderColor(String propValue) {
		borderColor = Util.makeColor(propValue);
	}

	/**
	 * Central refresh for new text. Multi-line labels update TextView's text, size and color;
	 * single-line labels update only drawPaint, since drawText paints them. Then the description,
	 * fluctState and order color are updated.
	 */
	@Override
	public void setCaption(String strCaption) {
		fieldData.strData = strCaption;
		displayText = getDisplayText();
		if (displayText == null) {
			setText("");
			return;
		}

		if (multiLine) {
			setText(displayText.replace(const_.S1(2678), const_.S1(2679))
					.replace(const_.S1(2680), const_.S1(2681)));
			setTextSize(TypedValue.COMPLEX_UNIT_PX, calcFontSize(displayText));
			setTextColor(getDisplayColor());
		} else {
			drawPaint.setTextSize(calcFontSize(displayText));
			drawPaint.setColor(getDisplayColor());
		}

        // The block that follows overwrites this description, except when fluctuation is on and
        // the state falls outside 1..5.
        if(!useAttrFluct){
            fluctState = CtlCommon.getStateFluct(getCaption());
            setDescription(CtlCommon.getFluctString(fluctState));
        }

		if (!isFluctuation()) {
			setDescription(displayText);
		} else {
			// With fluctuation on, the state is always recomputed from the caption text, whatever
			// useAttrFluct says.
			fluctState = CtlCommon.getStateFluct(getCaption());

			switch (fluctState) {
				case 5:
					setDescription(const_.S1(2682));
					break;

				case 4:
					setDescription(const_.S1(2683));
					break;

				case 3:
					setDescription(const_.S1(2684));
					break;

				case 2:
					setDescription(const_.S1(2685));
					break;

				case 1:
					setDescription(const_.S1(2686));
					break;

				default:
					break;
			}
		}

		// Same marker test as getDisplayColor, applied here to TextView's color as well.
		if (orderColorUse) {
			if (getMaskedText().indexOf(const_.S1(2687)) != -1)
				fgColor = ResourceManager.getUpColor();
			else if (getMaskedText().indexOf(const_.S1(2688)) != -1)
				fgColor = ResourceManager.getDownColor();

			setTextColor(fgColor);
		}

		invalidate();
	}

	/**
	 * A listener is attached only for the matching value and never removed; setOnClickListener
	 * also makes the view clickable despite initView. The event goes to the full control name from
	 * controlManager.
	 */
	public void setClickEvent(String propValue) {
		if (const_.S1(2689).equals(propValue)) {
			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(2629), "", "");
				}
			});
		}
	}

	public void setCtlName(String newCtlName) {
		ctlName = newCtlName;
	}

	/**
	 * Wraps the text in the prefix and suffix from initDescription.
	 */
	public void setDescription(String strDes) {
		setContentDescription(descPrefix + strDes + descSuffix);
	}

	public void setEnable(String propValue) {
		enabled = const_.S1(2690).equals(propValue);
		setEnabled(enabled);
	}

	public void setFgAlpha(String propValue) {
		int nVal = Integer.parseInt(propValue);
		applyFgAlpha(nVal);
	}

	public void setFgColor(String strColor) {
		if (strColor == null)
			return;
		else
			applyFgColor(Util.makeColor(strColor));
	}

	public void setFluctuation(String propValue) {
		fluctuation = const_.S1(2691).equals(propValue);
	}

	public void setFluctuation(boolean value) {
		fluctuation = value;
	}

	public void setFontBold(String propValue) {
		fontBold = propValue.equals(const_.S1(2692));
		updateTypeface();
	}

	/**
	 * Only drawPaint's size is refreshed; TextView's size catches up on the next setCaption or
	 * screen change.
	 */
	public void setFontSize(String propValue) {
		fontSizeIndex = Integer.parseInt(propValue);
		if (displayText != null) {
			drawPaint.setTextSize(calcFontSize(displayText));
		}
		invalidate();
	}

	/**
	 * One character sets underline; two set underline then bold, e.g. "10" gives underline without
	 * bold. Other lengths change neither, but the typeface is still re-applied.
	 */
	public void setFontStyle(String propValue) {
		if (propValue.length() == 1) {
			underline = (propValue.charAt(0) == '1') ? true : false;
		} else if (propValue.length() == 2) {
			underline = (propValue.charAt(0) == '1') ? true : false;
			fontBold = (propValue.charAt(1) == '1') ? true : false;
		}

		updateTypeface();
	}

	public void setFontType(String propValue) {
		fontType = Integer.parseInt(propValue);
	}

	public void setGridRowBCList(String strGridBcList) {
		gridRowBcList = strGridBcList;
	}

	/**
	 * Each position setter stores the value in its slot and re-lays out for the current screen
	 * type; the _uc variants store unscaled values.
	 */
	public void setHeightVal(String propValue) {
		layout.setPos(3, propValue);
		setLayout(formManager.getScreenType());
	}

	public void setHeightVal_uc(String propValue) {
		layout.setPosUnCal(3, propValue);
		setLayout(formManager.getScreenType());
	}

	/**
	 * setPadding replaces all four paddings, discarding setPaddingInfo's values until
	 * onChangeScreenSize re-applies them. An unknown code leaves both alignment and padding
	 * unchanged.
	 */
	public void setHorzAlign(String propValue) {
		int nPaddingSize = MARGIN * (int) Util.g_fDisplayDensity;
		switch (Integer.parseInt(propValue)) {
			case 0:
				horzAlign = android.view.Gravity.LEFT;
				setPadding(nPaddingSize, 0, 0, 0);
				break;
			case 1:
				horzAlign = android.view.Gravity.CENTER_HORIZONTAL;
				setPadding(0, 0, 0, 0);
				break;
			case 2:
				horzAlign = android.view.Gravity.RIGHT;
				setPadding(0, 0, nPaddingSize, 0);
				break;
		}
	}

	public void setIgnoreDataAttr(String propValue) {
		ignoreDataAttr = const_.S1(2693).equals(propValue);
	}

	/**
	 * Needs a background image path first. Text from the marker on is cut off when the marker is
	 * past position 0, and the bitmap's left part is kept, e.g. 200 px at rate 40 keeps 80 px. The
	 * rate must stay within 1..100 for the crop to fit the bitmap.
	 */
	public void setImageRate(String value){
		if(value == null || value.equals(""))
			return;

		if(bgImagePath == null || bgImagePath.equals(""))
			return;

		int startPos = value.indexOf(const_.S1(2694));
		if(startPos > 0){
			value = value.substring(0, startPos);
		}

		int valueRate = Integer.parseInt(value);
		if(valueRate <= 0)
			return;

		Bitmap bitmap = ResourceManager.getBitmap(bgImagePath);
		if(bitmap == null)
			return;

		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		int newWidth = (w * valueRate / 100);

		scaledImage = Bitmap.createBitmap(bitmap, 0, 0, newWidth, h);
		if(scaledImage != null){
			setBackgroundDrawable(new BitmapDrawable(scaledImage));
		}
	}

	public void setLayout(int screenType) {
		layout.changeLayout(this, screenType);
	}

	/**
	 * Hides the view with GONE only when the current screen type is 1; nothing here shows it
	 * again. setLayoutVert does the same for slot and screen type 0, while
	 * setLayoutPropsWithResize uses INVISIBLE.
	 */
	public void setLayoutHorz(String propValue) {
		layout.setLayoutProps(propValue, 1);

		if (!layout.m_isVisible[1]
				&& formManager.getScreenType() == 1) {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void setLayoutPropsWithResize(int nLeft, int nTop, int nWidth,
			int nHeight, boolean isVisible, int nOrientIndex) {

		layout.setLayoutPropsWithResize(nLeft, nTop, nWidth, nHeight,
				isVisible, nOrientIndex);

		if (!layout.m_isVisible[nOrientIndex]
				&& formManager.getScreenType() == nOrientIndex)
			setVisibility(View.INVISIBLE);

	}

	public void setLayoutVert(String propValue) {
		layout.setLayoutProps(propValue, 0);

		if (!layout.m_isVisible[0]
				&& formManager.getScreenType() == 0) {
			setVisibility(View.GONE);
		}
	}

	public void setLeftPos(String propValue) {
		layout.setPos(0, propValue);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String propValue) {
		layout.setPosUnCal(0, propValue);
		setLayout(formManager.getScreenType());
	}

	public void setLocationColor(String value){
		locationColor = value;
	}

	/**
	 * Refreshes displayText and paint but not TextView's text or the description; those follow on
	 * the next setCaption.
	 */
	public void setMaskFormat(String propValue) {

		if (maskInfo == null) {
			maskInfo = new MaskInfo();
		}
		maskInfo.setMaskInfo(propValue);
		displayText = getDisplayText();
		drawPaint.setTextSize(calcFontSize(displayText));
		drawPaint.setColor(getDisplayColor());
	}

	/**
	 * Without a mask, a new one is built from a format string around the point value; otherwise
	 * only the fixed point changes. The caption is re-applied so the new decimal places show.
	 */
	public void setMaskPoint(String pointValue) {
		if (maskInfo == null) {
			maskInfo = new MaskInfo();
			maskInfo.setMaskInfo(const_.S1(2695) + pointValue + const_.S1(2696));
		} else
			maskInfo.setFixedPoint(pointValue);

		if (fieldData.strData != null)
			setCaption(fieldData.strData);
	}

	public void setMoreTextMode(String propValue) {
		moreText = const_.S1(2697).equals(propValue);
	}

	/**
	 * The caption is re-applied only when multi-line is switched on.
	 */
	public void setMultiLine(String propValue) {
		multiLine = const_.S1(2698).equals(propValue);
		setSingleLine(!multiLine);

		if (multiLine && fieldData.strData != null){
			setCaption(fieldData.strData);
		}

	}

	public void setOrdClrUse(String propValue) {
		orderColorUse = const_.S1(2699).equals(propValue);
	}

	// 패딩값은 해상도 변경시 같이 맞춰줘야 한다.
	public void setPaddingInfo(String paddingStr) {
		// Parses "left,top,right,bottom"; empty or missing entries become 0 and entries past the
		// fourth are not stored, e.g. "4,2,,1" gives 4, 2, 0, 1. Horizontal values are scaled with
		// mode 1 and vertical ones with mode 0.
		final int[] padding = new int[4];
		__Memory.__SplitDelegate delg = new __Memory.__SplitDelegate() {
			@Override
			public boolean pickup(int idx, char[] data, int start, int end,
					int size) {
				if (padding.length <= idx)
					return false;
				padding[idx] = (size > 0) ? __String.toint(data, start, size)
						: 0;
				return true;
			}
		};
		__Memory.split(__String.tochars(paddingStr), ',', delg);

		paddingLeftVal = padding[0];
		paddingTopVal = padding[1];
		paddingRightVal = padding[2];
		paddingBottomVal = padding[3];

		setPadding(Util.calcResize(padding[0], 1),
				Util.calcResize(padding[1], 0),
				Util.calcResize(padding[2], 1),
				Util.calcResize(padding[3], 0));
	}

	public void setPlusMinusColor(String propValue) {
		plusMinusColor = const_.S1(2700).equals(propValue);
	}

	public void setProgressBGColor(String value){
		progressBgColor = value;
	}

	public void setProgressColor(String value){
		progressColor = value;
	}

	@Override
	public void setProperty(String propName, String value) {
		if (propName != null)
			invokeSetter(propName, value);
	}

	public void setTopPos(String propValue) {
		layout.setPos(1, propValue);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String propValue) {
		layout.setPosUnCal(1, propValue);
		setLayout(formManager.getScreenType());
	}

	/**
	 * Transparency installs a zero color, replacing any image background; turning it off restores
	 * bgColor and its alpha.
	 */
	public void setTransMode(String propValue) {
		transparent = const_.S1(2701).equals(propValue);

		if (transparent) {
			setBackgroundColor(0);
		} else {
			setBackgroundColor(bgColor);
			if (bgAlpha != 255) {
				getBackground().setAlpha(bgAlpha);
			}
		}
	}

	@Override
	public void setTypeface(Typeface tf) {
		// super를 호출해야 함. 이때 Paint에 바로 적용이 안되므로
		if (tf == null)
			return;

		super.setTypeface(tf);

		// Guards calls made before drawPaint is assigned, such as during the superclass
		// constructor.
		if (drawPaint != null) {
			drawPaint.setTypeface(tf);
		}
	}

	/**
	 * Only the field changes; drawText and drawSign read it on every draw, and multi-line gravity
	 * is updated the next time updateTypeface runs.
	 */
	public void setVertAlign(String propValue) {
		switch (Integer.parseInt(propValue)) {
			case 0:
				vertAlign = android.view.Gravity.TOP;
				break;
			case 1:
				vertAlign = android.view.Gravity.CENTER_VERTICAL;
				break;
			case 2:
				vertAlign = android.view.Gravity.BOTTOM;
				break;
		}
	}

	@Override
	public void setVisible(String propValue) {
		layout.setVisible(propValue);
		layout.changeVisible(this, formManager.getScreenType());
	}

	public void setWidthVal(String propValue) {
		layout.setPos(2, propValue);
		setLayout(formManager.getScreenType());
	}

	public void setWidthVal_uc(String propValue) {
		layout.setPosUnCal(2, propValue);
		setLayout(formManager.getScreenType());
	}

	/**
	 * Writes the raw caption, not the masked text, into the DataManager field matched by this
	 * transaction and block; returns false when there is no match.
	 */
	public boolean updateInputData(UpdateDataInfo updateDataInfo) {

		TRInfo.TRBlockField trBlockField = inputInfo.findIndex(
				updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if (trBlockField != null) {
			DataManager dataManager = formManager.getDataManager();
			String value = getCaption();
			dataManager.setFieldData(false, 0,
					trBlockField.trIndex, trBlockField.blockIndex,
					trBlockField.fieldIndex, value);
			return true;
		}

		return false;
	}

	/**
	 * A clear request empties the caption. Otherwise the field is fetched with the mask's decimal
	 * position, or -1 without a mask, and true means this control consumed the update.
	 */
	public boolean updateOutputData(UpdateDataInfo updateDataInfo) {
		if (outputInfo == null)
			return false;

		TRInfo.TRBlockField trBlockField = outputInfo.findIndex(
				updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if (trBlockField != null) {
			if (fieldData == null)
				fieldData = new FieldData();

			if (updateDataInfo.bClear) {
				setCaption("");
				return true;
			}

			DataManager dataManager = formManager.getDataManager();
			if (dataManager.getFieldDataWithDecimalPos(false,
					0, trBlockField.trIndex,
					trBlockField.blockIndex, trBlockField.fieldIndex, fieldData,
					maskInfo == null ? -1 : maskInfo.getFixedPoint())) {
				if (isFluctuation()) {
					fluctState = (!useAttrFluct) ? CtlCommon.getStateFluct(fieldData.strData) : CtlCommon.getStateFluctAttr(fieldData);
					invalidate();
				} else {
					fluctState = CtlCommon.getStateFluctAttr(fieldData);
					setCaption(fieldData.strData);
				}

				return true;
			}
		}

		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo updateDataInfo) {
		if (realInfo == null) {
			return;
		}
		TRInfo.TRBlockField trBlockField = realInfo.findIndex(
				updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);

		if (trBlockField != null) {
			if (fieldData == null)
				fieldData = new FieldData();

			DataManager dataManager = formManager.getDataManager();
			if (dataManager
					.getFieldDataWithDecimalPos(
							true,
							0,
							trBlockField.trIndex,
							trBlockField.blockIndex,
							trBlockField.fieldIndex,
							fieldData,
							maskInfo == null ? 0 : maskInfo.getFixedPoint())) {
				if (isFluctuation()) {
					fluctState = (!useAttrFluct) ? CtlCommon.getStateFluct(fieldData.strData) : CtlCommon.getStateFluctAttr(fieldData);
					invalidate();
				}
				else {
					fluctState = CtlCommon.getStateFluctAttr(fieldData);
					setCaption(fieldData.strData);
				}
			}
		}
	}

}
