/*
 * Displays and updates a table control whose cells are CtlHogaTableCell instances; cell flags mark
 * them as price, rate, rest, change, total or overtime, and many carry a trade value of 1 (buy) or
 * 2 (sell). Script and XML properties go through invokeSetter into the setters, which create
 * TRInfo descriptors that connectDataInfo must then bind to the DataManager. updateOutputData
 * loads request data into the cells, builds rate texts and records each rest value under its row's
 * price in buyChanges and sellChanges. updateRealData then writes the difference from that
 * recorded value into the neighbouring change cell and replaces the recorded values. The draw
 * methods read the shared fields these passes set (prePrice, curPriceReal, the open, high and low
 * values, maxBarValue) and the extra widths captured in layoutCells.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.SparseArray;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.util.ArrayList;
import java.util.HashMap;

import net.midou.lib.__String;

/**
 * Methods here cast every cell to CtlHogaTableCell without checking, which holds for cells built
 * by newTableCell; a cell of another type would throw ClassCastException during update or drawing.
 */
public class CtlHogaTable extends CtlTable {
	
	/**
	 * Horizontal anchors for drawBarRect: with ALIGN_LEFT the bar grows rightward from the box's
	 * left edge, and with ALIGN_RIGHT it grows leftward from the right edge.
	 */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;
	public static final int ALIGN_CENTER = 2;
	int hogaState = 0;
	
	/**
	 * Divisor, not a pixel inset: drawBarRect trims bHeight / barInset from the top and from the
	 * bottom of the bar. onChangeScreenSize recomputes it for the current screen type.
	 */
	private int barInset = Util.calcResize(4, 0);
	/**
	 * Upward shift applied to a price cell's text when rate display is on and the cell's vertical
	 * alignment is 4, which leaves room below for the sub-data line.
	 */
	private int rateOffset = Util.calcResize(7, 0);

	/**
	 * Formats the rate value that updateHogaCell turns into text for price cells.
	 */
	MaskInfo maskInfo = new MaskInfo();

	/**
	 * Static, so all instances of this control share one list; each update pass clears it and
	 * refills it with positive non-total rest values, then takes its largest entry as maxBarValue.
	 */
	static ArrayList<Float> restValues = new ArrayList<Float>();

	/**
	 * Rest values from the latest pass, keyed by String.valueOf of the row's price (for example
	 * "10050.0") or by fixed keys for total and overtime cells; updateRealData subtracts these to
	 * fill the change cells.
	 */
	HashMap<String, Float> sellChanges = new HashMap<String, Float>();
	HashMap<String, Float> buyChanges = new HashMap<String, Float>();
	/**
	 * Rest value per row, keyed by the row index as a string; used to re-show an empty price cell
	 * whose row still has a nonzero rest.
	 */
	HashMap<String, Float> restValueByIndex = new HashMap<String, Float>();
	
	/**
	 * Rate text per hoga index, written by price cells in updateHogaCell; an empty string marks an
	 * index whose rate could not be computed.
	 */
	SparseArray<String> rateTexts = new SparseArray<String>();
	/**
	 * Rate texts split by trade value (buyTexts for 1, sellTexts for 2); rate cells later in the
	 * same pass copy their text from these, so they hold only what the current pass has seen.
	 */
	SparseArray<String> buyTexts = new SparseArray<String>();
	SparseArray<String> sellTexts = new SparseArray<String>();
	
	private int hogaType = 0;
	private boolean change 	= false;
	private boolean five 	= false;
	private boolean rate 	= false;
	private boolean hogaVert= false;
	private boolean vol 	= false;
	private boolean restBar = true;
	
	boolean useLPChange	= false;
	
	private boolean selrgn	= false;
	/**
	 * Largest positive rest value of the last pass; drawBarRect uses it as the full-width
	 * reference, so a rest equal to it fills the bar box.
	 */
	private float maxBarValue;
	/**
	 * Values of getPosition(2) taken from the last cell of each kind found in layoutCells or
	 * initWithXMLAttribute; draw code adds them to a column width so a bar or border can extend
	 * over the change, price or rate area next to it.
	 */
	private float changeSellPos = 0.0f;
	private float changeBuyPos 	= 0.0f;
	private float pricePos 		= 0.0f;
	private float restPos 		= 0.0f;
	private float ratePos 		= 0.0f;
	
	
	/**
	 * Data descriptors built by the property setters; the *Req and curprice/preprice ones are read
	 * in updateOutputData, and the *Real ones in updateRealData. A null descriptor means that
	 * value is never updated.
	 */
	TRInfo curpriceInfo 		= null;
	TRInfo curpricerealInfo 	= null;
	TRInfo siseOpenReqInfo 		= null;
	TRInfo siseOpenRealInfo 	= null;
	TRInfo siseHighReqInfo 		= null;
	TRInfo siseHighRealInfo 	= null;				
	TRInfo siseLowReqInfo 		= null;
	TRInfo siseLowRealInfo 		= null;
	TRInfo prepriceInfo 		= null;
	
	/**
	 * A value of 0 means not yet received: drawData draws no current-price border while
	 * curPriceReal is 0, drawSiGoJeo draws nothing until all three open/high/low values are
	 * nonzero, and updateHogaCell computes no rate while prePrice is 0 or less.
	 */
	float 	curPriceReal 		= 0.0f;
	float	siseOpenReal 		= 0.0f;
	float	siseHighReal 		= 0.0f;
	float	siseLowReal 		= 0.0f;
	float	prePrice 			= 0.0f;
	
	/**
	 * Set from script; a value of 0 turns off the matching label in drawSiGoJeo.
	 */
	float   viHigh = 0.0f;
	float	viLow  = 0.0f;
	
	/**
	 * The palette is resolved once from ResourceManager when the instance is created, so these
	 * colors do not follow later resource changes.
	 */
	final int colorPlain = ResourceManager.getColor(13);
	final int colorUp 	 = ResourceManager.getColor(10);
	final int colorDown  = ResourceManager.getColor(11);
	final int colorFlat  = ResourceManager.getColor(12);
	
	final int colorChange   = ResourceManager.getColor(4);
	final int colorSellBar  = ResourceManager.getColor(46);
	final int colorBuyBar   = ResourceManager.getColor(45);
	final int colorSelected = ResourceManager.getColor(88);
	final int colorTouched  = ResourceManager.getColor(1);
	
	/**
	 * Reusable buffer that updateRealData fills for each cell in turn; updateOutputData instead
	 * reads into each cell's own FieldData.
	 */
	FieldData   	fieldData = new FieldData();
	
	protected final int subDataOffset = Util.calcResize(10, 0);   

	/**
	 * Reused on every draw call so drawing does not allocate rectangles.
	 */
	RectF barRect = new RectF();
	RectF borderRect = new RectF();

	/**
     * Constructor of CtlHogaTable
     */
	public CtlHogaTable(Context context, FormManager formMgr, ControlManager ctlMgr) {
		// The superclass must be built first because setMaskInfo and insideLineColor act on state
		// set up there.
		super(context, formMgr, ctlMgr);
		maskInfo.setMaskInfo(const_.S1(2352));
		insideLineColor = ResourceManager.getColor(25);
	}

