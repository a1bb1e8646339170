/*
 * Keeps a set of listed files in the app's data directory in step with a server: it downloads a
 * hash-prefixed file list, verifies and decodes it, then fetches each listed file whose local copy
 * is missing or whose SHA-256 differs. runPreUpdate and runUpdate are the entry points; both first
 * set dataDirPath, appPackageName and the static deviceId, and the secure path calls
 * checkSslFileList to get the certificate file before installing it for SSL. verifyFileList
 * (secure) or verifyFileListDetailed (otherwise) then walk the list through verifyDownloadedFile,
 * downloadFile or downloadWithSignature and computeFileHash, report status and write a version
 * file. verifyUpdateDirectory copies verified files between the data directory and its
 * subdirectories, and the public key is loaded lazily and cached per instance.
 */
package kr.co.zenvenix.vguard2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.stealien.const_;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

class UpdateManager {
    /**
     * Shared by every instance and filled once per process by buildDeviceId when null or empty. It
     * is passed through CryptoUtil.encode and sent as the MID header and as the request body of
     * every download, and it is the id given in status reports.
     */
    private static String deviceId;
    /**
     * Fixed host strings that replace primaryUrl and backupUrl in either constructor when the
     * configured host IP equals a particular decoded value.
     */
    private static final String primaryHost = CryptoUtil.decode(const_.S3(7558));
    private static final String backupHost = CryptoUtil.decode(const_.S3(7559));
    /**
     * Built once at class load from the host IP and port. Because it is static, the constructors'
     * reassignment changes it for all instances; downloadPlainFile posts to it whenever
     * useHttpHost is false.
     */
    private static String primaryUrl = CryptoUtil.decode(const_.S3(7560)) + VGuard.hostIP + const_.S3(7561)
            + Integer.toString(VGuard.hostPort) + CryptoUtil.decode(const_.S3(7562));
    private static String backupUrl = CryptoUtil.decode(const_.S3(7563)) + VGuard.hostIP + const_.S3(7564)
            + Integer.toString(VGuard.hostPort) + CryptoUtil.decode(const_.S3(7565));
    /**
     * Local file names are joined to dataDirPath by plain concatenation, so dataDirPath has to end
     * with a separator. They are public and not final, so reassigning one changes where every
     * instance reads and writes.
     */
    public static String dexsymEntry = const_.S3(7566);
    /**
     * Where verifyPayloadFile saves the decoded update list. verifyFileList, verifyUpdateDirectory
     * and the CRC32 in writeVersionFile read this decoded copy, not the raw download.
     */
    public static String updateListFile = const_.S3(7567);
    /**
     * Target of the secondary engine copy made after an update that changed files.
     */
    public static String updateZipFile = const_.S3(7568);
    public static String dexDbFile = const_.S3(7569);
    /**
     * Written by writeVersionFile with the version text, the list checksum and a timestamp.
     */
    public static String configFile = const_.S3(7570);
    /**
     * Target of the primary engine copy, and one of the two engine entry names counted in the list
     * checks.
     */
    public static String dexsymZipName = const_.S3(7571);
    public static String checkListFile = const_.S3(7572);
    /**
     * Decoded pre-update list. It is deleted after the pre-update pass and after checkSslFileList.
     */
    public static String preUpdateListFile = const_.S3(7573);
    /**
     * Certificate file. loadPublicKey reads it for signature checks and AuthUtil.readCertificate
     * reads it for SSL setup; checkSslFileList checks it against its hash in the pre-update list.
     */
    public static String publicKeyFile = const_.S3(7574);
    /**
     * Entry that shouldProcessFile excludes when canModifyChannel is set; verifyUpdateDirectory
     * handles it apart from other entries, depending on the SMS preference.
     */
    private static String dexsmsName = const_.S3(7575);
    /**
     * Byte chunks that CryptoUtil.bytesToString joins into the name the signed update list is
     * downloaded to. readEncodedList reads the raw download back from that name.
     */
    private static final byte[][] updateListEncoded = {{100, 101}, {120, 99}, {102, 103}, {72, 97}, {115, 104}};
    /**
     * Same role for the pre-update list. When this name is requested, both download methods send
     * the update list name in the FILE header, so both lists are fetched from the same server
     * file.
     */
    private static final byte[][] preUpdateListEncoded = {{100, 101}, {120, 112}, {99, 102}, {103, 72}, {97, 115}, {104}};
    /**
     * Algorithm name given to Signature.getInstance in verifySignature; it must fit the key type
     * in the certificate file.
     */
    private static final String signatureAlgorithm = CryptoUtil.decode(const_.S3(7576));
    /**
     * HTTPS endpoint built from the host IP and the closure SSL port; downloadWithSignature is the
     * only method that uses it.
     */
    private String sslUrl;
    /**
     * Plain endpoint on the host port. downloadPlainFile uses it when useHttpHost is true, which
     * covers the certificate and pre-update list fetches in secure mode.
     */
    private String httpUrl;
    /**
     * Null until verifySignature first needs it, then loaded from publicKeyFile and reused for the
     * life of the instance. A certificate file replaced later is not picked up by an existing
     * instance.
     */
    private PublicKey publicKey;
    private Context context;
    /**
     * Directory prefix for every file path. The run methods and checkSslFileList set it before any
     * download, and both list-walking methods reset it to the data directory plus "/" once their
     * loop ends.
     */
    private String dataDirPath;
    /**
     * Sent as the PKG header and included in status reports.
     */
    private String appPackageName;

    /**
     * Leaves context, dataDirPath and appPackageName unset, so runPreUpdate, runUpdate or
     * checkSslFileList has to run before any method that builds a path from dataDirPath.
     */
    public UpdateManager() {
        this.sslUrl = CryptoUtil.decode(const_.S3(7577)) + VGuard.hostIP + const_.S3(7578)
                + Integer.toString(VGuard.hostClosureSSLPort) + CryptoUtil.decode(const_.S3(7579));
        this.httpUrl = CryptoUtil.decode(const_.S3(7580)) + VGuard.hostIP + const_.S3(7581)
                + Integer.toString(VGuard.hostPort) + CryptoUtil.decode(const_.S3(7582));
        this.publicKey = null;
        // primaryUrl and backupUrl are static, so this switch to the fixed hosts also applies to
        // every instance created afterwards.
        if (VGuard.hostIP.equals(CryptoUtil.decode(const_.S3(7583)))) {
            primaryUrl = primaryHost;
            backupUrl = backupHost;
        }
    }

