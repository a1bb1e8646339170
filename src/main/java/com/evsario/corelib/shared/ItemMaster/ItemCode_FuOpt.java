/*
 * Item code that adds otpAtmGubun, otpMonth, otpPrice, a full name and an int callPutType, all
 * defaulting to null or 0 with no setters here. It keeps the base market-label switch and exposes
 * marketTypeCode.
 */
package com.evsario.corelib.shared.ItemMaster;

public class ItemCode_FuOpt extends ItemCode{

	String otpAtmGubun;
	String otpMonth;
	String otpPrice;
	String fullName;
	int callPutType;
	
	public int getCallPutType() {
		return callPutType;
	}
	
	public String getFullName() {
		return fullName;
	}
	public String getOtpATMGubun() {
		return otpAtmGubun;
	}
	
	public String getOtpMonth() {
		return otpMonth;
	}
	
	public String getOtpPrice() {
		return otpPrice;
	}
	
	public String getYuantaMarket(){
		return this.marketTypeCode;
	}
}
