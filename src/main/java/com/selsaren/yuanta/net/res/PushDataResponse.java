/*
 * After the common code/message parse, copies the failCnt, token, idKey and usedType strings from
 * a non-null data object into a new PushInfo.
 */
package com.selsaren.yuanta.net.res;

import com.selsaren.util.MLog;
import com.selsaren.yuanta.common.SpadUtil;
import com.selsaren.yuanta.data.PushInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataResponse extends BaseResponse {
	public PushInfo pushInfo;
	
	@Override
	public void parseResponse(JSONObject $response) {
		super.parseResponse($response);
		try {
			MLog.d($response.toString(4));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// pushInfo stays null when data is missing, JSON null or not an object. optString gives ""
		// for keys absent inside data, so any PushInfo built has non-null strings.
		if(!$response.isNull("data")) {
			try {
				JSONObject data = $response.getJSONObject("data");
				if(data != null) {
					pushInfo = new PushInfo();
					pushInfo.passFail = data.optString("failCnt");
					pushInfo.auth_token = data.optString("token");
					pushInfo.crypto_k = data.optString("idKey");
					pushInfo.auth_type = data.optString("usedType");
				}
			} catch (JSONException e) {
				if(SpadUtil.PRINT_LOG) {
					e.printStackTrace();
				}
			}
		}
	}
}
