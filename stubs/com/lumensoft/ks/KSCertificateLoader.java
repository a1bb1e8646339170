package com.lumensoft.ks;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Stand-in for the certificate loader of a certificate SDK (com.lumensoft.ks, not available): lists
 * the certificates of a label folder of the local store that KSCertificateManager describes.
 */
public final class KSCertificateLoader {

    private KSCertificateLoader() {
    }

    private static Vector<KSCertificate> list(Context c, String label) throws KSException {
        Vector<KSCertificate> out = new Vector<KSCertificate>();
        File[] dirs = new File(KSCertificateManager.root(c), label).listFiles();
        if (dirs == null) {
            return out;
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File cert = new File(dir, KSCertificateManager.CERT_FILE);
            if (cert.isFile() && new File(dir, KSCertificateManager.KEY_FILE).isFile()) {
                out.add(new KSCertificate(KSCertificateManager.read(dir.getPath(), KSCertificateManager.CERT_FILE),
                        dir.getPath()));
            }
        }
        return out;
    }

    public static Vector<KSCertificate> getUserCertificateList(Context c) throws KSException {
        return list(c, KSCertificateManager.USER_LABEL);
    }

    public static Vector<KSCertificate> getCertificateListfromAppWithGpkiAsVector(Context c, String label) throws KSException {
        if (label == null || label.length() == 0) {
            throw new KSException(-1);
        }
        return list(c, label);
    }

    /** Index of the user certificate with this subject DN, or -1. */
    public static int getUserCertificate(String subjectDn, Context c) throws KSException, UnsupportedEncodingException {
        Vector<KSCertificate> certs = getUserCertificateList(c);
        for (int i = 0; i < certs.size(); i++) {
            if (certs.get(i).getSubjectDn().equals(subjectDn)) {
                return i;
            }
        }
        return -1;
    }
}