	/**
	 * Fills the inherited setterMap and getterMap, which invokeSetter and property reads use to
	 * find methods by name, and describes the same properties and script-callable methods to the
	 * ScriptObject under control id 6.
	 */
	public static void createFunctionMap(ScriptObject sobjRef) {
		try {
			// Each setter takes one String argument, so XML attribute values and script values can
			// be passed through unchanged.
			setterMap.put("left", CtlHogaTable.class.getMethod("setLeftPos", new Class[] { String.class }));
			setterMap.put("top", CtlHogaTable.class.getMethod("setTopPos", new Class[] { String.class }));
			setterMap.put("width", CtlHogaTable.class.getMethod("setWidthVal", new Class[] { String.class }));
			setterMap.put("height", CtlHogaTable.class.getMethod("setHeightVal", new Class[] { String.class }));
			setterMap.put("visible", CtlHogaTable.class.getMethod("setVisible", new Class[] { String.class }));
			
			setterMap.put("ly_vert", CtlHogaTable.class.getMethod("setLayoutVert", new Class[] { String.class }));
			setterMap.put("ly_horz", CtlHogaTable.class.getMethod("setLayoutHorz", new Class[] { String.class }));
			setterMap.put("rowcount", CtlHogaTable.class.getMethod("createRow", new Class[] { String.class }));
			setterMap.put("colcount", CtlHogaTable.class.getMethod("createColumn", new Class[] {String.class }));
			setterMap.put("outline", CtlHogaTable.class.getMethod("setOutline", new Class[] { String.class }));
			
			setterMap.put("hogatype", CtlHogaTable.class.getMethod("setHogaType", new Class[] { String.class }));
			setterMap.put("change", CtlHogaTable.class.getMethod("setChange", new Class[] {String.class }));
			setterMap.put("five", CtlHogaTable.class.getMethod("setFive", new Class[] { String.class }));
			setterMap.put("rate", CtlHogaTable.class.getMethod("setRate", new Class[] { String.class }));
			setterMap.put("hogavert", CtlHogaTable.class.getMethod("setHogaVert", new Class[] { String.class }));
			setterMap.put("vol", CtlHogaTable.class.getMethod("setVol", new Class[] {String.class }));
			setterMap.put("restbar", CtlHogaTable.class.getMethod("setRestBar", new Class[] { String.class }));
			
			setterMap.put("curprice", CtlHogaTable.class.getMethod("setCurprice", new Class[] { String.class }));
			setterMap.put("curpricereal", CtlHogaTable.class.getMethod("setCurpricereal", new Class[] {String.class }));
			
			setterMap.put("siseopenreq", CtlHogaTable.class.getMethod("setSiseOpenReq", new Class[] { String.class }));
			setterMap.put("siseopenreal", CtlHogaTable.class.getMethod("setSiseOpenReal", new Class[] { String.class }));
			setterMap.put("sisehighreq", CtlHogaTable.class.getMethod("setSiseHighReq", new Class[] {String.class }));
			setterMap.put("sisehighreal", CtlHogaTable.class.getMethod("setSiseHighReal", new Class[] { String.class }));
			setterMap.put("siselowreq", CtlHogaTable.class.getMethod("setSiseLowReq", new Class[] { String.class }));
			setterMap.put("siselowreal", CtlHogaTable.class.getMethod("setSiseLowReal", new Class[] { String.class }));
			
			setterMap.put("preprice", CtlHogaTable.class.getMethod("setPreprice", new Class[] { String.class }));			
			setterMap.put("selrgn", CtlHogaTable.class.getMethod("setselrgn", new Class[] { String.class }));
			
			
			
			// Getters return the stored layout values unscaled, not the screen-resized ones.
			getterMap.put("left", CtlHogaTable.class.getMethod("getLeftPos_unCal", new Class[] {}));
			getterMap.put("top", CtlHogaTable.class.getMethod("getTopPos_unCal", new Class[] {}));
			getterMap.put("width", CtlHogaTable.class.getMethod("getWidthVal_unCal", new Class[] {}));
			getterMap.put("height", CtlHogaTable.class.getMethod("getHeightVal_unCal", new Class[] {}));
			getterMap.put("visible", CtlHogaTable.class.getMethod("isVisible", new Class[] {}));
					
			sobjRef.beginRegMetaExtObject(6, "HOGATABLE",
					30 + setterMap.size() + getterMap.size());

			// For property entries flagged true, the first code is the getter's return type and
			// the second the setter's argument type; left returns int ("I") and takes a String
			// ("S").
			sobjRef.addRegMetaExtObject(6, "left", 
					CtlHogaTable.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
			sobjRef.addRegMetaExtObject(6, "top", 
					CtlHogaTable.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			sobjRef.addRegMetaExtObject(6, "width", 
					CtlHogaTable.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
			sobjRef.addRegMetaExtObject(6, "height", 
					CtlHogaTable.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
			sobjRef.addRegMetaExtObject(6, "visible", 
					CtlHogaTable.class, "isVisible", "setVisible", "B", "S", true);
			
			sobjRef.addRegMetaExtObject(6, "ly_vert", CtlHogaTable.class, null,
					"setLayoutVert", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "ly_horz", CtlHogaTable.class, null,
					"setLayoutHorz", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "rowcount", CtlHogaTable.class, null,
					"createRow", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "colcount", CtlHogaTable.class, null,
					"createColumn", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "outline", CtlHogaTable.class, null,
					"setOutline", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "hogatype", CtlHogaTable.class, null,
					"setHogaType", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "change", CtlHogaTable.class, null,
					"setChange", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "five", CtlHogaTable.class, null,
					"setFive", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "rate", CtlHogaTable.class, null,
					"setRate", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "hogavert", CtlHogaTable.class, null,
					"setHogaVert", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "vol", CtlHogaTable.class, null,
					"setVol", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "restbar", CtlHogaTable.class, null,
					"setRestBar", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "curprice", CtlHogaTable.class, null,
					"setCurprice", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "curpricereal", CtlHogaTable.class, null,
					"setCurpricereal", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "siseopenreq", CtlHogaTable.class, null,
					"setSiseOpenReq", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "siseopenreal", CtlHogaTable.class, null,
					"setSiseOpenReal", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "sisehighreq", CtlHogaTable.class, null,
					"setSiseHighReq", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "sisehighreal", CtlHogaTable.class, null,
					"setSiseHighReal", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "siselowreq", CtlHogaTable.class, null,
					"setSiseLowReq", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "siselowreal", CtlHogaTable.class, null,
					"setSiseLowReal", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "preprice", CtlHogaTable.class, null,
					"setPreprice", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "vihigh", CtlHogaTable.class, null,
					"setViHigh", "V", "S", true);
			sobjRef.addRegMetaExtObject(6, "vilow", CtlHogaTable.class, null,
					"setViLow", "V", "S", true);
			
			sobjRef.addRegMetaExtObject(6, "selrgn", CtlHogaTable.class, null,
					"setselrgn", "V", "S", true);
			
			// Method entries have no getter or setter name and the flag false; the codes give the
			// return type and the argument types in order, so setPropTable(String,int,int,String)
			// is "V" with "SIIS", and getPropTable returns "S" for arguments "SII".
			sobjRef.addRegMetaExtObject(6, "setPropTable", CtlHogaTable.class, null,
					null, "V", "SIIS", false);
			sobjRef.addRegMetaExtObject(6, "getPropTable", CtlHogaTable.class, null,
					null, "S", "SII", false);
			sobjRef.addRegMetaExtObject(6, "getCellString", CtlHogaTable.class, null,
					null, "S", "II", false);
			sobjRef.addRegMetaExtObject(6, "setCellString", CtlHogaTable.class, null,
					null, "V", "IIS", false);
			sobjRef.addRegMetaExtObject(6, "getCellFgColor", CtlHogaTable.class, null,
					null, "S", "II", false);
			sobjRef.addRegMetaExtObject(6, "setCellFgColor", CtlHogaTable.class, null,
					null, "V", "IIS", false);
			sobjRef.addRegMetaExtObject(6, "getCellBgColor", CtlHogaTable.class, null,
					null, "S", "II", false);
			sobjRef.addRegMetaExtObject(6, "setCellBgColor", CtlHogaTable.class, null,
					null, "V", "IIS", false);
			sobjRef.addRegMetaExtObject(6, "getCellUsePlusMinusColor", CtlHogaTable.class, null,
					null, "B", "II", false);
			sobjRef.addRegMetaExtObject(6, "setCellUsePlusMinusColor", CtlHogaTable.class, null,
					null, "V", "IIB", false);
			sobjRef.addRegMetaExtObject(6, "getVisibleCol", CtlHogaTable.class, null,
					null, "B", "I", false);
			sobjRef.addRegMetaExtObject(6, "setVisibleCol", CtlHogaTable.class, null,
					null, "V", "IB", false);
			sobjRef.addRegMetaExtObject(6, "getVisibleRow", CtlHogaTable.class, null,
					null, "B", "I", false);
			sobjRef.addRegMetaExtObject(6, "setVisibleRow", CtlHogaTable.class, null,
					null, "V", "IB", false);
			sobjRef.addRegMetaExtObject(6, "setCellAttrColor", CtlHogaTable.class, null,
					null, "V", "IIS", false);
			sobjRef.addRegMetaExtObject(6, "getCellLocation", CtlHogaTable.class, null,
					null, "S", "II", false);
			sobjRef.addRegMetaExtObject(6, "setUseLPChange", CtlHogaTable.class, null,
					null, "V", "B", false);
			sobjRef.addRegMetaExtObject(6, "getUseLPChange", CtlHogaTable.class, null,
					null, "B", "V", false);
			sobjRef.addRegMetaExtObject(6, "getCellMaskInfo", CtlHogaTable.class, null,
					null, "S", "II", false);
			sobjRef.addRegMetaExtObject(6, "setCellMaskInfo", CtlHogaTable.class, null,
					null, "V", "IIS", false);
			sobjRef.addRegMetaExtObject(6, "setCellClear", CtlHogaTable.class, null,
					null, "V", "V", false);
			sobjRef.addRegMetaExtObject(6, "setPrepriceValue", CtlHogaTable.class, null,
					null, "V", "S", false);
			sobjRef.addRegMetaExtObject(6, "setCellMaskPoint", CtlHogaTable.class, null,
					null, "V", "IIS", false);
			
			sobjRef.endRegMetaExtObject(6);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Draws one horizontal bar whose length is proportional to fData over fMax inside the box
	 * bx..bx+bwidth; negative data draws nothing.
	 */
	private void drawBarRect(Canvas canvas, int iShift, float fData, float fMax, float bx, float btop, float bwidth, float bHeight) {
		if (fData >= 0) {
			canvas.save();
			
			// Example: fData 300, fMax 1200 and bwidth 100 give fw 25, so a left-aligned bar spans
			// bx..bx+25 and a right-aligned one spans bx+75..bx+100.
			float fw = (fData * bwidth) / fMax;
			
			float fyPos = btop;
			float left = bx;
			if(iShift == ALIGN_RIGHT) left 	= (bx + bwidth) - fw;
			else if(iShift == ALIGN_CENTER)  left 	= (bx + bwidth - fw)/2f;
			float 	rt 		= left + fw;
			// Example: with bHeight 40 and barInset 4 the bar runs from btop+10 to btop+30, half
			// the cell height centered vertically.
			float 	bm 		= fyPos + bHeight - (bHeight / barInset);
			float	tm 		= fyPos + (bHeight / barInset);
			
			barRect.set(left, tm, rt, bm);
			
			canvas.drawRect(barRect, drawPaint);
			
			
			canvas.restore();
		}
	}
	
	/**
	 * Writes value only into a non-empty cell; any exception, such as one from a neighbouring
	 * column index like c-1 or c+1 that does not exist, is caught and printed, so callers pass
	 * those indices without a bounds check.
	 */
	private void setCellData(int col, int row, String value) {
		try {
			CtlTableCell cell = (CtlTableCell) getColumn(col).getCell(row);
			if (!cell.isEmpty()) {
				CtlHogaTableCell hCell = (CtlHogaTableCell) cell;
				hCell.setData(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when the column is null or the cell is empty.
	 */
	private Float getCellFloat(int col, int row) {
		// Used by the update passes to read the price at a merged row index; the boxed result is
		// compared with 0 to decide whether that row gets a change entry.
		CtlTableColumn column = getColumn(col);
		if(column!=null && col<column.getCellCount()) {
			CtlTableCell cell = (CtlTableCell) column.getCell(row);
			if (!cell.isEmpty()) {
				CtlHogaTableCell hoga = (CtlHogaTableCell) cell;
				if(hoga!=null) return hoga.getDataFloat(); 
			}
		}		
		
		return 0.0f;
	}
	/**
	 * 호가 and 비율 셀을 업데이트 한다.
	 */
	private void updateHogaCell(CtlHogaTableCell cell, int row) {
		// For a price cell, computes its rate against prePrice and stores the text by hoga index;
		// for a rate cell, copies the text stored earlier in the same pass. Only cells for which
		// isHoga is true are touched.
		String text = "";
		
		//호가셀인 경우
		if (isHoga(cell)) {
			if (cell.isPrice()) {	//가격인 경우
				float cur = cell.getDataFloat();
				//등락율 계산
				float rate = 0.0f;
				if(cur!=0 && !(prePrice <= 0)) {
					// Rate in hundredths of a percent, rounded: price 10150 with prePrice 10000
					// gives 150, masked as 1.5 after dividing by 100.
					rate = Math.round(((cur - prePrice)*10000) / Math.abs(prePrice));
					// A result of exactly -10000 is a drop of the full prePrice and is shown as an
					// empty rate.
					if(rate!=-10000) {
						try { 
							text = maskInfo.getNumberMaskData(String.valueOf(rate/100)); 
						} catch (Exception e) { 
							e.printStackTrace(); 
						}
						rateTexts.put(cell.getHogaIndex(), text);
						if(isRate()) cell.setShowSubData(true);
						try {cell.setSubData(text);} catch (Exception e) {e.printStackTrace();}
						cell.setSubDataFloat(rate);
						
						if(cell.getTrade()==1) buyTexts.put(cell.getHogaIndex(), text);
						else if(cell.getTrade()==2) sellTexts.put(cell.getHogaIndex(), text);
					}else {
						rateTexts.put(cell.getHogaIndex(), "");
					}
				}
				else {
					rateTexts.put(cell.getHogaIndex(), "");
				}
			} else if(cell.isRate()) {
				// A trade-2 rate cell replaces that text with sellTexts, and a trade-1 rate cell
				// keeps it and puts the buyTexts value in its third data slot, so the price column
				// has to come before the rate column in column order.
				cell.setData(rateTexts.get(cell.getHogaIndex()));
				if(cell.getTrade()==2 ) cell.setData(sellTexts.get(cell.getHogaIndex())!=null ?  sellTexts.get(cell.getHogaIndex()) : "");
				else if(cell.getTrade()==1  ) cell.setThrData(buyTexts.get(cell.getHogaIndex())!=null ?  buyTexts.get(cell.getHogaIndex()) : const_.S1(2353));
				
			}
			String str = cell.getData();
			// A cell with empty text or the one fixed placeholder value cannot be touched.
			if(str!=null && !str.equals("") && !str.equals(const_.S1(2354))) cell.setTouchable(true);
			else cell.setTouchable(false);
		}	
	}
	
	/**
	 * Must run after the property setters have created the descriptors, since a null descriptor is
	 * skipped and then receives no data.
	 */
	public void connectDataInfo() {
		DataManager dataMgr = formManager.getDataManager();
		if(curpriceInfo != null) curpriceInfo.connectDataInfo(dataMgr, this);
		if(curpricerealInfo != null) curpricerealInfo.connectDataInfo(dataMgr, this);
		if(siseOpenReqInfo != null) siseOpenReqInfo.connectDataInfo(dataMgr, this);
		if(siseOpenRealInfo != null) siseOpenRealInfo.connectDataInfo(dataMgr, this);
		if(siseHighReqInfo != null) siseHighReqInfo.connectDataInfo(dataMgr, this);
		if(siseHighRealInfo != null) siseHighRealInfo.connectDataInfo(dataMgr, this);				
		if(siseLowReqInfo != null) siseLowReqInfo.connectDataInfo(dataMgr, this);
		if(siseLowRealInfo != null) siseLowRealInfo.connectDataInfo(dataMgr, this);
		if(prepriceInfo != null) prepriceInfo.connectDataInfo(dataMgr, this);
		// The inherited descriptors are bound after this control's own.
		super.connectDataInfo();
	}
	public void drawBar(Canvas canvas, CtlTableCell cell, 
  	      float columnPos, float cellTop, float columnWidth, float cellHeight) {
		
		// Only rest cells accepted by isDrawbar get a bar; its length is scaled against
		// maxBarValue from the last update pass.
		CtlHogaTableCell hcell = (CtlHogaTableCell)cell;
		if(isDrawbar(hcell)) {
			float barWidth = (columnWidth - 1);
			
			if (hcell.getTrade() == 1) {	// 매수세
				drawPaint.setColor(colorSellBar);
			
				// For trade 1 the bar stays left-anchored and its box is widened by changeBuyPos
				// so it can run across the change area to the right.
				if (this.isChange()) barWidth+=changeBuyPos;
				
				drawBarRect(canvas, ALIGN_LEFT, hcell.getDataFloat(), maxBarValue,
						columnPos, cellTop, barWidth, cellHeight);
			} else if (hcell.getTrade() == 2) { 		// 매도세
				drawPaint.setColor(colorBuyBar);	// 기본 설정 색상(색변경 없을 때)
				
				if(!isHogaVert()) { 
					
					// For trade 2 with horizontal layout the box start moves left and the width
					// grows by the same amount, keeping the right edge fixed; columnPos 200, width
					// 80 and changeSellPos 40 give a box from 160 to 279.
					if (this.isChange()) {
						columnPos -= changeSellPos;
						barWidth += changeSellPos;
					}
					
					drawBarRect(canvas, ALIGN_RIGHT, hcell.getDataFloat(), maxBarValue,
							columnPos, cellTop, barWidth, cellHeight);
				} else {

					// In vertical layout a trade-2 bar is left-anchored like the buy side.
					if (this.isChange()) barWidth+=changeSellPos;
					
					drawBarRect(canvas, ALIGN_LEFT, hcell.getDataFloat(), maxBarValue,
							columnPos, cellTop, barWidth, cellHeight);
				}
			}
		}
	}

  /**
   * Draw the data(value, rate, ...) on hoga table cell
   */
  public void drawData(Canvas canvas, CtlTableCell cell, 
  	      float columnPos, float cellTop, float columnWidth, float cellHeight) {
	  
	CtlHogaTableCell hcell = (CtlHogaTableCell)cell;
	hcell.setFontStyle(drawPaint);
    String data = hcell.getData();
    boolean isHoga = isHoga(hcell);
    boolean isPrice = hcell.isPrice();
    
    // The clip rectangle reaches ratePos past the column, so a price cell's text and border can
    // cover the rate area beside it; drawSiGoJeo reuses this rectangle.
    cellRect.set(columnPos, cellTop, columnPos+columnWidth+ratePos, cellTop+cellHeight);
    
    // The border marks the price cell whose value equals the latest current price exactly, using
    // float equality.
    if(isHoga && isPrice && curPriceReal > 0) {
    	if(curPriceReal == hcell.getDataFloat()){
            Paint.Style prvStyle = drawPaint.getStyle();
            canvas.save();
            canvas.clipRect(cellRect);
            drawPaint.setColor(colorSelected);
            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setStrokeWidth(Util.calcResize(2,0));
            // The border is inset 2 pixels on each side so the stroke stays inside the clip.
            float left 		= columnPos+2;
    		float top 		= cellTop+2;
    		float right 	= columnPos+columnWidth+ratePos-2;
    		float bottom	= cellTop+cellHeight-2;
            
    		borderRect.setEmpty();
    		borderRect.set(left, top, right, bottom);
    		
            canvas.drawRect(borderRect, drawPaint);
            canvas.restore();
            drawPaint.setStyle(prvStyle);
    	}
    }
    
    drawPaint.setStyle(Paint.Style.FILL);
    canvas.save();
    canvas.clipRect(cellRect);
    // 이전가로 대비. 현재가가 위이면 상방, 이전가가 위이면 하방 색.
    if(isHoga && isPrice) {
    	// 일반 텍스트
    	if(prePrice < hcell.getDataFloat()) {
    		// Compared with prePrice: prePrice 10000 draws 10050 in colorUp and 9950 in colorDown;
    		// while prePrice is still 0 every positive price counts as up.
    		drawPaint.setColor(colorUp);
    	}
    	else if(prePrice > hcell.getDataFloat()) {
    		drawPaint.setColor(colorDown);
    	}
    	else {
    		drawPaint.setColor(colorFlat);
    	}
    	
    	if(prePrice==hcell.getDataFloat())
    		drawPaint.setColor(colorFlat);
    	
    	// Vertical alignment 4 with rate display on moves the main text up by rateOffset - 1 to
    	// make space for the sub-data.
    	if(isRate() && cell.getTextVAlign()==4){
    		cellTop-=(rateOffset - 1);
    	}
    }
    else {  	
    	// Change cells use colorChange when useLPChange is set; otherwise the sign of the cell's
    	// float value picks up, down or flat.
    	if (hcell.isChange()) {
			if(useLPChange) drawPaint.setColor(colorChange);
			else {
	        	if (hcell.isChange()) {
	      		    if ( hcell.getDataFloat() > 0)
	      		    	drawPaint.setColor(colorUp);
	      		    else if (hcell.getDataFloat() < 0)
	    		    	drawPaint.setColor(colorDown);
	      		    else
	    		    	drawPaint.setColor(colorFlat);
	        	}			
			}
    		
    	} else if (CtlCommon.isAttrColor(cell.getAttr()))
      	  drawPaint.setColor(CtlCommon.getAttrColor(cell.getAttr(), cell.getFgColor()));
      	else if (cell.isPlusMinusColor()) {
            // The sign is read from the raw field text, not the displayed text; an empty text
            // keeps the cell's foreground color.
            String text = cell.getFieldData().strData;
            if(text!=null && !text.equals("")) {
	            try {
		            // Rate cells then get alpha 153 of 255, about 60 percent, on the chosen color.
		            float value = __String.tofloat(text);
		            if (value == 0.0f)
		              drawPaint.setColor(
		            	 ResourceManager.getColor(3));
		            else if (value > 0)
		              drawPaint.setColor(
			        	 ResourceManager.getColor(1));
		            else
		              drawPaint.setColor(
		              	 ResourceManager.getColor(2));
		            
		            //rate 렌더링은 color에 alpha값 60%를 줘서
		            if(hcell.isRate())
		            	drawPaint.setColor(Color.argb(153, Color.red(drawPaint.getColor()), 
		            			Color.green(drawPaint.getColor()), Color.blue(drawPaint.getColor())));
	            }
	            catch(NumberFormatException e) {
	            	// Text that does not parse as a number falls back to the cell's foreground
	            	// color instead of failing the draw.
	            	e.printStackTrace();
	            	drawPaint.setColor(cell.getFgColor());
	            }
            }
            else drawPaint.setColor(cell.getFgColor());
      	}
      	else {
      			drawPaint.setColor(cell.getFgColor());
      	}
    }
    
    drawPaint.setTextAlign(cell.getTextHAlign());
    
    float left 		= hcell.getPosition(0);
    float offset = 0;

    // Width left after both paddings; auto font size shrinks the text to fit into it.
    int availableWidth = (int)columnWidth - cell.getRightPadding()-cell.getLeftPadding();
    if(cell.isAutoFontSize()) {
    	float piFontSize = ResourceManager.getFontSize(data, availableWidth, cell.getTextSize());
    	drawPaint.setTextSize(piFontSize);
    } else{
    	drawPaint.setTextSize(cell.getTextSize());
    }
    
    if(cell.getTextHAlign()==Paint.Align.CENTER) { 
    	int py =(int)drawPaint.getTextWidth(data); 
    	drawPaint.setTextAlign(Paint.Align.LEFT); 
		
    	// Centered text is measured and drawn left-aligned at an offset: column width 100 and text
    	// width 40 give an offset of 30.
    	offset = (int)((columnWidth - py)/2.f);
		left += offset;
	}
	else if(cell.getTextHAlign()==Paint.Align.RIGHT) {
		// Right-aligned text is anchored at the right padding edge, so it ends there.
		left += columnWidth - cell.getRightPadding();
	}
	else if(cell.getTextHAlign()==Paint.Align.LEFT) {
			left += cell.getLeftPadding();
	}
    
    
    // The vertical position comes from the paint for the cell's vertical alignment within
    // cellHeight.
    if (data != null)
      canvas.drawText(data, left,cellTop+drawPaint.getTextAlignPos(hcell.getTextVAlign(), 1, cellHeight), drawPaint);
    
    canvas.restore();
    
    // The sub-data, the rate set by updateHogaCell, is drawn only for a nonzero price with
    // non-empty sub-data while rate display is on.
    if(hcell.isShowSubData() && isRate() && hcell.getDataFloat()!=0.0f && hcell.getSubData()!=null && !hcell.getSubData().equals("")){
    	canvas.save();
    	
    	drawPaint.setTextSize(hcell.getTextSize() * 0.8f);
    	drawPaint.setAlpha(153);//alpha 값 설정(60%)
    	drawPaint.setTextAlign(Paint.Align.RIGHT);
    	// Anchored at the cell's right edge minus subDataOffset, at 0.8 of the text size.
    	left = hcell.getPosition(0)+columnWidth-subDataOffset;
    	canvas.drawText(hcell.getSubData(), left, 
    			cellTop+drawPaint.getTextAlignPos(3, 1, cellHeight), drawPaint);
    	
    	canvas.restore();
    }
    // drawSiGoJeo takes its x position from the cell itself, so the left value passed here does
    // not move the label.
    drawSiGoJeo(canvas, hcell, left, cellTop, columnWidth, cellHeight);
  }
  
  
  public void drawSiGoJeo(Canvas canvas, CtlTableCell cell, 
	      float columnPos, float cellTop, float columnWidth, float cellHeight) {
	  
	// Draws a short fixed label at the left of a price cell whose price matches a VI value or the
	// session high, low or open; it clips to cellRect as set by drawData for the same cell, so it
	// must run after drawData.
	CtlHogaTableCell hcell = (CtlHogaTableCell)cell;
    boolean isHoga = isHoga(hcell);
    boolean isPrice = hcell.isPrice();
    
    if(isHoga && isPrice) {
    	hcell.setFontStyle(drawPaint);
    	String data = hcell.getData();
    	if(data == null) return;
    	
    	// No label is drawn until all three session values have arrived.
    	if(0.0f == siseOpenReal || 0.0f == siseHighReal || 0.0f == siseLowReal) {
    		return;
    	}
    	
    	String label =null;
    	float curCellPoint = __String.tofloat(data);
    	
    	if(0.0f == curCellPoint) {
    		return;
    	}
    	// Both VI checks may set a label, and the session checks below run afterwards, so a price
    	// equal to both viHigh and siseHighReal shows the high label.
    	if(viHigh != 0.0f && curCellPoint == viHigh) {
    		label = const_.S1(2355); 
    		drawPaint.setColor(colorUp);
    	}
    	if(viLow != 0.0f && curCellPoint == viLow) {
    		label = const_.S1(2356); 
    		drawPaint.setColor(colorDown);
    	}
    	
    	if(curCellPoint == siseHighReal){
    		label = const_.S1(2357); 
    		drawPaint.setColor(colorUp);
    	}
    	else if(curCellPoint == siseLowReal) {
    		label = const_.S1(2358); 
    		drawPaint.setColor(colorDown);
    	}
    	else if(curCellPoint == siseOpenReal) {
    		label = const_.S1(2359); 
    		drawPaint.setColor(colorFlat);
    	}
    	
    	if(label == null) return;
    	
    	drawPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        // Label text is 0.8 of the cell's size and starts half the left padding in from the cell
        // edge.
        canvas.clipRect(cellRect);
        
        drawPaint.setTextAlign(Paint.Align.LEFT);
        
        float left = hcell.getPosition(0);
        
        drawPaint.setTextSize(cell.getTextSize()*0.8f);
        if (label != null) canvas.drawText(label,left+cell.getLeftPadding()/2,
        		cellTop+drawPaint.getTextAlignPos(hcell.getTextVAlign(), 1, cellHeight), drawPaint);
        canvas.restore();
        
    }
  }
  
  /**
   * Tochable 에 따라 그려줌.
   */
  public void drawTouched(Canvas canvas, CtlTableCell cell, 
	      float columnPos, float cellTop, float columnWidth, float cellHeight) {
	  
	// Outlines a touched cell: a rate cell's box is extended left by pricePos and a price cell's
	// box right by ratePos, so either one outlines the price and rate pair; other cells draw
	// nothing.
	CtlHogaTableCell hcell = (CtlHogaTableCell)cell;
	if (hcell.isTouched() == true) {
		if(hcell.isRate()) {	
			columnPos -= pricePos;
			columnWidth += pricePos;
		}
		else if(hcell.isPrice()) {
			columnWidth += ratePos;
		}
		else return;
		
		Paint.Style prevStyle;
        canvas.save();
        prevStyle = drawPaint.getStyle();
        drawPaint.setColor(colorTouched);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(3);
      
		// The 1-pixel inset keeps the 3-pixel stroke inside the combined box.
		final float f = 1.0f;
		columnPos += f; 		// (Left)
		cellTop += f;			// Top
		columnWidth -= 2 * f;	// Right
		cellHeight -= 2 * f;		// Bottom
        
		borderRect.setEmpty();
		borderRect.set(columnPos, cellTop, columnPos+columnWidth, cellTop+cellHeight);
		
        canvas.drawRect(borderRect, drawPaint);
        canvas.restore();
        drawPaint.setStyle(prevStyle);
	}	
  }
  @Override
  protected void layoutCells() {
	  // Recomputes the extra widths after the superclass has placed the cells, so they reflect
	  // final layout; if several cells match a kind, the last one visited wins.
	  super.layoutCells();
	  for (int i = 0; i < getColumnCount(); i++) {
	      CtlTableColumn col = getColumn(i);
	      if(col == null) continue;
	      for (int j = 0; j < col.getCellCount(); j++) {
	        CtlHogaTableCell cell = (CtlHogaTableCell) col.getCell(j);
	        if(cell ==  null) continue;
	        if(cell.isChange() && cell.getTrade() == 2) {
	        	changeSellPos	= cell.getPosition(2);
	        } 
	        if(cell.isChange() && cell.getTrade() == 1) {
	        	changeBuyPos	= cell.getPosition(2);
	        } 
	        if(cell.isPrice()) {
	        	pricePos 		= cell.getPosition(2);
	        }
	        if(cell.isRate()) {
	        	ratePos = cell.getPosition(2);
	        }
	        if(cell.isRest() && cell.getTrade() == 1) {
	        	restPos = cell.getPosition(2);
	        }
	      }
	  }
  }
  public int getControlID() {
    // Matches the id 6 used when the script metadata is registered.
    return 6;
  }
  public String getControlType() {
    return const_.S1(2360);
  }

  public int getHeightVal_unCal() {
		// Indexes 0 to 3 of getPosUnCal are left, top, width and height; the value is truncated to
		// int.
		return (int)layoutHelper.getPosUnCal(3);
  }
  public int getHogaType() {
		return hogaType;
  }
  public int getLeftPos_unCal() {
		return (int)layoutHelper.getPosUnCal(0);
  }
  public String getPropTable(String colName, int rowIndex, int propIndex) {
    return super.getPropTable(colName, rowIndex, propIndex);
  }
  public TRInfo getTRInfoCurprice() { return curpriceInfo; }
  public TRInfo getTRInfoCurpricereal() { return curpricerealInfo; }
  public TRInfo getTRInfoPreprice() { return prepriceInfo; }    
  public int getTopPos_unCal() {
	  return (int)layoutHelper.getPosUnCal(1);
  }
  public boolean getUseLPChange() {
	  return useLPChange;
  }
  public int getWidthVal_unCal() {
	  return (int)layoutHelper.getPosUnCal(2);
  } 
  /**
   * Root attributes go through invokeSetter; three kinds of child element, matched by fixed names,
   * set column sizes, row sizes and the cells, in the order they appear. Always returns true.
   */
  public boolean initWithXMLAttribute(TBXML mXml, TBXML.TBXMLElement root) {
    TBXML.TBXMLAttribute attr;
    TBXML.TBXMLElement childItem;
    TBXML.TBXMLElement childName; 
    CtlHogaTableCell hocell;
    
    // Load Root Element Attributes
    attr = root.firstAttribute;
    while (attr != null) { 
    	invokeSetter(mXml.attributeName(attr),
                    mXml.attributeValue(attr));
      attr = attr.next;
    }
    childItem = root.firstChild;
    while(childItem!=null) {
 	   // Column sizes are applied once all of this element's attributes have been read.
 	   if (mXml.isElementName(childItem, const_.S1(2361))) {
 		   attr = childItem.firstAttribute;
 	       while(attr !=null) {
 	         setColumnProperty(mXml, attr);
 	         attr = attr.next;
 	       }
 	       applyColumnSizes();
 	   } 
 	   else if (mXml.isElementName(childItem, const_.S1(2362))) {
 		   attr = childItem.firstAttribute;
 	       while(attr !=null) {
   	         setRowProperty(mXml, attr);
   	         attr = attr.next;
 	       }
 	       applyRowSizes();
   	   }
 	   else if (mXml.isElementName(childItem, const_.S1(2363))) {
 		  childName = childItem.firstChild;
 	      while(childName!=null) {
 		    // Each child of the cell group becomes a new cell that is configured, measured for the
 		    // extra widths and added to the table.
 		    hocell = ((CtlHogaTableCell)newTableCell());
 	        attr = childName.firstAttribute;
 	        while (attr != null){
 	          setCellProperty(hocell, mXml, attr);
 	          attr = attr.next;
 	        }
 	        // The widths taken here come before layout; layoutCells replaces them later.
 	        if(hocell.isChange() && hocell.getTrade() == 2) {
		        	changeSellPos	= hocell.getPosition(2);
 	        } 
 	        if(hocell.isChange() && hocell.getTrade() == 1) {
		        	changeBuyPos	= hocell.getPosition(2);
		        	
	        } 
 	        if(hocell.isPrice()) {
 		        	pricePos 		= hocell.getPosition(2);
	        }
	        if(hocell.isRate()) {
		        	ratePos 			= hocell.getPosition(2);
	        }
	        if(hocell.isRest() && hocell.getTrade() == 1) {
		        	restPos 			= hocell.getPosition(2);
	        }
	        
	        // A plus-minus colored cell forces a plus sign on positive values in its mask.
	        if(hocell.plusMinusColor==true && hocell.getMaskObject() != null) {
	 			hocell.getMaskObject().forcePlusSign=true;
			}
	        
	        // Fonts are set up only after every attribute has been applied.
	        hocell.initFontType();
	    	addCell(hocell);
 	        childName = childName.nextSibling;
 	      } 
 	    }
 	    childItem = childItem.nextSibling;
 	}
 	return true;
  }
  public boolean isChange() 		{return change;}
  /**
   * True for rest or total cells that are not change cells and have trade 1 or 2; these cells
   * drive the neighbouring change cells in the update passes.
   */
  public boolean isChangeable(CtlHogaTableCell cell) {
	boolean changeable = false;
	if(!cell.isChange() && (cell.isRest() || cell.isTotal()) ){
		int trade = cell.getTrade();
		if(1 == trade || 2 == trade){
			changeable = true;
		}
		// Side effect: every non-change rest or total cell is marked for real display, whatever
		// its trade value.
		cell.setRealShow(true);
	}
	return changeable;
  }
  public boolean isDrawbar(CtlHogaTableCell cell) {
	  // Bars are drawn only when restBar is on, for non-total rest cells with trade 1 or 2.
	  return isRestBar() && cell.isRest() && !cell.isTotal()  && (cell.getTrade() == 1 ||
			  	cell.getTrade() == 2);
  }
  public boolean isFive() 			{ return five;}
  public boolean isHoga(CtlHogaTableCell cell) {	
  			// Side effect: every plain cell (not change, total or rest) is marked for real display
  			// on each call, including calls made while drawing.
  			if(!cell.isChange() && ! cell.isTotal() && !cell.isRest()) {
  				cell.setRealShow(true);
	  			int trade = cell.getTrade();
				if(1 == trade || 2 == trade){
					return true;
				}
			}
  	return false;
  }
  
  public boolean isHogaTable()	
  { return true; }
  
  public boolean isHogaVert() 		{ return hogaVert;}
  public boolean isRate() 			{return rate;}
  public boolean isRestBar() 		{return restBar;}
  public boolean isVol() 			{ return vol;}
  public CtlTableCell newTableCell() { return new CtlHogaTableCell(getContext());}
  
  public void onChangeScreenSize(Point s1, Point s2, boolean f) {
	  	
		// Sizes are recomputed before the superclass handles the change, so the redraw uses the
		// new values.
		barInset = Util.calcResize((float)4, 0, formManager.getScreenType());
		rateOffset = Util.calcResize((float)7, 0, formManager.getScreenType());
		super.onChangeScreenSize(s1, s2, f);
		invalidate();
  }
  
  /**
   * Empties the text of cells in visible columns only; hidden columns keep their data, and colors
   * and sub-data stay unchanged.
   */
  public void setCellClear() {
	  CtlTableCell cell;
      int colCount = getColumnCount();
      CtlTableColumn col;
      for (int j = 0; j < colCount; j++) {
    	col = getColumn(j);
          if(col!=null && col.isVisible()) {
    	        int rowCount = col.getCellCount();
    	      for (int i = 0; i < rowCount; i++) {
    	        cell = ((CtlTableCell)col.getCell(i));
    	        cell.setData("");
    	      }
          }
      }
  }
  
  public void setCellProperty(CtlTableCell cell, TBXML mXml, TBXML.TBXMLAttribute attr) {
	  CtlHogaTableCell hcell = (CtlHogaTableCell)cell;
	  // The superclass handles the shared attributes first; this method then checks the
	  // cell-specific ones, one per attribute.
	  super.setCellProperty(hcell, mXml, attr);
	    if (mXml.isAttributeName(attr,const_.S1(2364))){
	    	hcell.setHogaIndex(mXml.attributeIntValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2365))) {
	    	hcell.setTrade(mXml.attributeIntValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2366))) {
	    	hcell.setPrice(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2367))) {
	    	hcell.setRest(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2368))) {
	    	hcell.setTrd(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2369))) {
	    	hcell.setTotal(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2370))) {
	    	hcell.setOverTime(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2371))) {
	    	hcell.setCurPrice(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2372))) {
	    	hcell.setPrePrice(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2373))) {
	    	hcell.setTotalGap(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2374))) {
	    	hcell.setTotalChange(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2375))) {
	    	hcell.setChange(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2376))) {
	    	hcell.setRate(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2377))) {
	    	hcell.setVol(mXml.attributeBoolValue(attr));
	    }
	    else if (mXml.isAttributeName(attr,const_.S1(2378))) {
	    	hcell.setPaddingInfo(mXml.attributeValue(attr));
	    } else if(mXml.isAttributeName(attr, const_.S1(2379))) {
	    	hcell.setAutoFontSize(mXml.attributeIntValue(attr));
		}
  }

	public void setCellProperty(CtlTableCell cell, String name, String val) {
		CtlHogaTableCell hcell = (CtlHogaTableCell)cell;
		if (name != null) {
			// val is trimmed before the superclass sees it; an empty value stops here after the
			// superclass has handled it.
			val = val.trim();
			super.setCellProperty(hcell, name, val);
			if (val.equals("")) return;
			// Index and trade values go through Integer.parseInt, which throws
			// NumberFormatException on non-numeric text; boolean flags become true only when the
			// value equals their fixed true text.
			if (name.equalsIgnoreCase(const_.S1(2380)) == true) hcell.setHogaIndex(Integer.parseInt(val));
			else if (name.equalsIgnoreCase(const_.S1(2381)) == true) hcell.setTrade(Integer.parseInt(val));
			else if (name.equalsIgnoreCase(const_.S1(2382)) == true) hcell.setPrice(val.equals(const_.S1(2383)));
			else if (name.equalsIgnoreCase(const_.S1(2384)) == true) hcell.setRest(val.equals(const_.S1(2385)));
			else if (name.equalsIgnoreCase(const_.S1(2386)) == true) hcell.setTrd(val.equals(const_.S1(2387)));
			else if (name.equalsIgnoreCase(const_.S1(2388)) == true) hcell.setTotal(val.equals(const_.S1(2389)));
			else if (name.equalsIgnoreCase(const_.S1(2390)) == true) hcell.setOverTime(val.equals(const_.S1(2391)));
			else if (name.equalsIgnoreCase(const_.S1(2392)) == true) hcell.setCurPrice(val.equals(const_.S1(2393)));
			else if (name.equalsIgnoreCase(const_.S1(2394)) == true) hcell.setPrePrice(val.equals(const_.S1(2395)));
			else if (name.equalsIgnoreCase(const_.S1(2396)) == true) hcell.setTotalGap(val.equals(const_.S1(2397)));
			else if (name.equalsIgnoreCase(const_.S1(2398)) == true) hcell.setTotalChange(val.equals(const_.S1(2399)));
			else if (name.equalsIgnoreCase(const_.S1(2400)) == true) hcell.setChange(val.equals(const_.S1(2401)));
			else if (name.equalsIgnoreCase(const_.S1(2402)) == true) hcell.setRate(val.equals(const_.S1(2403)));
			else if (name.equalsIgnoreCase(const_.S1(2404)) == true) hcell.setVol(val.equals(const_.S1(2405)));
	  }
	}

