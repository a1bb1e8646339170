package com.lumensoft.ks;

import android.content.Context;

import com.dalronia.securedata.ProtectedData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the certificate manager of a certificate SDK (com.lumensoft.ks, not available): a
 * certificate store on local files. Layout: &lt;root&gt;/&lt;label&gt;/&lt;id&gt;/ with signCert.der
 * (X.509 DER), signPri.key (this stand-in's own format, see below) and, after an issue with an ID,
 * vid. Root: system property "ks.store.root", else "ks" under the app's files folder. User
 * certificates are under the label "NPKI".
 * signPri.key = "KSK1" | salt(16) | iv(12) | AES-GCM(PBKDF2-SHA256(password, salt), u16 length |
 * PKCS#8 key | random(20)). vid = SHA-256(ID bytes | random). Error codes: 0 ok, -1001 wrong
 * password, -1 anything else.
 */
public final class KSCertificateManager {

    public static final String USER_LABEL = "NPKI";
    static final String CERT_FILE = "signCert.der";
    static final String KEY_FILE = "signPri.key";
    static final String VID_FILE = "vid";
    private static final byte[] MAGIC = "KSK1".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();

    static Context context;

    private KSCertificateManager() {
    }

    // ---- store -------------------------------------------------------------------------------

    static File root(Context c) {
        String p = System.getProperty("ks.store.root");
        if (p != null && p.length() > 0) {
            return new File(p);
        }
        Context ctx = c != null ? c : context;
        if (ctx != null && ctx.getFilesDir() != null) {
            return new File(ctx.getFilesDir(), "ks");
        }
        return new File(System.getProperty("java.io.tmpdir"), "ks");
    }

    /** Writes a certificate and its key file into a new folder under the label; returns the folder. */
    static File store(Context c, String label, byte[] cert, byte[] key) throws IOException {
        File dir = new File(new File(root(c), label), hex(sha256(cert)).substring(0, 16));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Files.write(new File(dir, CERT_FILE).toPath(), cert);
        Files.write(new File(dir, KEY_FILE).toPath(), key);
        return dir;
    }

    static byte[] read(String dir, String name) throws KSException {
        try {
            return Files.readAllBytes(new File(dir, name).toPath());
        } catch (IOException | RuntimeException e) {
            throw new KSException(-1, e);
        }
    }

    /** A path of a store folder as is; anything else is looked up as a subject DN among user certificates. */
    static String folderOf(String pathOrDn) {
        if (pathOrDn == null) {
            return null;
        }
        if (new File(pathOrDn, CERT_FILE).isFile()) {
            return pathOrDn;
        }
        try {
            for (KSCertificate cert : KSCertificateLoader.getUserCertificateList(context)) {
                if (pathOrDn.equals(cert.getSubjectDn())) {
                    return cert.getPath();
                }
            }
        } catch (KSException e) {
            // no store
        }
        return null;
    }

    // ---- key file ----------------------------------------------------------------------------

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) {
                md.update(p);
            }
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, byte[] password, byte[] salt, byte[] iv) throws Exception {
        char[] chars = new String(password, StandardCharsets.UTF_8).toCharArray();
        try {
            byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(chars, salt, 10000, 128)).getEncoded();
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
            return c;
        } finally {
            Arrays.fill(chars, '\0');
        }
    }

    /** Seals a PKCS#8 key and its random value with the password. */
    static byte[] sealKey(byte[] pkcs8, byte[] random, byte[] password) throws KSException {
        try {
            byte[] salt = new byte[16];
            byte[] iv = new byte[12];
            RANDOM.nextBytes(salt);
            RANDOM.nextBytes(iv);
            byte[] plain = new byte[2 + pkcs8.length + random.length];
            plain[0] = (byte) (pkcs8.length >> 8);
            plain[1] = (byte) pkcs8.length;
            System.arraycopy(pkcs8, 0, plain, 2, pkcs8.length);
            System.arraycopy(random, 0, plain, 2 + pkcs8.length, random.length);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(plain);
            Arrays.fill(plain, (byte) 0);
            byte[] out = new byte[4 + 16 + 12 + sealed.length];
            System.arraycopy(MAGIC, 0, out, 0, 4);
            System.arraycopy(salt, 0, out, 4, 16);
            System.arraycopy(iv, 0, out, 20, 12);
            System.arraycopy(sealed, 0, out, 32, sealed.length);
            return out;
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    /** Opens a key file: [0] PKCS#8, [1] random. KSException -1001 for a wrong password. */
    static byte[][] openKey(byte[] file, byte[] password) throws KSException {
        if (file == null || file.length < 32 || !Arrays.equals(Arrays.copyOf(file, 4), MAGIC)) {
            throw new KSException(-1);
        }
        if (password == null) {
            throw new KSException(-1001);
        }
        byte[] plain;
        try {
            plain = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOfRange(file, 4, 20),
                    Arrays.copyOfRange(file, 20, 32)).doFinal(file, 32, file.length - 32);
        } catch (Exception e) {
            throw new KSException(-1001, e);
        }
        int len = ((plain[0] & 0xff) << 8) | (plain[1] & 0xff);
        byte[][] out = { Arrays.copyOfRange(plain, 2, 2 + len), Arrays.copyOfRange(plain, 2 + len, plain.length) };
        Arrays.fill(plain, (byte) 0);
        return out;
    }

    static PrivateKey privateKey(String folder, byte[] password) throws KSException {
        byte[][] k = openKey(read(folder, KEY_FILE), password);
        try {
            KSCertificate cert = new KSCertificate(read(folder, CERT_FILE), folder);
            String alg = cert.x509().getPublicKey().getAlgorithm();
            return KeyFactory.getInstance(alg).generatePrivate(new PKCS8EncodedKeySpec(k[0]));
        } catch (KSException e) {
            throw e;
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    static byte[] bytes(ProtectedData p) {
        try {
            return p == null ? null : p.getData();
        } catch (KSException e) {
            return null;
        }
    }

    static byte[] bytes(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    // ---- calls ---------------------------------------------------------------------------------

    /** Remembers the context; answers -3700, the value the callers take as "initialized". */
    public static int libInitialize(Context c) {
        if (c == null) {
            return -1;
        }
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return -3700;
    }

    /** Without a context: -3701 (the callers' "initialized") once a context was given, else -1. */
    public static int libInitialize() {
        return context != null ? -3701 : -1;
    }

    private static boolean checkFolder(String folder, byte[] password) {
        if (folder == null) {
            return false;
        }
        try {
            openKey(read(folder, KEY_FILE), password);
            return true;
        } catch (KSException e) {
            return false;
        } finally {
            if (password != null) {
                Arrays.fill(password, (byte) 0);
            }
        }
    }

    public static boolean checkPwd(KSCertificate cert, ProtectedData password) {
        return cert != null && checkFolder(cert.getPath(), bytes(password));
    }

    public static boolean checkPwd(KSCertificate cert, String password) {
        return cert != null && checkFolder(cert.getPath(), bytes(password));
    }

    /** The first argument may be a store folder (certificate path) or a subject DN. */
    public static boolean checkPwd(String pathOrDn, String password) {
        return checkFolder(folderOf(pathOrDn), bytes(password));
    }

    private static int changeFolder(String folder, byte[] oldPwd, byte[] newPwd) {
        if (folder == null || newPwd == null) {
            return -1;
        }
        try {
            byte[][] k = openKey(read(folder, KEY_FILE), oldPwd);
            Files.write(new File(folder, KEY_FILE).toPath(), sealKey(k[0], k[1], newPwd));
            Arrays.fill(k[0], (byte) 0);
            return 0;
        } catch (KSException e) {
            return e.errorCode;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int changePwd(KSCertificate cert, ProtectedData oldPwd, ProtectedData newPwd) {
        return cert == null ? -1 : changeFolder(cert.getPath(), bytes(oldPwd), bytes(newPwd));
    }

    public static int changePwd(String pathOrDn, String oldPwd, String newPwd) {
        return changeFolder(folderOf(pathOrDn), bytes(oldPwd), bytes(newPwd));
    }

    private static int deleteFolder(String folder) {
        if (folder == null) {
            return -1;
        }
        File dir = new File(folder);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        return dir.delete() ? 0 : -1;
    }

    public static int deleteCert(KSCertificate cert) {
        return cert == null ? -1 : deleteFolder(cert.getPath());
    }

    public static int deleteCert(String pathOrDn) {
        return deleteFolder(folderOf(pathOrDn));
    }

    /** The random value sealed with the key, or null for a wrong password. */
    public static byte[] getRandom(KSCertificate cert, String password) {
        if (cert == null) {
            return null;
        }
        try {
            return openKey(read(cert.getPath(), KEY_FILE), bytes(password))[1];
        } catch (KSException e) {
            return null;
        }
    }

    public static byte[] getCert(KSCertificate cert) {
        return cert == null ? null : cert.der();
    }

    /** The key file as stored (still sealed with the password). */
    public static byte[] getPri(KSCertificate cert) throws KSException {
        return cert == null ? null : read(cert.getPath(), KEY_FILE);
    }

    public static boolean saveCertAndKeytoApp(String label, byte[] cert, byte[] key, Context c) throws IOException {
        if (label == null || cert == null || key == null) {
            return false;
        }
        store(c, label, cert, key);
        return true;
    }

    private static int verifyFolder(String folder, byte[] certPwd, byte[] id) {
        if (folder == null || id == null) {
            return -1;
        }
        try {
            byte[] random = openKey(read(folder, KEY_FILE), certPwd)[1];
            File vid = new File(folder, VID_FILE);
            if (!vid.isFile()) {
                return -1;
            }
            return MessageDigest.isEqual(Files.readAllBytes(vid.toPath()), sha256(id, random)) ? 0 : -1;
        } catch (KSException e) {
            return e.errorCode;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Checks an ID against the certificate's vid with the certificate password: 0 match, else negative. */
    public static int userVerify(KSCertificate cert, byte[] id, ProtectedData certPwd) {
        return cert == null ? -1 : verifyFolder(cert.getPath(), bytes(certPwd), id);
    }

    public static int userVerify(String pathOrDn, String certPwd, String id) {
        return verifyFolder(folderOf(pathOrDn), bytes(certPwd), bytes(id));
    }
}
