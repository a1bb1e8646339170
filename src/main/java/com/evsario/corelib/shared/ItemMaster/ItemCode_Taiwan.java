/*
 * Taiwan market item master entry that keeps an instrument classification string next to the
 * ItemCode data and returns a fixed market label.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Taiwan extends ItemCode {
    String instrumentGubun = StringDecryptor.decryptBytesVariant10(1397257438, -1735904569, new byte[] {}, 685526956, 1670950175);

    @Override
    public String getMarketTypeText() {
        // The label is the same decrypted constant for every instance, whatever marketTypeCode
        // holds.
        return StringDecryptor.decryptBytesVariant07(288594074, -1056125670, -428795632, new byte[] {});
    }

    /* Getter & Setter */
    public String getM_INSTRUMENTGubun() {
        return instrumentGubun;
    }
    public String getYuantaMarket() {
        return marketTypeCode;
    }

    public void setM_INSTRUMENTGubun(String strGubun) {
        instrumentGubun = strGubun;
    }
}
