package com.lumensoft.icrp;

import android.content.Context;

import com.lumensoft.ks.KSCertificateManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Hashtable;

/**
 * Stand-in for the certificate relay client (import/export between devices) of a certificate SDK
 * (com.lumensoft.icrp, not available). One TCP line exchange per step (UTF-8, fields separated by
 * one space, binary fields in Base64):
 *   IMPORT1                          -> 0 &lt;verify number&gt;
 *   IMPORT2 &lt;verify number&gt;          -> 0 &lt;certificate DER&gt; &lt;sealed key file&gt;
 *   EXPORT1 &lt;cert&gt; &lt;key&gt; &lt;verify number text&gt; -> 0
 *   any error                        -> &lt;code&gt; &lt;message&gt;
 * Each step is its own connection, so import2 names the number that import1 got (kept in verifyNum).
 * Result table: "msg" = status, "sig" = message, plus "verifyNum", "cert", "key". A failed exchange
 * answers status -1 (the steps throw nothing). The address is a setting: relayHost (used in place
 * of the host the code gives when not empty) and relayPort (the code's port when 0), which the
 * start-up points at a loopback stand-in.
 */
public class KSICRProtocol {

    public static String relayHost = "127.0.0.1";
    public static int relayPort = 0;

    private final String host;
    private final int port;
    public String verifyNum;

    public KSICRProtocol(String host, int port) {
        this.host = relayHost != null && relayHost.length() > 0 ? relayHost : host;
        this.port = relayPort > 0 ? relayPort : port;
    }

    private Hashtable<String, Object> exchange(String line) {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 30000);
            s.setSoTimeout(30000);
            OutputStream out = s.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String reply = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (reply == null) {
                throw new IOException("no reply");
            }
            String[] f = reply.split(" ", -1);
            table.put("msg", f[0]);
            table.put("sig", "0".equals(f[0]) || f.length < 2 ? "" : f[1]);
            table.put("fields", f);
        } catch (IOException | RuntimeException e) {
            table.put("msg", "-1");
            table.put("sig", String.valueOf(e.getMessage()));
        }
        return table;
    }

    private static boolean ok(Hashtable<String, Object> t, int fields) {
        return "0".equals(t.get("msg")) && ((String[]) t.get("fields")).length >= fields;
    }

    public Hashtable<String, Object> import1() {
        Hashtable<String, Object> t = exchange("IMPORT1");
        if (ok(t, 2)) {
            verifyNum = ((String[]) t.get("fields"))[1];
            t.put("verifyNum", verifyNum);
        }
        t.remove("fields");
        return t;
    }

    public Hashtable<String, Object> import2() {
        Hashtable<String, Object> t = exchange("IMPORT2 " + verifyNum);
        if (ok(t, 3)) {
            String[] f = (String[]) t.get("fields");
            try {
                t.put("cert", Base64.getDecoder().decode(f[1]));
                t.put("key", Base64.getDecoder().decode(f[2]));
            } catch (IllegalArgumentException e) {
                t.put("msg", "-1");
                t.put("sig", "bad reply");
            }
        }
        t.remove("fields");
        return t;
    }

    public Hashtable<String, Object> export1(byte[] cert, byte[] key, String publicKeyText) {
        Base64.Encoder b64 = Base64.getEncoder();
        Hashtable<String, Object> t = exchange("EXPORT1 " + b64.encodeToString(cert) + " " + b64.encodeToString(key)
                + " " + b64.encodeToString(String.valueOf(publicKeyText).getBytes(StandardCharsets.UTF_8)));
        t.remove("fields");
        return t;
    }

    public byte[] getCert(String certPath) throws IOException {
        return Files.readAllBytes(new File(certPath, "signCert.der").toPath());
    }

    public byte[] getKey(String certPath) throws IOException {
        return Files.readAllBytes(new File(certPath, "signPri.key").toPath());
    }

    /** Saves an imported certificate and its (sealed) key file into the user store. */
    public void saveCertAndKey(byte[] cert, byte[] key, Context c) throws IOException {
        if (cert == null || key == null || !KSCertificateManager.saveCertAndKeytoApp(KSCertificateManager.USER_LABEL, cert, key, c)) {
            throw new IOException("nothing to save");
        }
    }
}
