/*
 * Fixes a method string and request path at construction and otherwise runs the shared TaskPHHttp
 * flow unchanged; each override only delegates.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.PHHttpConstant;
import com.stealien.const_;

import java.util.HashMap;

public class TaskGetDvcInfoSearch extends TaskPHHttp {

	private static final String TAG = TaskGetDvcInfoSearch.class.getSimpleName();

	public TaskGetDvcInfoSearch(boolean useSSL, String domain, Context context) {
		
		super(context, const_.S2(5422), domain);
		// The URL is built after super because the base constructor resets url to null.
		url = PHHttpConstant.getUrl(useSSL, domain, const_.S2(5423));	
	}

	@Override
	public void clearData() {
		
		super.clearData();
	}

	@Override
	public void onFinish(boolean result, HashMap<String, String> mapResult) {
		
		super.onFinish(result, mapResult);
	}

	@Override
	public void onStart() {
		
		super.onStart();
	}
}