    /**
     * Same URL setup as the no-argument constructor, plus the context-derived state that downloads
     * need. With a null context that state stays unset, as in the other constructor.
     */
    public UpdateManager(Context context) {
        this.sslUrl = CryptoUtil.decode(const_.S3(7584)) + VGuard.hostIP + const_.S3(7585)
                + Integer.toString(VGuard.hostClosureSSLPort) + CryptoUtil.decode(const_.S3(7586));
        this.httpUrl = CryptoUtil.decode(const_.S3(7587)) + VGuard.hostIP + const_.S3(7588)
                + Integer.toString(VGuard.hostPort) + CryptoUtil.decode(const_.S3(7589));
        this.publicKey = null;
        if (VGuard.hostIP.equals(CryptoUtil.decode(const_.S3(7590)))) {
            primaryUrl = primaryHost;
            backupUrl = backupHost;
        }
        if (context != null) {
            this.context = context;
            this.dataDirPath = context.getApplicationInfo().dataDir + const_.S3(7591);
            // Computed only when no earlier instance or call has filled the static id. A null
            // result from buildDeviceId leaves it to be tried again next time.
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = buildDeviceId(context);
            }
            this.dataDirPath = context.getApplicationInfo().dataDir + const_.S3(7592);
            // When the configured app name equals a set value, the running app's own package name
            // is used instead.
            this.appPackageName = VGuard.hostAppname.equals(const_.S3(7593)) ? context.getApplicationContext().getPackageName() : VGuard.hostAppname;
        }
    }

    /**
     * Returns -2 for I/O or other exceptions and -1 when the signed pre-update list fails. It
     * returns 0 for bad arguments, an unknown mode, a malformed line or a file that could not be
     * fetched, 2 when every listed file already matched, and 1 when at least one file was replaced
     * and all succeeded. Mode 88453 (from runPreUpdate) walks the pre-update list; mode 88454
     * (from runUpdate in secure mode) walks the update list and reports to the server.
     */
    private int verifyFileList(Context context, String key, int mode) {
        if (context == null) {
            return 0;
        }
        if (key == null || key.equals("")) {
            return 0;
        }
        // Every reportStatus call is guarded by mode 88454, so the pre-update pass never reports.
        VGuardReporter reporter = new VGuardReporter(context);
        int result = 1;
        // Counts entries that were missing or had a different hash. It decides between results 1
        // and 2 and whether the engine copies at the end are made.
        byte changedCount = 0;
        BufferedReader bufferedReader = null;
        try {
            try {
                // 88457 makes verifyDownloadedFile fetch the pre-update list with a signature,
                // check its hash header and save the decoded form to preUpdateListFile, which is
                // opened next.
                if (mode == 88453) {
                    System.err.println("[VGuard-MFCheck] CheckingPhase - PreUpdate");
                    if (!verifyDownloadedFile(88457, key)) {
                        System.out.println("[ERROR] POS 10, Download with Signature to dexpcfg failed");
                        Toast.makeText(context.getApplicationContext(), "[ERROR] POS 10, Download with Signature to dexpcfg failed", 0).show();
                        return -1;
                    }
                    bufferedReader = new BufferedReader(new FileReader(this.dataDirPath + preUpdateListFile));
                } else if (mode == 88454) {
                    System.err.println("[VGuard-MFCheck] CheckingPhase - Update");
                    // 88455 does the same for the update list and saves the decoded copy as
                    // updateListFile.
                    if (!verifyDownloadedFile(88455, key)) {
                        return 0;
                    }
                    bufferedReader = new BufferedReader(new FileReader(this.dataDirPath + updateListFile));
                } else {
                    System.out.println("Update Mode value is invalid");
                    return 0;
                }
                // the first four lines are the list header
                for (int i = 0; i < 4; i++) {
                    String readLine = bufferedReader.readLine();
                    if (i == 0) {
                        EngineLoader.matchesExpectedHash(readLine);
                    }
                }
                String message = "";
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each entry is comma separated, with the name first (it must start with
                    // "dex") and the expected SHA-256 hex at index 3. For example,
                    // "dexa.bin,1,2,9f86..." gives split[0]="dexa.bin" and split[3]="9f86...". A
                    // line with fewer than four fields or another prefix ends the loop with result
                    // 0, and later entries go unchecked.
                    String[] split = readLine.split(",");
                    if (split.length < 4 || !split[0].startsWith("dex")) {
                        result = 0;
                        break;
                    }
                    if (split.length >= 4 && !split[0].equals(dexsymEntry)) {
                        split[0].equals(dexsymZipName);
                    }
                    // For 88453 only current engine files pass. For 88454 the answer follows the
                    // secure-update preference, the same preference under which runUpdate calls
                    // this method.
                    if (!shouldProcessFile(mode, split[0], false)) {
                        continue;
                    }
                    String fileName = split[0];
                    // A current engine file is checked on disk under its mapped name; an entry
                    // without a mapping is skipped.
                    if (EngineLoader.isCurrentEngineFile(fileName)) {
                        if (!EngineLoader.hasMappedName(fileName)) {
                            continue;
                        }
                        fileName = EngineLoader.mapEngineName(split[0]);
                    }
                    String error;
                    // A missing file is fetched with downloadWithSignature; the second attempt
                    // runs only if the first returns false, and success moves on to the next
                    // entry.
                    if (!new File(this.dataDirPath + fileName).exists()) {
                        changedCount++;
                        if (downloadWithSignature(split[0], key) || downloadWithSignature(split[0], key)) {
                            continue;
                        }
                        error = "Download " + split[0] + " Error!";
                    } else {
                        // An existing file whose hash equals the listed one needs nothing.
                        // computeFileHash returns "" on read errors, so an unreadable file counts
                        // as different.
                        String fileHash = computeFileHash(this.dataDirPath + fileName, "SHA-256");
                        if (split[3] == null || split[3].equals(fileHash)) {
                            continue;
                        }
                        changedCount++;
                        if (downloadWithSignature(split[0], key) || downloadWithSignature(split[0], key)) {
                            continue;
                        }
                        error = "Different" + split[0] + "SHA Error!";
                    }
                    // Only the most recent failure text is kept, and the loop goes on so the
                    // remaining entries are still tried.
                    message = error;
                    result = 0;
                }
                this.dataDirPath = context.getApplicationInfo().dataDir + "/";
                // An unchanged successful update sends no report. Failures and successful changes
                // are reported, with "SUCC" as the text for a success.
                if (mode == 88454 && (result == 0 || changedCount != 0)) {
                    reporter.reportStatus(result, key, deviceId, this.appPackageName, result == 0 ? message : "SUCC");
                }
            } catch (MalformedURLException e) {
                System.out.println("update err 1");
                result = -2;
                if (mode == 88454) {
                    reporter.reportStatus(-2, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
            } catch (FileNotFoundException e) {
                System.out.println("update err 2");
                result = -2;
                if (mode == 88454) {
                    reporter.reportStatus(-2, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
            } catch (IOException e) {
                System.out.println("update err 3");
                result = -2;
                if (mode == 88454) {
                    reporter.reportStatus(-2, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("update err 4");
                if (mode == 88454) {
                    // This report carries the result as it stood before the exception (1 or 0); -2
                    // is assigned only afterwards.
                    reporter.reportStatus(result, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
                result = -2;
            }
        } catch (Throwable th) {
            // Closes the reader before an unchecked exception or Error propagates; the normal and
            // caught paths close it below.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    System.out.println(const_.S3(7598));
                    e.printStackTrace();
                }
            }
            throw th;
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                System.out.println(const_.S3(7594));
                e.printStackTrace();
            }
        }
        // The decoded pre-update list is removed after every pre-update pass that gets this far,
        // whatever the result.
        if (mode == 88453) {
            File file = new File(this.dataDirPath + preUpdateListFile);
            if (file.exists()) {
                file.delete();
            }
        }
        // After a fully successful update the server version is fetched. A reply starting with "*"
        // is not written, and an exception there leaves the result unchanged.
        if (mode == 88454 && result == 1) {
            try {
                String failState = new VersionChecker(context).fetchFromServer(false);
                if (!failState.startsWith("*")) {
                    writeVersionFile(failState);
                }
            } catch (Exception e) {
                System.out.println(const_.S3(7595));
            }
        }
        // When files changed and the result is not 0 (which includes -2), the primary engine file
        // is copied to dexsymZipName and the secondary to updateZipFile. A copy is skipped (-1)
        // when the source is missing or already is the target, and a failed copy (0) turns the
        // whole result into 0.
        if (result != 0 && changedCount != 0) {
            String primaryPath = this.dataDirPath + EngineLoader.getPrimaryEngineName();
            String secondaryPath = this.dataDirPath + EngineLoader.getSecondaryEngineName();
            String zipPath = this.dataDirPath + dexsymZipName;
            String updateZipPath = this.dataDirPath + updateZipFile;
            int primaryCopied = (new File(primaryPath).exists() && !primaryPath.equals(zipPath)) ? copyFile(primaryPath, zipPath) : -1;
            int secondaryCopied = (new File(secondaryPath).exists() && !secondaryPath.equals(updateZipPath)) ? copyFile(secondaryPath, updateZipPath) : -1;
            System.err.println(const_.S3(7596) + Integer.toString(primaryCopied));
            System.err.println(const_.S3(7597) + Integer.toString(secondaryCopied));
            if (primaryCopied == 0 || secondaryCopied == 0) {
                return 0;
            }
        }
        // 2 tells callers that nothing was replaced; runPreUpdate treats it as success.
        if (result == 1 && changedCount == 0) {
            return 2;
        }
        return result;
    }

    /**
     * Used by runUpdate outside secure mode, in place of verifyFileList. Downloads go through
     * downloadFile, entries containing "dexsky.db" or "dexsky.eb" are left alone, every processed
     * file's hash is checked again after any download, and every exception gives 0. The result
     * stands only when the first header line matched and exactly two engine entries were seen;
     * otherwise 0 is returned.
     */
    private int verifyFileListDetailed(Context context, String key, int mode, boolean canModifyChannel) {
        if (context == null) {
            return 0;
        }
        if (key == null || key.equals("")) {
            return 0;
        }
        VGuardReporter reporter = new VGuardReporter(context);
        int result = 1;
        byte changedCount = 0;
        int headerCount = 0;
        int engineCount = 0;
        BufferedReader bufferedReader = null;
        try {
            try {
                if (mode == 88453) {
                    if (!verifyDownloadedFile(88457, key)) {
                        return 0;
                    }
                    bufferedReader = new BufferedReader(new FileReader(this.dataDirPath + preUpdateListFile));
                } else {
                    if (mode != 88454) {
                        System.out.println("Update Mode value is invalid");
                        return 0;
                    }
                    System.err.println("[VGuard-MFCheck] CheckingPhase - Update");
                    if (!verifyDownloadedFile(88455, key)) {
                        return 0;
                    }
                    bufferedReader = new BufferedReader(new FileReader(this.dataDirPath + updateListFile));
                }
                // the first four lines are the list header
                for (int i = 0; i < 4; i++) {
                    String readLine = bufferedReader.readLine();
                    // headerCount becomes 1 only if the first of the four header lines matches.
                    if (i == 0 && EngineLoader.matchesExpectedHash(readLine)) {
                        headerCount++;
                    }
                }
                String message = "";
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String[] split = readLine.split(",");
                    if (split.length < 4 || !split[0].startsWith("dex")) {
                        result = 0;
                        break;
                    }
                    // An entry counts toward engineCount when it is named "dexsym.zip" or
                    // dexsymZipName. The list must hold exactly two such lines, for example one of
                    // each, for the result to stand.
                    if (split.length >= 4 && (split[0].equals("dexsym.zip") || split[0].equals(dexsymZipName))) {
                        engineCount++;
                    }
                    if (shouldProcessFile(mode, split[0], canModifyChannel)) {
                        String fileName = split[0];
                        if (!fileName.contains("dexsky.db") && !fileName.contains("dexsky.eb")) {
                            // A missing file gets two download attempts and then falls through to
                            // the hash check below like any existing file.
                            if (!new File(this.dataDirPath + fileName).exists()) {
                                changedCount++;
                                if (!downloadFile(split[0], key, false) && !downloadFile(split[0], key, false)) {
                                    result = 0;
                                    message = "Download " + split[0] + " Error!";
                                }
                            }
                            // Runs for downloaded and existing files alike. On a mismatch it
                            // counts another change and makes two more download attempts.
                            String fileHash = computeFileHash(this.dataDirPath + fileName, "SHA-256");
                            if (split[3] != null && !split[3].equals(fileHash)) {
                                changedCount++;
                                if (!downloadFile(split[0], key, false) && !downloadFile(split[0], key, false)) {
                                    result = 0;
                                    message = "Different" + split[0] + "SHA Error!";
                                }
                            }
                            // Final check after any downloads. For example, with a listed hash
                            // "ab.." and a local hash "cd..", the file is downloaded again; if the
                            // new file hashes to "ab.." the entry passes, otherwise the result
                            // becomes 0 with this message.
                            String recheckedHash = computeFileHash(this.dataDirPath + split[0], "SHA-256");
                            if (split[3] != null && !split[3].equals(recheckedHash)) {
                                result = 0;
                                message = "Different " + split[0] + "SHA-256 Error!";
                            }
                        }
                    }
                }
                this.dataDirPath = context.getApplicationInfo().dataDir + "/";
                if (mode == 88454 && (result == 0 || changedCount != 0)) {
                    reporter.reportStatus(result, key, deviceId, this.appPackageName, result == 0 ? message : "SUCC");
                }
            } catch (MalformedURLException e) {
                System.out.println("update err 1");
                result = 0;
                if (mode == 88454) {
                    reporter.reportStatus(0, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
            } catch (FileNotFoundException e) {
                System.out.println("update err 2");
                result = 0;
                if (mode == 88454) {
                    reporter.reportStatus(0, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
            } catch (IOException e) {
                System.out.println("update err 3");
                e.printStackTrace();
                result = 0;
                if (mode == 88454) {
                    reporter.reportStatus(0, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("update err 4");
                if (mode == 88454) {
                    reporter.reportStatus(result, key, deviceId, this.appPackageName, ":" + e.getMessage());
                }
                // Closes the reader and sets it to null so the close after the try is skipped.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        System.out.println(const_.S3(7599));
                        e2.printStackTrace();
                    }
                    bufferedReader = null;
                }
                result = 0;
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    System.out.println(const_.S3(7604));
                    e.printStackTrace();
                }
            }
            throw th;
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                System.out.println(const_.S3(7600));
                e.printStackTrace();
            }
        }
        // Both counters come from the list just read. Without one matching header line and two
        // engine entries, nothing in this block runs and 0 is returned.
        if (headerCount == 1 && engineCount == 2) {
            if (mode == 88454 && result == 1) {
                try {
                    String failState = new VersionChecker(context).fetchFromServer(false);
                    if (!failState.startsWith("*")) {
                        writeVersionFile(failState);
                    }
                } catch (Exception e) {
                    System.out.println(const_.S3(7601));
                }
            }
            // Same engine copies as in verifyFileList: -1 means skipped, 0 means failed, and a
            // failure turns the result into 0.
            if (result != 0 && changedCount != 0) {
                String primaryPath = this.dataDirPath + EngineLoader.getPrimaryEngineName();
                String secondaryPath = this.dataDirPath + EngineLoader.getSecondaryEngineName();
                String zipPath = this.dataDirPath + dexsymZipName;
                String updateZipPath = this.dataDirPath + updateZipFile;
                int primaryCopied = (new File(primaryPath).exists() && !primaryPath.equals(zipPath)) ? copyFile(primaryPath, zipPath) : -1;
                int secondaryCopied = -1;
                if (new File(secondaryPath).exists() && !secondaryPath.equals(updateZipPath)) {
                    secondaryCopied = copyFile(secondaryPath, updateZipPath);
                }
                System.err.println(const_.S3(7602) + Integer.toString(primaryCopied));
                System.err.println(const_.S3(7603) + Integer.toString(secondaryCopied));
                if (primaryCopied == 0 || secondaryCopied == 0) {
                    return 0;
                }
            }
            if (result != 0 && changedCount == 0) {
                return 2;
            }
            return result;
        }
        // Reached only when the list failed the header and engine-count check.
        if (mode == 88453) {
            File file = new File(this.dataDirPath + preUpdateListFile);
            if (file.exists()) {
                file.delete();
            }
        }
        return 0;
    }

    /**
     * Reads the certificate file line by line, rejoins the lines with a separator constant, parses
     * the text as an X.509 certificate and keeps its public key. Read or parse errors propagate to
     * verifySignature, which catches them.
     */
    private void loadPublicKey(File file) throws NoSuchAlgorithmException, IOException, InvalidKeySpecException, CertificateException {
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                bufferedReader.close();
                String certificateText = sb.toString();
                ByteArrayInputStream byteArrayInputStream = null;
                try {
                    byteArrayInputStream = new ByteArrayInputStream(certificateText.getBytes());
                    this.publicKey = ((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(byteArrayInputStream)).getPublicKey();
                    return;
                } finally {
                    byteArrayInputStream.close();
                }
            }
            sb.append(readLine + const_.S3(7605));
        }
    }

    /**
     * CRC32 of a file read in 32 KB blocks; writeVersionFile uses it on the update list. An
     * IOException prints the error and ends the process with exit status 2, since System.exit does
     * not return normally.
     */
    public static long computeCrc32(String path) {
        CRC32 crc32 = new CRC32();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(path));
            byte[] buffer = new byte[32768];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read < 0) {
                    bufferedInputStream.close();
                    return crc32.getValue();
                }
                crc32.update(buffer, 0, read);
            }
        } catch (IOException e) {
            System.err.println(e);
            System.exit(2);
            return crc32.getValue();
        }
    }

    /**
     * Hex digest of a file with the named algorithm (SHA-256 at every call here). Returns "" for a
     * null or empty path and for any exception, such as a missing file, so a caller comparing it
     * with a listed hash sees a mismatch.
     */
    public static String computeFileHash(String path, String algorithm) {
        if (path == null || path.equals("")) {
            return "";
        }
        FileInputStream fileInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 256 forces three hex digits and substring(1) keeps the low two, giving a
                // zero-padded byte: 0x0a becomes 10+256=266, then "10a", then "0a".
                stringBuffer.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            String trace = null;
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                trace = trace + stackTraceElement.toString();
            }
            String errorText = " Exception : " + trace;
            return "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mode 88455 writes updateListFile, modes 88456 and 88457 write preUpdateListFile, and any
     * other mode returns false. The file is overwritten, and null or empty content or directory
     * gives false. It returns true only after the content was flushed and the writer closed.
     */
    private boolean saveContentToFile(int mode, String content, String dirPath) {
        String fileName;
        if (mode == 88455) {
            fileName = updateListFile;
        } else if (mode != 88456 && mode != 88457) {
            return false;
        } else {
            fileName = preUpdateListFile;
        }
        if (content != null && !content.equals("") && dirPath != null && !dirPath.equals("")) {
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(dirPath + fileName));
                bufferedWriter.write(content);
                bufferedWriter.flush();
            } catch (IOException e) {
                System.out.println("[VGuard-MFCheck] CheckPhase 3-1 error");
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e2) {
                        System.out.println(const_.S3(7606));
                    }
                }
                return false;
            } catch (Throwable th) {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        System.out.println(const_.S3(7607));
                    }
                }
                throw th;
            }
            try {
                bufferedWriter.close();
                return true;
            } catch (IOException e) {
                System.out.println(const_.S3(7606));
                return false;
            }
        }
        System.out.println(const_.S3(7608));
        return false;
    }

    /**
     * Mode 88453 accepts only current engine files. Mode 88454 in secure mode accepts everything
     * except current engine files. Outside secure mode it accepts everything except dexsmsName
     * when canModifyChannel is set, and otherwise everything not starting with a prefix constant.
     * Any other mode accepts every non-empty name, and null or empty names are rejected.
     */
    private boolean shouldProcessFile(int mode, String fileName, boolean canModifyChannel) {
        if (fileName != null && !fileName.equals("")) {
            if (mode == 88453) {
                return EngineLoader.isCurrentEngineFile(fileName);
            }
            if (mode == 88454) {
                if (VGuardPrefs.isSecureUpdate()) {
                    if (fileName == null || fileName.equals("")) {
                        return false;
                    }
                    if (mode == 88453) {
                        return EngineLoader.isCurrentEngineFile(fileName);
                    }
                    if (mode == 88454) {
                        return !EngineLoader.isCurrentEngineFile(fileName);
                    }
                } else {
                    if (canModifyChannel) {
                        return !fileName.equals(dexsmsName);
                    }
                    if (fileName.startsWith(const_.S3(7609))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Streams the file through a Signature of signatureAlgorithm keyed with publicKey and checks
     * the 256-byte signature received with it. A missing key, read errors, a bad certificate and a
     * failed verification all give false.
     */
    private boolean verifySignature(String filePath, byte[] signature) {
        boolean verified = false;
        FileInputStream fileInputStream = null;
        try {
            if (this.publicKey == null) {
                loadPublicKey(new File(this.dataDirPath + publicKeyFile));
                if (this.publicKey == null) {
                    System.out.println("[VG VerifyFile] Error Pos 1");
                    return false;
                }
            }
            fileInputStream = new FileInputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            Signature signatureInst = Signature.getInstance(signatureAlgorithm);
            signatureInst.initVerify(this.publicKey);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                signatureInst.update(buffer, 0, read);
            }
            if (!signatureInst.verify(signature)) {
                System.out.println("[VG VerifyFile] Verify Result Invalid");
            } else {
                System.out.println("[VG VerifyFile] Verify Result Success");
                verified = true;
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | IOException e) {
            System.out.println("[VG VerifyFile] Error Pos 2");
        } catch (CertificateException e) {
            System.out.println("[VG VerifyFile] Error Pos 3");
        } catch (InvalidKeySpecException e) {
            System.out.println("[VG VerifyFile] Error Pos 4");
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return verified;
    }

    /**
     * Builds a 32-hex-digit id from android_id and the build serial. The android_id string hash
     * fills the high 64 bits and the serial hash is placed twice in the low 64 bits. Both ints are
     * widened with sign extension, so a serial hash of 5 gives 0x0000000500000005 while -1 gives
     * all ones. Any exception returns null.
     */
    @SuppressLint({"NewApi"})
    private String buildHardwareUuid(Context context) {
        try {
            String serial = Build.SERIAL.toLowerCase(Locale.getDefault());
            String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
            return new UUID(androidId.hashCode(), (long) serial.hashCode() << 32 | serial.hashCode()).toString().replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes three lines to configFile: the trimmed version text, the CRC32 of updateListFile in
     * hex, and the current time in milliseconds. Errors are printed and otherwise ignored.
     */
    private void writeVersionFile(String versionInfo) {
        try {
            String path = this.dataDirPath + configFile;
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(path));
            bufferedWriter.write(versionInfo.trim());
            Long checksum = Long.valueOf(computeCrc32(this.dataDirPath + updateListFile));
            bufferedWriter.write("\n");
            bufferedWriter.write(Long.toHexString(checksum.longValue()));
            bufferedWriter.write("\n" + Calendar.getInstance().getTimeInMillis());
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Mode 88455 fetches the update list with a signature, 88457 the pre-update list with a
     * signature, and 88456 the pre-update list without one; other modes return false. The raw
     * download goes to the encoded name, gets up to two attempts and must not be empty.
     * verifyPayloadFile then checks its hash header and list layout and saves the decoded list
     * under the plain name.
     */
    private boolean verifyDownloadedFile(int mode, String key) {
        boolean verified = false;
        String fileName;
        boolean plainDownload;
        if (mode == 88455) {
            fileName = CryptoUtil.bytesToString(updateListEncoded);
            plainDownload = false;
        } else if (mode != 88457) {
            if (mode != 88456) {
                return verified;
            }
            fileName = CryptoUtil.bytesToString(preUpdateListEncoded);
            plainDownload = true;
        } else {
            fileName = CryptoUtil.bytesToString(preUpdateListEncoded);
            plainDownload = false;
        }
        try {
            // Below API level 9 a non-empty download is accepted without the payload check.
            if (Build.VERSION.SDK_INT < 9) {
                File file = new File(this.dataDirPath + fileName);
                if (!downloadFile(fileName, key, plainDownload) && !downloadFile(fileName, key, plainDownload)) {
                    return false;
                }
                return file.length() != 0L;
            }
            File file = new File(this.dataDirPath + fileName);
            if (!downloadFile(fileName, key, plainDownload) && !downloadFile(fileName, key, plainDownload)) {
                return false;
            }
            if (file.length() == 0L) {
                return false;
            }
            if (verifyPayloadFile(mode, this.dataDirPath)) {
                verified = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return verified;
    }

    /**
     * Copies in 1 KB blocks and overwrites the target. Returns 1 when both streams close without
     * error, and 0 for null or empty paths or any failure.
     */
    private int copyFile(String sourcePath, String targetPath) {
        if (sourcePath != null && !sourcePath.equals("") && targetPath != null && !targetPath.equals("")) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                File sourceFile = new File(sourcePath);
                File targetFile = new File(targetPath);
                inputStream = new FileInputStream(sourceFile);
                outputStream = new FileOutputStream(targetFile, false);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        outputStream.flush();
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                System.out.println("filecopy error");
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e2) {
                }
                return 0;
            } catch (Throwable th) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }
                throw th;
            }
            try {
                inputStream.close();
                outputStream.close();
                return 1;
            } catch (IOException e) {
                return 0;
            }
        }
        System.err.println(const_.S3(7610));
        return 0;
    }

    /**
     * Reads the raw downloaded list, picking the encoded name by mode as saveContentToFile does,
     * joins its lines with no separator and passes the text through CryptoUtil.decode. Returns
     * null for an empty directory path, an unknown mode, a read failure or an empty file.
     */
    private String readEncodedList(int mode, String dirPath) {
        StringBuilder sb = new StringBuilder("");
        BufferedReader bufferedReader = null;
        if (dirPath != null && !dirPath.equals("")) {
            boolean failed = true;
            try {
                if (mode == 88455) {
                    bufferedReader = new BufferedReader(new FileReader(dirPath + CryptoUtil.bytesToString(updateListEncoded)));
                } else if (mode != 88456 && mode != 88457) {
                    return null;
                } else {
                    bufferedReader = new BufferedReader(new FileReader(dirPath + CryptoUtil.bytesToString(preUpdateListEncoded)));
                }
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    System.out.println(const_.S3(7611));
                }
                failed = false;
            } catch (FileNotFoundException e) {
                System.out.println("[VGuard-MFCheck] CheckPhase 1-0 error");
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        System.out.println(const_.S3(7612));
                    }
                }
            } catch (IOException e) {
                System.out.println("[VGuard-MFCheck] CheckPhase 1-1 error");
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        System.out.println(const_.S3(7612));
                    }
                }
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        System.out.println(const_.S3(7614));
                    }
                }
                throw th;
            }
            if (failed) {
                return null;
            }
            String content = sb.toString();
            if (content != null && !content.equals("")) {
                return CryptoUtil.decode(content);
            }
            System.out.println(const_.S3(7613));
            return null;
        }
        return null;
    }

    /**
     * The first 64 hex characters hold the SHA-256 of the rest, the body. For example, a
     * 100-character string splits into a 64-character hash and a 36-character body, and anything
     * of 65 characters or fewer is rejected. The hash is compared case-sensitively with
     * sha256Hex's lowercase output. A match leads to CryptoUtil.decodePayload and isValidConfig,
     * and a list that fails that check comes back as "", which callers treat as failure.
     */
    private static String extractVerifiedPayload(String encoded) {
        String payload;
        if (encoded != null && !encoded.equals("")) {
            if (encoded.length() <= 65) {
                System.out.println(const_.S3(7615));
                return null;
            }
            // the first 64 characters are the SHA-256 of the rest
            String expectedHash = encoded.substring(0, 64);
            String body = encoded.substring(64, encoded.length());
            if (expectedHash.equals(sha256Hex(body))) {
                payload = CryptoUtil.decodePayload(body);
                if (payload == null || payload.equals("")) {
                    return null;
                }
                if (!isValidConfig(payload)) {
                    System.out.println(const_.S3(7616));
                    payload = "";
                }
            } else {
                System.out.println(const_.S3(7617));
                return null;
            }
            return payload;
        } else {
            System.out.println(const_.S3(7618));
            return null;
        }
    }

    /**
     * Splits the text into lines with a separator constant. It needs at least 8 parts and a first
     * line accepted by EngineLoader.matchesExpectedHash, and from index 4 on (after four header
     * lines) every entry needs at least four fields and a set prefix. Exactly two entries must
     * carry one of the two engine names; a bad entry sets the count to -1 and fails the list.
     */
    private static boolean isValidConfig(String config) {
        String[] split = config.split(const_.S3(7619));
        if (split.length <= 7 || !EngineLoader.matchesExpectedHash(split[0])) {
            return false;
        }
        int count = 0;
        for (int i = 4; i < split.length; i++) {
            String[] fields = split[i].split(const_.S3(7620));
            if (fields.length < 4 || !fields[0].startsWith(const_.S3(7621))) {
                count = -1;
                break;
            }
            if (fields[0].equals(const_.S3(7622)) || fields[0].equals(const_.S3(7623))) {
                count++;
            }
        }
        return count == 2;
    }

    /**
     * Resolves dirPath and dirPath+fileName to canonical paths and accepts only a target below the
     * directory. For example, "/data/app/" with "../x" resolves to "/data/x" and is refused. An
     * empty name resolves to the directory itself and fails because the prefix ends with a
     * separator, and an IOException gives false.
     */
    private static boolean isInsideDir(String dirPath, String fileName) {
        try {
            String base = new File(dirPath == null ? "" : dirPath).getCanonicalFile().getPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String target = new File((dirPath == null ? "" : dirPath) + fileName).getCanonicalFile().getPath();
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lowercase hex SHA-256 of the UTF-8 bytes, or null if the digest or charset is unavailable.
     */
    private static String sha256Hex(String text) {
        StringBuilder sb = new StringBuilder("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(text.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                sb.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Entry point for the pre-update pass. It sets the shared state, requires checkSslFileList to
     * succeed and the certificate file to be readable, installs that certificate for SSL, then
     * runs verifyFileList in mode 88453. It returns -1 for setup failures, 0 or a negative value
     * passed through from verifyFileList, and 1 for both 1 (files replaced) and 2 (already
     * current).
     */
    public int runPreUpdate(Context context, String key) {
        if (context == null) {
            return 0;
        }
        if (key == null || key.equals("")) {
            return 0;
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = buildDeviceId(context);
        }
        // Overrides anything the constructor set, because every download and list path below is
        // built from these two fields.
        this.dataDirPath = context.getApplicationInfo().dataDir + const_.S3(7624);
        this.appPackageName = VGuard.hostAppname.equals(const_.S3(7625)) ? context.getApplicationContext().getPackageName() : VGuard.hostAppname;
        int sslCheckResult = checkSslFileList(context, key);
        if (sslCheckResult == 0) {
            System.out.println(const_.S3(7626));
            Toast.makeText(context.getApplicationContext(), const_.S3(7627), 0).show();
            return -1;
        }
        // Read only after checkSslFileList has made sure the certificate file is present and
        // matches its listed hash.
        String certificate = AuthUtil.readCertificate(this.dataDirPath + publicKeyFile);
        if (certificate == null) {
            System.out.println(const_.S3(7628));
            Toast.makeText(context.getApplicationContext(), const_.S3(7629), 0).show();
            return -1;
        }
        SSLSocketFactory sslSocketFactory = null;
        try {
            // The current default factory is saved first and put back in finally, so whatever
            // installCertificate changes is undone once the pass ends, including on exceptions.
            sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            LicenseAuthTask.installCertificate(certificate);
            System.out.println("[VG PreUpdate] SSL for PreUpdate Setting Complete.");
            // verifyFileList returns 2 when no file needed replacing, which is handled below as
            // success.
            int preUpdateResult = verifyFileList(context, key, 88453);
            if (preUpdateResult < 0) {
                System.out.println("[VG PreUpdate] Error pos3 by " + preUpdateResult);
                return preUpdateResult;
            } else if (preUpdateResult == 0) {
                System.out.println("[VG PreUpdate] Error pos3 by " + preUpdateResult);
                return 0;
            } else if (preUpdateResult == 1) {
                System.out.println("[VG PreUpdate] Pre-Update Success");
                return 1;
            } else {
                System.out.println("[VG PreUpdate] Pre-Update Last Version");
                return 1;
            }
        } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            System.out.println("[VG PreUpdate] Error pos4 by " + e.getMessage());
            Toast.makeText(context.getApplicationContext(), "[VG PreUpdate] Error pos4", 0).show();
            return -1;
        } finally {
            if (sslSocketFactory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
            }
        }
    }

    /**
     * Entry point for the update pass. In secure mode it repeats runPreUpdate's SSL setup around
     * verifyFileList; otherwise it calls verifyFileListDetailed with canModifyChannel. The
     * directory copies below then run, and the verification result is returned, except when a
     * result of 1 cannot be copied onward, which returns 0.
     */
    public int runUpdate(Context context, String key, boolean canModifyChannel) {
        int result = 0;
        if (context == null) {
            return 0;
        }
        if (key != null && !key.equals("")) {
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = buildDeviceId(context);
            }
            this.dataDirPath = context.getApplicationInfo().dataDir + const_.S3(7630);
            this.appPackageName = VGuard.hostAppname.equals(const_.S3(7631)) ? context.getApplicationContext().getPackageName() : VGuard.hostAppname;
            // The channel flag is stored and the preferences loaded before isSecureUpdate is read,
            // so the mode choice below sees the loaded values.
            VGuardPrefs.setCanModifyChannel(canModifyChannel);
            VGuardPrefs.load(context);
            int verifyResult;
            if (VGuardPrefs.isSecureUpdate()) {
                // The certificate file is checked before it is installed for SSL, as in
                // runPreUpdate.
                if (checkSslFileList(context, key) == 0) {
                    System.out.println(const_.S3(7632));
                    return 0;
                }
                String certificate = AuthUtil.readCertificate(this.dataDirPath + publicKeyFile);
                if (certificate == null) {
                    System.out.println(const_.S3(7633));
                    return 0;
                }
                SSLSocketFactory sslSocketFactory = null;
                try {
                    sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                    LicenseAuthTask.installCertificate(certificate);
                    System.out.println("[VG Update] SSL for Update Setting Complete.");
                } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                    e.printStackTrace();
                    // Puts the saved default factory back before giving up.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                    System.out.println(const_.S3(7635));
                    return 0;
                }
                verifyResult = verifyFileList(context, key, 88454);
                // Restores the saved default once verifyFileList returns.
                if (sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                    System.out.println(const_.S3(7634));
                }
            } else {
                verifyResult = verifyFileListDetailed(context, key, 88454, canModifyChannel);
            }
            // A failed update (0 or below) tries to copy verified files from a subdirectory into
            // dataDirPath, and calls EngineLoader.extractAssets(context, 2) only if that copy
            // fails. A result of 1 copies dataDirPath into a subdirectory; if that copy fails,
            // extractAssets runs and 0 is returned. A result of 2 copies nothing.
            if (verifyResult <= 0) {
                if (verifyUpdateDirectory(this.dataDirPath + const_.S3(7636), this.dataDirPath, context, 1) == 0 && EngineLoader.extractAssets(context, 2) == 0) {
                    System.err.println(const_.S3(7637));
                }
            } else if (verifyResult == 1 && verifyUpdateDirectory(this.dataDirPath, this.dataDirPath + const_.S3(7638), context, 1) == 0) {
                if (EngineLoader.extractAssets(context, 2) == 0) {
                    System.err.println(const_.S3(7639));
                }
                return result;
            }
            // Reached in every case except a result of 1 whose onward copy failed.
            result = verifyResult;
        }
        return result;
    }

    /**
     * Copies the files named in sourceDir's update list into targetDir and returns 1 when all were
     * copied, else 0. It first runs verifyPayloadFile(88455, sourceDir), which rewrites
     * sourceDir's updateListFile from the raw list there, and then reads that decoded copy. The
     * result counts only with one matching header line and two engine entries, and the raw list
     * file is copied last.
     */
    public int verifyUpdateDirectory(String sourceDir, String targetDir, Context context, int mode) {
        if (context == null) {
            return 0;
        }
        if (sourceDir != null && !sourceDir.equals("") && targetDir != null && !targetDir.equals("")) {
            File directory = new File(sourceDir);
            // A missing, unlistable or empty source directory gives 0 before any verification.
            if (!directory.exists()) {
                System.err.println(const_.S3(7640));
                return 0;
            }
            String[] list = directory.list();
            if (list == null) {
                return 0;
            }
            if (list.length == 0) {
                System.err.println(const_.S3(7641));
                return 0;
            }
            System.err.println(const_.S3(7642));
            // If this decode-and-save step fails, the copy stops before any file is touched.
            if (!verifyPayloadFile(88455, sourceDir)) {
                return 0;
            }
            try {
                // Names starting with "dexsms" are passed over unless this flag is set and the
                // name differs from dexsmsName.
                boolean smsEnabled = VGuardPrefs.isSmsUpdateEnabled();
                BufferedReader bufferedReader = new BufferedReader(new FileReader(sourceDir + updateListFile));
                int headerCount = 0;
                for (int i = 0; i < 4; i++) {
                    String readLine = bufferedReader.readLine();
                    if (i == 0 && EngineLoader.matchesExpectedHash(readLine)) {
                        headerCount++;
                    }
                }
                int engineCount = 0;
                int copied;
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        // Reaching the end of the list means every processed entry was copied.
                        copied = 1;
                        break;
                    }
                    // Lines without "dex" or with fewer than four fields are passed over instead
                    // of failing the copy.
                    if (!readLine.contains("dex") || readLine.split(",").length < 4
                            || readLine.split(",")[0] == null && readLine.split(",")[0].equals("")
                            || readLine.split(",")[3] == null && readLine.split(",")[3].equals("") || readLine.split(",").length < 4) {
                        continue;
                    }
                    String[] split = readLine.split(",");
                    // An entry that would resolve outside either directory stops the walk with 0.
                    if (!isInsideDir(sourceDir, split[0]) || !isInsideDir(targetDir, split[0])) {
                        copied = 0;
                        break;
                    }
                    // The engine entries counted here are "dexsym.zip" and "dexsky.dba".
                    if (split[0].equals("dexsym.zip") || split[0].equals("dexsky.dba")) {
                        engineCount++;
                    }
                    // a listed file that is missing, has the wrong hash or cannot be copied fails the whole directory
                    if ((!split[0].startsWith("dexsms") || smsEnabled && !split[0].equals(dexsmsName)) && !EngineLoader.isCurrentEngineFile(split[0])
                            && (!new File(sourceDir + split[0]).exists()
                            || !split[3].equals(computeFileHash(sourceDir + split[0], "SHA-256"))
                            || copyFile(sourceDir + split[0], targetDir + split[0]) == 0)) {
                        // Current engine files are never copied. Any other processed entry that is
                        // missing, has a different SHA-256 or fails copyFile ends the walk.
                        // copyFile runs inside the condition only after the existence and hash
                        // checks pass, so a successful copy simply continues.
                        copied = 0;
                        break;
                    }
                }
                bufferedReader.close();
                // Even when every entry was copied, a list without a matching header and two
                // engine entries gives 0, and the raw list is not copied.
                if (headerCount == 1 && engineCount == 2) {
                    // The raw downloaded list is also copied under its encoded name. A failure
                    // there sets the result to 0 but does not stop the step below.
                    String listFileName = CryptoUtil.bytesToString(updateListEncoded);
                    if (copyFile(sourceDir + listFileName, targetDir + listFileName) == 0) {
                        copied = 0;
                    }
                    // Copies out of dataDirPath + "cache/" in mode 1 are followed by
                    // EngineLoader.extractAssets(context, 0), and its failure turns the result
                    // into 0.
                    if (sourceDir.equals(this.dataDirPath + "cache/") && mode == 1 && EngineLoader.extractAssets(context, 0) == 0) {
                        return 0;
                    }
                    return copied;
                }
                return 0;
            } catch (IOException e) {
                System.err.println(const_.S3(7643) + e);
            }
        }
        return 0;
    }

    /**
     * Folds a 32-hex-digit UUID into a 16-hex-digit id: the eight 4-digit groups g0..g7 become
     * g0^g4, g1^g5, g2^g6 and g7^g3. For example, g0=0x1234 and g4=0x00ff give "12cb" as the first
     * group. Below API level 9 the UUID comes from the telephony device id, the SIM serial and
     * android_id; otherwise from buildHardwareUuid. A null UUID raises NullPointerException, which
     * returns null.
     */
    public String buildDeviceId(Context context) {
        try {
            String uuid;
            if (Build.VERSION.SDK_INT < 9) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
                String telephonyId = "" + telephonyManager.getDeviceId();
                String simSerial = "" + telephonyManager.getSimSerialNumber();
                long androidIdHash = ("" + Settings.Secure.getString(context.getContentResolver(), "android_id")).hashCode();
                // The SIM serial hash is widened with sign extension before the OR, so a negative
                // hash sets all upper 32 bits; a hash of -1 gives low bits of all ones whatever
                // the device id hash is.
                long telephonyIdBits = (long) telephonyId.hashCode() << 32;
                long lowBits = simSerial.hashCode() | telephonyIdBits;
                uuid = new UUID(androidIdHash, lowBits).toString().replace("-", "");
            } else {
                uuid = buildHardwareUuid(context);
            }
            int[] parts = new int[8];
            for (int i = 0; i < uuid.length(); i += 4) {
                if (i == 0) {
                    parts[0] = Integer.parseInt(uuid.substring(0, 4), 16);
                } else {
                    parts[i / 4] = Integer.parseInt(uuid.substring(i, i + 4), 16);
                }
            }
            // The last group pairs g7 with g3, while the first three pair gN with gN+4.
            return String.format("%04x%04x%04x%04x", parts[0] ^ parts[4], parts[1] ^ parts[5], parts[2] ^ parts[6], parts[7] ^ parts[3]);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chains readEncodedList, extractVerifiedPayload and saveContentToFile for the same mode and
     * directory, and returns true only when the decoded list was saved.
     */
    public boolean verifyPayloadFile(int mode, String dirPath) {
        PrintStream printStream;
        String message;
        System.err.println(const_.S3(7644));
        String encodedList = readEncodedList(mode, dirPath);
        // An empty or unreadable raw list, a bad hash header or layout, and a failed save each
        // print their own message.
        if (encodedList != null && !encodedList.equals("")) {
            String payload = extractVerifiedPayload(encodedList);
            if (payload == null || payload.equals("")) {
                printStream = System.err;
                message = const_.S3(7647);
            } else if (saveContentToFile(mode, payload, dirPath)) {
                System.err.println(const_.S3(7646));
                return true;
            } else {
                printStream = System.err;
                message = const_.S3(7645);
            }
        } else {
            printStream = System.err;
            message = const_.S3(7648);
        }
        printStream.println(message);
        return false;
    }

    /**
     * In secure mode, plainDownload selects downloadPlainFile against httpUrl, and otherwise
     * downloadWithSignature is used. Outside secure mode every download goes to downloadPlainFile
     * against primaryUrl, and plainDownload has no effect.
     */
    public boolean downloadFile(String fileName, String key, boolean plainDownload) throws MalformedURLException, FileNotFoundException, IOException, KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException {
        return VGuardPrefs.isSecureUpdate() ? plainDownload ? downloadPlainFile(fileName, key, true) : downloadWithSignature(fileName, key) : downloadPlainFile(fileName, key, false);
    }

    /**
     * Fetches the pre-update list without a signature (mode 88456) and makes sure the local
     * certificate file exists and matches its listed SHA-256, downloading it with plainDownload
     * set. It returns the result only when one header line matched and two engine entries were
     * seen, and otherwise (or on bad arguments) returns 0. Exceptions end the walk, and the counts
     * gathered so far decide the result.
     */
    public int checkSslFileList(Context context, String key) {
        if (context == null) {
            return 0;
        }
        if (key != null && !key.equals("")) {
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = buildDeviceId(context);
            }
            this.dataDirPath = context.getApplicationInfo().dataDir + const_.S3(7649);
            this.appPackageName = VGuard.hostAppname.equals(const_.S3(7650)) ? context.getApplicationContext().getPackageName() : VGuard.hostAppname;
            int result = 1;
            int headerCount = 0;
            int engineCount = 0;
            BufferedReader bufferedReader = null;
            try {
                System.err.println("[VGuard-MFCheck] CheckingPhase - Check For SSL");
                // On failure the method returns at once, before the list deletion below.
                if (!verifyDownloadedFile(88456, key)) {
                    return 0;
                }
                bufferedReader = new BufferedReader(new FileReader(this.dataDirPath + preUpdateListFile));
                for (int i = 0; i < 4; i++) {
                    String readLine = bufferedReader.readLine();
                    if (i == 0 && EngineLoader.matchesExpectedHash(readLine)) {
                        headerCount++;
                    }
                }
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String[] split = readLine.split(",");
                    if (split.length < 4 || !split[0].startsWith("dex")) {
                        result = 0;
                        break;
                    }
                    if (split.length >= 4 && (split[0].equals("dexsym.zip") || split[0].equals(dexsymZipName))) {
                        engineCount++;
                    }
                    String fileName = split[0];
                    // Only the certificate entry is acted on; other valid lines only feed the
                    // counters.
                    if (fileName.equals(publicKeyFile)) {
                        // A missing certificate gets two download attempts. Its hash is then
                        // checked like an existing file's, with two more attempts on a mismatch,
                        // and checked a final time.
                        if (!new File(this.dataDirPath + fileName).exists() && !downloadFile(split[0], key, true) && !downloadFile(split[0], key, true)) {
                            result = 0;
                        }
                        String fileHash = computeFileHash(this.dataDirPath + fileName, "SHA-256");
                        if (split[3] != null && !split[3].equals(fileHash) && !downloadFile(split[0], key, true) && !downloadFile(split[0], key, true)) {
                            result = 0;
                        }
                        String recheckedHash = computeFileHash(this.dataDirPath + split[0], "SHA-256");
                        if (split[3] != null && !split[3].equals(recheckedHash)) {
                            result = 0;
                        }
                    }
                }
            } catch (Exception e) {
                // the counts gathered before the failure decide the result
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
            File file = new File(this.dataDirPath + preUpdateListFile);
            if (file.exists()) {
                file.delete();
            }
            if (headerCount == 1 && engineCount == 2) {
                return result;
            }
        }
        return 0;
    }

    /**
     * POSTs to sslUrl with KEY, FILE, MID and PKG headers (each passed through CryptoUtil.encode)
     * and the encoded device id as body, with 3 s connect and 5 s read timeouts. The response
     * holds a 256-byte signature followed by the file, which is written to dataDirPath + fileName.
     * Returns verifySignature's result on the written file, or false for empty arguments, a path
     * outside dataDirPath, a short signature or an I/O error.
     */
    public boolean downloadWithSignature(String fileName, String key) throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException {
        byte[] signature = new byte[256];
        if (fileName == null || fileName.equals("")) {
            System.err.println(const_.S3(7655));
            return false;
        } else if (key == null || key.equals("")) {
            return false;
        } else if (!isInsideDir(this.dataDirPath, fileName)) {
            return false;
        } else {
            byte[] receivedSignature = null;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            HttpsURLConnection httpsURLConnection = null;
            try {
                httpsURLConnection = (HttpsURLConnection) new URL(this.sslUrl).openConnection();
                httpsURLConnection.setConnectTimeout(3000);
                httpsURLConnection.setReadTimeout(5000);
                httpsURLConnection.setDoOutput(true);
                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setDefaultUseCaches(false);
                httpsURLConnection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
                httpsURLConnection.setRequestProperty("Pragma", "no-cache");
                httpsURLConnection.setRequestProperty("Expires", "0");
                httpsURLConnection.setInstanceFollowRedirects(true);
                httpsURLConnection.setRequestProperty("Connection", "close");
                httpsURLConnection.setRequestProperty("KEY", CryptoUtil.encode(key));
                // Requests for the encoded pre-update list name ask the server for the update list
                // name.
                httpsURLConnection.setRequestProperty("FILE", CryptoUtil.encode(fileName.equals(CryptoUtil.bytesToString(preUpdateListEncoded)) ? CryptoUtil.bytesToString(updateListEncoded) : fileName));
                httpsURLConnection.setRequestProperty("MID", CryptoUtil.encode(deviceId));
                httpsURLConnection.setRequestProperty("PKG", CryptoUtil.encode(this.appPackageName));
                OutputStream outputStream = httpsURLConnection.getOutputStream();
                outputStream.write(CryptoUtil.encode(deviceId).getBytes());
                outputStream.flush();
                outputStream.close();
                // The target file is created or truncated before the response is read.
                fileOutputStream = new FileOutputStream(new File(this.dataDirPath + fileName));
                inputStream = httpsURLConnection.getInputStream();
                // the response starts with a 256-byte signature of the file content
                int read = inputStream.read(signature, 0, 256);
                // At most two reads fill the signature. For example, 200 bytes then 56 make 256
                // and pass; 200 then 40 make 240, so the signature is dropped and the body is not
                // written.
                if ((read != 256 && read < 256 ? read + inputStream.read(signature, read, 256 - read) : read) != 256) {
                    System.out.println("[VG Download with Signature] : Signature Checking Failed");
                    Toast.makeText(this.context.getApplicationContext(), "[VG Download with Signature] : Signature Checking Failed", 0).show();
                    httpsURLConnection.disconnect();
                    fileOutputStream.close();
                    inputStream.close();
                    signature = null;
                } else {
                    System.out.println("[VG Download with Signature] : Signature Checking Success");
                }
                // The rest of the stream is the file content, written in 8 KB chunks.
                if (signature != null) {
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int count = inputStream.read(buffer);
                        if (count == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, count);
                        fileOutputStream.flush();
                    }
                }
                // Stays null when the signature was short or an I/O exception was caught, which
                // skips verification and returns false.
                receivedSignature = signature;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Verification runs after the finally block has closed the output stream, so the whole
            // file is on disk.
            if (receivedSignature != null) {
                boolean verified = verifySignature(this.dataDirPath + fileName, receivedSignature);
                System.out.println(const_.S3(7651) + fileName + const_.S3(7652) + verified);
                return verified;
            }
            System.out.println(const_.S3(7653) + fileName + const_.S3(7654));
            return false;
        }
    }

    /**
     * Sends the same request as downloadWithSignature, but writes the whole response as the file.
     * useHttpHost picks httpUrl, otherwise the static primaryUrl. Exceptions propagate after the
     * finally block closes everything, and true is returned whenever the stream ends, so callers
     * check length or hash themselves.
     */
    public boolean downloadPlainFile(String fileName, String key, boolean useHttpHost) throws MalformedURLException, FileNotFoundException, IOException {
        if (fileName == null || fileName.equals("")) {
            System.err.println(const_.S3(7656));
            return false;
        } else if (key == null || key.equals("")) {
            return false;
        } else if (!isInsideDir(this.dataDirPath, fileName)) {
            return false;
        } else {
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) (useHttpHost ? new URL(this.httpUrl + "") : new URL(primaryUrl + "")).openConnection();
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
                httpURLConnection.setRequestProperty("Pragma", "no-cache");
                httpURLConnection.setRequestProperty("Expires", "0");
                httpURLConnection.setInstanceFollowRedirects(true);
                httpURLConnection.setRequestProperty("Connection", "close");
                httpURLConnection.setRequestProperty("KEY", CryptoUtil.encode(key));
                // Both the plain and the encoded pre-update list names are requested as the
                // matching update list name.
                httpURLConnection.setRequestProperty("FILE", fileName.equals(preUpdateListFile) ? CryptoUtil.encode(updateListFile) : fileName.equals(CryptoUtil.bytesToString(preUpdateListEncoded)) ? CryptoUtil.encode(CryptoUtil.bytesToString(updateListEncoded)) : CryptoUtil.encode(fileName));
                httpURLConnection.setRequestProperty("MID", CryptoUtil.encode(deviceId));
                httpURLConnection.setRequestProperty("PKG", CryptoUtil.encode(this.appPackageName));
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(CryptoUtil.encode(deviceId).getBytes());
                outputStream.flush();
                outputStream.close();
                fileOutputStream = new FileOutputStream(new File(this.dataDirPath + fileName));
                inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            return true;
        }
    }
}
