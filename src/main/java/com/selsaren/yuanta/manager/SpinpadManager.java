/*
 * Exposes the library's public calls as a single shared manager: each method checks its arguments,
 * fills the one shared NetParam, and sends a request through NetManager. Results come back only
 * through the caller's SpadListener, once per call. Input errors are reported at once. Server
 * replies and network errors are reported later, from the two Volley listeners each method builds.
 * The join, auth and password-change flows also handle keys across calls. procJoinEX creates
 * crypto_k and stores the CTID encrypted with it. SpinpadAuth, SpinpadAuthEX and
 * reqProcChangePasswordEX later decrypt that stored CTID with a PushInfo crypto_k and encrypt it
 * again under a token-derived key before sending. Successful replies can update local storage and
 * certificate passwords.
 */
package com.selsaren.yuanta.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lumensoft.ks.KSUtil;
import com.selsaren.util.MIIdKetGenHelper;
import com.selsaren.util.MIUUIDHelper;
import com.selsaren.util.MLog;
import com.selsaren.util.crypto.MEncDec;
import com.selsaren.yuanta.common.SpadCertUtil;
import com.selsaren.yuanta.common.SpadUtil;
import com.selsaren.yuanta.data.PushInfo;
import com.selsaren.yuanta.net.NetManager;
import com.selsaren.yuanta.net.NetParam;
import com.selsaren.yuanta.net.res.BaseResponse;
import com.selsaren.yuanta.net.res.PushDataResponse;
import com.selsaren.yuanta.net.res.ResultResponse;
import com.selsaren.yuanta.net.res.ResultResponseEX;
import com.dalronia.securedata.SecureData;

import org.json.JSONObject;

/**
 * 라이브러리 호출 모듈<br/>
 */
public class SpinpadManager {
	/**
	 * LIB_VER and LIB_SITE_NAME are only written to the debug log by setBaseUrl. No other code in
	 * this class reads them.
	 */
	private static final String LIB_VER = "1.3.1";
	private static final String LIB_SITE_NAME = "Yuanta";
	
	/** SpinpadManager 싱글톤 **/
	private static SpinpadManager mInstance;
	/** NetParam 객체 **/
	private NetParam mParams;
	
	/**
	 * SpinpadManager 생성자
	 */
	private SpinpadManager() {
		// This is the only NetParam the manager ever creates, because the constructor runs once
		// through getInstance. Every request method writes just the fields it needs, so any field
		// a method leaves alone still holds whatever an earlier call on this manager stored there.
		mParams = new NetParam();
	}
	
	/**
	 * 최초 SpinpadManager 이면 초기화 해주고 아니면 기존 객체 리턴
	 * 
	 * @return SpinpadManager
	 */
	public static SpinpadManager getInstance() {
		// The instance is created on the first call. Every later call returns the same object, and
		// with it the same mParams.
		if (mInstance == null) {
			mInstance = new SpinpadManager();
		}			
		return mInstance;
	}
	
	/*
	 * 사용 타입
	 */
	/** USED_TYPE_REGIST : 가입 **/
	public static final String USED_TYPE_REGIST = "0";
	/** USED_TYPE_ADD : 가입 추가 **/
	public static final String USED_TYPE_ADD = "1";
	/** USED_TYPE_LOGIN : 로그인 **/
	public static final String USED_TYPE_LOGIN = "2";
	/** USED_TYPE_UPDATE_PUSH_TOKEN : Push 토큰 갱신 **/
	public static final String USED_TYPE_UPDATE_PUSH_TOKEN = "3";
	/** USED_TYPE_CHANGE_PWD : 스핀패드 비밀번호 변경 **/
	public static final String USED_TYPE_CHANGE_PWD = "5";
	/** USED_TYPE_CLOSE : 스핀패드 가입해지 **/
	public static final String USED_TYPE_CLOSE = "6";

	/**
	 * Set BaseUrl<br/>
	 * 
	 * @return void
	 */
	public void setBaseUrl(String url) {
		// The base URL is set on NetManager.Url, which all later requests use. The version lines
		// below are only logged.
		NetManager.Url.setBaseUrl(url);

		MLog.d("* * * * * * * * * * * * * * * * ");
		MLog.d("Library Version : " + LIB_VER);
		MLog.d("Library Site Name : " + LIB_SITE_NAME);
		MLog.d("Koscom Library Version : " + KSUtil.getVersion());
		MLog.d("* * * * * * * * * * * * * * * * ");
	}

