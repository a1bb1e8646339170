/*
 * Manages a client's socket connections to several servers: a main session, an optional
 * auto-output session, a version-server session and a form/tester session, each a SocketSession
 * built from a sender and a receiver class. Transaction and real-time requests are turned into
 * packets by the PacketManager and queued on the main session's sender. Received bytes come back
 * through receiveProcess or receiveVerProcess into the matching packet manager. Connection events
 * go to a SessionNotifier handler, which the connect calls set and closeSession clears.
 * initNetSession prepares the packet manager before requests are made, and exitNetSession tears it
 * down.
 */
package com.evsario.corelib.net.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evsario.corelib.net.packet.PMITGVer;
import com.evsario.corelib.net.packet.PacketManager;
import com.evsario.corelib.net.session.version.SessionReceiverVer;
import com.evsario.corelib.net.session.version.SessionSenderVer;
import com.evsario.corelib.net.util.NetEnv;
import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.transaction.RealSiseServiceList;
import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.PacketDataHandleInfo;
import com.mvigs.engine.net.data.RequestCmdInfo;
import com.mvigs.engine.net.data.RequestRealInfo;
import com.mvigs.engine.net.data.RequestRealItem;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.data.RequestTranItem;
import com.stealien.const_;

import java.util.ArrayList;
import java.util.HashMap;

public class NetSession  implements Handler.Callback{
	/**
	 * Negative codes double as failure results of the request methods, so any non-negative value
	 * from requestData is a transaction ID.
	 */
	public static final int SOCKET_RECEIVE_ERROR = -1;		// 소켓 수신 에러
	public static final int SOCKET_DATA_ERROR = -2;			// 소켓 수신 데이터 에러
	public static final int SOCKET_CONNECT_ERROR = -3;		// 소켓 연결 에러
	public static final int SOCKET_CONNECT_TIMEOUT_ERROR = -4;		// 소켓 연결 시간초과 에러
	
	/**
	 * Reason codes travel as arg1 of the internal disconnect message and end up in
	 * disconnectSocket's trace output.
	 */
	public static final int DISCONNECT_NONE = 0;			// 연결해제 사유: 없음
	public static final int DISCONNECT_ALIVE_FAIL = 1;		// 연결해제 사유: 서버 alive 보내기 실패
	public static final int DISCONNECT_SOCKET_ERROR = 2;	// 연결해제 사유: 소켓처리에서 예외발생
	public static final int DISCONNECT_SLEEP = 3;			// 연결해제 사유: 슬립모드
	public static final int DISCONNECT_NETCHANGE = 4;		// 연결해제 사유: 네트웍 변경

	/**
	 * Replaced by initNetSession; when true, the static SecManager is initialised there and shut
	 * down in exitNetSession.
	 */
	public boolean security = true;
	/**
	 * requestDisconnectSocket checks for this code with hasMessages, so at most one disconnect
	 * request waits in the queue.
	 */
	private static final int REQUEST_DISCONNECT_SOCKET = 111;

	/**
	 * Raised by incConnectRetry and zeroed by resetConnectRetry. isOverConnectRetry and
	 * isConnectRetryShow compare it against fixed limits.
	 */
	private int connectRetryCounting = 0;

	protected Activity ownerActivity = null;
	/**
	 * Created eagerly, so procInitSession only builds a new manager after procExitSession has set
	 * this to null.
	 */
	private PacketManager packetManager = new PacketManager(this);
	private SecManager secManager = new SecManager();
	/**
	 * Not reassigned anywhere in this class; it holds the packet state for the version-server
	 * session only.
	 */
	private PMITGVer m_PKMngrVer = new PMITGVer();
	/**
	 * A Handler built without an explicit Looper binds to the constructing thread's Looper, so
	 * NetSession must be constructed on a thread that has one.
	 */
	private final Handler innerHandler = new Handler(this);
	private SessionNotifier sessionNotifier = null;
	
