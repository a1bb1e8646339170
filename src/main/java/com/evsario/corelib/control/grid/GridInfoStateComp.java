/*
 * Stores the settings of a state-comparison rule for grid cells and performs no comparison itself.
 * setXMLAttribute trims each value and routes it by name to a setter. Numeric fields parse with
 * Integer.parseInt or Double.parseDouble, flags become true only when isStrTrue matches, and
 * colour fields keep the raw text. The cell objects srcCell and desCell are never set from XML,
 * only their ids; the objects can be set only through setSrcCell and setDesCell.
 */
package com.evsario.corelib.control.grid;

import com.stealien.const_;

public class GridInfoStateComp {
	/**
	 * Integer codes for destType. setDestType stores any parsed int without checking it against
	 * these, so XML can supply values outside 0 to 2.
	 */
	public static final int DESTTYPE_PREROW = 0;
	public static final int DESTTYPE_CELL = 1;
	public static final int DESTTYPE_VALUE =2;
	
	/**
	 * Codes for changeRange, whose default 0 equals RANGE_CELL; setChangeRange does not check the
	 * range either.
	 */
	public static final int RANGE_CELL = 0;
	public static final int RANGE_ROW = 1;


	/**
	 * Null until setSrcCell or setDesCell is called, so getSrcCell and getDesCell return null
	 * before that.
	 */
	private GridCell srcCell;	//srcCell
	private GridCell desCell;	//desCell

	private boolean useStateComp = false;	//사용유무
	private boolean useAttribute=false;
	private int changeRange = 0;	//적용범위 CELL, ROW
	private int destType = 0;	//비교 대상 PREROW, CELL, VALUE
	/**
	 * Row offset for the source cell, parsed from XML like desDiffRow; both may be negative since
	 * parseInt accepts a sign.
	 */
	private int srcDiffrow=0;
	private String srcCellId="";	//기준값 설정
		
	/**
	 * Parsed with Double.parseDouble, so text such as "1.5" or "-3" is accepted and empty text
	 * throws NumberFormatException.
	 */
	private double desValue=0;
	private int desDiffRow = 0;	//연산 ROW오프셋
	private String desCellId="";	//연산 CELL ID
	
	/**
	 * Nine flags in three groups, OP, FC and BC, each with one flag for LT, EQ and GT. All start
	 * false, and the String setters set them true only on a match in isStrTrue.
	 */
	private boolean useLTCompOP=false;
	private boolean useEQCompOP=false;
	private boolean useGTCompOP=false;

	private boolean useLTCompFC=false;
	private boolean useEQCompFC=false;
	private boolean useGTCompFC=false;

	private boolean useLTCompBC=false;
	private boolean useEQCompBC=false;
	private boolean useGTCompBC=false;

	/**
	 * Six colour strings with constant defaults, stored as text without conversion, unlike
	 * GridInfoDefault, which turns colours into ints.
	 */
	private String clrLTCompFC=const_.S2(4223);
	private String clrEQCompFC=const_.S2(4224);
	private String clrGTCompFC=const_.S2(4225);

	private String clrLTCompBC=const_.S2(4226);
	private String clrEQCompBC=const_.S2(4227);
	private String clrGTCompBC=const_.S2(4228);

	public int getChangeRange() {
		return changeRange;
	}
	public String getClrEQCompBC() {
		return clrEQCompBC;
	}
	public String getClrEQCompFC() {
		return clrEQCompFC;
	}
	public String getClrGTCompBC() {
		return clrGTCompBC;
	}
	public String getClrGTCompFC() {
		return clrGTCompFC;
	}
	public String getClrLTCompBC() {
		return clrLTCompBC;
	}
	public String getClrLTCompFC() {
		return clrLTCompFC;
	}
	public GridCell getDesCell() {
		return desCell;
	}
	public String getDesCellId() {
		return desCellId;
	}
	public int getDesDiffRow() {
		return desDiffRow;
	}
	public double getDesValue() {
		return desValue;
	}
	public int getDestType() {
		return destType;
	}
	public GridCell getSrcCell() {
		return srcCell;
	}
	public String getSrcCellId() {
		return srcCellId;
	}
	public int getSrcDiffrow() {
		return srcDiffrow;
	}

