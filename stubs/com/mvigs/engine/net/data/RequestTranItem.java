// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestTranItem: one request slot
// (rqid) of the packet layer with its link, timeout stopwatch, status and partial reply.
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.ITranDataLink;

public class RequestTranItem {
    /** 0 free, 1 sent, 2-3 receiving, 4 last packet received. */
    private byte status;
    private ITranDataLink link;
    private Object userParam;
    private long timeOutInterval;
    private long startTime;
    private RequestTranData responseData;

    public void initRequestItemInfo() {
        status = 0;
        link = null;
        userParam = null;
        timeOutInterval = 0;
        startTime = 0;
        responseData = null;
    }

    public void resetStartStopWatch() {
        startTime = System.currentTimeMillis();
    }

    /** True once a sent request has waited longer than its interval (seconds); 0 = never. */
    public boolean checkTimeOut() {
        if (status == 0 || status == 4 || timeOutInterval <= 0 || startTime == 0) return false;
        return System.currentTimeMillis() - startTime >= timeOutInterval * 1000L;
    }

    public byte getRequestStatus() { return status; }
    public void setRequestStatus(byte b) { status = b; }
    public RequestTranData getResponseData() { return responseData; }
    public void setResponseData(RequestTranData d) { responseData = d; }
    public ITranDataLink getTranDataLink() { return link; }
    public void setTranDataLink(ITranDataLink l) { link = l; }
    public Object getUserParam() { return userParam; }
    public void setUserParam(Object o) { userParam = o; }
    public long getTimeOutInterval() { return timeOutInterval; }
    public void setTimeOutInterval(long s) { timeOutInterval = s; }
}
