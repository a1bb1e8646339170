// Stand-in for the absent form engine's com.mvigs.engine.net.data.RealDataHandleInfo: a pushed
// record and the links it goes to (RequestHandler message 6).
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.IRealDataLink;

import java.util.HashSet;

public class RealDataHandleInfo {
    public HashSet<IRealDataLink> m_setDataLink;
    public RequestRealData m_dataResult;
}
