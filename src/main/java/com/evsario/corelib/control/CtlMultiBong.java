/*
 * Shows a row of candle views for a price series, with an optional panel of up to three moving
 * averages, as a scriptable form control with ID 27. Properties arrive through
 * initWithXMLAttribute and initProperty. Ten reserved names fill five history and five realtime
 * TRInfo slots, and every other name goes to the reflective setters that createFunctionMap
 * registers. initAfterCreate must run after the properties: it sizes the areas, builds the views,
 * then connects the slots to the form's DataManager. updateOutputData rebuilds chartDataList and
 * the price range from a history reply, and caculateMA pushes rows into the candle views and
 * writes the averages. updateRealData overwrites entry 0 from a realtime feed and redraws.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.DrawPaint;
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout state lives in LAYOUT, with index 0 as left, 1 as top, 2 as width and 3 as height, as the
 * getters below show. Candle data lives in chartDataList, and bongViews holds the views that draw
 * it.
 */
public class CtlMultiBong extends LinearLayout implements ICtlBase
{
	/**
	 * updateOutputData reads history slots 0 to 4 as time, open, high, low and close, and it
	 * returns false unless all five slots are set.
	 */
	private static final int TR_SLOT_COUNT = 5;
	/**
	 * updateRealData reads realtime slots in a different order: 0 to 4 are open, high, low, close
	 * and time. It does nothing unless all five slots are set.
	 */
	private static final int REALTIME_SLOT_COUNT = 5;
	
	private final int mainStyleIndex = 0;
	private final int subStyleIndex = 1;

	/**
	 * Both maps are static, so all instances share them, and createFunctionMap fills them once.
	 * Keys are the lower-case script property names, and lookups are case-sensitive.
	 */
	static Map<String, Method> functionSetters = new HashMap<String, Method>();
	static Map<String, Method> functionGetters = new HashMap<String, Method>();

	FormManager formManager;
	Context baseContext = null;
	ControlManager controlManager;

	String ctlName;
	LAYOUT layout;
	/**
	 * getParams creates this object on its first call and reuses it afterwards.
	 */
	ViewGroup.MarginLayoutParams params;

	/**
	 * bongCount is the number of candle views that initAddLayout creates. visibleCount is how many
	 * of them receive rows and is never larger than bongCount after updateOutputData.
	 */
	private int bongCount = 10;
	private int visibleCount = bongCount;
	/**
	 * This is the pixel width of the candle area, computed by updateLayoutSizes. The MA panel gets
	 * the rest of the control's width.
	 */
	private int leftAreaWidth = 0;
	/**
	 * -1 means unset. setTopPriceandBottomPrice replaces -1 with the first non-zero price and
	 * after that only widens the range.
	 */
	private float topPrice = -1;
	private float bottomPrice = -1;
	/**
	 * This sets how many label/value pairs initAddLayout attaches to the MA panel, from one pair
	 * up to all three.
	 */
	private int maLevelCount = 3;
	private boolean autoFont = false;
	
	/**
	 * Each period is the number of newest closes that caculateMA sums for that average.
	 */
	private int ma1Period = 5;
	private int ma2Period = 10;
	private int ma3Period = 20;
	
	private float ma1Value = 0;
	private float ma2Value = 0;
	private float ma3Value = 0;
	
	private int outlineColor = ResourceManager.getColor(17);
	
	private LinearLayout chartLayout = null;
	private LinearLayout maLayout = null;
	private TextView ma1Label = null;
	private TextView ma1Text = null;
	private TextView ma2Label = null;
	private TextView ma2Text = null;
	private TextView ma3Label = null;
	private TextView ma3Text = null;
	
	/**
	 * When true, updateLayoutSizes gives the candles 70% of the width and initAddLayout builds the
	 * MA panel. While it is false, the MA TextViews stay null and the code that uses them is
	 * skipped.
	 */
	private boolean maEnabled = false;
	/**
	 * This copies the layout height and is passed to each view's calcurateRate as the pixel span
	 * to scale prices into.
	 */
	private int chartHeight = 100;
	/**
	 * caculateMA compares this value with two constants to choose between decimal and whole-number
	 * formatting of the averages.
	 */
	private String marketType = "";
	
	protected DrawPaint paint = null;
	protected int bgColor = ResourceManager.getColor(42);
	protected boolean enabled = true;
	
	/**
	 * Slots start null and are filled only by initProperty. A slot whose attribute never appears
	 * stays null, which blocks updateOutputData or updateRealData.
	 */
	TRInfo[] historyTrInfos = new TRInfo[TR_SLOT_COUNT];
	TRInfo[] realtimeTrInfos = new TRInfo[REALTIME_SLOT_COUNT];
	
	/**
	 * Index 0 is the leftmost view. caculateMA fills the views from right to left, starting with
	 * the newest row.
	 */
	private ArrayList<SingleBongView> bongViews = new ArrayList<SingleBongView>();
	/**
	 * Index 0 holds the newest row. updateRealData overwrites that entry in place instead of
	 * appending.
	 */
	private ArrayList<ChartData> chartDataList = new ArrayList<ChartData>();
	
	/**
	 * Holds one row of prices together with its time string. updateOutputData creates the rows,
	 * and updateRealData mutates row 0.
	 */
	public class ChartData
	{
		private String timeseries = null;
		private float open = 0.0f;
		private float high = 0.0f;
		private float low = 0.0f;
		private float close = 0.0f;
		
		public ChartData(String timeseries, float open, float high, float low, float close)
		{
			this.timeseries = timeseries;
			this.open = open;
			this.high = high;
			this.low = low;
			this.close = close;
		}
		
