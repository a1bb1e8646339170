// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestRealData: one real-time
// record handed to IRealDataLink.onDataReceived.
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.IRealDataLink;

public class RequestRealData {
    private String bcCode = "";
    private int keyLength;
    private String keyData = "";
    private byte[] data = new byte[0];
    private int dataLength;
    private IRealDataLink link;

    public String getBcCode() { return bcCode; }
    public void setBcCode(String s) { bcCode = s; }
    public int getKeyLength() { return keyLength; }
    public void setKeyLength(int n) { keyLength = n; }
    public String getKeyData() { return keyData; }
    public void setKeyData(String s) { keyData = s; }
    public byte[] getData() { return data; }
    public void setData(byte[] d) { data = d; }
    public int getDataLength() { return dataLength; }
    public void setDataLength(int n) { dataLength = n; }
    public IRealDataLink getRealDataLink() { return link; }
    public void setRealDataLink(IRealDataLink l) { link = l; }
}
