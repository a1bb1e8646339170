/*
 * Sends license-status and scan-result reports to a server over plain HTTP, or over HTTPS when
 * VGuardPrefs reports the update flag set. Each report method builds an encrypted request from its
 * arguments, opens one connection with 2048 ms connect and read timeouts, waits for the response
 * code and disconnects, printing and swallowing any failure. The plain URLs are static and shared
 * by all instances, so the constructor's choice between host-built and default URLs affects every
 * later report. The HTTPS URLs are per instance and built from the closure SSL port. Status goes
 * in query parameters and scan results in a form-encoded POST body.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

import com.stealien.const_;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

class VGuardReporter
{
	/**
	 * Fallback URLs that the constructor copies over the host-built plain URLs.
	 */
	private static final String defaultStatusUrl = CryptoUtil.decryptWithKeyA( const_.S3(7410) );
	private static final String defaultReportUrl = CryptoUtil.decryptWithKeyA( const_.S3(7411) );
	private static final String defaultCallbackUrl = CryptoUtil.decryptWithKeyA( const_.S3(7412) );
	
	/**
	 * Built once when the class loads from VGuard.hostIP and VGuard.hostPort, so those values must
	 * already be set when this class is first used.
	 */
	private static String statusUrl = CryptoUtil.decryptWithKeyA( const_.S3(7413) ) + VGuard.hostIP + const_.S3(7414) + Integer.toString( VGuard.hostPort ) + CryptoUtil.decryptWithKeyA( const_.S3(7415) );
	private static String reportUrl = CryptoUtil.decryptWithKeyA( const_.S3(7416) ) + VGuard.hostIP + const_.S3(7417) + Integer.toString( VGuard.hostPort ) + CryptoUtil.decryptWithKeyA( const_.S3(7418) );
	private static String callbackUrl = CryptoUtil.decryptWithKeyA( const_.S3(7419) ) + VGuard.hostIP + const_.S3(7420) + Integer.toString( VGuard.hostPort ) + CryptoUtil.decryptWithKeyA( const_.S3(7421) );
	
	/**
	 * Static and reassigned by every constructor call; reportScanResultsOverSsl reads the
	 * certificate file relative to it, so an instance must be constructed before that file can be
	 * found.
	 */
	private static String dataDirPath = "";
	
	/**
	 * Same shape as the plain URLs but using VGuard.hostClosureSSLPort, and built again for each
	 * new instance.
	 */
	private String sslStatusUrl = CryptoUtil.decryptWithKeyA( const_.S3(7422) ) + VGuard.hostIP + const_.S3(7423) + Integer.toString( VGuard.hostClosureSSLPort ) + CryptoUtil.decryptWithKeyA( const_.S3(7424) );
	private String sslReportUrl = CryptoUtil.decryptWithKeyA( const_.S3(7425) ) + VGuard.hostIP + const_.S3(7426) + Integer.toString( VGuard.hostClosureSSLPort ) + CryptoUtil.decryptWithKeyA( const_.S3(7427) );
	private String sslCallbackUrl = CryptoUtil.decryptWithKeyA( const_.S3(7428) ) + VGuard.hostIP + const_.S3(7429) + Integer.toString( VGuard.hostClosureSSLPort ) + CryptoUtil.decryptWithKeyA( const_.S3(7430) );
	
	public VGuardReporter( Context context )
	{
		// Only when hostIP equals this one value do all three shared plain URLs switch to the
		// defaults; otherwise they keep whatever value they already hold.
		if( VGuard.hostIP.equals( CryptoUtil.decryptWithKeyA( const_.S3(7431) ) ) )
		{
			statusUrl = defaultStatusUrl;
			reportUrl = defaultReportUrl;
			callbackUrl = defaultCallbackUrl;
		}
		
		// The trailing separator lets a file name be appended directly.
		dataDirPath = context.getApplicationInfo().dataDir + File.separator;
	}
	
	/**
	 * The update flag is checked first, so while it is set nothing is sent over plain HTTP.
	 */
	public void reportStatus( int licenseStatus, String licenseKey, String callbackType, String dsKey, String reason )
	{
			// checking update situation
			if( VGuardPrefs.getUpdateFlag() )
			{
				// if under update situation, send data over SSL socket
				reportStatusOverSsl( licenseStatus, licenseKey, callbackType, dsKey, reason );
				return;
			}

			HttpURLConnection conn = null;
			String result = "";
			// Used as MID when callbackType is null; otherwise it is replaced by a prefix followed
			// by callbackType.
			String localCallbackType = const_.S3(7433);
			
			if( callbackType != null )
			{
				localCallbackType = const_.S3(7432) + callbackType;
			}

			try
			{
				// status
				if( licenseStatus == 1 )
				{
					result = "SUCC";
				}
				else
				{
					result = "FAIL:" + reason;
				}

				// Every value is encrypted separately and appended as a query parameter, in the
				// order KEY, RES, MID, PKG.
				String payload = "?KEY=" + CryptoUtil.encrypt( licenseKey );
				payload += ( "&RES=" + CryptoUtil.encrypt( result ) );
				payload += ( "&MID=" + CryptoUtil.encrypt( localCallbackType ) );
				payload += ( "&PKG=" + CryptoUtil.encrypt( dsKey ) );

				URL str = new URL( statusUrl + payload );
				conn = ( HttpURLConnection )str.openConnection();
				// 0x800 is 2048 ms for both the connect and the read timeout.
				conn.setConnectTimeout( 0x800 );
				conn.setReadTimeout( 0x800 );
				conn.setRequestProperty( "Connection", "close" );

				// Asking for the response code is what sends the GET; it blocks until the server
				// answers or the read timeout elapses.
				int responseCode = conn.getResponseCode();
			} 
			catch( Exception e )
			{
				// Malformed URLs, timeouts and server errors all end here, so callers never learn
				// whether the report arrived.
				e.printStackTrace(); 
			}
			finally
			{
				// conn stays null when URL creation or openConnection fails, hence the check.
				if( conn != null )
				{
					conn.disconnect();
				}
			}
	}

	public void reportScanResults( String licenseKey, String callbackType, ArrayList<ScanData> scanResults, String dsKey, boolean isUpdate )
	{
			// local variables
			HttpURLConnection conn = null;
			DataOutputStream dos = null;
			String postdata = "";
			String localCallbackType = const_.S3(7435);
			
			// checking update situation
			if( VGuardPrefs.getUpdateFlag() )
			{
				// if under update situation, send data over SSL socket
				reportScanResultsOverSsl( licenseKey, callbackType, scanResults, dsKey, isUpdate );
				return;
			}

			// Reached only without the update flag; the HTTPS variant above is given isUpdate.
			if( callbackType != null )
			{
				localCallbackType = const_.S3(7434) + callbackType;
			}

			try
			{
				URL str = new URL( reportUrl );
				conn = ( HttpURLConnection )str.openConnection();
				conn.setConnectTimeout( 0x800 );
				conn.setReadTimeout( 0x800 );
				conn.setDoOutput( true );
				conn.setUseCaches( false );
				conn.setRequestProperty( "content-type", "application/x-www-form-urlencoded" );
				conn.setRequestProperty( "Connection", "close" );
				conn.setDefaultUseCaches( false );
				conn.setRequestProperty( "Cache-Control", "no-cache, no-store, must-revalidate" );
				conn.setRequestProperty( "Pragma", "no-cache" );
				conn.setRequestProperty( "Expires", "0" );

				postdata = "KEY=" + CryptoUtil.encrypt( licenseKey );
				postdata += ( "&MID=" + CryptoUtil.encrypt( localCallbackType ) );
				postdata += ( "&PKG=" + CryptoUtil.encrypt( dsKey ) );

				// Each result becomes a numbered field holding the encrypted "path,virusName",
				// e.g. two results give &P1=...&P2=...; an empty list sends only KEY, MID and PKG.
				for( int i=0; i<scanResults.size(); i++ )
				{
					postdata += ("&P" + (i+1)) + "=" + CryptoUtil.encrypt( scanResults.get( i ).getPath() + "," + scanResults.get( i ).getVirusName() );
				}
				
				// writeBytes keeps only the low eight bits of each char, so the body goes out as
				// single-byte characters.
				dos = new DataOutputStream( conn.getOutputStream() );
				dos.writeBytes( postdata );
				dos.flush();
		
				// Reading the response code completes the POST and waits for the server.
				int responseCode = conn.getResponseCode();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if( conn != null )
				{
					conn.disconnect();
				}
				
				if( dos != null )
				{
					try
					{
						dos.close();
					}
					catch( IOException e )
					{
						e.printStackTrace();
					}
				}
			}
	}

	/**
	 * Same request as reportStatus but sent over HTTPS to sslStatusUrl; it does not check the
	 * update flag itself.
	 */
	public void reportStatusOverSsl( int licenseStatus, String licenseKey, String callbackType, String dsKey, String reason )
	{
			HttpsURLConnection conn = null;
	
			String result = "";
			String localCallbackType = const_.S3(7437);
			
			if( callbackType != null )
			{
				localCallbackType = const_.S3(7436) + callbackType;
			}

			try
			{
				// status
				if( licenseStatus == 1 )
				{
					result = "SUCC";
				}
				else
				{
					result = "FAIL:" + reason;
				}

				String payload = "?KEY=" + CryptoUtil.encrypt( licenseKey );
				payload += ( "&RES=" + CryptoUtil.encrypt( result ) );
				payload += ( "&MID=" + CryptoUtil.encrypt( localCallbackType ) );
				payload += ( "&PKG=" + CryptoUtil.encrypt( dsKey ) );

				URL str = new URL( sslStatusUrl + payload );
				// If sslStatusUrl does not yield an HTTPS connection, this cast throws and the
				// exception is caught below, so nothing is sent.
				conn = ( HttpsURLConnection )str.openConnection();
				conn.setConnectTimeout( 0x800 );
				conn.setReadTimeout( 0x800 );
				conn.setRequestProperty( "Connection", "close" );

				int responseCode = conn.getResponseCode();
			} 
			catch( Exception e )
			{
				e.printStackTrace(); 
			}
			finally
			{
				if( conn != null )
				{
					conn.disconnect();
				}
			}
	}

	public void reportScanResultsOverSsl( String licenseKey, String callbackType, ArrayList<ScanData> scanResults, String dsKey, boolean isUpdate )
	{
			// local variables
			HttpsURLConnection conn = null;
			DataOutputStream dos = null;
			String postdata = "";
			String localCallbackType = const_.S3(7439);
			SSLSocketFactory defaultSocketFactory = null;
			
			// For update reports, the certificate stored in the data directory must be installed
			// before connecting; if the file cannot be read, the method returns without sending
			// anything.
			if( isUpdate )
			{
				String certData = AuthUtil.readFile( dataDirPath + UpdateManager.publicKeyFile );
				if( certData != null )
				{
					try
					{
						// keep the current default factory so it can be restored afterwards
						defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
						// The previous default factory was saved first so it can be restored once
						// this request is done.
						LicenseAuthTask.installCertificate( certData );
					}
					catch( KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e )
					{
						// When installation fails, the saved factory is put back and the report is
						// dropped.
						HttpsURLConnection.setDefaultSSLSocketFactory( defaultSocketFactory );
						return;
					}
				}
				else
				{
					return;
				}
			}

			if( callbackType != null )
			{
				// The prefix here comes from its own constant, separate from the plain-HTTP
				// method's.
				localCallbackType = const_.S3(7438) + callbackType;
			}

			try
			{
				URL str = new URL( sslReportUrl );
				conn = ( HttpsURLConnection )str.openConnection();
				conn.setConnectTimeout( 0x800 );
				conn.setReadTimeout( 0x800 );
				conn.setDoOutput( true );
				conn.setUseCaches( false );
				conn.setRequestProperty( "content-type", "application/x-www-form-urlencoded" );
				conn.setRequestProperty( "Connection", "close" );
				conn.setDefaultUseCaches( false );
				conn.setRequestProperty( "Cache-Control", "no-cache, no-store, must-revalidate" );
				conn.setRequestProperty( "Pragma", "no-cache" );
				conn.setRequestProperty( "Expires", "0" );

				postdata = "KEY=" + CryptoUtil.encrypt( licenseKey );
				postdata += ( "&MID=" + CryptoUtil.encrypt( localCallbackType ) );
				postdata += ( "&PKG=" + CryptoUtil.encrypt( dsKey ) );

				// Field numbering starts at P1, the same as in the plain-HTTP body.
				for( int i=0; i<scanResults.size(); i++ )
				{
					postdata += ("&P" + (i+1)) + "=" + CryptoUtil.encrypt( scanResults.get( i ).getPath() + "," + scanResults.get( i ).getVirusName() );
				}
				
				dos = new DataOutputStream( conn.getOutputStream() );
				dos.writeBytes( postdata );
				dos.flush();
		
				int responseCode = conn.getResponseCode();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if( conn != null )
				{
					conn.disconnect();
				}
				
				if( dos != null )
				{
					try
					{
						dos.close();
					}
					catch( IOException e )
					{
						e.printStackTrace();
					}
				}
				
				// defaultSocketFactory is non-null only after a certificate install was attempted,
				// so the saved factory is reinstated after the request whether it succeeded or
				// failed.
				if( defaultSocketFactory != null )
				{
					HttpsURLConnection.setDefaultSSLSocketFactory( defaultSocketFactory );
				}
			}
	}
}