	/**
	 * regSignPublicKey returns false while this is null.
	 */
	byte[] signPublicKey = null;

	/**
	 * disconnectSocket closes and clears only the main and auto sessions; the version and form
	 * sessions are closed through their own calls.
	 */
	private SocketSession mainSession = null;
	private SocketSession autoSession = null;
	private SocketSession m_verSession = null;// 버전 연결 소켓
	private SocketSession fsSession = null;

	public SocketSession getVerSession() {
		return m_verSession;
	}

	/**
	 * Registered in procInitSession only when a new packet manager is created, and removed in
	 * procExitSession, so sockets are closed if the JVM shuts down in between.
	 */
	private final Thread threadShutdownHook = new Thread() {
		@Override
		public void run() {
			// 소켓연결 해제
			procCloseSession();
		}
	};

	public NetSession(Activity activity) {
		ownerActivity = activity;
	}

	/**
	 * Both sessions are set to null after closing, so isConnected reports false afterwards and the
	 * next connect call builds fresh SocketSession objects. Exceptions are swallowed, so a failure
	 * on the main session skips closing the auto session.
	 */
	private void disconnectSocket(int reason) {
		TRACE.d(getClass(), String.format(const_.S2(4368), reason, String.valueOf(isConnected())));
		try {
			if(mainSession != null) {
				mainSession.disconnectSocket();
				mainSession = null;
			}
			
			if(autoSession != null) {
				autoSession.disconnectSocket();
				autoSession = null;
			}

			TRACE.d(getClass(), String.format("disconnected socket reason=[%d], alive=[%s]", reason, String.valueOf(isConnected())));
			System.gc();
		} catch(Exception e) {
		}
	}

	/**
	 * Always returns true; clearProcessing is skipped when the manager has already been released.
	 */
	private boolean procCloseSession() {
		disconnectSocket(DISCONNECT_NONE);
		
		if(packetManager != null) {
			packetManager.clearProcessing();
		}
		return true;
	}

	/**
	 * The packet manager is exited and nulled before the sockets close, so procCloseSession's
	 * clearProcessing step is skipped on this path.
	 */
	private boolean procExitSession() {
		Runtime.getRuntime().removeShutdownHook(threadShutdownHook);
		if (packetManager != null) {
			packetManager.exitPacketManager();
			packetManager = null;
		}
		procCloseSession();
		return true;
	}
	
	/**
	 * Recreates the manager and re-registers the hook only after an exit; in either case
	 * initPacketManager is run on the current manager.
	 */
	private boolean procInitSession() {
		if(packetManager == null) {
			Runtime.getRuntime().addShutdownHook(threadShutdownHook);
			packetManager = new PacketManager(this);
		}
		
		if( packetManager != null ) {
			packetManager.initPacketManager();
		}
		return true;
	}

	/**
	 * Returns true without using its arguments.
	 */
	private boolean procRegPushServerData(String strPushServerIP, boolean security) {
		return true;
	}

	/**
	 * Returns true without any further work; regSignPublicKey only reaches it once a key has been
	 * set.
	 */
	private boolean procRegSignPublicKey() {
		return true;
	}

	private boolean procReleaseAllReal() {
		if (packetManager == null)
			return false;

		// One release packet is built per registered real-time item; each may expand into several
		// byte arrays, and all of them are queued on the main session.
		ArrayList<PacketDataHandleInfo> insPacketArray = packetManager.makeReleaseAllRealPacket();

		// 전량해체패킷들을 모두 보낸다.
		for (int i = 0; i < insPacketArray.size(); i++) {
			PacketDataHandleInfo insPacket = insPacketArray.get(i);

			ArrayList<byte[]> szDataArray = packetManager.makeSendPacketArray(insPacket);
			if (szDataArray != null && szDataArray.size() > 0) {
				mainSession.addSendPackets(szDataArray);
				szDataArray.clear();
			}
		}
		insPacketArray.clear();

		// 실시간객체모두 해체한다
		packetManager.removeAllRequestRealItem();

		return true;
	}

