/*
 * Turns a comma-separated attribute value into an Integer array and hands it to one of four
 * inherited layout setters chosen by the key; a key that matches none is parsed and then dropped.
 * Parsing runs through __Memory.split with a callback that appends one number per item in order,
 * so array index i holds the i-th comma item.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.stealien.const_;

import java.util.ArrayList;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class GridInfoSubCol extends InfoLayout {
    public GridInfoSubCol(CtlGrid ctlGrid) {
        setParent(ctlGrid);
    }

    // Gridinfo 속성적용..
    @Override
    public void setXMLAttribute(String key, String value){
        if( key == null ){
            return;
        }
        
        final ArrayList<Integer> gapValues = new ArrayList<Integer>();
        gapValues.ensureCapacity(10);
        
        // 콤마로 구분된 값을 정수로 변환 (빈 항목은 0)
        __Memory.__SplitDelegate delegate = new __Memory.__SplitDelegate(){
            @Override
            public boolean pickup(int index, char[] chars, int offset, int length,
                    int cellOffset) {
                gapValues.add(Integer.valueOf(cellOffset <= 0 ? 0: __String.toint(chars, offset, cellOffset)));
                return true;
            }            
        };
        
        // value must be non-null; it is split before the key is checked, so every non-null key
        // pays for the parse.
        __Memory.split(value.toCharArray(), ',', delegate);
        gapValues.trimToSize();
        
        Integer [] buffer = new Integer[gapValues.size()];
        gapValues.toArray(buffer);        
        
        if( key.equals(const_.S2(4254)) ){
            setVSize(1, buffer);
        }else if( key.equals(const_.S2(4255)) ){
            setHSize(1, buffer);
        } else if(key.equals(const_.S2(4256))){
            setVVis(buffer);
        } else if(key.equals(const_.S2(4257))){
            setHVis(buffer);
        }
    }
}
