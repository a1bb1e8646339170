/*
 * Builds outgoing binary packets for a 16-byte-header protocol and unpacks incoming ones. Requests
 * start in getRequestPacket, handshake or real-time registration builders, then pass through
 * makeEncodingPacket, which signs, encrypts and compresses the body in that order. Received
 * buffers go through makeDecodingPacket, which undoes compression and then encryption, and then
 * through getTransactionInfo, which splits out a transaction code, an optional error code and
 * text, and the body. Each step reads and rewrites the auxflag bits of one shared header object,
 * so the steps for one packet must run in order on the same instance. Compression and
 * decompression also share static buffers.
 */
package com.evsario.corelib.net.packet;

import android.text.TextUtils;

import com.evsario.corelib.net.packet.header.PacketHeaderYuanta;
import com.evsario.corelib.security.CertManager;
import com.evsario.corelib.security.KeySecManager;
import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.security.fido.FidoManager;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.util.PacketBuilder;
import com.mvigs.engine.util.NumUtil;
import com.dalronia.securedata.SecureData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

/**
 * The instance keeps one mutable header that every build and parse call overwrites, so one
 * instance handles one packet at a time.
 */
public class PacketYuanta {

    /**
     * Fixed 8 KiB chunk that deCompress inflates into before copying to outputStream; it is static
     * and shared by every instance.
     */
    static byte[] inflateBuffer = new byte[8 * 1024];
    /**
     * Shared accumulator for compress and deCompress; each call resets it first and returns a copy
     * through toByteArray, so calls are expected to run one at a time.
     */
    static ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    /**
     * Header state for the packet being built or parsed; its processid, serviceid and auxflag
     * steer the encoding and decoding steps.
     */
    PacketHeaderYuanta.$PACKET_BASE_HEADER baseHeader = new PacketHeaderYuanta.$PACKET_BASE_HEADER();

    /**
     * Returns the live header object, so callers see the flags as left by the last call.
     */
    public PacketHeaderYuanta.$PACKET_BASE_HEADER getBaseHeader() {
        return baseHeader;
    }

    /**
     * Handshake packet: header with processid 32743 and no flags, followed by the raw input bytes.
     */
    public PacketBuilder makeHandShakingPakcket(byte[] inputData) {
        baseHeader.rqid = 0;
        baseHeader.auxflag = 0x00;
        baseHeader.processid = 32743;
        baseHeader.serviceid = 0;
        // Total length is the 16-byte header plus the payload, e.g. a 32-byte input gives 48.
        baseHeader.len = 16 + inputData.length;

        PacketBuilder lastBuilder = new PacketBuilder(baseHeader.len);
        lastBuilder.setBytes(baseHeader.getHeader());
        lastBuilder.setBytes(inputData);

        return lastBuilder;
    }

    /**
     * Builds a real-time register or unregister packet with processid 32755; returns null for
     * excluded codes, so callers must check for null.
     */
    public PacketBuilder makeRealRegPacket(boolean isPush, String code, int codeType, ArrayList<String> codeDatas) {

        // Excluded codes produce no packet at all.
        if (isExcludedCode(code)) {
            return null;
        }

        baseHeader.rqid = 0;
        baseHeader.auxflag = 0x00;
        baseHeader.processid = 32755;
        baseHeader.serviceid = 0;

        // Request kind byte: 0x03 when isPush is true, otherwise 0x04.
        byte reqkind = 0x04;
        if (isPush) {
            reqkind = 0x03;
        }


        // A code with this prefix loses its first four characters before parsing.
        if (code.startsWith(StringDecryptor.decryptIntIntIntBytesInt(-88843260, -1606987450, -939320120, new byte[]{}, -792305099))) {
            code = code.substring(4);
        }
        // The code is read as hexadecimal and only its low byte is kept, e.g. "1A" gives 0x1A and
        // "1A3" gives 0xA3; a non-hex code throws NumberFormatException.
        byte reqCode = (byte) (Integer.parseInt(code, 16) & 0xff);
        int wsize = 0;
        if (codeDatas != null) {
            wsize = codeDatas.size();
        }

        TRACE.i(StringDecryptor.decryptIntIntIntBytes(-2036343910, 199699974, 1117756796, new byte[]{}),
                StringDecryptor.decryptBytesIntInt(new byte[]{}, -1080357771, 1056967033) + code
                + StringDecryptor.decryptBytesIntInt(new byte[]{}, 23865450, -57812201) + wsize
                + (isPush
                ? StringDecryptor.decryptIntBytesIntInt(741168149, new byte[]{}, 1000567546, 418780924)
                : StringDecryptor.decryptIntIntIntBytes(703052738, 1274631473, 1171678361, new byte[]{})));

        // With codeType 0 the body is a count of 1 and a single one-byte string, so the length is
        // 16+1+1+4+1 = 23.
        if (codeType == 0) {

            baseHeader.len = (16 + 1 + 1 + 4 + 1);

        } else {

            // Otherwise each code takes codeType bytes, e.g. codeType 6 with three codes gives 22
            // + 18 = 40. The size assumes each entry encodes to exactly codeType bytes.
            baseHeader.len = (16 + 1 + 1 + 4) + (codeType * wsize);
        }

        PacketBuilder lastBuilder = new PacketBuilder(baseHeader.len);
        lastBuilder.setBytes(baseHeader.getHeader());
        lastBuilder.setByte(reqkind);
        lastBuilder.setByte(reqCode);

        if (codeType == 0) {
            lastBuilder.setInt(1);
            lastBuilder.setStringNE(StringDecryptor.decryptIntIntBytesInt(1597380965, 1734026277, new byte[]{}, 1712440036), 1);
        } else {

            // The entry count is written before the codes, and each code is written with its full
            // byte length.
            lastBuilder.setInt(wsize);

            for (int i = 0; i < wsize; i++) {
                byte code_tmp[] = codeDatas.get(i).getBytes();
                lastBuilder.setBytes(code_tmp, code_tmp.length);
            }

        }

        return lastBuilder;
    }

