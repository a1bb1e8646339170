/*
 * Reports app crashes to a server on a background thread. reportLog stores the context in a static
 * field and starts a thread whose run method calls getLog. getLog dumps the AndroidRuntime error
 * lines from logcat, drops lines at or before the last line already reported, saves the newest
 * line for the next call, and keeps a copy of the result. run then joins the device info items and
 * the log into an "&"-separated body and POSTs it, logging the HTTP status.
 */
package com.evsario.corelib.net.session;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.BASE64;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;
import com.stealien.const_;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import net.midou.lib.__String;

public class LogSender implements Runnable {
    /**
     * File names are relative to the app's private files directory; lastlog holds the newest line
     * already sent, and newlog holds the last log text gathered.
     */
    private interface $DEFINE {
        String PACKAGE_START_NM = "com.example.";
        String FILENAME_LASTLOG = "lastlog";
        String FILENAME_NEWLOG = "newlog";
        String EXCEPTION_KEYNAME = "FATAL EXCEPTION";
    }

    private static Context m_context;                   ///< application context
    /**
     * Read buffer size for the logcat reader, 512 KiB.
     */
    private static final int BUFFER_SIZE = 1024 * 512;     ///< 1024 Byte x 512
    private static final String LOG_TAG = "LogSender";

    /**
     * The shown code only reads this flag. When true, run base64-encodes the log and
     * getDeviceInfos reports the encoded state in its last item.
     */
    private static boolean m_isEncoding = false;        ///< encoding flag
    private static LogSender m_logsender = null;

    /**
     * Inverts every bit by XOR with 0xFF, in place on the given array, which is also returned;
     * applying it twice restores the input.
     */
    private byte[] encyptData(byte[] a_data) {
        for (int i = 0; i < a_data.length; i++) {
            a_data[i] ^= 0xFF;
        }
        return a_data;
    }

    /**
     * Device 정보들을 얻는다.
     * @param a_context     Context
     * @return  정보
     */
    private static Vector<String> getDeviceInfos(Context a_context) {
        Vector<String> deviceInfos = new Vector<String>();
        final BASE64 base64 = new BASE64(false);

        // device item
        final String localip = SystemUtil.getLocalIP();
        // The IP item is added only when a non-empty address was found.
        if (null != localip && 0 < localip.length())
            deviceInfos.add(const_.S2(4335) + localip);

        // The user ID is sent base64-encoded; the other values are appended as plain text.
        deviceInfos.add(const_.S2(4336) + base64.encode(SessionInfo.getUserID()));
        deviceInfos.add(const_.S2(4337) + SystemUtil.getAppVersionForDeviceInfo());
        deviceInfos.add(const_.S2(4338) + Build.MODEL);
        deviceInfos.add(const_.S2(4339) + Build.VERSION.SDK_INT);
        deviceInfos.add(const_.S2(4340) + Build.ID);
        deviceInfos.add(const_.S2(4341) + Build.VERSION.RELEASE);

        // link data items
        final String firstLinkData = LinkData.getData(const_.S2(4342));
        final String secondLinkData = LinkData.getData(const_.S2(4343));
        deviceInfos.add(const_.S2(4344) + firstLinkData);
        deviceInfos.add(const_.S2(4345) + secondLinkData);

        // display info
        final WindowManager wm = (WindowManager)a_context.getSystemService(const_.S2(4346));
        // Width and height are the default display's size in pixels.
        final Display dpy = wm.getDefaultDisplay();
        final int deviceWidth = dpy.getWidth();
        final int deviceHeight = dpy.getHeight();
        deviceInfos.add(const_.S2(4347) + deviceWidth);
        deviceInfos.add(const_.S2(4348) + deviceHeight);

        deviceInfos.add(const_.S2(4349) + Build.FINGERPRINT);

        // Application Package name
        deviceInfos.add(const_.S2(4350) + a_context.getPackageName());
        deviceInfos.add(const_.S2(4351) + (m_isEncoding ? 
        		const_.S2(4352) : const_.S2(4353)));

        return deviceInfos;
    }

