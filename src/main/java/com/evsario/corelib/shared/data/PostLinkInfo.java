/*
 * Holds a type code, a key/value pair and an arbitrary object; clearData resets all of them except
 * type.
 */
package com.evsario.corelib.shared.data;

/**
 *
 * 링크 데이터
 *
 */
public class PostLinkInfo {
    public int type;
    public String sKey;
    public String sValue;
    public Object sendObject;

    public void clearData()
    {
        sKey = null;
        sValue = null;

        sendObject = null;
    }
}
