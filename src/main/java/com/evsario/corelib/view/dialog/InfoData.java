/*
 * Holds a key and value pair that InfoDialog shows as one list row.
 */
package com.evsario.corelib.view.dialog;

public class InfoData {

	private String key;
	private String value;
	
	public InfoData(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
}
