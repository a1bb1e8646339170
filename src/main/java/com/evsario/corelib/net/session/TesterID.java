/*
 * Supplies identifiers kept as files in the app's private files directory and cached in static
 * fields after the first read. getFullID creates the "device" file once: a random string on
 * releases after Android P, the TelephonyManager device id on older ones. It falls back to a
 * Settings.Secure value and then to a random UUID. getGUID does the same with a random UUID in the
 * "guid" file, and getID returns the last four characters of the full id. All public methods are
 * static synchronized, so first-time creation runs once per process.
 */
package com.evsario.corelib.net.session;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evsario.corelib.util.ConfigUtil;
import com.mvigs.engine.util.MVUtil;
import com.stealien.const_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class TesterID {
    private static final String FILENAME_DEVICEID = "device";
    private static final String FILENAME_GUID = "guid";
    private static String sID = null;
    private static String sGUID = null;
    /**
     * Set by getFullID and read by writeInstallationFile, which therefore only works when called
     * from getFullID.
     */
    private static Context m_context;


    /**
     * The first call creates the file if needed and reads it back; later calls return the cached
     * value. I/O errors are rethrown as RuntimeException.
     */
    public synchronized static String getFullID(Context context) {
        m_context = context;
        if (sID == null) {
            File installation = new File(context.getFilesDir(), FILENAME_DEVICEID);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    /**
     * Same create-then-read pattern as getFullID, but does not store the context.
     */
    public synchronized static String getGUID(Context context) {
        if (sGUID == null) {
            File installation = new File(context.getFilesDir(), FILENAME_GUID);
            try {
                if (!installation.exists())
                    writeGUIDFile(installation);
                sGUID = readGUIDFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sGUID;
    }

    /**
     * Returns the last four characters, e.g. "abc123" gives "c123". An id shorter than four falls
     * back to the tail of ConfigUtil.getUUID.
     */
    public synchronized static String getID(Context context) {
        String id = getFullID(context);

        if (id.length() >= 4)
            return id.substring(id.length()-4);
        else
            return ConfigUtil.getUUID().substring(ConfigUtil.getUUID().length()-4);
    }

    /**
     * Reads the whole file into one array sized from its length, then decodes it with the platform
     * default charset.
     */
    private static String readGUIDFile(File installation) throws IOException {

        RandomAccessFile f = new RandomAccessFile(installation, const_.S2(4464));
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, const_.S2(4465));
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * The stored value is the UUID's standard 36-character text form.
     */
    private static void writeGUIDFile(File installation) throws IOException {
        String guid = UUID.randomUUID().toString();
        guid.replaceAll(const_.S2(4466), "");
        FileOutputStream out = new FileOutputStream(installation);
        out.write(guid.getBytes());
        out.close();
    }

    private static void writeInstallationFile(File installation) throws IOException {
        String id = null;

        // VERSION_CODES.P is API 28, so the random 16-character string is used from API 29 on.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
        {
            id = MVUtil.MakeRandomStr(16, 3);
        }
        else
        {
            //1-1. 디바이스 아이디 가져오기
            id = ((TelephonyManager) m_context.getSystemService(const_.S2(4467))).getDeviceId();
        }

        //2-1. 안되는 폰일 경우, Settings.Secure 값 사용
        if(id == null || id.trim().length() < 4)
            id = Settings.Secure.getString(m_context.getContentResolver(), const_.S2(4468));

        //3-1. 안되는 폰일경우, UUID 랜덤 생성
        if(id == null || id.trim().length() < 4)
            id = UUID.randomUUID().toString();

        // Each earlier fallback replaces an id that is null or shorter than four characters after
        // trimming, so the written id has at least four such characters.
        FileOutputStream out = new FileOutputStream(installation);
        out.write(id.getBytes());
        out.close();
    }
}