	/**
	 * Push 전송 <br/>
	 * 
	 * @param context Activity Context
	 * @param cusNo 고객번호
	 * @param auth_type 사용 타입, SpinpadManager.USED_TYPE_REGIST - 가입, SpinpadManager.USED_TYPE_ADD - 가입 추가, SpinpadManager.USED_TYPE_LOGIN - 로그인, SpinpadManager.USED_TYPE_UPDATE_PUSH_TOKEN - Push 토큰 갱신
	 * @param spadListener SpadListener
	 * @return void
	 */
	public void reqPush(final Context context, final String cusNo, final String auth_type, final SpadListener spadListener) {
		// resultEX is used only to report input failures synchronously. Server replies are parsed
		// into new response objects inside the listener.
		final ResultResponseEX resultEX = new ResultResponseEX();
		
		// With no listener there is nowhere to send a result, so the method only logs and returns,
		// and no request is sent.
		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}
		
		// Checks run in a fixed order and the first failure wins, reporting resCode -1 with the
		// bracketed index of the failing argument. For example, a null context together with an
		// empty cusNo reports [0], not [1]. These failures reach onResult before this method
		// returns.
		if (context == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		// A null or zero-length cusNo fails with [1]. A string of spaces has a length above 0 and
		// passes.
		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);
			
