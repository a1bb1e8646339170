package standin.vguard;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the anti-malware engine's licence server (init, verify and register URLs, HTTPS
 * pinned to the licence certificate), which can't be had. It always refuses: every request, on any
 * path, gets 403 and no licence data, so the client's licence flow ends refused. Requests are kept
 * in {@link #requests} ("GET /path").
 */
public class LicenseServer {
    /** Its port (the client's licence URLs are hidden whole, so no setting points at it). */
    public static final int DEFAULT_PORT = 18482;

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;

    public static LicenseServer start(int port) throws Exception {
        LicenseServer s = new LicenseServer();
        s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(StandInKeys.serverContext()));
        s.server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                in.readAllBytes();
            }
            s.requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            byte[] refused = "licence refused".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(403, refused.length);
            ex.getResponseBody().write(refused);
            ex.close();
        });
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
