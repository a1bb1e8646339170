package com.lumensoft.ks;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the certificate type of a certificate SDK (com.lumensoft.ks, not available): an X.509
 * certificate (DER) read with java.security, plus the store folder it lives in. Dates are shown as
 * "yyyy-MM-dd HH:mm:ss" (notBefore/notAfter) and "yyyy-MM-dd" (expiry).
 */
public class KSCertificate {

    private final byte[] der;
    private final String path;
    private final X509Certificate x509;

    public KSCertificate(byte[] der, String path) throws KSException {
        this.der = der;
        this.path = path;
        try {
            this.x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    X509Certificate x509() {
        return x509;
    }

    byte[] der() {
        return der.clone();
    }

    public String getPath() {
        return path;
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    private static String cn(X500Principal p) {
        for (String part : p.getName(X500Principal.RFC2253).split(",")) {
            if (part.trim().toUpperCase(Locale.US).startsWith("CN=")) {
                return part.trim().substring(3);
            }
        }
        return p.getName(X500Principal.RFC2253);
    }

    public String getExpiredTime() {
        return format(x509.getNotAfter(), "yyyy-MM-dd");
    }

    public String getNotBefore() {
        return format(x509.getNotBefore(), "yyyy-MM-dd HH:mm:ss");
    }

    public String getNotAfter() {
        return format(x509.getNotAfter(), "yyyy-MM-dd HH:mm:ss");
    }

    public boolean isExpired() {
        return new Date().after(x509.getNotAfter());
    }

    public boolean isExpiredTime() {
        return isExpired();
    }

    public String getSubjectName() {
        return cn(x509.getSubjectX500Principal());
    }

    public String getSubjectDn() {
        return x509.getSubjectX500Principal().getName(X500Principal.RFC2253);
    }

    public String getIssuerName() {
        return cn(x509.getIssuerX500Principal());
    }

    public String getIssuerDn() {
        return x509.getIssuerX500Principal().getName(X500Principal.RFC2253);
    }

    public int getVersion() {
        return x509.getVersion();
    }

    public String getSerialNumberInt() {
        BigInteger sn = x509.getSerialNumber();
        return sn.toString();
    }

    public String getSignatureAlgorithm() {
        return x509.getSigAlgName();
    }

    public String getOID() {
        return x509.getSigAlgOID();
    }

    /** The first certificate-policy OID, or "" when the certificate names none. */
    public String getPolicy() {
        byte[] ext = x509.getExtensionValue("2.5.29.32");
        if (ext == null) {
            return "";
        }
        // OCTET STRING { SEQUENCE OF SEQUENCE { OID ... } }: the first 0x06 tag is the first policy.
        for (int i = 0; i + 1 < ext.length; i++) {
            if (ext[i] == 0x06) {
                int len = ext[i + 1] & 0xff;
                if (i + 2 + len <= ext.length) {
                    return oid(ext, i + 2, len);
                }
            }
        }
        return "";
    }

    private static String oid(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        int first = b[off] & 0xff;
        sb.append(first / 40).append('.').append(first % 40);
        long value = 0;
        for (int i = off + 1; i < off + len; i++) {
            value = (value << 7) | (b[i] & 0x7f);
            if ((b[i] & 0x80) == 0) {
                sb.append('.').append(value);
                value = 0;
            }
        }
        return sb.toString();
    }
}
