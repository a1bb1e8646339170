/*
 * Defines fixed-width byte layouts for three packet headers, along with the command, framing and
 * flag byte constants used with them. Each header class keeps one public field per header slot and
 * fills its text slots with ASCII spaces (0x20) in its constructor. Its getHeader packs the fields
 * into a new array of the class's fixed size, and its setHeader unpacks such an array back into
 * the same fields. Both methods walk the fields in the same order with a running offset, so any
 * change to a field's width or order must be made in both methods and in the size constant.
 */
package com.evsario.corelib.net.packet.header;

import java.util.Arrays;

import unnamed.StringDecryptor;

public class PacketHeaderITG {

    /**
     * Sizes are byte counts. MAX_PACKET_SIZE is 1024 * 5 = 5120, and SEND_MAX_PACKET_SIZE is a
     * separate, smaller limit of 2046.
     */
    public final static int PACKET_PREFIX_SIZE = 3;
    public final static int PACKET_POSTFIX_SIZE = 1;
    public final static int MAX_PACKET_SIZE = 1024 * 5;
    public final static int SEND_MAX_PACKET_SIZE = 2046;

    /**
     * The command bytes are the ASCII letters 'A' through 'I', one per constant, so each fits in a
     * single header byte.
     */
    public final static byte PACKET_COMMAND_SISE_ADV = (byte) 'A';
    public final static byte PACKET_COMMAND_SISE_UNADV = (byte) 'B';
    public final static byte PACKET_COMMAND_SISE_REQ = (byte) 'C';
    public final static byte PACKET_COMMAND_SISE_DATA = (byte) 'D';
    public final static byte PACKET_COMMAND_TRANSATION = (byte) 'E';
    public final static byte PACKET_COMMAND_RELEASEDATA = (byte) 'F';
    public final static byte PACKET_COMMAND_PUSH_ADV = (byte) 'G';
    public final static byte PACKET_COMMAND_PUSH_UNADV = (byte) 'H';
    public final static byte PACKET_COMMAND_PUSH_DATA = (byte) 'I';

    /**
     * These are the ASCII control characters SOH, STX and ETX.
     */
    public final static byte FS_SOH = 0x01;
    public final static byte FS_STX = 0x02;
    public final static byte FS_ETX = 0x03;

    /**
     * Each flag is a distinct single bit (0x08, 0x10, 0x20, 0x40, 0x80), so several can be
     * combined with | in one byte and tested with &. The values 0x40 and 0x80 are written with a
     * (byte) cast, which 0x80 needs because it exceeds Byte.MAX_VALUE.
     */
    public final static byte FS_FLAG_COMPRESSNO_USE = 0x20;
    public final static byte FS_FLAG_PBK_USE = 0x10;
    public final static byte FS_FLAG_ELECTRO_FORCE = 0x08;
    public final static byte FS_FLAG_COMPRESS_USE = (byte) 0x40;    /* 압축     */
    public final static byte FS_FLAG_ENCRYPT_USE = (byte) 0x80;     /* 암호     */

    /*wsflag*/
    public final static byte WM_FIRST_DATA = 0x46;
    public final static byte WM_MID_DATA = 0x4D;
    public final static byte WM_LAST_DATA = 0x4C;

    public final static int FS_DT_STRUCT = 0;
    public final static int FS_DT_SFID = 1;
    public final static int FS_DT_TFID = 2;
    public final static int FS_DT_BLOCK = 3;
    public final static int FS_DT_TAB = 4;

    /**
     * These older markers are ASCII letters rather than single bits, unlike the FS_FLAG_*_USE
     * values above.
     */
    public final static byte FS_FLAG_OLD_COMPRESS = 'C';
    public final static byte FS_FLAG_OLD_ENCRYPT = 'E';


    /**
     * The CMD_FS_* codes reuse some letters of the PACKET_COMMAND_* set under other names. For
     * example, 'A' is both PACKET_COMMAND_SISE_ADV and CMD_FS_ALIVE, so a byte alone cannot tell
     * which set it came from.
     */
    public final static byte CMD_FS_ALIVE = 'A';
    public final static byte CMD_FS_SISE_UNADV = 'B';
    public final static byte CMD_FS_SISE_DATA = 'C';
    public final static byte CMD_FS_TRANSACTION = 'D';
    public final static byte CMD_FS_VERFILE = 'Z';
    public final static byte CMD_FS_VERINFO = 'W';
    public final static byte CMD_FS_SISE_ADV = 'S';
    public final static byte CMD_FS_LOGIN_ATA = 'L';
    public final static byte CMD_FS_TRACE = '6';
    public final static byte CMD_FS_MOBILE_LIST = '3';
    public final static byte CMD_FS_APPVERINFO = 'v';


