/*
 * Owns one TCP client connection together with the receiver and sender threads that serve it.
 * connectSession records the target and starts a thread whose run calls connectSocket. run then
 * reports the result through notifyConnected and, for the "AUTOSVR" session, queues an initial
 * packet. connectSocket builds the receiver and sender by reflection from the Class objects given
 * to the constructor; each needs a public constructor taking a SocketSession. It then hands them
 * the socket's streams and starts them. Results leave either as SessionNotifier messages or as
 * direct NetSession calls. session4Sync serializes connect and disconnect, while isConnected and
 * addSendPacket read the fields without it.
 */
package com.evsario.corelib.net.session;

import com.evsario.corelib.net.packet.header.PacketHeaderYuanta;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.net.util.PacketBuilder;
import com.stealien.const_;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SocketSession implements Runnable
{
	// 하나의 클라이언트 당 세션을 유지하므로, 이 모듈에서 패킷을 해석하면 안된다.
	
	private Class senderClass = null;
	/**
	 * Class objects instantiated reflectively in connectSocket; they must be subclasses of
	 * SessionReceiver and SessionSender.
	 */
	private Class receiverClass = null;
	
	// 패킷에 기반한 소켓채널 자체가 세션 역할을 하므로 session에서 직접 접근하도록 
	private Socket socket = null;
	
	// 수신 및 송신 클래스
	private SessionReceiver socketReceiver = null;
	/**
	 * Both worker references are nulled by disconnectSocket and recreated on the next connect.
	 */
	private SessionSender socketSender = null;
	
	// socket 객체와 sender receiver 객체가 서로를 접근하기 위한 객체
	private NetSession netSession = null;
	
	// connect연결 시 사용될 서버 정보
	private String serverIP = "";
	private int serverPort = 0;
	
	// UI스레드에 메시지를 날리기 위해 보유하는 핸들러
	private SessionNotifier sessionNotifier = null;
	
	// 추후 로그 작성시 session객체 구별을 위해 쓰일 session name
	private String sessionName = "";
	
	// 소켓연결, 해제와 같이 불안전할 수 있는 상태에서 멀티스레드로 콜이 들어올 수 있으므로
	// session에 접근 하는 것을 보호하기 위해 존재
	private Object session4Sync = new Object();
	
	/**
	 * No connection is made here; connectSession starts it later.
	 */
	public SocketSession(NetSession session, Class sender, Class receiver)
	{
		netSession = session;
		senderClass = sender;
		receiverClass = receiver;
	}

	public void addSendPacket(byte[] sendPacket)
	{
		// A local copy means that a concurrent disconnectSocket nulling the field cannot cause a
		// NullPointerException between the check and the call.
		SessionSender sender = socketSender;
		if( false == isConnected() || null == sender )
			return;
		sender.addSendPacket(sendPacket);
	}
	
	public void addSendPackets(ArrayList<byte[]> arrayPackets)
	{
		SessionSender sender = socketSender;
		if( false == isConnected() || null == sender )
			return;
		sender.addSendPackets(arrayPackets);
	}

	/**
	 * Returns at once; the outcome arrives later through notifyConnected on the new thread.
	 */
	public void connectSession(String name, String ip, int port, SessionNotifier notifier)
	{

		serverIP = ip;
		serverPort = port;
		sessionNotifier = notifier;
		sessionName = name;
		
		Thread thread = new Thread(this);
		thread.setName(sessionName);
		thread.start();
	}
	
	/**
	 * 소켓 접속 및 receiver, sender 스레드를 생성해서 접속 프로세스를 진행
	 * @throws SecurityException
	 * @throws SocketTimeoutException 접속 대기시간 초과(혹은 무응답)
	 * @throws SocketException 서버 포트 열려있지 않음거나 접근 거부
	 * @throws IOException 입출력에 대한 예외, 잘못된 주소 포멧 구성 등
	 */
	public boolean connectSocket() throws UnknownHostException, IllegalArgumentException, IOException, SecurityException, SocketTimeoutException, SocketException
	{
		// A new socket is only built when none exists, so a call while already connected does
		// nothing and still returns true.
		synchronized( session4Sync )
		{
			if( null == socket ) 
			{
				socket = new Socket();
				// Host lookup failures throw UnknownHostException, which run reports as code -3.
				InetSocketAddress ipv4 = new InetSocketAddress(InetAddress.getByName(serverIP), serverPort);
				TRACE.d(getClass().getSimpleName(), 
					String.format("connect net serv=[%s:%d]", serverIP, serverPort) );
				// Blocks up to SessionInfo.ms_nConnectTimeout; expiry throws
				// SocketTimeoutException, which run reports as code -4.
				socket.connect(ipv4, SessionInfo.ms_nConnectTimeout);
				DataInputStream  inputStream = new DataInputStream(socket.getInputStream());
				DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());
				
				// Reflection failures are only printed. The socket then stays open without
				// workers, so isConnected returns false.
				try
				{
					Constructor constructor = null;
					// Existing worker instances are reused; after a disconnect both are null, so
					// fresh ones are made.
					if( null == socketReceiver ) {
						constructor = receiverClass.getConstructor(new Class[]{SocketSession.class});
						if( null != constructor )
							socketReceiver = (SessionReceiver)constructor.newInstance(new Object[]{this});
					}
					if( null != socketReceiver ) {
						// The receiver gets its NetSession and input stream before its thread
						// starts.
						socketReceiver.setNetSession(netSession);
						socketReceiver.initReceiver(inputStream);
						socketReceiver.startReceiver();
					}

					if( null == socketSender ) {
						constructor = senderClass.getConstructor(new Class[]{SocketSession.class});
						if( null != constructor )
							socketSender = (SessionSender)constructor.newInstance(new Object[]{this});
					}
					if( null != socketSender ) {
						// The stream must be set before startSender, because run writes through
						// it.
						socketSender.initSender(outputStream);
						socketSender.startSender();
					}
				}
                                catch( Exception e )
				{
                                        e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 접속된 socket 객체를 해제하고, 스레드를 종료시킨다.
	 */
	public boolean disconnectSocket()
	{
		// Returns true only when this call tore down an existing socket, so onDisconnected
		// notifies once even if both workers report a failure.
		synchronized( session4Sync )
		{
			try {
				if( null == socket ) {
					System.gc();
					return false;
				}
                                
                                TRACE.e("ETC", "disconnectSocket " + serverIP + " " + serverPort );
				try {
					// Shutting the streams first makes a read blocked in the receiver return.
					socket.shutdownInput();
					socket.shutdownOutput();
				} catch( Exception e ) { /* 소켓이 유효한 상태가 아닐 경우 여기서 에러가 생길 수 있다. */ }
				try {
					socket.close();
				} catch( IOException e ) { /* 어떠한 상황에서도 무시. exception잡아서 try~catch로 받든 어떻게하던 socket이 null이 되도록 한다 */ }
				
				// shutdownInput, Output있으면 stopSender, stopReceiver 필요가 없을 수 있지만
				// 이메소드 내에서 socket을 null로 만들기 때문에 아래 코드는 필요할 수 있음
				try {
					socketSender.stopSender();
					socketReceiver.stopReceiver();
				} catch( Exception e ) { /* 이미 null인 경우라던가 어떠한 상황에서도 무시 */ }
				
				// Nulling all three makes isConnected report false from now on.
				socket = null;
				socketSender = null;
				socketReceiver = null;
				
				return true;
			
			} catch( Exception e ) {
				return false;
			}
		}
	}

	/**
	 * Takes the local address text, removes one substring, splits the rest and formats the first
	 * four parts parsed as integers. A part that is not a number throws NumberFormatException.
	 */
	public String getLocalIP() {

		String localhostIP = this.socket.getLocalAddress().toString();
		localhostIP = localhostIP.replace(const_.S2(4456),"");

		if( null != localhostIP && !localhostIP.equals("") )
		{
			String[] ips = localhostIP.split(const_.S2(4457));

			localhostIP = String.format(const_.S2(4458),
				Integer.parseInt(ips[0]), Integer.parseInt(ips[1]), Integer.parseInt(ips[2]), Integer.parseInt(ips[3]));
		}

		return localhostIP;
	}

	public String getName()
	{
		return sessionName;
	}
	
	public SessionReceiver getReceiver()
	{
		return socketReceiver;
	}
	
	public SessionSender getSender()
	{
		return socketSender;
	}
	
	public String getServerIP()
	{
		return this.serverIP;
	}
	
	public int getServerPort()
	{
		return this.serverPort;
	}

	/**
	 * True only when the socket is connected with neither direction shut down, and both worker
	 * threads are alive.
	 */
	public boolean isConnected()
	{
		// local copies, as disconnectSocket on another thread may set the fields to null meanwhile
		Socket socket = this.socket;
		SessionSender socketSender = this.socketSender;
		SessionReceiver socketReceiver = this.socketReceiver;
		// 새로운 소켓을 생성했을 뿐, 아직 연결이 안된 상태. 이럴 때도 connect=false됨
		if( null == socket )
			return false;
		
		// 연결된 상태가 아니면
		if( !socket.isConnected() )
			return false;
		
		// 밑에 코드는 필요가 없을 수 있으나 혹시 모르니까, shutdownInput or Ouput이 true면 false를 반환함
		if( true == socket.isInputShutdown() )
			return false;
		if( true == socket.isOutputShutdown() )
			return false;
		
		// socket이 연결된 상태일 때는 sender, receiver가 당연히 존재하고, thread도 돌아가고 있어야한다. 그러지 않으면 비정상
		if( null == socketSender )
			return false;
		if( !socketSender.isAlive() )
			return false;
		
		if( null == socketReceiver )
			return false;
		if( !socketReceiver.isAlive() )
			return false;
		
		return true;
	}
	
	/**
	 * With a notifier the result is posted as a message: what NETSESSION_CONNECTED, arg1 the code,
	 * obj this session. Without one, NetSession is called directly on the current thread. run uses
	 * 0 for success, -4 for a timeout and -3 for other failures.
	 */
	public final void notifyConnected(int resultCode)
	{
		if( null != sessionNotifier )
			sessionNotifier.sendMessage(sessionNotifier.obtainMessage(SessionNotifier.NETSESSION_CONNECTED, resultCode, 0, this));
		else
			netSession.notifyConnected(resultCode, this);
	}
	
	/**
	 * Same routing as notifyConnected, for disconnect codes such as 2 from the sender.
	 */
	public final void notifyDisconnected(int resultCode)
	{
		if( null != sessionNotifier )
			sessionNotifier.sendMessage(sessionNotifier.obtainMessage(SessionNotifier.NETSESSION_DISCONNECTED, resultCode, 0, this));
		else
			netSession.notifyDisconnected(resultCode, this);
	}
	
	/**
	 * AUTOSVR 세션일 경우 접속 직후 [CT + index + port] 패킷을 송신
	 */
	public void onConnectedOK()
	{
		try
		{
		// Builds a packet whose buffer capacity and header len are both 27: the base header, the
		// CT string, then the index and port ints. addSendPacket drops it if the session is not
		// connected.
		if( sessionName.equals("AUTOSVR") ) {
			String proxyCT = SessionInfo.AutoOutput.CT;
			PacketBuilder pb = new PacketBuilder(27);
			PacketHeaderYuanta.$PACKET_BASE_HEADER header = new PacketHeaderYuanta.$PACKET_BASE_HEADER();
			header.len = 27;
			pb.setBytes(header.getPacketBuilder().getBuffer());
			pb.setStringNE(proxyCT, proxyCT.length());
			pb.setInt(SessionInfo.AutoOutput.index);
			pb.setInt(SessionInfo.AutoOutput.Port);
			addSendPacket(pb.getBuffer());
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * disconnectSocket returns false when the socket is already gone, which stops duplicate
	 * disconnect notifications.
	 */
	public void onDisconnected(int resultCode)
	{
		TRACE.e(const_.S2(4459), const_.S2(4460)+sessionName);
		
		if( disconnectSocket() )
			notifyDisconnected(resultCode);
	}
	
	/**
	 * Passes received bytes straight to NetSession and always reports success.
	 */
	public boolean receiveProcess(int length, byte[] buffer, int pos)
	{
            this.netSession.receiveProcess(length, buffer, pos);
            return true;
	}
	
	@Override
	public final void run()
	{
            // SocketTimeoutException and SocketException must be caught before the general
            // Exception. Every failure path closes any partial socket before reporting.
            try
            {
                        TRACE.e("ETC", "통신연결시도 "+sessionName+" "+serverIP+" "+ serverPort);
                    connectSocket();
                        TRACE.e("ETC", "통신연결성공 "+serverIP+" "+ serverPort);

                    notifyConnected(0);

                    onConnectedOK();
            }
            catch( SecurityException e )
            {
                e.printStackTrace();
                TRACE.d(getClass().getSimpleName(), const_.S2(4463) + e.getMessage() );
                disconnectSocket();
                notifyConnected(-3);
            }
            catch( SocketTimeoutException e )
            {
                TRACE.d(getClass().getSimpleName(), const_.S2(4462) + e.getMessage() );
                disconnectSocket();
                notifyConnected(-4);
            }
            catch( SocketException e )
            {
                TRACE.d(getClass().getSimpleName(), const_.S2(4461) + e.getMessage() );
                disconnectSocket();
                notifyConnected(-3);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                disconnectSocket();
                notifyConnected(-3);
            }
	}
	
	/**
	 * Replacing the notifier changes where later connect and disconnect results are delivered.
	 */
	public void setSessionNotifier(SessionNotifier notifier)
	{
		this.sessionNotifier = notifier;
	}
}