	private boolean procReleaseReal(RequestRealInfo reqRealInfo ) {
		if (packetManager == null)
			return false;
		
		// Without an existing item for this code there is nothing to unlink, and false is
		// returned.
		RequestRealItem reqRealItem = packetManager.getRequestRealItem(reqRealInfo.getBcCode());
		if( reqRealItem == null ) {
			return false;
		}

		ArrayList<String> keyArray = new ArrayList<String>();
		// A non-zero key length means the registration is per key. A zero length means one link
		// covers the whole code.
		if( reqRealInfo.getKeyLength() != 0 ) {
			String strKeyData;
			int nKeyLen = reqRealInfo.getKeyDataCount();
			for( int i = 0; i < nKeyLen; i++ )
			{
				strKeyData = reqRealInfo.getKeyData(i);
				// Empty or null keys are skipped rather than failing the whole call.
				if( strKeyData == null || strKeyData.equals("") ) {
					continue;
				}

				String bcCode = reqRealInfo.getBcCode();
				String strKeyString;
				// For the listed codes the key is rewritten through a format string; for other
				// codes it is trimmed and a substitution is applied. The result is the lookup key
				// for unsetDataLink.
				if( const_.S2(4369).equals(bcCode) || const_.S2(4370).equals(bcCode) || const_.S2(4371).equals(bcCode) || const_.S2(4372).equals(bcCode) || 
						const_.S2(4373).equals(bcCode) || const_.S2(4374).equals(bcCode) ||	const_.S2(4375).equals(bcCode) || const_.S2(4376).equals(bcCode) || 
						const_.S2(4377).equals(bcCode) || const_.S2(4378).equals(bcCode) || const_.S2(4379).equals(bcCode) || const_.S2(4380).equals(bcCode) ||
						const_.S2(4381).equals(bcCode) )
				{
					strKeyString = String.format(const_.S2(4384), strKeyData);
				}
				else
					strKeyString = strKeyData.trim().replace(const_.S2(4382), const_.S2(4383));

				// Only keys that were actually unlinked go into the release packet.
				if( reqRealItem.unsetDataLink(strKeyString, reqRealInfo.getRealDataLink()) ) {
					keyArray.add(strKeyString);
				}
			}
			
			// If no key was unlinked, no packet is sent, but the call still counts as success.
			if( keyArray.size() <= 0 )
				return true;
		} else {
			if(reqRealItem.unsetDataLink(reqRealInfo.getRealDataLink()) == false) {
				return true;
			}
		}
		
		// The same packet builder used for registration is called with false, which produces a
		// release packet.
		procReleaseRealPacket(reqRealInfo.getBcCode(), reqRealInfo.getKeyLength(), keyArray);
		
		// Dropping the empty item makes a later procRequestReal create a new one through
		// newRequestRealItem.
		if( reqRealItem.isDataLinkEmpty() ) {
			packetManager.removeRequestRealItem(reqRealInfo.getBcCode());
		}
		
		return true;
	}

	private boolean procReleaseTransactionData(int nTRID) {
		boolean bResult = false;
		
		// packetManager is used without a null check here.
		bResult = packetManager.releaseRequestTranItem(nTRID);
		
		return bResult;
	}
	
	private int procRequestCommandData( RequestCmdInfo reqCmdInfo ) {
		// Command requests are rejected on the main session; version commands go through
		// requestVerCommand instead.
		return SOCKET_DATA_ERROR;
	}