    /**
     * Returns true only when code equals one of eight fixed strings; a null code throws.
     */
    boolean isExcludedCode(String code) {

        return code.equals(StringDecryptor.decryptIntIntBytes(539540056, 1973819831, new byte[]{}))
                || code.equals(StringDecryptor.decryptBytesIntInt(new byte[]{}, -1865871098, 1466249818))
                || code.equals(StringDecryptor.decryptIntBytesIntIntInt(-458119615, new byte[]{}, -1778767365, 1170573480, 2071411538))
                || code.equals(StringDecryptor.decryptIntIntBytes(1876761879, 1332107648, new byte[]{}))
                || code.equals(StringDecryptor.decryptIntIntBytes(-271181826, -430431601, new byte[]{}))
                || code.equals(StringDecryptor.decryptIntBytesInt(-1042056762, new byte[]{}, -212038676))
                || code.equals(StringDecryptor.decryptIntIntBytesIntInt(-620169733, 1094734405, new byte[]{}, -733852085, 1921803001))
                || code.equals(StringDecryptor.decryptIntIntBytesIntInt(-699242259, -338691525, new byte[]{}, 1662055684, -1285853401));

    }

    /**
     * Signs, then encrypts, then compresses the body, so the decoder can undo compression first
     * and then encryption. Returns null only when encryption fails on an established channel.
     */
    public PacketBuilder makeEncodingPacket(PacketBuilder input) {

        PacketBuilder lastBuilder = input;

        // Signing and encryption apply only to process ids 1 to 999; other packets can still be
        // compressed below.
        if (baseHeader.processid > 0 && baseHeader.processid <= 999) {

            String originKey = String.format(StringDecryptor.decryptIntIntIntIntBytes(-2068261791, -1875688123, 1726306877, 393780578, new byte[]{}),
                    baseHeader.processid, baseHeader.serviceid);

            //// 서명 패킷처리
            int certKind = CertEncList.getInstance().getCertType(originKey);
            // Either the registered certificate type or the request's own flag selects the signing
            // mode; type 1 or flag 0x20 uses the user-certificate path, and type 2 or flag 0x10
            // uses the other path.
            if (certKind == 1 || (baseHeader.auxflag & 0x20) == 0x20) {
                lastBuilder = getSignedBuildData(lastBuilder, true);
            } else if (certKind == 2 || (baseHeader.auxflag & 0x10) == 0x10) {
                lastBuilder = getSignedBuildData(lastBuilder, false);
            }

            //// 암호 패킷 처리
            if (CertEncList.getInstance().isSecurity(originKey) || (baseHeader.auxflag & 0x02) == 0x02) {
                // 2. 서명처리 후 데이터 영역에 대한 암호처리
                lastBuilder = getEncryptBuildData(lastBuilder);
                // A null from encryption stops the whole encoding, and the caller gets null.
                if (lastBuilder == null) return null;
            }
        }

        // Compression runs last, on the already signed and encrypted body.
        if ((baseHeader.auxflag & 0x80) == 0x80) {
            // 3. 서명 및 암호처리 완료된 데이터에 대한 압축처리
            lastBuilder = getCompressBuildData(lastBuilder);
        }

        return lastBuilder;
    }

