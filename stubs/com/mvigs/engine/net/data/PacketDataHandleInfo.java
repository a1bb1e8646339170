// Stand-in for the absent form engine's com.mvigs.engine.net.data.PacketDataHandleInfo: a built
// packet ready to send (result 0 = ok).
package com.mvigs.engine.net.data;

public class PacketDataHandleInfo {
    public int m_nResult;
    public int m_nDataSize;
    public int m_nRealPacketSize;
    public byte[] m_szData;
}
