/*
 * Supplies its own method string and request path at construction; beyond that the inherited
 * TaskPHHttp flow runs as is, and the overrides merely delegate.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.PHHttpConstant;
import com.stealien.const_;

import java.util.HashMap;

public class TaskPostDvcInfoRegistration extends TaskPHHttp {

	private static final String TAG = TaskPostDvcInfoRegistration.class.getSimpleName();

	public TaskPostDvcInfoRegistration(boolean useSSL, String domain, Context context) {
		
		super(context, const_.S2(5451), domain);
		// Must follow super, which sets url to null; the useSSL flag picks the scheme.
		url = PHHttpConstant.getUrl(useSSL, domain, const_.S2(5452));	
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
