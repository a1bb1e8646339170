/*
 * Item code whose market label is a fixed decoded string, overriding the base switch on
 * marketType; its extra accessor returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Nasdaq extends ItemCode{

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant10(-1293067826,926753132, new byte[] {}, -1575399540,-1788593214);
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