public void setChange(String 		 val) {
  	// These flag setters set true only for one fixed value; any other value sets false.
  	change = val.equals(const_.S1(2406));
}
public void setCurprice(String val) {
	if(val!=null) {
  		// false marks a request descriptor and true a real-time one; a null value keeps the
  		// previous descriptor.
  		curpriceInfo = new TRInfo(val, false);
	}
}
public void setCurpricereal(String 		 val) {
	if(val!=null) {
  		curpricerealInfo = new TRInfo(val, true);
	}
}
public void setFive(String 		 val) {
  	five = val.equals(const_.S1(2407));
}
public void setHogaType(String val){
	// Throws NumberFormatException on non-numeric text.
	hogaType = Integer.parseInt(val);   
}
public void setHogaVert(String 		 val) {
  	hogaVert = val.equals(const_.S1(2408));
}
public void setPreprice(String val) {
	if(val!=null) {
		prepriceInfo = new TRInfo(val, false);
	}
}

public void setPrepriceValue(String val){	
	// Strips a fixed substring before parsing.
	prePrice = __String.tofloat(val.replace(const_.S1(2409), ""));
	
	// Colors follow on the next draw, but rate texts are only recomputed in the next update pass.
	thinInvalidate();
}
public void setPropTable(String colName, int rowIndex, int propIndex,
		String val) {
	super.setPropTable(colName, rowIndex, propIndex, val);
}
public void setProperty(String 		name, String val) {
	if (name != null) {
 	    val = val.trim();
	    // Only one property name also forces a redraw; for the others the caller must redraw.
	    invokeSetter(name, val);
	    if (name.equalsIgnoreCase(const_.S1(2410))) invalidate();
	 }
}