    /**
     * The 48-byte base header has these offsets: len 0-7, verno 8-9, encrypt 10, datamode 11,
     * orglen 12-19, cmd 20, pos 21, trcode 22-26, flag 27, proxyflag 28, mcode 29-34, rqid 35-42
     * and filler 43-47. These widths sum to BASE_HEADER_SIZE.
     */
    public static class $CFSBaseHead {
        public static final int BASE_HEADER_SIZE = 48;

        public byte[] len = new byte[8]; // 전문길이(헤더 포함)

        public byte[] verno = new byte[2];
        public byte encrypt;
        public byte datamode;

        public byte[] orglen = new byte[8]; // 압축전 길이

        public byte cmd;
        public byte pos;
        public byte[] trcode = new byte[5];
        public byte flag;
        public byte proxyflag;
        public byte[] mcode = new byte[6];
        public byte[] rqid = new byte[8];
        public byte[] filler = new byte[5]; // 예약


        /**
         * Text slots start as ASCII spaces and rqid starts as ASCII '0' digits (0x30), while
         * encrypt and datamode start as binary zero. A fresh header therefore packs to a fully
         * defined 48-byte image without any further assignments.
         */
        public $CFSBaseHead() {
            Arrays.fill(len, (byte) 0x20);
            Arrays.fill(verno, (byte) 0x20);
            encrypt = 0x00;
            datamode = 0x00;
            Arrays.fill(orglen, (byte) 0x20);
            cmd = 0x20;
            pos = 0x20;
            Arrays.fill(trcode, (byte) 0x20);
            flag = 0x20;
            proxyflag = 0x20;
            Arrays.fill(mcode, (byte) 0x20);
            Arrays.fill(rqid, (byte) 0x30);
            Arrays.fill(filler, (byte) 0x20);
        }

        /**
         * Copies each field into a new array at a running offset that ends at exactly 48. Because
         * the field arrays are public and not final, replacing one with a longer array would make
         * arraycopy throw IndexOutOfBoundsException here.
         */
        public byte[] getHeader() {
            int offset = 0;
            byte[] header = new byte[BASE_HEADER_SIZE];

            System.arraycopy(len, 0, header, offset, len.length);
            offset += len.length;
            System.arraycopy(verno, 0, header, offset, verno.length);
            offset += verno.length;
            header[offset] = encrypt;
            offset += 1;
            header[offset] = datamode;
            offset += 1;
            System.arraycopy(orglen, 0, header, offset, orglen.length);
            offset += orglen.length;

            header[offset] = cmd;
            offset += 1;
            header[offset] = pos;
            offset += 1;
            System.arraycopy(trcode, 0, header, offset, trcode.length);
            offset += trcode.length;
            header[offset] = flag;
            offset += 1;
            header[offset] = proxyflag;
            offset += 1;
            System.arraycopy(mcode, 0, header, offset, mcode.length);
            offset += mcode.length;
            System.arraycopy(rqid, 0, header, offset, rqid.length);
            offset += rqid.length;
            System.arraycopy(filler, 0, header, offset, filler.length);
            offset += filler.length;

            return header;
        }

        /**
         * Copies 48 bytes starting at offset into the existing field arrays, so the fields do not
         * share the caller's buffer. The guard compares only header.length with 48, so offset plus
         * 48 must also fit or arraycopy throws. An array shorter than 48 leaves every field
         * unchanged.
         */
        public void setHeader(byte[] header, int offset) {
            if (header.length < BASE_HEADER_SIZE)
                return;

            System.arraycopy(header, offset, len, 0, len.length);
            offset += len.length;
            System.arraycopy(header, offset, verno, 0, verno.length);
            offset += verno.length;
            encrypt = header[offset];
            offset += 1;
            datamode = header[offset];
            offset += 1;
            System.arraycopy(header, offset, orglen, 0, orglen.length);
            offset += orglen.length;

            cmd = header[offset];
            offset += 1;
            pos = header[offset];
            offset += 1;
            System.arraycopy(header, offset, trcode, 0, trcode.length);
            offset += trcode.length;
            flag = header[offset];
            offset += 1;
            proxyflag = header[offset];
            offset += 1;
            System.arraycopy(header, offset, mcode, 0, mcode.length);
            offset += mcode.length;
            System.arraycopy(header, offset, rqid, 0, rqid.length);
            offset += rqid.length;
            System.arraycopy(header, offset, filler, 0, filler.length);
            offset += filler.length;
        }
    }

