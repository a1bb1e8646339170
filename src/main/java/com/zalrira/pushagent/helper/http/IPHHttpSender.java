/*
 * Runs HTTP tasks off the calling thread: a lazily created singleton hands each non-null task to a
 * fresh thread, and tasks resubmit themselves here to retry.
 */
package com.zalrira.pushagent.helper.http;

import com.zalrira.pushagent.helper.http.task.TaskPHHttp;

public class IPHHttpSender {

	private static final String TAG 			= IPHHttpSender.class.getSimpleName();
	
	private static class SingletonHolder {
		public static final IPHHttpSender INSTANCE = new IPHHttpSender();
	}
	
	public static IPHHttpSender getInstance() {
		
		return SingletonHolder.INSTANCE;
	}
	
	private IPHHttpSender() {
		
	}
	
	public void sendTask(TaskPHHttp task) {
		
		if (task!=null) {

			new Thread(task).start();
		}
	}
}
