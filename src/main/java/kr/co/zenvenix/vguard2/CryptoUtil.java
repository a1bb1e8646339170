package kr.co.zenvenix.vguard2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 서버 통신 값의 인코딩/디코딩 함수.
 * <li>decode, decryptWithKeyA: decode the hidden strings (hosts, paths, the signature algorithm);
 * those are hidden, so both return their input unchanged. decode also receives the downloaded file
 * list, which passes through as it is.
 * <li>decodePayload: the list body after its 64-hex SHA-256 is Base64 text (the reader joins the
 * lines of the file, so the multi-line list travels as one Base64 string).
 * <li>encode: header values (KEY, FILE, MID, PKG) and the POST body go out as Base64.
 * <li>encrypt: values sent in a query string or form (status and scan reports, version request)
 * go out as URL-safe Base64.
 */
class CryptoUtil {
	public static String decode(String value) {
		return value;
	}

	public static String decryptWithKeyA(String value) {
		return value;
	}

	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String encrypt(String value) {
		if (value == null) {
			return "";
		}
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
				Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
	}

	public static String decodePayload(String body) {
		if (body == null) {
			return null;
		}
		try {
			return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** 나누어 둔 문자 코드 조각을 이어 파일명을 만든다 (예: {{100, 101}, {120, 99}} -> "dexc"). */
	public static String bytesToString(byte[][] parts) {
		StringBuilder sb = new StringBuilder();
		for (byte[] part : parts) {
			sb.append(new String(part, StandardCharsets.US_ASCII));
		}
		return sb.toString();
	}
}
