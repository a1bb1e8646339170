/*
 * Test helper that reads a DER certificate and a PKCS#8 private key from the test classpath. It
 * seals the key with the caller's password through KSCertificateManager.sealKey and stores the
 * certificate and sealed key under a label. Tests can then find the certificate under that label
 * and unlock it with the same password.
 */
package com.lumensoft.ks;

import android.content.Context;

import java.io.InputStream;

/** Test helper: puts the test certificate (src/test/resources/ks) into the local store under a label. */
public final class TestCertStore {
    /** Serial number of the test certificate. */
    public static final String SERIAL = "4660";

    private TestCertStore() {
    }

    public static void put(Context c, String label, String password) throws Exception {
        byte[] cert = read("/ks/signCert.der");
        // The password is turned into bytes as UTF-8 before sealing, so the same password string
        // has to be used to open the key later.
        byte[] key = KSCertificateManager.sealKey(read("/ks/signPri.pk8"), new byte[20], password.getBytes("UTF-8"));
        KSCertificateManager.store(c, label, cert, key);
    }

    private static byte[] read(String name) throws Exception {
        // A missing resource makes getResourceAsStream return null, which fails at readAllBytes;
        // try-with-resources closes the stream otherwise.
        try (InputStream in = TestCertStore.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
