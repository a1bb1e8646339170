package com.zalrira.pushagent.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.evsario.corelib.net.NetHarness;
import com.stealien.const_;
import com.zalrira.pushagent.helper.http.PHHttpConstant;
import com.zalrira.pushagent.helper.http.client.HttpHelper;
import com.zalrira.pushagent.network.NetworkMonitor;
import com.zalrira.pushagent.network.NetworkReceivers;
import com.zalrira.pushagent.service.AgentController;
import com.zalrira.pushagent.service.PushSettings;
import com.zalrira.pushagent.service.RecentItemStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.push.DvcInfoServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushAgentTest {
    private Application app;
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new PushServer(0);
        PushSettings.serverAddress = "127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(b.getAction())) return b;
            }
            Thread.sleep(25);
        }
        fail("no broadcast " + action);
        return null;
    }

    /** Started as MainActivity starts it, the scheduled check relays the queued message. */
    @Test
    public void startedAgentRelaysQueuedMessage() throws Exception {
        server.addDevice("D1");
        server.queueMessage("D1", "Order filled", "100 shares");
        PushSettings.getInstance(app).setSecret("D1");

        NTPAgentService.start(app, new Intent(app, NTPAgentService.class), "MainActivity");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NTPAgentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NTPAgentService.class, started).create().startCommand(0, 1);
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(NTPAgentScheduler.JOB_ID));

        Robolectric.buildService(NTPAgentScheduler.class).create().get().onStartJob(null);
        Intent msg = awaitBroadcast(NTPAgent.$INTENT.ACTION_SVC_RECEIVE_MSG);
        assertEquals(app.getPackageName(), msg.getPackage());
        assertEquals("Order filled", msg.getStringExtra(NTPAgent.$INTENT.EXTRA_STR_message));
        assertEquals("100 shares", new String(msg.getByteArrayExtra(NTPAgent.$INTENT.EXTRA_BYTES_msg), "UTF-8"));
        assertTrue(server.isRegistered("D1"));
        for (int i = 0; i < 100 && server.queued("D1") > 0; i++) Thread.sleep(20);
        assertEquals(0, server.queued("D1"));
    }

    /**
     * The scheduled job ends after one server init for an unknown id, which it clears; with a
     * known id it relays the queued messages, each with its own push id, and ends.
     */
    @Test
    public void scheduledJobEndsOnInitAndAfterQueue() throws Exception {
        PushSettings.getInstance(app).setSecret("GONE");
        awaitJobFinished();
        int ready = 0;
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if (NTPAgent.$INTENT.ACTION_SVC_READY.equals(b.getAction())) ready++;
        }
        assertEquals(1, ready);
        assertEquals("", NTPAgent.$PREFERENCES.getDVCID(app));

        shadowOf(app).clearBroadcastIntents();
        server.addDevice("D1");
        server.queueMessage("D1", "Order filled", "100 shares");
        server.queueMessage("D1", "Order cancelled", "50 shares");
        PushSettings.getInstance(app).setSecret("D1");
        awaitJobFinished();
        List<Long> ids = new ArrayList<>();
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if (NTPAgent.$INTENT.ACTION_SVC_RECEIVE_MSG.equals(b.getAction())) {
                ids.add(b.getLongExtra(NTPAgent.$INTENT.EXTRA_LONG_messageId, 0));
            }
        }
        assertEquals(Arrays.asList(1L, 2L), ids);
        assertEquals(0, server.queued("D1"));
    }

    private void awaitJobFinished() throws InterruptedException {
        NTPAgentScheduler job = Robolectric.buildService(NTPAgentScheduler.class).create().get();
        job.onStartJob(null);
        assertTrue(NetHarness.waitFor(() -> shadowOf(job).getIsJobFinished(), 5000));
    }

    /**
     * A boot arms the heartbeat and starts the service. The receiver compares with hidden
     * action names; the test sends the name the const_ stand-in gives.
     */
    @Test
    public void bootSchedulesAgent() {
        new NTPDeviceReceiver().onReceive(app, new Intent(const_.S2(4726)));
        AlarmManager am = app.getSystemService(AlarmManager.class);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        assertEquals(NTPAgentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** A device id registered on the device-info server is then found by search. */
    @Test
    public void deviceIdRegisteredThenFound() throws Exception {
        try (DvcInfoServer info = new DvcInfoServer(0)) {
            String base = "http://127.0.0.1:" + info.getPort();
            String dvcId = NTPAgent.$DEVICE.getIMEI(app);
            HashMap<String, String> body = new HashMap<>();
            body.put(PHHttpConstant.KEY_MAP_dvcId, dvcId);
            body.put(PHHttpConstant.KEY_MAP_pushId, "D7");
            body.put(PHHttpConstant.KEY_MAP_rcvYn1, PHHttpConstant.VAL_rcvYn_Y);
            HashMap<String, String> reg = HttpHelper.request(PHHttpConstant.METHOD_API_REGIST,
                    base + PHHttpConstant.REQUEST_API_REGIST, new HashMap<>(), null, body);
            assertEquals("200", reg.get(PHHttpConstant.KEY_MAP_code));

            HashMap<String, String> params = new HashMap<>();
            params.put(PHHttpConstant.KEY_MAP_pushId, "D7");
            HashMap<String, String> found = HttpHelper.request(PHHttpConstant.METHOD_API_SEARCH,
                    base + PHHttpConstant.REQUEST_API_SEARCH, new HashMap<>(), params, null);
            assertEquals("200", found.get(PHHttpConstant.KEY_MAP_code));
            assertEquals(dvcId, found.get(PHHttpConstant.KEY_MAP_dvcId));
        }
    }

    /** Without a device id the agent gets one, which getDVCID (ConfigUtil's fallback) then gives. */
    @Test
    public void serviceGetsDeviceIdAndRelaysIt() throws Exception {
        Robolectric.buildService(NTPAgentService.class).create().startCommand(0, 1);
        AgentController.getInstance(app).keepAlive();
        Intent did = awaitBroadcast(NTPAgent.$INTENT.ACTION_SVC_DVCID);
        String id = did.getStringExtra(NTPAgent.$INTENT.EXTRA_STR_did);
        assertTrue(id.startsWith("D"));
        assertEquals(id, NTPAgent.$PREFERENCES.getDVCID(app));
    }

    /** A server init for an unknown id clears the stored id and cancels the heartbeat. */
    @Test
    public void serverInitClearsIdAndHeartbeat() throws Exception {
        PushSettings.getInstance(app).setSecret("GONE");
        NTPAgentService.start(app, new Intent(app, NTPAgentService.class), "test");
        Robolectric.buildService(NTPAgentService.class).create().startCommand(0, 1);
        AgentController.getInstance(app).keepAlive();
        awaitBroadcast(NTPAgent.$INTENT.ACTION_SVC_READY);
        assertEquals("", NTPAgent.$PREFERENCES.getDVCID(app));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    /** After an update only an agent that had got a device id is started again. */
    @Test
    public void updateRestartsOnlyRegisteredAgent() {
        Intent replaced = new Intent(const_.S2(4727));
        new NTPDeviceReceiver().onReceive(app, replaced);
        assertNull(shadowOf(app).getNextStartedService());
        PushSettings.getInstance(app).setSecret("D3");
        new NTPDeviceReceiver().onReceive(app, replaced);
        assertEquals(NTPAgentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** A seen id is reported as a repeat; after 101 newer ids the oldest is forgotten. */
    @Test
    public void recentItemFilterKeepsLast101() {
        RecentItemStore store = RecentItemStore.getInstance();
        String first = "m" + System.nanoTime();
        assertFalse(store.recordItem(app, first));
        assertTrue(store.recordItem(app, first));
        assertFalse(store.recordItem(app, " "));
        for (int i = 0; i < 101; i++) assertFalse(store.recordItem(app, first + "-" + i));
        assertTrue(store.recordItem(app, first + "-100"));
        assertFalse(store.recordItem(app, first));
    }

    /** On API 28 and up the second switch between Wi-Fi and cellular reconnects the running agent. */
    @Test
    public void secondNetworkSwitchReconnectsAgent() throws Exception {
        Robolectric.buildService(NTPAgentService.class).create().startCommand(0, 1);
        ConnectivityManager.NetworkCallback callback = NetworkReceivers.getNetworkCallback(app);
        NetworkMonitor.networkType = 0;
        for (int transport : new int[]{NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI}) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(transport);
            callback.onCapabilitiesChanged(null, caps);
        }
        awaitBroadcast(NTPAgent.$INTENT.ACTION_SVC_DVCID);
    }
}
