/*
 * Turns session messages into callbacks: handleMessage maps the four NETSESSION codes to
 * onConnected, onDisconnected, onLostConnection and onMessage, passing arg1 and obj, and
 * subclasses override the empty callbacks. MESSAGE_TR and unknown codes are ignored. Handler's
 * no-argument constructor binds it to the looper of the thread that creates it.
 */
package com.evsario.corelib.net.session;

import android.os.Handler;
import android.os.Message;

public class SessionNotifier extends Handler {
	public static final int MESSAGE_TR					= 0;
	public static final int NETSESSION_CONNECTED		= 1;
	public static final int NETSESSION_DISCONNECTED		= 2;
	public static final int NETSESSION_LOSTCONNECTION	= 3;
	public static final int NETSESSION_MESSAGE			= 4;
	
	public boolean m_isConfirmedSession;
	public boolean m_isConnected;
	
	/**
	 * Starts at -1, and nothing in this class changes it.
	 */
	public int m_nSessionState;

	public SessionNotifier() {
		m_isConfirmedSession	= false;
		m_isConnected			= false;

		m_nSessionState			= -1;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case NETSESSION_CONNECTED:
				onConnected(msg.arg1, msg.obj);
				break;

			case NETSESSION_DISCONNECTED:
				onDisconnected(msg.arg1, msg.obj);
				break;

			case NETSESSION_LOSTCONNECTION:
				onLostConnection(msg.obj);
				break;
				
			case NETSESSION_MESSAGE:
				onMessage(msg.arg1, msg.obj);
				break;
		}
	}
	
	public void onConnected(int result, Object obj) {
	}
	
	public void onDisconnected(int result, Object obj) {
	}
	
	public void onLostConnection(Object obj) {
	}

	public void onMessage(int code, Object body) {
	}
}
