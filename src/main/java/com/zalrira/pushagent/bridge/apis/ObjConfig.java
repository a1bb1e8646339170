/*
 * Holds a config result as a PacketData that setConfig fills with the three constructor strings.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.data.PacketData;

public class ObjConfig {
    public PacketData data = new PacketData();
    public ObjConfig(String a, String b, String c) {
        data.setConfig(a, b, c);
    }
}
