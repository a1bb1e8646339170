/*
 * Callback that receives the ThreadRunnable whose work has finished.
 */
package com.evsario.corelib.util;

public interface ThreadTerminateListener {
	public void onTerminate(ThreadRunnable thread);
}
