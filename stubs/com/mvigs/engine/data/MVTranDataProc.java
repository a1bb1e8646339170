// Stand-in for the absent form engine's com.mvigs.engine.data.MVTranDataProc (superclass of corelib
// data.TranDataProc): one TR of a form's DataIO section. It reads the TR's blocks, collects the
// input from the bound controls, packs it (hook getInputData), sends it (hook netRequestData), parses
// the reply into the output blocks (hook parseOutputData) and hands it to the bound controls.
//
// DataIO TR element read by setXmlInfo (the engine's own format):
//   <TRAN name="q1" code="DSO318030" mode="" dest="DSO" timeout="15" next="block,field"> BLOCK... </TRAN>
package com.mvigs.engine.data;

import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RequestTranData;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MVTranDataProc implements ITranDataLink {
    public static class TranInfo {
        public String sName = "";
        public String sTrCode = "";
        public String m_strDataMode = "";
        public String m_strSvrDest = "";
        public long nTimeOut = 15;
    }

    public TranInfo m_tranInfo = new TranInfo();
    public RequestTranInfo m_oInfoReq = new RequestTranInfo();
    public ArrayList m_blocks = new ArrayList();
    public ArrayList m_inputBlocks = new ArrayList();
    public ArrayList m_outputBlocks = new ArrayList();
    /** [unused, block index, field index] of the field that carries the next-data flag, or null. */
    public int[] m_NextFlagField;
    public boolean m_isMoreNextData;
    public boolean m_isNextRequest;
    /** Whether the request whose reply is awaited asked for the next page (the reply then appends). */
    private boolean m_isNextReply;
    public int m_nRQID = -1;
    public String m_strContKey = "";
    public String m_sMsgText = "";
    public String m_sMsgCode = "";
    public String m_sErrorType = "";
    public boolean m_bReject;
    protected byte m_contFlag = '0';
    protected int m_nIndex;
    protected MVDataManager m_dataManager;

    public MVTranDataProc(MVDataManager dataManager) {
        m_dataManager = dataManager;
    }

    public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
        m_tranInfo.sName = MVBlockDataProc.attr(tbxml, "name", element, "");
        m_tranInfo.sTrCode = MVBlockDataProc.attr(tbxml, "code", element, m_tranInfo.sName);
        m_tranInfo.m_strDataMode = MVBlockDataProc.attr(tbxml, "mode", element, "");
        m_tranInfo.m_strSvrDest = MVBlockDataProc.attr(tbxml, "dest", element, "");
        m_tranInfo.nTimeOut = MVBlockDataProc.parseInt(MVBlockDataProc.attr(tbxml, "timeout", element, "15"));
        for (TBXML.TBXMLElement b = element.firstChild; b != null; b = b.nextSibling) {
            if (!tbxml.elementName(b).equalsIgnoreCase("BLOCK")) continue;
            MVBlockDataProc block = createBlockObject();
            block.setXmlInfo(tbxml, b);
            block.getBlockInfo().setIndex(m_blocks.size());
            m_blocks.add(block);
            if (block.getBlockInfo().isInput()) m_inputBlocks.add(block);
            else if ((block.getBlockInfo().m_nBlockType & BlockInfo.TYPE_OUTPUT) != 0) m_outputBlocks.add(block);
        }
        String next = MVBlockDataProc.attr(tbxml, "next", element, "");
        if (!next.isEmpty()) {
            String[] p = next.split(",");
            if (p.length >= 2)
                m_NextFlagField = new int[]{m_nIndex, MVBlockDataProc.parseInt(p[0]), MVBlockDataProc.parseInt(p[1])};
        }
    }

    public MVBlockDataProc createBlockObject() {
        return new MVBlockDataProc();
    }

    public int getIndex() {
        return m_nIndex;
    }

    public void setIndex(int i) {
        m_nIndex = i;
    }

    public String getName() {
        return m_tranInfo.sName;
    }

    public void makeRequestInfo() {
        m_oInfoReq.setTrCode(m_tranInfo.sTrCode);
        m_oInfoReq.setContFlag(m_isNextRequest ? m_contFlag : (byte) '0');
        m_oInfoReq.setTranDataLink(this);
        m_oInfoReq.setTimeOutInterval(m_tranInfo.nTimeOut);
    }

    public void setContFlg(byte b) {
        m_contFlag = b;
        m_oInfoReq.setContFlag(b);
    }

    /** Asks every control bound to an input block to write its value into the block. */
    public boolean updateInputData() {
        for (Object o : m_inputBlocks) {
            MVBlockDataProc block = (MVBlockDataProc) o;
            UpdateDataInfo info = new UpdateDataInfo();
            info.nType = 1;
            info.nTranIndex = m_nIndex;
            info.nBlockIndex = block.getBlockInfo().getIndex();
            info.nBlockSize = block.getBlockInfo().getRecordMemSize();
            info.bOccurs = block.getBlockInfo().isOccurs();
            if (!updateInputData(block, info)) return false;
        }
        return true;
    }

    public boolean updateInputData(MVBlockDataProc block, UpdateDataInfo info) {
        if (block.getValidCount() == 0 && !block.getBlockInfo().isOccurs()) {
            block.DefaultMemory();
            block.setValidCount(1);
        }
        for (Object ctl : new ArrayList<Object>(block.getConnCtlList())) {
            callControl(ctl, "updateInputData", info);
        }
        return true;
    }

    static boolean callControl(Object ctl, String method, UpdateDataInfo info) {
        try {
            Method m = ctl.getClass().getMethod(method, UpdateDataInfo.class);
            Object r = m.invoke(ctl, info);
            return !(r instanceof Boolean) || (Boolean) r;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Plain packing: each input block's valid records as they are. */
    public byte[] getInputData() {
        int len = 0;
        for (Object o : m_inputBlocks) {
            MVBlockDataProc b = (MVBlockDataProc) o;
            len += b.getValidCount() * b.getBlockInfo().getRecordMemSize();
        }
        byte[] out = new byte[len];
        int pos = 0;
        for (Object o : m_inputBlocks) {
            MVBlockDataProc b = (MVBlockDataProc) o;
            int n = b.getValidCount() * b.getBlockInfo().getRecordMemSize();
            System.arraycopy(b.getData(), 0, out, pos, Math.min(n, b.getData().length));
            pos += n;
        }
        return out;
    }

    public int netRequestData(RequestTranInfo info) {
        return -1;
    }

    public void netClearTranRequest() {
    }

    public int requestData() {
        if (m_bReject) return -1;
        if (!updateInputData()) return -1;
        makeRequestInfo();
        m_oInfoReq.setReqData(getInputData());
        m_nRQID = netRequestData(m_oInfoReq);
        m_isNextReply = m_isNextRequest;
        if (!m_isNextRequest) m_strContKey = "";
        return m_nRQID;
    }

    public int requestNextData() {
        m_isNextRequest = true;
        try {
            return requestData();
        } finally {
            m_isNextRequest = false;
        }
    }

    /** Plain parsing: the reply is cut into the output blocks in order. */
    public void parseOutputData(RequestTranData data) {
        byte[] d = data.getData();
        int pos = 0;
        for (Object o : m_outputBlocks) {
            MVBlockDataProc b = (MVBlockDataProc) o;
            int rs = b.getBlockInfo().getRecordMemSize();
            int n = b.getBlockInfo().isOccurs() ? (data.getDataLength() - pos) / Math.max(rs, 1) : 1;
            n = Math.max(0, n);
            b.m_aData = new byte[Math.max(n * rs, 1)];
            System.arraycopy(d, pos, b.m_aData, 0, Math.min(n * rs, Math.max(0, data.getDataLength() - pos)));
            b.m_nMaxCount = n;
            b.m_nValidCount = n;
            pos += n * rs;
        }
        processReceivedAfter(data);
    }

    /** The reply is in the blocks: hand it to the bound controls and tell the listeners. */
    public void processReceivedAfter(RequestTranData data) {
        for (Object o : m_outputBlocks) {
            sendDataToForm((MVBlockDataProc) o, (byte) 0);
        }
        if (m_dataManager != null) m_dataManager.fireTranData(m_tranInfo.sName, data.getRqID());
    }

    public void sendDataToForm(MVBlockDataProc block, byte clear) {
        UpdateDataInfo info = new UpdateDataInfo();
        info.nType = 1;
        info.nReqType = m_isNextReply ? 1 : 0;
        info.nTranIndex = m_nIndex;
        info.nBlockIndex = block.getBlockInfo().getIndex();
        info.nBlockSize = block.getBlockInfo().getRecordMemSize();
        info.nCount = block.getValidCount();
        info.bOccurs = block.getBlockInfo().isOccurs();
        info.bClear = clear != 0;
        for (Object ctl : new ArrayList<Object>(block.getConnCtlList())) {
            callControl(ctl, "updateOutputData", info);
        }
    }

    public void clearOutputData() {
        for (Object o : m_outputBlocks) {
            MVBlockDataProc b = (MVBlockDataProc) o;
            b.DefaultMemory();
            sendDataToForm(b, (byte) 1);
        }
    }

    public void clearInputData() {
        for (Object o : m_inputBlocks) {
            ((MVBlockDataProc) o).DefaultMemory();
        }
    }

    public void clearConnectedCtl() {
        for (Object o : m_blocks) {
            ((MVBlockDataProc) o).getConnCtlList().clear();
        }
    }

    public void clearRequest() {
        netClearTranRequest();
        m_nRQID = -1;
    }

    public void requestRealData() {
    }

    public void cancelRealData() {
    }

    public void close() {
        clearRequest();
        for (Object o : m_blocks) ((MVBlockDataProc) o).close();
    }

    @Override
    public void onRequestData(RequestTranData data) {
        m_sMsgText = data.getMessage() == null ? "" : data.getMessage();
        m_sMsgCode = data.getErrCode() == null ? "" : data.getErrCode();
        if (data.isError()) {
            m_sErrorType = "E";
            clearOutputData();
            if (m_dataManager != null) m_dataManager.fireTranError(m_tranInfo.sName, data.getRqID());
            return;
        }
        m_sErrorType = "";
        parseOutputData(data);
    }

    @Override
    public void onReleaseData(int rqId) {
        if (rqId == m_nRQID) m_nRQID = -1;
        if (m_dataManager != null) m_dataManager.fireTranComplete(m_tranInfo.sName, rqId);
    }

    @Override
    public void onMessageData(MessageDataInfo info) {
        m_sMsgText = info.getMessage();
    }

    @Override
    public void onSystemWarning(MessageDataInfo info) {
        m_sMsgText = info.getMessage();
        m_sErrorType = "W";
        if (m_dataManager != null) m_dataManager.fireTranWarning(m_tranInfo.sName, info.getRqID());
    }

    @Override
    public void onSystemError(MessageDataInfo info) {
        m_sMsgText = info.getMessage();
        m_sErrorType = "E";
        if (m_dataManager != null) m_dataManager.fireTranError(m_tranInfo.sName, info.getRqID());
    }

    @Override
    public void onRequestTimeout(int rqId) {
        m_nRQID = -1;
        if (m_dataManager != null) m_dataManager.fireTimeOut(m_tranInfo.sName, rqId);
    }
}
