/*
 * Singleton transaction handler that owns a MainDataManager and registers itself as its four
 * listeners, so data-manager callbacks return to this object. Of the callbacks, onReleaseData,
 * onSystemError and onRequestTimeout release the request ID through NetSessionStandAlone; the rest
 * are empty. cleanInstance clears this object's transaction requests before dropping the instance,
 * and a Handler can be stored and read back.
 */
package com.evsario.corelib.net;

import android.content.Context;
import android.os.Handler;

import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.data.MVDataManager;
import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RequestTranData;

public class MainTranProc implements ITranDataLink, MVDataManager.OnReceiveTranDataListener,
		MVDataManager.OnReceiveTranErrorListener, MVDataManager.OnRequestTimeOutListener, MVDataManager.OnReceiveTranWarningListener {

	private static MainTranProc instance;

	/**
	 * Kept only to construct the data manager.
	 */
	private Context context = null;
	private MainDataManager dataManager = null;
	private Handler procHandler = null;

	/**
	 * 통신부의 instance 정리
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
		// The previous instance is discarded without clearProc; call cleanInstance first to clear
		// its transaction requests.
		instance = null;
		instance = new MainTranProc(_context);
	}

	public static MainTranProc getInstance() {
		return instance;
	}

	/**
	 * MainTranProc 처리를 위한 생성자
	 * @param _context : Context
	 */
	public MainTranProc(Context _context) {
		context = _context;
		// The manager must exist before the listener setters below; all four point back to this
		// object.
		dataManager = new MainDataManager(context);
		dataManager.setOnReceiveTranDataListener(this);
		dataManager.setOnReceiveTranErrorListener(this);
		dataManager.setOnReceiveTranWarningListener(this);
		dataManager.setOnRequestTimeOutListener(this);
	}

	/**
	 * 화면 처리 프로세스의 리소스 정리
	 */
	public void clearProc() {
		// Only transaction requests tied to this object are cleared.
		NetSessionStandAlone.clearTranRequest(this);
	}

	@Override
	public void onRequestData(RequestTranData reqData) {

	}

	@Override
	public void onReleaseData(int rqID){
		// The request ID is freed once the exchange ends, here and on system error or timeout.
		NetSessionStandAlone.releaseRequest(rqID);
	}

	@Override
	public void onMessageData(MessageDataInfo msgData) {

	}

	@Override
	public void onSystemWarning(MessageDataInfo msgData) {

	}

	@Override
	public void onSystemError(MessageDataInfo msgData) {
		// The ID to release is taken from the error message itself.
		NetSessionStandAlone.releaseRequest(msgData.getRqID());
	}

	@Override
	public void onRequestTimeout(int rqID){
		NetSessionStandAlone.releaseRequest(rqID);
	}

	@Override
	public void onReceiveTranData(String bcCode, int rqID) {

	}

	@Override
	public void onReceiveTranWarning(String code, int rqID) {

	}

	@Override
	public void onReceiveTranError(String code, int rqID){

	}

	@Override
	public void onRequestTimeOut(String trCode, int rqID) {

	}

	/**
	 * @param handler : Handler
	 */
	public void setProcHandler(Handler handler) {
		// Only stored for callers to read back through getProcHandler.
		this.procHandler = handler;
	}

	public Handler getProcHandler() {
		return procHandler;
	}
}
