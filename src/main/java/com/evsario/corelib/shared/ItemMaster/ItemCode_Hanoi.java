/*
 * Item code that adds an instrumentGubun string, starting from a decoded default and read and
 * written through the M_INSTRUMENTGubun accessors. Its market label is a fixed string that ignores
 * marketType, and marketTypeCode is returned unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Hanoi extends ItemCode{
	String instrumentGubun = StringDecryptor.decryptBytesVariant07(308251071, 1460780184, -976775096,new byte[0]);
	
	public String getM_INSTRUMENTGubun() {
		return instrumentGubun;
	}

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant12(1294872941,1745959953,36883386,318197099, new byte[] {});
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
	
	public void setM_INSTRUMENTGubun(String instrumentGubun) {
		this.instrumentGubun = instrumentGubun;
	}
}
