/*
 * Mutable record for one configurable field; InterestFieldManager treats showType 0 as visible, 1
 * as hidden and 2 as not listed.
 */
package com.evsario.corelib.shared.InterestManager.data;

public class InterestFieldData {

    public int showType;                //수정금지
    public int index, col, cateIndex;
    public String cell_Id;              //headersectionType
    public String caption;
    public String key;
    public boolean checked = false;
}
