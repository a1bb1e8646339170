/*
 * Receiver for a tester session. receiveSocket reads one frame whose bytes 1 to 8 hold a decimal
 * length, strips the frame's first and last byte, and passes the rest to ProcessMsg. ProcessMsg
 * parses an ITG header. 'C' commands cut identifier fields out of the packet and forward them to
 * NetSessionStandAlone.tossPacket2TesterEx. '3' commands collect file chunks in m_ArrayFormFile;
 * on the final chunk the file is saved under "screen/" and the main view is asked to open it as a
 * script.
 */
package com.evsario.corelib.net.session;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.evsario.corelib.net.packet.header.PacketHeaderITG;
import com.evsario.corelib.shared.data.OpenScriptInfo;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class TesterReceiver extends SessionReceiver{

    /**
     * Holds the file being assembled across several '3' packets; only a start chunk resets it.
     */
    ByteArrayOutputStream m_ArrayFormFile = new ByteArrayOutputStream();
    ByteArrayOutputStream m_streamQueue = new ByteArrayOutputStream();

    public TesterReceiver(SocketSession session) {
        super(session);
        threadName = const_.S2(4469);
    }

    /**
     * Creates or overwrites the file at filePath; the buffered stream is closed in finally even
     * when the write fails.
     */
    protected static void saveByteArrayToFile(byte[] data, String filePath) throws IOException {
        BufferedOutputStream bos = null;
        try {
            // 지정된 파일 경로에 파일을 생성합니다.
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            // 바이트 배열을 파일로 작성합니다.
            bos.write(data);
        } finally {
            // 열려진 스트림을 닫습니다.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits on both slash kinds and flags any ".." segment: "a/../b" gives true, while "a..b"
     * gives false.
     */
    private static boolean hasParentReference(String name) {
        for (String part : name.split("[/\\\\]")) {
            if (part.equals(".."))
                return true;
        }
        return false;
    }

    protected void ProcessMsg(byte[] buff) throws Exception {

        PacketHeaderITG.$CFSBaseHead itghead = new PacketHeaderITG.$CFSBaseHead();

        itghead.setHeader(buff, 0);

        // For 'C' the five bytes at offset 48 choose the subtype.
        if( itghead.cmd == 'C' )
        {
            byte[] tmpBuff = new byte[5];
            System.arraycopy( buff, 48, tmpBuff, 0, 5 );
            String strgubun = new String( tmpBuff );
            if( strgubun.equals(const_.S2(4470)))
            {
                // Two 30-byte fields at offsets 53 and 83 are recombined with the second field
                // first, giving 60 bytes.
                byte[] bufferPosID = new byte[30];
                byte[] bufferPlatformID = new byte[30];

                System.arraycopy( buff, 53, bufferPosID , 0, 30 );
                System.arraycopy( buff, 83, bufferPlatformID , 0, 30 );
                byte[] bufferPlatformPosID = new byte[60];

                System.arraycopy( bufferPlatformID , 0, bufferPlatformPosID, 0, 30 );
                System.arraycopy( bufferPosID , 0, bufferPlatformPosID, 30, 30 );

                HashMap<String,Object> mapNoti = new HashMap<String,Object>();
                mapNoti.put(const_.S2(4471), const_.S2(4472) );

                NetSessionStandAlone.tossPacket2TesterEx(mapNoti, bufferPlatformPosID);
            }else if(strgubun.equals(const_.S2(4473)))
            {
                // This subtype forwards only the 17 bytes starting at offset 53.
                byte[] bufferPosID = new byte[17];
                System.arraycopy( buff, 53, bufferPosID , 0, 17 );

                HashMap<String,Object> mapNoti = new HashMap<String,Object>();
                mapNoti.put(const_.S2(4474), const_.S2(4475) );
                NetSessionStandAlone.tossPacket2TesterEx(mapNoti,bufferPosID);
            }
        }
        else if( itghead.cmd == '3' ) // 0x33
        {
            // Payload starts at offset 48, so a 1048-byte message adds 1000 bytes. 70 starts a new
            // file, 77 appends a middle chunk, and 76 appends the last chunk and saves.
            switch(itghead.pos)
                    {
                        case 77:
                            TRACE.d(const_.S2(4476), String.format(const_.S2(4477), buff.length-48));
                            m_ArrayFormFile.write(buff, 48, buff.length-48);
                            break;
                        case 70:
                            m_ArrayFormFile.reset();
                            TRACE.d(const_.S2(4483), String.format(const_.S2(4484), buff.length-48));
                            m_ArrayFormFile.write(buff, 48, buff.length-48);
                            break;
                        case 76:
                            {
                                TRACE.d(const_.S2(4478), String.format(const_.S2(4479), buff.length-48));
                                m_ArrayFormFile.write(buff, 48, buff.length-48);
                                // The assembled data holds the name in its first 30 bytes and the
                                // content from byte 60 on.
                                byte[] RecvID = m_ArrayFormFile.toByteArray();
                                String FileName = new String(RecvID, 0, 30, const_.S2(4480));
                                TRACE.d(const_.S2(4481), String.format(const_.S2(4482), FileName, RecvID.length));
                                try
                                {
                                    Context context = Util.getIMainView().getView().getContext();

                                    // A message shorter than 60 bytes makes this size negative and
                                    // throws, which is caught below.
                                    byte[] temp = new byte[RecvID.length -60];

                                    System.arraycopy(RecvID, 60, temp, 0, RecvID.length - 60);

                                    int nFlag = 0;

                                    // When the first content byte equals this flag, a 64-byte
                                    // EUC-KR subject follows it, so the content starts 65 bytes
                                    // in.
                                    if( temp[0] == '\120')
                                    {
                                        String strSubject = new String( temp, 1, 64, "EUC-KR");
                                        nFlag = 64+1; // FLAG+SUBJECT
                                    }

                                    byte[] FormInfo = new byte[temp.length-nFlag];
                                    System.arraycopy(temp, nFlag, FormInfo, 0, temp.length - nFlag);
                                    // Names containing a ".." segment are silently dropped, so
                                    // nothing is written outside the target folder through them.
                                    String filename = FileName.trim().trim();
                                    if (hasParentReference(filename))
                                        return;

                                    FileIOUtil.getInstance(context).makeFolderOnSD("screen/");
                                    FileIOUtil.getInstance(context).makeFolderOnSD("script/");

                                    // When FileIOUtil returns an empty path, the path is built
                                    // under external storage, with an extra "files/" level after
                                    // Android P.
                                    String file = FileIOUtil.getInstance(context).getFileFullDirectory("screen/", filename);
                                    if (file.equals(""))
                                    {
                                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                                            file = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/" + "screen/" + filename;
                                        } else {
                                            file = Environment.getExternalStorageDirectory()+ "/Android/data/" + context.getPackageName() + "/files/" + "screen/" + filename;
                                        }
                                    }
                                    saveByteArrayToFile( FormInfo, file);

                                    {
                                        // Takes the text after "screen/" and strips a
                                        // case-insensitive .xmf or .xms extension:
                                        // "screen/abc.XMF" gives "abc".
                                        String script = file.substring(file.indexOf( "screen/" ) + "screen/".length() );
                                        String xmf = "xmf";
                                        String xms = "xms";
                                        if( script.toUpperCase().substring(script.length() - 4).equals(".XMF") )
                                            script = script.substring(0,script.length() - xmf.length() - 1 );
                                        else if( script.toUpperCase().substring(script.length() - 4).equals(".XMS") )
                                            script = script.substring(0,script.length() - xms.length() - 1  );

                                        // Asks the main view to open the saved script by name with
                                        // no open data.
                                        OpenScriptInfo openScriptInfo = new OpenScriptInfo();
                                        openScriptInfo.m_nOpenType = 1;
                                        openScriptInfo.m_strFileName = script;
                                        openScriptInfo.m_strOpenData = "";
                                        openScriptInfo.m_strScreenPos = "1";
                                        openScriptInfo.m_formOpener = null;
                                        Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN_BY_SCRIPT, openScriptInfo);
                                    }
                                    return;
                                } catch (Exception e) {
                                    // Errors are only printed; the collected chunks stay until the
                                    // next start chunk resets them.
                                    e.printStackTrace();
                                    return;
                                }
                            }
                    }
        }
    }

    /**
     * Returns the frame's byte count, or -1 on a read error or end of stream.
     */
    protected int receiveSocket() throws Exception
    {
        byte[] bytesRecvPacket = new byte[1024 * 4];	// 4KB
        int pos = 0;
        // Starts by reading the 9 header bytes; once they arrive, nTemp becomes the full frame
        // length.
        int nTemp = 9;	//패킷헤더길이
        while( pos < nTemp )
        {

            int num = 0;
            try {
                num = dataInputStream.read(bytesRecvPacket, pos, nTemp - pos );
            }catch( Exception e ) {
                return -1;
            }
            if(num <= 0)
            {
                return -1;
            }

            pos += num;

            // Only true once, since pos moves past 9 after the header is read.
            if( pos == 9 )
            {
                // 8byte 수신 값은 길이
                String LengthInfo = new String(bytesRecvPacket, 1, 8, const_.S2(4485));

                // Digits "00000100" give 8 + 100 + 2 = 110 bytes in all; text that is not a number
                // throws NumberFormatException to the caller.
                nTemp = 8 + Integer.parseInt(LengthInfo) + 2 ;

                bytesRecvPacket = resizeRecvBuffer( bytesRecvPacket, pos, nTemp );
            }
        }

        // Drops byte 0 and the last byte: a 110-byte frame yields 108 bytes, copied from index 1.
        byte[] buffer = new byte[pos-2];
        System.arraycopy(bytesRecvPacket, 1, buffer, 0, pos-2);

        ProcessMsg( buffer );
        return pos;
    }
}
