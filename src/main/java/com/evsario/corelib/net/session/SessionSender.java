/*
 * Queues outgoing byte packets and writes them to the session's output stream on one dedicated
 * high-priority thread. Callers enqueue with addSendPacket or addSendPackets, which then wake the
 * thread. run pops packets in FIFO order and hands each to sendSocket. The object4Sync lock guards
 * the queue and is also the wait/notify monitor, so enqueueing and waking share one lock.
 * initSender must supply the stream before startSender, and a write failure reports disconnect
 * code 2 to the owning SocketSession.
 */
package com.evsario.corelib.net.session;

import com.evsario.corelib.util.TRACE;
import com.stealien.const_;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SessionSender implements Runnable
{
	/**
	 * Bounds for the idle back-off: the wait starts at 100 ms, doubles after each idle pass and is
	 * capped at 30000 ms.
	 */
	private final static int WAIT_INTERVAL_MIN = 100;
	private final static int WAIT_INTERVAL_MAX = 30000;
	
	/**
	 * Current wait passed to waitSignal in run; it drops back to the minimum whenever a packet is
	 * actually sent.
	 */
	private int waitInterval = WAIT_INTERVAL_MIN;
	/**
	 * FIFO queue of whole packets, only touched while holding object4Sync.
	 */
	private ArrayList<byte[]> arraySendPackets = new ArrayList<byte[]>();
    protected DataOutputStream m_streamDataOutput = null;
    
	// 송신 객체가 포함된 session 객체
	protected SocketSession ownSession = null;
	
	// 송신 시엔 Thread class를 사용한다.
	private Thread thread = null;
	
	// thread 클래스에 설정할 이름(스레드 구별을 위함)
	protected String threadName = SessionSender.class.getSimpleName();
	
	// 보낼 패킷이 있으면 즉시 보내야 하므로 이 객체를 동기객체로 처리하여
	// 즉시 처리가 가능하도록 함
	private Object object4Sync = new Object();
	
	public SessionSender(SocketSession session)
	{
		ownSession = session;
		threadName = const_.S2(4445);
	}
	
	public void addSendPacket(byte[] sendPacket)
	{
		// Packets are dropped, not queued, while no sender thread is running or after it has been
		// interrupted.
		if( false == isAlive() )
			return;
		
		synchronized( object4Sync )
		{
			arraySendPackets.add(sendPacket);
		}
		// Waking lets run drain the queue now instead of sleeping out the current back-off.
		wakeSignal();
	}
	
	public void addSendPackets(ArrayList<byte[]> arrayPackets)
	{
		if( false == isAlive() )
			return;
		
		synchronized( object4Sync )
		{
			arraySendPackets.addAll(arrayPackets);
		}
		wakeSignal();
	}
	
	public void clearSendPackets()
	{
		synchronized( object4Sync )
		{
			arraySendPackets.clear();
		}
	}

	public void initSendPackets()
	{
		synchronized( object4Sync ) {
			arraySendPackets.clear();
		}
	}
	
	public void initSender(DataOutputStream di)
	{
		m_streamDataOutput = di;
	}
	
	/**
	 * Only the non-forced path interrupts the thread and drops the reference. Both paths end by
	 * notifying the monitor, so a thread blocked in waitSignal re-checks its loop.
	 */
	public void interruptThread(boolean force)
	{
		if( null == thread )
			return;
	
		if( !force && null != thread )
		{
			wakeSignal();	
			// thread가 정상적으로 종료가 되지 않을 수 있으므로 interrupt만 걸고
			// 종료처리하지 않는다.
			try
			{
				thread.interrupt();
                                // release
                                thread = null;
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		wakeSignal();
	}

	/**
	 * Returns false when there is no thread, when it is flagged interrupted, or when it has
	 * finished.
	 */
	public boolean isAlive()
	{
		if( null == thread )
			return false;
		if( true == thread.isInterrupted() )
			return false;
		
		return thread.isAlive();
	}
	
	/**
	 * Removes the head of the queue under the lock; returns null when the queue is empty, which
	 * ends the drain loop in run.
	 */
	public byte[] popSendPackets()
	{
		try {
			synchronized( object4Sync )
			{
				if( 0 >= arraySendPackets.size() )
					return null;
				return arraySendPackets.remove(0);
			}
		} catch( IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Each wake-up, by timeout or notify, doubles the wait when nothing was sent: 100, 200, 400 …
	 * 25600, then 51200 capped to 30000. Any sent packet resets it to 100.
	 */
	public void run()
	{
                Thread _thread = Thread.currentThread();
		// The loop condition only ends on a null or interrupted thread. The identity check inside
		// is also needed, because InterruptedException is swallowed by waitSignal, which clears
		// the interrupt flag.
		while( waitSignal(_thread, waitInterval) )
		{
                    if( WAIT_INTERVAL_MAX > waitInterval )	{
                        waitInterval *= 2;
                        if( WAIT_INTERVAL_MAX < waitInterval )
                            waitInterval = WAIT_INTERVAL_MAX;
                    }

                    // 스레드가 인터럽트를 걸면 while문을 빠져나간다.
                    if( null == thread || _thread != thread || thread.isInterrupted() )
                            break;

                    try {
                            byte[] sendPacket = null;
                            // Drains every queued packet in one pass, so a burst added while
                            // writing goes out without another wait.
                            while( null != (sendPacket = popSendPackets()) )
                            {
                                sendSocket(sendPacket);
                                waitInterval = WAIT_INTERVAL_MIN;
                            }
                    }
                    catch( IOException e )
                    {
                            TRACE.e(threadName, const_.S2(4449));
                            TRACE.e(const_.S2(4450), const_.S2(4451));
                            // Error code 2 lets the session tear down the socket, which in turn
                            // calls stopSender on this object.
                            ownSession.onDisconnected(2);
                            e.printStackTrace();
                    }
                    catch( Exception e )
                    {
                            TRACE.e(threadName, const_.S2(4446));
                            TRACE.e(const_.S2(4447), const_.S2(4448));
                            ownSession.onDisconnected(2);
                            e.printStackTrace();
                    }
		}
		
		// 자신의 스레드가 종료될 때는 thread를 null로 처리. 다른 스레드가 new되었으면 그대로 둔다.
		if( _thread == thread )
			thread = null;
		// Anything still queued when the thread exits is discarded.
		clearSendPackets();
		TRACE.e(threadName, const_.S2(4452));
	}
	
	/**
	 * A null packet is logged and skipped. Write errors are caught here and reported to the
	 * session as disconnect code 2, rather than being rethrown to run.
	 */
	public void sendSocket(byte[] packet) throws IOException
	{
		if( null == packet )
		{
			TRACE.e(threadName, const_.S2(4453));
			return;
		}
		try
		{
			m_streamDataOutput.write(packet);
		}
		catch(Exception e)
		{
			TRACE.e(const_.S2(4454), const_.S2(4455));
			e.printStackTrace();

                        ownSession.onDisconnected(2);
		}
	}
	
	/**
	 * Any previous thread is interrupted and released first, so run on the old thread sees a
	 * different thread field and exits.
	 */
	public void startSender()
	{
		if( null != thread )
			interruptThread(false);
		
		thread = new Thread(this);
		thread.setName(threadName);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}
	
	/**
	 * Order matters: the queue is emptied, the thread is stopped, then the stream is closed and
	 * released.
	 */
	public void stopSender()
	{
		clearSendPackets();
		interruptThread(false);
		
		if( null != m_streamDataOutput ) {
			try {
				m_streamDataOutput.close();
			} catch( IOException e ) {
				e.printStackTrace();
			}
			m_streamDataOutput = null;
		}
	}
	
	public boolean waitSignal(Thread t)
	{
		return waitSignal(t, 0);
	}

	/**
	 * Returns false only for a null or already interrupted thread, or for an unexpected exception.
	 * A timeout, a notify or an InterruptedException all return true. A wait of 0 blocks until
	 * notified, and any longer wait is capped at 30000 ms.
	 */
	public boolean waitSignal(Thread t, long ms)
	{
		if( null == t )
			return false;
		else if( t.isInterrupted() )
			return false;
                if(WAIT_INTERVAL_MAX < ms)
                    ms = WAIT_INTERVAL_MAX; // 최대 30초까지만 대기

		try
		{
			synchronized(object4Sync)
			{
				object4Sync.wait(ms);
			}
		} catch(InterruptedException e) {
		} catch(IllegalMonitorStateException e) {
		} catch( Exception e ) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * notifyAll must run while holding the monitor, hence the synchronized block.
	 */
	public void wakeSignal()
	{
		try
		{
			synchronized(object4Sync)
			{
				object4Sync.notifyAll();
			}
		} catch( IllegalMonitorStateException e ) {
			e.printStackTrace();
		}
	}
}
