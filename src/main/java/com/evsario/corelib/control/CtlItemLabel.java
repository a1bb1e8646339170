/*
 * Custom Android view that paints one instrument entry. A name line sits on top; the lower row has
 * a market text or up to three small images on the left and a right-aligned code; an optional mini
 * candle sits at the right edge. Script or XML properties reach typed setters through static
 * reflection maps built by createFunctionMap, and initWithXMLAttribute passes each attribute
 * through initProperty before computing the sub-layouts. initLayout splits the view's width and
 * height into TextLayout boxes according to the displayFlags bit mask, and the setters here re-run
 * it whenever flags, size or screen type change. setCodeData fills name, code and market text from
 * ItemMaster, updateOutputData and updateRealData read price fields through DataManager into
 * setCandle, and onDraw renders all of it.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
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
 * Implements ICtlBase so the form engine can create this control, lay it out, feed it data and
 * query it by property name.
 */
public class CtlItemLabel extends View implements ICtlBase {
	/**
	 * Bits combined in displayFlags; each one turns a region on for initLayout and onDraw, and
	 * setType sets or clears them one at a time.
	 */
	public static final byte TYPE_MARKET = 0x01;
	public static final byte TYPE_CODE = 0x02;
	public static final byte TYPE_CANDLE = 0x04;
	
	/**
	 * Number of request field slots read by updateOutputData, used in slot order as reference,
	 * open, high, low and close.
	 */
	public static final int TRAN_CNT = 5;
	/**
	 * Number of real-time field slots read by updateRealData, used in slot order as high, low and
	 * close.
	 */
	public static final int REAL_CNT = 3;
	
	/**
	 * Static and reassigned by every initLayout call, so the instance laid out last sets the
	 * margin for all instances.
	 */
	public static int MARGIN = Util.calcResize(4.0f, 1, 0);
	
	/**
	 * Recomputed in initLayout for the current screen type; these initial values only apply before
	 * the first layout.
	 */
	public int CANDLE_WIDTH = Util.calcResize(18.0f, 1, 0);
	public int CANDLE_WPADDING = Util.calcResize(5.0f, 1, 0);
	public int CANDLE_HPADDING = Util.calcResize(5.0f, 0, 0);
	
	/**
	 * Box and text for one region, in view-local pixels; initLayout sets the box and the data
	 * setters set the text.
	 */
	public class TextLayout {
		private int x = 0;
		private int y = 0;
		private int width = 0;
		private int height = 0;
		private String text = "";
		private float fontSize;
		
		public TextLayout() {
			// The font size comes from fontSizeOffset at creation. initLayout later overrides it
			// for the market and code boxes but never for the name box, so a later setFontSize
			// leaves an existing name box unchanged.
			fontSize = ResourceManager.getFontSize(fontSizeOffset);
		}
		