public void setRate(String 		 val) {
  	rate = val.equals(const_.S1(2411));
}
public void setRestBar(String val) {
	restBar = val.equals(const_.S1(2412));
}
public void setSiseHighReal(String val) {
	if(val!=null) {
		siseHighRealInfo = new TRInfo(val, true);
	}
}
public void setSiseHighReq(String 	 val) {
	if(val!=null) {
  		siseHighReqInfo = new TRInfo(val, false);
	}
}
public void setSiseLowReal(String val) {
	if(val!=null) {
		siseLowRealInfo = new TRInfo(val, true);
	}
}
public void setSiseLowReq(String 	 val) {
	if(val!=null) {
  		siseLowReqInfo = new TRInfo(val, false);
	}
}
public void setSiseOpenReal(String 	 val) {
	if(val!=null) {
		siseOpenRealInfo = new TRInfo(val, true);
	}
}
public void setSiseOpenReq(String 	 val) {
	if(val!=null) {
  		siseOpenReqInfo = new TRInfo(val, false);
	}
}

/**
 * When true, both update passes skip the change-cell computation and change cells are drawn in
 * colorChange.
 */
public void setUseLPChange(boolean flag) {
	useLPChange	= flag;
}
public void setViHigh(String val) {
	if(val!=null) {
		// A null value leaves the current VI value unchanged.
		viHigh = __String.tofloat(val);
	}
}
public void setViLow(String val) {
	if(val!=null) {
		viLow = __String.tofloat(val);
	}
}
public void setVol(String 		 val) {
  	vol = val.equals(const_.S1(2413));
}
public void setselrgn(String val) {
	selrgn = val.equals(const_.S1(2414));
}
/**
 * Copies each non-empty cell's text into the DataManager field named by its export descriptor for
 * this transaction and block; returns whether any field was written.
 */
