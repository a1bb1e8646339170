// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestRealInfo: a real-time
// registration (broadcast code, key width, keys, receiving link).
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.IRealDataLink;

import java.util.ArrayList;

public class RequestRealInfo {
    private String bcCode = "";
    private int keyLength;
    private final ArrayList<String> keys = new ArrayList<>();
    private IRealDataLink link;
    /** The block fields carry an attribute byte. */
    public boolean bAttribute;

    public String getBcCode() { return bcCode; }
    public void setBcCode(String s) { bcCode = s; }
    public int getKeyLength() { return keyLength; }
    public void setKeyLength(int n) { keyLength = n; }
    public int getKeyDataCount() { return keys.size(); }
    public String getKeyData(int i) { return keys.get(i); }
    public void addKeyData(String key) { keys.add(key); }
    public void clearKeyData() { keys.clear(); }
    public IRealDataLink getRealDataLink() { return link; }
    public void setRealDataLink(IRealDataLink l) { link = l; }
}
