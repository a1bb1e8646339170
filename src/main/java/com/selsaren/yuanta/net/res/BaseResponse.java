/*
 * Holds the resCode/resMsg pair that parseResponse reads from a reply, plus named codes and Korean
 * messages. Static factories build ready-made failures locally without any server call. Subclasses
 * extend parseResponse by calling it first and then reading a nested data object.
 */
package com.selsaren.yuanta.net.res;

import com.selsaren.util.MLog;
import com.selsaren.yuanta.common.SpadUtil;

import org.json.JSONObject;

public class BaseResponse {
	public static final int CD_OK = 0;
	public static final int CD_PARAM = 1;
	public static final int CD_INV_CTID = 2;
	public static final int CD_EMP = 3;
	public static final int CD_TIME_OUT = 4;
	public static final int CD_INV_APP_TYPE = 7;
	public static final int CD_INV_PW = 11;
	public static final int CD_OVER_CNT = 13;
	public static final int CD_INV_TOKEN = 14;
	public static final int CD_OVER_TOKEN = 15;
	public static final int CD_PUSH_ERR = 20;
	
	public static final int CD_NOT_USER = 31;
	public static final int CD_MISS_APPID = 32;
	
	public static final int CD_NO_SPINPAD_CERT = 41;
	
	public static final int CD_NO_RESPONSE = 81;
	public static final int CD_NO_APP_ID = 82;
	public static final int CD_NO_CTID = 83;
	
	public static final int CD_CG_ERR = 1999;
	public static final int CD_USE_PROXY = 2999;
	public static final int CD_UNKNOWN = 99;
	
	public static final String MG_NO_APP_ID = "APP_ID가 존재하지 않습니다.";
	public static final String MG_NO_SPINPAD_CERT = "간편인증을 위한 공인인증서가 존재하지 않습니다.";
	public static final String MG_NETWORK_FAIL = "서버접속에 실패했습니다.";
	public static final String MG_UNKNOWN = "알 수 없는 오류입니다.";
	public static final String MG_USE_PROXY = "비정상적인 접속으로 인해 서비스를 종료합니다. 고객센터로 문의하여 주시기 바랍니다. (문의:고객센터 0000-0000)";
	
	/**
	 * AbsRequest.deliverError produces -1 here, which matches none of the constants above.
	 */
	public int resCode;
	public String resMsg;
	
	public static BaseResponse getDefErr() {
		BaseResponse rt = new BaseResponse();
		rt.resCode = CD_NO_RESPONSE;
		rt.resMsg = MG_NETWORK_FAIL;
		return rt;
	}
	
	public static BaseResponse getNoAppIDErr() {
		BaseResponse rt = new BaseResponse();
		rt.resCode = CD_NO_APP_ID;
		rt.resMsg = MG_NO_APP_ID;
		return rt;
	}
	
	/**
	 * Leaves resMsg null, unlike the other factories.
	 */
	public static BaseResponse getNoDataErr() {
		BaseResponse rt = new BaseResponse();
		rt.resCode = CD_EMP;
		return rt;
	}
	
	public static BaseResponse getNoSpinpadCertErr() {
		BaseResponse rt = new BaseResponse();
		rt.resCode = CD_NO_SPINPAD_CERT;
		rt.resMsg = MG_NO_SPINPAD_CERT;
		return rt;
	}
	
	/**
	 * A missing key, a JSON null, a non-numeric resCode or a null $response sends both fields to
	 * CD_UNKNOWN (99) and MG_UNKNOWN, even if resCode was already read. org.json's getInt also
	 * accepts numeric text such as "13".
	 */
	public void parseResponse(JSONObject $response) {
		try {
			MLog.d($response.toString(4));
			this.resCode = $response.getInt("resCode");
			this.resMsg = $response.getString("resMsg");
		} catch (Exception e) {
			if(SpadUtil.PRINT_LOG) {
				MLog.e("wrong data..");
				e.printStackTrace();
			}
			this.resCode = CD_UNKNOWN;
			this.resMsg = MG_UNKNOWN;
		}
	}
	
}
