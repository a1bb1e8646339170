/*
 * Turns a push payload, a JSON object with the fields failCnt, token, idKey and usedType, into
 * four public string fields. It can read that payload from an Intent extra, a Firebase
 * RemoteMessage data map or a raw string. The Intent variant lets parse errors reach the caller,
 * while the other two log them and return null. Instances can travel in a Parcel, so writeToParcel
 * and CREATOR must write and read the fields in the same order.
 */
package com.selsaren.yuanta.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;
import com.selsaren.util.MLog;

import org.json.JSONObject;

public class PushInfo implements Parcelable
{
	/**
	 * Key of the JSON payload, used both for Intent extras and for the RemoteMessage data map.
	 */
	private static final String KEY_SPINPAD = "spinpad";
	public String auth_token;
	public String passFail;
	public String auth_type;
	public String crypto_k;

	/**
	 * Any missing field throws, since JSONObject.getString rejects absent keys, and the exception
	 * goes to the caller.
	 */
	public static PushInfo parsePushInfo(Intent intent) throws Exception
	{
		JSONObject jobj = new JSONObject(intent.getStringExtra(KEY_SPINPAD));
		PushInfo pushInfo = new PushInfo();
		pushInfo.passFail = jobj.getString("failCnt");
		pushInfo.auth_token = jobj.getString("token");
		pushInfo.crypto_k = jobj.getString("idKey");
		pushInfo.auth_type = jobj.getString("usedType");
		return pushInfo;
	}

	public static PushInfo parsePushInfo(RemoteMessage intent)
	{
		PushInfo pushInfo = null;
		try
		{
			if(intent != null)
			{
				// A data map without the spinpad entry gives null here, which fails the JSON parse
				// and ends in the catch below.
				JSONObject jobj = new JSONObject(intent.getData().get(KEY_SPINPAD));
				// only the field names are logged; the values hold tokens and keys
				MLog.d(String.valueOf(jobj.names()));

				// The object is created before the fields are read, so a key missing part way
				// through returns an instance whose later fields stay null, rather than returning
				// null itself.
				pushInfo = new PushInfo();

				pushInfo.passFail = jobj.getString("failCnt");
				pushInfo.auth_token = jobj.getString("token");
				pushInfo.crypto_k = jobj.getString("idKey");
				pushInfo.auth_type = jobj.getString("usedType");

				printLog(pushInfo);
			}
			else
			{
				MLog.e("Intent is null.");
			}
		}
		catch(Exception e)
		{
			if(MLog.PRINT_LOG)
			{
				e.printStackTrace();
				MLog.e(e.getMessage());
			}
		}


		return pushInfo;
	}

	/**
	 * Same parsing as the RemoteMessage variant, applied to a JSON string; null input only logs
	 * and returns null.
	 */
	public static PushInfo parsePushInfo(String value)
	{
		MLog.d("parsePushInfo(" + (value == null ? "null" : "...") + ")");
		PushInfo pushInfo = null;
		try
		{
			if(value != null)
			{

				JSONObject jobj = new JSONObject(value);
				// only the field names are logged; the values hold tokens and keys
				MLog.d(String.valueOf(jobj.names()));

				pushInfo = new PushInfo();

				pushInfo.passFail = jobj.getString("failCnt");
				pushInfo.auth_token = jobj.getString("token");
				pushInfo.crypto_k = jobj.getString("idKey");
				pushInfo.auth_type = jobj.getString("usedType");

				printLog(pushInfo);
			}
			else
			{
				MLog.e("data String is null.");
			}
		}
		catch(Exception e)
		{
			if(MLog.PRINT_LOG)
			{
				e.printStackTrace();
				MLog.e(e.getMessage());
			}
		}


		return pushInfo;
	}

	private static void printLog(PushInfo pushInfo)
	{
		MLog.d("# # # # # PushInfo # # # # #");
		MLog.d("auth_token : " + mask(pushInfo.auth_token));
		MLog.d("passFail : " + pushInfo.passFail);
		MLog.d("crypto_k : " + mask(pushInfo.crypto_k));
		MLog.d("auth_type : " + pushInfo.auth_type);
		MLog.d("# # # # # PushInfo # # # # #");
	}

	// hides secret values in log output
	private static String mask(String value)
	{
		// Any non-null value prints as the same four stars, so not even its length shows; null
		// stays null.
		return value == null ? null : "****";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		return "token:" + auth_token + ", " + "appType:" + passFail + ", " + "idKey:" + crypto_k + ", " + "usedType:" + auth_type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order here must match createFromParcel, since a Parcel holds values by position, not
		// by name.
		dest.writeString(auth_token);
		dest.writeString(passFail);
		dest.writeString(crypto_k);
		dest.writeString(auth_type);
	}

	public static final Parcelable.Creator<PushInfo> CREATOR = new Parcelable.Creator<PushInfo>()
	{
		public PushInfo createFromParcel(Parcel in)
		{
			PushInfo pushInfo = new PushInfo();
			pushInfo.auth_token = in.readString();
			pushInfo.passFail = in.readString();
			pushInfo.crypto_k = in.readString();
			pushInfo.auth_type = in.readString();
			return pushInfo;
		}

		@Override
		public PushInfo[] newArray(int size)
		{
			return new PushInfo[size];
		}
	};

}