		public float getClose()
		{
			return this.close;
		}
		
		public float getHigh()
		{
			return this.high;
		}
		
		public float getLow()
		{
			return this.low;
		}
		
		public float getOepn()
		{
			return this.open;
		}
		
		public String getTimeseries()
		{
			return this.timeseries;
		}
		
		/**
		 * Replaces all four prices but keeps the time string. updateRealData sets the time
		 * separately through setTimeseries.
		 */
		public void setChartData(float open,
								 float high,
								 float low,
								 float close)
		{
			this.open = open;
			this.high = high;
			this.low = low;
			this.close = close;
		}
		
		public void setClose(float close)
		{
			this.close = close;
		}
		
		public void setHigh(float high)
		{
			this.high = high;
		}
		
		public void setLow(float low)
		{
			this.low = low;
		}
		
		public void setTimeseries(String timeseries)
		{
			this.timeseries = timeseries;
		}
	}
	
	/**
	 * This creates only the layout helper and the outline paint. No child views exist until
	 * initAfterCreate calls initAddLayout.
	 */
	public CtlMultiBong(Context context, FormManager form, ControlManager controlManager)
	{
		super(context);
		this.formManager = form;
		this.controlManager = controlManager;
		layout = new LAYOUT(formManager);
		paint = new DrawPaint(context);
		paint.setColor(outlineColor);
	}

	private void applyBgColor(int color) {
		bgColor = color;

		setBackgroundColor(bgColor);
	}

	public static void createFunctionMap(ScriptObject scrObject)
	{
		try
		{
			// BEGIN - Script Function
			functionSetters.put("name", CtlMultiBong.class.getMethod("setCtlName", new Class[] { String.class }));
			functionSetters.put(
					"caption",
					CtlMultiBong.class.getMethod("setCaption",
							new Class[] { String.class }));
			functionSetters.put("left", CtlMultiBong.class.getMethod("setLeftPos", new Class[] { String.class }));
			functionSetters.put("top", CtlMultiBong.class.getMethod("setTopPos", new Class[] { String.class }));
			functionSetters.put("width", CtlMultiBong.class.getMethod("setWidthVal", new Class[] { String.class }));
			functionSetters.put("height", CtlMultiBong.class.getMethod("setHeightVal", new Class[] { String.class }));
			functionSetters.put("visible", CtlMultiBong.class.getMethod("setVisible", new Class[] { String.class }));
			functionSetters.put("ly_vert", CtlMultiBong.class.getMethod("setLayoutVert", new Class[] { String.class }));
			functionSetters.put("ly_horz", CtlMultiBong.class.getMethod("setLayoutHorz", new Class[] { String.class }));
			functionSetters.put("chartcount", CtlMultiBong.class.getMethod("setCount", new Class[] { String.class }));
			functionSetters.put("macount", CtlMultiBong.class.getMethod("setMACount", new Class[] { String.class }));
			functionSetters.put("ma1", CtlMultiBong.class.getMethod("setMA1", new Class[] { String.class }));
			functionSetters.put("ma2", CtlMultiBong.class.getMethod("setMA2", new Class[] { String.class }));
			functionSetters.put("ma3", CtlMultiBong.class.getMethod("setMA3", new Class[] { String.class }));
			functionSetters.put("markettype", CtlMultiBong.class.getMethod("setMarketType", new Class[] { String.class }));

			functionGetters.put("name",
					CtlMultiBong.class.getMethod("getCtlName"));
			functionGetters.put("left",
					CtlMultiBong.class.getMethod("getLeftPos_unCal"));
			functionGetters.put("top",
					CtlMultiBong.class.getMethod("getTopPos_unCal"));
			functionGetters.put("width",
					CtlMultiBong.class.getMethod("getWidthVal_unCal"));
			functionGetters.put("height",
					CtlMultiBong.class.getMethod("getHeightVal_unCal"));
			functionGetters.put("visible",
					CtlMultiBong.class.getMethod("isVisible"));

			// END - Script Function

			scrObject.beginRegMetaExtObject(27,
					"MULTIBONG", functionSetters.size() + functionGetters.size()
							+ 0);

			scrObject.addRegMetaExtObject(27,
					"name", CtlMultiBong.class, "getCtlName", "setCtlName",
					"S", "S", true);
			scrObject.addRegMetaExtObject(27,
					"left", CtlMultiBong.class, "getLeftPos_unCal", "setLeftPos",
					"I", "S", true);
			scrObject.addRegMetaExtObject(27, "top",
					CtlMultiBong.class, "getTopPos_unCal", "setTopPos", "I", "S",
					true);
			scrObject.addRegMetaExtObject(27,
					"width", CtlMultiBong.class, "getWidthVal_unCal",
					"setWidthVal", "I", "S", true);
			scrObject.addRegMetaExtObject(27,
					"height", CtlMultiBong.class, "getHeightVal_unCal",
					"setHeightVal", "I", "S", true);
			scrObject.addRegMetaExtObject(27,
					"visible", CtlMultiBong.class, "isVisible", "setVisible", "B",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"ly_vert", CtlMultiBong.class, null, "setLayoutVert", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"ly_horz", CtlMultiBong.class, null, "setLayoutHorz", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"caption", CtlMultiBong.class, null, "setCaption", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"chartcount", CtlMultiBong.class, null, "setCount", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"macount", CtlMultiBong.class, null, "setMACount", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"ma1", CtlMultiBong.class, null, "setMA1", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"ma2", CtlMultiBong.class, null, "setMA2", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"ma3", CtlMultiBong.class, null, "setMA3", "V",
					"S", true);
			scrObject.addRegMetaExtObject(27,
					"markettype", CtlMultiBong.class, null, "setMarketType", "V",
					"S", true);

			scrObject.endRegMetaExtObject(27);

		}
		catch (Exception e)
		{
			// A single missing method aborts the rest of the maps and the registration, and the
			// failure is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * The key is trimmed before lookup, and names not in the map are ignored silently. Exceptions
	 * thrown inside a setter, such as a NumberFormatException from parseInt in setCount or setMA1,
	 * arrive wrapped and are logged with the property name instead of propagating.
	 */
	private void invokeSetter(String property, Object... param)
	{
		try
		{
			Method setter = functionSetters.get(property.trim());
			if (setter != null)
				setter.invoke(this, param);

		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2791), property);
			e.printStackTrace();
		}
	}