		public void setLayout(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	// Linear mapping of a value range onto a pixel range
	public class Mapping {
		double inLow;
		double inHigh;
		double outLow;
		double outHigh;
		double inSpan, outSpan;
		
		public Mapping(double inlow, double inhigh, double outlow, double outhigh) {
			this.inLow = inlow;
			this.inHigh = inhigh;
			
			this.outLow = outlow;
			this.outHigh = outhigh;
			
			inSpan  = inHigh - inLow;
			outSpan = outHigh - outLow;
		}
		
		/**
		 * Example: inLow 8500, inHigh 11500, outLow 55, outHigh 5 gives 55 + (-50 × 1500 / 3000) =
		 * 30. The cast truncates toward zero, and a zero input span returns outLow instead of
		 * dividing by zero.
		 */
		public int Calc(double in) {
			if(inSpan == 0)
				return (int)outLow;
			
			return (int) (outLow + outSpan * (in - inLow) / inSpan);
		}
	}
	
	
	/**
	 * Created lazily by initLayout, the market box also by setMarketData; onDraw skips any box
	 * that is still null.
	 */
	private TextLayout nameLayout;
	private TextLayout codeLayout;
	private TextLayout marketLayout;
	private TextLayout candleLayout;
	
	
	/**
	 * Offset added to the base font size index; onDraw also subtracts it from the market and code
	 * text tops.
	 */
	private int fontSizeOffset = 0;

	/**
	 * Item found by ItemMaster in setCodeData, or null when the code is unknown.
	 */
	private IStructItemCode codeItem;
	/**
	 * Prices are held as doubles for the candle; onDraw skips the candle while any of open, high,
	 * low or close is zero.
	 */
	private double openPrice = 0;
	private double highPrice = 0;
	private double lowPrice = 0;
	private double closePrice = 0;
	/**
	 * Centre of the candle's vertical scale; the scale spans a fixed rate above and below it.
	 */
	private double referencePrice = 0;
	
	private int upColor;
	private int downColor;
	
	private DrawPaint paint;
	// bit mask of TYPE_MARKET, TYPE_CODE and TYPE_CANDLE
	private byte displayFlags;
	/**
	 * Candle colour used only when none of the rules in onDraw picks up or down; also settable
	 * through the fgcolor property.
	 */
	int fgColor;



	/**
	 * Flags for the three market-row images; while any is on, the market text is not drawn.
	 */
	boolean showNewImage = false;
	boolean showGonsi = false;
	boolean showForeign = false;
	
	/**
	 * Rebuilt on every draw of the market row as three equal slots, each a third of the market box
	 * width.
	 */
	Rect newImageRect;
	Rect gonsiRect;
	Rect foreignRect;
	
	/**
	 * The New and Gonsi bitmaps are loaded on first draw and cached; the foreign bitmap only comes
	 * from setForeignEnterImage.
	 */
	BitmapDrawable newImageDrawable ;
	BitmapDrawable gonsiDrawable ;
	BitmapDrawable foreignDrawable = null;
	BitmapDrawable spareDrawable ;
	
	
	FormManager formManager;
	ControlManager controlManager;
	String ctlName;
	
	/**
	 * Holds position, size and visibility per screen type; the accessors read getPos indexes 0 to
	 * 3 as left, top, width and height.
	 */
	LAYOUT layout;
	ViewGroup.MarginLayoutParams layoutParams;
	
	/**
	 * Drawn instead of all other content while both the name and code texts are empty.
	 */
	String hintText;
	
	TRInfo tranInfo = null;
	TRInfo realInfo = null;
	
	/**
	 * Field bindings filled by initProperty from XML attributes; null slots are skipped when
	 * connecting and reading data.
	 */
	TRInfo[] tranInfos = new TRInfo[TRAN_CNT];
	TRInfo[] realInfos = new TRInfo[REAL_CNT];
	
	boolean pending = false;
	
	/**
	 * Property-name-to-method tables shared by all instances, filled by createFunctionMap and read
	 * by invokeSetter and invokeGetter.
	 */
	static Map<String, Method> setterMethods = new HashMap<String, Method>();
	static Map<String, Method> getterMethods = new HashMap<String, Method>();
	
    private boolean isNarrow() {
    	return false;
	}
    
    private boolean isWide() {
    	return false;
	}
	
	/**
	 * Starts with market and code display on and the candle off. initLayout is not run here, so
	 * the boxes stay null until attributes or setters trigger it.
	 */
	public CtlItemLabel(Context context, FormManager formManager, ControlManager controlManager) {
		super(context);
		this.formManager = formManager;
		this.controlManager = controlManager;
		this.layout = new LAYOUT(this.formManager);
		paint = new DrawPaint(context);
		
		
		upColor = ResourceManager.getColor(135);
		
		downColor = ResourceManager.getColor(136);
		
		this.displayFlags = TYPE_MARKET | TYPE_CODE;
		
		fgColor = ResourceManager.getColor(95);
		
		
		this.setBackgroundColor(Color.TRANSPARENT);
		setClickable(true);
	}

	/**
	 * Must run before any property access; otherwise invokeSetter ignores every name and
	 * invokeGetter returns an empty string. Each name goes both into the static maps and onto the
	 * script object under id 12, between begin and end calls. A missing method throws
	 * NoSuchMethodException, which is printed and skips every registration after it.
	 */
	public static void createFunctionMap(ScriptObject object) {
		try {
			setterMethods.put("name", CtlItemLabel.class.getMethod("setCtlName", new Class[] {String.class}));
			setterMethods.put("left", CtlItemLabel.class.getMethod("setLeftPos", new Class[] {String.class}));
			setterMethods.put("top", CtlItemLabel.class.getMethod("setTopPos", new Class[] {String.class}));
			setterMethods.put("width", CtlItemLabel.class.getMethod("setWidthVal", new Class[] {String.class}));
			setterMethods.put("height", CtlItemLabel.class.getMethod("setHeightVal", new Class[] {String.class}));
			setterMethods.put("visible", CtlItemLabel.class.getMethod("setVisible", new Class[] {String.class}));
			
			setterMethods.put("ly_vert", CtlItemLabel.class.getMethod("setLayoutVert", new Class[] {String.class}));
			setterMethods.put("ly_horz", CtlItemLabel.class.getMethod("setLayoutHorz", new Class[] {String.class}));
			
			setterMethods.put("bgcolor", CtlItemLabel.class.getMethod("setBgColor", new Class[] {String.class}));
			setterMethods.put("fgcolor", CtlItemLabel.class.getMethod("setFgColor", new Class[] {String.class}));
			setterMethods.put("fontsize", CtlItemLabel.class.getMethod("setFontSize", new Class[] {String.class}));
			
			setterMethods.put("bongdisp", CtlItemLabel.class.getMethod("setBongDisp", new Class[] {String.class}));
			setterMethods.put("typedisp", CtlItemLabel.class.getMethod("setMarketDisp", new Class[] {String.class}));
			setterMethods.put("codedisp", CtlItemLabel.class.getMethod("setCodeDisp", new Class[] {String.class}));
			
			getterMethods.put("name", CtlItemLabel.class.getMethod("getCtlName", new Class[] {}));
			getterMethods.put("left", CtlItemLabel.class.getMethod("getLeftPos_unCal", new Class[] {}));
			getterMethods.put("top", CtlItemLabel.class.getMethod("getTopPos_unCal", new Class[] {}));
			getterMethods.put("width", CtlItemLabel.class.getMethod("getWidthVal_unCal", new Class[] {}));
			getterMethods.put("height", CtlItemLabel.class.getMethod("getHeightVal_unCal", new Class[] {}));
			getterMethods.put("visible", CtlItemLabel.class.getMethod("isVisible", new Class[] {}));

			object.beginRegMetaExtObject(12, "ITEMNAME", setterMethods.size() + getterMethods.size() + 0);
			object.addRegMetaExtObject(12, "name",   CtlItemLabel.class, "getCtlName", "setCtlName", "S", "S", true);
			object.addRegMetaExtObject(12, "left",   CtlItemLabel.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
			object.addRegMetaExtObject(12, "top",    CtlItemLabel.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			object.addRegMetaExtObject(12, "width",  CtlItemLabel.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
			object.addRegMetaExtObject(12, "height", CtlItemLabel.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
			object.addRegMetaExtObject(12, "visible", CtlItemLabel.class, "isVisible", "setVisible", "B", "S", true);

			// Write-only properties are registered with a null getter name.
			object.addRegMetaExtObject(12, "ly_vert",  CtlItemLabel.class, null, "setLayoutVert", "V", "S", true);
			object.addRegMetaExtObject(12, "ly_horz",  CtlItemLabel.class, null, "setLayoutHorz", "V", "S", true);
			
			object.addRegMetaExtObject(12, "bgcolor",  CtlItemLabel.class, null, "setBgColor", "V", "S", true);
			object.addRegMetaExtObject(12, "fgcolor",  CtlItemLabel.class, null, "setFgColor", "V", "S", true);
			object.addRegMetaExtObject(12, "fontsize",  CtlItemLabel.class, null, "setFontSize", "V", "S", true);
			
			object.addRegMetaExtObject(12, "bongdisp",  CtlItemLabel.class, null, "setBongDisp", "V", "S", true);
			object.addRegMetaExtObject(12, "typedisp",  CtlItemLabel.class, null, "setMarketDisp", "V", "S", true);
			object.addRegMetaExtObject(12, "codedisp",  CtlItemLabel.class, null, "setCodeDisp", "V", "S", true);


			object.endRegMetaExtObject(12);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Names not in the map are ignored silently. Errors thrown inside a setter, such as a number
	 * parse failure, are printed and swallowed.
	 */
	private void invokeSetter(String name, Object... args) {
		try {
			if (setterMethods.containsKey(name) == true) {
				setterMethods.get(name).invoke(this, args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An unknown name or a null result throws NullPointerException inside the try, so the caller
	 * gets an empty string.
	 */
	private String invokeGetter(String name) {
		String retval = "";
		try {
			Object obj = getterMethods.get(name).invoke(this);
			retval = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retval;
	}
	
	// Shrinks the name text until it fits into the given width
	private void fitTextSize(int width) {
		float textSize = nameLayout.fontSize;
		
		while ((int)paint.measureText(nameLayout.text) >= width 
				&& paint.getTextSize() > ResourceManager.getFontSize(-2)) {
			textSize -= ((int)paint .measureText(nameLayout.text) - width) <= 20? 1 : 2 ;
			
			paint.setTextSize(textSize);
		}		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		paint.setTextAlign(Paint.Align.LEFT);
		
		// The hint replaces all other content, hence the early return.
		if ((hintText != null && hintText.length() != 0)
				&& (nameLayout == null || nameLayout.text.length() == 0)
				&& (codeLayout == null || codeLayout.text.length() == 0))
		{
			canvas.save();
			
			int height = layout.getPos(3);			
			
			paint.setColor(ResourceManager.getColor(96));
			paint.setTextSize(ResourceManager.getFontSize(3));
			
			canvas.drawText(hintText, 0, 0 + paint.getTextAlignPos(4, 1, height) , paint);
			
			canvas.restore();
			
			return;			
		}
		
		if (nameLayout != null) {					
			canvas.save();
			
			paint.setTextSize(nameLayout.fontSize);
			paint.setColor(ResourceManager.getColor(96));
			
			// isNarrow returns false, so the limit is the full view width less the margin, not the
			// name box width.
			fitTextSize(isNarrow() ? nameLayout.width : layout.getPos(2) - MARGIN);

			canvas.drawText(nameLayout.text, nameLayout.x + MARGIN, nameLayout.y + paint.getTextAlignPos(4, 1, nameLayout.height), paint);

			
			canvas.restore();
		}
		
		if (marketLayout != null && (displayFlags & TYPE_MARKET) != 0) {
			canvas.save();
			
			paint.setTextSize(marketLayout.fontSize);
			paint.setColor(ResourceManager.getColor(96));

			// The market and code texts are lifted by 1 pixel plus the font offset.
			int diff = 1;
			int marketTop = marketLayout.y - diff - fontSizeOffset;
			
			// Example: a box 137 wide gives three slots 45 pixels wide, starting at x + MARGIN.
			int imageWidth = marketLayout.width / 3; 
			int imageHeight = marketLayout.height;

			newImageRect = new Rect(marketLayout.x + MARGIN, marketTop, marketLayout.x + MARGIN + imageWidth, marketTop + imageHeight);
			gonsiRect = new Rect(newImageRect.right, marketTop, newImageRect.right + imageWidth , marketTop + imageHeight);
			foreignRect = new Rect(gonsiRect.right, marketTop, gonsiRect.right + imageWidth , marketTop + imageHeight);

			if ( showNewImage ) {

				if(newImageDrawable == null){
					newImageDrawable = (BitmapDrawable)ResourceManager.getSingleImage(const_.S1(2616));
				}
				if(newImageDrawable != null){
					Rect source = new Rect(0, 0, newImageDrawable.getIntrinsicWidth(), newImageDrawable.getIntrinsicHeight());
					canvas.drawBitmap(newImageDrawable.getBitmap(), source, newImageRect, paint);
				}
			}
			if ( showGonsi ) {
				if(gonsiDrawable == null){
					gonsiDrawable = (BitmapDrawable)ResourceManager.getSingleImage(const_.S1(2617));
				}
				if(gonsiDrawable != null){
					Rect source = new Rect(0, 0, gonsiDrawable.getIntrinsicWidth(), gonsiDrawable.getIntrinsicHeight());
					canvas.drawBitmap(gonsiDrawable.getBitmap(), source,
							gonsiRect, paint);
				}
			}
			if(showForeign){
				if(foreignDrawable !=null){
					Rect source = new Rect(0, 0, foreignDrawable.getIntrinsicWidth(), foreignDrawable.getIntrinsicHeight());
					canvas.drawBitmap(foreignDrawable.getBitmap(), source,
						foreignRect, paint);
				}
			}
			
			// Text and images are exclusive: the text is drawn only when all three image flags are
			// off.
			if (!(showNewImage || showGonsi || showForeign))
				canvas.drawText(marketLayout.text, marketLayout.x + MARGIN, marketTop + paint.getTextAlignPos(1, 1, marketLayout.height), paint);
			
			canvas.restore();
		}
		
		if (codeLayout != null && (displayFlags & TYPE_CODE) != 0) {
			canvas.save();
			
			codeLayout.text.equals("");
			paint.setTextSize(codeLayout.fontSize);
			paint.setColor(ResourceManager.getColor(96));
			// The code is right-aligned at the view's right edge, less the margin and, when the
			// candle is shown, less the candle width; codeLayout.x is not used here.
			int right = layout.getPos(2); 
			if ((displayFlags & TYPE_CANDLE) != 0 && candleLayout != null) {
				right -= MARGIN + candleLayout.width;
			}
			else {
				right -= MARGIN;
			}
			
			int diff = 1;
			int codeTop = codeLayout.y - diff - fontSizeOffset;

			paint.setTextAlign(Paint.Align.RIGHT);		
			canvas.drawText(codeLayout.text, right, codeTop + paint.getTextAlignPos(1, 1, codeLayout.height), paint);
			
			canvas.restore();
		}
		
		if (candleLayout != null && (displayFlags & TYPE_CANDLE) != 0) {
			// The product is zero when any of the four prices is zero, which skips the candle.
			if(openPrice * highPrice * lowPrice * closePrice == 0) return;
			
			canvas.save();
			
			int color = fgColor;
			
			// Only the equal case in DrawCandle uses this colour. Close at the low or below open
			// gives down; close at the high or above open gives up; otherwise open equals close
			// and the reference decides. Example: open 100, close 100, low 90, high 110 and
			// reference 95 give up.
			if (openPrice > closePrice || closePrice == lowPrice) {
				color = downColor;
			}
			else if (openPrice < closePrice || closePrice == highPrice) {
				color = upColor;
			}
			else if (openPrice == closePrice ) {
				color = referencePrice < closePrice ?  upColor : downColor;
			}
			
			// isNarrow returns false, so the scale is the reference ±15%. The output range is
			// inverted so that higher prices get smaller y: with reference 10000, box height 60
			// and padding 5, 8500 maps to 55, 11500 to 5 and 10000 to 30.
			double rate = isNarrow() ? 0.1 : 0.15;
			double highRate = referencePrice +  (referencePrice * rate);
			double lowRate = referencePrice -  (referencePrice * rate);
			Mapping mapping = new Mapping(lowRate, highRate, candleLayout.height - CANDLE_HPADDING , CANDLE_HPADDING);
			
			// Prices outside the ±15% range map outside the padded box, as Calc does not clamp.
			DrawCandle(canvas, candleLayout.x + CANDLE_WPADDING, mapping.Calc(openPrice), candleLayout.x + candleLayout.width - CANDLE_WPADDING , mapping.Calc(closePrice),
					mapping.Calc(highPrice), mapping.Calc(lowPrice), mapping.Calc(referencePrice), mapping.Calc(highRate), mapping.Calc(lowRate), color);
			canvas.restore();
		}
		
		super.onDraw(canvas);
	}

	@Override
	public String procMessage(String msg, String strdata, Object freeobj) {
		
		if (msg.equals(const_.S1(2618))) {
			if(freeobj != null) {
				FieldData pdata = (FieldData)freeobj;
				
				if(pdata != null && pdata.strData != null) {
					setCodeData(pdata.strData);
					invalidate();
				}
			}
		}
		return null;
	}
	
	public void setBgColor(String val) {
		setBackgroundColor(Util.makeColor(val));
	}

	/**
	 * Compares with a fixed flag string, so any other value turns the candle off. Each display
	 * setter here re-runs initLayout through setType.
	 */
	public void setBongDisp(String val) {
		this.setType(TYPE_CANDLE, const_.S1(2619).equals(val));
	}

	public void setFgColor(String val) {
		fgColor = Util.makeColor(val);
	}

	/**
	 * Non-integer text throws NumberFormatException, which invokeSetter catches. The new offset
	 * reaches the market and code sizes at the next initLayout.
	 */
	public void setFontSize(String val) {
		fontSizeOffset = Integer.parseInt(val);
	}

	public void setMarketDisp(String val) {
		if (const_.S1(2626).equals(val))
			this.setType(TYPE_MARKET, true);
		else
			this.setType(TYPE_MARKET, false);
	}

	public void setCodeDisp(String val) {
		this.setType(TYPE_CODE, const_.S1(2623).equals(val));
	}

	@Override
	public String getControlType() {
		return const_.S1(2607);
	}

	/**
	 * Recomputes the screen-dependent sizes, then the region boxes from the current width, height
	 * and displayFlags. Example with width 300, height 60, CANDLE_WIDTH 18, MARGIN 4 and all bits
	 * set: candle at x 282, 18 wide; market at y 40, 137 wide and 20 high; code at x 282, y 40,
	 * 139 wide; name at 0,0, 278 wide and 40 high. Boxes whose bit is cleared keep their old
	 * values but are not drawn.
	 */
	public void initLayout() {
		
		
		MARGIN = Util.calcResize(4.0f, 1, formManager.getScreenType());
		
		CANDLE_WIDTH = Util.calcResize(18.0f, 1, formManager.getScreenType());
		CANDLE_WPADDING = Util.calcResize(5.0f, 1, formManager.getScreenType());
		CANDLE_HPADDING = Util.calcResize(5.0f, 0, formManager.getScreenType());

		int width = layout.getPos(2);
		int height = layout.getPos(3);
		
		int candleWidth = 0;
		int marketHeight;
		int codeHeight;

		if ((displayFlags & TYPE_CANDLE) != 0) {
			int canleLeft = width - CANDLE_WIDTH;
			candleWidth = CANDLE_WIDTH;
			
			if (candleLayout == null) {
				candleLayout = new TextLayout();
			}
			
			candleLayout.setLayout(canleLeft, 0, candleWidth , height);
		}
		
		if ((displayFlags & TYPE_MARKET) != 0) {
			// Integer division: height 61 gives top 40 and height 20.
			int marketTop = height * 2 / 3;
						
			int marketWidth = ((width - candleWidth) / 2) - MARGIN;
			marketHeight = height / 3;

			if (marketLayout == null) {
				marketLayout = new TextLayout();
			}
			
			marketLayout.setLayout(0, marketTop, marketWidth, marketHeight);
			marketLayout.fontSize = ResourceManager.getFontSize(fontSizeOffset - 4);
		} else {
			marketHeight = 0;
		}
		
		if ((displayFlags & TYPE_CODE) != 0) {
			int codeLeft = width - candleWidth;
			int codeTop = height * 2 / 3;			
			// Without the candle, the code width is half the view width less the margin.
			int codeWidth = candleWidth > 0 ? ((codeLeft - MARGIN) / 2): (width / 2) - MARGIN;
			
			codeHeight = height / 3;

			if (codeLayout == null) {
				codeLayout = new TextLayout();
			}
			
			codeLayout.setLayout(codeLeft, codeTop, codeWidth, codeHeight);
			codeLayout.fontSize = ResourceManager.getFontSize(fontSizeOffset - 3);
		} else {
			codeHeight = 0;
		}
					
		if (nameLayout == null) {
			nameLayout = new TextLayout();
		}
		
		// The name takes the top part; with neither market nor code shown it takes the full
		// height.
		nameLayout.setLayout(0, 0, width - candleWidth - MARGIN, height - Math.max(marketHeight, codeHeight));
	
	}
	
	public byte getType () {
		return displayFlags;
	}
	
	/**
	 * Sets or clears the bits of what in displayFlags. Example: flags 0x03 with TYPE_CANDLE
	 * enabled become 0x07, and clearing TYPE_MARKET then gives 0x06. It always re-runs the layout,
	 * even when nothing changed.
	 */
	public void setType (int what, boolean enable) {
		
		if (enable) {
			if ((displayFlags & what) == 0) {
				displayFlags |= (byte)what;
			}
			
		} else {
			if ((displayFlags & what) != 0) {
				displayFlags &= (byte)~what;
			}
		}
		
		initLayout();
	}
	
	/**
	 * The y values are already mapped pixels where smaller means higher, so open > close means the
	 * price rose and the body takes the up colour. The width is made even so the wick falls on a
	 * whole-pixel centre: x1 20 and x2 37 become 20 and 38, giving a body from 22 to 36 and a wick
	 * at 29.
	 */
	public void DrawCandle(Canvas canvas, int x1, int open, int x2, int close, int high, int low, int reference, int highRate, int lowRate, int color) {
		float oldStrokeWidth = paint.getStrokeWidth();
		paint.setStrokeWidth(2);
		
		if ((x2 - x1) % 2 != 0)
		{
			x2++;
		}
		
		int bodyLeft = x1 + 2;
		int bodyRight = x2 - 2;
		
		if (open > close) {
			//up
			paint.setColor(upColor);
			Rect rect = new Rect();
			rect.left = bodyLeft;
			rect.top = close;
			rect.right = bodyRight;
			rect.bottom = open;
			
			canvas.drawRect(rect, paint);
			canvas.drawLine( (bodyLeft + bodyRight)/2, high, (bodyLeft + bodyRight)/2, close, paint);
			canvas.drawLine( (bodyLeft + bodyRight)/2, open, (bodyLeft + bodyRight)/2, low, paint);
		}
		else if (open < close) {
			//down
			paint.setColor(downColor);
			Rect rect = new Rect();
			rect.left = bodyLeft;
			rect.top = open;
			rect.right = bodyRight;
			rect.bottom = open == close ? close + 1 : close;
			
			canvas.drawRect(rect, paint);
			canvas.drawLine( (bodyLeft + bodyRight)/2, high, (bodyLeft + bodyRight)/2, open, paint);
			canvas.drawLine( (bodyLeft + bodyRight)/2, close, (bodyLeft + bodyRight)/2, low, paint);		
		}
		else {
			//eq
			paint.setColor(color);
			// Equal open and close give a flat line in the colour picked by onDraw, at alpha 120.
			paint.setAlpha(120);
			canvas.drawLine(bodyLeft, open, bodyRight, close, paint);
			canvas.drawLine( (bodyLeft + bodyRight)/2, high, (bodyLeft + bodyRight)/2, low, paint);
		}
		
		
		// Paint is shared with the text drawing, so the stroke width is put back before the grey
		// reference and scale-limit lines.
		paint.setStrokeWidth(oldStrokeWidth);
		
		paint.setColor(Color.LTGRAY);
		paint.setAlpha(120);
		
		canvas.drawLine(x1, reference, x2, reference, paint);
		canvas.drawLine(x1 + 3, highRate, x2 - 3, highRate, paint);
		canvas.drawLine(x1 + 3, lowRate, x2 - 3, lowRate, paint);
		
	}
	
	@Override
	public void changeLayoutMode(int newMode) {
		setLayout(newMode);
	}
	
	/**
	 * Binds each configured request and real-time slot to the form's DataManager with this control
	 * as receiver. It runs from initAfterCreate, after attributes have filled the slots.
	 */
	public void connectDataInfo() {
		DataManager dataManager = formManager.getDataManager();
		
		for (int i = 0; i < TRAN_CNT; i++) {
			if (tranInfos[i] != null) {
				tranInfos[i].connectDataInfo(dataManager, this);
			}
		}
		
		for (int i = 0; i < REAL_CNT; i++) {
			if (realInfos[i] != null) {
				realInfos[i].connectDataInfo(dataManager, this);
			}
		}
	}
	
	public void destroy() {
		
	}
	
	public void destroyBefore() {
		
	}
	
	@Override
	public String getCaption() {
		return null;
	}
	
	public String getCodeData() {
		return codeLayout == null ? "" : codeLayout.text;
	}
	
	// ICtlBase implements
    @Override
    public int getControlID() { return 12; }
    @Override
    public String getCtlName() {
    	return ctlName;
    }
    public String getDisplayCaption() { return null; }
    /**
     * Needs the name box from initLayout; before that, this and getTextSize throw
     * NullPointerException.
     */
    public float getFontSize() { return nameLayout.fontSize; }
    
    @Override
    public int getHeightVal() { return layout.getPos(3); }
    public float getHeightVal_uc() { return layout.getPosUnCal(3); }
    public int getHeightVal_unCal() { return (int)layout.getPosUnCal(3); }

    @Override
    public int getLeftPos() { return layout.getPos(0); }
    public float getLeftPos_uc() {return layout.getPosUnCal(0);}
    public int getLeftPos_unCal() { return (int)layout.getPosUnCal(0); }

	/**
	 * Throws NullPointerException while the market box does not exist; setMarketData or initLayout
	 * creates it.
	 */
	public String getMarketData() {
		return marketLayout.text;
	}
	public String getNameData() {
		return nameLayout != null ? nameLayout.text : "";
	}
    @Override
    public ViewGroup.MarginLayoutParams getParams() { 
    	// The params are created once with the size at that time; later calls only refresh the
    	// margins from left and top.
    	if(layoutParams == null) layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
    	layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
    	return layoutParams;
    }
    @Override
    public String getProperty(String name) { return invokeGetter(name); }
    public float getTextSize() { return nameLayout.fontSize; }
    
    @Override
    public int getTopPos() { return layout.getPos(1); }
    public float getTopPos_uc() { return layout.getPosUnCal(1); } 
    public int getTopPos_unCal() { return (int)layout.getPosUnCal(1); }
    
    public View getView() { return this; }
    @Override
    public int getWidthVal() { return layout.getPos(2); }
    public float getWidthVal_uc() { return layout.getPosUnCal(2); }
    public int getWidthVal_unCal() { return (int)layout.getPosUnCal(2); }
    @Override
    public void initAfterCreate() {
    	connectDataInfo();
    }
    public void initDone() {}
    
    /**
     * Eight attribute names bind field slots: five request slots and three real-time slots. Each
     * slot is replaced when its name comes again and skipped when the value is null. The first
     * test is a separate if, so a name matching it also runs through the chain below and reaches
     * setProperty. Any other name goes to setProperty.
     */
    public void initProperty(String name, String value) {
    	if (name == null)
    		return;

    	if (name.equalsIgnoreCase(const_.S1(2608)) && value != null)
    		tranInfos[0] = new TRInfo(value, false);
    	if (name.equalsIgnoreCase(const_.S1(2609))) {
    		if (value != null)
    			tranInfos[1] = new TRInfo(value, false);
    	}
    	else if (name.equalsIgnoreCase(const_.S1(2610))) {
    		if (value != null)
    			tranInfos[2] = new TRInfo(value, false);
    	}
    	else if (name.equalsIgnoreCase(const_.S1(2611))) {
    		if (value != null)
    			tranInfos[3] = new TRInfo(value, false);
    	}
    	else if (name.equalsIgnoreCase(const_.S1(2612))) {
    		if (value != null)
    			tranInfos[4] = new TRInfo(value, false);
    	}
    	else if (name.equalsIgnoreCase(const_.S1(2613))) {
    		if (value != null)
    			realInfos[0] = new TRInfo(value, true);
    	}
    	else if (name.equalsIgnoreCase(const_.S1(2614))) {
    		if (value != null)
    			realInfos[1] = new TRInfo(value, true);
    	}
    	else if (name.equalsIgnoreCase(const_.S1(2615))) {
    		if (value != null)
    			realInfos[2] = new TRInfo(value, true);
    	}
    	else
    		setProperty(name, value);

    }
    
    /**
     * Relies on createFunctionMap having run, so that generic attributes reach their setters; one
     * initLayout at the end covers all attributes.
     */
    public boolean initWithXMLAttribute(TBXML tbxml , TBXML.TBXMLElement xmlAttrs) {
    	for(TBXML.TBXMLAttribute attr = xmlAttrs.firstAttribute; attr != null ; attr = attr.next) {
    		initProperty(tbxml.attributeName(attr), tbxml.attributeValue(attr)) ;
    	}

    	initLayout();
    	
    	return true;
    }
    
    @Override
    public boolean isVisible() { return layout.isVisible(); }
    public void onChangeParentSize(int offsetX, int offsetY, int width, int height) {}

	/**
	 * Slot 0 of the resize record gets the previous size and slot 1 the current one before the
	 * layout is recomputed for the current screen type. The boxes are rebuilt and the view
	 * repainted even without a size change.
	 */
	public void onChangeScreenSize(Point pointPre, Point pointCur,
			boolean flagSizeChage) {
		if (flagSizeChage)
		{
			layout.setScreenResizeRect(0, pointPre);
			layout.setScreenResizeRect(1, pointCur);
			layout.changeLayout(this, formManager.getScreenType());
		}
		
		initLayout();
		invalidate();
	}    
    
	public void reloaded() {}
	
	
	@Override
	public void setCaption(String val) {
		// Null or empty captions are ignored. One fixed value clears the code, and any other value
		// is looked up as a code.
		if(val != null && !val.equals("")) {
			if(val.equals(const_.S1(2620))){
				setCodeData("");
			} else {
				setCodeData(val);			
			}
		}
	}
	
	/**
	 * A known code fills the code, name and market text and an accessibility description. An
	 * unknown code keeps the given text as the code and blanks the name and market. Empty text
	 * first blanks all three and clears codeItem.
	 */
	public void setCodeData(String code) {
		if (code == null || code.length() == 0) {
			if (codeLayout != null) {
				codeLayout.text = "";
			}
			
			codeItem = null;
			
			setNameData("");
			setMarketData("");
		}
		
		codeItem = ItemMaster.getCodeItem(code);
		
		if (codeItem != null) {
			if (codeLayout != null) {
				codeLayout.text = codeItem.getCode();
			}

			setNameData(codeItem.getDivName());
			setMarketData(codeItem.getMarketTypeText());
			// The description joins market text, code and name with two fixed separator strings.
			setContentDescription(codeItem.getMarketTypeText() + const_.S1(2621) + codeItem.getCode() + const_.S1(2622) + codeItem.getDivName());
		}
		else {
			if (codeLayout != null) {
				codeLayout.text = code;
			}
			
			setNameData("");
			setMarketData("");			
		}
	}
	
	public void setCtlName(String name) {
    	this.ctlName = name;
	}
	
	public void setEnable(String val) {
		setEnabled(val.equals(const_.S1(2624)));
	}

	/**
	 * A path that loads turns the market row on and shows the image. Otherwise the row is turned
	 * off only when neither of the other two images is shown.
	 */
	public void setForeignEnterImage(String imagePath) {
		foreignDrawable = (BitmapDrawable) ResourceManager.getSingleImage(imagePath);
		
		if(foreignDrawable != null){
			this.setType(TYPE_MARKET, true);
			showForeign = true;
		}else{
			if(!this.showGonsi && !this.showNewImage){
				this.setType(TYPE_MARKET, false);
			}
			showForeign = false;
		}
	}
	
	/**
	 * The market bit stays on while any of the three image flags is on. setType runs before the
	 * flag changes, which is harmless because initLayout does not read the image flags.
	 */
	public void setGonsiImage(String val) {
		if(const_.S1(2625).equals(val)){
			this.setType(TYPE_MARKET, true);
			showGonsi = true;
		}else{
			if(!this.showNewImage && !this.showForeign){
				this.setType(TYPE_MARKET, false);
			}
			showGonsi = false;
		}
	}

	
	public void setHeightVal(String val) {
    	layout.setPos(3, val);
    	setLayout(formManager.getScreenType());
    }
    
    public void setHeightVal_uc(String val) {
    	layout.setPosUnCal(3, val);
    	setLayout(formManager.getScreenType());
    }

	public void setHintText(String hintText) {
    	this.hintText = hintText;
    }

	/**
	 * Applies the stored position for the given screen type, then rebuilds the boxes from the
	 * resulting size.
	 */
	public void setLayout(int type) {
    	layout.changeLayout(this, type);
    	initLayout();
	}

	public void setLayout(int left, int top, int width, int height) {
    	layout.setLayoutProps(left, top, width, height, true, formManager.getScreenType());
    	initLayout();
	}

	/**
	 * Uses mode 1 here and mode 0 in setLayoutVert. A mode hidden by its properties removes the
	 * view with GONE, which also drops its space, unlike the INVISIBLE used in
	 * setLayoutPropsWithResize.
	 */
	public void setLayoutHorz(String val) {
		layout.setLayoutProps(val, 1);
		setLayout(1);

		if (!layout.m_isVisible[1]) {
			setVisibility(View.GONE);
		}
	}

    @Override
    public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean visible,
    		int screenType) {
    	layout.setLayoutPropsWithResize(left, top, width, height, visible, screenType);

    	// Hides the view only when the changed mode is the one currently shown.
    	if (!layout.m_isVisible[screenType] 
    			&& formManager.getScreenType() == screenType) {
    		setVisibility(View.INVISIBLE);
    	}
    }
    
    public void setLayoutVert(String val) {
    	layout.setLayoutProps(val, 0);
    	setLayout(0);
    	
    	if (!layout.m_isVisible[0]) {
    		setVisibility(View.GONE);
    	}
    }

	public void setLeftPos(String val) {
    	layout.setPos(0, val);
    	setLayout(formManager.getScreenType());
    }
    
    public void setLeftPos_uc(String val) {
    	layout.setPosUnCal(0, val);
    	setLayout(formManager.getScreenType());
    }
    
    /**
     * Creates the market box if needed so that text set before layout is kept; setNameData instead
     * drops text while the name box does not exist.
     */
    public void setMarketData(String text) {
    	if (marketLayout == null) {
    		marketLayout = new TextLayout();
    	}
    	
    	if (marketLayout != null) {
    		marketLayout.text = text;
    	}
	}
    
    public void setNameData(String text) {
    	if (nameLayout != null) {
    		nameLayout.text = text;
    	}
	}
	
	public void setNewImage(String val) {
		if(const_.S1(2627).equals(val)){
			this.setType(TYPE_MARKET, true);
			showNewImage = true;
		}else{
			if(!this.showGonsi && !this.showForeign){
				this.setType(TYPE_MARKET, false);
			}
			showNewImage = false;
		}
	}
	
	
	/**
	 * A matching value shows only the candle; otherwise code and candle are shown, plus the market
	 * row when any image flag is on.
	 */
	public void setOneLineDisp(String val) {
		byte flag = TYPE_CANDLE;

		if (const_.S1(2628).equals(val)){
			displayFlags = flag;
		}
		else{
			this.displayFlags = (byte)(TYPE_CODE | flag);
			
			if(showGonsi || showNewImage || showForeign)
				this.displayFlags |= TYPE_MARKET;
		}
		initLayout();
	}
	
	@Override
	public void setProperty(String name, String value) {
		if (name != null) {
			invokeSetter(name, value);
		}
	}
	
	public void setTopPos(String val) {
    	layout.setPos(1, val);
    	setLayout(formManager.getScreenType());
    }
    
    public void setTopPos_uc(String val) {
    	layout.setPosUnCal(1, val);
    	setLayout(formManager.getScreenType());
    }
    
    
    
    @Override
    public void setVisible(String val) {
    	layout.setVisible(val);
    	setLayout(formManager.getScreenType());
    }
    public void setWidthVal(String val) {
    	layout.setPos(2, val);
    	setLayout(formManager.getScreenType());
    }
    
    public void setWidthVal_uc(String val) {
    	layout.setPosUnCal(2, val);
    	setLayout(formManager.getScreenType());
    }
    
    public boolean updateInputData(UpdateDataInfo info) { return false;}

	/**
	 * For each record, and each configured slot matching the updated block, reads the field; later
	 * records overwrite earlier ones. All five slots need non-empty values, otherwise nothing is
	 * applied and false is returned. The values go to setCandle as reference, open, high, low and
	 * close and must be integer text, since Integer.parseInt throws on anything else.
	 */
	public boolean updateOutputData(UpdateDataInfo info) {
		DataManager dataManager = formManager.getDataManager();
		FieldData fieldData = new FieldData();
		String values[] = new String[TRAN_CNT];
		boolean result = false;
		
		for (int i = 0; i < info.nCount; i++) {
			for (int j = 0; j < TRAN_CNT; j++) {
				if (tranInfos[j] != null) {
					TRInfo.TRBlockField field = tranInfos[j].findIndex(info.nTranIndex, info.nBlockIndex);
					
					if (field != null) {
						result = dataManager.getFieldData(false, i, field.trIndex, field.blockIndex, field.fieldIndex, fieldData);
						
						if (result) {
							values[j] = fieldData.strData.trim();
						}
					}
				}
			}
		}
		
		// Overrides result, which until here only reflects the last field read.
		for (int i = 0; i < TRAN_CNT; i++) {
			if (values[i] == null || values[i].equals("")) {
				result = false;
				break;
			}
		}
		
		if (result) {
			setCandle(Integer.parseInt(values[0]), Integer.parseInt(values[1]), 
					Integer.parseInt(values[2]), Integer.parseInt(values[3]), Integer.parseInt(values[4]));
		}
		
		return result;
	}

	/**
	 * Stores the prices and repaints, but returns early when open, high, low and close equal the
	 * stored ones; in that case a new reference is not stored either.
	 */
	public void setCandle(double reference, double open, double high, double low, double close) {
		if (openPrice == open && highPrice == high && lowPrice == low && closePrice == close)
			return;
		
		referencePrice = reference;
		
		openPrice = open;
		highPrice = high;
		lowPrice = low;
		closePrice = close;
		
		invalidate();
	}
	
	@Override
	public void updateRealData(UpdateDataInfo info) {
		DataManager dataManager = formManager.getDataManager();
		FieldData fieldData = new FieldData();
		String values[] = new String[REAL_CNT];
		boolean result = false;
		
		for (int i = 0; i < info.nCount; i++) {
			for (int j = 0; j < REAL_CNT; j++) {
				if (realInfos[j] != null) {
					TRInfo.TRBlockField field = realInfos[j].findIndex(info.nTranIndex, info.nBlockIndex);

					if (field != null) {
						result = dataManager.getFieldData(true, i, field.trIndex, field.blockIndex, field.fieldIndex, fieldData);
						
						if (result) {
							values[j] = fieldData.strData.trim();
						}
					}
				}
			}
		}
		
		for (int i = 0; i < REAL_CNT; i++) {
			if (values[i] == null || values[i].equals("")) {
				result = false;
				break;
			}
		}
		
		if (result) {
			setCandle(referencePrice, openPrice, Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
		}
	}
}
