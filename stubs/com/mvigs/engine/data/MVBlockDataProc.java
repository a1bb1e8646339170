// Stand-in for the absent form engine's com.mvigs.engine.data.MVBlockDataProc (superclass of corelib
// data.BlockDataProc): one block of a TR or real-time record set; fixed-length records in m_aData,
// the controls bound to the block, and the real-time field links.
//
// DataIO block element read by setXmlInfo (the engine's own format):
//   <BLOCK name="out" type="input|output|trailer" occurs="0|1" repeat="0">
//     <FIELD name="price" type="0" length="10" attr="0|1"/> ...
//   </BLOCK>
package com.mvigs.engine.data;

import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.util.MVUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public class MVBlockDataProc {
    public static class RealAPLinkInfo {
        public String sFieldName = "";
        public String sLinkName = "";
    }

    public byte[] m_aData;
    public BlockInfo m_blockInfo = new BlockInfo();
    public int m_nInsertIndex;
    public int m_nMaxCount;
    public int m_nValidCount;

    protected ArrayList<Object> m_connCtlList = new ArrayList<>();
    protected ArrayList<RealAPLinkInfo> m_realLinks = new ArrayList<>();

    public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
        m_blockInfo.m_szBlockName = attr(tbxml, "name", element, "");
        String type = attr(tbxml, "type", element, "output");
        int bt = 0;
        if (type.equalsIgnoreCase("input")) bt |= BlockInfo.TYPE_INPUT;
        else if (type.equalsIgnoreCase("trailer")) bt |= BlockInfo.TYPE_TRAILER;
        else bt |= BlockInfo.TYPE_OUTPUT;
        if ("1".equals(attr(tbxml, "occurs", element, "0")) || "true".equalsIgnoreCase(attr(tbxml, "occurs", element, "")))
            bt |= BlockInfo.TYPE_OCCURS;
        m_blockInfo.m_nBlockType = bt;
        m_blockInfo.m_nRepeatCount = parseInt(attr(tbxml, "repeat", element, "0"));
        for (TBXML.TBXMLElement f = element.firstChild; f != null; f = f.nextSibling) {
            String n = tbxml.elementName(f);
            if (n.equalsIgnoreCase("FIELD")) {
                FieldInfo fi = new FieldInfo();
                fi.szFieldName = attr(tbxml, "name", f, "");
                fi.nDataType = parseInt(attr(tbxml, "type", f, "0"));
                fi.nLength = parseInt(attr(tbxml, "length", f, "0"));
                fi.nAttr = parseInt(attr(tbxml, "attr", f, "0"));
                m_blockInfo.addFieldInfo(fi);
            } else if (n.equalsIgnoreCase("REALLINK")) {
                RealAPLinkInfo li = new RealAPLinkInfo();
                li.sFieldName = attr(tbxml, "field", f, "");
                li.sLinkName = attr(tbxml, "name", f, "");
                m_realLinks.add(li);
            }
        }
    }

    static String attr(TBXML tbxml, String name, TBXML.TBXMLElement e, String def) {
        String v = tbxml.valueOfAttributeForElement(name, e);
        return v == null || v.isEmpty() ? def : v;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** One record of blanks (attribute bytes zero), valid count 0. */
    public void DefaultMemory() {
        int size = Math.max(m_blockInfo.getRecordMemSize(), 1);
        m_nMaxCount = 1;
        m_aData = new byte[size];
        clearRecord(0);
        m_nValidCount = 0;
        m_nInsertIndex = 0;
    }

    private void clearRecord(int row) {
        int rs = m_blockInfo.getRecordMemSize();
        Arrays.fill(m_aData, row * rs, Math.min(m_aData.length, (row + 1) * rs), (byte) ' ');
        for (FieldInfo f : m_blockInfo.getFieldInfoList()) {
            if (f.nAttr > 0 && row * rs + f.nDataPos + f.nLength < m_aData.length)
                m_aData[row * rs + f.nDataPos + f.nLength] = 0;
        }
    }

    /** Bytes one record takes on the wire (attribute bytes, varchar length prefixes included). */
    public int calcPacketSize() {
        int size = 0;
        for (FieldInfo f : m_blockInfo.getFieldInfoList()) {
            size += f.nLength + (f.nAttr > 0 ? 1 : 0) + (f.nDataType == 12 ? 2 : 0);
        }
        return size;
    }

    public void close() {
        m_aData = null;
        m_nValidCount = 0;
        m_nMaxCount = 0;
        m_connCtlList.clear();
    }

    public BlockInfo getBlockInfo() {
        return m_blockInfo;
    }

    public byte[] getData() {
        if (m_aData == null) DefaultMemory();
        return m_aData;
    }

    public int getValidCount() {
        return m_nValidCount;
    }

    public void setValidCount(int n) {
        m_nValidCount = n;
    }

    public void initRealBufferIndex() {
        m_nInsertIndex = m_nMaxCount;
        m_nValidCount = 0;
    }

    private Charset charset() {
        try {
            return Charset.forName(MVUtil.CHAR_SET);
        } catch (Exception e) {
            return Charset.defaultCharset();
        }
    }

    /** The field text of a row, trailing blanks and NULs cut; opt 1 keeps leading blanks. */
    public String getFieldData(FieldInfo fi, int row, int opt) {
        if (fi == null || m_aData == null || row < 0) return "";
        int pos = row * m_blockInfo.getRecordMemSize() + fi.nDataPos;
        if (pos >= m_aData.length) return "";
        int end = Math.min(pos + fi.nLength, m_aData.length);
        int e = end;
        while (e > pos && (m_aData[e - 1] == ' ' || m_aData[e - 1] == 0)) e--;
        int s = pos;
        if (opt != 1) while (s < e && m_aData[s] == ' ') s++;
        return new String(m_aData, s, e - s, charset());
    }

    public byte getFieldAttr(FieldInfo fi, int row) {
        if (fi == null || fi.nAttr <= 0 || m_aData == null) return 0;
        int pos = row * m_blockInfo.getRecordMemSize() + fi.nDataPos + fi.nLength;
        return pos < m_aData.length ? m_aData[pos] : 0;
    }

    public void setFieldAttr(FieldInfo fi, int row, byte attr) {
        if (fi == null || fi.nAttr <= 0) return;
        ensureRow(row);
        m_aData[row * m_blockInfo.getRecordMemSize() + fi.nDataPos + fi.nLength] = attr;
    }

    /** Writes the text space-padded into the field of a row; the block grows to hold the row. */
    public void setFieldData(FieldInfo fi, int row, String value) {
        if (fi == null || row < 0) return;
        ensureRow(row);
        int pos = row * m_blockInfo.getRecordMemSize() + fi.nDataPos;
        byte[] b = value == null ? new byte[0] : value.getBytes(charset());
        int n = Math.min(b.length, fi.nLength);
        System.arraycopy(b, 0, m_aData, pos, n);
        Arrays.fill(m_aData, pos + n, pos + fi.nLength, fi.nDataType == 12 ? (byte) 0 : (byte) ' ');
        if (m_nValidCount < row + 1) m_nValidCount = row + 1;
    }

    private void ensureRow(int row) {
        int rs = m_blockInfo.getRecordMemSize();
        if (m_aData == null) DefaultMemory();
        if (m_aData.length < (row + 1) * rs) {
            byte[] n = new byte[(row + 1) * rs];
            System.arraycopy(m_aData, 0, n, 0, m_aData.length);
            int oldRows = m_aData.length / Math.max(rs, 1);
            m_aData = n;
            for (int r = oldRows; r <= row; r++) clearRecord(r);
            m_nMaxCount = row + 1;
        }
    }

    public ArrayList getConnCtlList() {
        return m_connCtlList;
    }

    public void connectControl(Object ctl) {
        if (!m_connCtlList.contains(ctl)) m_connCtlList.add(ctl);
    }

    public void disconnectControl(Object ctl) {
        m_connCtlList.remove(ctl);
    }

    public int getRealLinkCount() {
        return m_realLinks.size();
    }

    public RealAPLinkInfo getRealLinkInfo(int i) {
        return m_realLinks.get(i);
    }
}
