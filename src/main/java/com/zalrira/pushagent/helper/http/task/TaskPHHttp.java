/*
 * Runnable that performs one HTTP request and reports the outcome through onFinish to an optional
 * listener. Callers set body, params and listener, then hand the task to IPHHttpSender; run builds
 * headers and calls HttpHelper.request. On one particular status value it resubmits the same
 * instance on a new thread, so fields such as numRetry are shared across attempts.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.IPHHttpSender;
import com.zalrira.pushagent.helper.http.PHHttpConstant;
import com.zalrira.pushagent.helper.http.client.HttpHelper;
import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

import java.nio.charset.Charset;
import java.util.HashMap;

public class TaskPHHttp implements Runnable {

	private static final String TAG 			= TaskPHHttp.class.getSimpleName();
	
	protected OnResultListener listener;
	public interface OnResultListener {		
		
		abstract public void onResult(HashMap<String, String> mapResult);
	}

	/**
	 * Counts attempts already made; clearData resets it, so reusing a task restarts the retry
	 * budget.
	 */
	protected int 						numRetry;
	
	protected HashMap<String, String> 	mapParams;
	protected HashMap<String, String> 	mapBody;
	protected HashMap<String, String> 	mapHeaders;
	
	protected String 					method;
	protected String 					url;
	protected String 					domain;
	
	protected Context 					context;
	
	/**
	 * url stays null here; each subclass assigns it after calling this constructor.
	 */
	protected TaskPHHttp(Context context, String method, String domain) {
		
		this.context = context;
		this.method = method;
		this.domain = domain;
		
		url = null;
		listener = null;
		mapHeaders = null;
		mapParams = null;
		mapBody = null;
		numRetry = 0;
	}
	
	public void clearData() {
		
		mapHeaders = null;
		mapParams = null;
		mapBody = null;
		
		numRetry = 0;
	}
	
	public void setupBody(HashMap<String, String> mapBody) {
		
		this.mapBody = mapBody;
	}
	
	public void setupParams(HashMap<String, String> mapParams) {
		
		this.mapParams = mapParams;
	}

	/**
	 * Rebuilt on every attempt; the fourth header carries the byte length of the body's mapToJson
	 * form, or "0" without a body, and the last carries the domain.
	 */
	protected void createHeader() {
		
		mapHeaders = new HashMap<String, String>();
		
		int lenBody = 0;
		
		if (mapBody!=null) {
			
			String xml = HttpHelper.mapToJson(mapBody);
			
			byte[] data = xml.getBytes(Charset.forName( const_.S2(5426) ));
					
			if (data!=null)
				lenBody = data.length;
			else {
				
				Logger.e(TAG, const_.S2(5427));
			}
		}
		
		mapHeaders.put( const_.S2(5428) 	, const_.S2(5429)				);
		mapHeaders.put( const_.S2(5430) 	, const_.S2(5431) 				);
		mapHeaders.put( const_.S2(5432) 	, const_.S2(5433)				);
		mapHeaders.put( const_.S2(5434) 	, "" + lenBody					);
		mapHeaders.put( const_.S2(5435) 	, domain						);
	}
	
	@Override
	public void run() {
		
		onStart();
		
		HashMap<String, String> mapResult = null;
		try {
			if (numRetry > 0) Thread.sleep(PHHttpConstant.MSECS_CONNECTION_TIMEOUT_RETRY);
			createHeader();
			mapResult = HttpHelper.request(method, url, mapHeaders, mapParams, mapBody);
			String status = mapResult.get( const_.S2(5438) ).trim();
			boolean result = const_.S2(5439).equals(status);

			// Success, or any status other than the retry one, ends the task; only that single
			// status value leads to a retry.
			if (result || !status.equals( const_.S2(5440) ))
				onFinish(result, mapResult);
			else {
				numRetry++;
				// With the limit of 3: two failures move numRetry to 1 and then 2, and each
				// resubmits; the third moves it to 3 and reports the result, so there are three
				// attempts at most.
				if (numRetry<PHHttpConstant.NUM_CONNECTION_RETRY_MAX) {
					Logger.e(TAG, const_.S2(5441) + numRetry);
					IPHHttpSender.getInstance().sendTask(this);
				} else {
					Logger.log(TAG, const_.S2(5442) + numRetry);
					onFinish(result, mapResult);
				}
			}		
		} catch (Exception e) {
			
			e.printStackTrace();
		} catch (Throwable t) {
			
			// still report a failure to the listener before the error propagates
			if (mapResult==null) {
				
				HashMap<String, String> mapError = new HashMap<String, String>();
				mapError.put( const_.S2(5447), const_.S2(5448) );
				mapError.put( const_.S2(5449), const_.S2(5450) );
				onFinish(false, mapError);
			}
			throw t;
		}
		
		// mapResult is null only when an exception hit before HttpHelper.request returned, so this
		// reports a failure map rather than leaving the listener unanswered.
		if (mapResult==null) {
			
			mapResult = new HashMap<String, String>();
			mapResult.put( const_.S2(5443),  const_.S2(5444) );
			mapResult.put( const_.S2(5445), const_.S2(5446) );
			onFinish(false, mapResult);
		}
	}
	
	public void onStart() {
		
	}
	
	public void onFinish(boolean result, HashMap<String, String> mapResult) {

		Logger.d(TAG, const_.S2(5436) + result + const_.S2(5437) );
		
		if (listener!=null) {
			
			listener.onResult(mapResult);
		}
	}

	public void setListener(OnResultListener listener) {
		
		this.listener = listener;
	}
}
