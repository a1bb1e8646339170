package com.evsario.corelib.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.net.packet.PacketYuanta;
import com.evsario.corelib.shared.data.SessionInfo;
import com.lumensoft.ks.KSCertificate;
import com.lumensoft.ks.KSClient;
import com.lumensoft.ks.TestCertStore;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.util.PacketBuilder;
import com.mvigs.engine.util.NumUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An outgoing packet signed with the user certificate and encrypted on the secure channel, then read back. */
@RunWith(RobolectricTestRunner.class)
public class PacketSecurityTest {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    MainActivity act;
    KSCertificate cert;
    final KSClient server = new KSClient();

    @Before
    public void start() throws Exception {
        System.setProperty("ks.store.root", store.getRoot().getPath());
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestCertStore.put(act, "NPKI", CertJobTest.PWD);
        cert = CertManager.getUserCetificateList(act).get(0);
        // the start made the session info, so it keeps the certificate and its password
        SessionInfo.setCertItme(cert);
        SessionInfo.setEncCertPwd(CertJobTest.PWD);

        // the handshake NetSession and PacketManager run: our key out, the server's key in
        SecManager.exitManager();
        assertTrue(SecManager.initManager());
        byte[] ours = SecManager.getSharedReqKey();
        byte[] theirs = server.keyInit();
        assertEquals(0, server.keyFinal(ours));
        assertEquals(0, SecManager.setSharedEncKey(theirs));
    }

    @After
    public void stop() {
        SecManager.exitManager();
    }

    static PacketBuilder request(PacketYuanta p, int trFlag, int packetFlag, byte[] body) {
        RequestTranInfo info = new RequestTranInfo();
        info.setTrCode("DSO915003");
        info.setTrFlag(trFlag);
        info.setPacketFlag(packetFlag);
        info.setReqData(body);
        return p.getRequestPacket(info, 5);
    }

    static boolean contains(byte[] a, byte[] b) {
        for (int i = 0; i + b.length <= a.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(a, i, i + b.length), b)) return true;
        }
        return false;
    }

    @Test
    public void signedEncryptedPacketReadsBack() throws Exception {
        byte[] body = "trade 005930 10".getBytes(StandardCharsets.UTF_8);
        PacketYuanta out = new PacketYuanta();
        PacketBuilder plain = request(out, 0x08, RequestTranInfo.PACKET_FLAG_ENCRYPT, body);
        byte[] signedPart = Arrays.copyOfRange(plain.getBuffer(), 16, plain.getBufferLength());
        // makeEncodingPacket looks the TR up under a key made with a hidden (empty) format and stops
        // there; the signing and encryption steps it then runs are taken one by one below
        PacketYuanta whole = new PacketYuanta();
        PacketBuilder wholePacket = request(whole, 0x08, RequestTranInfo.PACKET_FLAG_ENCRYPT, body);
        assertThrows(StringIndexOutOfBoundsException.class, () -> whole.makeEncodingPacket(wholePacket));

        PacketBuilder sent = out.getEncryptBuildData(out.getSignedBuildData(plain, true));
        byte[] frame = Arrays.copyOf(sent.getBuffer(), sent.getBufferLength());
        assertEquals(0x22, frame[13] & 0x22);
        assertTrue(!contains(frame, body));

        // the server opens it with its side of the channel key
        byte[] opened = server.decrypt(Arrays.copyOfRange(frame, 16, frame.length));
        int sigLen = NumUtil.getInt(opened, 0);
        byte[] sig = Arrays.copyOfRange(opened, 4, 4 + sigLen);
        assertArrayEquals(signedPart, Arrays.copyOfRange(opened, 4 + sigLen, opened.length));
        assertTrue(CertJobTest.verifies(cert, signedPart, sig));

        // and our receive path decrypts what the server sends the same way
        byte[] enc = server.encrypt(body);
        byte[] replyFrame = new byte[16 + enc.length + 1];
        System.arraycopy(frame, 0, replyFrame, 0, 16);
        replyFrame[13] = 0x02;
        System.arraycopy(enc, 0, replyFrame, 16, enc.length);
        replyFrame[replyFrame.length - 1] = 0x03;
        PacketBuilder in = new PacketYuanta().makeDecodingPacket(replyFrame, replyFrame.length);
        assertArrayEquals(body, Arrays.copyOfRange(in.getBuffer(), 16, in.getBufferLength()));
    }

    @Test
    public void noChannelNoEncryption() throws Exception {
        SecManager.exitManager();
        PacketYuanta out = new PacketYuanta();
        byte[] body = "abc".getBytes(StandardCharsets.UTF_8);
        PacketBuilder sent = out.getEncryptBuildData(request(out, 0, RequestTranInfo.PACKET_FLAG_ENCRYPT, body));
        assertEquals(0, sent.getBuffer()[13] & 0x02);
        assertArrayEquals(body, Arrays.copyOfRange(sent.getBuffer(), 18, sent.getBufferLength()));
    }

    @Test
    public void failedEncryptionSendsNothing() throws Exception {
        SecManager.getSharedReqKey();   // a new key exchange begins on the open channel
        PacketYuanta out = new PacketYuanta();
        assertNull(out.getEncryptBuildData(request(out, 0, RequestTranInfo.PACKET_FLAG_ENCRYPT, "abc".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void brokenSignatureLeavesPacketUnsigned() throws Exception {
        SessionInfo.setEncCertPwd("wrong");
        PacketYuanta out = new PacketYuanta();
        PacketBuilder plain = request(out, 0x08, 0, "x".getBytes(StandardCharsets.UTF_8));
        int len = plain.getBufferLength();
        PacketBuilder sent = out.getSignedBuildData(plain, true);
        assertEquals(len, sent.getBufferLength());
        assertEquals(0, sent.getBuffer()[13] & 0x38);
    }

    @Test
    public void plainChannelKeyIsRefused() throws Exception {
        SecManager.exitManager();
        SecManager.initManager();
        SecManager.getSharedReqKey();
        assertNotEquals(0, SecManager.setSharedEncKey(new byte[]{1, 2, 3}));
        assertTrue(!SecManager.isSecureChannelEstablished());
    }

    /** The user password goes out in its 8-byte field; a longer one is cut to the field. */
    @Test
    public void longUserPasswordFillsItsField() {
        assertArrayEquals(SecManager.getUserEncPW("password"), SecManager.getUserEncPW("password12"));
    }
}
