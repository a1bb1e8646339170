package com.evsario.corelib.net;

import static com.evsario.corelib.net.NetHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.net.session.NetSession;
import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.net.session.NetStateReceiver;
import com.evsario.corelib.net.session.SessionNotifier;
import com.evsario.corelib.net.session.SocketSession;
import com.evsario.corelib.update.DownloadFileItem;
import com.evsario.corelib.update.UpdateProcessor;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.MsgUtil;
import com.stealien.const_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import standin.version.VersionServer;

/** The update over the version server and the network state watch, each up to where a hidden value stops it. */
@RunWith(RobolectricTestRunner.class)
public class NetUpdateWatchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the host messages the update sends. */
    public static class HostActivity extends BaseActivity {
        final List<Integer> messages = new ArrayList<>();

        @Override
        public void sendMessage(int what, int a1, int a2) {
            messages.add(what);
        }

        @Override
        public void sendMessage(int what, int a1, int a2, Object obj) {
            messages.add(what);
        }
    }

    /**
     * The version session connects to the stand-in (which holds a changed file), and
     * startUpdate asks for the app version. The request can't be framed: PMITGVer.makePacketBinary
     * writes the frame length with a hidden format (an empty string copied into the 8-byte field
     * throws), so requestVerCommand answers -1, nothing reaches the server and the update reports
     * its error (host message 10006). The answer side stops too: SessionReceiverVer reads the length
     * with a hidden charset name.
     */
    @Test
    public void updateReachesTheVersionServerUpToTheHiddenFrameLength() throws Exception {
        File folder = tmp.newFolder("ver");
        Files.write(new File(folder, "screen.crc").toPath(), "changed".getBytes());
        VersionServer ver = VersionServer.start(0, folder);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
        NetSessionStandAlone.initInstance();
        NetSessionStandAlone.initNetSession(host, false);
        NetSession ns = NetSessionStandAlone.getInstance();
        final String[] connected = new String[1];
        ns.connectVerSession("127.0.0.1", ver.getPort(), new SessionNotifier() {
            @Override
            public void onConnected(int result, Object obj) {
                connected[0] = ((SocketSession) obj).getName() + " " + result;
            }
        });
        try {
            assertTrue(waitFor(() -> connected[0] != null, 5000));
            assertEquals("VERSVR 0", connected[0]);

            UpdateProcessor up = new UpdateProcessor(host);
            up.setNetSession(ns);
            up.initUpdateProcessor();
            up.startUpdate();
            assertTrue(waitFor(() -> host.messages.contains(MsgUtil.MESSAGE_UPDATE_ERROR), 2000));
            Thread.sleep(200);
            assertTrue(ver.received.isEmpty());
            assertTrue(ver.rejected.isEmpty());
        } finally {
            ns.procCloseVerSession();
            NetSessionStandAlone.exitNetSession();
            NetSessionStandAlone.initInstance();
            ver.stop();
        }
    }

    /**
     * The watch registers its broadcast receiver (for actions named by the string table), then
     * stops at a hidden system-service name: getSystemService gives no TelephonyManager, so the
     * signal listener can't be set and the check thread that sends message 18 never starts.
     */
    @Test
    public void netStateWatchRegistersThenStopsAtTheHiddenServiceName() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            NetStateReceiver.startNetStateReceiver(app);
            fail("started");
        } catch (NullPointerException expected) {
            // TelephonyManager under a hidden service name
        }
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(const_.S2(4428)) && w.broadcastReceiver instanceof NetStateReceiver) registered = true;
        }
        assertTrue(registered);
    }

    /**
     * A compressed encrypted download whose saved file can't be read (with the hidden names its
     * path is the files folder itself) ends the update with an error, not as a finished file.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void unreadableCompressedDownloadReportsError() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
        ShadowEnvironment.setExternalStorageState(""); // as the hidden state name: storage readable
        FileIOUtil.initialize(host);
        UpdateProcessor up = new UpdateProcessor(host);
        up.initUpdateProcessor();
        DownloadFileItem item = new DownloadFileItem();
        item.m_strFileName = "screen.zip";
        item.m_strLocalPath = ""; // matches the hidden encrypted-file pattern
        item.m_isCompressed = true;
        Field items = UpdateProcessor.class.getDeclaredField("downloadItems");
        items.setAccessible(true);
        ((Vector<DownloadFileItem>) items.get(up)).add(item);

        up.procFileDownload(new byte[] {1, 2, 3}, 3);

        assertTrue(host.messages.contains(MsgUtil.MESSAGE_UPDATE_ERROR));
        assertFalse(host.messages.contains(MsgUtil.MESSAGE_UPDATE_FINISH));
    }
}
