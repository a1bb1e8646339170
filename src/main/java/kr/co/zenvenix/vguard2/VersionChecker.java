/*
 * Decides whether a newer version is available by comparing a version string fetched from a server
 * with one stored in the app's data directory. The constructor builds the plain and SSL server
 * URLs from VGuard.hostIP and its ports, and the on-disk path. compareVersion calls
 * fetchFromServer, which hands off to fetchFromSecureServer when VGuardPrefs.getUpdateFlag() is
 * set, then calls readLocalVersion and maps the pair to a small integer code. Both fetch methods
 * send the same encrypted headers and body and return the first non-empty chunk of the reply, or a
 * constant string on failure.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

import com.stealien.const_;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

class VersionChecker {
    /**
     * Replaces serverUrl in the constructor when hostIP matches one specific decrypted value.
     */
    private final String fallbackUrl = CryptoUtil.decryptWithKeyA(const_.S3(7666));
    private String serverUrl;
    private String dataPath;
    private Context context;
    private String packageName;
    /**
     * HTTPS endpoint used only by fetchFromSecureServer; serverUrl is used only by the plain HTTP
     * path.
     */
    private String closureSslUrl;

    public VersionChecker(Context context) {
        this.dataPath = null;
        this.context = null;
        this.packageName = "";
        // Both URLs are fixed here from VGuard's static host and port values, so later changes to
        // those values have no effect on this instance.
        this.serverUrl = CryptoUtil.decryptWithKeyA(const_.S3(7667)) + VGuard.hostIP + const_.S3(7668) + Integer.toString(VGuard.hostPort) + CryptoUtil.decryptWithKeyA(const_.S3(7669));
        this.closureSslUrl = CryptoUtil.decryptWithKeyA(const_.S3(7670)) + VGuard.hostIP + const_.S3(7671) + Integer.toString(VGuard.hostClosureSSLPort) + CryptoUtil.decryptWithKeyA(const_.S3(7672));
        // Base directory for both UpdateManager.configFile and UpdateManager.publicKeyFile.
        this.dataPath = context.getApplicationInfo().dataDir + const_.S3(7673);
        this.packageName = context.getApplicationContext().getPackageName();
        if (VGuard.hostIP.equals(CryptoUtil.decryptWithKeyA(const_.S3(7674)))) {
            this.serverUrl = this.fallbackUrl;
        }
    }

    /**
     * Returns 0 if either side is a sentinel value, -2 if the server reply carries a marker
     * suffix, 1 if the versions differ (update needed) and 2 if they match. The flag only takes
     * effect when the update preference sends the call to fetchFromSecureServer.
     */
    public int compareVersion(boolean flag) {
        String serverVersion = fetchFromServer(flag).trim();
        // Keeps only the text before the first delimiter, so any extra fields the server appends
        // after the version are ignored.
        serverVersion = serverVersion.split(const_.S3(7675))[0];
        String localVersion = readLocalVersion();
        // Sentinel checks come first so that error strings from either side never reach the
        // equality test below.
        if (serverVersion.equals(const_.S3(7676)) || localVersion.equals(const_.S3(7677))) {
            return 0;
        } else if (serverVersion.endsWith(const_.S3(7678))) {
            return -2;
        } else {
            if (!serverVersion.equals(localVersion)) {
                return 1;
            }
            if (serverVersion.equals(localVersion))
                return 2;

            return 0;
        }
    }

    /**
     * Returns the first non-empty line of the config file, cut at the first delimiter. A missing
     * file, a read error and a file with no non-empty line each return a distinct constant, which
     * compareVersion can test for.
     */
    public String readLocalVersion() {
        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(new FileReader(this.dataPath + UpdateManager.configFile));
            // Blank lines are skipped. When the loop ends at EOF, line is null, which leads to the
            // constant returned below.
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    break;
                }
            }
            reader.close();
        } catch (FileNotFoundException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return const_.S3(7682);
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            System.err.println(e);
            return const_.S3(7681);
        }
        if (line == null) {
            return const_.S3(7679);
        }
        // Example: if the first non-empty line is a version followed by the delimiter and further
        // fields, only the version part is returned, matching how compareVersion trims the server
        // reply.
        return line.split(const_.S3(7680))[0];
    }

    /**
     * Returns the server's reply text. A timeout returns one constant and any other exception
     * returns another, so callers never receive an exception.
     */
    public String fetchFromServer(boolean useSsl) {
        if (VGuardPrefs.getUpdateFlag()) {
            return fetchFromSecureServer(useSsl);
        }

        byte[] buffer = new byte[1024];
        String result = "";
        String deviceId = "";
        int bytesRead = 0;

        // With no VGuard instance the device id stays "", and its encrypted form is still sent in
        // the MID header and the body.
        if (VGuard.getInstance() != null) {
            deviceId = VGuard.getInstance().DeviceId();
        }

        InputStream inputStream = null;

        HttpURLConnection connection = null;

        try {
            //Android에서 서버 전송 부분
            URL url = new URL(serverUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Connect timeout is 3 s and read timeout is 5 s. A read timeout raises
            // SocketTimeoutException, which is handled by the first catch.
            connection.setConnectTimeout(3 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setDoInput(true); // Server에서 값이 넘어오면
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setDefaultUseCaches(false);

            // HttpURLConnection type Caching
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate"); // HTTP 1.1
            connection.setRequestProperty("Pragma", "no-cache"); // HTTP 1.0
            connection.setRequestProperty("Expires", "0"); // Proxies.
            connection.setRequestProperty("Connection", "close");
            // The auth key, device id and package name each go out separately encrypted in custom
            // headers, and the encrypted device id is also written as the POST body.
            connection.setRequestProperty("KEY", CryptoUtil.encrypt(VGuard.AuthKey));
            connection.setRequestProperty("MID", CryptoUtil.encrypt(deviceId));
            connection.setRequestProperty("PKG", CryptoUtil.encrypt(this.packageName));

            //서버로 데이터 전송한다.
            OutputStream os = connection.getOutputStream();
            os.write(CryptoUtil.encrypt(deviceId).getBytes());
            os.flush();
            os.close();

            inputStream = connection.getInputStream();

            // Reads at most 1024 bytes per call, decoded as EUC-KR, and returns on the first chunk
            // that is non-empty after prefix stripping. A longer reply is cut to that chunk, and
            // an empty body returns "".
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                result = new String(buffer, 0, bytesRead, "euc-kr");
                result.trim();
                // Example: a chunk "\r\n\r\n1.0" becomes "1.0". A chunk that is exactly "\r\n\r\n"
                // becomes "", so the loop reads again.
                if (result.startsWith("\r\n\r\n")) {
                    result = result.substring(4, result.length());
                }

                if (result.length() > 0)
                    break;

            }

            return result;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return const_.S3(7684);

        } catch (Exception e) {
            e.printStackTrace();
            return const_.S3(7683);

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like fetchFromServer but over HTTPS to closureSslUrl. When useSsl is true, it first
     * installs the certificate from the stored public key file before connecting.
     */
    public String fetchFromSecureServer(boolean useSsl) {
        byte[] buffer = new byte[1024];
        String result = "";
        String deviceId = "";
        int bytesRead = 0;

        if (VGuard.getInstance() != null) {
            deviceId = VGuard.getInstance().DeviceId();
        }

        InputStream inputStream = null;
        HttpsURLConnection connection = null;

        // SSL 지원 시
        SSLSocketFactory sslSocketFactory = null;
        // If useSsl is true and the key file gives no content, this returns a constant before any
        // connection is opened.
        if (useSsl) {
            String publicKeyFilePath = this.dataPath + UpdateManager.publicKeyFile;
            String publicKey = AuthUtil.readFile(publicKeyFilePath);
            if (publicKey != null) {
                try {
                    // Saves the process-wide default factory before installCertificate runs, so it
                    // can be put back on failure here and in the finally block.
                    sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                    LicenseAuthTask.installCertificate(publicKey);
                } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                    // Restores the saved default before returning the install-failure constant, so
                    // a partly applied install does not carry over into later HTTPS connections.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                    return const_.S3(7685);
                }
            } else {
                return const_.S3(7686);
            }
        }

        try {
            //Android에서 서버 전송 부분
            URL url = new URL(closureSslUrl);
            connection = (HttpsURLConnection)url.openConnection();

           connection.setConnectTimeout(3 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setDoInput(true); // Server에서 값이 넘어오면
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setDefaultUseCaches(false);

            // HttpURLConnection type Caching
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate"); // HTTP 1.1
            connection.setRequestProperty("Pragma", "no-cache"); // HTTP 1.0
            connection.setRequestProperty("Expires", "0"); // Proxies.
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("KEY", CryptoUtil.encrypt(VGuard.AuthKey));
            connection.setRequestProperty("MID", CryptoUtil.encrypt(deviceId));
            connection.setRequestProperty("PKG", CryptoUtil.encrypt(this.packageName));

            //서버로 데이터 전송한다.
            OutputStream os = connection.getOutputStream();
            os.write(CryptoUtil.encrypt(deviceId).getBytes());
            os.flush();
            os.close();

            inputStream = connection.getInputStream();

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                result = new String(buffer, 0, bytesRead, "euc-kr");
                result.trim();
                if (result.startsWith("\r\n\r\n")) {
                    result = result.substring(4, result.length());
                }

                if (result.length() > 0)
                    break;

            }

            return result;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return const_.S3(7688);

        } catch (Exception e) {
            e.printStackTrace();
            return const_.S3(7687);

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // sslSocketFactory is non-null only when useSsl was true and the key file was read, so
            // the default is restored only in the case where it was saved.
            if (sslSocketFactory != null) {
                // 원복
                HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
            }
        }
    }
}