    /**
     * Scans interfaces in enumeration order and returns the first non-loopback address, which may
     * be IPv4 or IPv6. Returns null when none exists or enumeration throws SocketException.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            TRACE.w(const_.S2(4354), const_.S2(4355) + ex.getLocalizedMessage());
        }
        return null;
    }

    /**
     * logcat 내용을 로킹한다.
     * @param a_context     Context
     * @return  로깅정보
     */
    private static String getLog(Context a_context) {
        Process process = null;
        try {
            // -d dumps the buffer and exits so the reader below reaches end of stream; -v time
            // prefixes each line with a timestamp; the filter keeps AndroidRuntime errors and
            // silences all other tags.
            process = Runtime.getRuntime().exec("logcat -d -v time AndroidRuntime:E *:s");
        } catch (Exception e) {
            TRACE.w(const_.S2(4364), const_.S2(4363) + e.getLocalizedMessage());
            e.printStackTrace();
            return "";
        }

        StringBuilder buffer = new StringBuilder();

        try {
            String lastlog = "";
            // When lastlog exists, its prefix up to the end of "AndroidRuntime" (14 characters),
            // i.e. timestamp, level and tag, becomes the cutoff for already reported lines.
            File oldf = new File(a_context.getFilesDir(), $DEFINE.FILENAME_LASTLOG);
            if (oldf.exists()) {
                RandomAccessFile fr = new RandomAccessFile(oldf, "r");
                byte[] resultBytes = new byte[(int) fr.length()];
                fr.readFully(resultBytes);
                fr.close();
                String oldlog = __String.toString(resultBytes);
                lastlog = oldlog.substring(0, (oldlog.indexOf("AndroidRuntime") + 14));
            }
            BufferedReader bufferedreader = new BufferedReader(
                new InputStreamReader(process.getInputStream()),
                BUFFER_SIZE);
            String line = "";
            String lastline = "";
            while ((line = bufferedreader.readLine()) != null) {
                // Skips logcat's "----" section separator lines.
                if (line.indexOf("----") >= 0) continue;
                // Lines shorter than the cutoff are kept unfiltered.
                if (lastlog.length() > 0 && line.length() >= lastlog.length()) {
                    // Timestamps sort as text, so a prefix equal to the cutoff compares 0 and is
                    // skipped as already sent, while a later time compares above 0 and is kept.
                    if (line.substring(0, lastlog.length()).compareTo(lastlog) <= 0) continue;
                }
                lastline = line;
                buffer.append(lastline);
                buffer.append("\r\n");
            }
            // The cutoff file is rewritten only when a new line was kept, so a call that finds
            // nothing keeps the previous cutoff.
            if (lastline.length() != 0) {
                if (oldf.exists()) oldf.delete();
                oldf.createNewFile();
                FileOutputStream fos = new FileOutputStream(oldf);
                fos.write(lastline.getBytes());
                fos.close();
            }
            bufferedreader.close();
        } catch (Exception e) {
            TRACE.w(const_.S2(4362), const_.S2(4363) + e.getLocalizedMessage());
            e.printStackTrace();
            return "";
        }

        String result = buffer.toString();
        // Both marker strings must appear, otherwise nothing is reported.
        if(result.indexOf(const_.S2(4356)) < 0 || result.indexOf(const_.S2(4357)) < 0) {
            TRACE.w(const_.S2(4360), const_.S2(4361));
            return "";
        }

        try {
            // Saves the gathered text, replacing any earlier copy; a write failure discards the
            // whole result.
            File newf = new File(a_context.getFilesDir(), $DEFINE.FILENAME_NEWLOG);
            if (newf.exists()) newf.delete();
            newf.createNewFile();
            FileOutputStream fos = new FileOutputStream(newf);
            fos.write(result.getBytes());
            fos.close();
        } catch(IOException e) {
            TRACE.w(const_.S2(4358), const_.S2(4359) + e.getLocalizedMessage());
            e.printStackTrace();
            return "";
        }

        return result;
    }

    /**
     * 제품에러를 서버로 보고한다.
     * @param a_context     Context
     */
    public static void reportLog(Context a_context) {
        // Each call replaces the static context and runner, and the new thread reads the context
        // from the static field.
        m_context = a_context;
        m_logsender = new LogSender();
        Thread thread = new Thread(m_logsender);
        thread.setName(const_.S2(4365));
        thread.start();
    }

    @Override
    public void run() {
        final String logContents = getLog(m_context);
        // getLog returns "" on every failure or filter path, so an empty string means there is
        // nothing to send.
        if (null == logContents || 0 == logContents.length()) return;

        try {
            StringBuilder sb = new StringBuilder();

            Vector<String> deviceInfos = getDeviceInfos(m_context);
            // Each item is followed by "&", so the log field comes last in the form body.
            for (int i = 0; i < deviceInfos.size(); i++) {
                sb.append(deviceInfos.get(i));
                sb.append("&");
            }

            final BASE64 base64 = new BASE64(false);
            sb.append("log=").append(
                    (m_isEncoding ? base64.encode(logContents) : logContents));

            final URL log_url = new URL("https://logs.example/logmng/crashinfo.cmd");
            HttpURLConnection httpConnection = (HttpURLConnection) log_url.openConnection();
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestMethod("POST");

            DataOutputStream dos = new DataOutputStream(httpConnection.getOutputStream());
            dos.writeBytes(sb.toString());
            dos.flush();
            dos.close();

            // Reading the status code completes the request; only HTTP 200 is logged as success
            // together with the sent log.
            int responseCode = httpConnection.getResponseCode();

            StringBuilder logInfo = new StringBuilder();
            logInfo.append("== Runnable LogSender Success ==\n")
                   .append(logContents);

            if (HttpURLConnection.HTTP_OK == responseCode) {
                TRACE.i(LOG_TAG, logInfo.toString());
            } else {
                TRACE.w(LOG_TAG, "The response of LogSender is error : " + responseCode);
            }
        } catch (Exception e) {
            // Any failure while building or sending is only logged; the lastlog cutoff has already
            // advanced, so those lines are not resent on a later call.
            TRACE.w(const_.S2(4366), const_.S2(4367) + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
