/*
 * Pairs one IntrGroupInfo with that group's list of IntrItemInfo entries and a raw byte array,
 * creating the group and the list only when first needed. The getters hide this laziness: a
 * missing list counts as zero items and gives null on lookup. A missing group gives a fixed
 * fallback string for key and name until getIntrGrpInfo creates a default group.
 */
package com.evsario.corelib.shared.InterestManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecryptor;

public class IntrInfo {
    // member field
    private IntrGroupInfo groupInfo;
    private List<IntrItemInfo> itemList; //관심종목리스트
    /**
     * Kept by reference, because SetJongList assigns without copying, so later changes to the
     * caller's array show here.
     */
    private byte[] jongList;//종목리스트

    public IntrInfo()
    {
        groupInfo = null;
        itemList = null;
        jongList = null;
    }
    //관심종목리스트에 아이템을 추가한다.
    public void AddIntrItemInfo(IntrItemInfo itemInfo)
    {
        if(itemList == null)
        {
            itemList = new ArrayList<IntrItemInfo>();
        }
        itemList.add(itemInfo);
    }
    //그룹 키를 리턴한다.
    public String GetGroupKey()
    {
        if(groupInfo == null)
        {
            // Returned only while no group exists; once getIntrGrpInfo has run, the key comes from
            // the default IntrGroupInfo instead.
            return StringDecryptor.decryptBytesVariant05(821567140, new byte[]{}, -984589685, -2116416080);
        }
        return groupInfo.GetGrpKey();
    }
    //그룹명을 리턴한다.
    public String GetGroupName()
    {
        if(groupInfo == null)
        {
            return StringDecryptor.decryptBytesVariant05(821567140, new byte[]{}, -984589685, -2116416080);
        }
        return groupInfo.GetGrpName();
    }
    //관심종목아이템의 수를 리턴한다.
    public int GetIntrItemCount()
    {
        if(itemList == null)
        {
            return 0;
        }
        return itemList.size();
    }
    //index에 해당하는 관심종목아이템 정보를 리턴한다.
    public IntrItemInfo GetIntrItemInfo(int nIndex)
    {
        if(itemList == null)
        {
            return null;
        }
        if(nIndex >= 0 && nIndex < itemList.size())
        {
            return itemList.get(nIndex);
        }
        return null;
    }
    //종목리스트를 리턴한다.
    public byte[] GetJongList()
    {
        return jongList;
    }
    //아이템 리스트 중 특정한 index에 아이템을 추가한다.
    public boolean InsertAtItemInfo(int nIndex, IntrItemInfo pItem)
    {
        if(itemList == null)
        {
            itemList = new ArrayList<IntrItemInfo>();
        }
        // Any index outside 0 to size-1 appends. With three items, index 1 inserts before the old
        // second item, while 3 or -1 both add at the end, and the method returns true in every
        // case.
        if(nIndex >= 0 && nIndex < itemList.size())
        {
            itemList.add(nIndex, pItem);
        }
        else
        {
            itemList.add(pItem);
        }
        return true;
    }
    //아이템을 아이템 리스트에서 index에 있는 것을 제거한다.
    public boolean RemoveIntrItem(int nIndex)
    {
        if(itemList == null)
        {
            return false;
        }
        if(itemList.size() > 0 && nIndex >= 0 && nIndex < itemList.size())
        {
            itemList.remove(nIndex);
            return true;
        }
        return false;
    }
    //아이템 리스트 전체를 제거한다.
    public boolean SetIntrItemRemoveAll()
    {
        if(itemList == null)
        {
            return false;
        }
        itemList.clear();
        // Setting the list to null makes a second call return false, unlike close, which empties
        // the list but keeps it.
        itemList = null;
        return true;
    }
    //종목리스트를 설정한다.
    public void SetJongList(byte[] lpData)
    {
        jongList = lpData;
    }
    //관심종목리스트를 비운다.
    public void close()
    {
        if(itemList != null)
        {
            itemList.clear();
        }
    }
    //IntrInfo:자료해제
    public void releaseIntrInfo()
    {
        // The byte array is left in place, so GetJongList still returns it after release.
        if(groupInfo != null)
        {
            groupInfo = null;
        }
        if(itemList != null)
        {
            itemList.clear();
            itemList = null;
        }
    }

    public IntrGroupInfo getIntrGrpInfo()
    {
        if(groupInfo == null)
        {
            groupInfo = new IntrGroupInfo();
        }
        return groupInfo;
    }
}
