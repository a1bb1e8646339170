/*
 * Extends the common code/message parse with appID, passFail and authToken read from the reply's
 * data object.
 */
package com.selsaren.yuanta.net.res;

import com.selsaren.util.MLog;
import com.selsaren.yuanta.common.SpadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse extends BaseResponse {
	private static final String APP_ID = "appID";
	private static final String PASS_FAIL = "passFail";
	private static final String AUTH_TOKEN = "authToken";
	
	public String appID;
	public String passFail;
	public String authToken;
	
	@Override
	public void parseResponse(JSONObject $response) {
		super.parseResponse($response);
		try {
			try {
				MLog.d($response.toString(4));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each field becomes null when its key is missing or JSON null. When data is absent,
			// all three keep their previous values, and if data is not an object the exception is
			// only logged.
			if(!$response.isNull("data")) {
				JSONObject data = $response.getJSONObject("data");
				appID = !data.isNull(APP_ID) ? data.getString(APP_ID) : null;
				passFail = !data.isNull(PASS_FAIL) ? data.getString(PASS_FAIL) : null;
				authToken = !data.isNull(AUTH_TOKEN) ? data.getString(AUTH_TOKEN) : null;
			}
		} catch (Exception e) {
			if(SpadUtil.PRINT_LOG)
				e.printStackTrace();
		}
	}
}