public boolean updateInputData(UpdateDataInfo updateDataInfo) {
  CtlTableCell cell;
  int ncol = getColumnCount(), nrow;
  CtlTableColumn col;
  String dbField;
  DataManager dataMgr = formManager.getDataManager();
  TRInfo.TRBlockField trBlockField = null;
  boolean bModified = false;
  
  for (int i = 0; i < ncol; i++) {
	col = getColumn(i);
	if (col != null) {
		nrow = col.getCellCount();
		for (int j = 0; j < nrow; j++) {
	        cell = (CtlTableCell)col.getCell(j);
	        if(cell.isEmpty()) continue;
	        cell = (CtlHogaTableCell)cell;
	        TRInfo trInfo = ((CtlHogaTableCell)cell).getTRInfoExport();
	        if(trInfo != null && cell != null) {
	        	// Cells whose export descriptor does not match this transaction and block are left
	        	// out.
	        	trBlockField = trInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
	    	    if(trBlockField != null) {
	    	    	dbField = cell.getData();
	    	    	dataMgr.setFieldData(false, 0, 
	    	    			trBlockField.trIndex, trBlockField.blockIndex, trBlockField.fieldIndex, dbField);
	    	    	bModified = true;
	    	    }
	        } else continue;
	    }
	}
  }
  return bModified;
}


