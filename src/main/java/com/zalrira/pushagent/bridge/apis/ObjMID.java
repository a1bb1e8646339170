/*
 * Carries a registration result: the constructor passes the register id, package name and four
 * allow flags unchanged to PacketData.setMid.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.data.PacketData;

public class ObjMID {
    public PacketData data = new PacketData();
    public ObjMID(int registerId, String packageName, int allowAlert, int allowSound, int allowVibration, int allowDND) {
        data.setMid(registerId, packageName, allowAlert, allowSound, allowVibration, allowDND);
    }
}
