/*
 * Web helpers: looking up a page URL by key in a mapping file, opening URLs in a browser, and
 * shortening a URL through an HTTP service. getWebURL reads the mapping from the SD card, falling
 * back to app assets, and openWebBrowser feeds its result into a browser intent. getShortURL
 * starts ShortURLAsyncTask, which shows a cancelable progress dialog and calls requestShortUrl off
 * the UI thread. The task then hands either the result or a cancellation value to the listener at
 * most once.
 */
package com.evsario.corelib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecryptor;

public class WebUtil {
	
	//--- public method ---
	public static void getShortURL(Context context, String strURL, OnShortURLGeneratedListener shortURLlistener, String tag) {
		// Call this on the UI thread, because execute runs onPreExecute there and it shows a
		// dialog built from context.
		ShortURLAsyncTask asyncTask = new ShortURLAsyncTask(context, strURL, shortURLlistener, tag);
		asyncTask.execute();
	}
	
	public static String getWebURL(Context context, String pathInfo) {
        // Default result, returned unchanged when the file is missing, no key matches or reading
        // fails.
        String url = StringDecryptor.decryptBytesVariant02(2060240550, new byte[0], 1053214604);
        
        FileIOUtil fileIOutil = FileIOUtil.getInstance(context);
        if(fileIOutil != null) {
        	
        	String filename = StringDecryptor.decryptBytesVariant03(213811298, 1678484548, new byte[]{});
        	// The SD card copy wins; the asset is only opened when no SD stream is found.
        	InputStream inputStream = fileIOutil.getInputStreamFromSD(filename); 
        	if(inputStream == null) {
        		inputStream = fileIOutil.getInputStreamFromAsset(filename);
        	}
        	
        	
        	if(inputStream != null) {
        		try {
					BufferedReader bufRead = new BufferedReader(new InputStreamReader(inputStream, StringDecryptor.decryptBytesVariant08(new byte[]{},
                            -471840004, -213545562, 1958687736, -871034650)), FILEIO_BUFFERSIZE);
					String line = null;
					while ((line = bufRead.readLine()) != null) {
						// Lines whose trimmed text equals the default value are skipped.
						if(line.trim().equals(StringDecryptor.decryptBytesVariant02(2060240550, new byte[0], 1053214604))) continue;
						
						String[] lines = line.split(StringDecryptor.decryptBytesVariant11(234778934, 1816566362, -1669989399, new byte[]{},
                                -452748668));
						// A line needs at least two fields after splitting; the key match ignores
						// case, and the first match wins.
						if(lines.length >= 2) {
							if(lines[0].compareToIgnoreCase(pathInfo) == 0) {
								// The URL is the trimmed line after the key plus one separator
								// character, so with a four-character pathInfo the substring
								// starts at index 5. Any further separators stay in the URL.
								url = line.trim().substring(pathInfo.length()+1);
								break;
							}
						}
					}
					// An IOException ends reading and returns url as it stood at that point.
					bufRead.close();
					inputStream.close();
				} catch (IOException e) {}
        	}
        }
        
        return url;
	}
	
	public static void openExternalBrowser(Context context, String url) {
		Intent browserIntent = new Intent(StringDecryptor.decryptBytesVariant05(123263118, new byte[]{}, -1833945926,
                -1995299273));
    	
    	// A URL not starting with the checked value gets another fixed value prepended before
    	// Uri.parse.
    	if(!url.startsWith(StringDecryptor.decryptBytesVariant03(2133550685, 1621454639, new byte[]{}))) {
    		url = StringDecryptor.decryptBytesVariant05(2003862966, new byte[]{}, -2006594910, 1039242672)
                    + url;
    	}
    	
    	browserIntent.setData(Uri.parse(url));
    	context.startActivity(browserIntent);
	}
	
	public static void openWebBrowser(Context context, String pathInfo) {
		String url = getWebURL(context, pathInfo);
        // Stops without opening anything when the lookup gives null or the default value, which is
        // what getWebURL returns when no key matched.
        if(url == null) return;
        if(url.equals(StringDecryptor.decryptBytesVariant02(2060240550, new byte[0], 1053214604))) return;
        
        Intent browserIntent = new Intent(StringDecryptor.decryptBytesVariant05(123263118, new byte[]{}, -1833945926,
                -1995299273));
        
        if(!url.startsWith(StringDecryptor.decryptBytesVariant03(2133550685, 1621454639, new byte[]{}))) {
    		url = StringDecryptor.decryptBytesVariant05(2003862966, new byte[]{}, -2006594910, 1039242672)
                    + url;
    	}
        
        browserIntent.setData(Uri.parse(url));
    	context.startActivity(browserIntent);
	}
	
