/*
 * Wraps a unit of work as a Runnable whose body comes from an OnRunListener, and reports
 * completion through a separate ThreadTerminateListener. run only invokes the work. Callers decide
 * when to fire the terminate callback, either directly or posted to an Activity's UI thread.
 */
package com.evsario.corelib.util;

import android.app.Activity;

public class ThreadRunnable implements Runnable {
	
	// thread terminate listener
	private ThreadTerminateListener threadTerminateListener = null;
	
	// listener about what this task should actually does...
	public interface OnRunListener {
		public void onRun();
	}
	
	private OnRunListener onRunListener = null;
	
	// --- public methods ---
	public void callOnRun() {
		if (onRunListener != null) onRunListener.onRun();
	}
	
	public void callThreadTerminateListener() {
		if (threadTerminateListener != null) threadTerminateListener.onTerminate(this);
	}
	
	public void callThreadTerminateListener(ThreadRunnable thd) {
		if (threadTerminateListener != null) threadTerminateListener.onTerminate(thd);
	}
	
	/**
	 * Posts the callback through runOnUiThread, so the listener runs on the UI thread; activity
	 * must be non-null.
	 */
	public void callThreadTerminateListenerOnUiThread(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				callThreadTerminateListener();
			}
		});
	}
	
	@Override
	public void run() {
		callOnRun();
	}
	
	public void setOnRunListener(OnRunListener listener) {
		onRunListener = listener;
	}

	public void setThreadTerminateListener(ThreadTerminateListener listener) {
		threadTerminateListener = listener;
	}
}
