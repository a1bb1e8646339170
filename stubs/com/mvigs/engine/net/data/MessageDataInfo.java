// Stand-in for the absent form engine's com.mvigs.engine.net.data.MessageDataInfo: a server message,
// warning or error for one request.
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.ITranDataLink;

public class MessageDataInfo {
    private String message = "";
    private String msgCode = "";
    private int rqID;
    private ITranDataLink link;

    public String getMessage() { return message; }
    public void setMessage(String s) { message = s; }
    public String getMsgCode() { return msgCode; }
    public void setMsgCode(String s) { msgCode = s; }
    public int getRqID() { return rqID; }
    public void setRqID(int id) { rqID = id; }
    public ITranDataLink getTranDataLink() { return link; }
    public void setTranDataLink(ITranDataLink l) { link = l; }
}
