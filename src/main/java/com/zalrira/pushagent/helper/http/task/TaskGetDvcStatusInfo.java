/*
 * Sets its own method string and request path when constructed, then relies entirely on
 * TaskPHHttp; the overrides add nothing but delegation.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.PHHttpConstant;
import com.stealien.const_;

import java.util.HashMap;

public class TaskGetDvcStatusInfo extends TaskPHHttp {

	private static final String TAG = TaskGetDvcStatusInfo.class.getSimpleName();

	public TaskGetDvcStatusInfo(boolean useSSL, String domain, Context context) {
		
		super(context, const_.S2(5424), domain);
		// Assigned after super, since the base constructor leaves url null.
		url = PHHttpConstant.getUrl(useSSL, domain, const_.S2(5425));	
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
