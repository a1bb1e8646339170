/*
 * Holds a read-info result as a PacketData that setRip fills with the read flag, amount and
 * package name.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.data.PacketData;

public class ObjRIP {
    public PacketData data = new PacketData();
    public ObjRIP(int isRead, int nAmount, String packageName) {
        data.setRip(isRead, nAmount, packageName);
    }
}
