/*
 * Checks the rules VGuard's start-up rests on, each against a local UpdateServer or files in the
 * app's data directory. VersionChecker compares a local config file with the server's version.
 * EngineLoader checks the list header and file rows, UpdateManager hashes files, and a signed
 * download splits off its signature and refuses names outside the data directory. Private fields
 * that hold URLs or paths are overwritten by reflection before each call.
 */
package kr.co.zenvenix.vguard2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.stealien.const_;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.vguard.StandInKeys;
import standin.vguard.UpdateServer;

/**
 * The rules VGuard's start-up rests on: version compare, the list header and file hash checks, and the
 * signature check of a signed download. Where a URL or the data directory is built from hidden
 * parts (const_.S3), the test sets that field to the loopback stand-in or the data directory.
 */
@RunWith(RobolectricTestRunner.class)
public class VGuardRulesTest {
    private UpdateServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = UpdateServer.start(0, 0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the field up on the target's own class, so only fields declared there, not inherited
     * ones, can be set.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void versionCompareAgainstServer() throws Exception {
        VersionChecker checker = new VersionChecker(context);
        set(checker, "serverUrl", "http://127.0.0.1:" + server.port() + "/version");
        File local = new File(context.getApplicationInfo().dataDir + const_.S3(7673) + UpdateManager.configFile);
        // The first line is the local version. The server is set to the same version and then to a
        // later one.
        Files.write(local.toPath(), "2026.12.15.01\n1a2b3c\n0".getBytes(StandardCharsets.UTF_8));

        server.setVersion("2026.12.15.01");
        // An equal version gives 2 and a newer server version gives 1.
        assertEquals(2, checker.compareVersion(false));
        server.setVersion("2026.12.16.01");
        assertEquals(1, checker.compareVersion(false));
    }

    @Test
    public void headerAndHashChecks() throws Exception {
        // header: reversed characters written as hex must give 806439760 (0x30114b50)
        assertTrue(EngineLoader.matchesExpectedHash(UpdateServer.HEADER));
        // A near miss is refused, and null gives false instead of throwing.
        assertFalse(EngineLoader.matchesExpectedHash("0\u0011KP"));
        assertFalse(EngineLoader.matchesExpectedHash(null));

        File dir = new File(context.getApplicationInfo().dataDir);
        Files.write(new File(dir, "dexsym.zip").toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // The standard SHA-256 digest of "abc".
        String sha = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        String base = dir.getPath() + "/";
        assertEquals(sha, UpdateManager.computeFileHash(base + "dexsym.zip", "SHA-256"));
        // A missing file hashes to an empty string rather than throwing.
        assertEquals("", UpdateManager.computeFileHash(base + "missing.zip", "SHA-256"));
        // a row counts as mismatched when its file is missing or it lacks the hash column (a present
        // file is hashed with a hidden algorithm name, so it never matches here)
        assertTrue(EngineLoader.isFileValid(new String[] {"missing.zip", "3", "1", sha}, base));
        assertTrue(EngineLoader.isFileValid(new String[] {"dexsym.zip", "3", "1"}, base));
    }

    @Test
    public void signedDownloadKeepsFileAfterSignature() throws Exception {
        String dir = context.getApplicationInfo().dataDir + "/";
        UpdateManager manager = new UpdateManager(context);
        set(manager, "dataDirPath", dir);
        set(manager, "sslUrl", "https://127.0.0.1:" + server.sslPort() + "/");
        // The certificate PEM is written as the public-key file that the signature check reads.
        Files.write(new File(dir + UpdateManager.publicKeyFile).toPath(), StandInKeys.CERT_PEM.getBytes(StandardCharsets.US_ASCII));

        // the client's own pinning stops at its hidden certificate type name, so trust is set here
        assertThrows(CertificateException.class, () -> LicenseAuthTask.installCertificate(StandInKeys.CERT_PEM));
        // A key store holding only this certificate becomes the default HTTPS trust for the
        // download.
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("standin", StandInKeys.certificate());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        // The previous default is kept so the finally block can restore it for other tests.
        SSLSocketFactory old = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            // the 256-byte signature is split off and the rest saved; the check itself then fails:
            // the public-key file's lines are joined with a hidden separator (and the signature
            // algorithm's name is hidden too)
            assertFalse(manager.downloadWithSignature("dexsym.zip", "test-key"));
            // Exactly one FILE request was made, and the saved file holds the content without its
            // signature.
            assertEquals("[FILE dexsym.zip]", server.requests.toString());
            assertArrayEquals("stand-in engine pattern table".getBytes(StandardCharsets.UTF_8),
                    Files.readAllBytes(new File(dir + "dexsym.zip").toPath()));
            // a name that leaves the data directory is refused before any request
            assertFalse(manager.downloadWithSignature("../dexsym.zip", "test-key"));
            // The request count is still 1, so the traversal name never reached the network.
            assertEquals(1, server.requests.size());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(old);
        }
    }
}
