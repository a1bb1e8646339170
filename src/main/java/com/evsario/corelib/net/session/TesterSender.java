/*
 * Builds and queues framed packets for a tester session. Every frame starts with STX 0x02, then a
 * $CFSBaseHead header, then a payload, and ends with ETX 0x03; unused bytes stay as spaces.
 * startSender first queues a CHID frame, then starts a Timer that queues an 'A' keep-alive frame
 * every ALIVE_TIME ms until stopSender cancels it. addSendMSgPacket picks the frame shape from the
 * type string in the map. One type only stores an exchange ID, and the log types are dropped until
 * that ID exists, then split into 2048-byte chunks.
 */
package com.evsario.corelib.net.session;

import com.evsario.corelib.net.packet.header.PacketHeaderITG;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TesterSender extends SessionSender {
	//////////////////////////////////////////////////////////////// STATIC ////////////////////////////////////////////////////////////////
	public final static int		T_MAXSEND_PACKET        = 2048;
	public static final int     ALIVE_TIME			   	= 1000 * 10; // 10 SEC
	
	//////////////////////////////////////////////////////////////// MEMBER ////////////////////////////////////////////////////////////////
	private int 				m_nSendRqid 			= 0;
	
	/**
	 * Timer and task are set and cleared together, because stopTimer tests only m_Timer before
	 * cancelling both.
	 */
	private Timer 				m_Timer;
	private TimerItemTask 		m_TimerTask;
	
    /**
     * Set only by addCHIDPacket; log frames copy its first 8 bytes, so it must be set before any
     * log data is sent.
     */
    private String              m_CHID;
    /**
     * Eight-character exchange ID taken from a received frame; while it is empty, every log type
     * is discarded.
     */
    private String              m_strLogTraceExID       = "";
    
	//////////////////////////////////////////////////////////// METHOD ////////////////////////////////////////////////////////////
	public TesterSender(SocketSession socketSession) {
        super(socketSession);
        this.threadName = const_.S2(4486);
    }
	
    /**
     * Called from startSender, so the CHID frame is queued before the keep-alive timer starts; the
     * ID comes from the main activity plus a fixed suffix.
     */
    protected void addCHIDPacket() {
        m_CHID = TesterID.getID(Util.getMainActivity()) + const_.S2(4487);

        TRACE.i(const_.S2(4488), String.format(const_.S2(4489), m_CHID, m_CHID.length()));

        byte[] data = m_CHID.getBytes();
        HashMap<String, Object> mapMsg = new HashMap<String, Object>();
 
	    mapMsg.put(const_.S2(4490), const_.S2(4491));

	    addSendMSgPacket(mapMsg,data);
	    
	    TRACE.e(const_.S2(4492), const_.S2(4493));
    }
	
	/**
	 * Builds one or more frames for strSend and hands each to addSendPacket; the type under the
	 * map key decides the command, length and layout, and strSend may be changed in place.
	 */
	protected void addSendMSgPacket(HashMap<String, Object> data,byte[] strSend) {
		String 					strType = (String)data.get(const_.S2(4494));
		
		PacketHeaderITG.$CFSBaseHead	cfsBaseHeader = new PacketHeaderITG.$CFSBaseHead();
		cfsBaseHeader.datamode = 0;
		
		byte[]				send;
		int 				nSendLen 	= 0;
		String				strTRcode 	= const_.S2(4495);
		String				strLen 		= "";
		boolean				bSplit		= false;
		// Stored as a character code and written as one byte at offset 238 of log frames; it
		// defaults to '0'.
		int					nDataType	= '0';
		String				strStartName;
		
		if ( strType.equals(const_.S2(4496)) ){

			cfsBaseHeader.cmd = 'L';
		
			// the CHID payload is sent with a fixed length of 10 bytes
			strLen = String.format(const_.S2(4497), 48 + 10 - cfsBaseHeader.len.length);

			// Total = STX + header + 10-byte CHID + ETX.
			nSendLen    = 1 + cfsBaseHeader.getHeader().length + 10 + 1;
			
		} else if ( strType.equals(const_.S2(4498)) ){

			cfsBaseHeader.cmd = '3';
			
			strLen = String.format(const_.S2(4499),strSend.length + 48 - cfsBaseHeader.len.length);
		
			nSendLen    = 1 + cfsBaseHeader.getHeader().length + strSend.length + 1;
			
		} else if (strType.equals(const_.S2(4500))
					|| strType.equals(const_.S2(4501))
					|| strType.equals(const_.S2(4502))
					|| strType.equals(const_.S2(4503))
				) {

			
			// Without an exchange ID the log data is dropped silently, not queued for later.
			if ( m_strLogTraceExID.isEmpty() ) {
				return;
			}
			
			if (strType.equals(const_.S2(4505))) {
				strStartName = String.format(const_.S2(4506), strSend.length);
				// Overwrites the first bytes of the caller's array with a formatted string holding
				// the array's own length.
				System.arraycopy(strStartName.getBytes(), 0, strSend, 0, strStartName.getBytes().length);
			} else if (strType.equals(const_.S2(4507))){
				nDataType = '2';
			} else if (strType.equals(const_.S2(4508))){
				nDataType = '3';
			} else if (strType.equals(const_.S2(4509))){
				nDataType = '4';
			}

			bSplit = true;
			cfsBaseHeader.cmd = 'D';
            strTRcode = const_.S2(4510);

			// Log frame = STX, 208 header bytes, 8-byte exchange ID, 8-byte CHID, 14 bytes of
			// mode, sequence, request ID and data type, the data, then ETX.
			nSendLen    = 1 + 208 + 8 + 8 + 14 + strSend.length + 1;
		   
			// len excludes STX, ETX and the len field itself; e.g. 100 data bytes give
			// 1+208+8+8+14+100+1 = 340 total, so len is 338 minus the field width.
			strLen = String.format(const_.S2(4511), nSendLen - (1 + cfsBaseHeader.len.length + 1) );
	    } else {
	    	if (strType.equals(const_.S2(4504))) {
	    		byte[] strExLogTraceID = new byte[8];  
	    		// Bytes 1..8 of strSend become the exchange ID, so the input must hold at least 9
	    		// bytes; nothing is sent for this type.
	    		System.arraycopy(strSend, 1, strExLogTraceID, 0, 8);
	    		m_strLogTraceExID = new String(strExLogTraceID);
	    		return;
	    	}
		}
		
		cfsBaseHeader.pos = 'L';
		
		System.arraycopy(strTRcode.getBytes(), 0, cfsBaseHeader.trcode, 0, Math.min(cfsBaseHeader.trcode.length, strTRcode.length()));
		
		strTRcode = const_.S2(4512);
        System.arraycopy(strTRcode.getBytes(), 0, cfsBaseHeader.verno, 0, strTRcode.length());

        // One request ID covers the whole call, even a split message; the counter is
        // post-incremented and reset to 0 once it passes 99999999, so it stays within eight
        // digits.
        strTRcode = String.format(const_.S2(4513),m_nSendRqid++);

        if( m_nSendRqid > 99999999)
        {
            m_nSendRqid = 0;
        }

        System.arraycopy(strTRcode.getBytes(), 0, cfsBaseHeader.rqid, 0, Math.min(cfsBaseHeader.rqid.length, strTRcode.length()));
		
		if ( bSplit ) {

			int 		nSize 		= strSend.length;

			// Smaller log payloads fall through to the single-frame path below with mode 'L'.
			if(nSize >= T_MAXSEND_PACKET)
			{
				int         nSendTrace  = T_MAXSEND_PACKET;
				// E.g. 5000 bytes give nCnt 2 and nLast 904: an 'F' frame and an 'M' frame of 2048
				// bytes each, then an 'L' frame of 904. An exact multiple leaves nLast 0 and an
				// 'L' frame with no trace bytes.
				int			nCnt 		= nSize/nSendTrace;
				int			nLast 		= nSize%nSendTrace;
				String		strDayTime;

				for( int i=0; i<nCnt; ++i )
				{
					nSendLen = 1 + 208 + 8 + 8 + 14 + nSendTrace + 1;
					strLen = String.format(const_.S2(4516),nSendLen - (1 + cfsBaseHeader.len.length + 1) );
					
					// The one header object serves every chunk, so its len is rewritten before
					// each getHeader copy.
					System.arraycopy(strLen.getBytes(), 0, cfsBaseHeader.len, 0, cfsBaseHeader.len.length);
					
                    send = new byte[nSendLen];
                    Arrays.fill(send,(byte)0x20);

					// Set STX
					send[0] = 0x02;
					// Set HeaderInfo
					System.arraycopy(cfsBaseHeader.getHeader(), 0, send, 1, cfsBaseHeader.getHeader().length); 
					// Set ExID
					System.arraycopy(m_strLogTraceExID.getBytes(), 0, send, 209, Math.min(8,m_strLogTraceExID.getBytes().length));
					// Set CHID
					System.arraycopy(m_CHID.getBytes(), 0, send, 209 + 8, Math.min(8,m_CHID.getBytes().length));
					// Set DataMode
					if ( i == 0 ) {
						send[209 + 16] = 'F';
					} else {
						send[209 + 16] = 'M';
					}
					// Set SeqNum
					strDayTime = String.format(const_.S2(4517),i,nCnt+1);
					// Sequence field holds the chunk index and the total chunk count nCnt+1, cut
					// to 4 bytes.
					System.arraycopy(strDayTime.getBytes(), 0, send, 209 + 17, Math.min(4,strDayTime.getBytes().length));
					// Set RqID
					System.arraycopy(strTRcode.getBytes(), 0, send, 209 + 21, Math.min(8,strTRcode.getBytes().length));
					// Set DataType
					send[209 + 29] = (byte) nDataType;
					// Set Trace Data
					System.arraycopy(strSend, i*nSendTrace, send, 209 + 30, nSendTrace);
					// Set ETX
					send[send.length - 1] = 0x03;

					addSendPacket(send);
				}

				// Set Send Last Trace
				nSendLen = 1 + 208 + 8 + 8 + 14 + nLast + 1;

				strLen = String.format(const_.S2(4518),nSendLen - (1 + cfsBaseHeader.len.length + 1));
				System.arraycopy(strLen.getBytes(), 0, cfsBaseHeader.len, 0, cfsBaseHeader.len.length);

                send = new byte[nSendLen];
                Arrays.fill(send,(byte)0x20);

				// Set STX
				send[0] = 0x02;
				// Set HeaderInfo
				System.arraycopy(cfsBaseHeader.getHeader(), 0, send, 1, cfsBaseHeader.getHeader().length); 
				// Set ExID
				System.arraycopy(m_strLogTraceExID.getBytes(), 0, send, 209, Math.min(8,m_strLogTraceExID.getBytes().length));
				// Set CHID
				System.arraycopy(m_CHID.getBytes(), 0, send, 209 + 8, Math.min(8,m_CHID.getBytes().length));
				// Set DataMode
				send[209 + 16] = 'L';

				// Set SeqNum
				strDayTime = String.format(const_.S2(4519),nCnt,nCnt + 1);
				System.arraycopy(strDayTime.getBytes(), 0, send, 209 + 17, Math.min(4,strDayTime.getBytes().length));
				// Set RqID
				System.arraycopy(strTRcode.getBytes(), 0, send, 209 + 21, Math.min(8,strTRcode.getBytes().length));
				// Set DataType
				send[209 + 29] = (byte) nDataType;
				
				// Set Trace Data
				System.arraycopy(strSend, nCnt*nSendTrace, send, 209 + 30, nLast);
				
				// Set ETX
				send[send.length - 1] = 0x03;

				addSendPacket(send);

				// Returns so the single-frame code below does not send the data again.
				return;
			}
		} 
				
		System.arraycopy(strLen.getBytes(), 0, cfsBaseHeader.len, 0, cfsBaseHeader.len.length);
			
        send = new byte[nSendLen];
        Arrays.fill(send,(byte)0x20);
		
		send[0] = 0x02;
		System.arraycopy(cfsBaseHeader.getHeader(), 0, send, 1, cfsBaseHeader.getHeader().length);	
		
		if ( bSplit ) { // SEND MSG LOG DATA : EX ID + CHID + DATA(1) ... + DATA(N)
			System.arraycopy( m_strLogTraceExID.getBytes(), 0, send, 209,  Math.min(8,m_strLogTraceExID.getBytes().length) );
			System.arraycopy( m_CHID.getBytes(), 0, send, 209 + 8,  Math.min(8,m_CHID.getBytes().length) );
			send[209 + 16] = 'L'; // F:첫번째, M:중간, L:마지막
			
			System.arraycopy(const_.S2(4514).getBytes(), 0, send, 209 + 17, Math.min(4,const_.S2(4515).getBytes().length));

			System.arraycopy(strTRcode.getBytes(), 0, send, 209 + 21, Math.min(8,strTRcode.getBytes().length));
			
			send[209 + 29] = (byte) nDataType;
			System.arraycopy(strSend, 0, send, 209 + 30, strSend.length);															
		} else {
			// Non-log payloads follow the header directly.
			System.arraycopy(strSend, 0, send, cfsBaseHeader.getHeader().length + 1, strSend.length);															
		}
		
		send[send.length-1] = 0x03;
		
		addSendPacket(send);
	}
		
	/**
	 * Fixed 50-byte keep-alive: STX, header, ETX. len is 48 minus its own width, so it counts the
	 * header bytes that follow it.
	 */
	protected void sendAlickPacket() {
		PacketHeaderITG.$CFSBaseHead cfsBaseHeader = new PacketHeaderITG.$CFSBaseHead();
		cfsBaseHeader.cmd = 'A';
		cfsBaseHeader.pos = 'L';

        String strTRcode = const_.S2(4520);
        System.arraycopy(strTRcode.getBytes(), 0, cfsBaseHeader.verno, 0, strTRcode.length());

		strTRcode = String.format(const_.S2(4521),48 - cfsBaseHeader.len.length);
		System.arraycopy(strTRcode.getBytes(), 0, cfsBaseHeader.len, 0, cfsBaseHeader.len.length);

		byte[] send = new byte[50];
        Arrays.fill(send,(byte)0x20);
		
		int nPos = 0;
		
		// Set STX
		send[nPos] = 0x02; nPos++;
		
		// Set HeaderInfo
		System.arraycopy(cfsBaseHeader.getHeader(), 0, send, nPos, cfsBaseHeader.getHeader().length); 
		
		// Set ETX
		send[send.length - 1] = 0x03;

		addSendPacket(send);
		
		TRACE.d(const_.S2(4522), const_.S2(4523));
	}

	@Override
	public void startSender() {
		// The parent starts first, then the CHID frame is queued ahead of any keep-alive.
		super.startSender();
		addCHIDPacket();
		startTimer();
	}

	public void startTimer() {
		m_Timer			= new Timer();
		m_TimerTask     = new TimerItemTask();
		// First run after 10 s, then again every 10 s on the Timer's own thread.
		m_Timer.schedule(m_TimerTask, ALIVE_TIME, ALIVE_TIME);
	}

	@Override
	public void stopSender() {
		// The timer stops first so that no keep-alive is queued while the parent shuts down.
		stopTimer();
		super.stopSender();
	}

	public void stopTimer() {
		// The null check lets this run when the timer was never started or is already stopped.
		if (m_Timer != null) {
			m_TimerTask.cancel();
			m_TimerTask		= null;
			m_Timer.cancel();
			m_Timer			= null;
		}
	}

    /**
     * Runs on the Timer thread, so sendAlickPacket reaches addSendPacket from a thread other than
     * the one that started the sender.
     */
    public class TimerItemTask extends TimerTask {

		@Override
		public void run() {
            sendAlickPacket();
		}
    }
}
