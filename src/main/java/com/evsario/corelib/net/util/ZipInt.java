/*
 * Holds a changeable int behind the Number interface; setValue updates it, and every conversion
 * widens that same value.
 */
package com.evsario.corelib.net.util;

public class ZipInt extends Number {
	private int value = 0;
	
	public void setValue(int value){
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public float floatValue() {
		return value;
	}

	@Override
	public int intValue() {
		return value;
	}

	@Override
	public long longValue() {
		return value;
	}
	
}
