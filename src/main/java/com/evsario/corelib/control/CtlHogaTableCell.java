/*
 * A table cell that keeps a float parsed from its text next to the displayed string, along with
 * two further float slots, an index, an integer trade value and a set of boolean role flags that
 * other code sets and reads. Only setData and setThrData tie the floats to the text, and
 * setFontStyle swaps in the numeric typefaces from ResourceManager.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.evsario.corelib.util.ResourceManager;
import com.mvigs.engine.data.FieldData;

import net.midou.lib.__String;

public class CtlHogaTableCell extends CtlTableCell {


	/**
	 * Stays -1 until setHogaIndex assigns a value.
	 */
	private int hogaIndex = -1;
	private int trade = 0;
	
	/**
	 * dataFloat follows setData, thrDataFloat follows setThrData, and subDataFloat changes only
	 * through its own setter.
	 */
	private float dataFloat;
	private float subDataFloat;
	private float thrDataFloat;
	private boolean price = false;
	private boolean rest = false;
	private boolean change = false;
	private boolean rate = false;
	private boolean vol = false;
	private boolean trd = false;
	private boolean total = false;
	private boolean overTime = false; 
	private boolean curPrice=false;
	private boolean prePrice=false;
	private boolean totalGap=false;
	private boolean totalChange=false;
	

	public CtlHogaTableCell(Context context) {
		super(context);
	}

	@Override
	public FieldData getFieldData(){
		return super.getFieldData();
	}
	
	public float getDataFloat() {
		return dataFloat;
	}

	public int getHogaIndex() {
		return hogaIndex;
	}

	public float getSubDataFloat() {
		return subDataFloat;
	}


	public float getThrDataFloat() {
		return thrDataFloat;
	}


	public int getTrade() {
		return trade;
	}


	public boolean isChange() {
		return change;
	}


	public boolean isCurPrice() {
		return curPrice;
	}
	

	public boolean isOverTime() {
		return overTime;
	}

	public boolean isPrePrice() {
		return prePrice;
	}


	public boolean isPrice() {
		return price;
	}


	public boolean isRate() {
		return rate;
	}


	public boolean isRest() {
		return rest;
	}

	public boolean isTotal() {
		return total;
	}
	

	public boolean isTotalChange() {
		return totalChange;
	}


	public boolean isTotalGap() {
		return totalGap;
	}


	public boolean isTrd() {
		return trd;
	}


	public boolean isVol() {
		return vol;
	}
	
	public void setChange(boolean change) {
		this.change = change;
	}

	public void setCurPrice(boolean curPrice) {
		this.curPrice = curPrice;
	}

	@Override
	public void setData(String data) {
		
		// Null skips parsing, so dataFloat keeps its previous value while the parent still
		// receives null.
		if(data!= null) this.setDataFloat(data);
		super.setData(data);
	}


	public void setDataFloat(String dataFloat) {
		this.dataFloat = __String.tofloat(dataFloat);
	}

	@Override
	public void setFontStyle(Paint textPart) {
		Typeface tf = null;
		
		// bold is inherited from CtlTableCell and picks the bold or the regular numeric font.
		if (bold)
			tf = ResourceManager.getNumericFontBold();
		else
			tf = ResourceManager.getNumericFont();
		textPart.setTypeface(tf);
	}

	public void setHogaIndex(int hogaIndex) {
		this.hogaIndex = hogaIndex;
	}

	public void setOverTime(boolean overTime) {
		this.overTime = overTime;
	}

	public void setPrePrice(boolean prePrice) {
		this.prePrice = prePrice;
	}

	public void setPrice(boolean price) {
		this.price = price;
	}

	public void setRate(boolean rate) {
		this.rate = rate;
	}

	public void setRest(boolean rest) {
		this.rest = rest;
	}

	public void setSubDataFloat(float subDataFloat) {
		this.subDataFloat = subDataFloat;
	}
	
	public void setThrData(String data) {
		
		if(data!= null) this.setThrDataFloat(data);
		// Calls the parent's setData directly, so the shown text changes but dataFloat is left
		// alone; the parsed value lands in thrDataFloat instead.
		super.setData(data);
	}


	public void setThrDataFloat(String thrDataFloat) {
		// Empty or unparseable text keeps the previous value: "12.5" stores 12.5, while "1,200"
		// throws NumberFormatException, which is ignored.
		if (!thrDataFloat.equals("")) {
			try {
				float f = Float.parseFloat(thrDataFloat);
				this.thrDataFloat = f;
			}catch(NumberFormatException e) {}
		}
	}

	public void setTotal(boolean total) {
		this.total = total;
	}


	public void setTotalChange(boolean totalChange) {
		this.totalChange = totalChange;
	}


	public void setTotalGap(boolean totalGap) {
		this.totalGap = totalGap;
	}


	public void setTrade(int trade) {
		this.trade = trade;
	}


	public void setTrd(boolean trd) {
		this.trd = trd;
	}


	public void setVol(boolean vol) {
		this.vol = vol;
	}
	
}
