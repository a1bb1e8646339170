/*
 * Exercises certificate listing, password change, signing and deletion, and the asynchronous
 * command and relay paths, all against a certificate placed in a temporary store. Each test gets a
 * fresh store root through the ks.store.root property, a set-up MainActivity and one test
 * certificate under the password PWD. A FormManager records the names of its certificate
 * callbacks, and the asynchronous tests poll those names.
 */
package com.evsario.corelib.security;

import static com.evsario.corelib.net.NetHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalronia.securedata.SecureData;
import com.evsario.corelib.MainActivity;
import com.evsario.corelib.form.FormManager;
import com.lumensoft.ks.KSCertificate;
import com.lumensoft.ks.KSCertificateManager;
import com.lumensoft.ks.TestCertStore;
import com.mvigs.engine.parser.TBXML;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/** The certificate calls of FormManager and CertManager on the stored test certificate. */
@RunWith(RobolectricTestRunner.class)
public class CertJobTest {
    /**
     * The password the stored certificate is created with; the tests change it or check against
     * it.
     */
    static final String PWD = "test1234!";

    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    MainActivity act;
    FormManager form;
    final List<String> certEvents = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Must be set before the activity is built, so the store lives in this test's folder.
        System.setProperty("ks.store.root", store.getRoot().getPath());
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creates one certificate under NPKI with PWD, so the list starts with exactly one entry.
        TestCertStore.put(act, "NPKI", PWD);
        byte[] xml = "<SCREEN><PART/></SCREEN>".getBytes(StandardCharsets.UTF_8);
        // A minimal screen with one empty part is enough for loadForm to succeed.
        form = new FormManager(act, null, new TBXML(xml, xml.length), null) {
            @Override
            public void onCertEvent(String func, String p1, String p2) {
                certEvents.add(func);
            }
        };
        assertTrue(form.loadForm(""));
    }

    KSCertificate cert() {
        // Always the first entry; the relay test looks up its issued certificate by DN instead.
        return CertManager.getUserCetificateList(act).get(0);
    }

    /**
     * Checks the signature with the certificate's public key using SHA256withRSA, outside
     * CertManager.
     */
    static boolean verifies(KSCertificate cert, byte[] data, byte[] sig) throws Exception {
        java.security.cert.X509Certificate x = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory
                .getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(com.lumensoft.ks.KSCertificateManager.getCert(cert)));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initVerify(x.getPublicKey());
        s.update(data);
        return s.verify(sig);
    }

    @Test
    public void listChangePasswordAndSign() throws Exception {
        assertTrue(act.getStarted().contains("certificates"));
        assertEquals(1, form.getCertListSize());
        assertEquals(TestCertStore.SERIAL, cert().getSerialNumberInt());
        // the list text splits the dates at a hidden separator (empty here): it stops there
        assertThrows(StringIndexOutOfBoundsException.class, () -> form.getCertListDataAt(0));
        String dn = cert().getSubjectDn();
        assertEquals(0, form.getCertIndexWithDn(dn));

        // changeCertPwd answers 1 here and 0 on a wrong old password; after it, signing and
        // signCheck work only under the new password.
        assertEquals(1, form.changeCertPwd(dn, PWD, "new5678#"));
        byte[] data = "order 0001".getBytes(StandardCharsets.UTF_8);
        byte[] sig = CertManager.signPacketData(act, cert(), data, new SecureData("new5678#".getBytes()));
        assertTrue(verifies(cert(), data, sig));
        assertTrue(CertManager.signCheck(act, dn, "new5678#") >= 0);
    }

    @Test
    public void wrongPasswordChangesNothingAndSignsNothing() {
        String dn = cert().getSubjectDn();
        assertEquals(0, form.changeCertPwd(dn, "wrong", "new5678#"));
        // The original password still opens the certificate after the failed change.
        assertTrue(CertManager.requestIsValidPassword(dn, PWD));
        // A wrong password gives a null signature and a negative signCheck.
        assertNull(CertManager.signPacketData(act, cert(), new byte[]{1}, new SecureData("wrong".getBytes())));
        assertTrue(CertManager.signCheck(act, dn, "wrong") < 0);
    }

    @Test
    public void deletedCertificateLeavesTheList() {
        // 1 for a removed DN; a DN with no certificate gives 0.
        assertEquals(1, form.deleteCert(cert().getSubjectDn()));
        assertEquals(0, form.getCertListSize());
        assertEquals(0, form.deleteCert("CN=nobody"));
    }

    /** A command's answer (host message 85) reaches the form that asked, through MainActivity. */
    @Test
    public void commandAnswerReachesTheAskingForm() throws Exception {
        String dn = cert().getSubjectDn();
        // The answer comes later through the activity's message handler, so the loop idles the
        // looper until a callback is recorded or 5 s pass.
        CertManager.isCertPasswordValid(act, dn, new SecureData(PWD.getBytes()), form, act.getMsgHandler());
        long end = System.currentTimeMillis() + 5000;
        while (certEvents.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, certEvents.size());
        assertNotNull(certEvents.get(0));
    }

    /**
     * Relay: CertManager gets a number, exports the certificate under it, and its relay client imports
     * it back; then an issue. CertManager reads each answer's status under a hidden (empty) key and
     * stops there, so the relay client and the store show what came back.
     */
    @Test
    public void relayExportImportAndIssueReachTheirServers() throws Exception {
        StandIns.startAll();
        try {
            // Resets the shared step so state from an earlier test does not affect this request.
            CertManager.m_nNewCertStep = CertManager.NEWCERT_STEP_NONE;
            CertManager.requestSimpleCertNumber(act, form, act.getMsgHandler());
            // waitFor's return is not asserted; the eight-digit check below fails if no number
            // came.
            waitFor(() -> certEvents.size() == 1, 10000);
            String number = CertManager.m_ICRP.verifyNum;
            assertTrue(number.matches("\\d{8}"));
            CertManager.requestCertExport(act, number, cert().getSubjectDn(), form, act.getMsgHandler());
            AtomicReference<Hashtable<String, Object>> imported = new AtomicReference<>();
            // Polls import2 until its msg is "0"; the imported bytes must equal the stored
            // certificate's.
            waitFor(() -> {
                imported.set(CertManager.m_ICRP.import2());
                return "0".equals(imported.get().get("msg"));
            }, 10000);
            assertArrayEquals(KSCertificateManager.getCert(cert()), (byte[]) imported.get().get("cert"));

            CertManager.requestCertNew(act, "tester01", "ref-0001", new SecureData(PWD.getBytes()), form, act.getMsgHandler());
            // The issue is done when the store holds two certificates; the new one is found by its
            // DN and opens with PWD.
            waitFor(() -> CertManager.getUserCetificateList(act).size() == 2, 10000);
            KSCertificate issued = CertManager.getUserCertificate(act, "CN=tester01,O=standin");
            assertTrue(CertManager.requestIsValidPassword(issued, new SecureData(PWD.getBytes())));
        } finally {
            // Stops all servers even when an assertion fails.
            StandIns.stopAll();
        }
    }
}