/**
 * Applies a request response: scalar prices first, then every cell, then the change baseline and
 * bar scale. Returns whether any value was taken, or true for a clear or error response.
 */
public boolean updateOutputData(UpdateDataInfo updateDataInfo){
	DataManager dataMgr = formManager.getDataManager();
	FieldData fieldData = null;
	String dbField = null;
	TRInfo.TRBlockField trBlockField = null;
	TRInfo trInfo = null;
	boolean bModified = false;
	
	// Each scalar is overwritten only when its field is present and non-empty, after a fixed
	// substring is stripped.
	if(curpriceInfo != null) {
		trBlockField = curpriceInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			dbField = dataMgr.getFieldData(false, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				dbField = dbField.replace(const_.S1(2415), "");
				curPriceReal = __String.tofloat(dbField);
				bModified = true;
			}
		}
	}
	
	if(siseOpenReqInfo != null) {
		trBlockField = siseOpenReqInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			dbField = dataMgr.getFieldData(false, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				dbField = dbField.replace(const_.S1(2416), "");
				siseOpenReal = __String.tofloat(dbField);
				bModified = true;
			}
		}
	}
	
	if(siseHighReqInfo != null) {
		trBlockField = siseHighReqInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			dbField = dataMgr.getFieldData(false, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				dbField = dbField.replace(const_.S1(2417), "");
				siseHighReal = __String.tofloat(dbField);
				bModified = true;
			}
		}
	}
	
	if(siseLowReqInfo != null) {
		trBlockField = siseLowReqInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			dbField = dataMgr.getFieldData(false, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				dbField = dbField.replace(const_.S1(2418), "");
				siseLowReal = __String.tofloat(dbField);
				bModified = true;
			}
		}
	}	
	
	if(prepriceInfo != null) {
		trBlockField = prepriceInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			dbField = dataMgr.getFieldData(false, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				dbField = dbField.replace(const_.S1(2419), "");
				prePrice = __String.tofloat(dbField);
				bModified = true;
			}
		}
	}
	
	int nrow, i, col = 0;
	
	// Per-pass accumulators are reset before the cells are read; rateTexts is cleared only after
	// the cell loop.
	restValueByIndex.clear();
	
	restValues.clear();
	restValues.ensureCapacity(50);
	
	  int ncolCount = getColumnCount();
	  CtlTableColumn ctlCol;
	  CtlHogaTableCell hcell = null;
	
	buyTexts.clear();
	sellTexts.clear();
	
	for (col = 0; col < ncolCount; col++) {
		ctlCol = getColumn(col);
		if (ctlCol != null) {
			nrow = ctlCol.getCellCount();
			for (i = 0; i < nrow; i++) {
				hcell = (CtlHogaTableCell)ctlCol.getCell(i);
				if (hcell == null) continue;
				if(!hcell.isEmpty()){
					hcell.setScriptColor(false);	
					 // Total and overtime change cells are blanked at the start of each pass.
					 if(hcell.isChange()) {
						if(hcell.isTotal()|| hcell.isOverTime()) { hcell.setData(""); }
					 }
					trInfo = hcell.getTRInfoImport();
					if(trInfo != null && hcell != null) {
						trBlockField = trInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
				    	if(trBlockField != null) {
				    		// A clear response empties the field data and attribute but leaves the
				    		// displayed text.
				    		if(updateDataInfo.bClear){
					    		fieldData = hcell.getFieldData();
								fieldData.strData = "";
								fieldData.bAttrValue = 0;
					    	} else {
					  	    	// Reads into the cell's own FieldData; a failed read blanks the
					  	    	// cell and skips updateHogaCell for it.
					  	    	if(!dataMgr.getFieldDataWithDecimalPos(false, hcell.getImpIdxWithTRIdx(trBlockField.trIndex), trBlockField.trIndex, trBlockField.blockIndex,
				    		   				trBlockField.fieldIndex, hcell.getFieldData(), hcell.getMaskFixedPoint())) {
					  	    		hcell.setData(""); 
					  	    		continue;  	    
					  	    	}
					    		
					  	    	hcell.setDataFloat(hcell.getFieldData().strData);
				    		

								// For price, rest and trd cells a zero value is shown as empty
								// text, and rest values are also recorded by row.
								if(hcell.isPrice() || hcell.isRest() || hcell.isTrd()) {
									if(hcell.isRest()) { restValueByIndex.put(String.valueOf(i), hcell.getDataFloat()); }
									if(hcell.getDataFloat() == 0.0f) { hcell.setData(""); }
									else { hcell.setData(hcell.getFieldData().strData);	}
								} else {
									hcell.setData(hcell.getFieldData().strData);
								}

								// Attribute values from the field can override the foreground and
								// background colors.
								hcell.setFgColor(CtlCommon.getAttrColor(hcell.getFieldData().bAttrValue, hcell.getFgColor()));
								hcell.setBgColor(CtlCommon.getAttrColor(hcell.getFieldData().bAttrBgValue, hcell.getBgColor())); 
								    
								// Only positive non-total rest values feed the bar scale here;
								// overtime rest cells are included.
								if (hcell.isRest() && !hcell.isTotal()) {
									Float v = hcell.getDataFloat();
									if(v>0) { restValues.add(v); }
								}    
								bModified = true;
							}
				    	}		
					}
					// Runs for every non-empty cell, whether or not it matched this transaction.
					updateHogaCell(hcell, i);	
    					
				}
			}
		}
	}
	    
	Float preValue = 0.0f;
	
		
	// The change baseline is rebuilt from scratch below.
	sellChanges.clear();
	buyChanges.clear();
	rateTexts.clear();
	
	
		CtlHogaTableCell theCell;
		
		// A clear or error response stops here, leaving the change maps empty and maxBarValue
		// unchanged.
		if(updateDataInfo.bClear||updateDataInfo.bError) {
			invalidate();
			return true;
		}
		else{			
			int cntColiumn = getColumnCount();
			int columnIdx = -1;
			String key = "";

			// The price column is the last column whose cell at row 1 is a price cell; -1 means
			// none was found.
			for(int c = 0; c < cntColiumn; c++ ){
				theCell = (CtlHogaTableCell)getColumn(c).getCell(1);
				if(theCell != null && theCell.isPrice()){
					columnIdx = c;
				}
			}
			
			
			for (int c = 0; c < cntColiumn; c++) {
				ctlCol = getColumn(c);
				if (ctlCol != null) {
					nrow = ctlCol.getCellCount();
					for (int r = 0; r < nrow; r++) {
						hcell = (CtlHogaTableCell)ctlCol.getCell(r);
						if (hcell == null) continue;
						if(!hcell.isEmpty()){
							hcell.setScriptColor(false);
							// A price cell that is empty while its row has a nonzero rest is made
							// touchable and shows its float as text, so 10050 becomes "10050.0".
							if(hcell.isPrice() && columnIdx==c){
								if(hcell.getData().isEmpty()){
									if(restValueByIndex.get(String.valueOf(r))!=null && restValueByIndex.get(String.valueOf(r))!=0.0f){
										hcell.setTouchable(true);
										preValue = hcell.getDataFloat();
										hcell.setData(String.valueOf(preValue));
									}
								}
							}
							// Records each changeable cell's current value as the baseline and
							// clears its change cell, which is c+1 for trade 1, c-1 for trade 2 in
							// horizontal layout and c+1 for trade 2 in vertical layout.
							if(!useLPChange){
								if(isChangeable(hcell)){
									if (isChange()) {
										int targetCol;
										if (hcell.getTrade() == 1) {	// 매수세
											targetCol = c+1;
											// Rows whose change column would be past the last
											// column are skipped entirely.
											if(targetCol>=columns.size()) continue;
											
											if(c-1<columns.size()){
											    if(hcell.isTotal()) {
											    	key = const_.S1(2420);
										      	  	buyChanges.put(key, hcell.getDataFloat());
										      	}
											    else if(hcell.isOverTime()){
										    		key = const_.S1(2421);
										    		buyChanges.put(key, hcell.getDataFloat());
										    	}
											    else {
											    	// With no price column the one left of the cell is
											    	// used, and that choice stays for the rest of the
											    	// pass.
											    	if(columnIdx==-1) {
											    		columnIdx = c-1;
											    	}
											    	
											    	preValue = getCellFloat(columnIdx, hcell.getMergy(1));
											    	if(preValue > 0.0f){
										    			key = String.valueOf(preValue);
										    			buyChanges.put(key, hcell.getDataFloat());
										    		}
											    }
											}
											setCellData(targetCol, r, "");
										} else if (hcell.getTrade() == 2) {		// 매도세
											// In horizontal layout a trade-2 cell needs a column
											// on both sides and falls back to the column on its
											// right for prices.
											if(!isHogaVert()) {
												if(c>0){
													if(c+1<columns.size()){
														if( hcell.isTotal()) {
															key = const_.S1(2424);
															sellChanges.put(key, hcell.getDataFloat());
														}
														else if(hcell.isOverTime()){
												    		key = const_.S1(2425);
												    		sellChanges.put(key, hcell.getDataFloat());
												    	}
														else {
															if(columnIdx==-1) {
																columnIdx = c+1;
															}
															
															preValue = getCellFloat(columnIdx, hcell.getMergy(1));
															if(preValue > 0.0f){
																key = String.valueOf(preValue);
											    				sellChanges.put(key, hcell.getDataFloat());
											    			}
														}
													}
													setCellData(c-1, r, "");
												}
											} else {
												targetCol = c + 1;
												if(targetCol>=columns.size()) continue;
												
												if(c-1<columns.size()){
													if(hcell.isTotal()) {
														key = const_.S1(2422);
														sellChanges.put(key, hcell.getDataFloat());
													}
													else if(hcell.isOverTime()){
											    		key = const_.S1(2423);
										      	  		sellChanges.put(key, hcell.getDataFloat());
										      	  	}
													else {
														if(columnIdx==-1) {
												    		columnIdx = c-1;
												    	}
														
														preValue = getCellFloat(columnIdx, hcell.getMergy(1));
														if(preValue > 0.0f){
															key = String.valueOf(preValue);
										    				sellChanges.put(key, hcell.getDataFloat());
										    			}
													}
												}
												setCellData(targetCol, r, "");
											}
										} else {
											continue;
										}
									}
								} // end of changeable	
							}
						}
					} // end of for rows
				}
			} // end of for columns
			// maxBarValue is reset only when some rest value was collected; otherwise the previous
			// scale stays. Values 120, 450 and 300 give 450.
			int cnt = restValues.size();
			if(cnt > 0) { maxBarValue = 0.0f; }
			
				
			for(int k = 0; k < cnt; k++) {
				float temp = restValues.get(k);
				if(temp > maxBarValue) { maxBarValue = temp; }
			}  // end of for
			
			if(bModified) { invalidate(); }
			// postInvalidate always runs, so the redraw request also works when called off the UI
			// thread.
			postInvalidate();
		} 	
		
  return bModified;
 }

