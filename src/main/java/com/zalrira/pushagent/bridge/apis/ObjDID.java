/*
 * Holds a decoded id as a PacketData that setDid fills with the type and id string.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.data.PacketData;

public class ObjDID {
    public PacketData data = new PacketData();
    public ObjDID(int nType, String strId) {
        data.setDid(nType, strId);
    }
}