	/**
	 * The key is not trimmed here. An unknown name or a null getter result raises an exception
	 * that is caught, so the method returns an empty string.
	 */
	private String invokeGetter(String property)
	{
		String str = "";
		try
		{
			str = functionGetters.get(property).invoke(this).toString();
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2792), property);
			e.printStackTrace();
		}

		return str;
	}
	
	/**
	 * Type 0 is a period label, aligned bottom-right so it sits directly above its value. Type 1
	 * is the value, aligned top-right and coloured here; label colours are set later in
	 * initAddLayout. Any other type gets only the font and padding.
	 */
	private void styleLabel(TextView tv, int type)
	{
		tv.setTypeface(ResourceManager.getFont());
		
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
		
		tv.setPadding(0, 0, 5, 0);
		
		if(type == 0)
		{
			tv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		}
		else if(type == 1)
		{
			tv.setGravity(Gravity.TOP | Gravity.RIGHT);
			tv.setTextColor(ResourceManager.getColor(4));
		}
	}
	
	/**
	 * This must run before initAddLayout, which sizes the candle box from leftAreaWidth. The
	 * integer division rounds down before scaling: a width of 305 gives 30 * 7 = 210 for the
	 * candles, leaving 95 for the MA panel.
	 */
	private void updateLayoutSizes()
	{
		int width = layout.getPos(2);
		int height = layout.getPos(3);
		chartHeight = height;
		
		if(maEnabled)
		{
			leftAreaWidth = (width / 10) * 7;
		}
		else
		{
			leftAreaWidth = width;
		}
	}
	
	/**
	 * Empties each view's data but keeps the views attached; updateOutputData refills them
	 * afterwards.
	 */
	private void clearAllData()
	{
		for (int i=0; i<bongViews.size(); i++)
		{
			SingleBongView bongView = bongViews.get(i);
			
			bongView.cleardata();
		}
	}
	
	/**
	 * Expects chartLayout to exist, which setCount checks before calling. Nulling the MA views
	 * makes caculateMA and setMAVisible skip them until initAddLayout rebuilds them.
	 */
	private void releaseViews()
	{
		removeAllViews();
		chartLayout.removeAllViews();
		// the MA panel only exists when the MA area is enabled
		if (maLayout != null)
			maLayout.removeAllViews();
		
		chartLayout = null;
		maLayout = null;
		ma1Label = null;
		ma1Text = null;
		ma2Label = null;
		ma2Text = null;
		ma3Label = null;
		ma3Text = null;
	}
	
	/**
	 * A view stays visible while its index is at most visibleCount. For example, visibleCount 3
	 * with ten views keeps indices 0 to 3 visible and hides 4 to 9.
	 */
	private void updateVisibleBongs(int visibleCount)
	{
		this.visibleCount = visibleCount;
		
		for (int i=0; i<bongViews.size(); i++)
		{
			SingleBongView bongView = bongViews.get(i);
			
			if (this.visibleCount < i)
				bongView.setVisibility(View.GONE);
			else
				bongView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Type 0 redraws only the view at timeIndex, and type 1 redraws views 0 to timeIndex - 1. Any
	 * other type does nothing.
	 */
	private void invalidateBongs(int invalidateType, int timeIndex)
	{
		if (invalidateType == 0)
		{
			bongViews.get(timeIndex).invalidate();
		}
		else if (invalidateType == 1)
		{
			for (int i=0; i<timeIndex; i++)
			{
				bongViews.get(i).invalidate();
			}
		}
	}

	/**
	 * Null or empty field text is replaced by a fixed constant string, so the callers'
	 * Float.parseFloat always receives a value.
	 */
	private String fallbackIfEmpty(String value)
	{
		if (value == null || value.length() == 0)
			return const_.S1(2793);

		return value;
	}
	
	/**
	 * The count is clamped to the rows held. Closes are summed from row 0, the newest, so each
	 * average covers the newest rows. At the same time, the first visibleCount rows are copied
	 * into the views and scaled with the current topPrice, bottomPrice and chartHeight. This means
	 * the price range must be final before this call.
	 */
	public void caculateMA(int nDataCount)
	{
		if(nDataCount > chartDataList.size())
		{
			nDataCount = chartDataList.size();
		}

		ma1Value = 0;
		ma2Value = 0;
		ma3Value = 0;
		float ma1Sum = 0;
		float ma2Sum = 0;
		float ma3Sum = 0;

		for(int i = 0 ; i < nDataCount; i++)
		{
			ChartData data = chartDataList.get(i);

			if(i < ma1Period)
			{
				ma1Sum += data.getClose();
			}

			if(i < ma2Period)
			{
				ma2Sum += data.getClose();
			}

			if(i < ma3Period)
			{
				ma3Sum += data.getClose();
			}

			if(i < visibleCount)
			{
				// With visibleCount 10, row 0 goes to view 9 and row 9 goes to view 0.
				int bongIndex = visibleCount - i - 1; // newest data goes to the rightmost bong
				SingleBongView bongView = bongViews.get(bongIndex);

				bongView.setChartData(data.getTimeseries(), data.getOepn(), data.getHigh(), data.getLow(), data.getClose());
				bongView.calcurateRate(topPrice, bottomPrice, chartHeight);
			}
		}

		// The sum is divided by the period itself. Closes 10, 11, 12, 13 and 14 with period 5 give
		// 60 / 5 = 12. A period of 0 yields NaN or infinity, since float division does not throw.
		ma1Value = ma1Sum / ma1Period;
		ma2Value = ma2Sum / ma2Period;
		ma3Value = ma3Sum / ma3Period;
		
		// These two market types keep the float value. All others truncate to int and use the
		// grouped integer format.
		if (marketType.equals(const_.S1(2794)) || marketType.equals(const_.S1(2795)))
		{
			if(ma1Text != null)
			{
				ma1Text.setText(this.numberFormat(ma1Value));
			}
			
			if(ma2Text != null)
			{
				ma2Text.setText(this.numberFormat(ma2Value));
			}
			
			if(ma3Text != null)
			{
				ma3Text.setText(this.numberFormat(ma3Value));
			}
		}
		else
		{
			if(ma1Text != null)
			{
				ma1Text.setText(this.numberFormat((int)ma1Value));
			}
			
			if(ma2Text != null)
			{
				ma2Text.setText(this.numberFormat((int)ma2Value));
			}
			
			if(ma3Text != null)
			{
				ma3Text.setText(this.numberFormat((int)ma3Value));
			}
		}
		
		// These replace the label text that initAddLayout set with the period followed by a
		// suffix.
		if(ma1Label != null)
		{
			ma1Label.setText(ma1Period + const_.S1(2796));
		}
		
		if(ma2Label != null)
		{
			ma2Label.setText(ma2Period + const_.S1(2797));
		}
		
		if(ma3Label != null)
		{
			ma3Label.setText(ma3Period + const_.S1(2798));
		}
	}
	
	public void changeLayoutMode(int commonLayoutMode)
	{
		setLayout(commonLayoutMode);
	}


	
	/**
	 * Only slots that initProperty filled are connected; each one receives the DataManager and
	 * this control.
	 */
	public void connectDataInfo()
	{
		DataManager dm = formManager.getDataManager();

		for (int i = 0; i < TR_SLOT_COUNT; i++) {
			if (historyTrInfos[i] != null) {
				historyTrInfos[i].connectDataInfo(dm, this);
			}
		}

		for (int i = 0; i < REALTIME_SLOT_COUNT; i++) {
			if (realtimeTrInfos[i] != null) {
				realtimeTrInfos[i].connectDataInfo(dm, this);
			}
		}
	}
	
	public void destroy()
	{
	}
	
	public void destroyBefore()
	{
	}
	
	public String getCaption()
	{

		return "";
	}
	
	/**
	 * This must match the ID used in createFunctionMap's registrations.
	 */
	public int getControlID()
	{
		return 27;
	}
	
	public String getControlType()
	{
		return const_.S1(2799);
	}
	
	public String getCtlName()
	{
		return ctlName;
	}
	
	public String getDisplayCaption()
	{
		return "";
	}
	
	/**
	 * getHeightVal returns the calculated position at index 3. The _uc form returns the stored
	 * uncalculated float, and _unCal truncates that value to int for the script getters.
	 */
	public int getHeightVal()
	{
		return layout.getPos(3);
	}
	
	public float getHeightVal_uc()
	{
		return layout.getPosUnCal(3);
	}
	
	public int getHeightVal_unCal()
	{
		return (int) layout.getPosUnCal(3);
	}

	public int getLeftPos()
	{
		return layout.getPos(0);
	}
	
	public float getLeftPos_uc()
	{
		return layout.getPosUnCal(0);
	}
	
	public int getLeftPos_unCal()
	{
		return (int) layout.getPosUnCal(0);
	}
	
	/**
	 * Width and height are taken only when the params are first created. Later calls refresh only
	 * the left and top margins.
	 */
	public ViewGroup.MarginLayoutParams getParams()
	{
		if (params == null) {
 			params = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		}
		params.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);

		return params;
	}
	
	public String getProperty(String funcName)
	{
		return invokeGetter(funcName);
	}
	
	public int getTopPos()
	{
		return layout.getPos(1);
	}
	
	public float getTopPos_uc()
	{
		return layout.getPosUnCal(1);
	}
	
	public int getTopPos_unCal()
	{
		return (int) layout.getPosUnCal(1);
	}

	public View getView()
	{
		return this;
	}
	
	public int getWidthVal()
	{
		return layout.getPos(2);
	}
	
	public float getWidthVal_uc()
	{
		return layout.getPosUnCal(2);
	}

	public int getWidthVal_unCal()
	{
		return (int) layout.getPosUnCal(2);
	}
	
	/**
	 * Only bongViews is cleared here, so callers must remove the old children first, as setCount
	 * does through releaseViews. The candle box takes leftAreaWidth, so updateLayoutSizes must
	 * have run.
	 */
	public void initAddLayout()
	{
		Context context = this.getContext();
		this.setOrientation(HORIZONTAL);
		chartLayout = new LinearLayout(context);
		LinearLayout.LayoutParams chartBoxParam = new LinearLayout.LayoutParams(leftAreaWidth, layout.getPos(3));
		
		bongViews.clear();
		
		for (int i = 0; i < this.bongCount; i++)
		{
			SingleBongView sbv = new SingleBongView(getContext());
			// Weight 1 gives every candle an equal share of the box: a 210-pixel box with ten
			// candles gives 21 pixels each.
			LinearLayout.LayoutParams bongParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			bongParam.setMargins(0, 0, 0, 0);
			chartLayout.addView(sbv, bongParam);
			
			bongViews.add(sbv);
		}
		
		this.addView(chartLayout, chartBoxParam);
		if(maEnabled)
		{
			maLayout = new LinearLayout(context);
			// The MA box takes whatever width the candle box leaves.
			LinearLayout.LayoutParams maBoxParam = new LinearLayout.LayoutParams(layout.getPos(2) - leftAreaWidth, layout.getPos(3));
			LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			ma1Label = new TextView(context);
			ma1Text = new TextView(context);
			ma2Label = new TextView(context);
			ma2Text = new TextView(context);
			ma3Label = new TextView(context);
			ma3Text = new TextView(context);
			
			styleLabel(ma1Label, 0);
			styleLabel(ma2Label, 0);
			styleLabel(ma3Label, 0);
			styleLabel(ma1Text, 1);
			styleLabel(ma2Text, 1);
			styleLabel(ma3Text, 1);
			
			// This text holds only until the first caculateMA call, which rewrites the labels.
			ma1Label.setText(String.format(const_.S1(2800), ma1Period) + const_.S1(2801));
			ma2Label.setText(String.format(const_.S1(2802), ma2Period) + const_.S1(2803));
			ma3Label.setText(String.format(const_.S1(2804), ma3Period) + const_.S1(2805));
			
			ma1Label.setTextColor(ResourceManager.getColor(4));
			ma2Label.setTextColor(ResourceManager.getColor(4));
			ma3Label.setTextColor(ResourceManager.getColor(4));
			
			ma1Label.setTypeface(ResourceManager.getNumericFont());
			ma2Label.setTypeface(ResourceManager.getNumericFont());
			ma3Label.setTypeface(ResourceManager.getNumericFont());
			ma1Text.setTypeface(ResourceManager.getNumericFont());
			ma2Text.setTypeface(ResourceManager.getNumericFont());
			ma3Text.setTypeface(ResourceManager.getNumericFont());
			
			maLayout.setOrientation(VERTICAL);
			
			// Pairs beyond maLevelCount are created but never attached. setMAVisible still toggles
			// them, but this has no effect on the layout.
			if(maLevelCount > 0)
			{
				maLayout.addView(ma1Label, labelParam);
				maLayout.addView(ma1Text, labelParam);
			}
			
			if(maLevelCount > 1)
			{
				maLayout.addView(ma2Label, labelParam);
				maLayout.addView(ma2Text, labelParam);
			}
			
			if(maLevelCount > 2)
			{
				maLayout.addView(ma3Label, labelParam);
				maLayout.addView(ma3Text, labelParam);
			}
			
			this.addView(maLayout, maBoxParam);
		}
	}
	
	/**
	 * The order matters. Sizes must exist before the views are built, and the views must exist
	 * before data can arrive through the connected slots.
	 */
	public void initAfterCreate()
	{
		updateLayoutSizes();
		
		initAddLayout();
		connectDataInfo();
		
		this.invalidate();
	}
	
	public void initDone()
	{
	}
	
	/**
	 * Name matching is case-insensitive here, but unmatched names go through setProperty to the
	 * case-sensitive map. A null value leaves its slot unset. The false and true flags mark
	 * history and realtime slots.
	 */
	public void initProperty(String name, String value)
	{
		if (name == null)
			return;

		if(name.equalsIgnoreCase(const_.S1(2806))) {
			if(value!=null)
				historyTrInfos[0] = new TRInfo(value, false);
		} else if(name.equalsIgnoreCase(const_.S1(2807))) {
			if(value!=null)
				historyTrInfos[1] = new TRInfo(value, false);
		} else if(name.equalsIgnoreCase(const_.S1(2808))) {
			if(value!=null)
				historyTrInfos[2] = new TRInfo(value, false);
		} else if(name.equalsIgnoreCase(const_.S1(2809))) {
			if(value!=null)
				historyTrInfos[3] = new TRInfo(value, false);
		} else if(name.equalsIgnoreCase(const_.S1(2810))) {
			if(value!=null)
				historyTrInfos[4] = new TRInfo(value, false);
		} else if(name.equalsIgnoreCase(const_.S1(2811))) {
			if(value!=null)
				realtimeTrInfos[0] = new TRInfo(value, true);
		} else if(name.equalsIgnoreCase(const_.S1(2812))) {
			if(value!=null)
				realtimeTrInfos[1] = new TRInfo(value, true);
		} else if(name.equalsIgnoreCase(const_.S1(2813))) {
			if(value!=null)
				realtimeTrInfos[2] = new TRInfo(value, true);
		} else if(name.equalsIgnoreCase(const_.S1(2814))) {
			if(value!=null)
				realtimeTrInfos[3] = new TRInfo(value, true);
		} else if(name.equalsIgnoreCase(const_.S1(2815))) {
			if(value!=null)
				realtimeTrInfos[4] = new TRInfo(value, true);
		}else {
			this.setProperty(name, value);
		}
	}
	
	/**
	 * Attributes are applied in document order, and the method always returns true. A chartcount
	 * seen here only stores the count, because the views do not exist yet.
	 */
	public boolean initWithXMLAttribute(TBXML tbXml, TBXML.TBXMLElement attr)
	{

		TBXML.TBXMLAttribute Attribute = attr.firstAttribute;
		while (Attribute != null) {

			this.initProperty(tbXml.attributeName(Attribute),
					tbXml.attributeValue(Attribute));
			Attribute = Attribute.next;
		}

		return true;
	}
	
	public boolean isVisible()
	{
		return layout.isVisible();
	}
	
	/**
	 * Zero is returned as a fixed constant string. Any other value is formatted with a constant
	 * pattern.
	 */
	public String numberFormat(float f)
	{
		if (f == 0) {
			return const_.S1(2816);
		}
		else {
			return String.format(const_.S1(2817), f);
		}
	}

	/**
	 * NumberFormat.getInstance uses the default locale, so grouping separators follow the device
	 * locale. The fraction-digit limit has no effect on an int.
	 */
	public String numberFormat(int n)
	{
		if(n==0)
			return const_.S1(2818);
		else{
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(3);

			return nf.format(n);
		}
	}
	
	public void onChangeParentSize(int left, int top, int width, int height) {

	}
	
	/**
	 * When calculate is set, the rectangles for index 0 (vertical) and index 1 (horizontal) are
	 * stored, and the layout is recomputed for the current screen. The child boxes and MA font
	 * sizes are then resized either way.
	 */
	public void onChangeScreenSize(Point vert, Point horz, boolean calculate)
	{
		if (calculate) {
			layout.setScreenResizeRect(0, vert);
			layout.setScreenResizeRect(1, horz);
			layout.changeLayout(this, formManager.getScreenType());	
		}
		
		updateLayoutSizes();
		
		if (this.chartLayout != null)
		{
			this.chartLayout.setLayoutParams(new LinearLayout.LayoutParams(leftAreaWidth, layout.getPos(3)));
		}
		
		if (this.maEnabled && this.maLayout != null)
		{
			this.maLayout.setLayoutParams(new LinearLayout.LayoutParams(layout.getPos(2) - leftAreaWidth, layout.getPos(3)));
			
			for (int i=0, cnt=this.maLayout.getChildCount(); i<cnt; i++)
			{
				View child = this.maLayout.getChildAt(i);
				
				if (child instanceof TextView)
				{
					((TextView)child).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
				}
			}
		}
		
		this.invalidate();
	}

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}
	
	public void reloaded()
	{
	}
	
	public String procMessage(String sMessage, String sParam, Object object) {
		return null;
	}
	
	/**
	 * Only an exact match with the constant turns the flag on. Null or any other text turns it
	 * off.
	 */
	public void setAutoFont(String set)
	{
		if(const_.S1(2819).equals(set))
			autoFont = true;
		else
		{
			autoFont = false;
		}
	}
	
	public void setBgColor(String color) {

		if (color != null) {
			applyBgColor(Util.makeColor(color));
		}
	}
	
	public void setCaption(String caption)
	{
	}
	
	/**
	 * Before the views exist, this only stores the count for initAfterCreate. Afterwards, it
	 * rebuilds every view, so all drawn data is lost until the next update. An unparsable count
	 * throws NumberFormatException.
	 */
	public void setCount(String count)
	{
		if(count == null)
			return;
		
		if (chartLayout == null)
		{
			bongCount = Integer.parseInt(count);
			visibleCount = bongCount;
			return;
		}
		
		releaseViews();
		
		bongCount = Integer.parseInt(count);
		visibleCount = Integer.parseInt(count);
		
		initAddLayout();
		
		// bongViews has exactly bongCount entries here, so the test never hides any view.
		for (int i = 0; i < bongViews.size(); i++)
		{
			SingleBongView sbv = bongViews.get(i);
			
			if (bongCount < i)
				sbv.setVisibility(View.GONE);
			else
				sbv.setVisibility(View.VISIBLE);
		}
	}
	
	public void setCtlName(String name)
	{
		ctlName = name;
	}
	
	/**
	 * Each position setter stores the value at its index and immediately reapplies the layout for
	 * the current screen type.
	 */
	public void setHeightVal(String val)
	{
		layout.setPos(3, val);
		setLayout(formManager.getScreenType());
	}
	
	public void setHeightVal_uc(String val)
	{
		layout.setPosUnCal(3, val);
		setLayout(formManager.getScreenType());
	}
	
	public void setLayout(int screenLayoutType)
	{
		layout.changeLayout(this, screenLayoutType);
	}
	
	/**
	 * Index 1 holds the horizontal settings. The control is hidden with GONE only when the current
	 * screen is horizontal and these settings mark it invisible.
	 */
	public void setLayoutHorz(String horzProps)
	{
		layout.setLayoutProps(horzProps, 1);
		if ((layout.m_isVisible[1] != true)
				&& (formManager.getScreenType() == 1)) {
			this.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Unlike setLayoutHorz and setLayoutVert, this hides the control with INVISIBLE, which keeps
	 * its space in the parent.
	 */
	public void setLayoutPropsWithResize(int parentWidth, int parentHeight, int left, int top, boolean direction, int screenType)
	{
		layout.setLayoutPropsWithResize(parentWidth, parentHeight, left, top, direction, screenType);
		if ((layout.m_isVisible[screenType] != true)&& (formManager.getScreenType() == screenType))
			this.setVisibility(View.INVISIBLE);
	}

	public void setLayoutVert(String vertProps)
	{
		layout.setLayoutProps(vertProps, 0);
		if ((layout.m_isVisible[0] != true)
				&& (formManager.getScreenType() == 0)) {
			((View) this).setVisibility(View.GONE);
		}
	}
	
	public void setLeftPos(String val)
	{
		layout.setPos(0, val);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String val)
	{
		layout.setPosUnCal(0, val);
		setLayout(formManager.getScreenType());
	}
	
	/**
	 * The new period takes effect at once, because all held rows are pushed and averaged again. A
	 * non-numeric value throws NumberFormatException.
	 */
	public void setMA1(String value)
	{

		this.ma1Period = Integer.parseInt(value);
		this.caculateMA(this.chartDataList.size());
	}
	
	public void setMA2(String value)
	{

		this.ma2Period = Integer.parseInt(value);
		this.caculateMA(this.chartDataList.size());
	}
	
	public void setMA3(String value)
	{

		this.ma3Period = Integer.parseInt(value);
		this.caculateMA(this.chartDataList.size());
	}
	
	/**
	 * The count is stored for initAddLayout and applied to existing views through setMAVisible.
	 */
	public void setMACount(String count)
	{

		this.maLevelCount = Integer.parseInt(count);
		
		this.setMAVisible(this.maLevelCount);
	}
	
	/**
	 * Returns early before the MA views exist. Counts other than 1, 2 or 3 hide every pair, for
	 * example 0 or 4.
	 */
	public void setMAVisible(int maCount)
	{
		
		if(this.ma1Label == null)
			return;
		
		this.ma1Label.setVisibility(View.GONE);
		this.ma1Text.setVisibility(View.GONE);
		this.ma2Label.setVisibility(View.GONE);
		this.ma2Text.setVisibility(View.GONE);
		this.ma3Label.setVisibility(View.GONE);
		this.ma3Text.setVisibility(View.GONE);
		
		if(maCount == 1)
		{
			this.ma1Label.setVisibility(View.VISIBLE);
			this.ma1Text.setVisibility(View.VISIBLE);
		}
		else if(maCount == 2)
		{
			this.ma1Label.setVisibility(View.VISIBLE);
			this.ma1Text.setVisibility(View.VISIBLE);
			this.ma2Label.setVisibility(View.VISIBLE);
			this.ma2Text.setVisibility(View.VISIBLE);
		}
		else if(maCount == 3)
		{
			this.ma1Label.setVisibility(View.VISIBLE);
			this.ma1Text.setVisibility(View.VISIBLE);
			this.ma2Label.setVisibility(View.VISIBLE);
			this.ma2Text.setVisibility(View.VISIBLE);
			this.ma3Label.setVisibility(View.VISIBLE);
			this.ma3Text.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The value is read only by the next caculateMA call, so text already shown keeps its old
	 * format.
	 */
	public void setMarketType(String value)
	{

		this.marketType = value;
	}

	public void setOutLine(String color)
	{

		outlineColor = Util.makeColor(color);
		paint.setColor(outlineColor);

		this.invalidate();
	}
	
	public void setProperty(String property, String value)
	{
		if (property == null) {
			return;
		}

		invokeSetter(property, value);
	}
	
	public void setTopPos(String val)
	{
		layout.setPos(1, val);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String val)
	{
		layout.setPosUnCal(1, val);
		setLayout(formManager.getScreenType());
	}

	/**
	 * Zero prices are ignored, and each bound only widens. Starting from -1, a high of 105 sets
	 * the top to 105 and a later 103 leaves it there. A low of 98 followed by 99 keeps the bottom
	 * at 98.
	 */
	public void setTopPriceandBottomPrice(float topPrice, float bottomPrice)
	{
		if(topPrice != 0.0f)
		{
			if(this.topPrice < topPrice || this.topPrice == -1)
			{
				this.topPrice = topPrice;
			}
		}
		
		if(bottomPrice != 0.0f)
		{
			if(this.bottomPrice > bottomPrice || this.bottomPrice == -1)
			{
				this.bottomPrice = bottomPrice;
			}
		}
	}
	
	public void setVisible(String trueFalse)
	{
		layout.setVisible(trueFalse);
		setLayout(formManager.getScreenType());
	}
	
	public void setWidthVal(String val)
	{
		layout.setPos(2, val);
		setLayout(formManager.getScreenType());
	}

	public void setWidthVal_uc(String val)
	{
		layout.setPosUnCal(2, val);
		setLayout(formManager.getScreenType());
	}
	
	/**
	 * Always returns false.
	 */
	public boolean updateInputData(UpdateDataInfo updateInfo)
	{
		return false;
	}
	
	/**
	 * All five history slots must be set, and the open, high, low and close fields must resolve
	 * for the reply's TR and block, since their text goes straight to Float.parseFloat.
	 */
	public boolean updateOutputData(UpdateDataInfo updateInfo)
	{
		for(int i=0; i<TR_SLOT_COUNT; i++)
		{
			if(historyTrInfos[i] == null)
				return false;
		}
		
		DataManager dataManager = formManager.getDataManager();
		
		int arraySize = updateInfo.nCount;
		int timeIndex = 0;
		
		// All nCount rows become ChartData entries for the averages; with 25 rows and 10 bongs only
		// the 10 newest set the price range and fill bongs.
		if(arraySize < bongCount){
			visibleCount = arraySize;
		}else{
			visibleCount = bongCount;
		}
		// The range is reset so this reply alone defines it, rather than widening the previous
		// reply's range.
		topPrice = -1;
		bottomPrice = -1;
		
		// Views and rows are emptied before the loop refills chartDataList from row 0.
		this.clearAllData();
		chartDataList.clear();
		
		for(timeIndex = 0; timeIndex < arraySize; timeIndex++)
		{
			String timeSeries = null;
			String Open = null;
			String High = null;
			String Low = null;
			String Close = null;
			
			// history TR info
			TRInfo.TRBlockField historyTrField1 = historyTrInfos[0].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
			if(historyTrField1 != null)
				timeSeries = dataManager.getFieldData(false, timeIndex, historyTrField1.trIndex, historyTrField1.blockIndex, historyTrField1.fieldIndex);

			TRInfo.TRBlockField historyTrField2 = historyTrInfos[1].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
			if(historyTrField2 != null)
				Open = fallbackIfEmpty(dataManager.getFieldData(false, timeIndex, historyTrField2.trIndex, historyTrField2.blockIndex, historyTrField2.fieldIndex));

			TRInfo.TRBlockField historyTrField3 = historyTrInfos[2].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
			if(historyTrField3 != null)
				High = fallbackIfEmpty(dataManager.getFieldData(false, timeIndex, historyTrField3.trIndex, historyTrField3.blockIndex, historyTrField3.fieldIndex));

			TRInfo.TRBlockField historyTrField4 = historyTrInfos[3].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
			if(historyTrField4 != null)
				Low = fallbackIfEmpty(dataManager.getFieldData(false, timeIndex, historyTrField4.trIndex, historyTrField4.blockIndex, historyTrField4.fieldIndex));

			TRInfo.TRBlockField historyTrField5 = historyTrInfos[4].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
			if(historyTrField5 != null)
				Close = fallbackIfEmpty(dataManager.getFieldData(false, timeIndex, historyTrField5.trIndex, historyTrField5.blockIndex, historyTrField5.fieldIndex));
			
			ChartData data = new ChartData(timeSeries, Float.parseFloat(Open), Float.parseFloat(High), Float.parseFloat(Low), Float.parseFloat(Close));
			chartDataList.add(data);
			
			float fHighPrice = Float.parseFloat(High);
			float fLowPrice = Float.parseFloat(Low);
			
			// Only the rows that will be drawn set the range, so older rows used only for averages
			// cannot stretch the scale.
			if(timeIndex < visibleCount)
			{
				setTopPriceandBottomPrice(fHighPrice, fLowPrice);
			}
		}
		
		// Visibility is set first, then caculateMA fills and scales the views, and only views 0 to
		// visibleCount - 1 are redrawn.
		this.updateVisibleBongs(visibleCount);
		this.caculateMA(arraySize);
		this.invalidateBongs(1, visibleCount);
		return true;
	}
	
	/**
	 * Row 0 of the realtime data overwrites chartDataList entry 0, so at least one history row
	 * must already be held. All four prices must resolve for Float.parseFloat.
	 */
	public void updateRealData(UpdateDataInfo updateInfo)
	{
		for(int i=0; i<REALTIME_SLOT_COUNT; i++)
		{
			if(realtimeTrInfos[i] == null)
				return;
		}
		
		DataManager dataManager = formManager.getDataManager();
		
		String open = null;
		String high = null;
		String low = null;
		String close = null;
		String timeseries = null;
		
		TRInfo.TRBlockField realTrField1 = realtimeTrInfos[0].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
		if(realTrField1 != null)
			open = fallbackIfEmpty(dataManager.getFieldData(true, 0, realTrField1.trIndex, realTrField1.blockIndex, realTrField1.fieldIndex));

		TRInfo.TRBlockField realTrField2 = realtimeTrInfos[1].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
		if(realTrField2 != null)
			high = fallbackIfEmpty(dataManager.getFieldData(true, 0, realTrField2.trIndex, realTrField2.blockIndex, realTrField2.fieldIndex));

		TRInfo.TRBlockField realTrField3 = realtimeTrInfos[2].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
		if(realTrField3 != null)
			low = fallbackIfEmpty(dataManager.getFieldData(true, 0, realTrField3.trIndex, realTrField3.blockIndex, realTrField3.fieldIndex));

		TRInfo.TRBlockField realTrField4 = realtimeTrInfos[3].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
		if(realTrField4 != null)
			close = fallbackIfEmpty(dataManager.getFieldData(true, 0, realTrField4.trIndex, realTrField4.blockIndex, realTrField4.fieldIndex));

		TRInfo.TRBlockField realTrField5 = realtimeTrInfos[4].findIndex(updateInfo.nTranIndex, updateInfo.nBlockIndex);
		if(realTrField5 != null)
			timeseries = fallbackIfEmpty(dataManager.getFieldData(true, 0, realTrField5.trIndex, realTrField5.blockIndex, realTrField5.fieldIndex));
		
		ChartData data = chartDataList.get(0);
		data.setChartData(Float.parseFloat(open), Float.parseFloat(high), Float.parseFloat(low), Float.parseFloat(close));
		data.setTimeseries(timeseries);
		
		// caculateMA clamps this count to the number of rows held.
		this.caculateMA(20);
		
		// A new extreme widens the range, and every view is pushed and rescaled again before all
		// visible views are redrawn. Otherwise only view bongCount - 1, the rightmost, is redrawn;
		// it holds row 0 when visibleCount equals bongCount.
		if ( (topPrice < Float.parseFloat(high)) || (bottomPrice > Float.parseFloat(low)) )
		{
			setTopPriceandBottomPrice(Float.parseFloat(high), Float.parseFloat(low));
			this.caculateMA(20);
			this.invalidateBongs(1, visibleCount);
		}
		else
		{
			this.invalidateBongs(0, bongCount - 1);
		}
	}

}
