/*
 * Item code whose market label is a fixed decoded string, overriding the base switch on
 * marketType; its accessor returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Nyse extends ItemCode{

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant03(1065360715,-1928076573, new byte[] {});
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
