/*
 * Plain data holder for an item code, average price, buy balance and a memo flag with caption.
 * Every field starts as false or an empty string, so getters return non-null values until
 * destroy() is called.
 */
package com.evsario.corelib.control.intr;

public class InterestRequestItem
{
	Boolean memo;
	String memoCaption;
	String itemCode;
	String avgPrice;
	String buyBalance;
	
	public InterestRequestItem()
	{
		memo = false;
		memoCaption = "";
		itemCode = "";
		avgPrice = "";
		buyBalance = "";
	}
	/**
	 * Nulls only the string fields and leaves memo as it was, so the string getters return null
	 * afterwards.
	 */
	public void destroy()
	{
		memoCaption = null;
		itemCode = null;
		avgPrice = null;
		buyBalance = null;
	}
	public Boolean isMemo() {
		return memo;
	}

	public String getMemoCaption() {
		return memoCaption;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getAvgPrice() {
		return avgPrice;
	}

	public String getBuyBalance() {
		return buyBalance;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setBuyBalance(String buyBalance) {
		this.buyBalance = buyBalance;
	}
	
	public void setIsMemo(Boolean memo) {
		this.memo = memo;
	}

	public void setMemoCaption(String memoCaption) {
		this.memoCaption = memoCaption;
	}

	public void setItemcode(String itemcode) {
		this.itemCode = itemcode;
	}
}
