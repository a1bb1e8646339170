package com.evsario.corelib.net;

import static com.evsario.corelib.net.NetHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.data.RealDataProc;
import com.evsario.corelib.data.TranDataProc;
import com.evsario.corelib.net.http.MonitoringSender;
import com.evsario.corelib.net.packet.PacketManager;
import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.net.session.SessionNotifier;
import com.evsario.corelib.net.session.SocketSession;
import com.evsario.corelib.transaction.DSO318030;
import com.evsario.corelib.transaction.Transaction;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.net.data.RequestRealItem;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.parser.TBXML;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import standin.trading.TradingServer;

/** The trading session, a TR class, a form's data manager and real-time quotes against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetDataJobsTest {
    private TradingServer server;
    private Activity activity;
    private final int[] connected = {Integer.MIN_VALUE};
    private final ArrayList<String> events = new ArrayList<>();

    private final SessionNotifier notifier = new SessionNotifier() {
        @Override
        public void onConnected(int result, Object obj) {
            events.add(((SocketSession) obj).getName() + " connected " + result);
            connected[0] = result;
        }

        @Override
        public void onDisconnected(int result, Object obj) {
            events.add("disconnected " + result);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TradingServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).get();
        NetSessionStandAlone.initInstance();
        assertTrue(NetSessionStandAlone.initNetSession(activity, false));
    }

    @After
    public void tearDown() throws Exception {
        NetSessionStandAlone.exitNetSession();
        NetSessionStandAlone.initInstance();
        server.stop();
    }

    private void connect() throws Exception {
        NetSessionStandAlone.connectSession("127.0.0.1", server.getPort(), notifier);
        assertTrue(waitFor(() -> connected[0] != Integer.MIN_VALUE, 5000));
    }

    /** initNetSession + connectSession open the EXECSVR socket; closeSession drops it. */
    @Test
    public void sessionConnectsAndCloses() throws Exception {
        connect();
        assertEquals(0, connected[0]);
        assertEquals("EXECSVR connected 0", events.get(0));
        assertTrue(NetSessionStandAlone.isConnected());
        assertTrue(waitFor(() -> server.connectionCount() == 1, 2000));

        assertTrue(NetSessionStandAlone.closeSession());
        assertFalse(NetSessionStandAlone.isConnected());
        assertTrue(waitFor(() -> server.connectionCount() == 0, 2000));
    }

    /**
     * A TR class: DSO318030 asks for the watch-list groups of an id. Sending stops at a hidden
     * value (PacketYuanta.makeEncodingPacket formats the cert/encryption key with a hidden format,
     * so CertEncList.isSecurity("") throws and requestData answers -3). The request the class built
     * and the stand-in's reply to it then run through the client's receive path into the output.
     */
    @Test
    public void transactionClassReadsTheReplyToItsRequest() throws Exception {
        connect();
        server.putGroup("user01", new TradingServer.Group("001", "Tech", 1, "20261201"));
        server.putGroup("user01", new TradingServer.Group("002", "Banks", 2, "20261203"));
        DSO318030 dso = new DSO318030();
        ((DSO318030.$INPUT) dso.input).htsid = "user01";
        final boolean[] result = new boolean[2];
        Transaction.$OnReceivedListener listener = isError -> {
            result[0] = true;
            result[1] = isError;
        };

        assertTrue(dso.requestData(listener) < 0);
        assertTrue(server.received.isEmpty());

        RequestTranInfo info = new RequestTranInfo();
        info.setTrCode(dso.getTrCode());
        info.setReqData(dso.getPacketBuilder().getBytes());
        byte[] reply = server.answerFrame(NetHarness.requestFrame(info, 7));
        TradingServer.Frame sent = server.received.get(0);
        assertEquals(318, sent.processid);
        assertEquals(30, sent.serviceid);
        assertEquals(7, sent.rqid);

        PacketManager pm = new PacketManager(NetSessionStandAlone.getInstance());
        pm.initPacketManager();
        NetHarness.deliver(pm, 7, dso, reply, () -> result[0]);
        pm.exitPacketManager();

        assertTrue(result[0]);
        assertFalse(result[1]);
        DSO318030.$OUTPUT out = (DSO318030.$OUTPUT) dso.output;
        assertEquals("Y", out.sync_flag);
        assertEquals(2, out.grpcnt);
        assertEquals("20261203", out.lastday);
        assertEquals(2, out.list.size());
        assertEquals("Banks", out.list.get(1).grpnm);
        assertEquals("002", out.last_grpno);
    }

    static final String QUOTE_FORM = "<DATAIO>"
            + "<TRAN name=\"quote\" code=\"DSO100001\" dest=\"DSO\">"
            + "<BLOCK name=\"in\" type=\"input\"><FIELD name=\"code\" length=\"6\"/></BLOCK>"
            + "<BLOCK name=\"out\" type=\"output\"><FIELD name=\"code\" length=\"6\"/>"
            + "<FIELD name=\"name\" length=\"20\"/><FIELD name=\"price\" length=\"10\"/></BLOCK>"
            + "</TRAN>"
            + "<REAL name=\"price\" code=\"RT__2B\" keylength=\"6\">"
            + "<BLOCK name=\"in\" type=\"input\"><FIELD name=\"code\" length=\"6\"/></BLOCK>"
            + "<BLOCK name=\"out\" type=\"output\"><FIELD name=\"price\" length=\"10\"/></BLOCK>"
            + "</REAL></DATAIO>";

    private DataManager quoteForm() {
        // the own code finds a screen's DataIO section by a hidden section name
        // (MapTokenFilter.FILTER_TREE is empty), so the section is handed over directly
        TBXML tbxml = NetHarness.xml(QUOTE_FORM);
        DataManager dm = new DataManager(null);
        dm.setXmlInfo(tbxml, tbxml.rootXMLElement());
        return dm;
    }

    /**
     * A form's data manager: RequestTranData collects the bound field's input and packs the
     * DSO block; sending stops at the same hidden key as above. The stand-in's reply to that request
     * fills the output block and the bound field shows the price.
     */
    @Test
    public void dataManagerRequestFillsTheBoundField() throws Exception {
        connect();
        server.putQuote("005930", "Alpha Electronics", "71500");
        DataManager dm = quoteForm();
        NetHarness.BoundField field = new NetHarness.BoundField(dm, false, 2);
        field.input = "005930";
        dm.connectToControl(false, 0, 0, field);
        dm.connectToControl(false, 0, 1, field);

        assertTrue(dm.RequestTranData("quote") < 0);
        TranDataProc tdp = (TranDataProc) dm.getTranProc(false, "quote");
        assertArrayEquals("005930".getBytes(StandardCharsets.UTF_8), tdp.m_oInfoReq.getReqData());
        assertTrue(server.received.isEmpty());

        byte[] reply = server.answerFrame(NetHarness.requestFrame(tdp.m_oInfoReq, 9));
        PacketManager pm = new PacketManager(NetSessionStandAlone.getInstance());
        pm.initPacketManager();
        NetHarness.deliver(pm, 9, tdp, reply, () -> field.updates > 0);
        pm.exitPacketManager();

        assertEquals("71500", field.caption);
        assertEquals("Alpha Electronics", dm.GetDataValue(0, "quote", "out", "name", 0));
    }

    /**
     * The form's real-time feed registers its key. The registration stops at hidden values:
     * RealSiseServiceList's on/off setting is read under a hidden key (so nothing is sent), and
     * ProcSiseData names a push's code with a hidden format. The client-built registration packet
     * sent to the stand-in brings back a push of the stored price; its record then reaches the
     * feed's link and the bound field.
     */
    @Test
    public void realTimePushReachesItsLink() throws Exception {
        connect();
        server.putQuote("005930", "Alpha Electronics", "71500");
        DataManager dm = quoteForm();
        NetHarness.BoundField field = new NetHarness.BoundField(dm, true, 0);
        field.input = "005930";
        dm.connectToControl(true, 0, 0, field);
        dm.connectToControl(true, 0, 1, field);

        dm.RequestRealData("price");
        Thread.sleep(200);
        assertTrue(server.received.isEmpty());

        PacketManager pm = new PacketManager(NetSessionStandAlone.getInstance());
        byte[] reg = pm.makeRequestRealPacket(true, "RT__2B", 6, new ArrayList<>(Arrays.asList("005930"))).m_szData;
        ArrayList<byte[]> pushes = new ArrayList<>();
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", server.getPort())) {
            s.getOutputStream().write(reg);
            java.io.DataInputStream in = new java.io.DataInputStream(s.getInputStream());
            byte[] len = new byte[4];
            in.readFully(len);
            byte[] push = new byte[com.mvigs.engine.util.NumUtil.getInt(len, 0)];
            System.arraycopy(len, 0, push, 0, 4);
            in.readFully(push, 4, push.length - 4);
            pushes.add(push);
        }
        TradingServer.Frame regFrame = server.received.get(0);
        assertEquals(0x7FF3, regFrame.processid);
        assertEquals(3, regFrame.body[0]);
        assertEquals(0x2B, regFrame.body[1]);

        byte[] push = pushes.get(0);
        assertEquals(1, com.mvigs.engine.util.NumUtil.getShort(push, 14));
        assertEquals(0x2B, push[16 + 5]);
        RealDataProc rdp = (RealDataProc) dm.getTranProc(true, "price");
        RequestRealItem item = pm.newRequestRealItem("RT__2B", 6);
        item.setDataLink("005930", (IRealDataLink) rdp);
        int recLen = com.mvigs.engine.util.NumUtil.getInt(push, 16);
        pm.SendSiseData(item, "RT__2B", new String(push, 16 + 6, 6, StandardCharsets.UTF_8), push, 16 + 38, recLen - 38);
        assertTrue(waitFor(() -> field.updates > 0, 2000));

        assertEquals("71500", field.caption);
        assertEquals("005930", rdp.realKeyCode);
    }

    /** After a release the monitoring sender is made anew, not the stopped one; a release with none left does nothing. */
    @Test
    public void monitoringSenderIsMadeAnewAfterRelease() {
        MonitoringSender first = MonitoringSender.getInstance(activity);
        MonitoringSender.releaseInstance();
        assertNotSame(first, MonitoringSender.getInstance(activity));
        MonitoringSender.releaseInstance();
        MonitoringSender.releaseInstance();
    }
}
