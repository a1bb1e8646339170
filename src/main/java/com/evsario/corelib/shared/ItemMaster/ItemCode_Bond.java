/*
 * Bond item code that adds a standard code and a bond type. Both start from the same decoded
 * default and can be replaced through setters. Its market label is a fixed string that ignores the
 * inherited marketType.
 */
package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode_Bond extends ItemCode{

	// 표준코드
	String standardCode = StringDecryptor.decryptBytesVariant05(680972332,new byte[0], 161643563, 465445130);
	// 채권종류
	String bondType = StringDecryptor.decryptBytesVariant05(680972332,new byte[0], 161643563, 465445130);
	
	public String getBondType() {
		return bondType;
	}
	
	@Override
	public String getMarketTypeText() { 
		return StringDecryptor.decryptBytesVariant09(-787112535,new byte[] {}, -1024263388, 1452953513, -849483333); 
	} 
	
	public String getStandardCode() {
		return standardCode;
	}

	public void setBondType(String bondType) {
		this.bondType = bondType;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
}
