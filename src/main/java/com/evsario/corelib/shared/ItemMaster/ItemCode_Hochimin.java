/*
 * Item code that adds an instrumentGubun string, starting from a decoded default and read and
 * written through the M_INSTRUMENTGubun accessors. Its market label is a fixed string that ignores
 * marketType, and marketTypeCode is returned unchanged.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Hochimin extends ItemCode{
	String instrumentGubun = StringDecryptor.decryptBytesVariant04(new byte[0],-592456778, -1456927138,549428638);
	
	public String getM_INSTRUMENTGubun() {
		return instrumentGubun;
	}

	@Override
	public String getMarketTypeText() {
		return StringDecryptor.decryptBytesVariant04(new byte[] {}, -99094285, -848917829, 1143381212);
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
	
	public void setM_INSTRUMENTGubun(String instrumentGubun) {
		this.instrumentGubun = instrumentGubun;
	}
}