			return;
		}
		
		if (auth_type == null || auth_type.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);

			return;
		}
		
		// If SpadUtil.getAppID returns null or an empty string, the caller gets
		// BaseResponse.getNoAppIDErr() and no request is made.
		if (TextUtils.isEmpty(SpadUtil.getAppID(context))) {
			spadListener.onResult(BaseResponse.getNoAppIDErr());
			return;
		}
		
		// The app id that was just checked is read again and copied into the request, together
		// with cusNo and auth_type.
		mParams.app_id = SpadUtil.getAppID(context);
		mParams.cusNo = cusNo;
		mParams.auth_type = auth_type;
		// dev_type is set to the same fixed "0" used by updatePushToken, procJoinEX and reqPushEX.
		mParams.dev_type = "0";
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The reply is parsed into a ResultResponse and passed on unchanged. This flow
				// changes no local state.
				ResultResponse result = new ResultResponse();
				result.parseResponse(response);
				
				spadListener.onResult(result);
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Every Volley failure is mapped to the single BaseResponse.getDefErr() result, so
				// the caller cannot tell different network errors apart from the result alone.
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};
		
		// The method returns without waiting. The outcome reaches spadListener only through one of
		// the two listeners above.
		NetManager.getInstance(context).reqPush(mParams, listener, errorListener);
	}	
	
	/**
	 * Push 수신 실패<br/>
	 * 
	 * @param context Activity Context
	 * @param cusNo 고객번호
	 * @param auth_type 사용 타입, SpinpadManager.USED_TYPE_REGIST - 가입, SpinpadManager.USED_TYPE_ADD - 가입 추가, SpinpadManager.USED_TYPE_LOGIN - 로그인, SpinpadManager.USED_TYPE_UPDATE_PUSH_TOKEN - Push 토큰 갱신
	 * @param spadListener SpadListener 리스너를 구현해 줘야 함<br/>
	 * @return void
	 */
	public void reqPushReceiveFail(final Context context, final String cusNo, final String auth_type, final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();
		
		if (spadListener == null) {
			MLog.e("결과를 전달할 SpadListener 가 없습니다.");
			return;
		}
		
		if (context == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}
		
		// TextUtils.isEmpty treats null and "" alike, so this matches the null-or-length checks
		// used in reqPush.
		if (TextUtils.isEmpty(cusNo)) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);

			return;
		}
		
		if (TextUtils.isEmpty(auth_type)) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);

			return;
		}
		
		// Only cusNo and auth_type are written here. app_id, dev_type and every other mParams
		// field keep the values left by earlier calls on this manager.
		mParams.cusNo = cusNo;
		mParams.auth_type = auth_type;
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The reply is parsed into a plain BaseResponse, so the caller receives only the
				// fields that type carries.
				BaseResponse result = new BaseResponse();
				result.parseResponse(response);
				
				spadListener.onResult(result);
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};
		
		NetManager.getInstance(context).reqPushReceiveFail(mParams, listener, errorListener);
	}
	
	/**
	 * Push 수신후 기기 인증 및 비밀번호 생성(등록, 해지, 변경)<br/>
	 * 
	 * @param mContext Activity Context
	 * @param pass 해당 내용을 구성하는 패스워드<br/>
	 *                      - 등록 시 : secureData 에 생성된 비밀번호<br/>
	 *                      - 해지 시 : 비밀번호<br/>
	 *                      - 변경 시 : 변경할 비밀번호<br/>
	 * @param pushInfo PushInfo (auth_token, crypto_k, txt, auth_type)
	 * @param spadListener SpadListener 인증결과를 전달받을 리스너<br/>
	 * @return void
	 */
	public void SpinpadAuth(final Context mContext, final String pass, final PushInfo pushInfo, final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();
		
		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}
		
		if (mContext == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		// An empty pass fails with [1]. The meaning of pass depends on the flow, as the javadoc
		// lists, but the check is the same for all of them.
		if (pass == null || pass.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);
			
			return;
		}
		
		// Only a null pushInfo is rejected here. Its crypto_k, auth_token and auth_type fields are
		// used below without checks.
		if (pushInfo == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);
			return;
		}
		
		// The context is stored in mParams so the reply listener can reach it through
		// mParams.mContext when clearing local data.
		mParams.mContext = mContext;
		// ct_id is re-keyed in two steps. The stored CTID, which procJoinEX saved encrypted with
		// crypto_k, is first decrypted with pushInfo.crypto_k. It is then encrypted again with the
		// key that SpadUtil.getLastSubString cuts from auth_token with length 16.
		mParams.ct_id = MEncDec.encData(MEncDec.decData(SpadUtil.getCTID(mContext), pushInfo.crypto_k), SpadUtil.getLastSubString(pushInfo.auth_token, 16));
		mParams.pwd = pass;
		mParams.auth_token = pushInfo.auth_token;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ResultResponse result = new ResultResponse();
				result.parseResponse(response);
				
				// Local data are cleared only when auth_type is USED_TYPE_CLOSE and the server
				// returns resCode 0. Any other type, or a close that fails, leaves local data in
				// place.
				if (USED_TYPE_CLOSE.equals(pushInfo.auth_type)) {
					if (result.resCode == 0) {
						SpadUtil.clearLocalData(mParams.mContext);
					}
				}
					
				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// As in the other methods, every network error becomes BaseResponse.getDefErr(),
				// and local data are never cleared on this path.
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		// SpinpadAuth and SpinpadAuthEX build the same request fields. They differ in the
		// NetManager call used and in how each handles the reply.
		NetManager.getInstance(mContext).reqAuthSpinpad(mParams, listener, errorListener);
	}
	
	/**
	 * Push 수신후 기기 인증 및 비밀번호 생성(등록, 해지, 변경)<br/>
	 * 
	 * @param ctx Activity Context
	 * @param pass 해당 내용을 구성하는 패스워드<br/>
	 *             - 등록 시 : secureData 에 생성된 비밀번호<br/>
	 *             - 해지 시 : 비밀번호<br/>
	 *             - 변경 시 : 변경할 비밀번호<br/>
	 * @param pushInfo PushInfo (auth_token, crypto_k, txt, auth_type)
	 * @param spadListener SpadListener 인증결과를 전달받을 리스너<br/>
	 * @return void
	 */
	public void SpinpadAuthEX(final Context ctx, final String pass, final PushInfo pushInfo, final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();
		
		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}
		
		if (ctx == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		if (pass == null || pass.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);
			return;
		}
		
		if (pushInfo == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);
			return;
		}
		
		mParams.mContext = ctx;
		// ct_id is re-keyed the same way as in SpinpadAuth: decrypted with pushInfo.crypto_k, then
		// encrypted with the auth_token-derived key.
		mParams.ct_id = MEncDec.encData(MEncDec.decData(SpadUtil.getCTID(ctx), pushInfo.crypto_k), 
                SpadUtil.getLastSubString(pushInfo.auth_token, 16));
		
		mParams.pwd = pass;
		mParams.auth_token = pushInfo.auth_token;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The reply is parsed into a ResultResponseEX so that certPwd and once_token can
				// be read from it.
				ResultResponseEX result = new ResultResponseEX();
				result.parseResponse(response);
				
				// All post-processing runs only when resCode is 0. Any other code is passed to the
				// caller exactly as parsed.
				if (result.resCode == 0) {
					// certPwd arrives encrypted under the auth_token-derived key. It is decrypted,
					// then SpadUtil.secTrans converts it using pushInfo.crypto_k.
					String decCertPwd = MEncDec.decData(
							result.certPwd, 
							SpadUtil.getLastSubString(mParams.auth_token, 16));
					
					String transCertPwd = SpadUtil.secTrans(mParams.mContext, decCertPwd, pushInfo.crypto_k);
					
					// The converted value replaces certPwd only if the server sent a non-empty
					// certPwd. An empty certPwd stays empty, even though the decrypt and convert
					// steps above still ran.
					if (!TextUtils.isEmpty(result.certPwd)) {
						result.certPwd = transCertPwd;
					} 
					
					// The close check sits inside the resCode 0 block, so, as in SpinpadAuth,
					// local data are cleared only after a successful close.
					if (USED_TYPE_CLOSE.equals(pushInfo.auth_type)) {
						SpadUtil.clearLocalData(mParams.mContext);
					}
					
					// When present, once_token is decrypted with the auth_token-derived key before
					// it is stored. The result passed to the caller still holds the encrypted
					// form.
					if (!TextUtils.isEmpty(result.once_token)) {
						SpadUtil.setOnceToken(ctx, 
								MEncDec.decData(result.once_token, 
								SpadUtil.getLastSubString(mParams.auth_token, 16)));
					}
				}
				
				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		NetManager.getInstance(ctx).reqAuthSpinpadEX(mParams, listener, errorListener);
	}
	
	/**
	 * 고객번호로 push 토큰이 있는지 확인<br/>
	 * 
	 * @param context Activity Context
	 * @param cusNo 고객번호
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void CheckPushToken(final Context context, final String cusNo, final SpadListener spadListener) {
		// CheckPushToken runs the same listener and context checks, but it has no app id check.
		final ResultResponseEX resultEX = new ResultResponseEX();

		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}

		if (context == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}
		
		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);

			return;
		}

		// Whatever SpadUtil.getAppID returns is sent as is, including an empty value. reqPush
		// would reject that case.
		mParams.app_id = SpadUtil.getAppID(context);
		mParams.cusNo = cusNo;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				BaseResponse result = new BaseResponse();
				result.parseResponse(response);
				
				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		// The reply is parsed into a plain BaseResponse, and network errors are mapped to
		// getDefErr(), the same as in the simpler calls.
		NetManager.getInstance(context).reqCheckPushToken(mParams, listener, errorListener);
	}
	
	/**
	 * 가입된 고객이 Push token을 갱신하기 위해서 이용  <br/>
	 * 
	 * @param mContext Activity Context
	 * @param cusNo 고객번호
	 * @param push_token Push 토큰
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void updatePushToken(final Context mContext, final String cusNo, final String push_token, final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();

		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}

		if (mContext == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}
		
		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);

			return;
		}
		
		// An empty push_token fails with [2], after the context and cusNo checks.
		if (push_token == null || push_token.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);

			return;
		}
		
		// All five fields are written before sending. mParams.mContext is set here, whereas
		// CheckPushToken leaves it as it was.
		mParams.mContext = mContext;
		mParams.app_id = SpadUtil.getAppID(mContext);
		mParams.dev_type = "0";
		mParams.cusNo = cusNo;
		mParams.push_token = push_token;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				BaseResponse result = new BaseResponse();
				result.parseResponse(response);

				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		// The reply is passed through unchanged. No local storage changes here, even on success.
		NetManager.getInstance(mContext).updatePushToken(mParams, listener, errorListener);
	}
	
	/**
	 * 가입 여부 확인 <br/>
	 * 
	 * @param mContext Activity Context
	 * @param cusNo 고객번호
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void reqCheckJoin(final Context mContext, final String cusNo, final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();

		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}

		if (mContext == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}
		
		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);
			return;
		}

		// This gate uses SpadUtil.hasLocalData instead of the app id emptiness test. A failure is
		// still reported with getNoAppIDErr().
		if (!SpadUtil.hasLocalData(mContext)) {
			spadListener.onResult(BaseResponse.getNoAppIDErr());
			return;
		}
		
		// The app id is read only after hasLocalData has passed, then copied with cusNo into the
		// shared parameters.
		mParams.app_id = SpadUtil.getAppID(mContext);
		mParams.mContext = mContext;
		mParams.cusNo = cusNo;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				BaseResponse result = new BaseResponse();
				result.parseResponse(response);

				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		NetManager.getInstance(mContext).reqCheckJoin(mParams, listener, errorListener);
	}
	
	/**
	 * 인증서 일련번호를 포함한 가입 여부 확인 <br/>
	 * 
	 * @param mContext Activity Context
	 * @param cusNo 고객번호
	 * @param certSN 인증서 일련번호
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void reqCheckJoinEX(final Context mContext, final String cusNo, final String certSN, final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();

		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}

		if (mContext == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}
		
		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);
			return;
		}

		// This is the same local-data gate as in reqCheckJoin, applied before the certificate
		// serial is added.
		if (!SpadUtil.hasLocalData(mContext)) {
			spadListener.onResult(BaseResponse.getNoAppIDErr());
			return;
		}
		
		mParams.app_id = SpadUtil.getAppID(mContext);
		mParams.mContext = mContext;
		mParams.cusNo = cusNo;
		// certSN is copied without a check, so a null or empty value goes into the request exactly
		// as given.
		mParams.certSN = certSN;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				BaseResponse result = new BaseResponse();
				result.parseResponse(response);

				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		NetManager.getInstance(mContext).reqCheckJoinEX(mParams, listener, errorListener);
	}
	
	/**
	 * 스핀패드 가입 처리
	 * 
	 * @param ctx Activity Context
	 * @param cusNo 고객번호
	 * @param pwd 스핀패드 비밀번호
	 * @param sdCertPw 공인인증서 비밀번호 SecureData 객체
	 * @param certSN 인증서 일련번호
	 * @param authFlag 인증 플래그
	 * @param auth_token 인증 토큰
	 * @param push_token Push 토큰
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void procJoinEX(final Context ctx, 
							final String cusNo, 
							final String pwd, 
							final SecureData sdCertPw, 
							final String certSN, 
							final String authFlag,
							final String auth_token, 
							final String push_token,
							final SpadListener spadListener) {
		
		final ResultResponseEX resultEX = new ResultResponseEX();

		MLog.d(">>>>> procJoinEX >>>>> ");

		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}

		if (ctx == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);

			return;
		}

		if (pwd == null || pwd.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);

			return;
		}

		// sdCertPw must already hold data. An empty SecureData fails with [3].
		if (!sdCertPw.hasData()) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[3]";
			spadListener.onResult(resultEX);

			return;
		}

		if (certSN == null || certSN.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[4]";
			spadListener.onResult(resultEX);

			return;
		}

		if (authFlag == null || authFlag.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[5]";
			spadListener.onResult(resultEX);

			return;
		}

		// The "".equals test gives the same result as the length checks above: null or empty
		// fails, here with [6].
		if (auth_token == null || "".equals(auth_token)) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[6]";
			spadListener.onResult(resultEX);

			return;
		}

		// push_token is checked last, with [7]. Its derived key protects ct_id, certPwd and
		// once_token in this flow.
		if (push_token == null || "".equals(push_token)) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[7]";
			spadListener.onResult(resultEX);

			return;
		}

		// All validated inputs are stored before any keys are generated. The listener reads them
		// back from mParams.
		mParams.cusNo = cusNo;
		mParams.mContext = ctx;
		mParams.pwd = pwd;
		mParams.certSN = certSN;
		mParams.authFlag = authFlag;
		mParams.push_token = push_token;
		mParams.auth_token = auth_token;
		mParams.dev_type = "0";

		// Each join creates a new crypto_k. The listener uses it to encrypt the stored CTID and to
		// run initSecCT and secTrans.
		mParams.crypto_k = MIIdKetGenHelper.makeIdKey();
		// ct_id is a newly made UUID, encrypted with the push_token-derived key. The listener
		// reverses this with the same key to get the plain UUID back.
		mParams.ct_id = MEncDec.encData(MIUUIDHelper.makeUUID(), SpadUtil.getLastSubString(push_token, 16));

		// A second key and id pair is made for the certificate in the same way. It is sent with
		// the request, but the listener does not read it.
		mParams.cert_crypto_k = MIIdKetGenHelper.makeIdKey();
		mParams.cert_ct_id = MEncDec.encData(MIUUIDHelper.makeUUID(), SpadUtil.getLastSubString(push_token, 16));

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ResultResponseEX result = new ResultResponseEX();
				result.parseResponse(response);
				
				if (result.resCode == 0) {
					// Both values are decrypted with the push_token-derived key. ctId is the UUID
					// generated above, and decCertPwd is the server's certificate password.
					String ctId = MEncDec.decData(mParams.ct_id, SpadUtil.getLastSubString(mParams.push_token, 16));
					String decCertPwd = MEncDec.decData(result.certPwd, SpadUtil.getLastSubString(mParams.push_token, 16));

					// The app id is stored only if the server returned a non-empty one. Otherwise
					// the previously stored value stays unchanged.
					if (!TextUtils.isEmpty(result.appID)) {
						SpadUtil.setAppID(mParams.mContext, result.appID);
					} 
					
					// The CTID is stored encrypted with crypto_k. This is the stored value that
					// SpinpadAuth, SpinpadAuthEX and reqProcChangePasswordEX later decrypt with a
					// PushInfo crypto_k.
					if (!TextUtils.isEmpty(ctId) && !TextUtils.isEmpty(mParams.crypto_k)) {
						SpadUtil.setCTID(mParams.mContext, MEncDec.encData(ctId, mParams.crypto_k));
					} 

					// initSecCT is called with crypto_k before secTrans on the next line uses the
					// same key.
					SpadUtil.initSecCT(mParams.mContext, mParams.crypto_k);
					
					String secTransPwd = SpadUtil.secTrans(mParams.mContext, decCertPwd, mParams.crypto_k);

					// The certificate password update runs only when the server sent a certPwd.
					// Without one, the join result is returned after the storage steps above.
					if (!TextUtils.isEmpty(result.certPwd)) {
						result.certPwd = secTransPwd;

						SecureData sData = new SecureData();
						// The converted password's bytes, in the platform default charset, are
						// placed in SecureData. Both the setData return value and getLastError
						// must be 0 to continue.
						int rv = sData.setData(secTransPwd.getBytes());
						int Errcode = sData.getLastError();

						if (rv == 0 && Errcode == 0) {
							// The certificate identified by certSN is saved again, with sdCertPw
							// as the current password and sData as the new one. The label strings
							// "NPKI" and "SPINPAD" are passed in that order.
							int ret = SpadCertUtil.saveCertChangedPWDinLabel(
													mParams.mContext, 
													mParams.certSN, 
													sdCertPw, 
													sData, 
													"NPKI", 
													"SPINPAD");

							// A nonzero ret replaces the server's resCode 0 with ret and
							// SpadCertUtil.errMsg, so the caller sees a failure. The app id and
							// CTID stored above remain in storage.
							if (ret != 0) {
								result.resCode = ret;
								result.resMsg = SpadCertUtil.errMsg;
							} else {
								/**
								 * once_token이 응답으로 넘어올 경우 저장<br/>
								 */
								if (!TextUtils.isEmpty(result.once_token)) {
									// once_token is stored only after the certificate save
									// succeeds. It is decrypted with the push_token-derived key,
									// whereas SpinpadAuthEX uses the auth_token-derived key.
									SpadUtil.setOnceToken(ctx, 
											MEncDec.decData(result.once_token, 
											SpadUtil.getLastSubString(mParams.push_token, 16)));
								}
							}
						} else {
							/** 공인인증서 비밀번호 저장 실패 **/
							MLog.e("Errorcode : " + sData.getLastError());
							// If SecureData fails, the result becomes -1 with a fixed message, and
							// getLastError is logged first.
							result.resCode = -1;
							result.resMsg = "비밀번호를 보호하는데 실패하였습니다.";
						}

						// Both buffers are emptied after either outcome inside this branch.
						// sdCertPw belongs to the caller, so the caller's object is emptied as
						// well.
						sdCertPw.clearAll();
						sData.clearAll();
					}
				}
				
				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		// The request carries the generated keys and ids. All storage and certificate work happens
		// only in the listener above.
		NetManager.getInstance(ctx).requestJoinEX(mParams, listener, errorListener);
	}
	
	/**
	 * 인증서 비밀번호 변경(교체)
	 * 
	 * @param context Activity Context
	 * @param cusNo 고객번호
	 * @param pwd 스핀패드 비밀번호
	 * @param push_token Push 토큰	
	 * @param cert_pwd 공인인증서 비밀번호
	 * @param certSN 인증서 일련번호
	 * @param Info PushInfo (crypto_k)
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void reqProcChangePasswordEX(final Context context, 
										final String cusNo, 
										final String pwd, 
										final String push_token, 
										final String cert_pwd, 
										final String certSN, 
										final PushInfo Info,
										final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();

		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}

		if (context == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);

			return;
		}

		if (pwd == null || pwd.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);

			return;
		}

		if (push_token == null || push_token.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[3]";
			spadListener.onResult(resultEX);

			return;
		}

		// Checks end with cert_pwd at [4]. certSN and Info are used as given, without checks.
		if (cert_pwd == null || cert_pwd.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[4]";
			spadListener.onResult(resultEX);

			return;
		}

		// All fields are written to the shared parameters first. ct_id is then rebuilt from stored
		// data on the next lines.
		mParams.app_id = SpadUtil.getAppID(context);
		mParams.mContext = context;
		mParams.cusNo = cusNo;
		mParams.pwd = pwd;
		mParams.push_token = push_token;
		mParams.certSN = certSN;
		mParams.cert_pwd = cert_pwd;
		// The stored CTID is decrypted with Info.crypto_k and encrypted again with the
		// push_token-derived key, whereas the auth flows use the auth_token-derived key.
		mParams.ct_id = MEncDec.encData(MEncDec.decData(SpadUtil.getCTID(context), Info.crypto_k), SpadUtil.getLastSubString(push_token, 16));

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse( JSONObject response) {
				ResultResponseEX result = new ResultResponseEX();
				result.parseResponse(response);
				
				if (result.resCode == 0) {
					// certPwd is decrypted with the push_token-derived key, then converted by
					// secTrans using Info.crypto_k.
					String decCertPwd = MEncDec.decData(result.certPwd, SpadUtil.getLastSubString(mParams.push_token, 16));
					String transCertPwd = SpadUtil.secTrans(mParams.mContext, decCertPwd, Info.crypto_k);

					if (!TextUtils.isEmpty(result.certPwd)) {
						result.certPwd = transCertPwd;

						// inputData receives the caller's current certificate password, and
						// inputEncData receives the converted password that replaces it.
						SecureData inputData = new SecureData();
						SecureData inputEncData = new SecureData();
						byte[] btInputData = mParams.cert_pwd.getBytes();
						byte[] btInputEncData = transCertPwd.getBytes();

						// Each setData is checked in turn. The first failure skips the save, logs
						// that buffer's error, and sets resCode -1.
						int rv = inputData.setData(btInputData);
						int Errcode = inputData.getLastError();

						if (rv == 0 && Errcode == 0) {
							rv = inputEncData.setData(btInputEncData);
							Errcode = inputEncData.getLastError();

							if (rv == 0 && Errcode == 0) {
								// Both labels are "SPINPAD", so the certificate is saved again
								// under the same label with the new password.
								int ret = SpadCertUtil.saveCertChangedPWDinLabel(
										mParams.mContext, 
										mParams.certSN, 
										inputData, 
										inputEncData, 
										"SPINPAD", 
										"SPINPAD");

								// A nonzero ret overrides the server's success code with ret and
								// SpadCertUtil.errMsg.
								if (ret != 0) {
									result.resCode = ret;
									result.resMsg = SpadCertUtil.errMsg;
								}
							} else {
								/** 공인인증서 비밀번호 저장 실패 **/
								MLog.e("Errorcode : "+inputEncData.getLastError());
								result.resCode = -1;
								result.resMsg = "비밀번호를 보호하는데 실패하였습니다.";
							}
						} else {
							/** 공인인증서 비밀번호 저장 실패 **/
							MLog.e("Errorcode : "+inputData.getLastError());
							result.resCode = -1;
							result.resMsg = "비밀번호를 보호하는데 실패하였습니다.";
						}

						// Both buffers are cleared after every outcome inside the certPwd branch.
						inputData.clearAll();
						inputEncData.clearAll();
					}
				}
				
				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		NetManager.getInstance(context).reqProcChangePasswordEX(mParams, listener, errorListener);
	}
	
	/**
	 * 가입된 고객에게 push 발송시 이용  <br/>
	 * 
	 * @param context Activity Context
	 * @param cusNo 고객번호
	 * @param certSN 인증서 일련번호 (없으면 SPINPAD 라벨의 인증서 일련번호 사용)
	 * @param auth_type 사용 타입
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void reqPushEX(final Context context, 
                            final String cusNo, 
                            final String certSN, 
							final String auth_type, 
							final SpadListener spadListener) {
		final ResultResponseEX resultEX = new ResultResponseEX();
		
		if (spadListener == null) {
			MLog.e("결과를 전달할 Context가 없습니다.");
			return;
		}
		
		if (context == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		if (cusNo == null || cusNo.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);
			
			return;
		}
		
		if (auth_type == null || auth_type.length() < 1) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[2]";
			spadListener.onResult(resultEX);
			
			return;
		}
		
		// An empty stored app id ends the call with getNoAppIDErr(), the same check used by
		// reqPush.
		if(TextUtils.isEmpty(SpadUtil.getAppID(context))) {
			spadListener.onResult(BaseResponse.getNoAppIDErr());
			return;
		}
			
		mParams.app_id = SpadUtil.getAppID(context);
		mParams.cusNo = cusNo;
        // certSN is written here and then set again by the branch below, which decides the value
        // actually sent.
        mParams.certSN = certSN;
		mParams.auth_type = auth_type;
		mParams.dev_type = "0";

		if (certSN != null && !"".equals(certSN)) {
            mParams.certSN = certSN;
        } else {
            // If no certSN is given, the serials stored under the "SPINPAD" label are looked up.
            // An empty list returns getNoSpinpadCertErr() with no request, and the fields already
            // written to mParams remain.
            String certSNlist = SpadCertUtil.getCertSNListinLabel(context, "SPINPAD");

            if (certSNlist.isEmpty()) {
                spadListener.onResult(BaseResponse.getNoSpinpadCertErr());
                return;
            } else {
                // The whole list string returned by SpadCertUtil is sent as certSN.
                mParams.certSN = certSNlist;
            }
		}
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The reply is parsed into a ResultResponseEX and passed on without any local
				// processing.
				ResultResponseEX result = new ResultResponseEX();
				result.parseResponse(response);

				spadListener.onResult(result);
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};
		
		NetManager.getInstance(context).reqPushEX(mParams, listener, errorListener);
	}
	
	/**
	 * push 고객 정보 조회 <br/>
	 * 
	 * @param context Activity Context
	 * @param cusNo 고객번호
	 * @param spadListener SpadListener 결과 전달 리스너<br/>
	 * @return void
	 */
	public void getPushData(final Context context, final String cusNo, final SpadListener spadListener) {
		// PushDataResponse is used for input failures too, so the caller gets that type for those
		// errors. Network errors, however, come back as getDefErr().
		final PushDataResponse resultEX = new PushDataResponse();

		if (spadListener == null) {
			MLog.e("결과를 전달할 SpadListener 가 없습니다.");
			return;
		}

		if (context == null) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[0]";
			spadListener.onResult(resultEX);

			return;
		}

		if (TextUtils.isEmpty(cusNo)) {
			resultEX.resCode = -1;
			resultEX.resMsg = "입력값이 없거나 올바르지 않습니다.[1]";
			spadListener.onResult(resultEX);

			return;
		}

		// Only cusNo is written. No app id check runs, and the other mParams fields keep their
		// earlier values.
		mParams.cusNo = cusNo;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				PushDataResponse result = new PushDataResponse();
				result.parseResponse(response);

				spadListener.onResult(result);
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				spadListener.onResult(BaseResponse.getDefErr());
			}
		};

		// Unlike the other NetManager calls here, this one also takes the context as its first
		// argument.
		NetManager.getInstance(context).reqGetPushData(context, mParams, listener, errorListener);
	}
}
