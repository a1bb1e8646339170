/*
 * Opens a URL connection and, for HTTPS, swaps in a socket factory whose trust manager hands
 * server certificate checks to the platform's default trust manager. Failures are logged and
 * swallowed, so callers get null when the URL is malformed or opening fails.
 */
package com.zalrira.pushagent.helper.http.client;

import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpConnector {

	public static HttpURLConnection openConnection2(String connectUrl) {
		
		HttpURLConnection conn = null;
		URL url;
		try {
			url = new URL(connectUrl);
			conn = (HttpURLConnection) url.openConnection();

			// The socket factory is installed only for HTTPS; plain HTTP connections keep their
			// defaults.
			if (conn instanceof HttpsURLConnection) {
				
				KeyStore keystore = null;
				DefaultTrustManager dtm = new DefaultTrustManager(keystore);
				
				TrustManager tm[] = { dtm };

				SSLContext sslcontext;
				// conn is already assigned here, so if this SSL setup throws, the connection is
				// still returned, but without the custom factory and without setDoInput.
				sslcontext = SSLContext.getInstance( const_.S2(5371) );
				sslcontext.init( null, tm, null );
				SSLSocketFactory nsf = sslcontext.getSocketFactory();
				((HttpsURLConnection) conn).setSSLSocketFactory(nsf);
			}

			conn.setDoInput(true);
		} catch (MalformedURLException e) {

			Logger.exception(e);

		} catch (IOException e) {

			Logger.exception(e);

		} catch (Exception e) {

			Logger.exception(e);
		}

		return conn;
	}

	private static final class DefaultTrustManager implements X509TrustManager {
		private X509TrustManager tm;

		/**
		 * A null KeyStore makes the factory fall back to the default trust store; the first
		 * manager is kept, and any failure leaves tm null.
		 */
		private DefaultTrustManager(KeyStore ks) {
			
			try {
			
				TrustManagerFactory tmf = TrustManagerFactory.getInstance( const_.S2(5367) );
				TrustManager[] tms;
				tmf.init(ks);
				tms = tmf.getTrustManagers();
				
				if (tms != null && tms.length > 0) {
					
					tm = (X509TrustManager) tms[0];
					
				} else 	throw new NoSuchAlgorithmException( const_.S2(5368) );
				
			} catch(Exception e) {
				
				tm = null;
				Logger.exception(e);
			}
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType) {

		}

		/**
		 * A null chain is rejected outright, and while tm is null every chain fails with
		 * CertificateException.
		 */
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			
			if (chain == null) {
				
				throw new IllegalArgumentException( const_.S2(5370) );
			}

			if (tm != null) {
				
				tm.checkServerTrusted(chain, authType);
				
			} else throw new CertificateException( const_.S2(5369) );
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
