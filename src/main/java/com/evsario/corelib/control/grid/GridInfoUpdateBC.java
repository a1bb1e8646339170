/*
 * Holds the settings for real-time updates of a grid: update type, target row, key cell,
 * duplicate-key rule, update range and highlight colour. Values arrive as string pairs through
 * setXMLAttribute, which routes each known key to a setter; the String setters parse numbers with
 * Integer.parseInt and so throw NumberFormatException on non-numeric text. Cell ids stay plain
 * text until initCellInfo resolves them to GridCell objects on a CtlGrid, so it belongs after all
 * attributes are applied.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

public class GridInfoUpdateBC {

    /**
     * realType and realUpdateType both default to 0, the same number as DATA_TOP_INSERT.
     */
    public static final int DATA_TOP_INSERT  = 0;
    public static final int DATA_APPEND      = 1;
    public static final int DATA_UPDATE      = 2;

    /**
     * Codes held in rangeType, which defaults to RANGE_ROW; setRangeType(String) stores any parsed
     * integer without checking it against these.
     */
    public static final int RANGE_CELL            = 0;
    public static final int RANGE_ROW       = 1;

    /**
     * Codes held in colorType, which defaults to SPECIAL_KEY; as with rangeType, any parsed
     * integer is accepted.
     */
    public static final int SPECIAL_KEY      = 0;
    public static final int SPECIAL_ROW    = 1;

    private int        realType       = 0;
    private int        realUpdateType = 0;
    private int        updateRow      = 0;
    private boolean    allowDuplKey = false;

    private String     keyCellId = "";
    private boolean    hasKeyCellId = false;
    private GridCell   keyCell = null;

    private int        realCount     = 1;
    private int        rangeType     = RANGE_ROW;
    private String     rangeCellId   = "";

    private String     hlColorCellId = "";
    private GridCell   hlColorCell = null;
    private int        colorType = SPECIAL_KEY;

    /**
     * Default colour taken from ResourceManager until setRealColor replaces it with the result of
     * Util.makeColor.
     */
    private int        realColor  = ResourceManager.getColor(29);
    private int[]      useHighlightList; // 사용할 정보.
    
    /**
     * Package-private, so other classes in this package can read it directly; setHLColorCellId
     * sets it to true.
     */
    boolean            highlightUse = false;

    /**
     * -1 means no index; setHighlightUse(false) puts it back to -1.
     */
    private int        highlightIndex  = -1;

    /**
     * Nulls every reference field; afterwards the id getters return null and isUseHighlightBC
     * returns false, while the numeric settings keep their values.
     */
    public void destroy(){
    	this.keyCellId = null;
    	this.keyCell = null;
    	this.useHighlightList = null;
    	this.hlColorCellId = null;
    	this.hlColorCell = null;
    	this.rangeCellId = null;    	
    }
    
    public int  getColorType(){
        return this.colorType;
    }
    
    public GridCell getHLColorCell(){
        return this.hlColorCell;
    }
    
    public String getHLColorCellId(){
        return this.hlColorCellId;
    }
    
    public int getHighlightIndex(){
        return this.highlightIndex;
    }
    
    public GridCell getKeyCell(){
        return this.keyCell;
    }
    
    public String getKeyCellId(){
        return this.keyCellId;
    }
    
    public String getRangeCellId(){
        return this.rangeCellId;
    }
    
    public int  getRangeType(){
        return this.rangeType;
    }

    public int  getRealColor(){
        return this.realColor;
    }
    
    public int  getRealCount(){
        return this.realCount;
    }
    
    public int getRealType(){
        return this.realType;
    }
    
    public int getRealUpdateType(){
        return this.realUpdateType;
    }
    
    public int  getUpdateRow(){
        return this.updateRow;
    }
    
    /**
     * Looks both ids up once, as they stand at call time; an id changed later is not reflected in
     * keyCell or hlColorCell until this runs again.
     */
    public void initCellInfo(CtlGrid tran){
        keyCell     = tran.getBodyCellFromID(this.keyCellId);
        hlColorCell = tran.getBodyCellFromID(this.hlColorCellId);
    }
    
    public boolean isAllowDuplKey(){
        return this.allowDuplKey;
    }
    
    public boolean isHighlightUse(){
        return this.highlightUse;
    }

    public boolean isKeyCellId(){
        return this.hasKeyCellId;
    }

    /**
     * Linear scan of the parsed list: with {1, 3}, value 3 returns true and value 2 returns false;
     * with no list parsed yet, or after destroy, the result is false.
     */
    public boolean isUseHighlightBC(int value){
        if ( this.useHighlightList == null ){
            return false;
        }
        boolean founded = false;
        int i = 0;
        int count = this.useHighlightList.length;

        for(i = 0 ; i < count ; i++ ){
            if ( value == this.useHighlightList[i] ){
                founded = true;
                break;
            }
        } 
        return founded;
    }
    
    /**
     * True only for an exact, case-sensitive match with the constant; any other text gives false,
     * and a null value throws.
     */
    public void setAllowDuplKey(String value){
        this.allowDuplKey = (value.equals(const_.S2(4258)))? true: false;
    }
    
    public void setAllowDuplKey(boolean value){
        this.allowDuplKey = value;
    }
    
    public void setColorType(int value){
        this.colorType = value;
    }
    
    public void setColorType(String value){
        this.colorType = Integer.parseInt(value);
    }

    // 하이라이트 사용할 셀 지정..
    public void setHLColorCellId(String id){
        // Any call, even with an empty id, turns highlighting on.
        this.hlColorCellId = id;
        this.highlightUse = true;
    }
    
    public void setHighlightIndex(int value){
        this.highlightIndex = value;
    }
    
    /**
     * Turning highlighting off also clears the index to -1; turning it on leaves the index as it
     * was.
     */
    public void setHighlightUse(boolean highlightUse) {
		this.highlightUse = highlightUse;
		if( !this.highlightUse ){
		    this.setHighlightIndex(-1);
		}
	}

    // Key 값 지정..
    public void setKeyCellId(String value){
        // hasKeyCellId only becomes true here; a later null or empty id does not clear it, so the
        // flag reports whether any non-empty id was ever set.
        this.keyCellId = value;
        if ( (this.keyCellId != null)&&!this.keyCellId.equals("") ){
            this.hasKeyCellId  = true;
        }
    }

    // 업데이트 영역..
    public void setRangeCellId(String value){
        this.rangeCellId = value;
    }
    
    public void setRangeType(int value){
        this.rangeType = value;
    }
    
    public void setRangeType(String value){
        this.rangeType = Integer.parseInt(value);
    }

    public void setRealColor(String value){
        this.realColor = Util.makeColor(value);        
    }
    
    public void setRealCount(int value){
        this.realCount = value;
    }

    public void setRealCount(String value){
        this.realCount = Integer.parseInt(value);
    }

    public void setRealType(int value){
        this.realType = value;
    }
    
    public void setRealType(String value){
        this.realType = Integer.parseInt(value);
    }
    
    public void setRealUpdateType(int value){
        this.realUpdateType = value;
    }
    
    public void setRealUpdateType(String value){
        this.realUpdateType = Integer.parseInt(value);
    }
    
    public void setUpdateRow(int value){
        this.updateRow = value;
    }
    
    public void setUpdateRow(String value){
        this.updateRow = Integer.parseInt(value);
    }
    
    public void setUseHighLightBC(String value){
        // String.split treats the constant as a regular expression and drops trailing empty
        // pieces; each piece is parsed as a decimal int, so "2" becomes 2, while a non-numeric
        // piece throws NumberFormatException after the new array is already in place.
        String ranges[] = value.split(const_.S2(4259));
        int count = ranges.length;
        this.useHighlightList = new int[count];
        for(int i = 0 ; i < count ; i++ ){
            this.useHighlightList[i] = Integer.valueOf(ranges[i]);
        }
    }

    /**
     * A null key is ignored, and a key that matches no branch changes nothing; value is passed on
     * unchanged, so the chosen setter's parsing rules apply.
     */
    public void setXMLAttribute(String key, String value){
        if( key == null ){
            return;
        }

        if (key.equals(const_.S2(4260))){
            setRealType(value);
        }else if(key.equals(const_.S2(4261))) {
            setRealUpdateType(value);
        } else if ( key.equals(const_.S2(4262))){
            setUpdateRow(value);
        } else if ( key.equals(const_.S2(4263))){
            setKeyCellId(value);
        } else if ( key.equals(const_.S2(4264))){
            setAllowDuplKey(value);
        } else if ( key.equals(const_.S2(4265))){
            setRealCount(value);
        } else if ( key.equals(const_.S2(4266))){
            setRangeType(value);
        } else if ( key.equals(const_.S2(4267))){
            setRangeCellId(value);
        }else if(key.equals(const_.S2(4268))){
        	setHLColorCellId(value);
        }else if(key.equals(const_.S2(4269))){
        	setUseHighLightBC(value);
        }else if(key.equals(const_.S2(4270))){
        	setColorType(value);        	
        }else if(key.equals(const_.S2(4271))){
            setRealColor(value);
        }
    }
}
