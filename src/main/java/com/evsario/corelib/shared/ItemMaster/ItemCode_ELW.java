/*
 * Item code whose market label is one fixed decoded string, replacing the base switch, plus an
 * accessor that returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_ELW extends ItemCode{

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant02(-1172254112, new byte[] {}, -134837269);
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
