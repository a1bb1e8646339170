package com.lumensoft.ks;

import com.dalronia.securedata.ProtectedData;
import com.dalronia.securedata.SecureData;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;

/**
 * Stand-in for the signing class of a certificate SDK (com.lumensoft.ks, not available): signs with
 * the certificate's private key, opened with the given password (KSException -1001 when wrong).
 * Brief forms return the bare SHA256 signature; full forms return u32 length | certificate DER |
 * signature, so a receiver can check it with the certificate.
 */
public final class KSSign {

    private KSSign() {
    }

    static String algorithm(PrivateKey key) {
        return "EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + key.getAlgorithm();
    }

    static byte[] sign(PrivateKey key, byte[] data) throws KSException {
        try {
            Signature s = Signature.getInstance(algorithm(key));
            s.initSign(key);
            s.update(data);
            return s.sign();
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    private static byte[] brief(KSCertificate cert, byte[] data, ProtectedData password) throws KSException {
        if (cert == null || data == null || password == null) {
            throw new KSException(-1);
        }
        byte[] pwd = password.getData();
        try {
            return sign(KSCertificateManager.privateKey(cert.getPath(), pwd), data);
        } finally {
            Arrays.fill(pwd, (byte) 0);
        }
    }

    private static byte[] full(KSCertificate cert, byte[] data, ProtectedData password) throws KSException {
        byte[] sig = brief(cert, data, password);
        byte[] der = cert.der();
        byte[] out = new byte[4 + der.length + sig.length];
        out[0] = (byte) (der.length >>> 24);
        out[1] = (byte) (der.length >>> 16);
        out[2] = (byte) (der.length >>> 8);
        out[3] = (byte) der.length;
        System.arraycopy(der, 0, out, 4, der.length);
        System.arraycopy(sig, 0, out, 4 + der.length, sig.length);
        return out;
    }

    private static byte[] utf8(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] koscomSign(KSCertificate cert, byte[] data, ProtectedData password) throws KSException {
        return full(cert, data, password);
    }

    public static byte[] koscomSign(KSCertificate cert, String data, ProtectedData password) throws KSException {
        return full(cert, utf8(data), password);
    }

    public static byte[] cmsSign(KSCertificate cert, byte[] data, ProtectedData password) throws KSException {
        return full(cert, data, password);
    }

    public static byte[] cmsSign(KSCertificate cert, String data, ProtectedData password) throws KSException {
        return full(cert, utf8(data), password);
    }

    public static byte[] koscomBriefSign(KSCertificate cert, byte[] data, ProtectedData password) throws KSException {
        return brief(cert, data, password);
    }

    public static byte[] koscomBriefSign(KSCertificate cert, String data, ProtectedData password) throws KSException {
        return brief(cert, utf8(data), password);
    }

    public static byte[] briefSign(KSCertificate cert, byte[] data, ProtectedData password) throws KSException {
        return brief(cert, data, password);
    }

    public static byte[] briefSign(KSCertificate cert, String data, ProtectedData password) throws KSException {
        return brief(cert, utf8(data), password);
    }

    private static ProtectedData pwd(String password) {
        return password == null ? null : new SecureData(utf8(password));
    }

    public static byte[] koscomSign(KSCertificate cert, String data, String password) throws KSException {
        return full(cert, utf8(data), pwd(password));
    }

    public static byte[] cmsSign(KSCertificate cert, String data, String password) throws KSException {
        return full(cert, utf8(data), pwd(password));
    }

    public static byte[] koscomBriefSign(KSCertificate cert, String data, String password) throws KSException {
        return brief(cert, utf8(data), pwd(password));
    }

    public static byte[] briefSign(KSCertificate cert, String data, String password) throws KSException {
        return brief(cert, utf8(data), pwd(password));
    }
}
