package standin.launcher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the web pages that the launcher's web view (LauncherWebView) shows, on the
 * loopback address: /page.html finds the view's script bridge (the object with getExtraNote and
 * close), reads the note and closes the view; /files/NAME is a small text file to download (the
 * requests for files are counted).
 */
public final class WebPageServer {
    /** The port that servers.properties' launcher.pages names. */
    public static final int DEFAULT_PORT = 18491;

    /** The script of /page.html. */
    public static final String PAGE_SCRIPT = "var bridge = null;\n"
            + "for (var name in window) {\n"
            + "  var o = window[name];\n"
            + "  if (o && o.getExtraNote && o.close) { bridge = o; break; }\n"
            + "}\n"
            + "var note = null;\n"
            + "if (bridge) { note = String(bridge.getExtraNote()); bridge.close(); }\n";
    public static final String FILE_TEXT = "launcher download\n";

    private final HttpServer server;
    private final AtomicInteger fileRequests = new AtomicInteger();

    private WebPageServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public static WebPageServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/page.html", ex -> send(ex, "text/html",
                "<!DOCTYPE html><html><head><title>launcher</title></head><body>\n<script>\n" + PAGE_SCRIPT + "</script>\n</body></html>\n"));
        WebPageServer stand = new WebPageServer(http);
        http.createContext("/files/", ex -> {
            stand.fileRequests.incrementAndGet();
            send(ex, "text/plain", FILE_TEXT);
        });
        http.start();
        return stand;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int fileRequests() {
        return fileRequests.get();
    }

    public void stop() {
        server.stop(0);
    }
}
