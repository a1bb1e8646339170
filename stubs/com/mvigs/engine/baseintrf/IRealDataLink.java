// Stand-in for the absent form engine's com.mvigs.engine.baseintrf.IRealDataLink: receiver of
// real-time pushes (called by corelib RequestHandler).
package com.mvigs.engine.baseintrf;

import com.mvigs.engine.net.data.RequestRealData;

public interface IRealDataLink {
    void onDataReceived(RequestRealData data);
}
