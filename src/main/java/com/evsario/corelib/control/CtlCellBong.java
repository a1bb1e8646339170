/*
 * Draws one price figure for an item inside an Android View from five float values (start, high,
 * low, end, prev) and rescales it with the form's screen layout. The values arrive in four ways:
 * updateOutputData reads five bound transaction fields, updateRealData reads four real-time fields
 * and keeps the current start, procMessage reads a five-item list, and setCellBong can be called
 * directly. Each path invalidates the view, and onDraw then calls drawCandle while the control is
 * enabled. XML attributes go through initWithXMLAttribute and initProperty. That step either fills
 * the trinfos/rlinfos binding slots or hands the property to setProperty, which calls a setter
 * found in the static maps that createFunctionMap fills. Position and size live in the LAYOUT
 * object, and each geometry setter stores into it and then calls setLayout, which reruns
 * initLayout.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.util.DrawPaint;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.midou.lib.__String;

public class CtlCellBong extends View implements ICtlBase, ICtlDescription
{
	/**
	 * MARGIN is static, so initLayout on any instance overwrites it for every instance. This
	 * initial value only applies until the first initLayout runs.
	 */
	public static int MARGIN = Util.calcResize(4.0f, 1, 0);
	/**
	 * These maps are shared by all instances and start empty. Only createFunctionMap fills them,
	 * so setProperty and getProperty do nothing useful before it has run.
	 */
	static Map<String, Method> propertySetters = new HashMap<String, Method>();
	static Map<String, Method> propertyGetters = new HashMap<String, Method>();
	public int 			m_charttype = 0;				//0 : 인박스 형, 1 : 아웃박스 형
	String minRate = const_.S1(955);
	String maxRate = const_.S1(956);
	
	/**
	 * initLayout recomputes WPADDING and HPADDING for the current screen type. HPADDING_3 and
	 * HPADDING_BONG keep the values computed here.
	 */
	public int CellBong_WPADDING = Util.calcResize(12.0f, 1, 0);
	public int CellBong_HPADDING = Util.calcResize(20.0f, 0, 0);
	public int CellBong_HPADDING_3 = Util.calcResize(3.0f, 0, 0);
	public int CellBong_HPADDING_BONG = Util.calcResize(2.0f, 0, 0);
	int fgColor = ResourceManager.getColor(28);
	
	private String descPrefix = "";
	private String descSuffix = "";
	IStructItemCode structItemCode;
	/**
	 * These sizes set the slot counts of rlinfos and trinfos and the number of values each update
	 * path must collect before it applies them.
	 */
	public static final int REAL_CNT = 4;	
	public static final int TRAN_CNT = 5;
	
	private int fontLevel = 0;

	String ctlName ="";
	int bgColor = 0;
	int fontSize = 0;
	boolean flagA = false;
	boolean flagB = false;
	boolean enabled = true;
	
	boolean flagC = false;
	MaskInfo mask = null;
	
	/**
	 * A value of 0 means "no data": drawCandle returns without drawing when high, low or end is 0.
	 */
	private float highValue = 0;
	private float lowValue = 0;
	private float endValue = 0;
	private float prevValue = 0;
	private float startValue = 0;
	private int upColor = ResourceManager.getColor(1);
	private int downColor= ResourceManager.getColor(2);
	/**
	 * initProperty fills these slots. Null slots are skipped by connectDataInfo and by both update
	 * loops.
	 */
	TRInfo trinfos[] = new TRInfo[TRAN_CNT];
	TRInfo rlinfos[] = new TRInfo[REAL_CNT];
	FormManager formManager;
	ControlManager controlManager;
	LAYOUT layout;
	ViewGroup.MarginLayoutParams layoutParams;
	
	

	/**
	 * Holds a rectangle and a text string for drawing. textSize is taken from the outer fontSize
	 * when the object is created, so a later setFontSize does not change an existing layout.
	 */
	public class TextLayout {
		private int left = 0;
		private int top = 0;
		private int width = 0;
		private int height = 0;
		String text = "";
		private float textSize = ResourceManager.getFontSize(fontSize);
		
		public void setLayout(int left, int top, int width, int height) {
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
		}
	}
	
	/**
	 * initLayout creates both layouts lazily. DrawCellBong and fitTextSize read valueLayout, so
	 * initLayout must run before either of them.
	 */
	private TextLayout fullLayout;
	private TextLayout valueLayout;
	private DrawPaint paint;
	
	/**
	 * The paint and LAYOUT are built here, but the text layouts are not. The background starts
	 * transparent until setBgColor replaces it.
	 */
	public CtlCellBong(Context context, FormManager formManager,
			ControlManager controlManager) {
		super(context);
		this.formManager = formManager;
		this.controlManager = controlManager;
		layout = new LAYOUT(this.formManager);
		paint = new DrawPaint(context);
		setBackgroundColor(Color.TRANSPARENT);
	}
		
	@Override
	public int getControlID() {
		return 28;
	}
	
	@Override
	public String getControlType() {
		return const_.S1(965);
	}
	
	/**
	 * Fills both reflection maps and registers the same properties with the script object under id
	 * 28, the value getControlID returns. If a named method is missing, getMethod throws and the
	 * catch stops everything after it, including the endRegMetaExtObject call.
	 */
	public static void createFunctionMap(ScriptObject sto) {
		try {
			propertySetters.put("name", 	CtlCellBong.class.getMethod("setCtlName", new Class[] { String.class }));
			propertySetters.put("left", 	CtlCellBong.class.getMethod("setLeftPos",new Class[] { String.class }));
			propertySetters.put("top", 		CtlCellBong.class.getMethod("setTopPos",	new Class[] { String.class }));
			propertySetters.put("width", 	CtlCellBong.class.getMethod("setWidthVal", 	new Class[] { String.class }));
			propertySetters.put("height", 	CtlCellBong.class.getMethod("setHeightVal", new Class[] { String.class }));
			propertySetters.put("bgcolor", 	CtlCellBong.class.getMethod("setBgColor", 	new Class[] { String.class }));
			propertySetters.put("ly_vert", 	CtlCellBong.class.getMethod("setLayoutVert", new Class[] { String.class }));
			propertySetters.put("ly_horz", 	CtlCellBong.class.getMethod("setLayoutHorz", new Class[] { String.class }));

			propertySetters.put("fgcolor", 	CtlCellBong.class.getMethod("setFgColor", new Class[] { String.class }));
			propertySetters.put("charttype",CtlCellBong.class.getMethod("setChartType", new Class[] { String.class }));
			propertySetters.put("minrate", 	CtlCellBong.class.getMethod("setMinRate", new Class[] { String.class }));
			propertySetters.put("maxrate", 	CtlCellBong.class.getMethod("setMaxRate", new Class[] { String.class }));
			
			propertySetters.put("visible", 	CtlCellBong.class.getMethod("setVisible", new Class[] { String.class }));
			propertySetters.put("fontsize",	CtlCellBong.class.getMethod("setFontSize", new Class[] { String.class }));
			propertySetters.put("enable", 	CtlCellBong.class.getMethod("setEnable", new Class[] { String.class }));
			propertySetters.put("des", 		CtlCellBong.class.getMethod("initDescription", new Class[] { String.class }));
			
			propertyGetters.put("name", CtlCellBong.class.getMethod("getCtlName", new Class[] {}));
			propertyGetters.put("left", CtlCellBong.class.getMethod("getLeftPos_unCal", new Class[] {}));
			propertyGetters.put("top", CtlCellBong.class.getMethod("getTopPos_unCal", new Class[] {}));
			propertyGetters.put("width", CtlCellBong.class.getMethod("getWidthVal_unCal", new Class[] { }));
			propertyGetters.put("height", CtlCellBong.class.getMethod("getHeightVal_unCal", new Class[] { }));
			
			propertyGetters.put("visible", CtlCellBong.class.getMethod("isVisible", new Class[] {}));
			propertyGetters.put("caption", CtlCellBong.class.getMethod("getCaption", new Class[] {}));
			propertyGetters.put("charttype", CtlCellBong.class.getMethod("getChartType", new Class[] {}));
			propertyGetters.put("minrate", CtlCellBong.class.getMethod("getMinRate", new Class[] {}));
			propertyGetters.put("maxrate", CtlCellBong.class.getMethod("getMaxRate", new Class[] {}));
			propertyGetters.put("enable", CtlCellBong.class.getMethod("getEnable", new Class[] {}));
			
			propertyGetters.put("fontsize", CtlCellBong.class.getMethod("getFontSize", new Class[] {}));
			propertyGetters.put("des", CtlCellBong.class.getMethod("getDescription", new Class[] {}));
			
			// The declared count is the sum of both map sizes, 16 setters plus 13 getters, which
			// is 29.
			sto.beginRegMetaExtObject(28, "CELLBONG", propertySetters.size() + propertyGetters.size());
			// Each entry gives the property name, getter, setter and the type codes for get and
			// set. A null getter makes the property write-only, as for ly_vert, ly_horz, fgcolor
			// and bgcolor.
			sto.addRegMetaExtObject(28,"name", 		CtlCellBong.class,"getCtlName","setCtlName", "S","S", true);
			sto.addRegMetaExtObject(28,"left", 		CtlCellBong.class,"getLeftPos_unCal","setLeftPos", "I", "S", true);
			sto.addRegMetaExtObject(28,"top", 		CtlCellBong.class,"getTopPos_unCal","setTopPos", "I", "S", true);
			sto.addRegMetaExtObject(28,"width", 		CtlCellBong.class,"getWidthVal_unCal", "setWidthVal","I", "S", true);
			sto.addRegMetaExtObject(28,"height", 		CtlCellBong.class,"getHeightVal_unCal","setHeightVal","I", "S", true);
			
			sto.addRegMetaExtObject(28,"visible", 	CtlCellBong.class,"isVisible", 		"setVisible", "B", "S", true);
			sto.addRegMetaExtObject(28,"ly_vert", 	CtlCellBong.class, null,	"setLayoutVert", "V", "S", true);
			sto.addRegMetaExtObject(28,"ly_horz", 	CtlCellBong.class, null,	"setLayoutHorz", "V", "S", true);
			sto.addRegMetaExtObject(28,"fgcolor", 	CtlCellBong.class, null,	"setFgColor",  "V","S", true);
			sto.addRegMetaExtObject(28,"bgcolor", 	CtlCellBong.class, null,"setBgColor",  "V","S", true);
			sto.addRegMetaExtObject(28,"charttype", 	CtlCellBong.class, "getChartType",		"setChartType",  "S","S", true);
			sto.addRegMetaExtObject(28,"minrate", 	CtlCellBong.class, "getMinRate", "setMinRate",  "S","S", true);
			sto.addRegMetaExtObject(28,"maxrate", 	CtlCellBong.class, "getMaxRate", "setMaxRate",  "S","S", true);
			
			sto.addRegMetaExtObject(28,"fontsize", 	CtlCellBong.class, "getFontSize", "setFontSize",  "I","S", true);
			sto.addRegMetaExtObject(28,"enable", 	CtlCellBong.class, "getEnable", "setEnable",  "B","S", true);
			sto.addRegMetaExtObject(28,"des", 		CtlCellBong.class, "getDescription", "initDescription",  "S","S", true);
			sto.endRegMetaExtObject(28);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An unknown property name is ignored silently. An exception thrown inside the setter arrives
	 * wrapped by Method.invoke; it is logged with the property name and not rethrown.
	 */
	private void invokeSetter(String property, Object... args) {
		try {
			if (propertySetters.containsKey(property)) {
				Method m = propertySetters.get(property);
				m.invoke(this, args);
			}
		} catch (Exception e) {
			TRACE.e(1, const_.S1(957), property);
			e.printStackTrace();
		}
	}

	/**
	 * There is no key check here. An unknown name gives a null Method, and a getter that returns
	 * null (getCaption does) fails on toString; both are caught and return "".
	 */
	private String invokeGetter(String property) {
		String rtnValue = "";
		try {
			Method m = propertyGetters.get(property);
			Object v = m.invoke(this);
			rtnValue = v.toString();
		} catch (Exception e) {
			TRACE.e(1, const_.S1(958), property);
			e.printStackTrace();
		}
		return rtnValue;
	}
	/**
	 * Returns the type as decimal text, for example 1 becomes "1", so it matches the "S" type
	 * registered for the getter.
	 */
	public String getChartType(){
		return Integer.toString(m_charttype);
	}
	
	public String getMaxRate(){
		return maxRate;
	}
	/**
	 * The value is stored unparsed and only read at the next draw. Bad text surfaces there, not
	 * here.
	 */
	public void setMaxRate(String str){

		this.maxRate = str;
		invalidate();
	}
	
	public String getMinRate(){
		return minRate;
	}
	public void setMinRate(String str){
		
		this.minRate = str;
		invalidate();
	}
	
	
	/**
	 * Maps a value linearly from one range to another. The constructor stores its first pair as
	 * the source range and its second pair as the destination range.
	 */
	public class Mapping
	{
		double srcStart;
		double srcEnd;
		double dstStart;
		double dstEnd;
		double srcSpan;
		double dstSpan;
		
		public  Mapping(double dStart,double dEnd,double sStart,double sEnd)
		{
			srcStart = dStart;
			srcEnd = dEnd;
			dstStart = sStart;
			dstEnd = sEnd;
			
			srcSpan = srcEnd - srcStart;
			dstSpan = dstEnd - dstStart;
		}
		
		public int Calc(double val)
		{
			// A zero-width source range would divide by zero, so every input maps to dstStart
			// instead.
			if (srcSpan == 0)
			{
				return (int)dstStart;
			}
			// Interpolates and truncates toward zero. For example, Mapping(0,100,0,200).Calc(25)
			// gives 200*25/100+0 = 50.
			double d = dstSpan*(val-srcStart)/srcSpan+dstStart;
			return (int)d;
		}
	}
	
	// shrinks the value text until it fits the given width or reaches the minimum font size
	private void  fitTextSize(double width)
	{
		// Width starts at the int-truncated measure. textsize starts from valueLayout's size, not
		// the paint's current size, so each call restarts from the layout size.
		double str_width = (int)paint.measureText(valueLayout.text);
		float textsize = valueLayout.textSize;
		
		// The loop stops once the text fits or the paint size is no longer above the size for
		// level -4. It steps down by 1 when the overshoot is 20 pixels or less, otherwise by 2.
		// For example, 130 against 100 first drops by 2.
		while(str_width>=width && paint.getTextSize()> ResourceManager.getFontSize(-4))
		{
			if (str_width - width <= 20)
				textsize--;
			else
				textsize -= 2;
			paint.setTextSize(textsize);
			str_width = (int)paint.measureText(valueLayout.text);
		}
		return;
	}
	
	/**
	 * Draws a horizontal bar with a percentage label, using the view's layout width as the frame.
	 * m_charttype 1 draws an out-box bar between left and right; any other value draws the bar
	 * growing from the horizontal center. Light-gray base ticks are added at leftBase and
	 * rightBase at the end.
	 */
	public void DrawCellBong (Canvas canvas, int left, int top,
			 int right, int bottom, int leftMove, int rightMove,
			 int centerVert, int leftBase, int rightBase,int dstColor)
	{
		double w = layout.getPos(2);
		double h = layout.getPos(3);
		double base;
		double tail;
		double value;
		
		DecimalFormat newFormat = new DecimalFormat(const_.S1(959)); 
		
		// The label is the absolute change from start to prev in percent. For example, start 100
		// and prev 105 give 5.
		base = Math.abs((prevValue-startValue)/startValue*100);

		// Formatting and then parsing again leaves value rounded to the label's pattern, so the
		// rate comparisons below use the same number the user sees.
		value = __String.todouble(newFormat.format(base));
		valueLayout.text = newFormat.format(value);

		// Despite its name, textsize saves the stroke width so it can be restored after the
		// width-3 line setup.
		float textsize = paint.getStrokeWidth();
		
		paint.setStrokeWidth(3);
		paint.setTextSize(ResourceManager.getFontSize(fontSize));

		// base now holds the layout width. e is the bar length as a percentage of half that width;
		// for example, width 200 and right-left 60 give d = 0.6 and e = 60.
		base = w;
		tail = right - left;
		
		Double a = Double.valueOf(base);
		Double b = Double.valueOf(tail);
		double d = b/(a*0.5);
		double e = Math.abs(d*100);
				
		// fitTextSize is given the layout height as its limit.
		fitTextSize(h);
		paint.setStrokeWidth(textsize);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(centerVert,bottom,centerVert, top,paint);
		if(m_charttype == 1){ //outbox
			// Making bottom-top even also makes top+bottom even, so (top+bottom)/2 is the exact
			// middle. For example, top 10 and bottom 25 become bottom 26 and middle 18.
			if((bottom-top)%2 != 0)
				bottom +=1;
			if(left < right){
				paint.setColor(upColor);
				Rect r = new Rect(); 
				r.left = left;
				r.top = bottom-CellBong_HPADDING_BONG;
				r.right = right;
				r.bottom = top+ CellBong_HPADDING_BONG;
				canvas.drawRect(r, paint);

				paint.setColor(upColor);
				canvas.drawLine(right, (top+bottom)/2, leftMove, (top+bottom)/2, paint);
				
				canvas.drawLine(rightMove, (top+bottom)/2, left, (top+bottom)/2, paint);
			
				// A bar longer than half the half-width (e > 50) holds the label inside it in
				// fgColor. A shorter bar gets the label outside, coloured by side.
				if(e>50){
					paint.setColor(fgColor);
					canvas.drawText(valueLayout.text, right -(CellBong_HPADDING_3*2) - fontSize*3, ((top+bottom)/2 + CellBong_HPADDING_3),	paint);
						
				}else{
					// base/2 is the horizontal center, so this asks whether the bar ends right of
					// center.
					if(base/2 < right){
						paint.setColor(upColor);
					}else{
						paint.setColor(downColor);
					}
					// One exact label text forces colour 3 instead of the direction colour. The
					// same check appears in each branch with its own constant.
					if(valueLayout.text.equals(const_.S1(960)) )
						paint.setColor(ResourceManager.getColor(3));
					canvas.drawText(valueLayout.text, right +(CellBong_HPADDING_3*2) , ((top+bottom)/2 + CellBong_HPADDING_3),	paint);					
				}				
			}
			else if(left>right)
			{	
				paint.setColor(downColor);
				Rect r = new Rect(); 
				r.left = left;
				r.top = bottom-CellBong_HPADDING_BONG;
				r.right = right;
				r.bottom = top+ CellBong_HPADDING_BONG;
				canvas.drawRect(r, paint);

				paint.setColor(downColor);
				canvas.drawLine(left, (top+bottom)/2, leftMove, (top+bottom)/2, paint);
				
				canvas.drawLine(rightMove, (top+bottom)/2, right, (top+bottom)/2, paint);
				
				if(e>50){
					paint.setColor(fgColor);
					canvas.drawText(valueLayout.text, right + CellBong_WPADDING  , ((top+bottom)/2 + CellBong_HPADDING_3),	paint);
		
				}else{
					if(base/2 < right){
						paint.setColor(upColor);
					}else{
						paint.setColor(downColor);
					}
					if(valueLayout.text.equals(const_.S1(961)) )
						paint.setColor(ResourceManager.getColor(3));
					canvas.drawText(valueLayout.text, right -(CellBong_WPADDING*5) - fontSize*3, ((top+bottom)/2 + CellBong_HPADDING_3),	paint);					
				}
			}
			else
			{
				// When left equals right there is no bar, only lines in the caller's dstColor with
				// the label to the left.
				paint.setColor(dstColor);
				canvas.drawLine(left, top, right, bottom, paint);
				canvas.drawLine(leftMove, (top+bottom)/2, rightMove, (top+bottom)/2, paint);
								
				if(valueLayout.text.equals(const_.S1(962)) )
					paint.setColor(ResourceManager.getColor(3));
					
				canvas.drawText(valueLayout.text, right - (CellBong_WPADDING*7)- fontSize*4, ((top+bottom)/2 + CellBong_HPADDING_3),	paint);
			}
		}
		else{
			// The in-box bar is filled from the center toward right. The label goes inside when
			// value reaches half of maxRate; for example, maxRate "10" and value 6 put it inside
			// in fgColor.
			if((base/2) < right){
				FillRect(canvas,left,top, right,bottom,true);
				if(value >= __String.todouble(maxRate) /2 ){
					paint.setColor(fgColor);		
					canvas.drawText(valueLayout.text, right -(CellBong_WPADDING * 6)-fontSize*3, ((top+bottom)/2 + CellBong_HPADDING_3),	paint);
									
				} else {
					paint.setColor(upColor);
					if(valueLayout.text.equals(const_.S1(963)) )
						paint.setColor(ResourceManager.getColor(3));
					canvas.drawText(valueLayout.text, right +CellBong_WPADDING +CellBong_HPADDING_3 + fontSize*3, ((top+bottom)/2 + CellBong_HPADDING_3),	paint);
				}
			} else if ((base/2) > right) {
				// Left of center uses the down colour, and the inside/outside choice uses half of
				// minRate the same way.
				FillRect(canvas,left,top, right,bottom,false);
				if (value >= __String.todouble(minRate) /2){				
					paint.setColor(fgColor);
					canvas.drawText(valueLayout.text, right + CellBong_WPADDING + fontSize*3,  ((top+bottom)/2 + CellBong_HPADDING_3), paint);
				}else{
					paint.setColor(downColor);
					if(valueLayout.text.equals(const_.S1(964)) )
						paint.setColor(ResourceManager.getColor(3));
					canvas.drawText(valueLayout.text, right - (CellBong_WPADDING * 5) - fontSize*3,  ((top+bottom)/2 + CellBong_HPADDING_3), paint);
				}
			} else { // Equal
				paint.setColor(dstColor);
				canvas.drawLine(left, top, right, bottom, paint);

				paint.setColor(ResourceManager.getColor(3));
				canvas.drawText(valueLayout.text, right -  (CellBong_WPADDING * 5) -  fontSize*3,  ((top+bottom)/2 + CellBong_HPADDING_3), paint);
			}			
		}
		paint.setStrokeWidth(textsize);
		paint.setColor(Color.LTGRAY);

		// These ticks span from HPADDING_BONG above bottom to HPADDING_3 below top, at the two
		// base x positions given by the caller.
		canvas.drawLine(leftBase,bottom-(CellBong_HPADDING_BONG),leftBase,top+CellBong_HPADDING_3,paint);
		canvas.drawLine(rightBase,bottom-(CellBong_HPADDING_BONG),rightBase,top+CellBong_HPADDING_3,paint);
		invalidate();
		
	}
	/**
	 * Fills horizontally between the layout's center x (width/2) and right, choosing the side and
	 * colour from bUpDir. Top and bottom are inset by HPADDING_BONG. save/restore covers canvas
	 * state only, so the paint keeps the colour set here.
	 */
	public void FillRect(Canvas canvas,int left, int top,int right,int bottom, boolean bUpDir)
	{
		canvas.save();
		Rect r = new Rect();
		if(bUpDir){
			paint.setColor(upColor);
			r.left = layout.getPos(2)/2;
			r.top = top+CellBong_HPADDING_BONG;
			r.right = right;	
		}else{
			paint.setColor(downColor);
			r.left = right;
			r.top = top+CellBong_HPADDING_BONG;
			r.right =layout.getPos(2)/2;			
		}		
		r.bottom = bottom - CellBong_HPADDING_BONG;
		canvas.drawRect(r, paint);
		canvas.restore();
	}
	
	public void drawBaseLine(Canvas canvas)
	{
		// The division is done in integers before the float conversion. For example, width 210
		// gives 10, not 10.5.
		float margin = getWidth() / 20;
		
		canvas.save();
		// Draws a 1-pixel light-gray column centered horizontally and spanning margin to
		// height-margin. For example, width 200 and height 100 give x 99.5 to 100.5 and y 10 to
		// 90.
		RectF rect = new RectF(getWidth()/2-0.5f, margin, getWidth() / 2 - 0.5f + 1,getHeight() + margin - 2 * margin);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(rect, paint);	
		canvas.restore();
	}
	/**
	 * Draws a thin full-height center bar plus a wide horizontal bar whose vertical extent comes
	 * from the values. It returns without drawing when high, low or end is 0, or when all three
	 * are equal.
	 */
	public void drawCandle(Canvas canvas)
	{
		if (highValue == 0 || lowValue == 0 || endValue == 0) return;
		if (highValue == lowValue && lowValue == endValue) return;
		int color = downColor;
		
		// With no start value, positions are scaled across the low-to-end span. The wide bar runs
		// between the high and prev levels.
		if(startValue==0)
		{
			int left = getWidth()/2-Util.calcResize(1,1);
			int top = Util.calcResize(10, 0);
			int right = getWidth()/2+Util.calcResize(1,1);
			int bottom = getHeight()-Util.calcResize(10, 0);
			int len = bottom - top;
			
			int toppos,bottompos;
			int lft,rt;
			if(highValue == prevValue)
			{
				color = (highValue>startValue)? upColor : downColor;
				lft = Util.calcResize(20, 1);
				rt = getWidth() - Util.calcResize(20, 1);
				// Offset from top is len*(low-high)/(low-end). For example, len 100, low 100, end
				// 120 and high 110 give 50.
				toppos = (int)(len*(lowValue - highValue)/(lowValue - endValue));
				bottompos =toppos+1;
			}
			else if(highValue > prevValue)
			{
				
				color = downColor;
				lft = Util.calcResize(20, 1);
				rt = getWidth() - Util.calcResize(20, 1);
				toppos = (int)(len*(lowValue - highValue)/(lowValue - endValue));
				bottompos =(int)(len*(lowValue - prevValue)/(lowValue - endValue));
				// When truncation puts both edges on the same pixel but the exact gap is positive,
				// the bottom is pushed down one resized unit so the bar stays visible.
				if(toppos == bottompos)
				{
					if(    (len*(lowValue - prevValue)/(lowValue - endValue))
						 - (len*(lowValue - highValue)/(lowValue - endValue)) > 0)
					{
						bottompos+=Util.calcResize(1, 0);
					}
				}
			}
			else
			{
				color = upColor;
				lft = Util.calcResize(20, 1);
				rt = getWidth() - Util.calcResize(20, 1);
				toppos = (int)(len*(lowValue - prevValue)/(lowValue - endValue));
				bottompos =(int)(len*(lowValue - highValue)/(lowValue - endValue));
				if(toppos == bottompos)
				{
					if(    (len*(lowValue - highValue)/(lowValue - endValue))
						 - (len*(lowValue - prevValue)/(lowValue - endValue)) > 0)
					{
						bottompos+=Util.calcResize(1, 0);
					}
				}
			}
			
			
			// Positions were computed from 0, so both are shifted by the same top offset used for
			// the frame.
			toppos+=Util.calcResize(10, 0);
			bottompos +=Util.calcResize(10, 0);
			
			// This clamps the bar into the top..bottom frame. If both edges end at bottom, the top
			// moves up one pixel to keep at least 1 pixel of height.
			if (toppos < top)
			{
				toppos = top;
			}
			if (bottompos > bottom)
			{
				if (bottom == toppos)
				{
					toppos--;
				}
				bottompos = bottom;
			}
			
			Util.calcResize(1, 0);
			canvas.save();
			paint.setColor(color);
			canvas.drawRect(new RectF(lft,toppos,rt,bottompos), paint);
			canvas.restore();
			
			// This save is matched by the restore at the end of the method, after both branches.
			canvas.save();
			paint.setColor(color);
			if(bottom>0 && bottom<1)
			{
				bottom = Util.calcResize(1, 0);
			}
			canvas.drawRect(new RectF(left,top,right,bottom), paint);		
		}
		else
		{
			// With a start value, the scale span depends on where start sits: above low uses
			// start..end, below end uses low..start, otherwise low..end. A 2-unit marker is drawn
			// at start's level.
			int left = getWidth()/2 - Util.calcResize(1, 1);
			int right = getWidth()/2+Util.calcResize(1,1);
			int fleft = Util.calcResize(20, 1) ;
			int fright =  getWidth() - Util.calcResize(20, 1);
			
			
			// The marker extends 5 resized units past each side of the wide bar so it shows around
			// it.
			int fleft1 = fleft-Util.calcResize(5, 1);
			int fright1 =  fright+Util.calcResize(5, 1);
			
			
			int top = Util.calcResize(10, 0);
			int bottom = getHeight()-Util.calcResize(10, 0);
			int len = bottom - top;
			int toppos,bottompos,startPos;
			int yTop,yTop1,yBottom,yBottom1;

			if(highValue == prevValue)
			{
				color = (highValue>startValue)? upColor : downColor;					
				if(startValue>lowValue)
				{
					// start equal to end would make the start..end span zero, so the method
					// returns before any save. The low-equals-start checks below guard the
					// low..start span the same way.
					if(startValue == endValue)
						return;
					// Here the marker sits at the top edge, 2 units tall, from yBottom1 to
					// yBottom.
					yBottom = Util.calcResize(2, 0) + top;
					yBottom1 = top;
					toppos = (int)(len*(startValue - lowValue)/(startValue - endValue))+top;
					bottompos = bottom;
					
					yTop =(int)(len*(startValue - highValue)/(startValue - endValue))+top;
					yTop1 = yTop+1;
				}
				else if(startValue< endValue)
				{
					if(lowValue == startValue)
						return;
					// Here the marker sits at the bottom edge, just below the frame.
					yBottom = Util.calcResize(2, 0) + bottom;
					yBottom1 = bottom;
					bottompos = (int)( len*(lowValue - endValue)/(lowValue - startValue))+top;
					toppos = top;
				
					yTop =(int)(len*(lowValue - highValue)/(lowValue - startValue))+top;
					yTop1 = yTop+1;
				}
				else
				{
					// Here the marker sits at start's own scaled level between top and bottom.
					startPos = (int)(len*(lowValue - startValue)/(lowValue - endValue))+top;
					yBottom = Util.calcResize(2, 0) + startPos;
					yBottom1 = startPos;
					toppos = top;
					bottompos = bottom;
					
					yTop = (int)(len*(lowValue - highValue)/(lowValue - endValue))+top;
					yTop1 = yTop+1;
				}
			}
			else if(highValue > prevValue)
			{
				
				color = downColor;
				if(startValue>lowValue)
				{
					if(startValue == endValue)
						return;
					yBottom = Util.calcResize(2, 0) + top;
					yBottom1 = top;
					toppos = (int)(len*(startValue - lowValue)/(startValue - endValue))+top;
					bottompos = bottom;
					
					yTop =(int)(len*(startValue - highValue)/(startValue - endValue))+top;
					yTop1 = (int)(len*(startValue - prevValue)/(startValue - endValue))+top;
				}
				else if(startValue< endValue)
				{
					if(lowValue == startValue)
						return;
					yBottom = Util.calcResize(2, 0) + bottom;
					yBottom1 = bottom;
					bottompos = (int)( len*(lowValue - endValue)/(lowValue - startValue))+top;
					toppos = top;
				
					yTop =(int)(len*(lowValue - highValue)/(lowValue - startValue))+top;
					yTop1 = (int)(len*(lowValue - prevValue)/(lowValue - startValue))+top;
				}
				else
				{
					startPos = (int)(len*(lowValue - startValue)/(lowValue - endValue))+top;
					yBottom = Util.calcResize(2, 0) + startPos;
					yBottom1 = startPos;
					toppos = top;
					bottompos = bottom;
					
					yTop = (int)(len*(lowValue - highValue)/(lowValue - endValue))+top;
					yTop1 = (int)(len*(lowValue - prevValue)/(lowValue - endValue))+top;
				}
			}
			else
			{
				color = upColor;
				if(startValue>lowValue)
				{
					if(startValue == endValue)
						return;
					yBottom = Util.calcResize(2, 0) + top;
					yBottom1 = top;
					toppos = (int)(len*(startValue - lowValue)/(startValue - endValue))+top;
					bottompos = bottom;
					
					yTop =(int)(len*(startValue - prevValue)/(startValue - endValue))+top;
					yTop1 = (int)(len*(startValue - highValue)/(startValue - endValue))+top;
				}
				else if(startValue< endValue)
				{
					if(lowValue == startValue)
						return;
					yBottom = Util.calcResize(2, 0) + bottom;
					yBottom1 = bottom;
					bottompos = (int)(len*(lowValue - endValue)/(lowValue - startValue))+top;
					toppos = top;
					
					yTop =(int)(len*(lowValue - prevValue)/(lowValue - startValue))+top;
					yTop1 = (int)(len*(lowValue - highValue)/(lowValue - startValue))+top;
				}
				else
				{
					startPos = (int)(len*(lowValue - startValue)/(lowValue - endValue))+top;
					yBottom = Util.calcResize(2, 0) + startPos;
					yBottom1 = startPos;
					toppos = top;
					bottompos = bottom;
					
					yTop = (int)(len*(lowValue - prevValue)/(lowValue - endValue))+top;
					yTop1 = (int)(len*(lowValue - highValue)/(lowValue - endValue))+top;
				}
			}
			
			canvas.save();
			paint.setColor(color);
			// The wide bar spans the two levels from the branch above: high and prev, in the order
			// that keeps yTop at or above yTop1 for the expected inputs.
			canvas.drawRect(new RectF(fleft,yTop,fright,yTop1), paint);
			canvas.restore();
			
			canvas.save();
			paint.setColor(color);
			
			if(bottompos>0 && bottompos<1)
			{
				bottompos = Util.calcResize(1, 0);
			}
			
			canvas.drawRect(new RectF(left,toppos,right,bottompos), paint);

			canvas.restore();
			
			// marker at the startValue level
			canvas.save();
			// The start marker uses resource colour 50 regardless of direction.
			paint.setColor(ResourceManager.getColor(50));
			canvas.drawRect(new RectF(fleft1,yBottom1,fright1,yBottom), paint);
		}
		// Closes the save left open by whichever branch ran.
		canvas.restore();
	}

	public void reloaded(){
		
	}
	public void destroy()
	{
		
	}
	@Override
	public void changeLayoutMode(int nScreenType)
	{
		// Delegates to setLayout, so a mode change also rebuilds paddings and text layouts.
		setLayout(nScreenType);
	}

	public void setBgColor(String color){
		// Parses the colour text with Util.makeColor, then uses the int overload, which also
		// applies it as the View background.
		int bgColor  = Util.makeColor(color);
		setBgColor(bgColor);
	}
	

	public void setBgColor(int bgcolor)
	{
		this.bgColor = bgcolor;		
		
		this.setBackgroundColor(this.bgColor);
	}
	public void setLayout(int nScreenType ) {
		
		// LAYOUT is updated first so that initLayout reads the new width and height.
		layout.changeLayout(this, nScreenType);
		initLayout();
	}
	
	/**
	 * Connects each bound slot to the form's DataManager with this control as receiver. Slots must
	 * be filled by initProperty before initAfterCreate calls this.
	 */
	public void connectDataInfo()
	{
		DataManager datamanager = formManager.getDataManager();
		
		int i;
		for( i = 0 ; i < TRAN_CNT ; i ++ )
		{
			if( trinfos[ i ] != null )
			{
				trinfos[ i ].connectDataInfo( datamanager, this );
			}
		}
		for( i = 0 ; i < REAL_CNT ; i ++ )
		{
			if( rlinfos[ i ] != null )
			{
				rlinfos[ i ].connectDataInfo( datamanager, this );
			}
		}
	}
	

	@Override
	public void initAfterCreate() 
	{ 
		connectDataInfo();
	}
	
	public void initLayout() {
		// These are recomputed for the current screen type on every layout change. MARGIN changes
		// for all instances.
		MARGIN = Util.calcResize(8.0f,0,formManager.getScreenType());	
		CellBong_WPADDING = Util.calcResize(10.0f,1,formManager.getScreenType());
		CellBong_HPADDING = Util.calcResize(10.0f,0,formManager.getScreenType());
				
		int rectWidth = layout.getPos(2);
		int rectHeight = layout.getPos(3);

		if (fullLayout == null) fullLayout = new TextLayout();
		fullLayout.setLayout(0, 0, rectWidth, rectHeight);
		if (valueLayout == null) valueLayout = new TextLayout();
		// The value area is a square of 8 margins placed one margin in. For example, a MARGIN of 8
		// gives 8, 8, 64, 64.
		valueLayout.setLayout(MARGIN, MARGIN, MARGIN * 8, MARGIN * 8);
		invalidate();
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}
	
	public void setFgColor(String color)
	{
		// There is no invalidate here, so the colour shows on the next redraw.
		fgColor = Util.makeColor(color);
	}

	public void setChartType(String chartType)
	{
		String str = chartType;
		// Integer.parseInt throws on non-numeric text. When called through invokeSetter, the
		// exception is caught and logged and the type is left unchanged.
		m_charttype= Integer.parseInt(str);

		invalidate();
	}
	
	public void setCtlName(String name){
		ctlName = name;
	}
	
	public int getFontSize(){
		return fontSize;
	}
	
	public boolean getEnable()
	{
		return enabled;
	}
	
	public void setFontSize(String size){
		// The parsed int is stored for the getter and the draw offsets, while the paint size is
		// looked up from the original string.
		int sz = Integer.parseInt(size);
		fontSize = sz;
		paint.setTextSize(ResourceManager.getFontSize(size));
	}

	public void setEnable(String str){
		// Only the one constant enables the control; any other text, including null, disables it.
		// enabled also gates drawing in onDraw.
		enabled = const_.S1(978).equals(str) ;
		setEnabled(enabled);
	}
	
	public void onChangeScreenSize(Point from, Point to, boolean changed){
		
		// The from and to screen points are stored in slots 0 and 1 and the layout is reapplied
		// only when changed is true. The redraw is requested either way.
		if(changed){
			layout.setScreenResizeRect(0, from);
			layout.setScreenResizeRect(1, to);			
			layout.changeLayout(this, formManager.getScreenType());
		}		
		invalidate();
	}
	
	public void onChangeParentSize(int parentWidth, int parentHeight, int thisWidth, int thisHeight){
		
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{		
		super.onDraw(canvas);
		
		// When disabled, only the View's own background is drawn.
		if( enabled )
		{
			drawCandle(canvas);
		}
				
	}
	
	@Override
	public String procMessage(String message, String extra, Object obj)	{
	
		// For the one recognised message, obj must be a list of at least five strings in the order
		// start, high, low, end, prev. An empty string sets that value to 0, which drawCandle
		// treats as no data.
		if (message.equals(const_.S1(977)))
		{
			if (obj != null)
			{
				 ArrayList<CharSequence> que = (ArrayList<CharSequence>) obj;
				 if(   (que.get(0)).equals("") )
				 {
					 startValue = 0;
				 }
				 else
					 startValue = __String.tofloat(que.get(0));
				 if( que.get(1).equals("") )
				 {
					 highValue = 0;
				 }
				 else
					 highValue = __String.tofloat(que.get(1));
				 if( que.get(2).equals("") )
				 {
					 lowValue = 0;
				 }
				 else
					 lowValue = __String.tofloat(que.get(2));
				 if( que.get(3).equals("") )
				 {
					 endValue = 0;
				 }
				 else
					 endValue = __String.tofloat(que.get(3));
				 if( que.get(4).equals("") )
				 {
					 prevValue = 0;
				 }
				 else
					 prevValue = __String.tofloat(que.get(4));

				// The fields are written directly, skipping setCellBong's unchanged check. This
				// path requests a layout pass and always returns null.
				requestLayout();
			}
		} 
		return null;
	}	
	
	/**
	 * Names are matched case-insensitively. Five names bind transaction slots (flag false) and
	 * four bind real-time slots (flag true); a null value leaves the slot as it was.
	 */
	public void initProperty(String propName, String propValue) {
		if (propName == null)
			return;

		if (propName.equalsIgnoreCase(const_.S1(968)))
		{
			if (propValue != null)
			{
				trinfos[0] = new TRInfo( propValue, false );
			}
		}
		if (propName.equalsIgnoreCase(const_.S1(969)))
		{
			if (propValue != null)
			{
				trinfos[1] = new TRInfo( propValue, false );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(970)))
		{
			if (propValue != null)
			{
				trinfos[2] = new TRInfo( propValue, false );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(971)))
		{
			if (propValue != null)
			{
				trinfos[3] = new TRInfo( propValue, false );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(972)))
		{
			if (propValue != null)
			{
				trinfos[4] = new TRInfo( propValue, false );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(973)))
		{
			if (propValue != null)
			{
				rlinfos[0] = new TRInfo( propValue, true );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(974)))
		{
			if (propValue != null)
			{
				rlinfos[1] = new TRInfo( propValue, true );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(975)))
		{
			if (propValue != null)
			{
				rlinfos[2] = new TRInfo( propValue, true );
			}
		}
		else if (propName.equalsIgnoreCase(const_.S1(976)))
		{
			if (propValue != null)
			{
				rlinfos[3] = new TRInfo( propValue, true );
			}
		}
		else
		{
			// Any name that is not a binding goes to the reflective setters, where unknown names
			// are ignored.
			this.setProperty(propName, propValue);
		}
		
	}
	
	@Override
	public void setProperty(String property, String value) {
		if (property != null) {
			invokeSetter(property, value);
		}
	}
	
	@Override
	public String getProperty(String property) {
		return invokeGetter(property);
	}
	
	public View getView() 
	{
		return this;
	}

	public boolean initWithXMLAttribute(TBXML xml, TBXML.TBXMLElement parent) {
		
		// Walks the attributes in document order, so a later attribute for the same property
		// overrides an earlier one. It always returns true.
		TBXML.TBXMLAttribute attrIndex = parent.firstAttribute;
		
		while (attrIndex != null) {
			String attr_name = xml.attributeName(attrIndex);
			String attr_value = xml.attributeValue(attrIndex);

			initProperty(attr_name, attr_value);

			attrIndex = attrIndex.next;
		}
		return true;
	}
	
	public void initDone()
	{
		
	}	
	
	@Override
	public void setVisible(String strVisible)
	{
		// Visibility is kept per screen type in LAYOUT, and setLayout reapplies it for the current
		// type.
		layout.setVisible(strVisible);
		setLayout(formManager.getScreenType());
	}
	
	@Override
	public boolean isVisible()
	{
		return layout.isVisible();
	}

	@Override
	public String getCaption() {
		return null;
	}

	@Override
	public void setCaption(String strCaption) {
	}
	
	public String getDisplayCaption() {
		return null;
	}

	/**
	 * The _uc and _unCal accessors read the position before screen scaling. Index 0 is left, 1
	 * top, 2 width and 3 height; _unCal truncates to int.
	 */
	public float getWidthVal_uc() {
		return layout.getPosUnCal(2);
	}
	public int getWidthVal_unCal()
	{
		return (int)layout.getPosUnCal(2);
	}
	/**
	 * The _uc setters store unscaled positions through setPosUnCal, while the script-registered
	 * setters like setWidthVal use setPos.
	 */
	public void setWidthVal_uc(String width) {
		layout.setPosUnCal(2, width);
		setLayout(formManager.getScreenType());
	}
	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}
	public int getHeightVal_unCal()
	{
		return (int)layout.getPosUnCal(3);
	}
	public void setHeightVal_uc(String height) {
		layout.setPosUnCal(3, height);
		setLayout(formManager.getScreenType());
	}
	public float getLeftPos_uc() {
		return layout.getPosUnCal(0);
	}
	
	public int getLeftPos_unCal(){
		return (int)layout.getPosUnCal(0);
	}
	public void setLeftPos_uc(String left) {
		layout.setPosUnCal(0, left);
		setLayout(formManager.getScreenType());		
	}
	public float getTopPos_uc() {
		return layout.getPosUnCal(1);
	}
	public int getTopPos_unCal()
	{
		return (int)layout.getPosUnCal(1);
	}
	public void setTopPos_uc(String top) {
		layout.setPosUnCal(1, top);
		setLayout(formManager.getScreenType());
	}
	@Override
	public String getDescription() {
		// Returns "" rather than null when no content description is set, so invokeGetter's
		// toString step always has text.
		if(getContentDescription()==null) return "";
		return getContentDescription().toString();
	}

	public void setDescription(String name) {
		
	}
	
	public void destroyBefore() {
		
	}
	
	/**
	 * Splits the text at the first occurrence of one constant marker: the part before it becomes
	 * the prefix, and the rest after skipping the length of a second constant becomes the suffix.
	 * Without the marker, the whole text is the suffix and the prefix keeps its earlier value.
	 */
	public void initDescription(String str)
	{	
		int previndex  = str.indexOf(const_.S1(966));
		
		if(previndex!= -1)
		{			
			descPrefix = str.substring(0, previndex);
			str = str.substring(previndex+const_.S1(967).length());
		}
		descSuffix = str;
		// getCaption returns null here, so the description is prefix + suffix.
		setContentDescription(descPrefix+(getCaption() == null ? "" : getCaption())+descSuffix);
			
	}
	
	/**
	 * For each of upinfo.nCount records, every bound slot looks up its field for this transaction
	 * and block and reads it. A later record overwrites an earlier one, so the last record wins.
	 */
	public boolean updateOutputData(UpdateDataInfo upinfo) 
	{
		DataManager datamanager = this.formManager.getDataManager();
		FieldData fieldData = new FieldData();
		boolean success = false;
		
		String trVals[] = new String [ TRAN_CNT ];
		
		for( int i = 0 ; i < upinfo.nCount ; i ++)
		{
			for( int j = 0 ; j < TRAN_CNT ; j ++)
			{
				if( trinfos[ j ]!= null )
				{
					TRInfo.TRBlockField blockidx = trinfos[ j ].findIndex(upinfo.nTranIndex, upinfo.nBlockIndex);
				
					if ( blockidx != null ) {
						
						// success holds only the result of the most recent read. The check below
						// decides whether all five values are present.
						success = datamanager.getFieldData(false, i, blockidx.trIndex, blockidx.blockIndex, blockidx.fieldIndex, fieldData);

						if (success)
						{	
							trVals[ j ] = fieldData.strData.trim();
						}
					}
				}
			}
			
		}
		
		// Any slot that is missing or empty after trimming cancels the update, and no values are
		// applied.
		for( int i = 0 ; i < TRAN_CNT ; i ++)
		{
			if( trVals[i] == null || trVals[i].equals("") )
			{
				success = false;
				break;
			}
		}
		
		if( success )
		{				
			// Slots map to start, high, low, end, prev. Float.parseFloat throws
			// NumberFormatException on non-numeric text, and it is not caught here.
			setCellBong( Float.parseFloat(trVals[0]) , Float.parseFloat( trVals[1]), Float.parseFloat( trVals[2]), Float.parseFloat( trVals[3]), Float.parseFloat( trVals[4]) );
		}

		invalidate();
		
		return success;
	}
	
	public boolean updateInputData(UpdateDataInfo upinfo) 
	{		
		return false;
	}
	
	/**
	 * The unchanged check compares high, low, end and prev only. A call that differs only in start
	 * returns without storing it.
	 */
	public void setCellBong(float start, float high, float low, float end, float prev) 
	{
		if( this.highValue == high && this.lowValue == low
				&& this.endValue == end && this.prevValue == prev)
		{
			return;
		}
		startValue = start;
		this.highValue = high;
		this.lowValue = low; 
		this.endValue = end;
		this.prevValue = prev;
		
		invalidate();
	}

	/**
	 * The four real-time slots map to high, low, end and prev in that order, and the current
	 * startValue is kept. As in updateOutputData, Float.parseFloat exceptions are not caught.
	 */
	@Override
	public void updateRealData(UpdateDataInfo upinfo){
		
		DataManager datamanager = this.formManager.getDataManager();
		FieldData fieldData = new FieldData();
		boolean success = false;
		
		String trVals[] = new String [ REAL_CNT ];
	
		for( int i = 0 ; i < upinfo.nCount ; i ++)
		{
			for( int j = 0 ; j < REAL_CNT ; j ++)
			{
				if( rlinfos[ j ]!= null )
				{
					TRInfo.TRBlockField blockidx = rlinfos[ j ].findIndex(upinfo.nTranIndex, upinfo.nBlockIndex);
				
					if ( blockidx != null ) {
						
						success = datamanager.getFieldData(true, i, blockidx.trIndex, blockidx.blockIndex, blockidx.fieldIndex, fieldData);

						if (success)
						{	
							trVals[ j ] = fieldData.strData.trim();
						}
						invalidate();
					}
					
				}
			}
			
			
		}
		
		// All four values must be non-empty, or nothing is applied. The view is still invalidated
		// afterwards.
		for( int i = 0 ; i < REAL_CNT ; i ++)
		{
			if( trVals[i] == null || trVals[i].equals("") )
			{
				success = false;
				break;
			}
		}
		
		if( success )
		{				
			setCellBong( startValue ,  Float.parseFloat( trVals[0]), Float.parseFloat( trVals[1]), Float.parseFloat( trVals[2]), Float.parseFloat( trVals[3]) );
		}

	
		invalidate();
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		// Width and height are fixed when the params object is first created. Later calls only
		// refresh the left and top margins.
		if (layoutParams == null)
		{
			layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		}
		
		layoutParams.setMargins(layout.getPos(0),layout.getPos(1), 0, 0);
		return layoutParams;
	}

	@Override
	public int getWidthVal() {
		return layout.getPos(2);
	}

	public void setWidthVal(String property) {
		layout.setPos(2, property);
		setLayout(formManager.getScreenType());
	}
	
	@Override
	public int getHeightVal() {
		return layout.getPos(3);
	}
	
	public void setHeightVal(String property) {
		layout.setPos(3, property);
		setLayout(formManager.getScreenType());
	}
	
	@Override
	public int getLeftPos() {
		return layout.getPos(0);
	}
	
	public void setLeftPos(String property) {
		layout.setPos(0, property);
		setLayout(formManager.getScreenType());

	}
	@Override
	public int getTopPos() {
		return layout.getPos(1);
	}
	
	public void setTopPos(String property) {

		layout.setPos(1, property);
		setLayout(formManager.getScreenType());
	}

	@Override
	public void setLayoutPropsWithResize(int left, int top, int width, int height,
			boolean bForceResize, int deltaSize) {
		layout.setLayoutPropsWithResize(left,top,width,height,bForceResize, deltaSize);
		// deltaSize is used as the screen-type index. The view is hidden only when that type is
		// the one currently shown and LAYOUT marks it invisible.
		if(!layout.m_isVisible[deltaSize] && formManager.getScreenType() == deltaSize)
		{
			setVisibility(View.INVISIBLE);
		}
	}
	
	public void setLayout(int horzLeft, int horzRight, int vertTop, int vertBottom) {
		// The four layout values are applied for the current screen type with the forced flag set,
		// then the text layouts are rebuilt.
		layout.setLayoutProps(horzLeft, horzRight, vertTop, vertBottom, true, formManager.getScreenType());
		initLayout();
	}
	
	public void setLayoutHorz(String orientation) {
		// Index 1 holds the horizontal layout and index 0 the vertical one. When that layout is
		// marked invisible, the view becomes GONE, and nothing here sets it visible again.
		layout.setLayoutProps(orientation, 1);
		setLayout(1);
		if(!layout.m_isVisible[1])
		{
			setVisibility(View.GONE);
		}
	}
	
	public void setLayoutVert(String orientation) {		
			layout.setLayoutProps(orientation, 0);
			setLayout(0);
			if(!layout.m_isVisible[0])
			{
				setVisibility(View.GONE);
			}
	}
}
