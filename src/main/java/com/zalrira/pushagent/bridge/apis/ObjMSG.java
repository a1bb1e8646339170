/*
 * Holds a message result in a PacketData, filled either as a bare push action or as a full message
 * with display and button fields.
 */
package com.zalrira.pushagent.bridge.apis;

import com.zalrira.pushagent.data.PacketData;

public class ObjMSG {
    public PacketData data = new PacketData();
    /**
     * Short form: records only the action type and push id through setPushAction.
     */
    public ObjMSG(int pushActionType, int pushId) {
        data.setPushAction(pushActionType, pushId);
    }
    /**
     * Full form: forwards every argument unchanged and in order to setMessage.
     */
    public ObjMSG(int pushActionType, int pushStatus, int showIcon, int xcount, int ycount, int isMusic, int autoLight, String packageName, long scheduledMS, String displayTitle, int TitleColor, String SubTitle, int SubTitlleDisplayLength, byte []WResourceData, int showBtnAxis, int VisibilityBtn, byte btnId[], int btnCount, byte []btnInfo) {
        data.setMessage(pushActionType, pushStatus, showIcon, xcount, ycount, isMusic, autoLight, packageName, scheduledMS, displayTitle, TitleColor, SubTitle, SubTitlleDisplayLength, WResourceData, showBtnAxis, VisibilityBtn, btnId, btnCount, btnInfo);
    }
}
