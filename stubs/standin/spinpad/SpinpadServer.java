package standin.spinpad;

import com.selsaren.util.crypto.MEncDec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the simple-auth (spin-pad) server that com.selsaren's NetManager posts to, which
 * can't be had here: a loopback HTTP server that stores joins, keys and pending pushes and answers
 * each endpoint from what it holds. Values travel as the client sends them: pwd and ct_id
 * encrypted (MEncDec) under the last 16 characters of the push token (join, password change) or of
 * the auth token (auth); certPwd and once_token come back under the push token's key. Result
 * codes are the client's BaseResponse codes.
 */
public class SpinpadServer {
    static final int CD_OK = 0, CD_PARAM = 1, CD_INV_CTID = 2, CD_EMP = 3, CD_INV_PW = 11,
            CD_OVER_CNT = 13, CD_INV_TOKEN = 14, CD_NOT_USER = 31, CD_MISS_APPID = 32;
    static final int MAX_FAIL = 5;
    /** The port that servers.properties names (spinpad.url). */
    public static final int DEFAULT_PORT = 18470;
    private static final String USED_TYPE_CLOSE = "6";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** One joined customer. */
    static class User {
        String appId, ctId, pwd, pushToken, cryptoKey, certSN, onceToken;
        int failCnt;
    }

    /** An auth token handed out with a push, and what it is for. */
    static class Token {
        String cusNo, usedType;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, ArrayDeque<JSONObject>> pushes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/spinpad/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL that NetManager.Url takes, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/spinpad/";
    }

    /** Hands an auth token to a customer outside the app's own requests (as a branch would for a first join). */
    public synchronized String issueToken(String cusNo, String usedType) {
        String token = randomText(32);
        Token t = new Token();
        t.cusNo = cusNo;
        t.usedType = usedType;
        tokens.put(token, t);
        return token;
    }

