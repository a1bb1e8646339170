package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * 라이선스 인증과 인증서 파일을 다루는 함수.
 */
class AuthUtil {
	/** 라이선스 서버가 준 인증값(Base64)을 Infra-Auth 헤더에 실을 문자열로 바꾼다. */
	public static String decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/** 업데이트 요청에 쓰는 것과 같은 단말 ID. */
	public static String getDeviceId(Context context) {
		return new UpdateManager().buildDeviceId(context);
	}

	/** 파일 내용을 읽어 반환한다. 파일이 없거나 읽을 수 없으면 null. */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int read;
			while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
				off += read;
			}
			return new String(data, 0, off, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** X.509 인증서(PEM) 파일을 읽어 반환한다. 없거나 인증서가 아니면 null. */
	public static String readCertificate(String path) {
		String pem = readFile(path);
		if (pem == null) {
			return null;
		}
		try {
			CertificateFactory.getInstance("X.509").generateCertificate(
					new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
			return pem;
		} catch (CertificateException e) {
			return null;
		}
	}
}
