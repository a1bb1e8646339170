/*
 * Builds a tree of menu entries for running screens, with each node wrapping a MainMenuItem.
 * addChild links both directions, so nodes can walk down to children by index or name and up to
 * their parent. isGroupingMenu checks a file name, taking it from the parent if there is one and
 * from the node itself otherwise. toString renders the whole subtree recursively.
 */
package com.evsario.corelib.shared.data;

import java.util.Vector;

import unnamed.StringDecryptor;

//현재 실행되고 있는 화면에 대한 메뉴 정보.

public class ScreenMenuInfo {
    public MainMenuItem         m_infoMenu = null;
    public ScreenMenuInfo       m_infoParent = null;
    public Vector<ScreenMenuInfo>   m_vecChildren = null;

    public ScreenMenuInfo(MainMenuItem infoMenu)
    {
        m_infoMenu = infoMenu;
    }

    /**
     * Sets the child's parent back-pointer. Adding the same child twice stores it twice, and
     * adding it to another node moves its parent pointer there without removing it from this
     * node's list.
     */
    public void addChild(ScreenMenuInfo infoChild)
    {
        if(m_vecChildren == null)
            m_vecChildren = new Vector<ScreenMenuInfo>();

        m_vecChildren.add(infoChild);
        infoChild.m_infoParent = this;
    }

    /**
     * An index that is out of range, or a node with no children yet, gives null instead of
     * throwing.
     */
    public ScreenMenuInfo getChild(int nIndex)
    {
        if(m_vecChildren == null)
            return null;

        if(nIndex >= 0 && nIndex < m_vecChildren.size())
            return m_vecChildren.get(nIndex);

        return null;
    }

    /**
     * Returns null when there are no children. Otherwise the array lines up index for index with
     * getChild, and an entry is null where that child has no menu item.
     */
    public String[] getChildName()
    {
        if(m_vecChildren == null)
            return null;

        int nElements = m_vecChildren.size();
        if(nElements <= 0)
            return null;

        String arrChildName[] = new String[nElements];
        for(int k = 0; k < nElements; ++k)
        {
            ScreenMenuInfo infoChild = m_vecChildren.get(k);
            if(infoChild.m_infoMenu != null)
                arrChildName[k] = infoChild.m_infoMenu.m_strButtonName;
        }

        return arrChildName;
    }

    public boolean isGroupingMenu()     //1xx 그룹핑메뉴인지 알아보는것.
    {
        //부모가 있으면 부모의 파일명이 1xx 인지 알아본다.
        if(m_infoParent != null && m_infoParent.m_infoMenu != null)
        {
            MainMenuItem infoMenu = m_infoParent.m_infoMenu;
            String strFileName = infoMenu.m_strFileName;
            // A "1xx" name is exactly three characters starting with '1'. For example, "105" is
            // true, while "15" and "1050" are false.
            return strFileName.length() == 3 && strFileName.charAt(0) =='1';
        }
        else    //부모가 없다면 자신의 파일명이 1xx 인지 알아본다.
        {
            // Without a parent this reads the node's own menu, so m_infoMenu and its file name
            // must be non-null here.
            String strFileName = this.m_infoMenu.m_strFileName;
            return strFileName.length() == 3 && strFileName.charAt(0) =='1';
        }
    }

    /**
     * Depth-first pre-order: the node's own line comes first, followed by each child's full
     * subtree in insertion order.
     */
    @Override
    public String toString() {
        String strData = StringDecryptor.decryptBytesVariant05(-1425496597, new byte[]{}, 1004163824, 1660811545);
        if(this.m_infoMenu !=null)
        {
            strData += StringDecryptor.decryptBytesVariant01(new byte[]{-20}, -471432917, 978223344) + this.m_infoMenu.m_nDepth + StringDecryptor.decryptBytesVariant07(-325160750, -1653404187, 1759608676, new byte[]{76}) + this.m_infoMenu.toString();
        }
        if(this.m_vecChildren != null)
        {
            for(int nInd =0; nInd<this.m_vecChildren.size(); nInd++)
            {
                ScreenMenuInfo infoItem = m_vecChildren.get(nInd);
                strData += infoItem.toString();
            }
        }

        return strData;
    }
}
