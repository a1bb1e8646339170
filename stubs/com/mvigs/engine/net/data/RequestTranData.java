// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestTranData: a TR reply as
// the packet layer assembles it (setData appends) and hands it to ITranDataLink.onRequestData.
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.ITranDataLink;

public class RequestTranData {
    private int rqID;
    private String trCode = "";
    private byte[] data = new byte[0];
    private int length;
    private String errCode = "";
    private String message = "";
    private boolean error;
    private String blockName = "";
    private byte dataHeaderType;
    private int dataMode;
    private ITranDataLink link;
    private Object userParam;

    public void initData() {
        clearData();
        errCode = "";
        message = "";
        error = false;
    }

    public void clearData() {
        data = new byte[0];
        length = 0;
    }

    /** Appends len bytes from b at off (multi-packet replies arrive in pieces). */
    public void setData(byte[] b, int off, int len) {
        if (b == null || len <= 0) return;
        if (length + len > data.length) {
            byte[] n = new byte[Math.max(length + len, data.length * 2)];
            System.arraycopy(data, 0, n, 0, length);
            data = n;
        }
        System.arraycopy(b, off, data, length, len);
        length += len;
    }

    public byte[] getData() {
        if (data.length != length) {
            byte[] n = new byte[length];
            System.arraycopy(data, 0, n, 0, length);
            data = n;
        }
        return data;
    }

    public int getDataLength() { return length; }
    public int getRqID() { return rqID; }
    public void setRqID(int id) { rqID = id; }
    public String getTrCode() { return trCode; }
    public void setTrCode(String s) { trCode = s; }
    public String getErrCode() { return errCode; }
    public void setErrCode(String s) { errCode = s; }
    public String getMessage() { return message; }
    public void setMessage(String s) { message = s == null ? "" : s; }
    public boolean isError() { return error; }
    public void setError(boolean b) { error = b; }
    public String getBlockName() { return blockName; }
    public void setBlockName(String s) { blockName = s; }
    public byte getDataHeaderType() { return dataHeaderType; }
    public void setDataHeaderType(byte b) { dataHeaderType = b; }
    public int getDataMode() { return dataMode; }
    public void setDataMode(int m) { dataMode = m; }
    public ITranDataLink getTranDataLink() { return link; }
    public void setTranDataLink(ITranDataLink l) { link = l; }
    public Object getUserParam() { return userParam; }
    public void setUserParam(Object o) { userParam = o; }
}
