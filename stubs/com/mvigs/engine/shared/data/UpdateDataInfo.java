// Stand-in for the absent form engine's com.mvigs.engine.shared.data.UpdateDataInfo: what a data
// proc hands a bound control (ICtlBase.updateTranData/updateRealData) about fresh block data.
package com.mvigs.engine.shared.data;

public class UpdateDataInfo {
    /** 1 = TR reply, 2 = real-time push. */
    public int nType;
    public int nTranIndex;
    public int nBlockIndex;
    public int nCount;
    public int nReqType;
    public int nBlockSize;
    public boolean bClear;
    public boolean bError;
    public boolean bOccurs;
    public boolean bAttribute;
}
