package kr.co.zenvenix.vguard2;

import com.stealien.const_;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 트러스트 키스토어 연결을 위한 SSL소켓 팩토리 정의하는 클래스
 */
class TrustKeyStoreSocketFactory extends SSLSocketFactory {
	/** SSLContext */
	SSLContext sslContext = SSLContext.getInstance(const_.S3(7408));

	/**
	 * 트러스트 키스토어 연결을 위해 TrustManagerFactory 인스턴스를 연결
	 * 
	 * @param keystore
	 *            신뢰할 인증서가 담긴 키스토어
	 */
	public TrustKeyStoreSocketFactory(KeyStore keystore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The parent is set up from the same keystore, but both socket methods here use sslContext
		// instead.
		super(keystore);
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(const_.S3(7409));
		tmf.init(keystore);
		// Trust comes only from keystore. There are no key managers, so no client certificate is
		// sent, and null picks the default random source. sslContext is already assigned here
		// because field initializers run right after super.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	/**
	 * SSLContext의 소켓팩토리로 새 소켓을 생성하여 반환
	 */
    @Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * SSLContext의 소켓팩토리로 기존 소켓 위에 소켓을 생성하여 반환
	 */
    @Override
	public Socket createSocket(Socket driver, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		return sslContext.getSocketFactory().createSocket(driver, host, port,
				autoClose);
	}
}
