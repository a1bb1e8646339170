/*
 * Holds grid-wide defaults, each field starting with a fixed value or a ResourceManager colour and
 * overwritten by setXMLAttribute, which routes an attribute name to the matching setter. Most
 * settings have a typed setter and a String one. Numeric strings go through Integer.parseInt or
 * Integer.valueOf, which throw NumberFormatException on empty or non-numeric text. Boolean strings
 * are true only on exact, case-sensitive equality with one constant, and colour strings become
 * ints through Util.makeColor. Row background images live in a lazily created map keyed by row
 * number.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.HashMap;

public class GridInfoDefault {
	private String firstSortCellId="";							//최초 소팅할 컬럼의 ID
	private int frozenRow=0;									//Frozen되는 행수
	private int frozenCol=0;									//Frozen되는 컬럼수
	private int maxDataCount=0;									//화면에 보여지는 최대 데이터 수
	private boolean useBlockClr=true;							//BlockClr 사용유무
	/**
	 * Resolved from ResourceManager by index when the object is constructed; setBlockClr replaces
	 * it with a parsed colour.
	 */
	private int blockClrInt = ResourceManager.getColor(51);				//blockClr int 값
	private int blockCnt=1;										//블럭 갯수
	private int initRowSel=0;									//초기 포커스되는 행번호
	private boolean useCustSave=false;							//사용자 상태 저장유무
	private boolean useRowDrag=false;							//사용자에 의해 행들의 그리드 순서가 바뀌는것 유무
	private boolean useColDrag=false;							//사용자에 의해 컬럼들의 그리드 순서가 바뀌는것 유무
	private boolean useDataGroup=false;							//그리드의 그룹화 사용유무
	private boolean useTopHeader=true;							//헤더 출력 유무
	private boolean useFootHeader=false;						//풋터 출력유무
	private int initRowCount=1;									//초기 행수
	private String nextEventTR="";								//다음에 실행될 Event의 TR
	/**
	 * Default cell background and border text come from constants. setBorder keeps these defaults
	 * when given empty text, while setCellBg accepts any value, null included.
	 */
	private String cellBg=const_.S2(4183);						//전역 배경색
	private String border=const_.S2(4184);						//전역 테두리 속성
	private String rowImage="";									//전역 행이미지 속성
	private int rowMargin=0;									//전역 행헤더 여백
	/**
	 * borderColor and inlineColor have package access, unlike the other fields, so classes in this
	 * package can read or write them directly.
	 */
	int borderColor = ResourceManager.getColor(17);						//테두리 색상
	int inlineColor = ResourceManager.getColor(25);						//선색상
	private int cursorStyle=0;									//커서 스타일
	private int cursorColor=ResourceManager.getColor(87);				//커서 색상
	private int paddingLeft=0;									//그리드 안쪽 여백_왼쪽
	private int paddingRight=0;									//그리드 안쪽 여백_오른쪽
	/**
	 * Stays null until the first setRowBackgroundImg call; getRowBackgroundImg returns an empty
	 * string both then and for a row with no entry.
	 */
	private HashMap<Integer, String> rowBackgroundImgMap = null;//그리드 행배경 이미지 map
	private String rowItemCodeCellID = "";						//그리드 행아이템 코드 셀 Id
	/**
	 * Nulls only these four strings, so their getters return null afterwards; numeric, boolean and
	 * map fields keep their values.
	 */
	public void destroy() {
		firstSortCellId = null;
		nextEventTR=null;
		cellBg=null;
		border=null;
	}
	public int getBlockClrInt() {
		return blockClrInt;
	}
	public int getBlockCnt() {
		return blockCnt;
	}
	public String getBorder() {
		return border;
	}
	public int getBorderColor() {
		return borderColor;
	}
	public String getCellBg() {
		return cellBg;
	}
	public int getCursorColor() {
		return cursorColor;
	}
	public int getCursorStyle() {
		return cursorStyle;
	}
	public String getFirstSortCellId() {
		return firstSortCellId;
	}
	public int getFrozenCol() {
		return frozenCol;
	}
	public int getFrozenRow() {
		return frozenRow;
	}
	public int getInitRowCount() {
		return initRowCount;
	}
	public int getInitRowSel() {
		return initRowSel;
	}
	public int getInlineColor() {
		return inlineColor;
	}
	public int getMaxDataCount() {
		return maxDataCount;
	}
	public String getNextEventTR() {
		return nextEventTR;
	}
	public int getPaddingLeft() {
		return paddingLeft;
	}
	public int getPaddingRight() {
		return paddingRight;
	}
	public String getRowBackgroundImg(int row) {
		if(this.rowBackgroundImgMap == null)return "";
		if (this.rowBackgroundImgMap.containsKey(row)) {
			return this.rowBackgroundImgMap.get(row);
		}
		return "";
	}
	public String getRowImage() {
		return rowImage;
	}
	public String getRowItemCodeCellID() {
		return rowItemCodeCellID;
	}
	public int getRowMargin() {
		return rowMargin;
	}
	public boolean isUseBlockClr() {
		return useBlockClr;
	}
	public boolean isUseColDrag() {
		return useColDrag;
	}
	public boolean isUseCustSave() {
		return useCustSave;
	}
	public boolean isUseDataGroup() {
		return useDataGroup;
	}
	public boolean isUseFootHeader() {
		return useFootHeader;
	}
	public boolean isUseRowDrag() {
		return useRowDrag;
	}
	public boolean isUseTopHeader() {
		return useTopHeader;
	}
	/**
	 * Unlike setCursorColor, no empty check is made here; the text goes straight to
	 * Util.makeColor.
	 */
	public void setBlockClr(String x){
		this.blockClrInt = Util.makeColor(x);
	}
	public void setBlockCnt(int blockCnt) {
		this.blockCnt = blockCnt;
	}
	/**
	 * A value such as "2" sets 2; empty or non-numeric text throws NumberFormatException out
	 * through setXMLAttribute.
	 */
	public void setBlockCnt(String x){
		int value = Integer.parseInt(x);
		this.blockCnt = value;
	}
	public void setBorder(String border) {
		// Null and empty input leave the previous border in place; any other text replaces it.
		if(border==null){
		}else if(!border.equals("")){
			this.border = border;
		}
	}
	public void setBorderColor(String x){
		this.borderColor = Util.makeColor(x);
	}
	
	public void setCellBg(String cellBg) {
		this.cellBg = cellBg;
	}
	public void setCursorColor(String x){
		// Null or empty input keeps the current cursor colour.
		if (x == null || x.equals(""))
            return;
		this.cursorColor=Util.makeColor(x);
	}
	public void setCursorStyle(String cursorStyle) {
		if (cursorStyle == null || cursorStyle.equals(""))
            return;
		// Integer.valueOf returns a boxed value that is unboxed into the int field; non-numeric
		// text throws NumberFormatException.
		this.cursorStyle = Integer.valueOf(cursorStyle);
	}
	public void setFirstSortCellId(String firstSortCellId) {
		this.firstSortCellId = firstSortCellId;
	}
	public void setFrozenCol(int frozenCol) {
		this.frozenCol = frozenCol;
	}
	public void setFrozenCol(String x){
		int value = Integer.parseInt(x);
		this.frozenCol = value;
	}
	public void setFrozenRow(int frozenRow) {
		this.frozenRow = frozenRow;
	}
	public void setFrozenRow(String x){
		int value = Integer.parseInt(x);
		this.frozenRow = value;
	}
	public void setInitRowCount(int initRowCount) {
		this.initRowCount = initRowCount;
	}
	public void setInitRowCount(String x){
		int value = Integer.parseInt(x);
		this.initRowCount = value;
	}
	public void setInitRowSel(int initRowSel) {
		this.initRowSel = initRowSel;
	}
	public void setInitRowSel(String x){
		int value = Integer.parseInt(x);
		this.initRowSel = value;
	}
	public void setInlineColor(String x){
		this.inlineColor=Util.makeColor(x);
	}
	public void setMaxDataCount(int maxDataCount) {
		this.maxDataCount = maxDataCount;
	}
	public void setMaxDataCount(String x){
		int value = Integer.parseInt(x);
		this.maxDataCount = value;
	}
	public void setNextEventTR(String nextEventTR) {
		this.nextEventTR = nextEventTR;
	}
	/**
	 * Applied only when the split gives exactly two parts, for example two numbers joined by the
	 * separator set left and right. The separator is treated as a regular expression and trailing
	 * empty parts are dropped, so a value ending in the separator is ignored. If the first part
	 * parses but the second throws, paddingLeft has already changed.
	 */
	public void setPadding(String x){
		String[] xs = x.split(const_.S2(4185));
		if(xs.length==2){
			this.paddingLeft=Integer.valueOf(xs[0]);
			this.paddingRight=Integer.valueOf(xs[1]);
		}
	}
	/**
	 * Each row keeps at most one image key, and the map is created here on first use.
	 */
	public void setRowBackgroundImg(int row, String key) {
		if(this.rowBackgroundImgMap == null)this.rowBackgroundImgMap = new HashMap<Integer, String>();
		// 키 있을 경우의 키 삭제 한다.
		if (this.rowBackgroundImgMap.containsKey(row)) {
			this.rowBackgroundImgMap.remove(row);
		}
		this.rowBackgroundImgMap.put(row, key);
	}
	public void setRowImage(String rowImage) {
		this.rowImage = rowImage;
	}
	public void setRowItemCodeCellID(String rowItemCodeCellID) {
		this.rowItemCodeCellID = rowItemCodeCellID;
	}
	public void setRowMargin(String x){
		// Unlike most string setters here, null or empty input resets the margin to 0 instead of
		// keeping the old value or throwing.
		if(x==null || x.equals("")){
			this.rowMargin = 0;
			return;
		}
		int value = Integer.parseInt(x);
		this.rowMargin = value;
	}
	public void setUseBlockClr(String x) {
		// Uses exact equality with one constant, so other text, including a different letter case,
		// gives false; a null x throws NullPointerException.
		this.useBlockClr = x.equals(const_.S2(4186));
	}
	public void setUseBlockClr(boolean useBlockClr) {
		this.useBlockClr = useBlockClr;
	}
	public void setUseColDrag(String x){
		this.useColDrag = x.equals(const_.S2(4187));
	}
	public void setUseColDrag(boolean useColDrag) {
		this.useColDrag = useColDrag;
	}
	public void setUseCustSave(String x) {
		this.useCustSave = x.equals(const_.S2(4188));
	}
	public void setUseCustSave(boolean useCustSave) {
		this.useCustSave = useCustSave;
	}
	public void setUseDataGroup(String x) {
		this.useDataGroup = x.equals(const_.S2(4189));
	}
	public void setUseDataGroup(boolean useDataGroup) {
		this.useDataGroup = useDataGroup;
	}
	public void setUseFootHeader(String x) {
		this.useFootHeader = x.equals(const_.S2(4190));
	}
	public void setUseFootHeader(boolean useFootHeader) {
		this.useFootHeader = useFootHeader;
	}
	public void setUseRowDrag(String x) {
		this.useRowDrag = x.equals(const_.S2(4191));
	}
	public void setUseRowDrag(boolean useRowDrag) {
		this.useRowDrag = useRowDrag;
	}
	public void setUseTopHeader(String x) {
		this.useTopHeader = x.equals(const_.S2(4192));
	}
	public void setUseTopHeader(boolean useTopHeader) {
		this.useTopHeader = useTopHeader;
	}
	/**
	 * A null name is ignored, a name matching no constant changes nothing, and the first matching
	 * branch wins. The rowImage branch writes the field directly instead of going through
	 * setRowImage.
	 */
	public void setXMLAttribute(String name, String value) {
		if(name != null){
			if (name.equals(const_.S2(4193))) {
				setFirstSortCellId(value);
			} else if (name.equals(const_.S2(4194))) {
				setFrozenRow(value);
			} else if (name.equals(const_.S2(4195))) {
				setFrozenCol(value);
			} else if (name.equals(const_.S2(4196))) {
				setMaxDataCount(value);
			} else if (name.equals(const_.S2(4197))) {
				setUseBlockClr(value);
			} else if (name.equals(const_.S2(4198))) {
				setBlockClr(value);
			} else if (name.equals(const_.S2(4199))) {
				setBlockCnt(value);
			} else if (name.equals(const_.S2(4200))) {
				setInitRowSel(value);
			} else if (name.equals(const_.S2(4201))) {
				setUseCustSave(value);
			} else if (name.equals(const_.S2(4202))) {
				setUseRowDrag(value);
			} else if (name.equals(const_.S2(4203))) {
				setUseColDrag(value);
			} else if (name.equals(const_.S2(4204))) {
				setUseDataGroup(value);
			} else if (name.equals(const_.S2(4205))) {
				setUseTopHeader(value);
			} else if (name.equals(const_.S2(4206))) {
				setUseFootHeader(value);
			} else if (name.equals(const_.S2(4207))) {
				setInitRowCount(value);
			} else if (name.equals(const_.S2(4208))) {
				setNextEventTR(value);
			} else if (name.equals(const_.S2(4209))) {
				setCellBg(value);
			} else if (name.equals(const_.S2(4210))) {
				setCursorStyle(value);
			} else if (name.equals(const_.S2(4211))) {
				setCursorColor(value);
			} else if (name.equals(const_.S2(4212))) {
				setBorder(value);
			} else if (name.equals(const_.S2(4213))) {
				setBorderColor(value);
			} else if (name.equals(const_.S2(4214))) {
				setInlineColor(value);
			} else if (name.equals(const_.S2(4215))) {
				setPadding(value);
			} else if (name.equals(const_.S2(4216))) {
				setRowItemCodeCellID(value);
			} else if(name.equals(const_.S2(4217))){
				this.rowImage=value;
			} else if(name.equals(const_.S2(4218))){
				setRowMargin(value);
			} 
		}
	}
	
}
