/*
 * Item code whose market label is one fixed decoded string whatever marketType holds, plus an
 * accessor that returns the inherited marketTypeCode unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Amex extends ItemCode{
	
	@Override
	public String getMarketTypeText() { 
		return StringDecryptor.decryptBytesVariant01(new byte[] {}, -114306835, 1040846964); 
	} 
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
