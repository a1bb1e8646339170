package standin.launcher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the call-request launcher's server (com.pririra: LauncherLinker, LauncherState,
 * CLSendViewWorker), on the loopback address. Replies are "code message" lines.
 * /licence always refuses (HTTP 403, code -1); /register registers the token it is sent;
 * /result takes the popup's answers. Every request body is kept for the tests.
 */
public final class RegistrationServer {
    /** The port that servers.properties' launcher.server names. */
    public static final int DEFAULT_PORT = 18490;

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private RegistrationServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public static RegistrationServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RegistrationServer stand = new RegistrationServer(http);
        http.createContext("/licence", ex -> stand.reply(ex, 403, "-1 licence refused"));
        http.createContext("/register", ex -> stand.reply(ex, 200, "0 registered"));
        http.createContext("/result", ex -> stand.reply(ex, 200, "0 ok"));
        http.start();
        return stand;
    }

    private void reply(HttpExchange exchange, int status, String text) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body.toString(StandardCharsets.UTF_8));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD /path body" of each request so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
