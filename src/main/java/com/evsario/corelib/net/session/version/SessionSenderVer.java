/*
 * Sender for the version session: it only sets the worker thread name and takes all queuing and
 * sending from SessionSender.
 */
package com.evsario.corelib.net.session.version;

import com.evsario.corelib.net.session.SessionSender;
import com.evsario.corelib.net.session.SocketSession;
import com.stealien.const_;

import java.util.TimerTask;

public class SessionSenderVer extends SessionSender {
	//////////////////////////////////////////////////////////////// STATIC ////////////////////////////////////////////////////////////////
	public final static int		T_MAXSEND_PACKET        = 2048;
	public static final int     ALIVE_TIME			   	= 1000 * 10; // 10 SEC
	
	//////////////////////////////////////////////////////////// METHOD ////////////////////////////////////////////////////////////

	public SessionSenderVer(SocketSession socketSession) {
        super(socketSession);
        this.threadName = const_.S2(4526);
    }

	/**
	 * run is empty, so scheduling this task queues nothing, unlike TesterSender's task, which
	 * sends the 'A' frame.
	 */
	public class TimerItemTask extends TimerTask {

		@Override
		public void run() {

		}
    }
}
