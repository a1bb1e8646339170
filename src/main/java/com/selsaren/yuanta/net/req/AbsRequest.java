/*
 * Sends a JSON body by POST through Volley and passes both server replies and transport failures
 * to one JSON success listener. The constructor tags each request with the next value of a shared,
 * synchronized counter and sets a 20-second timeout. On a reply, parseNetworkResponse tries JSON
 * first, then an XML errorCode/msg document turned into the same resCode/resMsg shape. On failure,
 * deliverError hands a resCode -1 object to the success listener before the error listener also
 * runs. A token stored by setCgToken goes out as a header only when the parent supplies no
 * headers.
 */
package com.selsaren.yuanta.net.req;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selsaren.util.MLog;
import com.selsaren.yuanta.common.SpadUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbsRequest extends JsonObjectRequest {
	/**
	 * Header name under which getHeaders sends mCgToken.
	 */
	private static final String CG_HEADER = "CODE_RESPONSE_TOKEN";

	protected static final String CERT_KEY = "certPwEncKey";

	protected static final String SVR_TOKEN = "token";
	protected static final String ID_KEY = "spadIDKey";
	protected static final String CERT_SN = "certSN";
	protected static final String CERT = "cert";
	protected static final String PW = "spadPwd";
	protected static final String CUS_NO = "cusNo";
	protected static final String APP_ID = "appID";
	protected static final String TYPE = "appType";
	protected static final String U_TYPE = "usedType";
	protected static final String PHONE_NUM = "phoneNum";
	protected static final String PHONE_TYPE = "phoneType";
	protected static final String S_ID = "spadID";
	protected static final String S_CERT_SN = "spadCertSN";
	protected static final String S_CERT_ID = "spadCertID";
	protected static final String S_CERT_PWD = "spadCertPWD";
	protected static final String S_CERT_ID_KEY = "spadCertIDKey";
	protected static final String PUSH_TOKEN = "pushToken";
	/**
	 * Stays null until setCgToken runs, and getHeaders puts that value into the header map as it
	 * is.
	 */
	private String mCgToken;

	/**
	 * Kept here so deliverError and deliverResponse can call it directly; both skip the call when
	 * it is null.
	 */
	protected Listener<JSONObject> mOkListener;

	/**
	 * Shared by all requests and read or changed only through the two synchronized methods below,
	 * so concurrent constructors get distinct values.
	 */
	private static int mSEQ = 0;

	/**
	 * Increments before returning, so the first call gives 1 and the second gives 2; after
	 * Integer.MAX_VALUE calls the int wraps to a negative value.
	 */
	public static synchronized int getNextSeq() {
		mSEQ++;
		return mSEQ;
	}

	/**
	 * Returns the last value handed out without advancing it, or 0 if none has been issued.
	 */
	public static synchronized int getCurSeq() {
		return mSEQ;
	}

	public AbsRequest(String $url, JSONObject $jsonRequest, Listener<JSONObject> $mOkListener, ErrorListener $errorListener) {
		super(Method.POST, $url, $jsonRequest, $mOkListener, $errorListener);
		this.mOkListener = $mOkListener;
		// getDefTag is overridable and runs inside this constructor, so a subclass override
		// executes before that subclass's own fields are initialised.
		setTag(getDefTag());
		// 20000 ms initial timeout, with Volley's default retry count and backoff multiplier.
		this.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	/**
	 * Reports one failure on both channels: first as {resCode:-1, resMsg:...} to the success
	 * listener, then through super to the error listener. A 500 reply, for example, gives a
	 * message ending in "[500]".
	 */
	@Override
	public void deliverError(VolleyError $error) {
		if($error != null) {
			$error.printStackTrace();
		}
		JSONObject jObj = new JSONObject();
		try {
			String err;
			// Volley leaves networkResponse null when no HTTP reply arrived, such as on a timeout,
			// so the message then carries no status code.
			if($error.networkResponse != null) {
				err = "통신 오류가 발생했습니다.["+$error.networkResponse.statusCode + "]";
			} else {
				err = "통신 오류가 발생했습니다.";
			}
			jObj.put("resCode", -1);
			jObj.put("resMsg", err);
			if(mOkListener != null) {
				mOkListener.onResponse(jObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.deliverError($error);
	}

	/**
	 * Calls the stored listener, the same one passed to super.
	 */
	@Override
	protected void deliverResponse(JSONObject $response) {
		if(mOkListener != null) {
			mOkListener.onResponse($response);
		}
	}

	/**
	 * When SpadUtil.PRINT_LOG is set, the body is built once for the log and again for the return
	 * value.
	 */
	@Override
	public byte[] getBody() {
		if(SpadUtil.PRINT_LOG)
			MLog.d(new String(super.getBody()));
		return super.getBody();
	}

	/**
	 * A fresh sequence number as decimal text, for example "7" for the seventh number issued; it
	 * lets callers cancel the request by tag.
	 */
	protected String getDefTag() {
		return String.valueOf(getNextSeq());
	}

	/**
	 * A new map is built rather than adding to the parent's, because Volley's default empty map is
	 * immutable. If the parent returns any headers, they pass through unchanged without the token.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();
		if(headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
			headers.put(CG_HEADER, mCgToken);
		}
		return headers;
	}

	public Listener<JSONObject> getOkListener() {
		return mOkListener;
	}

	/**
	 * The JSON text is decoded with the charset named in the response headers. If that parse
	 * fails, the status and headers are logged and XML is tried. Only when both fail is a
	 * ParseError returned, and it wraps the JSON exception, not the XML one.
	 */
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse $response) {
		try {
			String jsonString = new String($response.data, HttpHeaderParser.parseCharset($response.headers));
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders($response));
		} catch (Exception e) {
			e.printStackTrace();
			if($response != null) {
				MLog.e("Response CODE = "+$response.statusCode);
				if($response.headers != null) {
					Set<String>keySet = $response.headers.keySet();
					for(String key : keySet) {
						MLog.e("KEY = "+key+"    VAL = "+$response.headers.get(key));
					}
				}
			}
			try {
				JSONObject jRes = parseXmlRes($response);
				return Response.success(jRes, HttpHeaderParser.parseCacheHeaders($response));
			} catch (Exception e1) {
				e1.printStackTrace();
				return Response.error(new ParseError(e));
			}
		}
	}

	/**
	 * Reads the value attribute of the first errorCode and first msg elements at any depth;
	 * <r><errorCode value="13"/><msg value="x"/></r> gives {"resCode":13,"resMsg":"x"}. A missing
	 * element or a non-numeric code throws, and the caller then returns a ParseError.
	 */
	protected JSONObject parseXmlRes(NetworkResponse $networkResponse) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// refuse DTDs and entity expansion where the parser supports it
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
			// feature not supported by this parser
		}
		factory.setExpandEntityReferences(false);
		// The text is decoded with the response charset and then turned back into bytes with the
		// platform default charset for the parser.
		String xml = new String($networkResponse.data, HttpHeaderParser.parseCharset($networkResponse.headers));
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		Document doc = builder.parse(is);
		Element root = doc.getDocumentElement();
		Element e1 = (Element) root.getElementsByTagName("errorCode").item(0);
		Element e2 = (Element) root.getElementsByTagName("msg").item(0);
		String errCode = e1.getAttribute("value");
		String errorMsg = e2.getAttribute("value");
		JSONObject jRes = new JSONObject();
		jRes.put("resCode", Integer.parseInt(errCode));
		jRes.put("resMsg", errorMsg);
		return jRes;
	}

	/**
	 * Must run before the queue sends the request, since getHeaders reads mCgToken at that point.
	 */
	public void setCgToken(String $cgToken) {
		try {
			this.mCgToken = $cgToken;
		} catch (Exception e) {
			if(SpadUtil.PRINT_LOG)
				e.printStackTrace();
			this.mCgToken = "";
		}
	}
}