    /**
     * The 160-byte transaction header's wire order differs from its declaration order. Media (0)
     * and cont (1) come first, then contkey 2-65, feedback 66-77, filler 78-79, msglen 80-87,
     * seqnum 88-95, srvnum 96-98, tranid 99-103, screencode 104-108, branchcode 109-113, custcode
     * 114-120, sourceip1 121-135, sourceip2 136-150 and reserved 151-159.
     */
    public static class $CFSTranHead {
        public static final int TRAN_HEADER_SIZE = 160;
        public byte[] contkey = new byte[64]; // 이전거래 고유번호
        public byte[] feedback = new byte[12]; // FEEDBACK
        public byte[] filler = new byte[2];
        public byte[] msglen = new byte[8];    // 송수신 메시지 길이
        public byte[] seqnum = new byte[8];    // 송수신 일련번호
        public byte[] srvnum = new byte[3];

        public byte[] tranid = new byte[5];    // 거래번호
        public byte[] screencode = new byte[5];    // 화면코드
        public byte[] branchcode = new byte[5];    // 지점코드
        public byte[] custcode = new byte[7];    // 회원번호
        public byte[] sourceip1 = new byte[15];
        public byte[] sourceip2 = new byte[15];
        public byte[] reserved = new byte[9];
        /**
         * These single-byte slots get their defaults here rather than in the constructor. cont
         * defaults to ASCII '4' (0x34).
         */
        public byte media = 0x20;
        public byte cont = 0x34;


        public $CFSTranHead() {
            Arrays.fill(contkey, (byte) 0x20);
            Arrays.fill(feedback, (byte) 0x20);
            Arrays.fill(filler, (byte) 0x20);
            Arrays.fill(msglen, (byte) 0x20);
            Arrays.fill(seqnum, (byte) 0x20);
            Arrays.fill(srvnum, (byte) 0x20);

            Arrays.fill(tranid, (byte) 0x20);
            Arrays.fill(screencode, (byte) 0x20);
            Arrays.fill(branchcode, (byte) 0x20);
            Arrays.fill(custcode, (byte) 0x20);

            Arrays.fill(sourceip1, (byte) 0x20);
            Arrays.fill(sourceip2, (byte) 0x20);
            Arrays.fill(reserved, (byte) 0x20);
        }

        /**
         * Writes media and cont first even though they are declared last. setHeader reads in the
         * same order, so the two methods must change together.
         */
        public byte[] getHeader() {
            int offset = 0;
            byte[] header = new byte[TRAN_HEADER_SIZE];
            header[offset] = media;
            offset += 1;
            header[offset] = cont;
            offset += 1;
            System.arraycopy(contkey, 0, header, offset, contkey.length);
            offset += contkey.length;
            System.arraycopy(feedback, 0, header, offset, feedback.length);
            offset += feedback.length;
            System.arraycopy(filler, 0, header, offset, filler.length);
            offset += filler.length;
            System.arraycopy(msglen, 0, header, offset, msglen.length);
            offset += msglen.length;
            System.arraycopy(seqnum, 0, header, offset, seqnum.length);
            offset += seqnum.length;
            System.arraycopy(srvnum, 0, header, offset, srvnum.length);
            offset += srvnum.length;

            System.arraycopy(tranid, 0, header, offset, tranid.length);
            offset += tranid.length;
            System.arraycopy(screencode, 0, header, offset, screencode.length);
            offset += screencode.length;
            System.arraycopy(branchcode, 0, header, offset, branchcode.length);
            offset += branchcode.length;
            System.arraycopy(custcode, 0, header, offset, custcode.length);
            offset += custcode.length;

            System.arraycopy(sourceip1, 0, header, offset, sourceip1.length);
            offset += sourceip1.length;
            System.arraycopy(sourceip2, 0, header, offset, sourceip2.length);
            offset += sourceip2.length;
            System.arraycopy(reserved, 0, header, offset, reserved.length);
            offset += reserved.length;

            return header;
        }

