// Stand-in for the absent form engine's com.mvigs.engine.data.MVRealDataProc (superclass of corelib
// data.RealDataProc): one real-time feed of a form's DataIO section. The keys come from the controls
// bound to its input block (one key per record, the first field), or from the key attribute;
// registration and release go through the hooks netRequestReal / netReleaseReal / netClearRealRequest.
//
// DataIO real element read by setXmlInfo (the engine's own format):
//   <REAL name="r1" code="S30" keylength="6" key="005930" attr="0|1"> BLOCK... </REAL>
package com.mvigs.engine.data;

import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.net.data.RequestRealData;
import com.mvigs.engine.net.data.RequestRealInfo;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;

import java.util.ArrayList;

public class MVRealDataProc implements IRealDataLink {
    /** Per-feed listener (script form events). */
    public interface RealDataListener {
        void onReceiveRealData(String name);

        void onReceiveRealComplete(String name);
    }

    public ArrayList m_blockList = new ArrayList();
    public ArrayList m_inputBlocks = new ArrayList();
    public ArrayList m_allBlocks = new ArrayList();
    public MVDataManager m_dataManager;
    public RealDataListener m_realDataListener;
    public RequestRealInfo m_realInfo;
    public String m_szTranID = "";
    protected String m_szBcCode = "";
    protected int m_nKeyLength;
    protected String m_szFixedKey = "";
    protected boolean m_bAttribute;
    protected boolean m_bRegistered;
    protected int m_nIndex;

    public MVRealDataProc(MVDataManager dataManager) {
        m_dataManager = dataManager;
    }

    public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
        m_szTranID = MVBlockDataProc.attr(tbxml, "name", element, "");
        m_szBcCode = MVBlockDataProc.attr(tbxml, "code", element, m_szTranID);
        m_nKeyLength = MVBlockDataProc.parseInt(MVBlockDataProc.attr(tbxml, "keylength", element, "0"));
        m_szFixedKey = MVBlockDataProc.attr(tbxml, "key", element, "");
        m_bAttribute = "1".equals(MVBlockDataProc.attr(tbxml, "attr", element, "0"));
        for (TBXML.TBXMLElement b = element.firstChild; b != null; b = b.nextSibling) {
            if (!tbxml.elementName(b).equalsIgnoreCase("BLOCK")) continue;
            MVBlockDataProc block = createBlockObject();
            block.setXmlInfo(tbxml, b);
            block.getBlockInfo().setIndex(m_allBlocks.size());
            m_allBlocks.add(block);
            if (block.getBlockInfo().isInput()) m_inputBlocks.add(block);
            else m_blockList.add(block);
        }
        InitData();
    }

    public MVBlockDataProc createBlockObject() {
        return new MVBlockDataProc();
    }

    public void InitData() {
        m_realInfo = new RequestRealInfo();
        m_realInfo.setBcCode(m_szBcCode);
        m_realInfo.setKeyLength(m_nKeyLength);
        m_realInfo.setRealDataLink(this);
        m_realInfo.bAttribute = m_bAttribute;
    }

    public int getIndex() {
        return m_nIndex;
    }

    public void setIndex(int i) {
        m_nIndex = i;
    }

    public String getName() {
        return m_szTranID;
    }

    public void setRealDataListener(RealDataListener l) {
        m_realDataListener = l;
    }

    public void netRequestReal(RequestRealInfo info) {
    }

    public void netReleaseReal(RequestRealInfo info) {
    }

    public void netClearRealRequest() {
    }

    /** Collects the keys (input controls, else the key attribute) and registers them. */
    public void requestRealData() {
        if (m_bRegistered) cancelRealData();
        InitData();
        ArrayList<String> keys = new ArrayList<>();
        for (Object o : m_inputBlocks) {
            MVBlockDataProc block = (MVBlockDataProc) o;
            UpdateDataInfo info = new UpdateDataInfo();
            info.nType = 2;
            info.nTranIndex = m_nIndex;
            info.nBlockIndex = block.getBlockInfo().getIndex();
            for (Object ctl : new ArrayList<Object>(block.getConnCtlList()))
                MVTranDataProc.callControl(ctl, "updateInputData", info);
            FieldInfo fi = block.getBlockInfo().getFieldInfo(0);
            for (int r = 0; r < block.getValidCount(); r++) {
                String k = block.getFieldData(fi, r, 0);
                if (!k.isEmpty()) keys.add(k);
            }
        }
        if (keys.isEmpty() && !m_szFixedKey.isEmpty()) {
            for (String k : m_szFixedKey.split(";")) keys.add(k);
        }
        if (m_nKeyLength > 0 && keys.isEmpty()) return;
        for (String k : keys) m_realInfo.addKeyData(k);
        netRequestReal(m_realInfo);
        m_bRegistered = true;
    }

    public void cancelRealData() {
        if (m_realInfo != null && m_bRegistered) netReleaseReal(m_realInfo);
        m_bRegistered = false;
    }

    public void close() {
        netClearRealRequest();
        m_bRegistered = false;
        deleteTimer();
        for (Object o : m_allBlocks) ((MVBlockDataProc) o).close();
    }

    public void deleteTimer() {
    }

    /** Plain handling: the record fills the first output block, then the bound controls update. */
    @Override
    public void onDataReceived(RequestRealData data) {
        if (m_blockList.isEmpty()) return;
        MVBlockDataProc b = (MVBlockDataProc) m_blockList.get(0);
        b.m_aData = data.getData();
        b.m_nValidCount = 1;
        sendDataToForm(b);
        if (m_dataManager != null && m_dataManager.mOnReceiveRealDataListener != null)
            m_dataManager.mOnReceiveRealDataListener.onReceiveRealData(m_szTranID);
    }

    public void sendDataToForm(MVBlockDataProc block) {
        UpdateDataInfo info = new UpdateDataInfo();
        info.nType = 2;
        info.nTranIndex = getIndex();
        info.nBlockIndex = block.getBlockInfo().getIndex();
        info.nBlockSize = block.getBlockInfo().getRecordMemSize();
        info.nCount = block.getValidCount();
        info.bAttribute = m_realInfo != null && m_realInfo.bAttribute;
        info.bOccurs = block.getBlockInfo().isOccurs();
        for (Object ctl : new ArrayList<Object>(block.getConnCtlList())) {
            ((ICtlBase) ctl).updateRealData(info);
        }
    }
}
