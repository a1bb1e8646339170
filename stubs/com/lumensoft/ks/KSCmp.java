package com.lumensoft.ks;

import android.content.Context;

import com.dalronia.securedata.ProtectedData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Hashtable;

/**
 * Stand-in for the certificate issue/renew client (CMP) of a certificate SDK (com.lumensoft.ks, not
 * available). It makes an RSA key pair here and asks a certificate server for the certificate over
 * one TCP line exchange (UTF-8, fields separated by one space, binary fields in Base64):
 *   ISSUE &lt;id&gt; &lt;code&gt; &lt;public key&gt;                          -> 0 &lt;certificate DER&gt;
 *   UPDATE &lt;old cert&gt; &lt;new public key&gt; &lt;signature of it with the old key&gt; -> 0 &lt;certificate DER&gt;
 *   any error                                                 -> &lt;code&gt; &lt;message&gt;
 * The server address is a setting (serverHost, serverPort; the port the code gives when 0), which
 * the start-up points at a loopback stand-in. Result table: "msg" = status, "sig" = message; on
 * success the certificate is saved in the user store (KSCertificateManager) and cert/certPath set.
 */
public class KSCmp {

    public static String serverHost = "127.0.0.1";
    public static int serverPort = 0;

    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] cert;
    public String certPath;

    static String[] exchange(String host, int port, int timeoutSec, String line) throws IOException {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), timeoutSec * 1000);
            s.setSoTimeout(timeoutSec * 1000);
            OutputStream out = s.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String reply = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (reply == null) {
                throw new IOException("no reply");
            }
            return reply.split(" ", -1);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private Hashtable<String, Object> finish(String[] reply, KeyPair pair, byte[] pwd, byte[] id, Context c)
            throws KSException, IOException {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        table.put("msg", reply[0]);
        table.put("sig", reply.length > 1 ? reply[1] : "");
        if ("0".equals(reply[0]) && reply.length > 1) {
            byte[] der = Base64.getDecoder().decode(reply[1]);
            table.put("sig", "");
            byte[] random = new byte[20];
            RANDOM.nextBytes(random);
            File dir = KSCertificateManager.store(c, KSCertificateManager.USER_LABEL, der,
                    KSCertificateManager.sealKey(pair.getPrivate().getEncoded(), random, pwd));
            if (id != null) {
                Files.write(new File(dir, KSCertificateManager.VID_FILE).toPath(), KSCertificateManager.sha256(id, random));
            }
            cert = der;
            certPath = dir.getPath();
        }
        return table;
    }

    private static KeyPair rsa(int bits) throws KSException {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(bits);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    private static int port(int given) {
        return serverPort > 0 ? serverPort : given;
    }

    /** Issues a certificate for id/code; the new key is sealed with password. */
    public Hashtable<String, Object> issue(String id, String code, ProtectedData password, String keyHint, int port,
            int timeoutSec, int keyBits, Context c) throws KSException, IOException {
        byte[] pwd = password.getData();
        try {
            KeyPair pair = rsa(Math.max(keyBits, 2048));
            String[] reply = exchange(serverHost, port(port), timeoutSec,
                    "ISSUE " + b64(id.getBytes(StandardCharsets.UTF_8)) + " " + b64(code.getBytes(StandardCharsets.UTF_8))
                            + " " + b64(pair.getPublic().getEncoded()));
            return finish(reply, pair, pwd, id.getBytes(StandardCharsets.UTF_8), c);
        } finally {
            Arrays.fill(pwd, (byte) 0);
        }
    }

    /** Renews the certificate of the folder certPath, signed with its current key (opened with oldPassword). */
    public Hashtable<String, Object> update(String path, ProtectedData oldPassword, String secMedia, int port,
            int timeoutSec, int keyBits, Context c) throws KSException, IOException {
        byte[] pwd = oldPassword.getData();
        try {
            KeyPair pair = rsa(Math.max(keyBits, 2048));
            byte[] oldCert = KSCertificateManager.read(path, KSCertificateManager.CERT_FILE);
            byte[] proof = KSSign.sign(KSCertificateManager.privateKey(path, pwd), pair.getPublic().getEncoded());
            String[] reply = exchange(serverHost, port(port), timeoutSec,
                    "UPDATE " + b64(oldCert) + " " + b64(pair.getPublic().getEncoded()) + " " + b64(proof));
            Hashtable<String, Object> table = finish(reply, pair, pwd, null, c);
            if (certPath != null) {
                KSCertificateManager.deleteCert(path);
            }
            return table;
        } finally {
            Arrays.fill(pwd, (byte) 0);
        }
    }
}
