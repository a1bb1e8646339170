/*
 * Reads length-prefixed frames from a DataInputStream on its own thread and hands each accepted
 * frame to the owning SocketSession through receiveProcess(11, ...). initReceiver must supply the
 * stream before startReceiver starts the thread. run loops on receiveSocket until it returns a
 * negative value or throws, then reports onDisconnected(2) to the session. stopReceiver interrupts
 * the thread, closes the stream and drops the thread reference.
 */
package com.evsario.corelib.net.session;

import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.util.NumUtil;
import com.stealien.const_;

import java.io.DataInputStream;
import java.io.IOException;

public class SessionReceiver implements Runnable {
	/**
	 * Upper limit in milliseconds for the timeout passed to waitSignal.
	 */
	private static final int WAIT_INTERVAL_MAX = 30000;
	private static final int WAIT_INTERVAL_MIN = 100;
	
	protected DataInputStream dataInputStream = null;
	protected SocketSession ownSession = null;
	protected Thread thread = null;
	protected String threadName = SessionReceiver.class.getSimpleName();
	
	private boolean m_isThreadRunning = false;
	
	public SessionReceiver(SocketSession ownSession) {
		this.ownSession = ownSession;
		
		this.threadName = const_.S2(4438);
	}

	public void initReceiver(DataInputStream din) {	
		this.dataInputStream = din;
	}

	/**
	 * Interrupts the thread unless skipInterrupt is true, then always calls wakeSignal.
	 */
	public void interruptThread(boolean skipInterrupt) {
		if (thread == null) return;
		
		if (skipInterrupt == false && thread != null)	{
			try {
				thread.interrupt();
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}//end if
		
		wakeSignal();
	}

	/**
	 * True only while a started thread is still running and has not been interrupted.
	 */
	public boolean isAlive() {
		if (thread == null) return false;
		
		return (true != thread.isInterrupted()) && thread.isAlive();
	}

	/**
	 * Returns -1 to end the loop (read failure, end of stream, or a bad length on a normal
	 * session), 0 to skip the frame, or the frame size after delivering it. The 4-byte length
	 * counts itself: a header of 20 means 16 more bytes are read.
	 */
	protected int receiveSocket() throws Exception {
		/*
		 * | 데이터 길이 (4) | ... 데이터 (...) |
		 */
		boolean isSpecial = ownSession.getName().equals(const_.S2(4439));
		int bodySize = 0;
		int readSize = 0;
		byte[] body = new byte[4096];
		bodySize = 4;
		
		while (readSize < bodySize) {
			int buf = 0;	
			
			try {
				buf = this.dataInputStream.read(body, readSize, bodySize - readSize);
			} catch (Exception ex) {
				return -1;
			}
								
			if (buf <= 0) {
				return -1;
			}
					
			readSize += buf;
			if (readSize == 4) {	
				bodySize = NumUtil.getInt(body, 0);
				
				if (isSpecial) {
					if (bodySize <= 4 || bodySize > 1024) {
						return 0;
					}
				} else {
					// Normal frames may be up to 2048*1024 = 2097152 bytes, and a length of 4 or
					// less is fatal.
					if (bodySize <= 4 || bodySize > 2048*1024) {
						return -1;
					}
				}
				
				// The 4096-byte buffer grows only for longer frames, and the header bytes already
				// read are kept.
				body = resizeRecvBuffer(body, readSize, bodySize);
			}//end if
		}//end while
		if (isSpecial) {
			try {
				if ((char)body[readSize - 1] != 0x3) {
					return 0;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
		}
		
		// Complete frames shorter than 16 bytes are read but not delivered, and the loop
		// continues.
		if (bodySize == readSize && readSize >= 16) {
			// The buffer can be longer than the frame, so readSize passes the real frame length.
			ownSession.receiveProcess(11, body,readSize);	
			return readSize;
								
		} else {
			return 0;
		}
	}
	
	/**
	 * Copies the first size bytes into a buffer of exactly bodySize bytes.
	 */
	protected byte[] resizeRecvBuffer(byte[] bodyOrg, int size, int bodySize) {
		
		if (bodySize <= bodyOrg.length)
			return bodyOrg;
		
		byte tmp[] = new byte[bodySize];
		System.arraycopy(bodyOrg, 0, tmp, 0, size);
		
		return tmp;
	}
	
	public void run() {
		m_isThreadRunning = true;

		try {
			while (m_isThreadRunning) {
				int bufLen = receiveSocket();
				
				// A result of 0 (a skipped frame) keeps the loop reading.
				if (bufLen < 0) {
					TRACE.e("ETC", "SessionReceiver -1  리턴");
					m_isThreadRunning = false;
					ownSession.onDisconnected(2);
					break;
				}
			}
		} catch (IOException e) {
			m_isThreadRunning = false;
			TRACE.e(const_.S2(4442), 
					  const_.S2(4443));
			ownSession.onDisconnected(2);
			e.printStackTrace();
		} catch (Exception e) {
			m_isThreadRunning = false;
			
			TRACE.e(const_.S2(4440), 
					  const_.S2(4441));
			
			ownSession.onDisconnected(2);
			e.printStackTrace();
		}
		
		
		TRACE.e(threadName, const_.S2(4444));
	}
	
	/**
	 * Has an empty body, so the argument is ignored.
	 */
	public void setNetSession(NetSession netSession) {
	}
	
	/**
	 * A thread that is still running is kept, as an interrupt does not end its blocking read;
	 * otherwise any old thread is interrupted but not joined before a new one starts.
	 */
	public void startReceiver() {
		if (thread != null) {
			if (thread.isAlive() && m_isThreadRunning) return;
			interruptThread(false);
		}
		
		thread = new Thread(this);
		thread.setName(threadName);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	
	/**
	 * Does not wait for the thread to end; if its pending read then fails, the thread can still
	 * report onDisconnected(2).
	 */
	public void stopReceiver() {
		interruptThread(false);
		
		// 세션 종료
		if (dataInputStream != null) {
			try {
				dataInputStream.close();
			}
			catch (IOException e){
				e.printStackTrace();
			}
			dataInputStream = null;				
		}
		thread = null;
	}

	public boolean waitSignal(Thread obj) {
		return waitSignal(obj, 0);
	}
	
	/**
	 * Waits on obj's monitor, so the caller must hold it; the timeout is capped at 30000 ms, and 0
	 * waits without a timeout. Returns false for a null or interrupted thread, and when the wait
	 * is interrupted or fails.
	 */
	public boolean waitSignal(Thread obj, long milliSecond) {
		
		if (obj == null) return false;			
		if (obj.isInterrupted()) return false;
		
		try {
			obj.wait(WAIT_INTERVAL_MAX < milliSecond ? WAIT_INTERVAL_MAX : milliSecond);
			return true;
		}
		catch (InterruptedException e) {
		}
		catch (Exception e){
			e.printStackTrace();
		}	
		
		return false;
	}
	
	/**
	 * notifyAll needs the thread object's monitor; when the caller does not hold it, the resulting
	 * IllegalMonitorStateException is ignored.
	 */
	public void wakeSignal(){		
		if (thread == null) return;
		
		try {
			thread.notifyAll();
		}
		catch (IllegalMonitorStateException e){
		}
	}
}
