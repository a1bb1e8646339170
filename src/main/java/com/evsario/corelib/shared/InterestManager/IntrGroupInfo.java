/*
 * Holds one interest group's name, key, creation date, order and selected flag as plain fields
 * behind getters and setters, none of which check their input. IntrInfo.getIntrGrpInfo creates one
 * through the no-argument constructor the first time its group is requested.
 */
package com.evsario.corelib.shared.InterestManager;

import unnamed.StringDecryptor;

public class IntrGroupInfo {
    private boolean selected;
    private String grpName;
    private String grpKey;
    private String grpDate;
    private int grpSeq;

    public IntrGroupInfo()
    {
        // Name and key both start from the same StringDecryptor result, grpDate stays null, and
        // the group starts selected with order 0.
        grpName = StringDecryptor.decryptBytesVariant05(-525651019, new byte[]{}, 1659315229, -709048253);
        grpKey = StringDecryptor.decryptBytesVariant05(-525651019, new byte[]{}, 1659315229, -709048253);
        grpSeq = 0;
        selected = true;
    }
    //생성자
    public IntrGroupInfo(String strName, String strKey, int nSeq, String strDate)
    {
        grpName = strName;
        grpKey = strKey;
        grpSeq = nSeq;
        grpDate = strDate;
        // Both constructors mark a new group as selected, so a caller who wants it unselected must
        // call SetSelected(false) afterwards.
        selected = true;
    }
    //그룹 생성일을 리턴한다.
    public String GetGrpDate()
    {
        return grpDate;
    }
    //그룹 키를 리턴한다.
    public String GetGrpKey()
    {
        return grpKey;
    }
    //그룹 이름을 리턴한다.
    public String GetGrpName()
    {
        return grpName;
    }
    //그룹 순서를 리턴한다.
    public int GetGrpSeq()
    {
        return grpSeq;
    }
    //현재선택여부를 리턴한다.
    public boolean GetSelected()
    {
        return selected;
    }
    //그룹 생성일을 설정한다.
    public void SetGrpDate(String strDate)
    {
        grpDate = strDate;
    }
    //그룹 키를 설정한다.
    public void SetGrpKey(String strKey)
    {
        grpKey = strKey;
    }
    //그룹 이름을 설정한다.
    public void SetGrpName(String strName)
    {
        grpName = strName;
    }
    //그룹 순서를 설정한다.
    public void SetGrpSeq(int nSeq)
    {
        grpSeq = nSeq;
    }
    //현재선택여부를 설정한다.
    public void SetSelected(boolean bSelect)
    {
        selected = bSelect;
    }
}
