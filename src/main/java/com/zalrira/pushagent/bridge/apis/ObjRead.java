/*
 * Holds a read result as a PacketData that setRead fills with the package name and error code.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.data.PacketData;

public class ObjRead {
    public PacketData data = new PacketData();
    public ObjRead(String packageName, int errcode) {
        data.setRead(packageName, errcode);
    }
}