        /**
         * At least 160 bytes must exist from offset, but only the array length is checked. A
         * shorter array is ignored, and the fields keep their previous values.
         */
        public void setHeader(byte[] header, int offset) {
            if (header.length < TRAN_HEADER_SIZE)
                return;

            media = header[offset];
            offset += 1;
            cont = header[offset];
            offset += 1;
            System.arraycopy(header, offset, contkey, 0, contkey.length);
            offset += contkey.length;
            System.arraycopy(header, offset, feedback, 0, feedback.length);
            offset += feedback.length;
            System.arraycopy(header, offset, filler, 0, filler.length);
            offset += filler.length;
            System.arraycopy(header, offset, msglen, 0, msglen.length);
            offset += msglen.length;
            System.arraycopy(header, offset, seqnum, 0, seqnum.length);
            offset += seqnum.length;
            System.arraycopy(header, offset, srvnum, 0, srvnum.length);
            offset += srvnum.length;

            System.arraycopy(header, offset, tranid, 0, tranid.length);
            offset += tranid.length;
            System.arraycopy(header, offset, screencode, 0, screencode.length);
            offset += screencode.length;
            System.arraycopy(header, offset, branchcode, 0, branchcode.length);
            offset += branchcode.length;
            System.arraycopy(header, offset, custcode, 0, custcode.length);
            offset += custcode.length;

            System.arraycopy(header, offset, sourceip1, 0, sourceip1.length);
            offset += sourceip1.length;
            System.arraycopy(header, offset, sourceip2, 0, sourceip2.length);
            offset += sourceip2.length;
            System.arraycopy(header, offset, reserved, 0, reserved.length);
            offset += reserved.length;
        }
    }

    /**
     * In the 296-byte variant, bytes 0-159 match $CFSTranHead exactly, followed by userid at
     * 160-167 and msgtxt at 168-295 (160 + 8 + 128 = 296). It is a separate class with copied
     * fields rather than a subclass, so a layout change in one does not reach the other.
     */
    public static class $CFSTranHeadASP {
        public static final int TRANASP_HEADER_SIZE = 296;
        public byte[] contkey = new byte[64]; // 이전거래 고유번호
        public byte[] feedback = new byte[12]; // FEEDBACK
        public byte[] filler = new byte[2];
        public byte[] msglen = new byte[8];    // 송수신 메시지 길이
        public byte[] seqnum = new byte[8];    // 송수신 일련번호
        public byte[] srvnum = new byte[3];

        public byte[] tranid = new byte[5];    // 거래번호
        public byte[] screencode = new byte[5];    // 화면코드
        public byte[] branchcode = new byte[5];    // 지점코드
        public byte[] custcode = new byte[7];    // 회원번호
        public byte[] sourceip1 = new byte[15];
        public byte[] sourceip2 = new byte[15];
        public byte[] reserved = new byte[9];
        public byte media = 0x20;
        public byte cont = 0x34;

        public byte[] userid = new byte[8];
        public byte[] msgtxt = new byte[128];

        public $CFSTranHeadASP() {
            Arrays.fill(contkey, (byte) 0x20);
            Arrays.fill(feedback, (byte) 0x20);
            Arrays.fill(filler, (byte) 0x20);
            Arrays.fill(msglen, (byte) 0x20);
            Arrays.fill(seqnum, (byte) 0x20);
            Arrays.fill(srvnum, (byte) 0x20);
            Arrays.fill(tranid, (byte) 0x20);
            Arrays.fill(screencode, (byte) 0x20);
            Arrays.fill(branchcode, (byte) 0x20);
            Arrays.fill(custcode, (byte) 0x20);
            Arrays.fill(sourceip1, (byte) 0x20);
            Arrays.fill(sourceip2, (byte) 0x20);
            Arrays.fill(reserved, (byte) 0x20);

            // userid is filled from the string this call returns, encoded with the platform
            // default charset by getBytes(). At most 8 bytes are copied. Any bytes not covered
            // stay 0x00 rather than spaces, and all 8 stay 0x00 when the call returns null.
            String userID = StringDecryptor.decryptBytesVariant06(1778661355, 768159216, new byte[]{}, -1172862246);
            if (userID != null) {
                byte[] temp = userID.getBytes();
                System.arraycopy(temp, 0, userid, 0, Math.min(temp.length, userid.length));
            }
            Arrays.fill(msgtxt, (byte) 0x20);
        }

