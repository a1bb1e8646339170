// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestCmdInfo: a command for the
// ASCII (ITG) version/form server session.
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.ITranDataLink;

public class RequestCmdInfo {
    private byte command;
    private byte[] reqData = new byte[0];
    private ITranDataLink link;
    private long timeOutInterval = 30;

    public byte getCommand() { return command; }
    public void setCommand(byte b) { command = b; }
    public byte[] getReqData() { return reqData; }
    public void setReqData(byte[] d) { reqData = d == null ? new byte[0] : d; }
    public ITranDataLink getTranDataLink() { return link; }
    public void setTranDataLink(ITranDataLink l) { link = l; }
    /** Seconds. */
    public long getTimeOutInterval() { return timeOutInterval; }
    public void setTimeOutInterval(long s) { timeOutInterval = s; }
}
