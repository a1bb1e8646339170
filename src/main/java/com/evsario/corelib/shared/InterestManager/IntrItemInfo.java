/*
 * Holds one interest item's type, market, code, name and memo, plus price, quantity and date
 * strings. The no-argument constructor puts the same StringDecryptor result into every String
 * field. The code, name, memo, type and market setters store their input unchanged. The average,
 * balance, bid, date, stop and target setters trim the input and pass it through one replaceAll
 * call with a fixed pattern.
 */
package com.evsario.corelib.shared.InterestManager;

import unnamed.StringDecryptor;

public class IntrItemInfo {
    private int itemType;
    private String marketGubun;
    private String itemCode;
    private String itemCodeName;
    private String itemMemo;
    private String avgPrice;
    private String balanceAmt;
    private String indate;
    private String bidPrice;
    private String tgtPrice;
    private String stopPrice;

    /**
     * The LAST_RECV_PUSH codes run 0 to 3, with 0 as the NONE value; nothing in this class reads
     * or stores them.
     */
    public static final int LAST_RECV_PUSH_NONE = 0;
    public static final int LAST_RECV_PUSH_NEWS = 1;
    public static final int LAST_RECV_PUSH_GONGSI = 2;
    public static final int LAST_RECV_PUSH_FOREIGN_ENTER_TYPE = 3;

    public IntrItemInfo()
    {
        itemType = 0;
        // Every String field takes the value of this same call, so a fresh item reports identical
        // text for code, name, prices and the rest until a setter runs.
        marketGubun = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        itemCode = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        itemCodeName = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        itemMemo = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        avgPrice = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        balanceAmt = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        indate = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        bidPrice = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        tgtPrice = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
        stopPrice = StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401);
    }
    //평균단가를 리턴한다.
    public String GetAvgPrice()
    {
        return avgPrice;
    }
    //잔고수량를 리턴한다.
    public String GetBalanceAmt()
    {
        return balanceAmt;
    }
    //매입가를 리턴한다.
    public String GetBidPrice()
    {
        return bidPrice;
    }
    //입력시간를 리턴한다.
    public String GetIndate()
    {
        return indate;
    }
    //종목코드를 리턴한다.
    public String GetItemCode()
    {
        return itemCode;
    }
    //종목명을 리턴한다.
    public String GetItemCodeName()
    {
        return itemCodeName;
    }
    //종목메모를 리턴한다.
    public String GetItemMemo()
    {
        return itemMemo;
    }
    //종목유형를 리턴한다.
    public int GetItemType()
    {
        return itemType;
    }
    //시장구분를 리턴한다.
    public String GetMarketGubun()
    {
        return marketGubun;
    }
    //손절가를 리턴한다.
    public String GetStopPrice()
    {
        return stopPrice;
    }
    //목표가를 리턴한다.
    public String GetTgtPrice()
    {
        return tgtPrice;
    }
    //평균단가 설정한다.
    public void SetAvgPrice(String strPrice)
    {
        avgPrice = strPrice;
        // A null strPrice throws NullPointerException here, because trim is called on the stored
        // reference. Leading and trailing whitespace goes first, so "  1500 " becomes "1500"
        // before the pattern step.
        avgPrice = avgPrice.trim();
        // replaceAll reads its first argument as a regular expression and its second as a
        // replacement in which dollar signs and backslashes are special, and it replaces every
        // match, not just the first. The same two calls repeat in each cleaning setter, so
        // changing the cleanup means editing all six.
        avgPrice = avgPrice.replaceAll(StringDecryptor.decryptBytesVariant12(-397542201, -703231207, -884208472, -674413769, new byte[]{91}), StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401));
    }
    //잔고수량를 설정한다.
    public void SetBalanceAmt(String strBalance)
    {
        balanceAmt = strBalance;
        // The balance quantity follows the same rules as SetAvgPrice: a null argument fails at
        // trim, and surrounding whitespace is removed before the pattern step.
        balanceAmt = balanceAmt.trim();
        balanceAmt = balanceAmt.replaceAll(StringDecryptor.decryptBytesVariant12(-397542201, -703231207, -884208472, -674413769, new byte[]{91}), StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401));
    }
    //매입가를 설정한다.
    public void SetBidPrice(String strPrice)
    {
        bidPrice = strPrice;
        bidPrice = bidPrice.trim();
        bidPrice = bidPrice.replaceAll(StringDecryptor.decryptBytesVariant12(-397542201, -703231207, -884208472, -674413769, new byte[]{91}), StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401));
    }
    //입력시간를 설정한다.
    public void SetIndate(String strDate)
    {
        // Date text goes through the same trim and pattern step as the prices, so it is cleaned
        // the same way.
        indate = strDate;
        indate = indate.trim();
        indate = indate.replaceAll(StringDecryptor.decryptBytesVariant12(-397542201, -703231207, -884208472, -674413769, new byte[]{91}), StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401));
    }
    //종목코드를 설정한다.
    public void SetItemCode(String strCode)
    {
        // Unlike the price setters, code, name, memo and market are stored as given, including
        // null and any surrounding spaces.
        itemCode = strCode;
    }
    //종목명을 설정한다.
    public void SetItemCodeName(String strName)
    {
        itemCodeName = strName;
    }
    //종목메모를 설정한다.
    public void SetItemMemo(String strItem)
    {
        itemMemo = strItem;
    }
    //종목유형를 설정한다.
    public void SetItemType(int nType)
    {
        itemType = nType;
    }
    //시장구분을 설정한다.
    public void SetMarketGubun(String strMarket)
    {
        marketGubun = strMarket;
    }
    //손절가를 설정한다.
    public void SetStopPrice(String strPrice)
    {
        stopPrice = strPrice;
        // Stop and target prices share the cleaning steps, so a null argument fails here as well.
        stopPrice = stopPrice.trim();
        stopPrice = stopPrice.replaceAll(StringDecryptor.decryptBytesVariant12(-397542201, -703231207, -884208472, -674413769, new byte[]{91}), StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401));
    }
    //목표가를 설정한다.
    public void SetTgtPrice(String strPrice)
    {
        tgtPrice = strPrice;
        tgtPrice = tgtPrice.trim();
        tgtPrice = tgtPrice.replaceAll(StringDecryptor.decryptBytesVariant12(-397542201, -703231207, -884208472, -674413769, new byte[]{91}), StringDecryptor.decryptBytesVariant04(new byte[]{}, -620569970, -1669089120, 1419529401));
    }
}