    /** The oldest push payload queued for this customer ("spinpad" JSON), or null. */
    public synchronized String takePush(String cusNo) {
        ArrayDeque<JSONObject> q = pushes.get(cusNo);
        JSONObject p = q == null ? null : q.poll();
        return p == null ? null : p.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject res;
        try {
            String path = ex.getRequestURI().getPath().substring("/spinpad/".length());
            JSONObject req = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                res = answer(path.replace("/", ""), req);
            }
        } catch (Exception e) {
            res = result(CD_PARAM);
        }
        byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String endpoint, JSONObject req) throws Exception {
        String cusNo = req.optString("cusNo");
        User user = users.get(cusNo);
        switch (endpoint) {
            case "reqProcJoin":
            case "reqProcJoinEX":
                return join(cusNo, req);
            case "reqCheckJoin":
            case "reqCheckJoinEX":
                if (user == null) return result(CD_NOT_USER);
                return result(user.appId.equals(req.optString("appID")) ? CD_OK : CD_MISS_APPID);
            case "reqPush":
            case "reqPushEX":
                if (user == null) return result(CD_NOT_USER);
                if (!user.appId.equals(req.optString("appID"))) return result(CD_MISS_APPID);
                push(cusNo, user, req.optString("usedType"));
                return result(CD_OK);
            case "reqAuthSPinpad":
                return auth(req, "passFail");
            case "reqAuthSPinpadEX":
                return auth(req, "passfail");
            case "reqProcChangePassword":
            case "reqProcChangePasswordEX":
                return changePassword(user, req);
            case "reqCheckPushToken":
                if (user == null) return result(CD_NOT_USER);
                return result(user.appId.equals(req.optString("appID")) ? CD_OK : CD_MISS_APPID);
            case "reqUpdatePushToken":
                if (user == null) return result(CD_NOT_USER);
                if (!user.appId.equals(req.optString("appID"))) return result(CD_MISS_APPID);
                user.pushToken = req.optString("pushToken");
                return result(CD_OK);
            case "reqPushReceiveFail":
                return result(pushes.remove(cusNo) == null ? CD_EMP : CD_OK);
            case "oncegetPushData":
                return pushData(user, cusNo, req);
            default:
                return result(CD_PARAM);
        }
    }

    private JSONObject join(String cusNo, JSONObject req) throws Exception {
        String pushToken = req.optString("pushToken");
        String key = last16(pushToken);
        Token token = tokens.remove(req.optString("authToken"));
        if (token == null || !token.cusNo.equals(cusNo)) return result(CD_INV_TOKEN);
        String ctId = MEncDec.decData(req.optString("ct_id"), key);
        String pwd = MEncDec.decData(req.optString("pwd"), key);
        if (isEmpty(ctId)) return result(CD_INV_CTID);
        if (isEmpty(pwd)) return result(CD_PARAM);
        User user = new User();
        user.appId = randomText(20);
        user.ctId = ctId;
        user.pwd = pwd;
        user.pushToken = pushToken;
        user.cryptoKey = req.optString("crypto_key");
        user.certSN = req.optString("certSN");
        users.put(cusNo, user);
        JSONObject data = new JSONObject().put("appID", user.appId);
        if (!isEmpty(user.certSN)) {
            user.onceToken = randomText(24);
            data.put("certPwd", MEncDec.encData(randomText(12), key))
                .put("certSN", user.certSN)
                .put("once_token", MEncDec.encData(user.onceToken, key));
        }
        return result(CD_OK).put("data", data);
    }

    private void push(String cusNo, User user, String usedType) throws Exception {
        String token = issueToken(cusNo, usedType);
        JSONObject p = new JSONObject().put("failCnt", String.valueOf(user.failCnt)).put("token", token)
                .put("idKey", user.cryptoKey).put("usedType", usedType);
        pushes.computeIfAbsent(cusNo, k -> new ArrayDeque<>()).add(p);
    }

    /** failKey: the name the endpoint's client reads the fail count by (ResultResponse, ResultResponseEX). */
    private JSONObject auth(JSONObject req, String failKey) throws Exception {
        String authToken = req.optString("authToken");
        Token token = tokens.get(authToken);
        if (token == null) return result(CD_INV_TOKEN);
        User user = users.get(token.cusNo);
        if (user == null) return result(CD_NOT_USER);
        if (user.failCnt >= MAX_FAIL) return result(CD_OVER_CNT);
        String key = last16(authToken);
        if (!user.ctId.equals(MEncDec.decData(req.optString("ct_id"), key))) return result(CD_INV_CTID);
        if (!user.pwd.equals(MEncDec.decData(req.optString("pwd"), key))) {
            user.failCnt++;
            return result(CD_INV_PW).put("data", new JSONObject().put(failKey, String.valueOf(user.failCnt)));
        }
        tokens.remove(authToken);
        user.failCnt = 0;
        if (USED_TYPE_CLOSE.equals(token.usedType)) users.remove(token.cusNo);
        return result(CD_OK).put("data", new JSONObject().put("appID", user.appId));
    }

    private JSONObject changePassword(User user, JSONObject req) throws Exception {
        if (user == null) return result(CD_NOT_USER);
        if (!user.appId.equals(req.optString("appID"))) return result(CD_MISS_APPID);
        String key = last16(req.optString("authToken"));
        if (!user.ctId.equals(MEncDec.decData(req.optString("ct_id"), key))) return result(CD_INV_CTID);
        String pwd = MEncDec.decData(req.optString("pwd"), key);
        if (isEmpty(pwd)) return result(CD_PARAM);
        user.pwd = pwd;
        user.pushToken = req.optString("authToken");
        return result(CD_OK).put("data", new JSONObject().put("appID", user.appId)
                .put("certPwd", MEncDec.encData(randomText(12), key)));
    }

    private JSONObject pushData(User user, String cusNo, JSONObject req) throws Exception {
        if (user == null) return result(CD_NOT_USER);
        if (user.onceToken == null || !user.onceToken.equals(req.optString("once_token"))) return result(CD_INV_TOKEN);
        String p = takePush(cusNo);
        if (p == null) return result(CD_EMP);
        return result(CD_OK).put("data", new JSONObject(p));
    }

    private static JSONObject result(int code) {
        try {
            return new JSONObject().put("resCode", code).put("resMsg", code == CD_OK ? "" : "error " + code);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String last16(String s) {
        return s == null || s.length() < 16 ? "" : s.substring(s.length() - 16);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String randomText(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