/**
 * Applies one real-time packet: a packet matching any of the four scalar descriptors updates only
 * those scalars; any other packet refreshes the cells and writes rest changes into the change
 * cells.
 */
public void updateRealData(UpdateDataInfo updateDataInfo) {
		
	DataManager dataMgr = formManager.getDataManager();
	String dbField = null;
	TRInfo.TRBlockField trBlockField = null;
	TRInfo trInfo = null;
	boolean bModified = false;
	
	if(curpricerealInfo != null) {
		trBlockField = curpricerealInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			// bModified is set on a descriptor match even if the field is empty, and that alone
			// causes the early return below.
			bModified = true;
			dbField = dataMgr.getFieldData(true, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				float temp = __String.tofloat(dbField);
				// Only a positive value that differs from the stored one triggers a redraw.
				if(temp>0&&curPriceReal!=temp) {
					curPriceReal = temp;
					thinInvalidate();
				}
				
			}
		}
	}
	
	if(siseOpenRealInfo != null) {
		trBlockField = siseOpenRealInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			bModified = true;
			dbField = dataMgr.getFieldData(true, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				float temp = __String.tofloat(dbField);
				
				if(temp>0&&siseOpenReal!=temp) {
					siseOpenReal = temp;
					thinInvalidate();
				}
				
			}
		}
	}
	
	if(siseHighRealInfo != null) { 
		trBlockField = siseHighRealInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			bModified = true;
			dbField = dataMgr.getFieldData(true, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("")) {
				float temp = __String.tofloat(dbField);
				if(temp>0&&siseHighReal!=temp) {
					siseHighReal = temp;
					thinInvalidate();
				}
				
			}
		}
	}
	
	if(siseLowRealInfo != null) { 
		trBlockField = siseLowRealInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
		if(trBlockField != null) {
			bModified = true;
			dbField = dataMgr.getFieldData(true, 0, trBlockField.trIndex, 
					trBlockField.blockIndex, trBlockField.fieldIndex);
			if(dbField != null && !dbField.equals("") ) {
				float temp = __String.tofloat(dbField);
				if(temp>0&&siseLowReal!=temp) {
					siseLowReal = temp;
					thinInvalidate();
				}
				
			}
		}
	}
			
	if(bModified) return;
	
	  int ncolCount = getColumnCount();
	  CtlTableColumn ctlCol;
	  CtlHogaTableCell hcell = null;
		
	  // Unlike the request pass, the bar scale is reset even if no rest values arrive.
	  maxBarValue = 0.0f;

		buyTexts.clear();
		sellTexts.clear();
		rateTexts.clear();
		restValueByIndex.clear();
		restValues.clear();
		restValues.ensureCapacity(50);
	for (int i = 0; i < ncolCount; i++) {
		ctlCol = getColumn(i);
		int	nrowCount = ctlCol.getCellCount();
		if (ctlCol != null) {
			for (int j = 0; j < nrowCount; j++) {
				hcell = (CtlHogaTableCell)ctlCol.getCell(j);
				if(!hcell.isEmpty()){
				    // Change cells are cleared before new data is read, using the same neighbour
				    // rules as updateOutputData.
				    if(!useLPChange){
				    	if(isChangeable(hcell) && isChange()) {
				        	if(hcell.getTrade()==1) { setCellData(i+1, j, ""); }
				        	else if(hcell.getTrade()==2) {
								if(!isHogaVert()) { setCellData(i-1, j, ""); }
								else { setCellData(i+1, j, ""); }
				        	}
						}
				    }
					hcell.setScriptColor(false);

					trInfo = hcell.getTRInfoRealImport();
					if(trInfo != null) {
						trBlockField = trInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
				    	if(trBlockField != null) {
				    		// Packets with repeated rows read the cell's own row index; others
				    		// read row 0. Data goes through the shared fieldData buffer.
				    		if(!dataMgr.getFieldDataWithDecimalPos(true, updateDataInfo.bOccurs ? hcell.getRDIdx() : 0, trBlockField.trIndex, trBlockField.blockIndex,
	    		   				trBlockField.fieldIndex, fieldData, hcell.getMaskFixedPoint())) {
				    			hcell.setData(""); 
				    			continue;  	    
				    		}
				    		
				    		hcell.setDataFloat(fieldData.strData);
			    		

							if(hcell.isPrice() || hcell.isRest() || hcell.isTrd()) {
								if(hcell.isRest()) { restValueByIndex.put(String.valueOf(j), hcell.getDataFloat()); }
								if(hcell.getDataFloat() == 0.0f) { hcell.setData(""); }
								else { hcell.setData(fieldData.strData);	}
							} else {
								hcell.setData(fieldData.strData);
							}

							hcell.setFgColor(CtlCommon.getAttrColor(fieldData.bAttrValue, hcell.getFgColor()));
							hcell.setBgColor(CtlCommon.getAttrColor(fieldData.bAttrBgValue, hcell.getBgColor())); 
							    
							// Here both total and overtime rest cells are kept out of the bar
							// scale.
							if (hcell.isRest() && !hcell.isTotal() && !hcell.isOverTime()) {
								Float v = hcell.getDataFloat();
								if(v>0) { restValues.add(v); }
							}    
				    		
						}
					}
					updateHogaCell(hcell, j);	
				}
			}
		}
	}
	  
	  Float preValue = 0.0f;
	  Float targetValue = 0.0f;
	  
	  String key = "";	  
	  ArrayList<String> tempSellKeys = new ArrayList<String>();
	  ArrayList<Float> tempSellValues = new ArrayList<Float>();
	  ArrayList<String> tempBuyKeys = new ArrayList<String>();
	  ArrayList<Float> tempBuyValues = new ArrayList<Float>();
	  
	  int columnIdx = -1;
	  
	  CtlHogaTableCell theCell;
	  // Same price column lookup as the request pass.
	  for(int c = 0; c < ncolCount; c++ ){
	  // Get Name(Column) of Cell  
		  ctlCol = getColumn(c);
	      theCell = (CtlHogaTableCell)ctlCol.getCell(1);
	      if(theCell.isPrice()){
	    	  columnIdx = c;
		  }
	  }
	  
	
	for (int c = 0; c < ncolCount; c++) {
		ctlCol = getColumn(c);
		int	nrowCount = ctlCol.getCellCount();		
		if (ctlCol != null) {
			for (int r = 0; r < nrowCount; r++) {
				hcell = (CtlHogaTableCell)ctlCol.getCell(r);
				if(!hcell.isEmpty()){
				    if(!useLPChange){
				    	if(hcell.isPrice() && columnIdx==c){
							if(hcell.getData().isEmpty()){
								if(restValueByIndex.get(String.valueOf(r))!=null && restValueByIndex.get(String.valueOf(r))!=0.0f){
									hcell.setTouchable(true);
									preValue = hcell.getDataFloat();
									hcell.setData(String.valueOf(preValue));
								}
							}
						}
				    	// Each changeable cell writes new value minus the baseline stored under
				    	// the same key: baseline 300 and new 420 for key "10050.0" show "120.0"; a
				    	// missing key counts as 0, so the full value is shown, and a zero
				    	// difference shows empty.
				    	if (isChange()) {
							if(isChangeable(hcell)) {
					        	if(hcell.getTrade()==1) {
					        		if((c+1)<columns.size()){
					        			if((c-1)<columns.size()){
								      	    if(hcell.isTotal()) {
								        		key = const_.S1(2426);
								      		}else if(hcell.isOverTime()){
												key = const_.S1(2427);
								      		}
								      		else {
								      			if(columnIdx==-1){
								      				columnIdx = c-1;
								      			}
								      			targetValue = getCellFloat(columnIdx, hcell.getMergy(1));
								      			
								      			// Rows without a price get no change entry.
								      			if(targetValue.floatValue() == 0.0f)
								      				continue;
								      			else
								        			key = String.valueOf(targetValue);
								      		}
					        				Float previousValue = buyChanges.get(key);
											previousValue = (previousValue != null ? previousValue:0);
											previousValue = (previousValue != null ? hcell.getDataFloat()-previousValue : hcell.getDataFloat());			
											setCellData((c+1), r, previousValue!=0 ?String.valueOf(previousValue) : "");
											tempBuyKeys.add(key);
											tempBuyValues.add(hcell.getDataFloat());
										}
									}

								} else if (hcell.getTrade() == 2) {
					        		if(isHogaVert()) {
					        			if( (c>0) && (c+1)<columns.size() ){
					        					if(hcell.isTotal()) {
								        		key = const_.S1(2428);
								      		}
								      		else if(hcell.isOverTime()){
												key = const_.S1(2429);
								      		}
								      		else {
								      			if(columnIdx==-1) {
								      				columnIdx = c-1;
								      			}
								      			targetValue = getCellFloat(columnIdx, hcell.getMergy(1));
								      			
								      			if(targetValue.floatValue() == 0.0f)
								      				continue;
								      			else
								        			key = String.valueOf(targetValue);
								      		}
											// In vertical layout the sell change goes to the
											// column on the right; in horizontal layout it goes to
											// the left.
											Float previousValue = sellChanges.get(key) != null ? sellChanges.get(key) : 0;
											previousValue = sellChanges.get(key) != null ? hcell.getDataFloat()-previousValue : hcell.getDataFloat();
											setCellData((c+1), r, previousValue !=0 ? String.valueOf(previousValue) : "");
											tempSellKeys.add(key);
											tempSellValues.add(hcell.getDataFloat());
					        			}
								    	else
								    		continue;
									} else {
									      if((c>0) && (c+1)<columns.size()){
									    	  if(hcell.isTotal()) {
									        		key = const_.S1(2430);
									      	  }
									    	  else if(hcell.isOverTime()){
													key = const_.S1(2431);
									      	  }
									      	  else {  
									      		if(columnIdx==-1){
									      			columnIdx = c+1;
									        	}
									      		targetValue = getCellFloat(columnIdx, hcell.getMergy(1));
									      			
									      		if(targetValue.floatValue() == 0.0f)
									      			continue;
									      		else
									      			key = String.valueOf(targetValue);
									      	  }
											
											Float previousValue = sellChanges.get(key) != null ? sellChanges.get(key) : 0;
											previousValue = sellChanges.get(key) != null ? hcell.getDataFloat()-previousValue : hcell.getDataFloat();
											setCellData((c-1), r,previousValue!=0 ? String.valueOf(previousValue) : "");
											tempSellKeys.add(key);
											tempSellValues.add(hcell.getDataFloat());
										}
									} 
					        	}
				        }
				       }
				    }
			      }
	       }
		}
		 }// end of for columns
	// The baselines are replaced with this packet's values, so the next packet shows the change
	// since this one; keys not seen this time are dropped.
	buyChanges.clear();
	sellChanges.clear();
	rateTexts.clear();

	
	 for(int idx = 0; idx < tempBuyKeys.size(); idx++){
		  Float tempValue = tempBuyValues.get(idx);
		  String tempKey = tempBuyKeys.get(idx);
		  buyChanges.put(tempKey, tempValue);
	 }

	 for(int idx = 0; idx < tempSellKeys.size(); idx++){
		  Float tempValue = tempSellValues.get(idx);
		  String tempKey = tempSellKeys.get(idx);
		  sellChanges.put(tempKey, tempValue);
	 }

	 // Largest collected rest value; 0 when none arrived.
	 for(Float value : restValues ) {
		if(value > maxBarValue ) { maxBarValue = value; }
	 }

	 // A single redraw request covers the whole pass.
	 thinInvalidate();  
	}
}
