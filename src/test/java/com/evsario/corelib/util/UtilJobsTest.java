package com.evsario.corelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.evsario.corelib.HiddenServiceContext;
import com.evsario.corelib.MainActivity;
import com.evsario.corelib.shared.alarm.AlarmItemBase;
import com.evsario.corelib.util.sns.FacebookShare;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.mvigs.engine.form.MVFormManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.webfile.WebFileServer;

/**
 * The XML download, SMS code, app state, sharing and alarm sounds, and the calendar,
 * from MainActivity's start-up. Every name the first commit hid is "" at run time; where a job
 * stops at such a value the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {
    private MainActivity activity;
    private Application app;

    /** Three colours: the pressed one while pressed, the checked one while checked, else normal. */
    @Test
    public void threeColorStateListMapsColorsToTheirStates() {
        ColorStateList colors = CtlStateColor.getColor(Color.BLACK, Color.RED, Color.BLUE);
        int[] pressed = {android.R.attr.state_window_focused, android.R.attr.state_pressed};
        assertEquals(Color.RED, colors.getColorForState(pressed, 0));
        assertEquals(Color.BLUE, colors.getColorForState(new int[] {android.R.attr.state_checked}, 0));
        assertEquals(Color.BLACK, colors.getColorForState(new int[0], 0));
    }

    /** Text longer than 128 bytes is encoded and decoded back. */
    @Test
    public void encodeAndDecodeTextLongerThan128Bytes() {
        String text = "x".repeat(200);
        assertEquals(text, Util.getKDBDecodeText(Util.getKDBEncodeText(text)));
    }

    /** Search text starting with a, z, A or Z also matches the other case. */
    @Test
    public void firstCharRegexTakesOtherCaseAtAlphabetEnds() {
        assertTrue(Util.makeFirstCharRegex("A").contains("a"));
        assertTrue(Util.makeFirstCharRegex("Z").contains("z"));
        assertTrue(Util.makeFirstCharRegex("z").contains("Z"));
    }

    /** A date that does not parse gives no difference. */
    @Test
    public void dateDiffOfMalformedDateIsZero() {
        assertEquals(0L, Util.getDateDiff("no date", "20240101"));
    }

    /** Setting the run listener after the terminate listener keeps the terminate listener. */
    @Test
    public void terminateListenerKeptWhenRunListenerSetAfter() {
        List<ThreadRunnable> ended = new ArrayList<>();
        ThreadRunnable run = new ThreadRunnable();
        run.setThreadTerminateListener(ended::add);
        run.setOnRunListener(() -> { });
        run.callThreadTerminateListener();
        assertEquals(Arrays.asList(run), ended);
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = activity.getApplication();
    }

    /** The XML file is fetched from the server; saving it stops at the hidden storage state. */
    @Test
    public void xmlDownloadFromLoopbackServer() throws Exception {
        WebFileServer server = new WebFileServer();
        server.put("/menu.xml", "<menu/>");
        List<String> events = new ArrayList<>();
        MVFormManager form = new MVFormManager() {
            @Override
            public void fireEvent(String ctlName, String event, String data1, String data2) {
                events.add(data2);
            }
        };
        try {
            XmlDownloader.getInstance().downloadXml(form, activity, server.url("/menu.xml"));
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
        assertEquals("/menu.xml", server.getRequests().get(0));
        assertEquals("", events.get(0)); // the failure event: no SD path under the hidden names
    }

    /** The receiver MainActivity registers gets the SMS broadcast; the hidden action and code pattern stop it. */
    @Test
    public void smsCodeStopsAtHiddenValues() {
        SmsBroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof SmsBroadcastReceiver
                    && w.getIntentFilter().hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)) {
                receiver = (SmsBroadcastReceiver) w.getBroadcastReceiver();
            }
        }
        assertNotNull(receiver);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "code 123456");
        receiver.onReceive(activity, sms); // action compared with the hidden one: nothing posted
        // the code pattern is hidden too: "" has no group for the code
        SmsBroadcastReceiver parser = receiver;
        assertThrows(IndexOutOfBoundsException.class, () -> parser.parseCodeFromSmsBody("code 123456"));
    }

    /** App state, screen on/off receiver, and the market page. */
    @Test
    public void appStateAndMarketPage() {
        assertEquals(AppUtil.APP_STATUS_ACTIVATED, AppUtil.getLastAppStatus());
        boolean screenReceiver = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            screenReceiver |= w.getBroadcastReceiver() instanceof AppUtil.$ScreenStateReceiver;
        }
        assertTrue(screenReceiver);
        AppUtil.goAppMarketInstallPage(activity, "com.example.other");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("com.example.other"), market.getData());
    }

    /** The second task's top activity is brought forward. */
    @Test
    public void goToPreviousAppStartsSecondTaskTopActivity() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo first = new ActivityManager.RunningTaskInfo();
        first.topActivity = new ComponentName(activity, "com.example.Current");
        ActivityManager.RunningTaskInfo second = new ActivityManager.RunningTaskInfo();
        second.topActivity = new ComponentName(activity, MainActivity.class);
        shadowOf(am).setTasks(Arrays.asList(first, second));
        // the activity service name is hidden: "" at run time
        AppUtil.goToPreviousApp(new HiddenServiceContext(activity, Context.ACTIVITY_SERVICE));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** An image shared to a given app opens a chooser titled with the subject. */
    @Test
    public void shareImageIntent() throws Exception {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.share";
        target.activityInfo.name = "com.example.share.Send";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "com.example.share";
        // the share app's package and the intent's action and type are hidden: "" at run time
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("").setType(""), target);
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3});
        }

        FacebookShare.doShareImage(activity, image.getPath(), "Subject", "Text");

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Subject", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.share.Send", share.getComponent().getClassName());
        Uri shared = share.getParcelableExtra(""); // the stream extra's name is hidden
        assertEquals("com.evsario.corelib", shared.getAuthority());
    }

    /** Calendar: the calendar list is read from a hidden provider address, which resolves to none. */
    @Test
    public void calendarEventStopsAtHiddenProvider() {
        assertThrows(NullPointerException.class, () -> new CCalendarWrapper(activity));
    }

    /** An alarm item's sound is found in the assets and handed to the sound pool. */
    @Test
    public void alarmSound() {
        AlarmItemBase item = AlarmItemBase.newInstance(AlarmItemBase.ALARM_ITEMTYPE_MARKET);
        item.m_strSoundFile = "alarm.wav";
        // the host's SoundPool answers id 0 to a load from an asset, so nothing reaches the playing
        // queue here; the step that runs is the lookup of the asset that playAlarmSound loads
        assertNotNull(FileIOUtil.getInstance().getFileDescriptorFromAsset(item.m_strSoundFile));
        SoundUtil sound = new SoundUtil();
        sound.initSound(activity);
        sound.playAlarmSound(item.m_strSoundFile);
        sound.stopAlarmSound(item.m_strSoundFile);
        sound.relaseSound();
        assertEquals(null, AlarmItemBase.newInstance(AlarmItemBase.ALARM_ITEMTYPE_NONE));
    }

    /** Negative numbers keep their sign through the safe parsers. */
    @Test
    public void safeParseKeepsMinusSign() {
        assertEquals(-1234, StringUtil.safeParseInteger("-1,234"));
        assertEquals(-1234L, StringUtil.safeParseLong("-1234"));
        assertEquals(-12.5, StringUtil.safeParseDouble("-12.5"), 0);
        assertEquals(-12.5f, StringUtil.safeParseFloat("-12.5"), 0);
    }

    /** createFile writes the text into the named file. */
    @Test
    public void createFileWritesContent() throws Exception {
        FileIOUtil.getInstance().createFile("note.txt", "hello");
        File note = new File(activity.getExternalFilesDir(null), "note.txt");
        assertEquals("hello", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
    }

    /** A pool that loads assets and records the streams it is asked to stop. */
    @Implements(SoundPool.class)
    public static class StoppingSoundPool extends ShadowSoundPool {
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            return 7;
        }

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    /** Stopping an alarm sound stops the stream that plays it, not the loaded sample. */
    @Test
    @Config(shadows = StoppingSoundPool.class)
    public void stopAlarmSoundStopsPlayingStream() {
        StoppingSoundPool.stopped.clear();
        SoundUtil sound = new SoundUtil();
        sound.initSound(activity);
        sound.playAlarmSound("alarm.wav"); // loaded as sample 7
        sound.playAlarmSound("alarm.wav"); // played: the host's pool answers stream 1
        sound.stopAlarmSound("alarm.wav");
        assertEquals(Arrays.asList(1), StoppingSoundPool.stopped);
    }

    /** With two apps resolved, the second is offered next to the first in the chooser. */
    @Test
    public void shareToTwoResolvedAppsOffersBoth() {
        Intent send = new Intent("com.example.SEND");
        for (String name : new String[] {"One", "Two"}) {
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.packageName = "com.example.share";
            target.activityInfo.name = "com.example.share." + name;
            target.activityInfo.applicationInfo = new ApplicationInfo();
            target.activityInfo.applicationInfo.packageName = "com.example.share";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, target);
        }

        ShareContentsToOutside.doShareToResolveComponents(activity, "Share", send);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        Parcelable[] others = chooser.getParcelableArrayExtra(""); // the extra's name is hidden
        assertNotNull(others);
        assertEquals(1, others.length);
        assertEquals("com.example.share.Two", ((Intent) others[0]).getComponent().getClassName());
    }

    /** A press released before the repeat starts still gives one click. */
    @Test
    public void pressShorterThanRepeatDelayClicksOnce() throws Exception {
        LimitedContinuousClickLinearLayout layout = new LimitedContinuousClickLinearLayout(activity, activity);
        layout.setClickable(true);
        List<Object> clicks = new ArrayList<>();
        layout.setOnContinuousClickListener(clicks::add);
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(300); // longer than a tap, shorter than the 500 ms before repeating
        layout.onTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, clicks.size());
    }

    /** A serialized object saved into a folder not made yet is read back. */
    @Test
    public void serializedObjectSavedIntoNewFolder() throws Exception {
        FileIOUtil.getInstance().SaveSerializedObj("objs/one.ser", "hello");
        assertEquals("hello", FileIOUtil.getInstance().ReadSerializedObj("objs/one.ser"));
    }

    /** The file search goes on past a subfolder without the file; zipping a missing source fails. */
    @Test
    public void fileSearchAndZipOnMissingSource() throws Exception {
        ShadowEnvironment.setExternalStorageState(""); // as the hidden state name: storage readable
        FileIOUtil.initialize(activity);
        File root = new File(activity.getExternalFilesDir(null), "find");
        for (String name : new String[] {"a", "b"}) {
            new File(root, name).mkdirs();
            Files.write(new File(root, name + "/" + name + ".txt").toPath(), new byte[] {1});
        }
        FileIOUtil io = FileIOUtil.getInstance();
        // whichever subfolder is listed first, the other one's file must still be found
        assertEquals(new File(root, "a/a.txt").getPath(), io.getFileFullDirectory("find/", "a.txt"));
        assertEquals(new File(root, "b/b.txt").getPath(), io.getFileFullDirectory("find/", "b.txt"));
        assertFalse(io.UnZip("none.zip", "out"));
        assertFalse(io.ZipFolder("none", "none-out.zip"));
    }
}
