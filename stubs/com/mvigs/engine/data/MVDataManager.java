// Stand-in for the absent form engine's com.mvigs.engine.data.MVDataManager (superclass of corelib
// data.DataManager): the TR and real-time data layer of one form. It reads the form's DataIO section
// into TR procs (<TRAN>) and real-time procs (<REAL>), made through the hooks createTranDataProc /
// createRealDataProc, binds controls to blocks, and offers the script-facing data calls.
// nType arguments: 0 = TR, otherwise real-time (as corelib DataManager.getBlockProc(nType != 0, ...)).
package com.mvigs.engine.data;

import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.MVFormManager;
import com.mvigs.engine.parser.TBXML;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MVDataManager {
    public interface OnReceiveTranDataListener {
        void onReceiveTranData(String trCode, int rqId);
    }

    public interface OnReceiveTranCompleteListener {
        void onReceiveTranComplete(String trCode, int rqId);
    }

    public interface OnReceiveTranErrorListener {
        void onReceiveTranError(String trCode, int rqId);
    }

    public interface OnReceiveTranWarningListener {
        void onReceiveTranWarning(String trCode, int rqId);
    }

    public interface OnRequestTimeOutListener {
        void onRequestTimeOut(String trCode, int rqId);
    }

    public interface OnReceiveRealDataListener {
        void onReceiveRealData(String name);
    }

    public interface OnReceiveRealCompleteListener {
        void onReceiveRealComplete(String name);
    }

    public interface OnHttpRequestReceiveListener {
        void OnHttpRequestReceive(String result, String service, String url, String response);
    }

    public OnReceiveRealDataListener mOnReceiveRealDataListener;
    public OnReceiveRealCompleteListener mOnReceiveRealCompleteListener;
    public OnHttpRequestReceiveListener httpReceiver;
    protected OnReceiveTranDataListener mOnReceiveTranDataListener;
    protected OnReceiveTranCompleteListener mOnReceiveTranCompleteListener;
    protected OnReceiveTranErrorListener mOnReceiveTranErrorListener;
    protected OnReceiveTranWarningListener mOnReceiveTranWarningListener;
    protected OnRequestTimeOutListener mOnRequestTimeOutListener;

    protected MVFormManager formManager;
    protected ArrayList<MVTranDataProc> tranProcs = new ArrayList<>();
    protected ArrayList<MVRealDataProc> realProcs = new ArrayList<>();
    protected int noAck;

    public MVDataManager(MVFormManager formManager) {
        this.formManager = formManager;
    }

    public MVFormManager getFormManager() {
        return formManager;
    }

    public MVTranDataProc createTranDataProc() {
        return new MVTranDataProc(this);
    }

    public MVRealDataProc createRealDataProc() {
        return new MVRealDataProc(this);
    }

    /** Reads the DataIO section: each TRAN and REAL child becomes a proc, indexed in order of kind. */
    public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
        if (tbxml == null || element == null) return;
        for (TBXML.TBXMLElement e = element.firstChild; e != null; e = e.nextSibling) {
            String n = tbxml.elementName(e);
            if (n.equalsIgnoreCase("TRAN")) {
                MVTranDataProc p = createTranDataProc();
                p.setIndex(tranProcs.size());
                p.setXmlInfo(tbxml, e);
                tranProcs.add(p);
            } else if (n.equalsIgnoreCase("REAL")) {
                MVRealDataProc p = createRealDataProc();
                p.setIndex(realProcs.size());
                p.setXmlInfo(tbxml, e);
                realProcs.add(p);
            }
        }
    }

    // ---- listeners
    public void setOnReceiveTranDataListener(OnReceiveTranDataListener l) { mOnReceiveTranDataListener = l; }
    public void setOnReceiveTranCompleteListener(OnReceiveTranCompleteListener l) { mOnReceiveTranCompleteListener = l; }
    public void setOnReceiveTranErrorListener(OnReceiveTranErrorListener l) { mOnReceiveTranErrorListener = l; }
    public void setOnReceiveTranWarningListener(OnReceiveTranWarningListener l) { mOnReceiveTranWarningListener = l; }
    public void setOnRequestTimeOutListener(OnRequestTimeOutListener l) { mOnRequestTimeOutListener = l; }
    public void setOnReceiveRealDataListener(OnReceiveRealDataListener l) { mOnReceiveRealDataListener = l; }
    public void setOnReceiveRealCompleteListener(OnReceiveRealCompleteListener l) { mOnReceiveRealCompleteListener = l; }
    public void setOnHttpRequestReceiveListener(OnHttpRequestReceiveListener l) { httpReceiver = l; }

    /** Calls a form hook by name (String argument) when the form manager has it. */
    protected void callForm(String method, String arg) {
        if (formManager == null) return;
        try {
            Method m = formManager.getClass().getMethod(method, String.class);
            m.invoke(formManager, arg);
        } catch (NoSuchMethodException e) {
            // the form has no such hook
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void fireTranData(String name, int rqId) {
        if (mOnReceiveTranDataListener != null) mOnReceiveTranDataListener.onReceiveTranData(name, rqId);
        callForm("onReceiveTranData", name);
    }

    void fireTranComplete(String name, int rqId) {
        if (mOnReceiveTranCompleteListener != null) mOnReceiveTranCompleteListener.onReceiveTranComplete(name, rqId);
        callForm("onReceiveTranComplete", name);
    }

    void fireTranError(String name, int rqId) {
        if (mOnReceiveTranErrorListener != null) mOnReceiveTranErrorListener.onReceiveTranError(name, rqId);
        callForm("onReceiveTranComplete", name);
    }

    void fireTranWarning(String name, int rqId) {
        if (mOnReceiveTranWarningListener != null) mOnReceiveTranWarningListener.onReceiveTranWarning(name, rqId);
    }

    void fireTimeOut(String name, int rqId) {
        if (mOnRequestTimeOutListener != null) mOnRequestTimeOutListener.onRequestTimeOut(name, rqId);
    }

    // ---- lookup
    public MVTranDataProc findTran(String name) {
        for (MVTranDataProc p : tranProcs) {
            if (p.getName().equalsIgnoreCase(name) || p.m_tranInfo.sTrCode.equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public MVRealDataProc findReal(String name) {
        for (MVRealDataProc p : realProcs) {
            if (p.getName().equalsIgnoreCase(name) || p.m_szBcCode.equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public Object getTranProc(boolean real, String name) {
        return real ? findReal(name) : findTran(name);
    }

    public int getTranCount(boolean real) {
        return real ? realProcs.size() : tranProcs.size();
    }

    public MVBlockDataProc getBlockProc(boolean real, String trName, String blockName) {
        ArrayList blocks = blocksOf(real, trName);
        if (blocks == null) return null;
        for (Object o : blocks) {
            MVBlockDataProc b = (MVBlockDataProc) o;
            if (b.getBlockInfo().getBlockName().equalsIgnoreCase(blockName)) return b;
        }
        return null;
    }

    private ArrayList blocksOf(boolean real, String trName) {
        if (real) {
            MVRealDataProc p = findReal(trName);
            return p == null ? null : p.m_allBlocks;
        }
        MVTranDataProc p = findTran(trName);
        return p == null ? null : p.m_blocks;
    }

    protected MVBlockDataProc getBlock(boolean real, int tr, int blk) {
        ArrayList blocks;
        if (real) {
            if (tr < 0 || tr >= realProcs.size()) return null;
            blocks = realProcs.get(tr).m_allBlocks;
        } else {
            if (tr < 0 || tr >= tranProcs.size()) return null;
            blocks = tranProcs.get(tr).m_blocks;
        }
        return blk >= 0 && blk < blocks.size() ? (MVBlockDataProc) blocks.get(blk) : null;
    }

    public void connectToControl(boolean real, int tr, int blk, ICtlBase ctl) {
        MVBlockDataProc b = getBlock(real, tr, blk);
        if (b != null) b.connectControl(ctl);
    }

    public void disconnectControl(ICtlBase ctl) {
        for (MVTranDataProc p : tranProcs) for (Object o : p.m_blocks) ((MVBlockDataProc) o).disconnectControl(ctl);
        for (MVRealDataProc p : realProcs) for (Object o : p.m_allBlocks) ((MVBlockDataProc) o).disconnectControl(ctl);
    }

    // ---- requests
    public int RequestData(String trName) {
        MVTranDataProc p = findTran(trName);
        return p == null ? -1 : p.requestData();
    }

    public int requestNextData(String trName) {
        MVTranDataProc p = findTran(trName);
        return p == null ? -1 : p.requestNextData();
    }

    public void requestRealData(String name) {
        MVRealDataProc p = findReal(name);
        if (p != null) p.requestRealData();
    }

    public void cancelRealData(String name) {
        MVRealDataProc p = findReal(name);
        if (p != null) p.cancelRealData();
    }

    public void clearAllRequest() {
        for (MVTranDataProc p : tranProcs) p.clearRequest();
        for (MVRealDataProc p : realProcs) p.cancelRealData();
    }

    public void setDataReject(String trName) {
        MVTranDataProc p = findTran(trName);
        if (p != null) p.m_bReject = true;
    }

    public void setNoAck(int type) {
        noAck = type;
    }

    public void setProcAttr(String attr, String value) {
        if (attr == null) return;
        if (attr.equalsIgnoreCase("timeout")) {
            long t = com.mvigs.engine.util.NumUtil.safeParseInteger(value);
            for (MVTranDataProc p : tranProcs) p.m_tranInfo.nTimeOut = t;
        }
    }

    public void close() {
        for (MVTranDataProc p : tranProcs) p.close();
        for (MVRealDataProc p : realProcs) p.close();
    }

    // ---- field access by index (controls)
    public String getFieldData(boolean real, int row, int tr, int blk, int fld) {
        MVBlockDataProc b = getBlock(real, tr, blk);
        if (b == null) return "";
        return b.getFieldData(b.getBlockInfo().getFieldInfo(fld), row, 0);
    }

    public boolean getFieldData(boolean real, int row, int tr, int blk, int fld, FieldData out) {
        return getFieldDataWithDecimalPos(real, row, tr, blk, fld, out, 0);
    }

    /** decimalPos > 0 puts a decimal point that many digits from the right of a plain number. */
    public boolean getFieldDataWithDecimalPos(boolean real, int row, int tr, int blk, int fld, FieldData out, int decimalPos) {
        MVBlockDataProc b = getBlock(real, tr, blk);
        if (b == null || out == null) return false;
        FieldInfo fi = b.getBlockInfo().getFieldInfo(fld);
        if (fi == null || row >= Math.max(b.getValidCount(), 1) || b.m_aData == null) return false;
        String s = b.getFieldData(fi, row, 0);
        if (decimalPos > 0 && s.matches("[+-]?\\d+")) {
            String sign = s.startsWith("-") || s.startsWith("+") ? s.substring(0, 1) : "";
            String digits = sign.isEmpty() ? s : s.substring(1);
            while (digits.length() <= decimalPos) digits = "0" + digits;
            s = sign + digits.substring(0, digits.length() - decimalPos) + "." + digits.substring(digits.length() - decimalPos);
        }
        out.strData = s;
        out.bAttrValue = b.getFieldAttr(fi, row);
        return true;
    }

    public void setFieldData(boolean real, int row, int tr, int blk, int fld, String value) {
        MVBlockDataProc b = getBlock(real, tr, blk);
        if (b != null) b.setFieldData(b.getBlockInfo().getFieldInfo(fld), row, value);
    }

    // ---- field access by name (script)
    private FieldInfo field(MVBlockDataProc b, String fieldName) {
        return b == null ? null : b.getBlockInfo().getFieldInfo(fieldName);
    }

    public String getDataValue(int nType, String trName, String blockName, String fieldName, int loop) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        FieldInfo fi = field(b, fieldName);
        return fi == null ? "" : b.getFieldData(fi, loop, 0);
    }

    public void setDataValue(int nType, String trName, String blockName, String fieldName, int loop, String value) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        FieldInfo fi = field(b, fieldName);
        if (fi != null) b.setFieldData(fi, loop, value);
    }

    /** All rows of one field joined by '|'. */
    public String getDataValueAllIdx(int nType, String trName, String blockName, String fieldName) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        FieldInfo fi = field(b, fieldName);
        if (fi == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < b.getValidCount(); r++) {
            if (r > 0) sb.append('|');
            sb.append(b.getFieldData(fi, r, 0));
        }
        return sb.toString();
    }

    /** Every field of every row: fields joined by '|', rows by ';'. */
    public String getBlockData(int nType, String trName, String blockName) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        if (b == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < b.getValidCount(); r++) {
            if (r > 0) sb.append(';');
            for (int f = 0; f < b.getBlockInfo().getFieldCount(); f++) {
                if (f > 0) sb.append('|');
                sb.append(b.getFieldData(b.getBlockInfo().getFieldInfo(f), r, 0));
            }
        }
        return sb.toString();
    }

    public int getDataCount(int nType, String trName, String blockName) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        return b == null ? 0 : b.getValidCount();
    }

    public int getDataAttr(int nType, String trName, String blockName, String fieldName, int loop) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        FieldInfo fi = field(b, fieldName);
        return fi == null ? 0 : b.getFieldAttr(fi, loop) & 0xFF;
    }

    public String getDataEnable(int nType, String trName, String blockName, String fieldName, int loop) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        FieldInfo fi = field(b, fieldName);
        return fi != null && loop < b.getValidCount() ? "1" : "0";
    }

    public void setDataAttr(int nType, String trName, String blockName, String fieldName, int loop, int attr) {
        MVBlockDataProc b = getBlockProc(nType != 0, trName, blockName);
        FieldInfo fi = field(b, fieldName);
        if (fi != null) b.setFieldAttr(fi, loop, (byte) attr);
    }

    public void setDataAttrHexa(int nType, String trName, String blockName, String fieldName, int loop, String hex) {
        int v;
        try {
            v = Integer.parseInt(hex.trim().replaceFirst("^0[xX]", ""), 16);
        } catch (Exception e) {
            return;
        }
        setDataAttr(nType, trName, blockName, fieldName, loop, v);
    }

    public void clearInputData(int nType, String trName) {
        MVTranDataProc p = findTran(trName);
        if (p != null) p.clearInputData();
    }

    public void clearOutputData(int nType, String trName) {
        MVTranDataProc p = findTran(trName);
        if (p != null) p.clearOutputData();
    }

    public String getDataErrorType(String trName) {
        MVTranDataProc p = findTran(trName);
        return p == null ? "" : p.m_sErrorType;
    }

    public String getDataMsgCode(String trName) {
        MVTranDataProc p = findTran(trName);
        return p == null ? "" : p.m_sMsgCode;
    }

    public String getDataMsgDisplay(String trName) {
        MVTranDataProc p = findTran(trName);
        return p == null ? "" : (p.m_sMsgCode.isEmpty() ? "" : "[" + p.m_sMsgCode + "] ") + p.m_sMsgText;
    }

    public String getDataMsgText(String trName) {
        MVTranDataProc p = findTran(trName);
        return p == null ? "" : p.m_sMsgText;
    }

    public boolean isMoreNextData(String trName) {
        MVTranDataProc p = findTran(trName);
        return p != null && p.m_isMoreNextData;
    }
}