	private boolean procRequestReal(RequestRealInfo reqRealInfo) {
		if(packetManager == null)
			return false;
		// Codes not in the service list are treated as success and are neither registered nor
		// sent.
		if(!RealSiseServiceList.isUseRealSiseService(reqRealInfo.getBcCode())) {
			return true;
		}

		RequestRealItem reqRealItem = packetManager.getRequestRealItem(reqRealInfo.getBcCode());
		if(reqRealItem == null) {
			// The key length given at creation comes from the first request for this code.
			reqRealItem = packetManager.newRequestRealItem(reqRealInfo.getBcCode(), reqRealInfo.getKeyLength());
		}
		ArrayList<String> keyArray = new ArrayList<String>();
		int nKeyLen = reqRealInfo.getKeyDataCount();

		if(reqRealInfo.getKeyLength() == 0) {
			// When the link cannot be set, nothing is sent, and true is still returned.
			if(reqRealItem.setDataLink(reqRealInfo.getRealDataLink()) == false) {
				return true;
			}
		}
		else {
			// A keyed code with no key entries is an error, unlike a keyed request whose keys all
			// fail to link.
			if(nKeyLen<=0)
				return false;

			String strKeyData;
			for(int i = 0; i < nKeyLen; i++)
			{
				strKeyData = reqRealInfo.getKeyData(i);
				if(strKeyData == null || strKeyData.equals(""))
					continue;

				IRealDataLink dataLink = reqRealInfo.getRealDataLink();
				String bcCode = reqRealInfo.getBcCode();
				String strKeyString;
				if( const_.S2(4385).equals(bcCode) || const_.S2(4386).equals(bcCode) || const_.S2(4387).equals(bcCode) || const_.S2(4388).equals(bcCode) || 
						const_.S2(4389).equals(bcCode) || const_.S2(4390).equals(bcCode) ||	const_.S2(4391).equals(bcCode) || const_.S2(4392).equals(bcCode) || 
						const_.S2(4393).equals(bcCode) || const_.S2(4394).equals(bcCode) || const_.S2(4395).equals(bcCode) || const_.S2(4396).equals(bcCode) ||
						const_.S2(4397).equals(bcCode) )
				{
					strKeyString = String.format(const_.S2(4400), strKeyData);
				}
				else
					strKeyString = strKeyData.trim().replace(const_.S2(4398), const_.S2(4399));

				// Only keys newly linked are sent, so a key that is already registered produces no
				// duplicate request.
				if(reqRealItem.setDataLink(strKeyString, dataLink))
				{
					keyArray.add(strKeyString);
				}
			}
			if(keyArray.size()<=0)
				return true;
		}

		PacketDataHandleInfo insContentData = packetManager.makeRequestRealPacket(true, reqRealInfo.getBcCode(), reqRealInfo.getKeyLength(), keyArray);
		// A null packet or a non-zero result code aborts before anything is queued; the links set
		// above are kept.
		if(insContentData == null || insContentData.m_nResult != 0) {
			return false;
		}

		// mainSession must already exist; this path does not check it.
		mainSession.addSendPacket(insContentData.m_szData);

		return true;
	}

	private int procRequestTransactionData(RequestTranInfo reqInfo) {
		if( packetManager == null )
		{
			return SOCKET_DATA_ERROR;
		}
		
		// A negative index means no free transaction slot.
		int nTrID = packetManager.getNextRequestTranIndex();
		if( nTrID < 0 )
		{
			return SOCKET_DATA_ERROR;
		}
		
		PacketDataHandleInfo insContentData = packetManager.makeRequestTransactionPacket(nTrID, reqInfo);
		if( insContentData == null )
		{
			return SOCKET_DATA_ERROR;
		}
		if( insContentData.m_nResult != 0 )
		{
			return SOCKET_DATA_ERROR;
		}
		
		RequestTranItem reqTranItem = packetManager.getRequestTranItem( nTrID );
		if( reqTranItem == null )
		{
			return SOCKET_DATA_ERROR;
		}
		
		// The item gets its link, user parameter and timeout, a restarted stopwatch and status 1
		// before the packet is queued.
		reqTranItem.setTranDataLink(reqInfo.getTranDataLink());
		reqTranItem.setUserParam(reqInfo.getUserParam());
		reqTranItem.setTimeOutInterval( reqInfo.getTimeOutInterval() );
		reqTranItem.resetStartStopWatch();
		reqTranItem.setRequestStatus((byte) 1);
		
		mainSession.addSendPacket( insContentData.m_szData );
		
		// The returned ID is what releaseRequest and getUserParam expect later.
		return nTrID;
	}