    /**
     * Loads the header from the received bytes, trims a trailing ETX, then reverses compression
     * and encryption according to the received auxflag bits.
     */
    public PacketBuilder makeDecodingPacket(byte[] inputBuffer, int nRead) {

        baseHeader.setHeader(inputBuffer); // header 읽어들임
        // 전문바디 끝의 <ETX>(0x03)를 제거해줌
        if (baseHeader.processid != 32754 && baseHeader.processid != 32743) {
            // Only the last byte is checked; processids 32754 and 32743 keep it even when it
            // equals 3.
            if (inputBuffer[nRead - 1] == 3)
                nRead -= 1;
        }
        PacketBuilder builder = new PacketBuilder(nRead);
        builder.setBytes(inputBuffer, nRead);

        // Decompression must come before decryption because the sender compressed after
        // encrypting.
        if ((baseHeader.auxflag & 0x80) == 0x80) {
            // 1. 압축된 데이터를 압축해제함
            builder = getUncompressBuildData(builder);
        }
        // Each step returns its input unchanged on failure, so a bad packet passes through still
        // compressed or encrypted instead of throwing.
        if ((baseHeader.auxflag & 0x02) == 0x02) {
            // 2. 암호플래그 존재시 암호처리된 데이터 복호화 함
            builder = getDecryptBuildData(builder);

        }
        return builder;

    }

    /**
     * Deflates everything after the 16-byte header and keeps the header bytes as they were.
     */
    public PacketBuilder getCompressBuildData(PacketBuilder builder) {
        TRACE.e(StringDecryptor.decryptIntIntIntIntBytes(1371452045, -427770734, 1860930135, -83021305, new byte[]{}),
                StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, 1913261276, 467840386, -1587571774, -1501797831));
        int nRead = builder.getBufferLength();
        // Requires a buffer of at least 16 bytes; a shorter one makes the array size negative and
        // throws before the try block.
        byte[] inputBuffer = new byte[nRead - 16];
        System.arraycopy(builder.getBuffer(), 16, inputBuffer, 0, nRead - 16);

        try {

            byte[] outBuffer = compress(inputBuffer);
            int msgLen = outBuffer.length + 16;


            PacketBuilder builder2 = new PacketBuilder(msgLen);
            builder2.setBytes(builder.getBuffer(), 0, 16);
            builder2.setBytes(outBuffer, outBuffer.length);

            return builder2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 압축 실패 시 원본 돌려보냄
        baseHeader.auxflag = (byte) (baseHeader.auxflag & (0x7f)); // 압축플래그 해제
        // On failure the 0x80 flag is cleared and the header is rewritten into the original
        // buffer, so the receiver will not try to inflate plain data.
        System.arraycopy(baseHeader.getHeader(), 0, builder.getBuffer(), 0, 16);

        return builder;
    }

    // 데이터 복호화
    public PacketBuilder getDecryptBuildData(PacketBuilder builder) {

        // Decrypts the bytes after the header through SecManager and rebuilds the packet with the
        // received header in front.
        int nRead = builder.getBufferLength();
        byte[] inputBuffer = builder.getBuffer();
        TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                StringDecryptor.decryptIntIntIntBytesInt(-1959776703, -511639201, -705524593, new byte[]{}, 2107178539) + nRead);

        byte[] decryptData = new byte[nRead - 16];
        System.arraycopy(inputBuffer, 16, decryptData, 0, nRead - 16);

        try {

            byte[] decryptedData = SecManager.decryptPacketData(decryptData);

            int msgLen = decryptedData.length + 16;
            PacketBuilder builder2 = new PacketBuilder(msgLen);
            builder2.setBytes(inputBuffer, 0, 16);
            builder2.setBytes(decryptedData, decryptedData.length);

            return builder2;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 복호화 실패 시 원본 돌려보냄
        return builder;
    }

    // 데이터 압축해제
    public PacketBuilder getUncompressBuildData(PacketBuilder builder) {

        TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                StringDecryptor.decryptIntIntBytesInt(2058745047, 358005671, new byte[]{}, -1657193532));

