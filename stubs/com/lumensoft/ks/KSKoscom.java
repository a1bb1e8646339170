package com.lumensoft.ks;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.Arrays;

/**
 * Stand-in for the broker-signing class of a certificate SDK (com.lumensoft.ks, not available),
 * working on the local store of KSCertificateManager. The sign calls sign the whole data array with
 * the key of the certificate folder (or with the given sealed key file, when not empty) and answer
 * the signature length, -1001 for a wrong password, or -1.
 */
public final class KSKoscom {

    private KSKoscom() {
    }

    public static byte[] getPubKey(String certPath) throws KSException {
        return new KSCertificate(KSCertificateManager.read(certPath, KSCertificateManager.CERT_FILE), certPath)
                .x509().getPublicKey().getEncoded();
    }

    private static int sign(byte[] data, byte[] sealedKey, String certPath, String password, boolean full) {
        if (data == null || certPath == null || password == null) {
            return -1;
        }
        byte[] pwd = password.getBytes(StandardCharsets.UTF_8);
        try {
            PrivateKey key;
            if (sealedKey != null && sealedKey.length > 0) {
                KSCertificate cert = new KSCertificate(KSCertificateManager.read(certPath, KSCertificateManager.CERT_FILE), certPath);
                byte[][] k = KSCertificateManager.openKey(sealedKey, pwd);
                key = java.security.KeyFactory.getInstance(cert.x509().getPublicKey().getAlgorithm())
                        .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(k[0]));
            } else {
                key = KSCertificateManager.privateKey(certPath, pwd);
            }
            byte[] sig = KSSign.sign(key, data);
            return full ? sig.length + KSCertificateManager.read(certPath, KSCertificateManager.CERT_FILE).length + 4 : sig.length;
        } catch (KSException e) {
            return e.errorCode;
        } catch (Exception e) {
            return -1;
        } finally {
            Arrays.fill(pwd, (byte) 0);
        }
    }

    public static int koscomSign(byte[] data, byte[] sealedKey, String certPath, String password) {
        return sign(data, sealedKey, certPath, password, true);
    }

    public static int koscomBriefSign(byte[] data, byte[] sealedKey, String certPath, String password) {
        return sign(data, sealedKey, certPath, password, false);
    }
}
