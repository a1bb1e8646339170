// Stand-in for the absent form engine's com.mvigs.engine.data.FieldData: one field value as
// handed to a control (text and the attribute bytes CtlCommon colours by).
package com.mvigs.engine.data;

public class FieldData {
    public String strData = "";
    public byte bAttrValue;
    public byte bAttrBgValue;
}
