/*
 * Item code whose market label is a fixed decoded string, overriding the base switch on
 * marketType; its extra accessor returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Shenzhen extends ItemCode{

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant04(new byte[] {}, -1405066076,-294897871, 1956174201);
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
