/*
 * Sends the app's server calls through one shared Volley request queue. Each public request method
 * looks up its endpoint in Url by a fixed index and copies a subset of NetParam fields into a JSON
 * body. Where a password is sent, it is encrypted with a key cut from the last 16 characters of a
 * token. The method then queues a SimpleRequest whose outcome reaches the given listeners. An
 * endpoint that resolves to an empty URL stops the method before anything is queued, so neither
 * listener is called.
 */
package com.selsaren.yuanta.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.selsaren.util.MLog;
import com.selsaren.util.crypto.MEncDec;
import com.selsaren.yuanta.common.SpadUtil;
import com.selsaren.yuanta.net.req.SimpleRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager
{
	/**
	 * Created once in the constructor; every request method adds to this same queue.
	 */
	private RequestQueue mQueue;

	/**
	 * Made by the first getInstance call; contexts passed on later calls are not used.
	 */
	private static NetManager mInstance = null;

	NetManager(Context context)
	{
		mQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Shared by all instances and read through getCGTimeout; setCGTimeout keeps it at 1 or more.
	 */
	private static int CG_TIMEOUT = 10000;

	public static int getCGTimeout()
	{
		return CG_TIMEOUT;
	}

	/**
	 * Zero and negative values are ignored, so setCGTimeout(0) leaves the previous value, 10000 at
	 * start, in place.
	 */
	public static void setCGTimeout(int cg_timeout)
	{
		if(cg_timeout < 1)
		{
			return;
		}
		CG_TIMEOUT = cg_timeout;
	}

	public static NetManager getInstance(Context context)
	{
		if(mInstance == null)
		{
			mInstance = new NetManager(context);
		}

		// Set on every call, not only on creation, so a change to SpadUtil.PRINT_LOG takes effect
		// at the next getInstance.
		VolleyLog.DEBUG = SpadUtil.PRINT_LOG;

		return mInstance;
	}

	private void addRequest(Request<?> request)
	{
		mQueue.add(request);
	}

	/**
	 * Encrypts pwd with MEncDec.encData only when key is exactly 16 characters; otherwise the body
	 * gets an empty password, e.g. when the key passed in has 15 characters.
	 */
	private String makePwd(String pwd, String key)
	{
		if(TextUtils.isEmpty(key) || key.length() != 16)
		{
			return "";
		}
		return MEncDec.encData(pwd, key);
	}

	public void requestJoin(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_PROC_JOIN);
		// getNetUrl returns an empty string for an index outside ADDRESS, and then the method
		// returns without queuing or calling either listener.
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			// JSONObject.put with a null value removes the key, so a null NetParam field is left
			// out of the body rather than sent as null.
			jobj.put("cusNo", param.cusNo);
			// ct_id and crypto_key are sent only when non-empty; the other fields go in every
			// time.
			if(!TextUtils.isEmpty(param.ct_id))
			{
				jobj.put("ct_id", param.ct_id);
			}
			if(!TextUtils.isEmpty(param.crypto_k))
			{
				jobj.put("crypto_key", param.crypto_k);
			}
			jobj.put("authToken", param.auth_token);
			jobj.put("pushToken", param.push_token);
			// The encryption key here is the last 16 characters of the push token, which the body
			// also carries as pushToken.
			jobj.put("pwd", makePwd(param.pwd, SpadUtil.getLastSubString(param.push_token, 16)));
			jobj.put("phoneType", param.dev_type);
			jobj.put("authFlag", param.authFlag);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * Same body as requestJoin plus certSN, sent to the EX join endpoint.
	 */
	public void requestJoinEX(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_PROC_JOIN_EX);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			if(!TextUtils.isEmpty(param.ct_id))
			{
				jobj.put("ct_id", param.ct_id);
			}
			if(!TextUtils.isEmpty(param.crypto_k))
			{
				jobj.put("crypto_key", param.crypto_k);
			}
			jobj.put("authToken", param.auth_token);
			jobj.put("pushToken", param.push_token);
			jobj.put("pwd", makePwd(param.pwd, SpadUtil.getLastSubString(param.push_token, 16)));
			jobj.put("phoneType", param.dev_type);
			jobj.put("authFlag", param.authFlag);

			jobj.put("certSN", param.certSN);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * Unlike the join calls, the password key comes from the last 16 characters of auth_token, and
	 * ct_id is put even when empty.
	 */
	public void reqAuthSpinpad(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHECK_PWD);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("ct_id", param.ct_id);
			jobj.put("pwd", makePwd(param.pwd, SpadUtil.getLastSubString(param.auth_token, 16)));
			jobj.put("authToken", param.auth_token);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}


		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}



	/**
	 * Differs from reqAuthSpinpad only in the endpoint index.
	 */
	public void reqAuthSpinpadEX(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHECK_PWD_EX);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("ct_id", param.ct_id);
			jobj.put("pwd", makePwd(param.pwd, SpadUtil.getLastSubString(param.auth_token, 16)));
			jobj.put("authToken", param.auth_token);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * The push token is both the encryption key source and the value sent as authToken;
	 * param.auth_token is not read.
	 */
	public void reqProcChangePassword(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHANGE_PWD);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("appID", param.app_id);
			jobj.put("ct_id", param.ct_id);
			jobj.put("pwd", makePwd(param.pwd, SpadUtil.getLastSubString(param.push_token, 16)));
			jobj.put("authToken", param.push_token);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}



	/**
	 * Differs from reqProcChangePassword only in the endpoint index.
	 */
	public void reqProcChangePasswordEX(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHANGE_PWD_EX);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("appID", param.app_id);
			jobj.put("ct_id", param.ct_id);
			jobj.put("pwd", makePwd(param.pwd, SpadUtil.getLastSubString(param.push_token, 16)));
			jobj.put("authToken", param.push_token);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * No password or token is sent; the body holds customer, app, used type and phone type.
	 */
	public void reqPush(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_PUSH);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("appID", param.app_id);
			jobj.put("usedType", param.auth_type);
			jobj.put("phoneType", param.dev_type);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * Same as reqPush with certSN added.
	 */
	public void reqPushEX(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_PUSH_EX);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("appID", param.app_id);
			jobj.put("certSN", param.certSN);
			jobj.put("usedType", param.auth_type);
			jobj.put("phoneType", param.dev_type);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * Only JSONException is caught here, unlike most request methods, which catch Exception.
	 */
	public void reqCheckJoin(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHECK_JOIN);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("appID", param.app_id);
			jobj.put("cusNo", param.cusNo);
		}
		catch(JSONException e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	public void reqCheckJoinEX(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHECK_JOIN_EX);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("appID", param.app_id);
			jobj.put("cusNo", param.cusNo);
			jobj.put("certSN", param.certSN);
		}
		catch(JSONException e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	public void reqCheckPushToken(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_CHECK_PUSH_TOKEN);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("appID", param.app_id);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	public void updatePushToken(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_UPDATE_PUSH_TOKEN);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("appID", param.app_id);
			jobj.put("phoneType", param.dev_type);
			jobj.put("pushToken", param.push_token);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	public void reqPushReceiveFail(NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_REQ_FAIL_RECEIVE_PUSH);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("usedType", param.auth_type);
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * Needs a Context only for SpadUtil.getOnceToken; the once token and cusNo are the whole body.
	 */
	public void reqGetPushData(Context context, NetParam param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		String url = Url.getNetUrl(Url.TYPE_GET_PUSH_DATA);
		if(TextUtils.isEmpty(url))
		{
			MLog.e("Empty url.");
			return;
		}

		JSONObject jobj = new JSONObject();

		try
		{
			jobj.put("cusNo", param.cusNo);
			jobj.put("once_token", SpadUtil.getOnceToken(context));
		}
		catch(Exception e)
		{
			if(SpadUtil.PRINT_LOG)
			{
				e.printStackTrace();
			}
		}

		addRequest(new SimpleRequest(url, jobj, listener, errorListener));
	}

	/**
	 * Builds endpoint URLs by joining the base URL with a relative path chosen by one of the TYPE
	 * constants, each of which is an index into ADDRESS.
	 */
	public static class Url
	{

		/**
		 * Changed at runtime by setBaseUrl; paths are appended without a separator, so the base
		 * must end with a slash.
		 */
		private static String mBaseUrl = "https://service.example/spinpad/";

		/**
		 * Position is the lookup key: entry i belongs to the TYPE constant with value i, so
		 * inserting or reordering entries sends requests to the wrong path. The once/getPushData
		 * entry has no trailing slash, unlike the others.
		 */
		private static final String[] ADDRESS =
				{ "reqCheckJoin/",
				  "reqCheckJoinEX/",
				  "reqProcJoin/",
				  "reqProcJoinEX/",
				  "reqAuthSPinpad/",
				  "reqAuthSPinpadEX/",
				  "reqPush/",
				  "reqPushEX/",
				  "reqProcChangePassword/",
				  "reqProcChangePasswordEX/",
				  "reqCheckPushToken/",
				  "reqUpdatePushToken/",
				  "reqPushReceiveFail/",
				  "once/getPushData",
						"reqUserNo.do/",
						"reqMoToken.do/",
						"reqMoAuth.do/"} ;

		// 가입 여부 확인               0
		// 가입 여부 확인 EX            1
		private static final int TYPE_REQ_CHECK_JOIN = 0,
								 TYPE_REQ_CHECK_JOIN_EX = 1,
		// 가입 처리                    2
		// 가입 처리 EX                 3
					TYPE_REQ_PROC_JOIN = 2,
					TYPE_REQ_PROC_JOIN_EX = 3,
		// 인증번호 확인                4
		// 인증번호 확인 EX             5
		TYPE_REQ_CHECK_PWD = 4,
				TYPE_REQ_CHECK_PWD_EX = 5,
		// 결재정보 확인                6
		// 결재정보 확인 EX             7
		TYPE_REQ_PUSH = 6,
				TYPE_REQ_PUSH_EX = 7,
		// 암호 수정 처리               8
		// 암호 수정 처리 EX            9
		TYPE_REQ_CHANGE_PWD = 8,
				TYPE_REQ_CHANGE_PWD_EX = 9,
		// pushToken 확인              10
		TYPE_REQ_CHECK_PUSH_TOKEN = 10,
		// pushToken 수정              11
		TYPE_REQ_UPDATE_PUSH_TOKEN = 11,
		// 푸시전송 실패 요청           12
		// 푸시 읽기 요청               13
		TYPE_REQ_FAIL_RECEIVE_PUSH = 12,
		TYPE_GET_PUSH_DATA = 13,
				TYPE_REQ_USER_NO = 14,
				TYPE_REQ_MOTOKEN = 15,
				TYPE_REQ_MOTOKEN_CONFIRM = 16;


		public static String getBaseUrl()
		{
			MLog.d("getBaseUrl() return : " + mBaseUrl);
			return mBaseUrl;
		}

		/**
		 * Bounds-checked lookup: TYPE_REQ_PUSH (6) gives the base plus "reqPush/", while -1 or 17
		 * gives an empty string that callers treat as a missing endpoint.
		 */
		private static String getNetUrl(int type)
		{
			String ret = "";
			if(type >= 0 && type < ADDRESS.length)
			{
				ret = mBaseUrl + ADDRESS[type];
			}
			MLog.d("getNetUrl(" + type + ") return : " + ret);
			return ret;
		}

		/**
		 * No check is made on the value; getNetUrl reads the field on every call, so the change
		 * applies to every request built afterwards.
		 */
		public static void setBaseUrl(String baseUrl)
		{
			MLog.d("setBaseUrl(" + baseUrl + ")");
			mBaseUrl = baseUrl;
		}
	}
}