	private void requestDisconnectSocket(int nReason) {
		// When the sockets are already down, the request is dropped and nothing is queued.
		if( !isConnected() )
			return;
		
		if( innerHandler.hasMessages( REQUEST_DISCONNECT_SOCKET ) ) {
			return;
		}

		Message msgDisconnect = new Message();
		msgDisconnect.what = REQUEST_DISCONNECT_SOCKET;
		msgDisconnect.arg1 = nReason;
		
		// Put at the front so the disconnect runs before other pending handler messages;
		// handleMessage performs it.
		innerHandler.sendMessageAtFrontOfQueue( msgDisconnect );
	}

	// 실시간 요청을 해제한다.
	public void clearRealRequest(IRealDataLink dataLink)
	{
		// Unlike the overloads below, an exception here reaches the caller.
		packetManager.clearRealRequest(dataLink);
	}
	
	public void clearRealRequest(String strKey, IRealDataLink dataLink)
	{
		try {
			packetManager.clearRealRequest(strKey, dataLink);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void clearTranRequest(ITranDataLink dataLink)
	{
		try {
			packetManager.clearTranRequest(dataLink);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 네트워크세션을 닫는다.
	public boolean closeSession() throws Exception {
		// The notifier is cleared first, so notify calls during and after the close are dropped,
		// and requestReal returns false until a notifier is set again.
		sessionNotifier = null;
		
		// Release packets are queued on the main session before disconnectSocket sets it to null.
		procReleaseAllReal();
		
		return procCloseSession();
	}
	
	public int connectFSSession(SessionNotifier notifier) throws Exception {
		try {
			if(fsSession == null) {
				// The form session uses the tester sender and receiver, which tossPacket2TesterEx
				// relies on when it casts the sender.
				fsSession = new SocketSession(this, TesterSender.class, TesterReceiver.class);
			} else {
				if( fsSession.isConnected() ) {
					fsSession.disconnectSocket();
				}
			}
			
			fsSession.connectSession("FORMSVR", SessionInfo.ms_strFormServerIP, SessionInfo.ms_nFormServerPort, notifier);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Always returns 0; connection errors are only printed, and the result reaches the caller
		// through the notifier.
		return 0;
	}

	
	// 서버와의 소켓을 연결한다.
	public int connectSession(String serverAddress, int port, SessionNotifier notifier) throws Exception
	{
		// The notifier is kept on NetSession and null is passed to the socket session, so events
		// reach callers through the notify methods here.
		sessionNotifier = notifier;
		try
		{
			if( mainSession == null ) {
				mainSession = new SocketSession(this, SessionSender.class, SessionReceiver.class);
			} else {
				if( mainSession.isConnected() ) {
					mainSession.disconnectSocket();
				}
			}
			
			mainSession.connectSession("EXECSVR", serverAddress, port, null);
		} catch( Exception e) {
			e.printStackTrace();
		}
		// Returns 0 even when connecting throws.
		return 0;
	}

	/**
	 * 버전 서버 접속 세션
	 */
	public int connectVerSession(String serverAddress, int port, SessionNotifier notifier) throws Exception
	{
		// Replaces the notifier shared with the main session.
		sessionNotifier = notifier;
		try
		{
			if( m_verSession == null )
				m_verSession = new SocketSession(this, SessionSenderVer.class, SessionReceiverVer.class);
			else
			{
				if( m_verSession.isConnected() )
					m_verSession.disconnectSocket();
			}

			m_verSession.connectSession("VERSVR", serverAddress, port, null);

		} catch( Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 서버와의 소켓연결을 끈는다.
	public void disconnectSession(int nReason) {
		// The manager is exited but kept, and the socket close happens later on the handler's
		// thread.
		if( packetManager != null ) {
			packetManager.exitPacketManager();
		}
		
		requestDisconnectSocket(nReason);
	}

	public boolean exitNetSession() {
		// SecManager is shut down before the session, mirroring initNetSession, which starts it
		// first.
		if( security ) {
			try {
				SecManager.exitManager();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			procExitSession();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}
	
	public int getConnectRetry(int nIncrement) {
		// Returns the counter minus the argument, for example 4 and 1 give 3; the counter itself
		// is left unchanged.
		return connectRetryCounting - nIncrement;
	}

	public SecManager getSecurityInfo()
	{
		return secManager;
	}
	
	// 소켓의 서버IP를 얻는다.
	public String getServerIP()
	{
		if( mainSession == null )
			return null;
		
		return mainSession.getServerIP();
	}
	
	// 소켓의 서버Port를 얻는다.
	public int getServerPort()
	{
		if( mainSession == null )
			return -1;
		
		return mainSession.getServerPort();
	}
	
	public Object getUserParam(int nTrID)
	{
		return procGetUserParam(nTrID);
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		// Only the disconnect code is consumed; returning false lets the Handler handle any other
		// message in the usual way.
		if( msg.what == REQUEST_DISCONNECT_SOCKET ) {
			disconnectSocket(msg.arg1);
			return true;
		}
		return false;
	}
	
	public boolean incConnectRetry() {
		// Returns false once the limit is passed: starting from zero, calls one to five return
		// true and the sixth returns false.
		connectRetryCounting++;
		
		return !isOverConnectRetry();
	}
	
	// 모든 변수들을 초기화한다.
	public boolean initNetSession( boolean bSecurity) {
		security = bSecurity;
		if( security ) {
			try
			{
				SecManager.initManager();		
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return procInitSession();
	}
	
	public void initUnregisterAutoData()
	{
	}
	
	public boolean isConnectRetryShow() {
		// For connect reasons 1, 2 and 3, the retry notice shows only after more than three
		// retries, for example false at a count of 3 and true at 4. Any other reason always shows
		// it.
		if(NetEnv.getConnectReason() == 1
				||NetEnv.getConnectReason() == 2
				||NetEnv.getConnectReason() == 3)
			if(connectRetryCounting > 3)
				return true;
			else
				return false;
		else
			return true;
	}

	public boolean isConnected() {
		// The main session must exist and be connected. The auto and form sessions only count once
		// created, so an existing but closed form session makes this false even with the main
		// session up.
		if( mainSession == null || mainSession.isConnected() == false )
			return false;
		if( autoSession != null && autoSession.isConnected() == false )
			return false;
		if( fsSession != null && fsSession.isConnected() == false )
			return false;
		return true;
	}
	
	public boolean isOverConnectRetry() {
		// True only from a count of 6, which matches incConnectRetry's cut-off.
		if(connectRetryCounting > 5)
			return true;
		else
			return false;
	}

	public final void notifyConnected(int nResult, SocketSession socketSession) {
		// Each notify method drops the event when no notifier is set, and otherwise posts it with
		// the code in arg1 and the socket session or info in obj.
		if(sessionNotifier == null)
			return;
		
		sessionNotifier.sendMessage(sessionNotifier.obtainMessage(SessionNotifier.NETSESSION_CONNECTED, nResult, 0, socketSession));
	}
	
	public final void notifyDisconnected(int nReason, SocketSession socketSession) {
		if(sessionNotifier == null)
			return;
		
		sessionNotifier.sendMessage(sessionNotifier.obtainMessage(SessionNotifier.NETSESSION_DISCONNECTED, nReason, 0, socketSession));
	}
	
	public final void notifyLostConnection() {
		if(sessionNotifier == null)
			return;
		
		sessionNotifier.sendEmptyMessage(SessionNotifier.NETSESSION_LOSTCONNECTION);		
	}
	
	public final void notifyMessage(int nMessage, Object objInfo) {
		if(sessionNotifier == null)
			return;
		
		sessionNotifier.sendMessage(sessionNotifier.obtainMessage(SessionNotifier.NETSESSION_MESSAGE, nMessage, 0, objInfo));
		
	}
	
	/**
	 * 버전 서버 세션 접속을 끊는다.
	 */
	public boolean procCloseVerSession()
	{
		// Pending version requests are cleared before the socket closes. Returns false when there
		// is no connected version session.
		if(m_verSession != null && m_verSession.isConnected())
		{
			if(m_PKMngrVer != null)
				m_PKMngrVer.clearAllRequest();

			m_verSession.disconnectSocket();
			return true;
		}
		return false;
	}
	
	public Object procGetUserParam(int nTKey) {
		// packetManager is not checked for null, so calling this after exitNetSession fails.
		return packetManager.getUserParam(nTKey);
	}

	public boolean procReleaseRealPacket(String bcCode, int nKeyLen, ArrayList<String> keyArray) {
		// Called with false, which makes the builder produce a release packet for the given keys;
		// a null packet or a non-zero result sends nothing.
		PacketDataHandleInfo insContentData = packetManager.makeRequestRealPacket(false, bcCode, nKeyLen, keyArray);
		if(insContentData == null || insContentData.m_nResult != 0) {
			return false;
		}
		
		mainSession.addSendPacket(insContentData.m_szData);
		return true;
	}

	// 수신 데이터를 패킷매니저로 전달한다.
	public boolean receiveProcess(int nRead, byte[] szRecv, int nTotal) {
		// Returns false after exitNetSession, when the manager is gone; the incoming data is then
		// discarded.
		if( packetManager == null )
			return false;

		packetManager.procPacketData( nRead, szRecv, nTotal );
		return true;
	}

	public void receiveVerProcess(byte[] _recvData)
	{
		if(m_PKMngrVer != null)
		{
			// The whole array is passed as one buffer, with its length taken from the array.
			m_PKMngrVer.procRecvData(_recvData, _recvData.length);
		}
	}
	
	public boolean regPushServerData(String strPushServerIP, boolean security ) {
		return procRegPushServerData(strPushServerIP, security);
	}
	
	public boolean regSignPublicKey() {
		if( signPublicKey == null )
			return false;
		
		return procRegSignPublicKey();
	}
	
	// 모든 실시간해체패킷을 전송하고 실시간객체들을 삭제한다
	protected boolean releaseAllRealSise() {
		if( packetManager == null )
			return false;
		
		// Same flow as procReleaseAllReal, but the release packets come from
		// makeReleaseAllRealSisePacket.
		ArrayList<PacketDataHandleInfo> insPacketArray = packetManager.makeReleaseAllRealSisePacket();
		
		// 전량해체패킷들을 모두 보낸다.
		for( int i = 0; i < insPacketArray.size(); i++ ) {
			PacketDataHandleInfo insPacket = insPacketArray.get(i);
			
			ArrayList<byte[]> szDataArray = packetManager.makeSendPacketArray(insPacket);
			if(szDataArray != null && szDataArray.size() > 0) {
				mainSession.addSendPackets(szDataArray);
				szDataArray.clear();
			}
		}
		insPacketArray.clear();
		
		// 실시간객체모두 해체한다
		packetManager.removeAllRequestRealItem();
		
		return true;
	}
	
	// 실시간데이터를 연결해제한다.
	public boolean releaseReal(RequestRealInfo reqRealInfo ) {
		return procReleaseReal(reqRealInfo);
	}
	
	// TRID로 지정한 TR데이터를 해제한다.
	public boolean releaseRequest(int nTRID) {
		return procReleaseTransactionData(nTRID);
	}

	/**
	 * TRID 접수된 TR 해제
	 */
	public void releaseRequestVer(int nTRID)
	{
		if(m_PKMngrVer != null)
			m_PKMngrVer.releaseRequestTranItem(nTRID);
	}
	
	// 명령데이터를 요청한다.
	public int requestCommand(RequestCmdInfo reqCmdInfo ) {
		return procRequestCommandData(reqCmdInfo);
	}
	
	// 명령과 상관없이 데이터를 요청한다.
	public int requestData(RequestTranInfo reqInfo) {
		return procRequestTransactionData(reqInfo);
	}
	
	public void requestData(byte[] insData)
	{
		// Queues raw bytes on the main session directly, bypassing the packet manager and its
		// transaction tracking.
		mainSession.addSendPacket(insData);
	}
	
	public void requestHandShaking()
	{
		// Only the main session is checked; the handshake itself is built and sent by the packet
		// manager.
		if(mainSession == null)
			return;
		
		packetManager.requestHandShaking();
	}
	
	// 실시간설정요청을 한다.
	public boolean requestReal(RequestRealInfo reqRealInfo) {
		// Registration is refused while no notifier is set, for example after closeSession.
		if(sessionNotifier == null)
			return false;
		
		return procRequestReal(reqRealInfo);
	}
	
	/**
	 * 명령데이터 요청 - 버전서비스
	 *
	 * @return 요청 TR 인덱스, 실패시 음수
	 */
	public int requestVerCommand(RequestCmdInfo reqCmdInfo)
	{
		try
		{
			if(m_PKMngrVer == null)
				return SOCKET_DATA_ERROR;

			// Failure codes by step: -2 when there is no manager, -3 when no index is free, -6 for
			// a bad packet result, -4 when there is no binary, -5 when there is no item, and -1
			// when an exception is thrown.
			int nTrID = m_PKMngrVer.getNextRequestTranIndex();
			if(nTrID < 0)
				return SOCKET_CONNECT_ERROR;

			PacketDataHandleInfo pPacket = m_PKMngrVer.makeRequestCommandPacket(nTrID, reqCmdInfo);
			if(pPacket.m_nResult != 0)
				return -6;

			byte[] szData = m_PKMngrVer.makePacketBinary(pPacket);
			if(szData == null)
				return -4;

			RequestTranItem requestTran = m_PKMngrVer.getRequestTranItem(nTrID);
			if(requestTran == null)
				return -5;

			// The packet is queued before the item is reset and filled in with its link, timeout
			// and status.
			m_verSession.getSender().addSendPacket(szData);

			requestTran.initRequestItemInfo();
			requestTran.setTranDataLink(reqCmdInfo.getTranDataLink());
			requestTran.setTimeOutInterval(reqCmdInfo.getTimeOutInterval());
			requestTran.setRequestStatus((byte) 1);

			return nTrID;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return SOCKET_RECEIVE_ERROR;
	}
	
	public void resetConnectRetry() {
		connectRetryCounting = 0;
	}
	
	public void setSessionNotifier(SessionNotifier notifier) {
		// Null is ignored, so only closeSession clears an existing notifier.
		if(notifier == null)
			return;
		
		sessionNotifier = notifier;
	}

	public void setSignPublicKey(byte[] rsaPublicKey) {
		signPublicKey = rsaPublicKey;
	}
	
	public void startAutoService(SessionNotifier notifier) {
		try {
			if(autoSession == null) {
				autoSession = new SocketSession(this, SessionSender.class, SessionReceiver.class);
			} else {
				// An existing auto session is disconnected whether or not it is connected, then
				// reconnected to the main IP on the auto-output port.
				autoSession.disconnectSocket();
			}
			
			autoSession.connectSession("AUTOSVR", SessionInfo.getMainIp(), SessionInfo.AutoOutput.Port, notifier);
		} catch( Exception e) {
			e.printStackTrace();
		}
	}

	// 테스터 세션으로 데이터를 전송한다.
	public void tossPacket2TesterEx(HashMap<String, Object> packetFields, byte[] msginfo) {
		try {
			// Returns quietly when the form session has not been created; exceptions, including a
			// failed cast, are only printed.
			if(fsSession == null || fsSession.getSender() == null )
				return;
			
			((TesterSender)fsSession.getSender()).addSendMSgPacket(packetFields, msginfo);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
