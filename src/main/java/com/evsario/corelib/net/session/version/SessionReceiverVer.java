/*
 * Reads one framed version message per call from the socket stream and passes it to the NetSession
 * given to setNetSession. A frame is one lead byte, an 8-digit ASCII body length, the body and one
 * trailing byte; the lead and trailing bytes are stripped before delivery. setNetSession must be
 * called before receiving starts, since the session field is set only there.
 */
package com.evsario.corelib.net.session.version;

import com.evsario.corelib.net.session.NetSession;
import com.evsario.corelib.net.session.SessionReceiver;
import com.evsario.corelib.net.session.SocketSession;
import com.stealien.const_;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SessionReceiverVer extends SessionReceiver {

	ByteArrayOutputStream m_ArrayFormFile = new ByteArrayOutputStream();

    ByteArrayOutputStream m_streamQueue = new ByteArrayOutputStream();

    NetSession              m_VerNetSession;

 	public SessionReceiverVer(SocketSession socketSession) {
 		super(socketSession);
		this.threadName = const_.S2(4524);
	}

    /**
     * Writes data to strDstFile, replacing any existing content; write errors propagate, while an
     * error on close is only printed.
     */
    protected static void saveByteArrayToFile(byte[] data, String strDstFile) throws IOException {

        BufferedOutputStream bos = null;

        try {

            File file = new File(strDstFile);
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);

        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    @Override
	protected int receiveSocket() throws Exception {
        byte[] 	buff = new byte[4096];
        int        nTotLen 	= 0;
        // Header = lead byte plus 8 length digits.
        int        nNeedLen = 9;
        
        
        int  nReadCnt = 0;
        
	    while( nTotLen < nNeedLen  ) 
	    {
            try
            {
                // Reads only what is still missing, so bytes of the next frame are never consumed.
                nReadCnt =  dataInputStream.read(buff, nTotLen, nNeedLen - nTotLen);
            }
            catch (Exception e)
            {
                return -1;
            }
	        
 	             
	        // End of stream or a read failure ends the session with -1.
	        if( nReadCnt <= 0 ) 
	        	return -1;

            nTotLen += nReadCnt;

	        if( nTotLen == 9 )
			{
				// Non-digit text makes parseInt throw, and the exception propagates out of the
				// method.
				int nBodyLen = Integer.parseInt(new String( buff, 1, 8, const_.S2(4525)) );
				if( nBodyLen < 0 )
					return -1;

				// E.g. body length 20 gives 30 bytes in all: 9 header bytes, 20 body bytes, 1
				// trailing byte.
				nNeedLen =  nBodyLen  + 8 +2;
				
				buff = resizeRecvBuffer(buff,nTotLen,nNeedLen);

			}
             
	    }

        // Keeps the length digits and the body; with body length 20 that is 28 bytes.
        byte[] data = new byte[nTotLen -2];
        System.arraycopy( buff, 1, data, 0, nTotLen -2 );

        m_VerNetSession.receiveVerProcess(data);

        // Returns the full frame size read.
        return nTotLen;
	}
 	
 	@Override
	public void setNetSession(NetSession netSession) {
		m_VerNetSession		= netSession;
	}	
}