        // Inflates the bytes after the header and places them behind an unchanged copy of the
        // header; any exception returns the input builder as is.
        int nRead = builder.getBufferLength();
        byte[] inputBuffer = builder.getBuffer();

        byte[] uncompData = new byte[nRead - 16];
        System.arraycopy(inputBuffer, 16, uncompData, 0, nRead - 16);

        try {

            byte[] decryptedData = deCompress(uncompData);

            int msgLen = decryptedData.length + 16;
            TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                    StringDecryptor.decryptIntBytesIntIntInt(-142868637, new byte[]{}, -229390875, -209955925, -1518667728)
                    + uncompData.length
                    + StringDecryptor.decryptIntIntIntBytesInt(-939543702, -2099733939, -690285672, new byte[]{}, -1155512833)
                    + decryptedData.length);

            PacketBuilder builder2 = new PacketBuilder(msgLen);
            builder2.setBytes(inputBuffer, 0, 16);
            builder2.setBytes(decryptedData, decryptedData.length);

            return builder2;
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        // 압축해제 실패 시 원본 돌려보냄

        return builder;
    }

    /**
     * Deflates the whole input at best compression in 1024-byte chunks and collects the output in
     * the shared static stream.
     */
    public static byte[] compress(byte[] plain) throws Exception {


        Deflater compresser = new Deflater();

        compresser.setLevel(Deflater.BEST_COMPRESSION);

        compresser.setInput(plain);
        compresser.finish();

        // The loop stops only when the deflater reports finished, which finish() above makes
        // possible.
        byte[] buf = new byte[1024];
        outputStream.reset();

        while (!compresser.finished()) {
            int i = compresser.deflate(buf);
            outputStream.write(buf, 0, i);
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toByteArray();
    }

    /**
     * Inflates a complete deflate stream into the shared stream in 8 KiB chunks.
     */
    public static byte[] deCompress(byte[] plain) throws Exception {

        Inflater decompresser = new Inflater();

        decompresser.setInput(plain);

        outputStream.reset();
        while (!decompresser.finished()) {
            int i = decompresser.inflate(inflateBuffer);
            // If inflate yields nothing and the stream has not ended, the input is truncated or
            // needs a dictionary; throwing here stops an endless loop.
            if (i == 0 && !decompresser.finished()) {
                throw new DataFormatException();
            }
            outputStream.write(inflateBuffer, 0, i);
        }
        // Closing a ByteArrayOutputStream has no effect, so the stream stays usable for later
        // calls.
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toByteArray();
    }

    // 1. 데이터 서명
    public PacketBuilder getSignedBuildData(PacketBuilder builder, boolean userCert) {

        TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                StringDecryptor.decryptIntBytesIntIntInt(1693205967, new byte[]{}, -1220693070, -1382430419, -1752986701));

        // Login kind 800 selects device signing through FidoManager instead of certificate
        // signing.
        boolean secure = (SessionInfo.getLoginKind() == 800);

        // Without a certificate and outside kind 800 nothing is signed; all three signature flags
        // are cleared and the header bytes are rewritten so they do not claim a signature.
        if (SessionInfo.getCertItem() == null && secure == false) {
            TRACE.d(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                    StringDecryptor.decryptIntIntBytes(303756482, -2125717087, new byte[]{}));
            // Clearing 0x20, 0x10 and 0x08 one by one is the same as masking with 0xC7.
            this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xDF); // 0x20
            this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xEF); // 0x10
            this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xF7); // 0x08
            System.arraycopy(this.baseHeader.getHeader(), 0, builder.getBuffer(), 0, 16);
            return builder;

        } else {

            // The signature covers only the body after the 16-byte header.
            int readLen = builder.getBufferLength();
            byte[] inputBuffer = builder.getBuffer();
            byte signedData[] = new byte[readLen - 16];
            System.arraycopy(inputBuffer, 16, signedData, 0, (readLen - 16));

            byte[] signatureData = null;
            int tmpLen = 0;

            // In kind-800 mode userCert is ignored.
            if (secure) // app 보안
            {

                TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                        StringDecryptor.decryptIntIntIntBytes(562539883, 1072418919, -2093262674, new byte[]{}));
                // A null signature leaves tmpLen at 0, which leads to the unsigned branch below.
                signatureData = FidoManager.getInstance().pkcs1Sign(signedData);
                if (signatureData != null) {
                    tmpLen = signatureData.length;
                }
            } else {

                // userCert chooses between signPacketData and signCertificate; both get a secret
                // object built from the stored certificate password.
                boolean isEnc = userCert;

                if (isEnc) {
                    TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                            StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -843137445, -2050741098, 263508285));
                    SecureData secureData = KeySecManager.getSecureData(SessionInfo.getEncCertPwd());
                    signatureData = CertManager.signPacketData(Util.g_MainActivity.getApplicationContext(), SessionInfo.getCertItem(), signedData, secureData);

                    if (signatureData != null) {
                        tmpLen = signatureData.length;
                    }
                    // The secret object is cleared right after signing so it does not stay in
                    // memory.
                    secureData.clearAll();

                } else {
                    TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                            StringDecryptor.decryptIntIntBytes(1381544755, 1307492416, new byte[]{}));
                    SecureData secureData = KeySecManager.getSecureData(SessionInfo.getEncCertPwd());
                    signatureData = CertManager.signCertificate(Util.g_MainActivity.getApplicationContext(), SessionInfo.getCertItem(), signedData, secureData);

                    if (signatureData != null) {
                        tmpLen = signatureData.length;
                    }
                    secureData.clearAll();

                }
            }

            // Any non-empty signature is inserted between the header and the body; an empty or
            // missing one falls back to clearing the flags.
            if (tmpLen > 0) {

                TRACE.d(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                        StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, -2142853914, 1350601725, 972755996, 123053364)
                        + tmpLen + StringDecryptor.decryptIntIntBytes(1245727929, 534715929, new byte[]{}));

                // User-certificate and kind-800 signatures are prefixed with their length as a
                // 4-byte int written by NumUtil.setInt, e.g. a 256-byte signature becomes 260
                // bytes; the 0x10 mode has no prefix.
                if (userCert || secure) // 사용자 or 보안
                {
                    byte clabdEx[] = new byte[tmpLen + 4];
                    NumUtil.setInt(tmpLen, clabdEx, 0);
                    System.arraycopy(signatureData, 0, clabdEx, 4, tmpLen);
                    signatureData = clabdEx;
                    tmpLen = clabdEx.length;

                    // The flag marks the signing mode: 0x08 for kind 800, 0x20 for a user
                    // certificate, 0x10 for the other path.
                    if (secure)
                        this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag | 0x08);
                    else
                        this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag | 0x20);

                } else
                    this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag | 0x10);

                // New layout is header, signature, original body; the header is taken from
                // baseHeader so it carries the flag set just above.
                builder = new PacketBuilder(builder.getBufferLength() + tmpLen);
                builder.setBytes(this.baseHeader.getHeader(), 0, 16);
                builder.setBytes(signatureData, tmpLen);
                builder.setBytes(inputBuffer, 16, readLen - 16);

            } else {
                TRACE.d(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                        StringDecryptor.decryptIntIntBytes(104851199, 85902120, new byte[]{})
                        + tmpLen + StringDecryptor.decryptIntIntBytes(1245727929, 534715929, new byte[]{}));
                this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xDF); // 0x20
                this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xEF); // 0x10
                this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xF7); // 0x08
                System.arraycopy(this.baseHeader.getHeader(), 0, builder.getBuffer(), 0, 16);
            }
        }
        return builder;
    }

    // 데이터 암호화
    public PacketBuilder getEncryptBuildData(PacketBuilder builder) {


        // Encrypts only when SecManager reports an established secure channel.
        if (SecManager.isSecureChannelEstablished()) {
            TRACE.e(StringDecryptor.decryptIntIntBytes(-1436448629, 1050655703, new byte[]{}),
                    StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -336465365, -1855451376, -1583859031));

            byte[] encryptData = new byte[builder.getBufferLength() - 16];
            System.arraycopy(builder.getBuffer(), 16, encryptData, 0, builder.getBufferLength() - 16);

            try {

                // The 0x02 flag is set only after encryption succeeds, so the header written below
                // describes the body that follows it.
                byte[] encryptedData = SecManager.encryptPacketData(encryptData);
                this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag | 0x02);

                int msgLen = encryptedData.length + 16;
                PacketBuilder builder2 = new PacketBuilder(msgLen);
                builder2.setBytes(baseHeader.getHeader(), 0, 16);
                builder2.setBytes(encryptedData, encryptedData.length);

                return builder2;

            } catch (Exception e) {
                e.printStackTrace();
                // the data is not sent in plain form when the channel can't encrypt it
                return null;
            }
        }

        // Without a channel the 0x02 flag is cleared and the body goes on unencrypted, with the
        // header bytes rewritten to match.
        this.baseHeader.auxflag = (byte) (this.baseHeader.auxflag & 0xFD); // 0x02
        System.arraycopy(this.baseHeader.getHeader(), 0, builder.getBuffer(), 0, 16);


        return builder;
    }

    /**
     * Parses a decoded packet into its transaction code, request id and either body or error code
     * and text. Where the body starts depends on the processid range.
     */
    public $PakcetTranInfo getTransactionInfo(PacketBuilder builder) {

        baseHeader.setPacketBuilder(builder);

        $PakcetTranInfo info = new $PakcetTranInfo();

        // Default start is right after the header; the branches below move it past any error
        // fields.
        int bodyStartIndex = 16;
        byte[] buffer = builder.getBuffer();
        String exceptionCode = StringDecryptor.decryptIntBytesIntInt(-692866888, new byte[0], 1128158774, 1120452216);
        int exceptionCodeNum = 0;
        byte exceptionFlag = 0;
        int bufferLength = builder.getBufferLength();

        // For process ids 1 to 999, byte 16 is skipped, byte 17 is read as a code type, and the
        // error flag is byte 18 or, when that is 0, byte 19. The buffer must hold at least 21
        // bytes.
        if (baseHeader.processid > 0 && baseHeader.processid <= 999) {
            info.trCode = String.format(StringDecryptor.decryptIntBytesIntInt(31447047, new byte[]{}, -1107942699, 1314626371),
                    baseHeader.processid, baseHeader.serviceid);
            int exceptionStartIndex = 17;
            byte exceptionCodeType = buffer[exceptionStartIndex];
            exceptionFlag = buffer[exceptionStartIndex + 1];
            // A zero at byte 18 moves the flag to byte 19; the error number then sits in bytes 20
            // and 21, and the body starts at 22, or at 20 when there is no error.
            if (exceptionFlag == 0) {
                exceptionFlag = buffer[exceptionStartIndex + 2];
                if (exceptionFlag != 0) {
                    // Big-endian 16-bit number, e.g. bytes 0x01 and 0x2C give 256 + 44 = 300.
                    exceptionCodeNum = (buffer[exceptionStartIndex + 3] & 0xff) * 256 + (buffer[exceptionStartIndex + 4] & 0xff);
                    bodyStartIndex = exceptionStartIndex + 5;
                } else {
                    exceptionCodeNum = 0;
                    bodyStartIndex = exceptionStartIndex + 3;
                }
            } else {
                // A non-zero flag at byte 18 puts the error number in bytes 19 and 20, and the
                // body starts at 21.
                exceptionCodeNum = (buffer[exceptionStartIndex + 2] & 0xff) * 256 + (buffer[exceptionStartIndex + 3] & 0xff);
                bodyStartIndex = exceptionStartIndex + 4;
            }
            // Error text follows at the body start as a 2-byte length and then that many bytes.
            if (exceptionFlag != 0x00) {
                int exceptionLength = NumUtil.getShort(builder.getBuffer(), bodyStartIndex);
                exceptionCode = __String.toString(builder.getBuffer(), bodyStartIndex + 2, exceptionLength);
            }
        }
        else if (baseHeader.processid == 32754 && bufferLength > 16) {
            // For processid 32754, byte 16 is a code type that is placed in the code when it is
            // non-zero. Byte 17 is the flag, and a non-zero flag is also used as the error number,
            // with the rest of the packet as its text.
            byte codeType = buffer[16];
            if (codeType != 0) {
                info.trCode = String.format(StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, 1944759727, -1728881637, 429046113, -117597482),
                        baseHeader.processid, codeType);
            } else {
                info.trCode = String.format(StringDecryptor.decryptIntIntBytesIntInt(1104834193, 877915945, new byte[]{}, -1970340056, 963259301),
                        baseHeader.processid);
            }
            exceptionFlag = buffer[17];
            bodyStartIndex = 18;
            if (exceptionFlag != 0) {
                exceptionCode = __String.toString(builder.getBuffer(), 18, builder.getBufferLength() - 18);
                exceptionCodeNum = exceptionFlag;
            }
        }
        else if (baseHeader.processid != 32754 && baseHeader.serviceid != 0) {
            // Other packets with a non-zero serviceid get both ids in the code; the last branch
            // formats only the processid.
            info.trCode = String.format(StringDecryptor.decryptIntBytesInt(-532256679, new byte[]{}, -566532284),
                    baseHeader.processid, baseHeader.serviceid);
        } else {
            info.trCode = String.format(StringDecryptor.decryptIntIntBytesIntInt(1104834193, 877915945, new byte[]{}, -1970340056, 963259301),
                    baseHeader.processid);
        }


        info.requestId = baseHeader.rqid;

        TRACE.i(StringDecryptor.decryptIntIntIntIntBytes(1371452045, -427770734, 1860930135, -83021305, new byte[]{}),
                StringDecryptor.decryptBytesIntInt(new byte[]{}, 1004210578, 1774161701) + info.trCode
                + StringDecryptor.decryptIntIntBytesInt(-708313533, 695237714, new byte[]{}, -1715877663) + info.requestId
                + StringDecryptor.decryptIntIntIntIntBytes(-986145925, 1142792316, 1433203347, -383168076, new byte[]{}) + (int) exceptionFlag
                + StringDecryptor.decryptIntIntBytesIntInt(169374169, 394640901, new byte[]{}, -1807651657, -2006422584) + exceptionCodeNum
                + StringDecryptor.decryptIntIntIntIntBytes(-219965929, -1367532249, 1199331939, 1189714249, new byte[]{}) + exceptionCode
                + StringDecryptor.decryptIntBytesInt(-411357525, new byte[]{}, 305040215) + builder.getBufferLength());

        // With an error the body is empty and the error fields are filled in; callers test
        // hasExtra before using body.
        if (exceptionFlag != 0) {
            // had exception code

            info.hasExtra = true;
            info.extraCode = exceptionCodeNum;
            info.extraText = exceptionCode;
            info.body = new byte[0];


        } else {

            // Without an error the body runs from bodyStartIndex to the end of the buffer.
            byte body[] = new byte[builder.getBufferLength() - bodyStartIndex];
            System.arraycopy(builder.getBuffer(), bodyStartIndex, body, 0, body.length);

            info.body = body;
        }


        return info;
    }

    /**
     * Loads the header from the builder and returns a new empty list.
     */
    public ArrayList<$PakcetRealInfo> getRealpushInfo(PacketBuilder builder) {
        baseHeader.setPacketBuilder(builder);
        ArrayList<$PakcetRealInfo> list = new ArrayList<>();
        new $PakcetRealInfo();
        return list;
    }

    /**
     * Builds the first request packet from a transaction item. It sets rqid, auxflag, processid
     * and serviceid on the shared header and writes the header, any two extra bytes and the
     * request data.
     */
    public PacketBuilder getRequestPacket(RequestTranInfo item, int nRqId) {

        int reqLen = 0;
        if (item.getReqData() != null) {
            reqLen = item.getReqData().length;
        }
        int bodyStartIndex = 16;
        String code = item.getTrCode();

        // The request id is cut to a short, e.g. 40000 becomes -25536.
        baseHeader.rqid = (short) nRqId;
        byte auxflag = 0x00;

        // 패킷에 대한 압축 여부
        if ((item.getPacketFlag() & 0x20) != 0) {
            // Bit 0x20 of the packet flag asks for compression, which is bit 0x80 of auxflag.
            auxflag = (byte) ((byte) 0x80 | auxflag);
        }

        // 패킷에 대한 암호화 여부
        if ((item.getPacketFlag() & 0x10) != 0) {
            // Bit 0x10 of the packet flag asks for encryption, which is bit 0x02 of auxflag.
            auxflag = (byte) (0x02 | auxflag);
        }

        // 서명 플래그 (0x20)
        if ((item.getTrFlag() & 0x08) != 0) {
            // Bit 0x08 of the transaction flag asks for the user-certificate signature.
            auxflag = (byte) (0x20 | auxflag);
        }

        // 서명 플래그 (0x10)
        if ((item.getTrFlag() & 0x12) != 0) {
            // Either bit of the 0x12 mask on the transaction flag asks for the 0x10 signature.
            auxflag = (byte) (0x10 | auxflag);
        }

        baseHeader.auxflag = auxflag;

        // Codes with the first prefix carry two decimal ids, e.g. the characters at 3-5 as "123"
        // and at 6-8 as "045" give processid 123 and serviceid 45. The body then starts after two
        // extra bytes.
        if (code.startsWith(StringDecryptor.decryptIntIntIntBytes(-671319368, -607577191, -553042543, new byte[]{}))) {

            baseHeader.processid = Short.parseShort(code.substring(3, 6));
            baseHeader.serviceid = Short.parseShort(code.substring(6, 9));

            // The reserved header field gets a short read from LinkData, or a default when that is
            // empty; if parsing fails, reserved keeps its previous contents.
            String devi = LinkData.getData(StringDecryptor.decryptIntBytesIntInt(1543999174, new byte[]{}, -1605250918, 53563921));
            if(TextUtils.isEmpty(devi)) {
                devi = StringDecryptor.decryptIntIntBytesInt(1597380965, 1734026277, new byte[]{}, 1712440036);
            }
            try {
                NumUtil.setShort(Short.valueOf(devi), baseHeader.reserved,0);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            bodyStartIndex = 18;

        } else if (code.startsWith(StringDecryptor.decryptIntIntIntIntBytes(-1650811807, -199163260, 183323823, 280091313, new byte[]{}))) {
            // The second prefix reads a hexadecimal processid from characters 3 to 6 and forces
            // serviceid to 0.
            baseHeader.processid = Short.parseShort(code.substring(3, 7), 16);
            baseHeader.serviceid = 0;

            bodyStartIndex = 18;
        } else if (code.startsWith(StringDecryptor.decryptIntIntIntIntBytes(-914321279, -1880053896, -1199478183, -361452912, new byte[]{}))) {
            baseHeader.processid = Short.parseShort(code.substring(3, 7), 16);
           // With the third prefix, a code shorter than 11 characters keeps whatever serviceid the
           // shared header already held. The body starts right after the header because
           // bodyStartIndex stays 16.
           if(code.length() >= 11) {
               baseHeader.serviceid = Short.parseShort(code.substring(7, 11), 16);
           }
        }

        TRACE.i(StringDecryptor.decryptIntIntIntIntBytes(1371452045, -427770734, 1860930135, -83021305, new byte[]{}),
                StringDecryptor.decryptIntIntBytes(-1221429842, 1917608167, new byte[]{}) + code
                + StringDecryptor.decryptIntIntBytesInt(-708313533, 695237714, new byte[]{}, -1715877663) + nRqId);

        // Sized as header plus any extra bytes plus request data, matching exactly what is written
        // below.
        PacketBuilder builder = new PacketBuilder(bodyStartIndex + reqLen);

        // 헤더내용 먼저 집어넣음
        builder.setBytes(baseHeader.getPacketBuilder().getBuffer(), 0, 16);

        if (code.startsWith(StringDecryptor.decryptIntIntIntBytes(-671319368, -607577191, -553042543, new byte[]{}))) {

            // First-prefix packets send a 0 byte followed by the continuation flag.
            byte cont = item.getContFlag();
            // An ASCII '1' (0x31) is turned into the binary value 1.
            if (cont == 0x31)
                cont = 0x01;

            builder.setByte((byte) 0);
            builder.setByte(cont);

        } else if (code.startsWith(StringDecryptor.decryptIntIntIntIntBytes(-1650811807, -199163260, 183323823, 280091313, new byte[]{}))) {
            // Second-prefix packets take the continuation byte from hex characters 7 and 8, then
            // send a 0 byte. Values above 7F throw NumberFormatException from Byte.parseByte.
            byte cont = Byte.parseByte(code.substring(7, 9), 16);
            builder.setByte(cont);
            builder.setByte((byte) 0);

        }


        // Request data is optional; without it the packet ends after the header and any extra
        // bytes.
        if (reqLen > 0) {
            builder.setBytes(item.getReqData(), reqLen);
        }

        return builder;
    }

    /**
     * Holder for one real-time push entry; as an inner class each object is tied to a PacketYuanta
     * instance.
     */
    public class $PakcetRealInfo {
        String trCode = StringDecryptor.decryptIntIntBytesInt(-1399957348, 1697549064, new byte[0], 1702106234);
        String extra = StringDecryptor.decryptIntIntBytesInt(-1399957348, 1697549064, new byte[0], 1702106234);
        byte[] body = null;
    }

    /**
     * Result of getTransactionInfo. When hasExtra is true, body is empty and extraCode and
     * extraText hold the error number and message.
     */
    public class $PakcetTranInfo {
        String trCode = StringDecryptor.decryptIntIntBytesInt(2073071401, 1619619794, new byte[0], 785581005);
        byte[] body = null;
        int requestId = 0;
        boolean hasExtra = false;
        int extraCode = 0;
        String extraText = StringDecryptor.decryptIntIntBytesInt(2073071401, 1619619794, new byte[0], 785581005);
    }
}
