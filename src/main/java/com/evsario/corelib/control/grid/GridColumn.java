/*
 * Holds one grid column's sub-column sizing info and up to three headers (top, body and foot),
 * built from the column's XML children. createXmlChilds routes the sub-column element to
 * subColInfo and each header element to createHeader. The body header is built whenever its
 * element appears, while top and foot headers are built only when the grid default info enables
 * them. resetScreenLayout and destroy pass down to whichever headers exist and to subColInfo.
 */
package com.evsario.corelib.control.grid;

import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

public class GridColumn {

    /**
     * Targets for createHeader and getHeader; any other value creates nothing, and getHeader then
     * returns null.
     */
    public static final int TOP = 0;
    public static final int BODY = 1;
    public static final int FOOT = 2;

    int columnIndex = 0;
    GridInfoCol infoCol;
    GridHeader topHeader;
    GridHeader bodyHeader;
    GridHeader footHeader;
    GridInfoSubCol subColInfo;

    /**
     * subColInfo is built from the info column's parent, not from this column.
     */
    public GridColumn(GridInfoCol param) {
        this.infoCol = param;
        this.subColInfo = new GridInfoSubCol(this.infoCol.getParent());
    }

    public void createHeader(boolean m_useHeader, int target) {
        if (target == TOP)
            this.topHeader = new GridHeader(this, m_useHeader);
        else if (target == BODY)
            this.bodyHeader = new GridHeader(this, m_useHeader);
        else if (target == FOOT)
            this.footHeader = new GridHeader(this, m_useHeader);

    }

    /**
     * target must be TOP, BODY or FOOT, otherwise getHeader returns null and the attribute loop
     * throws; attributes are applied before the header parses its own children.
     */
    public void createHeader(boolean m_useHeader, int target, TBXML xml, TBXML.TBXMLElement elemHeader) {
        createHeader(m_useHeader, target);

        GridHeader hred = getHeader(target);
        TBXML.TBXMLAttribute attr = elemHeader.firstAttribute;
        for (; attr != null; attr = attr.next) {
            hred.setXMLAttribute(xml.attributeName(attr),
                    xml.attributeValue(attr));
        }
        hred.createXmlChilds(xml, elemHeader);
    }

    public void createXmlChilds(TBXML xml, TBXML.TBXMLElement child) {
        for (TBXML.TBXMLElement subElem = child.firstChild; subElem != null; subElem = subElem.nextSibling) {
            String subElemName = xml.elementName(subElem);
            if (subElemName.equals(const_.S2(4104))) {
                createXmlSubColInfo(xml, subElem);
            } else if (subElemName.equals(const_.S2(4105))) {
                // Top and foot headers pass true for m_useHeader, the body header passes false.
                if(getParent().getParent().m_oInfoDefault.isUseTopHeader()) createHeader(true, GridColumn.TOP, xml, subElem);
            } else if (subElemName.equals(const_.S2(4106))) {
                createHeader(false, GridColumn.BODY, xml, subElem);
            } else if (subElemName.equals(const_.S2(4107))) {
                if(getParent().getParent().m_oInfoDefault.isUseFootHeader()) createHeader(true, GridColumn.FOOT, xml, subElem);
            }
        }
    }

    public void createXmlSubColInfo(TBXML xml, TBXML.TBXMLElement elemHeader) {
        TBXML.TBXMLAttribute attr = elemHeader.firstAttribute;
        for (; attr != null; attr = attr.next) {
            subColInfo.setXMLAttribute(xml.attributeName(attr),
                    xml.attributeValue(attr));
        }
    }

    /**
     * Destroys the sub-column info and each existing header before dropping the references.
     */
    public void destroy() {
        infoCol = null;
        if (subColInfo != null) {
            subColInfo.destroy();
            subColInfo = null;
        }
        if (topHeader != null) {
            topHeader.destroy();
            topHeader = null;
        }
        if (bodyHeader != null) {
            bodyHeader.destroy();
            bodyHeader = null;
        }
        if (footHeader != null) {
            footHeader.destroy();
            footHeader = null;
        }
    }

    public GridHeader getBodyHeader() {
        return bodyHeader;
    }

    public GridHeader getFootHeader() {
        return footHeader;
    }

    public GridInfoSubCol getGridInfoSubCol() {
        return subColInfo;
    }

    public GridHeader getHeader(int target) {
        GridHeader ret = null;
        if(target == TOP)
            ret = getTopHeader();
        else if(target == BODY)
            ret = getBodyHeader();
        else if(target == FOOT)
            ret = getFootHeader();

        return ret;
    }

    public GridInfoCol getParent() {
        return infoCol;
    }

    public GridHeader getTopHeader() {
        return topHeader;
    }

    public void resetScreenLayout() {
        if (topHeader != null)
            topHeader.resetScreenLayout();
        if (bodyHeader != null)
            bodyHeader.resetScreenLayout();
        if (footHeader != null)
            footHeader.resetScreenLayout();
        if (this.subColInfo != null) {
            this.subColInfo.resetScreenLayout(1);
        }
    }

    /**
     * Only the attribute named by const_.S2(4108) is read; its value must parse as an int, or
     * Integer.valueOf throws NumberFormatException.
     */
    public void setXMLAttribute(String qName, String value) {
        if(qName != null && qName.equals(const_.S2(4108))) {
            int index = Integer.valueOf(value);
            columnIndex = index;
        }
    }
}
