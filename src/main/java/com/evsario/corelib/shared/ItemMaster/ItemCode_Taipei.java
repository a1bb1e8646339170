/*
 * Taipei market item master entry that keeps an instrument classification string next to the
 * ItemCode data and returns a fixed market label.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Taipei extends ItemCode {
    String instrumentGubun = StringDecryptor.decryptBytesVariant08(new byte[] {}, -958347642, 801069265, 132976343, 892530940);

    @Override
    public String getMarketTypeText() {
        return StringDecryptor.decryptBytesVariant02(827551948, new byte[] {}, 28542202);
    }

    /* Getter & Setter */
    public String getM_INSTRUMENTGubun() {
        return instrumentGubun;
    }
    public String getYuantaMarket() {
        return marketTypeCode;
    }

    /**
     * Replaces the initializer value directly; null is stored as given.
     */
    public void setM_INSTRUMENTGubun(String strGubun) {
        instrumentGubun = strGubun;
    }
}
