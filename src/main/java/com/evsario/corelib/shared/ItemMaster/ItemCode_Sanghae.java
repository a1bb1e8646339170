/*
 * Item code whose market label is a fixed decoded string, overriding the base switch on
 * marketType; its extra accessor returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Sanghae extends ItemCode{
	
	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant10(-673767948,-70692412, new byte[] {},-474023327,-364374558);
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
