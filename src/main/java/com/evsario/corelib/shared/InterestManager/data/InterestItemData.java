/*
 * Mutable holder for one item in a group: selection and memo state, two amount strings, an index
 * of -1 until set, and text fields for code, name, type, date and three prices, each initialised
 * from the same decryptor call.
 */
package com.evsario.corelib.shared.InterestManager.data;

import unnamed.StringDecryptor;

public class InterestItemData {

    public boolean checked = false;
    public int memoType = 0;
    public String memoCaption = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);

    // 저축가능액, 보유가능수량
    public String sAVprice;
    public String sHaveQty;

    public int index = -1;

    public String itemcode = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
    public String itemname = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
    public String itemtype = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
    public String indate = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
    public String bidprice = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
    public String tgtprice = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
    public String stopprice = StringDecryptor.decryptBytesVariant02(583152408, new byte[]{}, 781123203);
}
