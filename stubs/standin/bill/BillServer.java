package standin.bill;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the certificate-fee billing page (BillActivity's req.jsp), which can't be had: a
 * loopback HTTP server whose page calls the app's script bridge ("dalronia") at once. It answers
 * unpaid: billCanceled(cause). Only a test's own call to setPaid(true) makes it answer
 * billFinished() instead. It keeps the query strings it was asked with.
 */
public final class BillServer {
    /** The port that servers.properties' bill.url names. */
    public static final int DEFAULT_PORT = 18500;
    public static final String PATH = "/mo/bill/req.jsp";
    public static final String UNPAID = "unpaid";

    private final HttpServer server;
    private volatile boolean paid = false;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    private BillServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public static BillServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BillServer stand = new BillServer(http);
        http.createContext(PATH, ex -> {
            stand.queries.add(String.valueOf(ex.getRequestURI().getRawQuery()));
            send(ex, stand.page());
        });
        http.start();
        return stand;
    }

    /** The page: the bridge call that ends the billing. */
    public String page() {
        String call = paid ? "dalronia.billFinished();" : "dalronia.billCanceled('" + UNPAID + "');";
        return "<!DOCTYPE html><html><head><title>bill</title></head><body>\n<script>\n"
                + "if (window.dalronia) { " + call + " }\n</script>\n</body></html>\n";
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public List<String> queries() {
        return queries;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
