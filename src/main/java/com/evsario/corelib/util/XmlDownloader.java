/*
 * Downloads a file from a URL on a background AsyncTask, saves it to SD storage through
 * FileIOUtil, and reports success or failure by firing an event on the MVFormManager. downloadXml
 * stores the URL, context and form manager in fields of the shared instance and starts the task.
 * doInBackground calls downloadFile, which takes the file name from the URL, picks a target path
 * and copies the stream. onPostExecute then reads the same fields to fire the event. All tasks
 * share these fields, so a second call made before a task finishes changes what the first task
 * reads.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.mvigs.engine.form.MVFormManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import unnamed.StringDecryptor;

/**
 *  URL의 xml파일을 SD에 내려받고 결과를 폼 이벤트로 알린다.
 *
 */
public class XmlDownloader {

	public static final String LOG_TAG=StringDecryptor.decrypt(129293992, -719456649, 1746957162,
			new byte[]{}, 1948840879);

	private Context context;
	private MVFormManager formManager;
	
	private String url=StringDecryptor.decrypt(-1140266195, 570266620, 152288146, 1340318635, new byte[0]);
	private String fileName=StringDecryptor.decrypt(-1140266195, 570266620, 152288146, 1340318635, new byte[0]);

	private static XmlDownloader sharedInstance;
	/**
	 * Creates the one shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static XmlDownloader getInstance() {
		
		if(sharedInstance != null) {
			return sharedInstance;
		}
		sharedInstance = new XmlDownloader();
		return sharedInstance;
	}

	public void downloadXml(MVFormManager formManager , Context context, String downloadUrl )
	{
		// These fields are read later by the task on its worker thread and in onPostExecute, not
		// passed to the task directly.
		url = downloadUrl;
		this.context = context;
		this.formManager = formManager;
		// A new task is built on each call because an AsyncTask instance can only be executed
		// once.
		_DownloadAsyncTask task = new _DownloadAsyncTask();
		task.execute();
	}

    private class _DownloadAsyncTask extends AsyncTask<Void, Void, Integer> {


		public String m_strSdFilePath;

		@Override
		protected void onPostExecute(Integer result) {
			
			MVFormManager formManager = XmlDownloader.this.formManager;

			// 0 means downloadFile succeeded; both -1 and -2 fall to the failure event. Only the
			// success event includes the file name.
			if( result.intValue() == 0)				
			{
				formManager.fireEvent(
						StringDecryptor.decrypt(new byte[]{}, -1165351302, -1378694855, -1996823789), 
						StringDecryptor.decrypt(-2130451971, 1483292671, new byte[]{}, -1200662442), 
						StringDecryptor.decrypt(-1578817466, -1235686837, -2078471166, new byte[]{}), 
						StringDecryptor.decrypt(new byte[]{}, 1773957983, -1776623311) + fileName + StringDecryptor.decrypt(-1969270805, -697010953, 525631538, 596855121, new byte[]{}));			
			}
			else
			{
				formManager.fireEvent(
						StringDecryptor.decrypt(new byte[]{}, -1165351302, -1378694855, -1996823789), 
						StringDecryptor.decrypt(-2130451971, 1483292671, new byte[]{}, -1200662442), 
						StringDecryptor.decrypt(-1578817466, -1235686837, -2078471166, new byte[]{}), 
						StringDecryptor.decrypt(-1883732891, new byte[]{}, -1272851214, 822788132, 1298333820));
			}
		}	

		/**
		 * xml파일을 다운로드한다.
		 * 
		 * @return 성공하였는가?(true or false)
		 */

		private boolean downloadFile() {
			
			// Reset so that the cleanup at the end only sees a path set in this call.
			m_strSdFilePath = null;

			FileIOUtil fileUtil = FileIOUtil.getInstance(context);
			
			try {
				URL srcUrl;

				// A malformed URL throws here, before the file name is taken from it.
				srcUrl = new URL(url);
				
				// Keeps the text after the last '/', e.g. "a/b/c.xml" gives "c.xml". A URL ending
				// in '/' gives an empty name, and one with no '/' gives the whole string, since
				// lastIndexOf returns -1.
				fileName = url.substring(url.lastIndexOf('/') + 1);				
				
				TRACE.d(StringDecryptor.decrypt(new byte[]{}, 1626295708, 902586913, 452400444), StringDecryptor.decrypt(1367365768, -2011991130, new byte[]{}, -1708205812)+fileName);
				
				if(fileName == null || fileName.equals(StringDecryptor.decrypt(1882991232, -817682274, 206190090, new byte[0])))
					return false;
				
				// Only names containing one of two fixed substrings get a target path; any other
				// name is refused before a connection is opened.
				if( fileName.contains(StringDecryptor.decrypt(-1415065788, -1772985407, -1930432061, new byte[]{})) ||
					fileName.contains(StringDecryptor.decrypt(-1890758868, new byte[]{}, -1055898489)) )
				{
					m_strSdFilePath = StringDecryptor.decrypt(1665656321, 1423923068, -419542291, 621863636, new byte[]{}) + fileName;
				}
				else
				{
					return false;
				}
				
				URLConnection urlConnection = srcUrl.openConnection();
				InputStream remoteStream = urlConnection.getInputStream();

				if (remoteStream == null) {
					TRACE.d(StringDecryptor.decrypt(new byte[]{}, 1626295708, 902586913, 452400444), StringDecryptor.decrypt(1031705595, -1866304648, new byte[]{}, -1572006626, 1481940636));
					return false;
				}

				OutputStream outputStream = fileUtil.getOutputStreamFromSD(m_strSdFilePath);

				// The remote stream is already open at this point, so it is closed before giving
				// up.
				if (outputStream == null) {
					remoteStream.close();
					TRACE.d(StringDecryptor.decrypt(new byte[]{}, 1626295708, 902586913, 452400444), StringDecryptor.decrypt(new byte[]{}, 1372622714, 1562301103, -1635658716));
					return false;
				}

				saveRemoteFile(remoteStream, outputStream);
				outputStream.close();
				remoteStream.close();
				
				return true;

			} catch (MalformedURLException e) {
				e.printStackTrace();
				
			} catch (IOException e) {

				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();

			}
			
			// Reached after any caught exception. It removes a partly written file; the path is
			// still null if the exception came before it was set.
			fileUtil.removeFileFromSD(m_strSdFilePath);
			
			return false;
		}

		/**
		 * 입력 스트림의 내용을 모두 읽어 출력 스트림에 저장한다.
		 */

		public void saveRemoteFile(InputStream remoteStream,
				OutputStream outputStream) throws IOException {
			// Copies in 1 KB chunks and writes only the count actually read, so a 2500-byte body
			// is written as 1024, 1024 and 452 bytes with no stale tail.
			int read = 0;
			byte[] bytes = new byte[1024];

			while ((read = remoteStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, read);
			}

			outputStream.flush();
		}

		/**
		 * Runs off the UI thread. Returns 0 on success, -1 when downloadFile returns false, and -2
		 * if an exception escapes it.
		 */
		@Override
		protected Integer doInBackground(Void... params) {

			try {

				if( downloadFile() )
					return 0;

				TRACE.e(StringDecryptor.decrypt(new byte[]{}, 1626295708, 902586913, 452400444), StringDecryptor.decrypt(471489939, new byte[]{}, -334032156, 1572936762));
				return -1;
			} catch (Exception e) {
				TRACE.e(StringDecryptor.decrypt(new byte[]{}, 1626295708, 902586913, 452400444), StringDecryptor.decrypt(471489939, new byte[]{}, -334032156, 1572936762)+e);
				return -2;
			}
		}
	}
}
