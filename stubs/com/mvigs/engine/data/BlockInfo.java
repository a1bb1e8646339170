// Stand-in for the absent form engine's com.mvigs.engine.data.BlockInfo: the layout of one block
// (record of fields) of a form's DataIO section. Block type bits: 1 input, 2 output, 4 occurs, 8 trailer.
package com.mvigs.engine.data;

import java.util.ArrayList;
import java.util.List;

public class BlockInfo {
    public static final int TYPE_INPUT = 1;
    public static final int TYPE_OUTPUT = 2;
    public static final int TYPE_OCCURS = 4;
    public static final int TYPE_TRAILER = 8;

    public String m_szBlockName = "";
    public int m_nBlockType;
    public int m_nRepeatCount;
    private int index;
    private int recordMemSize;
    private final ArrayList<FieldInfo> fields = new ArrayList<>();

    public int getFieldCount() {
        return fields.size();
    }

    public FieldInfo getFieldInfo(int i) {
        return i >= 0 && i < fields.size() ? fields.get(i) : null;
    }

    public FieldInfo getFieldInfo(String name) {
        if (name == null) return null;
        for (FieldInfo f : fields) {
            if (name.equalsIgnoreCase(f.szFieldName)) return f;
        }
        return null;
    }

    public List<FieldInfo> getFieldInfoList() {
        return fields;
    }

    /** Appends a field at the end of the record (data bytes, then the attribute byte if any). */
    public void addFieldInfo(FieldInfo f) {
        f.nIndex = fields.size();
        f.nDataPos = recordMemSize;
        recordMemSize += f.nLength + (f.nAttr > 0 ? 1 : 0);
        fields.add(f);
    }

    public int getRecordMemSize() {
        return recordMemSize;
    }

    public void setRecordMemSize(int n) {
        recordMemSize = n;
    }

    public boolean isOccurs() {
        return (m_nBlockType & TYPE_OCCURS) != 0;
    }

    public boolean isInput() {
        return (m_nBlockType & TYPE_INPUT) != 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public String getBlockName() {
        return m_szBlockName;
    }
}
