/*
 * Stock item master entry that adds a total share count and ETF/ETN flag strings to ItemCode.
 * getMarketTypeText picks a label from the inherited marketType and then from the flags.
 * getTotalTockCnt turns the stored count string into an int.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Stock extends ItemCode {
    /**
     * All three fields start from the same decrypted constant, and getTotalTockCnt compares
     * against that same constant, so an unset count reads as 0.
     */
    String totalTockCount = StringDecryptor.decryptBytesVariant11(1163877434, 192422256, 1476389726, new byte[] {}, -446103195);
    String etfGubun = StringDecryptor.decryptBytesVariant11(1163877434, 192422256, 1476389726, new byte[] {}, -446103195);
    String etnGubun = StringDecryptor.decryptBytesVariant11(1163877434, 192422256, 1476389726, new byte[] {}, -446103195);

    public String getEtfGubun() {
        return etfGubun;
    }

    public String getEtnGubun() {
        return etnGubun;
    }

    @Override
    public String getMarketTypeText() {
        // marketType is an inherited char. Only 'J' looks at the flags; every other code gets one
        // shared label.
        if(marketType == 'J') {
            // The ETF flag is tested before the ETN flag, so an item matching both gets the ETF
            // label.
            if(StringDecryptor.decryptBytesVariant10(-700653310, -1795423685, new byte[] {}, -2114776784, -228625261).equals(etfGubun))
                return StringDecryptor.decryptBytesVariant02(-848072760, new byte[] {}, 226870081);
            else if(StringDecryptor.decryptBytesVariant10(-700653310, -1795423685, new byte[] {}, -2114776784, -228625261).equals(etnGubun))
                return StringDecryptor.decryptBytesVariant07(-2121294345, 824352407, -2086292851, new byte[] {});
            else
                return StringDecryptor.decryptBytesVariant03(2049664770, -1343612865, new byte[] {});
        } else {
            return StringDecryptor.decryptBytesVariant10(-2048870207, -735399135, new byte[] {}, -382048145, -84542509);
        }
    }

    public int getTotalTockCnt() {
        if(totalTockCount == null)
            return 0;
        else if(StringDecryptor.decryptBytesVariant11(1163877434, 192422256, 1476389726, new byte[] {}, -446103195).equals(totalTockCount))
            return 0;
        // Any non-numeric text, such as " 12" with a space, makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(totalTockCount);
    }

    public String getYuantaMarket() {
        return marketTypeCode;
    }
}
