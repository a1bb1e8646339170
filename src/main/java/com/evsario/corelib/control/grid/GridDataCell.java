/*
 * Keeps the display state of one cell in a grid data row: its text value, a one-byte attribute,
 * foreground and background colors, a set of comparison-draw flags, several extra strings and a
 * three-state show value. The setters for data, sign and attribute report whether the stored value
 * changed, while the other setters simply overwrite. init() resets most of this for reuse without
 * touching colors chosen with setBgColor, visibility or foreignEnterType. destroy() nulls the
 * strings, after which their getters return null.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.util.Util;
import com.stealien.const_;

public class GridDataCell {
	/**
	 * The three values held in show: isShow returns one of them, and only setShow moves it off
	 * SHOW_NOTINIT.
	 */
	public static final int SHOW_HIDDEN = 0;
	public static final int SHOW_NOTINIT = -1;
	public static final int SHOW_VISIBLE = 1;

	/**
	 * Read by GridDataComparator through CtlCommon.getUpDownState. The constructor leaves it at 0,
	 * while init sets it to 0x30.
	 */
	byte attrData;
	/**
	 * Holds the int from Util.makeColor. setBgColor sets it together with useBgColor, and nothing
	 * in this class turns useBgColor off again.
	 */
	private int bgColor;
	String base;
	boolean changedData;
	String close;
	private String data;
	String diffColorVal;
	boolean diffColor;
	boolean drawEQBc;
	boolean drawEQFc;
	boolean drawGTBc;
	boolean drawGTFc;
	boolean drawLTBc;
	boolean drawLTFc;
	private boolean enable;
	private String fgColor;
	String foreignEnterType;
	String gongsi;
	String high;
	String name;
	String news;
	String open;
	/**
	 * Holds the foreground that was current before the last setFgColor. setOrgFgColor writes the
	 * same value into both fields.
	 */
	private String orgFgColor;
	private boolean realColor;
	private boolean reserved;
	private int show;
	private String sign;
	private boolean useBgColor;
	private boolean useFgColor;
	private boolean visible;
	String low;
	
	public GridDataCell() {
		changedData = false;
		diffColorVal = "";
		diffColor = false;
		drawLTBc = false;
		drawLTFc = false;
		drawEQBc = false;
		drawEQFc = false;
		drawGTBc = false;
		drawGTFc = false;
		enable = true;
		visible = true;
		// The constructor's fgColor, the constructor's orgFgColor and the one set in init each
		// come from a different const_.S2 entry.
		fgColor = const_.S2(4109);
		orgFgColor = const_.S2(4110);
		bgColor = 0;
		data = "";
		sign = "";
		name = "";
		base = "";
		open = "";
		high = "";
		low = "";
		close = "";
		news = "";
		gongsi = "";
		foreignEnterType = "";
		useBgColor = false;
		useFgColor = false;
		reserved = false;
		realColor = false;
		show = SHOW_NOTINIT;
	}
	
	/**
	 * orgFgColor is not cleared here. After destroy, setData and setSign always store and return
	 * true, because their null guard skips the equals check.
	 */
	public void destroy() {
		fgColor = null;
		data = null;
		sign = null;
		diffColorVal = null;
		name = null;
		base = null;
		open = null;
		high = null;
		low = null;
		close = null;
		news = null;
		gongsi = null;
		foreignEnterType = null;
	}
	
	public byte getAttrData() {
		return attrData;
	}
	
	public String getBase() {
		return base;
	}
	
	public int getBgColor() {
		return bgColor;
	}
	
	public String getClose() {
		return close;
	}
	
	public String getData() {
		return data;
	}
	
	/**
	 * The string is converted on every call rather than stored as a color.
	 */
	public int getDiffColorVal() {
		return Util.makeColor(diffColorVal);
	}
	
	public String getFgColor() {
		return fgColor;
	}
	
	public String getForeignEnterType() {
		return foreignEnterType;
	}
	
	public String getGongsi() {
		return gongsi;
	}
	
	public String getHigh() {
		return high;
	}
	
	public String getLow() {
		return low;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNews() {
		return news;
	}
	
	public String getOpen() {
		return open;
	}
	
	public String getOrgFgColor() {
		return orgFgColor;
	}
	
	public String getSign() {
		return sign;
	}
	
	/**
	 * Leaves bgColor, useBgColor, useFgColor, realColor, visible, orgFgColor and foreignEnterType
	 * as they were. It sets fgColor without setting useFgColor.
	 */
	public void init() {
		changedData = false;
		diffColorVal = "";
		diffColor = false;
		drawLTBc = false;
		drawLTFc = false;
		drawEQBc = false;
		drawEQFc = false;
		drawGTBc = false;
		drawGTFc = false;		
		data = "";
		enable = true;
		attrData = (byte) 0x30;
		sign = "";
		fgColor = const_.S2(4111);
		name = "";
		base = "";
		open = "";
		high = "";
		low = "";
		close = "";
		news = "";
		gongsi = "";
		show = SHOW_NOTINIT;
	}
	
	public boolean isChangedData() {
		return changedData;
	}
	
	public boolean isDiffColor() {
		return diffColor;
	}
	
	public boolean isDrawEQBc() {
		return drawEQBc;
	}
	
	public boolean isDrawEQFc() {
		return drawEQFc;
	}
	
	public boolean isDrawGTBc() {
		return drawGTBc;
	}
	
	public boolean isDrawGTFc() {
		return drawGTFc;
	}
	
	public boolean isDrawLTBc() {
		return drawLTBc;
	}
	
	public boolean isDrawLTFc() {
		return drawLTFc;
	}
	
	public boolean isEnable() {
		return enable;
	}
	
	public boolean isRealColor() {
		return realColor;
	}
	
	public int isShow() {
		return show;
	}
	
	public boolean isUseBgColor() {
		return useBgColor;
	}
	
	public boolean isUseFgColor() {
		return useFgColor;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * Returns false when the byte is already stored. For example, after init (0x30), passing 0x30
	 * returns false, while passing 0x31 stores it and returns true.
	 */
	public boolean setAttrData(byte data) {
		if (data == this.attrData) {
			return false;
		}
		
		this.attrData = data;
		return true;
	}
	
	public void setBase(String string) {
		this.base = string;
	}
	
	public void setBgColor(String color) {
		useBgColor = true;
		bgColor = Util.makeColor(color);
	}
	
	public void setCellVisible(boolean b) {
		visible = b;
	}
	
	public void setChangedData(boolean changedData) {
		this.changedData = changedData;
	}
	
	public void setClose(String close) {
		this.close = close;
	}
	
	/**
	 * Uses String.equals, so an equal but distinct string still returns false. Passing null when
	 * data is "" stores null and returns true, and every later call returns true until the value
	 * becomes non-null.
	 */
	public boolean setData(String data) {
		if ((this.data != null) && (this.data.equals(data))) {
			return false;
		}
		
		this.data = data;
		return true;
	}
	
	public void setDiffColor(boolean diffColor) {
		this.diffColor = diffColor;
	}
	
	public void setDiffColorVal(String data) {
		diffColorVal = data;
	}
	
	public void setDrawEQBc(boolean data) {
		drawEQBc = data;
	}
	
	public void setDrawEQFc(boolean data) {
		drawEQFc = data;
	}
	
	public void setDrawGTBc(boolean data) {
		drawGTBc = data;
	}
	
	public void setDrawGTFc(boolean data) {
		drawGTFc = data;
	}
	
	public void setDrawLTBc(boolean data) {
		drawLTBc = data;
	}
	
	public void setDrawLTFc(boolean data) {
		drawLTFc = data;
	}
	
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	/**
	 * The previous fgColor is copied into orgFgColor first, so two calls with A then B leave
	 * orgFgColor = A and fgColor = B, not the constructor's color.
	 */
	public void setFgColor(String color) {
		useFgColor = true;
		orgFgColor = fgColor;
		fgColor = color;
	}
	
	public void setForeignEnterType(String type) {
		foreignEnterType = type;
	}
	
	public void setGongsi(String gongsi) {
		this.gongsi = gongsi;
	}
	
	public void setHigh(String high) {
		this.high = high;
	}
	
	public void setLow(String low) {
		this.low = low;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNews(String news) {
		this.news = news;
	}
	
	public void setOpen(String open) {
		this.open = open;
	}
	
	/**
	 * Restores fgColor to the same value but leaves useFgColor unchanged.
	 */
	public void setOrgFgColor(String orgFgColor) {
		this.orgFgColor = orgFgColor;
		this.fgColor = orgFgColor;
	}
	
	public void setRealColor(boolean realColor) {
		this.realColor = realColor;
	}
	
	/**
	 * SHOW_NOTINIT cannot be set here; only init or the constructor put it back.
	 */
	public void setShow(boolean show) {
		this.show = show ? SHOW_VISIBLE : SHOW_HIDDEN;
	}
	
	/**
	 * Same change check as setData: it returns false only when a non-null stored sign equals the
	 * argument.
	 */
	public boolean setSign(String sign) {
		if ((this.sign != null) && (this.sign.equals(sign))) {
			return false;
		}
		
		this.sign = sign;
		return true;
	}
	
	public void setUseFgColor(boolean useFgColor) {
		this.useFgColor = useFgColor;
	}
}
