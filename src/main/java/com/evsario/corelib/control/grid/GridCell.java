/*
 * Holds one grid cell's layout, display and data-binding settings, filled in attribute by
 * attribute from XML through setXMLAttribute and createXmlChilds. setCellLY turns a
 * comma-separated merge range into row and sub-column indexes, then into positions built from the
 * sizes of the owning column's sub-column info and the header's row info. Colors fall back to
 * palette entries or the grid's default info when no attribute was given, and the default line
 * color is read four parent links up from the owning info cell. setData and the real counter
 * together track whether shown data changed after it was first filled.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.MaskInfo;
import com.evsario.corelib.control.TRInfo;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class GridCell {

    /**
     * Equal to RIGHT and BOTTOM, so they index the same slots of the four-element arrays below.
     */
    public static final int WIDTH = 2;
    public static final int HEIGHT = 3;

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    /**
     * Initial value of every slot in mergy, position and realPosition until setCellLY or a setter
     * fills it.
     */
    public static final int NONE = -1;

    /**
     * Palette indexes handed to ResourceManager.getColor when no background attribute was set;
     * header cells use the first, body cells the second.
     */
    private final int headerBgColor = 66;
    private final int bodyBgColor = 38;

    /**
     * Palette index for header cell lines; body cells take the grid default inline color instead.
     */
    private final int headerLineColor = 27;

    private final int defaultColorIndex = 25;

    private final String defaultBgKey = const_.S2(4054);
    private final String defaultFgKey = const_.S2(4055);
    private final String defaultLineKey = const_.S2(4056);

    public boolean m_isHeader = false;

    private boolean real = false;
    private boolean realShow = false;
    private boolean visible = true;
    /**
     * -1 while the cell is not marked real; setReal(true) resets it to 0 and each doReal call adds
     * one.
     */
    private int realCount = -1;

    /**
     * An empty string means no attribute was given, so the matching getter falls back to its
     * default.
     */
    private String bgColor = "";
    private String fgColor = "";
    private String sortCellID = "";
    private String lineRightColor = "";
    private String lineBottomColor = "";

    /**
     * Holds both caption and data: setCaption and setData write the same strData field.
     */
    private FieldData fieldData = new FieldData();
    private String viewType = "";
    private String name = "";
    private boolean touched = false;
    private boolean touchable = false;
    private boolean showSubData = false;
    private MaskInfo maskInfo = null;
    private String strMask = null;
    private int index = 0;
    private int maskFixedPoint = -1;
    /**
     * -1 in each sort field means unset; setSort writes all three together.
     */
    public int m_nSortDir = -1;
    public int m_nSortType = -1;
    public int m_nSortAttr = -1;
    private boolean empty = true;

    /**
     * Index 0 is the right line and index 1 the bottom line; isDrawLine and setDrawLine(int,
     * boolean) map RIGHT and BOTTOM onto them by subtracting 2.
     */
    private boolean[] drawLines = {true, true};
    /**
     * Sub-column and row indexes parsed from the merge range, kept in the order left, top, right,
     * bottom.
     */
    private int[] mergy = {NONE, NONE, NONE, NONE};
    /**
     * Left and top offsets plus width and height built by setCellLY from sub-column and row sizes;
     * realPosition holds the same values built from the real sizes.
     */
    private int[] position = {NONE, NONE, NONE, NONE};
    private int[] realPosition = {NONE, NONE, NONE, NONE};

    /**
     * Import and export bindings are built with TRInfo(value, false); the real bindings below with
     * TRInfo(value, true).
     */
    TRInfo importTR = null;
    TRInfo exportTR = null;
    TRInfo realImportTR = null;
    TRInfo importSignTR = null;
    TRInfo realSignTR = null;
    TRInfo importNameTR = null;
    TRInfo importBaseTR = null;
    TRInfo importOpenTR = null;
    TRInfo importHighTR = null;
    TRInfo importLowTR = null;
    TRInfo importCloseTR = null;

    TRInfo realNameTR = null;
    TRInfo realBaseTR = null;
    TRInfo realOpenTR = null;
    TRInfo realHighTR = null;
    TRInfo realLowTR = null;
    TRInfo realCloseTR = null;

    // kind of the control bound to this cell, resolved from its type in setXMLAttribute
    int controlType = 0;

    /**
     * Last value given to setCellLY(String), reused by setCellLY() to run the layout again.
     */
    String mergeRange; //셀병합 관련
    String bongType = const_.S2(4057);

    GridInfoStateComp infoState = null;
    GridInfoCell infoCell;

    /**
     * Takes its header flag from the parent info cell's header, so the default colors follow that
     * header.
     */
    public GridCell(GridInfoCell parentInfoCell) {
        this.infoCell = parentInfoCell;
        m_isHeader = this.infoCell.getParent().header;
    }

    /**
     * After setReal(true) the count starts at 0, so the first call yields 1 and the second 2.
     */
    public void doReal() {
        realCount++;
    }

    public byte getAttr() {
        return fieldData.bAttrValue;
    }

    /**
     * Without a bottom line color the cell uses getLineColor; otherwise the part before the first
     * separator from const_.S2(4059) is parsed as a palette index, and a non-numeric part throws
     * NumberFormatException.
     */
    public int getBLineColor() {
        if (lineBottomColor.equals("")) {
            return getLineColor();
        } else {
            return ResourceManager.getColor(Integer.parseInt(lineBottomColor.split(const_.S2(4059))[0]));
        }
    }

    /**
     * An empty background falls back to palette index 66 for headers or 38 for body cells; any
     * other string goes to Util.makeColor.
     */
    public int getBgColor() {
        if (bgColor.equals("")) {
            return ResourceManager.getColor(m_isHeader ? headerBgColor : bodyBgColor);
        } else {
            return Util.makeColor(bgColor);
        }
    }

    public String getBongType() {
        return bongType;
    }

    public String getCaption() {
        return fieldData.strData;
    }

    public int getControlType() {
        return controlType;
    }

    /**
     * Returns the masked form, unlike getCaption, which returns the raw string.
     */
    public String getData() {
        return getMaskedData();
    }

    /**
     * Returns a color string rather than a resolved int, defaulting to one of two constant strings
     * chosen by the header flag.
     */
    public String getFgColor() {
        if (fgColor.equals("")) {
            return m_isHeader ? const_.S2(4060) : const_.S2(4061);
        } else {
            return fgColor;
        }
    }

    public FieldData getFieldData() {
        return fieldData;
    }

    public int getIndex() {
        return index;
    }

    public GridInfoStateComp getInfoState() {
        return infoState;
    }

    /**
     * The grid default inline color is read through four parent links even for header cells, so
     * that chain must be complete; headers then return palette index 27 instead.
     */
    public int getLineColor() {
        int normalColor = infoCell.getParent().getParent().getParent().getParent().m_oInfoDefault.getInlineColor();
        return m_isHeader ? ResourceManager.getColor(headerLineColor) : normalColor;
    }

    /**
     * A parsed mask's fixed point takes precedence over the value stored by setMaskFixedPoint.
     */
    public int getMaskFixedPoint() {
        if (maskInfo == null) {
            return maskFixedPoint;
        } else {
            return maskInfo.getFixedPoint();
        }
    }

    /**
     * Without a mask the raw string is returned as is; otherwise MaskInfo formats it.
     */
    public String getMaskedData() {
        if (maskInfo == null) {
            return fieldData.strData;
        } else {
            return maskInfo.getMaskData(fieldData.strData);
        }
    }

    public int getMergy(int i) {
        return mergy[i];
    }

    public String getName() {
        return name;
    }

    public int getPosition(int i) {
        return position[i];
    }

    /**
     * Same rule as getBLineColor, for the right line and with the separator from const_.S2(4062).
     */
    public int getRLineColor() {
        if (lineRightColor.equals("")) {
            return getLineColor();
        } else {
            return ResourceManager.getColor(Integer.parseInt(lineRightColor.split(const_.S2(4062))[0]));
        }
    }

    /**
     * -1 while not real, otherwise the number of doReal calls since the last setReal(true).
     */
    public int getReal() {
        return realCount;
    }

    public int getRealPosition(int i) {
        return realPosition[i];
    }

    public int getSortAttr() {
        return m_nSortAttr;
    }

    public String getSortCellID() {
        return sortCellID;
    }

    public int getSortDirection() {
        return m_nSortDir;
    }

    public int getSortType() {
        return m_nSortType;
    }

    public String getStrMask() {
        return strMask;
    }

    public TRInfo getTRInfoExport() {
        return exportTR;
    }

    public TRInfo getTRInfoImport() {
        return importTR;
    }

    public TRInfo getTRInfoImportBase() {
        return importBaseTR;
    }

    public TRInfo getTRInfoImportClose() {
        return importCloseTR;
    }

    public TRInfo getTRInfoImportHigh() {
        return importHighTR;
    }

    public TRInfo getTRInfoImportLow() {
        return importLowTR;
    }

    public TRInfo getTRInfoImportName() {
        return importNameTR;
    }

    public TRInfo getTRInfoImportOpen() {
        return importOpenTR;
    }

    public TRInfo getTRInfoImportSign() {
        return importSignTR;
    }

    public TRInfo getTRInfoRealBase() {
        return realBaseTR;
    }

    public TRInfo getTRInfoRealClose() {
        return realCloseTR;
    }

    public TRInfo getTRInfoRealHigh() {
        return realHighTR;
    }

    public TRInfo getTRInfoRealImport() {
        return realImportTR;
    }

    public TRInfo getTRInfoRealLow() {
        return realLowTR;
    }

    public TRInfo getTRInfoRealName() {
        return realNameTR;
    }

    public TRInfo getTRInfoRealOpen() {
        return realOpenTR;
    }

    public TRInfo getTRInfoRealSign() {
        return realSignTR;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * Links the comparison state's source and destination cell IDs to the body cells g returns for
     * them; nothing happens when no state child was parsed.
     */
    public void initBodyInfo(CtlGrid g) {
        if (infoState != null) {
            infoState.setSrcCell(g.getBodyCellFromID(infoState.getSrcCellId()));
            infoState.setDesCell(g.getBodyCellFromID(infoState.getDesCellId()));
        }
    }

    /**
     * Only RIGHT and BOTTOM are valid sides: side - 2 maps them to 0 and 1, while LEFT or TOP give
     * a negative index and throw.
     */
    public boolean isDrawLine(int side) {
        return drawLines[side - 2];
    }

    public boolean isEmtpy() {
        return empty;
    }

    public boolean isReal() {
        return real;
    }

    public boolean isRealShow() {
        return realShow;
    }

    public boolean isShowSubData() {
        return showSubData;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public boolean isTouched() {
        return touched;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setBgColor(String s) {
        bgColor = s;
    }

    public void setBongType(String type) {
        bongType = type;
    }

    public void setCaption(String s) {
        fieldData.strData = s;
    }

    /**
     * Runs the layout again with the stored merge range, so positions pick up the current
     * sub-column and row sizes.
     */
    public void setCellLY() {
        setCellLY(mergeRange);
    }

    /**
     * The comma-separated range is read into four ints; empty parts become 0, missing trailing
     * parts stay 0, and a fifth part makes the delegate return false, which stops the split.
     */
    public void setCellLY(String value) {
        final int[] tmpMergy = new int[4];
        GridHeader col = infoCell.getParent();
        GridInfoSubCol subColInfo = col.getParent().subColInfo;
        GridInfoRow row = col.getInfoRow();
        mergeRange = value;
        __Memory.split(__String.tochars(value), ',', new __Memory.__SplitDelegate() {
            @Override
            public boolean pickup(int part, char[] input, int start, int vstart, int length) {
                if (tmpMergy.length > part) {
                    tmpMergy[part] = (length > 0) ? __String.toint(input, start, length) : 0;
                    return true;
                } else {
                    return false;
                }
            }
        });
        setMergy(tmpMergy[LEFT], tmpMergy[TOP], tmpMergy[RIGHT], tmpMergy[BOTTOM]);
        // Example: for "1,0,2,0" mergy becomes {1,0,2,0}; partialWidth is 1, so left is
        // subColInfo.getSumSize(0, 1) and width is getSumSize(1, 3); partialHeight is 0, so top is
        // 0 and height is row.getSize(0).
        int partialWidth = getMergy(RIGHT) - getMergy(LEFT);
        int partialHeight = getMergy(BOTTOM) - getMergy(TOP);
        // A zero start index gives offset 0 without summing; a one-index span takes that single
        // size, while a wider span sums from the start index up to right or bottom plus one.
        setPosition(
                (getMergy(LEFT) == 0) ? 0 : subColInfo.getSumSize(0, getMergy(LEFT)),
                (getMergy(TOP) == 0) ? 0 : row.getSumSize(0, getMergy(TOP)),
                (partialWidth == 0) ? subColInfo.getSize(getMergy(LEFT)) : subColInfo.getSumSize(getMergy(LEFT), getMergy(RIGHT) + 1),
                (partialHeight == 0) ? row.getSize(getMergy(TOP)) : row.getSumSize(getMergy(TOP), getMergy(BOTTOM) + 1)
        );
        // Same computation as position, but taken from the real size tables.
        setRealPosition(
                (getMergy(LEFT) == 0) ? 0 : subColInfo.getRealSumSize(0, getMergy(LEFT)),
                (getMergy(TOP) == 0) ? 0 : row.getRealSumSize(0, getMergy(TOP)),
                (partialWidth == 0) ? subColInfo.getRealSize(getMergy(LEFT)) : subColInfo.getRealSumSize(getMergy(LEFT), getMergy(RIGHT) + 1),
                (partialHeight == 0) ? row.getRealSize(getMergy(TOP)) : row.getRealSumSize(getMergy(TOP), getMergy(BOTTOM) + 1)
        );
    }

    /**
     * Marks the cell real, which resets realCount to 0, only when earlier non-empty data is
     * replaced by a different string: "" to "100" does not mark, "100" to "101" does, "101" to
     * "101" does not.
     */
    public void setData(String s) {
        if (fieldData.strData != null &&
                !fieldData.strData.equals("") &&
                !fieldData.strData.equals(s)) {
            setReal(true);
        }
        fieldData.strData = s;
    }

    public void setDrawLine(int side, boolean b) {
        drawLines[side - 2] = b;
    }

    /**
     * Sets both flags at once: the first argument is the right line, the second the bottom line.
     */
    public void setDrawLine(boolean toRight, boolean b) {
        drawLines[0] = toRight;
        drawLines[1] = b;
    }

    public void setEmtpy(boolean isEmtpy) {
        empty = isEmtpy;
    }

    /**
     * A null value leaves any earlier binding in place; each import and real binding setter below
     * follows the same rule.
     */
    public void setExport(String value) {
        if (value != null) {
            exportTR = new TRInfo(value, false);
        }
    }

    public void setFgColor(String s) {
        fgColor = s;
    }

    public void setFieldData(FieldData d) {
        fieldData = d;
    }

    public void setImport(String value) {
        if (value != null) {
            importTR = new TRInfo(value, false);
        }
    }

    public void setImportBase(String value) {
        if (value != null) {
            importBaseTR = new TRInfo(value, false);
        }
    }

    public void setImportClose(String value) {
        if (value != null) {
            importCloseTR = new TRInfo(value, false);
        }
    }

    public void setImportHigh(String value) {
        if (value != null) {
            importHighTR = new TRInfo(value, false);
        }
    }

    public void setImportLow(String value) {
        if (value != null) {
            importLowTR = new TRInfo(value, false);
        }
    }

    public void setImportName(String value) {
        if (value != null) {
            importNameTR = new TRInfo(value, false);
        }
    }

    public void setImportOpen(String value) {
        if (value != null) {
            importOpenTR = new TRInfo(value, false);
        }
    }

    public void setImportSign(String value) {
        if (value != null) {
            importSignTR = new TRInfo(value, false);
        }
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setLineBottomColor(String s) {
        lineBottomColor = s;
    }

    public void setLineRightColor(String s) {
        lineRightColor = s;
    }

    public void setMaskFixedPoint(int i) {
        maskFixedPoint = i;
    }

    /**
     * Values shorter than five characters drop the mask, so getMaskedData returns raw data; value
     * must not be null, and strMask is written only when a mask is built.
     */
    public void setMaskInfo(String value) {
        if(value.length() < 5) {
            if (maskInfo != null) maskInfo = null;
        } else {
            this.maskInfo = new MaskInfo();
            maskInfo.setMaskInfo(value);
            setStrMask(value);
        }
    }

    /**
     * The last two arguments land in the RIGHT and BOTTOM slots, and setCellLY passes right and
     * bottom indexes there.
     */
    public void setMergy(int left, int top, int width, int height) {
        mergy[LEFT] = left;
        mergy[TOP] = top;
        mergy[RIGHT] = width;
        mergy[BOTTOM] = height;
    }

    public void setName(String s) {
        name = s;
    }

    public void setPosition(int anchor, int value) {
        position[anchor] = value;
    }

    public void setPosition(int left, int top, int width, int height) {
        position[LEFT] = left;
        position[TOP] = top;
        position[RIGHT] = width;
        position[BOTTOM] = height;
    }

    /**
     * Every new mark restarts doReal counting at 0; clearing puts the count back to -1.
     */
    public void setReal(boolean b) {
        real = b;
        realCount = real ? 0 : -1;
    }

    public void setRealBase(String value) {
        if (value != null) {
            realBaseTR = new TRInfo(value, true);
        }
    }

    public void setRealClose(String value) {
        if (value != null) {
            realCloseTR = new TRInfo(value, true);
        }
    }

    public void setRealHigh(String value) {
        if (value != null) {
            realHighTR = new TRInfo(value, true);
        }
    }

    public void setRealImport(String value) {
        if (value != null) {
            realImportTR = new TRInfo(value, true);
        }
    }

    public void setRealLow(String value) {
        if (value != null) {
            realLowTR = new TRInfo(value, true);
        }
    }

    public void setRealName(String value) {
        if (value != null) {
            realNameTR = new TRInfo(value, true);
        }
    }

    public void setRealOpen(String value) {
        if (value != null) {
            realOpenTR = new TRInfo(value, true);
        }
    }

    public void setRealPosition(int anchor, int value) {
        realPosition[anchor] = value;
    }

    public void setRealPosition(int left, int top, int width, int height) {
        realPosition[LEFT] = left;
        realPosition[TOP] = top;
        realPosition[RIGHT] = width;
        realPosition[BOTTOM] = height;
    }

    public void setRealShow(boolean b) {
        realShow = b;
    }

    public void setRealSign(String value) {
        if (value != null) {
            realSignTR = new TRInfo(value, true);
        }
    }

    public void setShowSubData(boolean b) {
        showSubData = b;
    }

    /**
     * Needs at least two numeric parts, split by the separator from const_.S2(4063) and read as
     * direction and type; a third part sets the attribute, otherwise it becomes -1. Fewer than two
     * parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public void setSort(String value) {
        String[] sub = value.split(const_.S2(4063));
        if (sub != null) {
            m_nSortDir = Integer.parseInt(sub[0].trim());
            m_nSortType = Integer.parseInt(sub[1].trim());
            if (sub.length > 2) {
                m_nSortAttr = Integer.parseInt(sub[2].trim());
            } else {
                m_nSortAttr = -1;
            }
        } else {
            m_nSortDir = -1;
            m_nSortType = -1;
            m_nSortAttr = -1;
        }
    }

    public void setSortAttr(int i) {
        m_nSortAttr = i;
    }

    public void setSortCellID(String s) {
        sortCellID = s;
    }

    public void setSortDirection(int i) {
        m_nSortDir = i;
    }

    public void setSortType(int i) {
        m_nSortType = i;
    }

    public void setStrMask(String s) {
        strMask = s;
    }

    public void setTouchable(boolean b) {
        touchable = b;
    }

    public void setTouched(boolean b) {
        touched = b;
    }

    public void setViewType(String type) {
        viewType = type;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    /**
     * After the default background step, null names or values and values that are blank after
     * trimming change nothing; each recognised name goes to its setter and unknown names are
     * ignored.
     */
    public void setXMLAttribute(String qName, String value) {
        // Runs before the null check, only for body cells, and only while no background is set.
        // The background attribute branch below replaces this value.
        if(!m_isHeader && (bgColor == null || bgColor.equals(""))) { setBgColor(infoCell.getParent().getParent().getParent().getParent().m_oInfoDefault.getCellBg()); } //default Cell Bg Color

        if (qName == null || value == null) {
            return;
        }
        value = value.trim();
        if (!value.equals("")) {
            if (qName.equals(const_.S2(4064))) {
                setCellLY(value);
            } else if (qName.equals(const_.S2(4065))) {
                setName(value);
                // The name is looked up among the grid's child controls; when none matches,
                // controlType keeps its earlier value, and a type outside the listed ones resets
                // it to 0.
                ICtlBase ctl = infoCell.parent.parent.infoCol.getParent().m_oCtrlMgrChild.getCtlObject(value);
                if (ctl != null) {
                    String type = ctl.getControlType();
                    if (type.equals(const_.S2(4066))) {
                        controlType = 2;
                    } else if (type.equals(const_.S2(4067))) {
                        controlType = 1;
                    } else if (type.equals(const_.S2(4068))) {
                        controlType = 3;
                    } else if (type.equals(const_.S2(4069))) {
                        controlType = 4;
                    } else if (type.equals(const_.S2(4070))) {
                        controlType = 5;
                    } else if (type.equals(const_.S2(4071))) {
                        controlType = 6;
                    } else if (type.equals(const_.S2(4072))) {
                        controlType = 7;
                    } else if (type.equals(const_.S2(4073))) {
                        controlType = 8;
                    } else if (type.equals(const_.S2(4074))) {
                        controlType = 9;
                    } else {
                        controlType = 0;
                    }
                }
            } else if (qName.equals(const_.S2(4075))) {
                setCaption(value);
            } else if (qName.equals(const_.S2(4076))) {
                setImport(value);
            } else if (qName.equals(const_.S2(4077))) {
                setExport(value);
            } else if (qName.equals(const_.S2(4078))) {
                setRealImport(value);
            } else if (qName.equals(const_.S2(4079))) {
                setImportSign(value);
            } else if (qName.equals(const_.S2(4080))) {
                setRealSign(value);
            } else if (qName.equals(const_.S2(4081))) {
                setImportName(value);
            } else if (qName.equals(const_.S2(4082))) {
                setImportBase(value);
            } else if (qName.equals(const_.S2(4083))) {
                setImportOpen(value);
            } else if (qName.equals(const_.S2(4084))) {
                setImportHigh(value);
            } else if (qName.equals(const_.S2(4085))) {
                setImportLow(value);
            } else if (qName.equals(const_.S2(4086))) {
                setImportClose(value);
            } else if (qName.equals(const_.S2(4087))) {
                setRealName(value);
            } else if (qName.equals(const_.S2(4088))) {
                setRealHigh(value);
            } else if (qName.equals(const_.S2(4089))) {
                setRealLow(value);
            } else if (qName.equals(const_.S2(4090))) {
                setRealClose(value);
            } else if (qName.equals(const_.S2(4091))) {
                setRealOpen(value);
            } else if (qName.equals(const_.S2(4092))) {
                setFgColor(value);
            } else if (qName.equals(const_.S2(4093))) {
                setBgColor(value);
            } else if (qName.equals(const_.S2(4094))) {
                setSort(value);
            } else if (qName.equals(const_.S2(4095))) {
                setSortCellID(value);
            } else if (qName.equals(const_.S2(4096))) {
                // The attribute needs exactly two parts; each flag is true only when its part
                // equals its constant, and any other part count leaves the flags unchanged.
                String[] sub = value.split(const_.S2(4097));
                if (sub.length == 2) {
                    setDrawLine(sub[0].equals(const_.S2(4098)), sub[1].equals(const_.S2(4099)));
                }
            } else if (qName.equals(const_.S2(4100))) {
                // ignored
            } else if (qName.equals(const_.S2(4101))) {
                setMaskInfo(value);
            } else if (qName.equals(const_.S2(4102))) {
                setLineRightColor(value);
            } else if (qName.equals(const_.S2(4103))) {
                setLineBottomColor(value);
            }
        }
    }

    /**
     * Only children whose element name matches const_.S2(4058) are used; each one feeds its
     * attributes into infoState.
     */
    public void createXmlChilds(TBXML xml, TBXML.TBXMLElement child) {
        for (TBXML.TBXMLElement subElem = child.firstChild; subElem != null; subElem = subElem.nextSibling) {
            String subElemName = xml.elementName(subElem);
            if (subElemName.equals(const_.S2(4058))) {
                createInfoStateComp(xml, subElem);
            }
        }
    }

    /**
     * Reuses an existing state, so several matching children merge into one object, with later
     * attributes applied over earlier ones.
     */
    public void createInfoStateComp(TBXML xml, TBXML.TBXMLElement child) {
        if (infoState == null) {
            infoState = new GridInfoStateComp();
        }
        TBXML.TBXMLAttribute attr = child.firstAttribute;
        for (; attr != null; attr = attr.next) {
            infoState.setXMLAttribute(xml.attributeName(attr),
                    xml.attributeValue(attr));
        }
    }

    /**
     * Drops references to data, bindings, the parent info cell and the state; most getters
     * dereference these fields, so the cell should not be used afterwards.
     */
    public void destroy() {
        bgColor = null;
        fgColor = null;
        lineRightColor = null;
        lineBottomColor = null;
        sortCellID = null;
        fieldData = null;
        viewType = null;
        name = null;
        importTR = null;
        exportTR = null;
        realImportTR = null;
        importSignTR = null;
        realSignTR = null;
        importNameTR = null;
        importBaseTR = null;
        importOpenTR = null;
        importHighTR = null;
        importLowTR = null;
        importCloseTR = null;
        realNameTR = null;
        realBaseTR = null;
        realOpenTR = null;
        realHighTR = null;
        realLowTR = null;
        realCloseTR = null;
        infoCell = null;
        infoState = null;
        mergeRange = null;
    }
}
