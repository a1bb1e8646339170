package standin.vguard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Stand-in for the anti-malware engine's update and report server (VGuard.hostIP on :hostPort over
 * HTTP and :hostClosureSSLPort over HTTPS), which can't be had. The request paths are hidden, so it
 * answers by what a request carries, on any path:
 * <li>POST with a FILE header (Base64 name): that file. The file list (LIST_NAME) is the 64-hex
 * SHA-256 of its body followed by the body, the Base64 of the list text: four header lines (the
 * first one's characters, reversed and written as hex, give 806439760), then one row
 * "name,size,1,sha256" a file. Over HTTPS each file comes after its 256-byte SHA256withRSA signature,
 * made with the key of the public-key file (PUBLIC_KEY_NAME, the certificate of StandInKeys).
 * <li>POST with KEY/MID/PKG headers and no FILE: the version string.
 * <li>GET with KEY, RES, MID, PKG in the query: a status report; a form POST with KEY=: a scan
 * report. Both are kept, decoded, in {@link #reports}.
 * Every request is kept in {@link #requests} (e.g. "FILE dexcfgHash", "VERSION", "STATUS").
 */
public class UpdateServer {
    /** The ports that servers.properties names (vguard.port, vguard.sslport). */
    public static final int DEFAULT_PORT = 18480;
    public static final int DEFAULT_SSL_PORT = 18481;
    /** The file list's name, as the client asks for it. */
    public static final String LIST_NAME = "dexcfgHash";
    public static final String PUBLIC_KEY_NAME = "dexpub.pem";
    /** First header line of the list: reversed, its characters in hex are 30114b50 (806439760). */
    public static final String HEADER = "PK\u00110";

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile String version = "2026.12.15.01";
    private HttpServer http;
    private HttpsServer https;
    private PrivateKey signKey;

    public static UpdateServer start(int port, int sslPort) throws Exception {
        UpdateServer s = new UpdateServer();
        s.signKey = StandInKeys.privateKey();
        s.files.put("dexsym.zip", "stand-in engine pattern table".getBytes(StandardCharsets.UTF_8));
        s.files.put("dexsky.dba", "stand-in engine pattern data".getBytes(StandardCharsets.UTF_8));
        s.files.put(PUBLIC_KEY_NAME, StandInKeys.CERT_PEM.getBytes(StandardCharsets.UTF_8));
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(lo, port), 0);
        s.http.createContext("/", ex -> s.handle(ex, false));
        s.http.start();
        s.https = HttpsServer.create(new InetSocketAddress(lo, sslPort), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(StandInKeys.serverContext()));
        s.https.createContext("/", ex -> s.handle(ex, true));
        s.https.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int sslPort() {
        return https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    /** The list as served: SHA-256 hex of the body, then the body (Base64 of the list text). */
    public byte[] listFile() throws Exception {
        StringBuilder text = new StringBuilder();
        text.append(HEADER).append('\n').append(version).append('\n')
                .append(files.size()).append('\n').append("stand-in").append('\n');
        synchronized (files) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                text.append(e.getKey()).append(',').append(e.getValue().length).append(",1,")
                        .append(sha256Hex(e.getValue())).append('\n');
            }
        }
        String body = Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
        return (sha256Hex(body.getBytes(StandardCharsets.UTF_8)) + body).getBytes(StandardCharsets.UTF_8);
    }

    /** A 256-byte SHA256withRSA signature of data, then data. */
    public byte[] signed(byte[] data) throws Exception {
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(signKey);
        sig.update(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sig.sign());
        out.write(data);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex, boolean signed) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String file = ex.getRequestHeaders().getFirst("FILE");
            if ("GET".equals(ex.getRequestMethod()) && query != null && query.contains("RES=")) {
                requests.add("STATUS");
                reports.add(decodeForm(query));
                reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                String name = new String(Base64.getDecoder().decode(file), StandardCharsets.UTF_8);
                requests.add("FILE " + name);
                byte[] data = name.equals(LIST_NAME) ? listFile() : files.get(name);
                if (data == null) {
                    reply(ex, 404, new byte[0]);
                } else {
                    reply(ex, 200, signed ? signed(data) : data);
                }
            } else if (new String(body, StandardCharsets.UTF_8).startsWith("KEY=")) {
                requests.add("REPORT");
                reports.add(decodeForm(new String(body, StandardCharsets.UTF_8)));
                reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                requests.add("VERSION");
                reply(ex, 200, version.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query or form fields, each value decoded from the client's URL-safe Base64. */
    private static Map<String, String> decodeForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            try {
                value = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // kept as sent
            }
            fields.put(pair.substring(0, eq), value);
        }
        return fields;
    }

    static String sha256Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }
}
