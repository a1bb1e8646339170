package standin.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrira.pushagent.helper.http.PHHttpConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device-info HTTP server (not available): a loopback server for the push
 * agent's tasks. POST /dvcInfoRegistration stores the JSON it is sent under its dvcId;
 * GET /dvcInfoSearch answers the record found by dvcId or pushId; GET /dvcStatusInfo answers the
 * record's receive flags as notiStatus. Every answer is JSON with code and desc.
 */
public final class DvcInfoServer implements Closeable {
    private final HttpServer server;
    private final Map<String, JSONObject> records = new HashMap<>();

    public DvcInfoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PHHttpConstant.REQUEST_API_REGIST, this::register);
        server.createContext(PHHttpConstant.REQUEST_API_SEARCH, this::search);
        server.createContext(PHHttpConstant.REQUEST_API_STATUSINF, this::status);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void register(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            JSONObject record = new JSONObject(buf.toString("UTF-8"));
            String dvcId = record.optString(PHHttpConstant.KEY_MAP_dvcId, "");
            if (dvcId.isEmpty()) {
                answer(ex, new JSONObject(), "400", "no dvcId");
                return;
            }
            synchronized (records) {
                records.put(dvcId, record);
            }
            answer(ex, new JSONObject(), "200", "registered");
        } catch (Exception e) {
            answer(ex, new JSONObject(), "400", String.valueOf(e));
        }
    }

    private void search(HttpExchange ex) throws IOException {
        JSONObject found = find(query(ex));
        if (found == null) answer(ex, new JSONObject(), "404", "not found");
        else answer(ex, found, "200", "found");
    }

    private void status(HttpExchange ex) throws IOException {
        JSONObject found = find(query(ex));
        if (found == null) {
            answer(ex, new JSONObject(), "404", "not found");
            return;
        }
        JSONObject out = new JSONObject();
        try {
            out.put(PHHttpConstant.KEY_MAP_dvcId, found.optString(PHHttpConstant.KEY_MAP_dvcId));
            out.put(PHHttpConstant.KEY_MAP_notiStatus, found.optString(PHHttpConstant.KEY_MAP_rcvYn1, PHHttpConstant.VAL_rcvYn_N));
        } catch (Exception ignored) {
        }
        answer(ex, out, "200", "status");
    }

    private JSONObject find(Map<String, String> query) {
        synchronized (records) {
            String dvcId = query.get(PHHttpConstant.KEY_MAP_dvcId);
            if (dvcId != null) return records.get(dvcId);
            String pushId = query.get(PHHttpConstant.KEY_MAP_pushId);
            for (JSONObject r : records.values()) {
                if (pushId != null && pushId.equals(r.optString(PHHttpConstant.KEY_MAP_pushId))) return r;
            }
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void answer(HttpExchange ex, JSONObject body, String code, String desc) throws IOException {
        try {
            body = new JSONObject(body.toString());
            body.put(PHHttpConstant.KEY_MAP_code, code);
            body.put(PHHttpConstant.KEY_MAP_desc, desc);
        } catch (Exception ignored) {
        }
        byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
