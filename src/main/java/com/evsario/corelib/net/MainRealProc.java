/*
 * Process-wide singleton that registers with NetSessionStandAlone for real-time data on one
 * broadcast code and notifies the main view when it arrives. setRealAlarm(true) clears any earlier
 * registration of this object before requesting again, so repeated calls leave one registration;
 * setRealAlarm(false) and clearProc remove it. The tran listener callbacks are empty, so only
 * onDataReceived acts on incoming data.
 */
package com.evsario.corelib.net;

import android.content.Context;

import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.data.MVDataManager;
import com.mvigs.engine.net.data.RequestRealData;
import com.mvigs.engine.net.data.RequestRealInfo;

import unnamed.StringDecryptor;

public class MainRealProc implements MVDataManager.OnRequestTimeOutListener, MVDataManager.OnReceiveTranWarningListener,
	MVDataManager.OnReceiveTranErrorListener, MVDataManager.OnReceiveRealDataListener, IRealDataLink {

	/**
	 * Broadcast code sent with the real-data request; its value is produced when the class loads.
	 */
	private static final String realBcCode = StringDecryptor.decryptBytesVariant01(new byte[]{}, 937770398, 1678622170);
	private static MainRealProc instance = null;

	/**
	 * 화면 프로세스의 instance 정리
	 */
	public static void cleanInstance() {
		if(instance != null) {
			instance.clearProc();
			instance = null;
		}
	}

	/**
	 * 화면 프로세스의 instance 초기화
	 * @param _context : Context
	 */
	public static void initInstance(Context _context) {
		// The previous instance is dropped without clearProc, so call cleanInstance first if it
		// had registered real data.
		instance = null;
		instance = new MainRealProc(_context);
	}

	public static MainRealProc getInstance() {
		return instance;
	}

	/**
	 * The Context is not stored.
	 */
	public MainRealProc(Context _context) {

	}

	/**
	 * 화면 처리 프로세스의 리소스 정리
	 */
	public void clearProc() {
		NetSessionStandAlone.clearRealRequest(this);
	}

	/**
	 * Real Data Alarm Register
	 * @param _reg	:  Real Data  Alarm Request(true, false)
	 */
	public void setRealAlarm(boolean _reg) {
		if(_reg) {
			// Clearing first prevents a second registration when this is called twice with true.
			NetSessionStandAlone.clearRealRequest(this);
			// Real Data 수신 등록
			RequestRealInfo realInfo = new RequestRealInfo();
			realInfo.setBcCode(realBcCode);
			realInfo.setKeyLength(0);
			// Registering this object as the link is what routes incoming data to onDataReceived.
			realInfo.setRealDataLink(this);

			NetSessionStandAlone.requestReal(realInfo);
		} else {
			NetSessionStandAlone.clearRealRequest(this);
		}
	}

	@Override
	public void onRequestTimeOut(String trCode, int rqID) {

	}

	@Override
	public void onReceiveTranWarning(String code, int rqID) {

	}

	@Override
	public void onReceiveTranError(String code, int rqID) {

	}

	@Override
	public void onReceiveRealData(String errorCode) {

	}

	@Override
	public void onDataReceived(RequestRealData reqData) {
		// The incoming code is compared case-insensitively with a value decoded from the same
		// arguments as realBcCode; data for other codes is ignored.
		if(StringDecryptor.decryptBytesVariant01(new byte[]{}, 937770398, 1678622170).equalsIgnoreCase(reqData.getBcCode())) {
			TRACE.d(StringDecryptor.decryptBytesVariant06(84799267, -1068149047, new byte[]{}, 2120481021), StringDecryptor.decryptBytesVariant09(962827179, new byte[]{}, 809439801, -1157745779, -1120119276));
			// Only a fixed message is sent to the main view; nothing from reqData is forwarded.
			Util.getIMainView().sendMessage(400, Integer.valueOf(2));
		}
	}
}
