// Stand-in for the absent form engine's com.mvigs.engine.baseintrf.ITranDataLink: receiver of TR
// replies, messages and timeouts from the packet layer (called by corelib RequestHandler).
package com.mvigs.engine.baseintrf;

import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RequestTranData;

public interface ITranDataLink {
    void onRequestData(RequestTranData data);

    void onReleaseData(int rqId);

    void onMessageData(MessageDataInfo info);

    void onSystemWarning(MessageDataInfo info);

    void onSystemError(MessageDataInfo info);

    void onRequestTimeout(int count);
}
