/*
 * Concrete subclass that adds nothing, so AbsRequest's POST, tagging, header and parsing behaviour
 * can be instantiated directly.
 */
package com.selsaren.yuanta.net.req;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

public class SimpleRequest extends AbsRequest {
	

	public SimpleRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}
}
