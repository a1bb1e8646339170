// Stand-in for the absent form engine's com.mvigs.engine.data.FieldInfo: one field of a block
// record (name, offset in the record, width, attribute byte, type: 0-7 fixed, 10 meta, 12 varchar).
package com.mvigs.engine.data;

public class FieldInfo {
    public String szFieldName = "";
    /** Greater than 0 when an attribute byte follows the field data in the record and on the wire. */
    public int nAttr;
    public int nDataPos;
    public int nDataType;
    public int nLength;
    public int nIndex;
}
