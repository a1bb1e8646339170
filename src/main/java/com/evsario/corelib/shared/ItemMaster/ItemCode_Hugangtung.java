/*
 * Item code whose market label is a fixed decoded string, overriding the base switch on
 * marketType; its extra accessor returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Hugangtung extends ItemCode{

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant09(1925397014,new byte[] {}, 1658284303, 238862451,1038563091);
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