        /**
         * Packs the same bytes as $CFSTranHead.getHeader up to offset 160, then appends userid and
         * msgtxt.
         */
        public byte[] getHeader() {
            int offset = 0;
            byte[] header = new byte[TRANASP_HEADER_SIZE];
            header[offset] = media;
            offset += 1;
            header[offset] = cont;
            offset += 1;
            System.arraycopy(contkey, 0, header, offset, contkey.length);
            offset += contkey.length;
            System.arraycopy(feedback, 0, header, offset, feedback.length);
            offset += feedback.length;
            System.arraycopy(filler, 0, header, offset, filler.length);
            offset += filler.length;
            System.arraycopy(msglen, 0, header, offset, msglen.length);
            offset += msglen.length;
            System.arraycopy(seqnum, 0, header, offset, seqnum.length);
            offset += seqnum.length;
            System.arraycopy(srvnum, 0, header, offset, srvnum.length);
            offset += srvnum.length;

            System.arraycopy(tranid, 0, header, offset, tranid.length);
            offset += tranid.length;
            System.arraycopy(screencode, 0, header, offset, screencode.length);
            offset += screencode.length;
            System.arraycopy(branchcode, 0, header, offset, branchcode.length);
            offset += branchcode.length;
            System.arraycopy(custcode, 0, header, offset, custcode.length);
            offset += custcode.length;

            System.arraycopy(sourceip1, 0, header, offset, sourceip1.length);
            offset += sourceip1.length;
            System.arraycopy(sourceip2, 0, header, offset, sourceip2.length);
            offset += sourceip2.length;
            System.arraycopy(reserved, 0, header, offset, reserved.length);
            offset += reserved.length;

            System.arraycopy(userid, 0, header, offset, userid.length);
            offset += userid.length;
            System.arraycopy(msgtxt, 0, header, offset, msgtxt.length);
            offset += msgtxt.length;

            return header;
        }

        /**
         * Unpacks the 296-byte layout. A buffer holding only the 160-byte plain transaction header
         * fails the length check and changes nothing.
         */
        public void setHeader(byte[] header, int offset) {
            if (header.length < TRANASP_HEADER_SIZE)
                return;

            media = header[offset];
            offset += 1;
            cont = header[offset];
            offset += 1;
            System.arraycopy(header, offset, contkey, 0, contkey.length);
            offset += contkey.length;
            System.arraycopy(header, offset, feedback, 0, feedback.length);
            offset += feedback.length;
            System.arraycopy(header, offset, filler, 0, filler.length);
            offset += filler.length;
            System.arraycopy(header, offset, msglen, 0, msglen.length);
            offset += msglen.length;
            System.arraycopy(header, offset, seqnum, 0, seqnum.length);
            offset += seqnum.length;
            System.arraycopy(header, offset, srvnum, 0, srvnum.length);
            offset += srvnum.length;

            System.arraycopy(header, offset, tranid, 0, tranid.length);
            offset += tranid.length;
            System.arraycopy(header, offset, screencode, 0, screencode.length);
            offset += screencode.length;
            System.arraycopy(header, offset, branchcode, 0, branchcode.length);
            offset += branchcode.length;
            System.arraycopy(header, offset, custcode, 0, custcode.length);
            offset += custcode.length;

            System.arraycopy(header, offset, sourceip1, 0, sourceip1.length);
            offset += sourceip1.length;
            System.arraycopy(header, offset, sourceip2, 0, sourceip2.length);
            offset += sourceip2.length;
            System.arraycopy(header, offset, reserved, 0, reserved.length);
            offset += reserved.length;

            System.arraycopy(header, offset, userid, 0, userid.length);
            offset += userid.length;
            System.arraycopy(header, offset, msgtxt, 0, msgtxt.length);
            offset += msgtxt.length;
        }
    }
}
