/*
 * Holds update settings for a grid: a type code, whether price highlighting is on, and the ids of
 * the price and sign cells. setXMLAttribute maps each known key to a setter, and destroy nulls the
 * two ids.
 */
package com.evsario.corelib.control.grid;

import com.stealien.const_;

public class GridInfoUpdateTR {
    public static final int DATA_DELETE = 0;
    public static final int DATA_APPEND = 1;
    public static final int DATA_UPDATE = 2;
    public static final int DATA_TOP_INSERT = 3;
    public static final int DATA_AUTO = 4;
    public static final int DATA_KEY_UPDATE = 5;

    /**
     * Defaults to DATA_AUTO; setTrType(String) stores any parsed integer and throws
     * NumberFormatException on non-numeric text.
     */
    private int    trType        = DATA_AUTO;
    private boolean priceHighlight  = false;

    private String priceCellId     = "";
    private String signCellId      = "";

    public void destroy(){
    	this.signCellId = null;
    	this.priceCellId = null;
    }
    
    public String getPriceCellId(){
        return this.priceCellId;
    }

    public String getSignCellId(){
        return this.signCellId;
    }

    public int getTrType(){
        return this.trType;
    }
    
    public boolean isPriceHighlight(){
        return this.priceHighlight;
    }
    
    public void setPriceCellId(String value){
        this.priceCellId = value;
    }
    
    public void setPriceHighlight(String value){
        // Only an exact, case-sensitive match with the constant turns highlighting on; a null
        // value throws.
        this.priceHighlight = (value.equals(const_.S2(4272)))? true: false;
    }
    
    public void setPriceHighlight(boolean value){
        this.priceHighlight = value;
    }
    
    public void setSignCellId(String value){
        this.signCellId = value;
    }
    
    public void setTrType(int value){
        this.trType = value;
    }
    
    public void setTrType(String value){
        this.trType = Integer.parseInt(value);
    }

    /**
     * A null or unknown key leaves every field unchanged.
     */
    public void setXMLAttribute(String key, String value){
        if( key == null ){
            return;
        }

        if (key.equals(const_.S2(4273))){
            setTrType(value);
        }else if(key.equals(const_.S2(4274))) {
            setPriceHighlight(value);
        } else if ( key.equals(const_.S2(4275))){
            setSignCellId(value);
        } else if ( key.equals(const_.S2(4276))){
            setPriceCellId(value);
        } 
    }
}