	//--- private methods ---
	private static String requestShortUrl(Context context, String oriUrl) {
		
    	// Same value as the GOOGLE_URL_SHORTENER constant; it is passed through Uri.Builder.path
    	// and decoded back into a plain string for HttpPost.
    	String url = StringDecryptor.decryptBytesVariant05(-1891296473, new byte[]{}, 1410061799, 59054344);
    	Uri.Builder builder = new Uri.Builder();
    	builder.path(url);
    	url = Uri.decode(builder.build().toString());
    	
    	// Stays the default unless the service answers HTTP 200 with parseable JSON.
    	String shortUrl = StringDecryptor.decryptBytesVariant02(2060240550, new byte[0], 1053214604);
    	try {
    		HttpPost postMethod = new HttpPost(url);
    		
    		postMethod.setHeader(StringDecryptor.decryptBytesVariant09(-192663718, new byte[]{},
                    -620862642, -1997280897, -1668081212),
					StringDecryptor.decryptBytesVariant11(-867384395, 1083338024, -676404521,
                            new byte[]{}, 1885556686));

    		JSONObject shortURLRequest = new JSONObject();
			// The request body is a one-field JSON object carrying the original URL.
			shortURLRequest.put(StringDecryptor.decryptBytesVariant11(-1220868234, 1889175533,
                    657085406, new byte[]{}, 1294276650), oriUrl);
			
			StringEntity param = new StringEntity(shortURLRequest.toString());
			postMethod.setEntity(param);
			
			HttpResponse response = new DefaultHttpClient().execute(postMethod);
			
			String result; 
			// Any other status leaves shortUrl at its default; an IOException or JSONException is
			// printed and also yields the default.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
				JSONObject responseObject = new JSONObject(result);

				// optString reads the short URL field without throwing when it is absent.
				shortUrl = responseObject.optString(StringDecryptor.decryptBytesVariant07(1074470605, 172004597,
                        918003289, new byte[]{}));
			}
        		
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (JSONException e1) {
			e1.printStackTrace();
		}
    		
        return shortUrl;
	}
	
	//--- inner class ---
	public interface OnShortURLGeneratedListener {
		public void onShortURLGenerated(String shortURL, String tag);
	}
	
	/**
	 * Holds the listener only until it is called once, from either onPostExecute or onCancelled.
	 */
	private static class ShortURLAsyncTask extends AsyncTask<Object, Integer, Object> {

		private Context context;
		private String url;
		private ProgressDialog progressDialog;
		private OnShortURLGeneratedListener listener;
		private String tag;
		
		public ShortURLAsyncTask(Context context, String strURL, OnShortURLGeneratedListener shortURLlistener, String tag) {
			this.context = context;
			this.url = strURL;
			this.listener = shortURLlistener;
			this.tag = tag;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			
			try {
				// Any exception that escapes requestShortUrl falls through to a separate fallback
				// value below.
				return requestShortUrl(context, url);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			return StringDecryptor.decryptBytesVariant02(806952193, new byte[0], 44718562);
		}
		
		@Override
		protected void onCancelled() {
			// Runs instead of onPostExecute after cancel; the listener gets a fixed cancellation
			// value with the same tag, then is dropped so it cannot fire again.
			super.onCancelled();
			if(listener != null) {
				listener.onShortURLGenerated(
                        StringDecryptor.decryptBytesVariant10(-1526530155, -1282445397, new byte[]{}, 1286820845,
                                33558036), tag);
				listener = null;
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {			
			super.onPostExecute(result);
			
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
			
			if(listener != null) {
				listener.onShortURLGenerated((String)result, tag);
				listener = null;
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new ProgressDialog(context);
			// Clears the dim-behind flag so the screen under the spinner is not dimmed.
			progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressDialog.setMessage(StringDecryptor.decryptBytesVariant10(-494353850, 617827718, new byte[]{},
                    1970767051, 868586941));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {	
				@Override
				public void onCancel(DialogInterface dialog) {
					// Clearing the field means no later code dismisses this dialog again;
					// cancel(true) interrupts the worker thread and routes completion to
					// onCancelled.
					progressDialog = null;
					cancel(true);
				}
			});
			progressDialog.show();
		}
	}
	
	//--- constants ---
    public final static int FILEIO_BUFFERSIZE = 8192;
    
    public final static String MOBILE_WEB = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1476936723,
            -488449394, -2062788147, 1182280620);
    
    public final static String LOGIN_BANNER = StringDecryptor.decryptBytesVariant10(-428209117, 255905250, new byte[]{},
            -1763922442, -87216870);
    
    public final static String VIEW_PDF = StringDecryptor.decryptBytesVariant02(-314913338, new byte[]{},
            -1004164708);
    
    public final static String GOOGLE_URL_SHORTENER = StringDecryptor.decryptBytesVariant05(-1891296473, new byte[]{},
            1410061799, 59054344);
}
