package com.evsario.corelib.net;

import static com.evsario.corelib.net.NetHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.data.TranDataProc;
import com.evsario.corelib.net.packet.PacketManager;
import com.evsario.corelib.net.packet.PacketYuanta;
import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.net.session.SessionNotifier;
import com.evsario.corelib.transaction.DSO318030;
import com.evsario.corelib.transaction.Transaction;
import com.mvigs.engine.net.data.PacketDataHandleInfo;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.data.RequestTranItem;
import com.mvigs.engine.net.util.PacketBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.trading.TradingServer;

/** Frame rules the session and TR jobs rest on: header and continuation flag, zlib, error replies, receiver lengths, timeouts. */
@RunWith(RobolectricTestRunner.class)
public class NetFramingTest {
    private TradingServer server;
    private PacketManager pm;
    private final ArrayList<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TradingServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        NetSessionStandAlone.initInstance();
        NetSessionStandAlone.initNetSession(activity, false);
        pm = new PacketManager(NetSessionStandAlone.getInstance());
        pm.initPacketManager();
    }

    @After
    public void tearDown() throws Exception {
        pm.exitPacketManager();
        NetSessionStandAlone.exitNetSession();
        NetSessionStandAlone.initInstance();
        server.stop();
    }

    private DataManager form() {
        DataManager dm = new DataManager(null);
        com.mvigs.engine.parser.TBXML x = NetHarness.xml(NetDataJobsTest.QUOTE_FORM);
        dm.setXmlInfo(x, x.rootXMLElement());
        return dm;
    }

    /** DSOpppsss gives decimal process/service ids; a next request's '1' goes out as 0x01 after a 0 byte. */
    @Test
    public void requestHeaderAndContinuationFlag() throws Exception {
        DataManager dm = form();
        TranDataProc tdp = (TranDataProc) dm.getTranProc(false, "quote");
        tdp.setContFlg((byte) '1');
        dm.RequestNextData("quote");
        server.answerFrame(NetHarness.requestFrame(tdp.m_oInfoReq, 12));
        TradingServer.Frame f = server.received.get(0);
        assertEquals(100, f.processid);
        assertEquals(1, f.serviceid);
        assertEquals(12, f.rqid);
        assertEquals(0, f.auxflag);
        assertEquals(0, f.body[0]);
        assertEquals(1, f.body[1]);
    }

    /** A reply with auxflag 0x80 is inflated before it is read. */
    @Test
    public void compressedReplyIsInflated() throws Exception {
        server.setCompressReplies(true);
        server.putGroup("u2", new TradingServer.Group("010", "Zipped", 1, "20261111"));
        DSO318030 dso = new DSO318030();
        ((DSO318030.$INPUT) dso.input).htsid = "u2";
        RequestTranInfo info = new RequestTranInfo();
        info.setTrCode(dso.getTrCode());
        info.setReqData(dso.getPacketBuilder().getBytes());
        byte[] reply = server.answerFrame(NetHarness.requestFrame(info, 3));
        assertEquals((byte) 0x80, reply[13]);
        final boolean[] got = new boolean[2];
        dso.requestData(e -> { got[0] = true; got[1] = e; });
        NetHarness.deliver(pm, 3, dso, reply, () -> got[0]);
        assertFalse(got[1]);
        assertEquals("Zipped", ((DSO318030.$OUTPUT) dso.output).list.get(0).grpnm);
    }

    /** A compressed reply cut short or broken is handed on as it came, not inflated. */
    @Test
    public void badCompressedReplyIsLeftAsItCame() throws Exception {
        byte[] whole = TradingServer.frame(100, 1, 3, 0, "005930 Samsung 71000".getBytes(), true);
        byte[] broken = Arrays.copyOf(whole, whole.length - 1);   // without the ETX
        broken[16] = 0;
        for (byte[] reply : new byte[][]{Arrays.copyOf(whole, whole.length - 6), broken}) {
            final PacketBuilder[] in = new PacketBuilder[1];
            runAtMost5s(() -> in[0] = new PacketYuanta().makeDecodingPacket(reply, reply.length));
            assertNotNull("decoding did not end", in[0]);
            assertArrayEquals(reply, Arrays.copyOf(in[0].getBuffer(), in[0].getBufferLength()));
        }
        byte[] zipped = pm.processZip("005930 Samsung 71000".getBytes());
        final byte[][] out = {new byte[0]};
        runAtMost5s(() -> {
            try { out[0] = pm.processUnZip(Arrays.copyOf(zipped, zipped.length - 6), 64); } catch (Exception e) { }
        });
        assertNull("unzip did not end", out[0]);
        out[0] = new byte[0];
        runAtMost5s(() -> {
            try { out[0] = pm.processUnZip(zipped, 0); } catch (Exception e) { }
        });
        assertNull("unzip into no buffer did not end", out[0]);
    }

    /** Runs work on a daemon thread and waits for it at most 5 s, so a hang fails the test instead of stopping it. */
    private static void runAtMost5s(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
    }

    /** Releasing the real-time feeds keeps the registrations the service filter skips. */
    @Test
    public void realSiseReleaseKeepsSkippedItems() {
        pm.newRequestRealItem("REAL1A", 6);
        pm.makeReleaseAllRealSisePacket();
        assertNotNull("skipped registration lost", pm.getRequestRealItem("REAL1A"));
    }

    /** A real-time release goes out as one frame: its header, then kind, code, count and keys. */
    @Test
    public void releasePacketFrame() throws Exception {
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("005930"));
        PacketDataHandleInfo info = pm.makeRequestRealPacket(false, "REAL1A", 6, keys);
        TradingServer.Frame f = TradingServer.parse(pm.makeSendPacketArray(info).get(0));
        assertEquals(TradingServer.PROCESS_REAL, f.processid);
        assertEquals(4, f.body[0]);
        assertEquals(0x1A, f.body[1]);
        assertEquals("005930", new String(f.body, 6, 6));
    }

    /** An error reply (flag, big-endian code, length + text) reaches the proc as an error with its code and text. */
    @Test
    public void errorReplyCarriesCodeAndText() throws Exception {
        DataManager dm = form();
        final String[] error = new String[1];
        dm.setOnReceiveTranErrorListener((tr, rq) -> error[0] = tr);
        TranDataProc tdp = (TranDataProc) dm.getTranProc(false, "quote");
        dm.RequestTranData("quote");
        byte[] reply = server.answerFrame(NetHarness.requestFrame(tdp.m_oInfoReq, 5));
        NetHarness.deliver(pm, 5, tdp, reply, () -> error[0] != null);
        assertEquals("quote", error[0]);
        assertEquals("E", dm.GetDataErrorType("quote"));
        assertEquals("1001", dm.GetDataMsgCode("quote"));
        assertTrue(dm.GetDataMsgText("quote").startsWith("no item"));
    }

    /** A request left unanswered past its interval is timed out by the manager's 5 s check. */
    @Test
    public void unansweredRequestTimesOut() throws Exception {
        DSO318030 dso = new DSO318030();
        final boolean[] got = new boolean[2];
        dso.requestData(e -> { got[0] = true; got[1] = e; });
        RequestTranItem item = pm.getRequestTranItem(4);
        item.setTranDataLink(dso);
        item.setTimeOutInterval(1);
        item.resetStartStopWatch();
        item.setRequestStatus((byte) 1);
        Thread.sleep(1100);
        // the manager's check runs every 5 s of the (test-driven) Android clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(waitFor(() -> got[0], 3000));
        assertTrue(got[1]);
        assertEquals("-1", dso.getErrorCode());
    }

    /** The receiver drops a frame under 16 bytes and keeps reading; a length of 4 or less ends the session. */
    @Test
    public void receiverFrameLengths() throws Exception {
        final int[] connected = {-99};
        SessionNotifier notifier = new SessionNotifier() {
            @Override
            public void onConnected(int result, Object obj) {
                connected[0] = result;
            }

            @Override
            public void onDisconnected(int result, Object obj) {
                events.add("disconnected " + result);
            }
        };
        NetSessionStandAlone.connectSession("127.0.0.1", server.getPort(), notifier);
        assertTrue(waitFor(() -> connected[0] == 0 && server.connectionCount() == 1, 5000));

        server.sendRaw(new byte[]{10, 0, 0, 0, 1, 2, 3, 4, 5, 6});
        Thread.sleep(300);
        assertTrue(NetSessionStandAlone.isConnected());

        server.sendRaw(new byte[]{3, 0, 0, 0});
        assertTrue(waitFor(() -> events.contains("disconnected 2"), 3000));
        assertFalse(NetSessionStandAlone.isConnected());
    }
}
