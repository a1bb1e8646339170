/*
 * Follows the same pattern as ResultResponse, reading six strings from the reply's data object,
 * including once_token, certPwd and certSN.
 */
package com.selsaren.yuanta.net.res;

import com.selsaren.util.MLog;
import com.selsaren.yuanta.common.SpadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponseEX extends BaseResponse {
	private static final String APP_ID = "appID";
	/**
	 * The lower-case "passfail" key differs from the "passFail" key that ResultResponse reads, so
	 * the two classes match differently shaped replies.
	 */
	private static final String PASS_FAIL = "passfail";
	private static final String AUTH_TOKEN = "authToken";
	private static final String ONCE_TOKEN = "once_token";
	private static final String CERT_PWD = "certPwd";
	private static final String CERT_SN = "certSN";
	
	public String appID;
	public String passFail;
	public String authToken;
	public String once_token;
	public String certPwd;
	public String certSN;
	
	@Override
	public void parseResponse(JSONObject $response) {
		super.parseResponse($response);
		try {
			try {
				MLog.d($response.toString(4));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each key is checked on its own: a missing or JSON-null key gives null, and
			// org.json's getString turns a number such as certSN 12345 into "12345". If data is
			// not an object, nothing is assigned.
			if(!$response.isNull("data")) {
				JSONObject data = $response.getJSONObject("data");
				appID = !data.isNull(APP_ID) ? data.getString(APP_ID) : null;
				certPwd = !data.isNull(CERT_PWD) ? data.getString(CERT_PWD) : null;
				passFail = !data.isNull(PASS_FAIL) ? data.getString(PASS_FAIL) : null;
				authToken = !data.isNull(AUTH_TOKEN) ? data.getString(AUTH_TOKEN) : null;
				certSN = !data.isNull(CERT_SN) ? data.getString(CERT_SN) : null;
				once_token = !data.isNull(ONCE_TOKEN) ? data.getString(ONCE_TOKEN) : null;
			}
		} catch (Exception e) {
			if(SpadUtil.PRINT_LOG)
				e.printStackTrace();
		}
	}
}
