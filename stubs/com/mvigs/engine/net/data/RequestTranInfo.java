// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestTranInfo: one TR request
// as a data proc or Transaction hands it to NetSessionStandAlone.requestData.
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.ITranDataLink;

public class RequestTranInfo {
    /** packetFlag bits: 0x20 compress, 0x10 encrypt. */
    public static final int PACKET_FLAG_ZIP = 0x20;
    public static final int PACKET_FLAG_ENCRYPT = 0x10;

    private String trCode = "";
    private byte contFlag = '0';
    private byte[] reqData;
    private int packetFlag;
    private int trFlag;
    private ITranDataLink link;
    private Object userParam;
    private long timeOutInterval = 15;
    private byte[] funcCode;
    private byte[] media;
    private byte[] commMedia;
    private boolean noDispMsg;

    public byte getContFlag() { return contFlag; }
    public void setContFlag(byte b) { contFlag = b; }
    public int getPacketFlag() { return packetFlag; }
    public void setPacketFlag(int f) { packetFlag = f; }
    public byte[] getReqData() { return reqData; }
    public void setReqData(byte[] d) { reqData = d; }
    /** Seconds. */
    public long getTimeOutInterval() { return timeOutInterval; }
    public void setTimeOutInterval(long s) { timeOutInterval = s; }
    public String getTrCode() { return trCode; }
    public void setTrCode(String s) { trCode = s; }
    public int getTrFlag() { return trFlag; }
    public void setTrFlag(int f) { trFlag = f; }
    public ITranDataLink getTranDataLink() { return link; }
    public void setTranDataLink(ITranDataLink l) { link = l; }
    public Object getUserParam() { return userParam; }
    public void setUserParam(Object o) { userParam = o; }
    public byte[] getFuncCode() { return funcCode; }
    public void setFuncCode(byte[] b) { funcCode = b; }
    public byte[] getMedia() { return media; }
    public void setMedia(byte[] b) { media = b; }
    public byte[] getCommMedia() { return commMedia; }
    public void setCommMedia(byte[] b) { commMedia = b; }
    public boolean IsNoDispMsg() { return noDispMsg; }
    public void setNoDispMsg(boolean b) { noDispMsg = b; }
}
