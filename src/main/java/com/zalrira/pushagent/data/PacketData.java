package com.zalrira.pushagent.data;

/**
 * One decoded push-server response (or the agent's own DID record), as the codec's Obj* wrappers
 * fill it. type says which response it is; code is the response's own status.
 */
public class PacketData {
    public static final int RSP_TYPE_NONE = 0;
    public static final int RSP_TYPE_DID = 1;
    public static final int RSP_TYPE_MID = 2;
    public static final int RSP_TYPE_MSG = 3;
    public static final int RSP_TYPE_MSG_READ = 4;
    public static final int RSP_TYPE_ERROR = 5;
    public static final int RSP_TYPE_INIT = 6;
    public static final int RSP_TYPE_SLEEP = 7;

    /** A record built by the agent itself carries only the device id and counts as a DID. */
    public int type = RSP_TYPE_DID;
    public int code;

    /** The device id. */
    public String secret;

    // config
    public String configA, configB, configC;
    // MID registration
    public int registerId;
    public String packageName;
    public int allowAlert, allowSound, allowVibration, allowDND;
    // message
    public int pushActionType, pushId, pushStatus, showIcon, xcount, ycount, isMusic, autoLight;
    public long scheduledMS;
    public String displayTitle, subTitle;
    public int titleColor, subTitleDisplayLength;
    public byte[] resourceData;
    public int showBtnAxis, visibilityBtn, btnCount;
    public byte[] btnId, btnInfo;
    // read receipts
    public int isRead, amount, errcode;

    public void setConfig(String a, String b, String c) {
        type = RSP_TYPE_NONE;
        configA = a;
        configB = b;
        configC = c;
    }

    public void setDid(int nType, String strId) {
        type = RSP_TYPE_DID;
        code = nType;
        secret = strId;
    }

    public void setMid(int registerId, String packageName, int allowAlert, int allowSound, int allowVibration, int allowDND) {
        type = RSP_TYPE_MID;
        code = registerId;
        this.registerId = registerId;
        this.packageName = packageName;
        this.allowAlert = allowAlert;
        this.allowSound = allowSound;
        this.allowVibration = allowVibration;
        this.allowDND = allowDND;
    }

    public void setPushAction(int pushActionType, int pushId) {
        type = RSP_TYPE_MSG;
        code = pushActionType;
        this.pushActionType = pushActionType;
        this.pushId = pushId;
    }

    public void setMessage(int pushActionType, int pushStatus, int showIcon, int xcount, int ycount, int isMusic, int autoLight, String packageName, long scheduledMS, String displayTitle, int titleColor, String subTitle, int subTitleDisplayLength, byte[] resourceData, int showBtnAxis, int visibilityBtn, byte[] btnId, int btnCount, byte[] btnInfo) {
        type = RSP_TYPE_MSG;
        code = pushStatus;
        this.pushActionType = pushActionType;
        this.pushStatus = pushStatus;
        this.showIcon = showIcon;
        this.xcount = xcount;
        this.ycount = ycount;
        this.isMusic = isMusic;
        this.autoLight = autoLight;
        this.packageName = packageName;
        this.scheduledMS = scheduledMS;
        this.displayTitle = displayTitle;
        this.titleColor = titleColor;
        this.subTitle = subTitle;
        this.subTitleDisplayLength = subTitleDisplayLength;
        this.resourceData = resourceData;
        this.showBtnAxis = showBtnAxis;
        this.visibilityBtn = visibilityBtn;
        this.btnId = btnId;
        this.btnCount = btnCount;
        this.btnInfo = btnInfo;
    }

    public void setRip(int isRead, int nAmount, String packageName) {
        type = RSP_TYPE_MSG_READ;
        code = isRead;
        this.isRead = isRead;
        this.amount = nAmount;
        this.packageName = packageName;
    }

    public void setRead(String packageName, int errcode) {
        type = RSP_TYPE_MSG_READ;
        code = errcode;
        this.packageName = packageName;
        this.errcode = errcode;
    }
}