	public boolean isUseAttribute() {
		return useAttribute;
	}

	public boolean isUseEQCompBC() {
		return useEQCompBC;
	}
	public boolean isUseEQCompFC() {
		return useEQCompFC;
	}
	public boolean isUseEQCompOP() {
		return useEQCompOP;
	}
	public boolean isUseGTCompBC() {
		return useGTCompBC;
	}
	public boolean isUseGTCompFC() {
		return useGTCompFC;
	}
	public boolean isUseGTCompOP() {
		return useGTCompOP;
	}
	public boolean isUseLTCompBC() {
		return useLTCompBC;
	}
	public boolean isUseLTCompFC() {
		return useLTCompFC;
	}
	public boolean isUseLTCompOP() {
		return useLTCompOP;
	}
	public boolean isUseStateComp() {
		return useStateComp;
	}
	/**
	 * Case-sensitive equality with one constant, so any other text, including a different case, is
	 * false, and a null value throws NullPointerException. Values coming through setXMLAttribute
	 * are trimmed first, so surrounding spaces do not matter.
	 */
	public boolean isStrTrue(String value){
		return (value.equals(const_.S2(4229)));
	}
	
	public void setChangeRange(int changeRange) {
		this.changeRange = changeRange;
	}
	/**
	 * Empty or non-numeric text throws NumberFormatException, which leaves the old value in place
	 * and propagates out of setXMLAttribute.
	 */
	public void setChangeRange(String x){
		int value = Integer.parseInt(x);
		this.changeRange = value;
	}
	public void setClrEQCompBC(String clrEQCompBC) {
		this.clrEQCompBC = clrEQCompBC;
	}
	public void setClrEQCompFC(String clrEQCompFC) {
		this.clrEQCompFC = clrEQCompFC;
	}
	public void setClrGTCompBC(String clrGTCompBC) {
		this.clrGTCompBC = clrGTCompBC;
	}
	public void setClrGTCompFC(String clrGTCompFC) {
		this.clrGTCompFC = clrGTCompFC;
	}
	public void setClrLTCompBC(String clrLTCompBC) {
		this.clrLTCompBC = clrLTCompBC;
	}
	public void setClrLTCompFC(String clrLTCompFC) {
		this.clrLTCompFC = clrLTCompFC;
	}
	public void setDesCell(GridCell desCell) {
		this.desCell = desCell;
	}
	public void setDesCellId(String desCellId) {
		this.desCellId = desCellId;
	}
	public void setDesDiffRow(int desDiffRow) {
		this.desDiffRow = desDiffRow;
	}
	public void setDesDiffRow(String x){
		int value = Integer.parseInt(x);
		this.desDiffRow = value;
	}
	public void setDesValue(double desValue) {
		this.desValue = desValue;
	}
	public void setDesValue(String x){
		double value = Double.parseDouble(x);
		this.desValue = value;
	}
	public void setDestType(int destType) {
		this.destType = destType;
	}
	public void setDestType(String x){
		int value = Integer.parseInt(x);
		this.destType = value;
	}
	public void setSrcCell(GridCell srcCell) {
		this.srcCell = srcCell;
	}
	public void setSrcCellId(String srcCellId) {
		this.srcCellId = srcCellId;
	}
	public void setSrcDiffrow(int srcDiffrow) {
		this.srcDiffrow = srcDiffrow;
	}
	public void setSrcDiffrow(String x){
		int value = Integer.parseInt(x);
		this.srcDiffrow = value;
	}
	public void setUseAttribute(String x) {
		this.useAttribute = isStrTrue(x);
	}
	public void setUseAttribute(boolean useAttribute) {
		this.useAttribute = useAttribute;
	}
	public void setUseEQCompBC(String x) {
		this.useEQCompBC = isStrTrue(x);
	}
	public void setUseEQCompBC(boolean useEQCompBC) {
		this.useEQCompBC = useEQCompBC;
	}
	public void setUseEQCompFC(String x) {
		this.useEQCompFC = isStrTrue(x);
	}
	public void setUseEQCompFC(boolean useEQCompFC) {
		this.useEQCompFC = useEQCompFC;
	}
	public void setUseEQCompOP(String x) {
		this.useEQCompOP = isStrTrue(x);
	}
	public void setUseEQCompOP(boolean useEQCompOP) {
		this.useEQCompOP = useEQCompOP;
	}
	public void setUseGTCompBC(String x) {
		this.useGTCompBC = isStrTrue(x);
	}
	public void setUseGTCompBC(boolean useGTCompBC) {
		this.useGTCompBC = useGTCompBC;
	}
	public void setUseGTCompFC(String x) {
		this.useGTCompFC = isStrTrue(x);
	}
	public void setUseGTCompFC(boolean useGTCompFC) {
		this.useGTCompFC = useGTCompFC;
	}
	public void setUseGTCompOP(String x) {
		this.useGTCompOP = isStrTrue(x);
	}
	public void setUseGTCompOP(boolean useGTCompOP) {
		this.useGTCompOP = useGTCompOP;
	}
	public void setUseLTCompBC(String x) {
		this.useLTCompBC = isStrTrue(x);
	}
	public void setUseLTCompBC(boolean useLTCompBC) {
		this.useLTCompBC = useLTCompBC;
	}
	public void setUseLTCompFC(String x) {
		this.useLTCompFC = isStrTrue(x);
	}
	public void setUseLTCompFC(boolean useLTCompFC) {
		this.useLTCompFC = useLTCompFC;
	}
	public void setUseLTCompOP(String x) {
		this.useLTCompOP = isStrTrue(x);
	}
	public void setUseLTCompOP(boolean useLTCompOP) {
		this.useLTCompOP = useLTCompOP;
	}
	public void setUseStateComp(String x) {
		this.useStateComp = isStrTrue(x);
	}
	public void setUseStateComp(boolean useStateComp) {
		this.useStateComp = useStateComp;
	}
	/**
	 * A null name is ignored, but with a non-null name a null value throws NullPointerException at
	 * trim. A name matching no constant changes nothing. Example: a numeric attribute given " 2 "
	 * becomes "2" and parses as 2, which parseInt alone would reject.
	 */
	public void setXMLAttribute(String name, String value) {
		if(name != null){
			value = value.trim();
			if(name.equals(const_.S2(4230))){
				setUseStateComp(value);
			}else if(name.equals(const_.S2(4231))){
				setUseAttribute(value);
			}else if(name.equals(const_.S2(4232))){
				setChangeRange(value);
			}else if(name.equals(const_.S2(4233))){
				setDestType(value);
			}else if(name.equals(const_.S2(4234))){
				setSrcDiffrow(value);
			}else if(name.equals(const_.S2(4235))){
				setSrcCellId(value);
			}else if(name.equals(const_.S2(4236))){
				setDesValue(value);
			}else if(name.equals(const_.S2(4237))){
				setDesDiffRow(value);
			}else if(name.equals(const_.S2(4238))){
				setDesCellId(value);
			}else if(name.equals(const_.S2(4239))){
				setUseLTCompOP(value);
			}else if(name.equals(const_.S2(4240))){
				setUseEQCompOP(value);
			}else if(name.equals(const_.S2(4241))){
				setUseGTCompOP(value);
			}else if(name.equals(const_.S2(4242))){
				setUseLTCompFC(value);
			}else if(name.equals(const_.S2(4243))){
				setUseEQCompFC(value);
			}else if(name.equals(const_.S2(4244))){
				setUseGTCompFC(value);
			}else if(name.equals(const_.S2(4245))){
				setUseLTCompBC(value);
			}else if(name.equals(const_.S2(4246))){
				setUseEQCompBC(value);
			}else if(name.equals(const_.S2(4247))){
				setUseGTCompBC(value);
			}else if(name.equals(const_.S2(4248))){
				setClrLTCompFC(value);
			}else if(name.equals(const_.S2(4249))){
				setClrEQCompFC(value);
			}else if(name.equals(const_.S2(4250))){
				setClrGTCompFC(value);
			}else if(name.equals(const_.S2(4251))){
				setClrLTCompBC(value);
			}else if(name.equals(const_.S2(4252))){
				setClrEQCompBC(value);
			}else if(name.equals(const_.S2(4253))){
				setClrGTCompBC(value);
			}

		}
	}
}
