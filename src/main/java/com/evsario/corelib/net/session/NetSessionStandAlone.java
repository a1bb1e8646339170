/*
 * Static front for one shared NetSession held in a static field: initNetSession creates and
 * initialises it, and every other call forwards to it. Most methods return a fixed fallback when
 * no session exists (false, null, -1 or -3) and catch exceptions from the session, printing the
 * stack trace and returning the same kind of fallback. clearTranRequest, closeSession,
 * connectSession, getServerIP and getServerPort let session exceptions reach the caller.
 * initNetSession must succeed before any other call has an effect.
 */
package com.evsario.corelib.net.session;

import android.app.Activity;

import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.RequestCmdInfo;
import com.mvigs.engine.net.data.RequestRealInfo;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.stealien.const_;

import java.util.HashMap;

public class NetSessionStandAlone {
	
	/**
	 * The one shared session; null until initNetSession succeeds, and set back to null by
	 * initInstance or when the session's own initialisation reports failure.
	 */
	private static NetSession ms_instance = null;
	
	public static void clearRealRequest(IRealDataLink obj) {
		if (ms_instance == null)
			return;
		
		try {
			ms_instance.clearRealRequest(obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void clearRealRequest(String strPackKey, IRealDataLink obj){
		if (ms_instance == null)
			return;
		
		try {
			ms_instance.clearRealRequest(strPackKey, obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void clearTranRequest(ITranDataLink obj) {
		if (ms_instance == null)
			return;
		
		// Unlike most forwards here, an exception from the session is not caught and reaches the
		// caller.
		ms_instance.clearTranRequest(obj);
	}
	
	public static boolean closeSession() throws Exception {
		if (ms_instance == null)
			return false;
		
		// Returns false with no session; otherwise exceptions from the session propagate as
		// declared.
		return ms_instance.closeSession();
	}
	
	public static int connectSession(String strIP, int port, SessionNotifier eventTarget) throws Exception {
		// -3 is the same no-session result that requestCommand and requestData use.
		if (ms_instance == null)
			return -3;
		
		return ms_instance.connectSession(strIP, port, eventTarget);
	}
	
	public static boolean exitNetSession() throws Exception {
		// With no session there is nothing to exit, so this reports success; if the session
		// throws, the result stays false.
		if (ms_instance == null)
			return true;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.exitNetSession();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}
	
	public static int getConnectRetry(int nMax) {
		// -1 means there is no session, while 0 is returned when the session call throws.
		if (ms_instance == null)
			return -1;
		
		int nRet = 0;

		try {
			nRet = ms_instance.getConnectRetry(nMax);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return nRet;
	}

	/**
	 * May return null, so callers that need the session must check the result or run
	 * initNetSession first.
	 */
	public static NetSession getInstance() {
		return ms_instance;
	}
	
	public static SecManager getSecurityInfo() {
		if (ms_instance == null)
			return null;
		
		SecManager mgr = null;
		try {
			mgr = ms_instance.getSecurityInfo();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return mgr;
	}

	public static String getServerIP() {
		if (ms_instance == null)
			return null;
		
		return ms_instance.getServerIP();
	}
	
	public static int getServerPort() {
		if (ms_instance == null)
			return -1;
		
		return ms_instance.getServerPort();
	}
	
	public static Object getUserParam(int nIndex) {
		if (ms_instance == null)
			return null;
		
		Object objRet = null;

		try {
			objRet = ms_instance.getUserParam(nIndex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return objRet;
	}
	
	public static boolean incConnectRetry() {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			// Exceptions are dropped without printing, and false is returned.
			bRet = ms_instance.incConnectRetry();
		} catch (Exception ex) {
		}
		
		return bRet;
	}
	
	/**
	 * Only drops the reference; closeSession and exitNetSession are not called on the old session.
	 */
	public static void initInstance() {
		ms_instance = null;
	}

	/**
	 * A second call while a session exists returns true at once and ignores both arguments,
	 * including bEnvChanged.
	 */
	public static boolean initNetSession(Activity activity, boolean bEnvChanged) {
		if (ms_instance != null) {
			return true;
		}

		try {
			// If the constructor throws, the whole process ends through System.exit(0).
			ms_instance = new NetSession(activity);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
			return false;
		}
		
		if (ms_instance == null) {
			TRACE.e(1, const_.S2(4401), const_.S2(4402));
			
			return false;
		}
		
		// A session whose own initialisation reports false is discarded, so the next call builds a
		// fresh one.
		boolean bRet = ms_instance.initNetSession(bEnvChanged);
		if (!bRet) {
			ms_instance = null;
		}
		
		return bRet;
	}
	
	public static boolean isConnectRetryShow() {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.isConnectRetryShow();
		} catch (Exception ex) {
		}
		
		return bRet;
	}
	
	public static boolean isConnected() {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.isConnected();
		} catch (Exception ex) {
		}
		
		return bRet;
	}
	
	public static boolean isOverConnectRetry() {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.isOverConnectRetry();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}
	
	public static boolean receiveProcess(int code, byte[] body, int size) {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.receiveProcess(code, body, size);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}
	
	public static boolean regPushServerData(String strPackName, boolean bStatus) {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.regPushServerData(strPackName, bStatus);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}
	
	public static boolean regSignPublicKey() {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.regSignPublicKey();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}

	public static boolean releaseAllRealSise() {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.releaseAllRealSise();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}
	
	public static boolean releaseReal(RequestRealInfo rri) {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.releaseReal(rri);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;		
	}
	public static boolean releaseRequest(int nID) {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.releaseRequest(nID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}

	public static int requestCommand(RequestCmdInfo rci) {
		if (ms_instance == null)
			return -3;
		
		// -3 is kept when the session throws, so the caller sees the same value as when no session
		// exists.
		int nRet = -3;

		try {
			nRet = ms_instance.requestCommand(rci);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return nRet;
	}
	
	public static int requestData(RequestTranInfo rti) {
		if (ms_instance == null)
			return -3;
		
		int nRet = -3;

		try {
			nRet = ms_instance.requestData(rti);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return nRet;
	}

	public static boolean requestReal(RequestRealInfo rri) {
		if (ms_instance == null)
			return false;
		
		boolean bRet = false;

		try {
			bRet = ms_instance.requestReal(rri);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bRet;
	}
	
	public static void resetConnectRetry() {
		if (ms_instance == null)
			return;
		
		try {
			ms_instance.resetConnectRetry();
		} catch (Exception ex) {
		}
	}

	public static void setSessionNotifier(SessionNotifier obj) {
		if (ms_instance == null)
			return;
		
		try {
			ms_instance.setSessionNotifier(obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void setSignPublicKey(byte[] signPublicKey) {
		if (ms_instance == null)
			return;
		
		try {
			ms_instance.setSignPublicKey(signPublicKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void tossPacket2TesterEx(HashMap<String, Object> info, byte[] body) {
		try {
			// There is no null check here; with no session, the resulting exception is caught and
			// printed like any other.
			ms_instance.tossPacket2TesterEx(info, body);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
