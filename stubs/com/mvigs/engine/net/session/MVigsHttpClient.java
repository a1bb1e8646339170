// Stand-in for the absent form engine's com.mvigs.engine.net.session.MVigsHttpClient: page and
// download requests over HttpURLConnection on a worker thread, answered through ISMHttpClientListner.
package com.mvigs.engine.net.session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MVigsHttpClient {
    public interface ISMHttpClientListner {
        void onHttpPageResponse(int result, String url, int statusCode, String message, String response, String pageId);

        void onHttpdownloading(int isFromCache, String url, int statusCode, String message, ByteArrayOutputStream bo, String pageId);
    }

    private static MVigsHttpClient instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ConcurrentHashMap<String, byte[]> cache = new ConcurrentHashMap<>();
    private int timeoutMs = 15000;

    public static synchronized MVigsHttpClient getInstance() {
        if (instance == null) instance = new MVigsHttpClient();
        return instance;
    }

    public void setTimeout(int ms) {
        timeoutMs = ms;
    }

    private static class Result {
        int status = -1;
        String message = "";
        byte[] body = new byte[0];
    }

    private Result fetch(String url, String post) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(timeoutMs);
        c.setReadTimeout(timeoutMs);
        if (post != null && !post.isEmpty()) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        Result r = new Result();
        r.status = c.getResponseCode();
        r.message = c.getResponseMessage() == null ? "" : c.getResponseMessage();
        InputStream is = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
        if (is != null) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) bo.write(buf, 0, n);
            is.close();
            r.body = bo.toByteArray();
        }
        c.disconnect();
        return r;
    }

    /** result 0 = status 2xx, -1 otherwise; the body as text (asBytes is kept for the caller's use). */
    public void requestURLPage(final String url, final int asBytes, final String pageId, final String post, final ISMHttpClientListner listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result r = fetch(url, post);
                    int result = r.status >= 200 && r.status < 300 ? 0 : -1;
                    if (listener != null)
                        listener.onHttpPageResponse(result, url, r.status, r.message, new String(r.body, StandardCharsets.UTF_8), pageId);
                } catch (Exception e) {
                    if (listener != null) listener.onHttpPageResponse(-1, url, -1, String.valueOf(e.getMessage()), "", pageId);
                }
            }
        });
    }

    /** Downloads url; with useCache a earlier body of the same url is answered at once (isFromCache 1). */
    public void requestURLDown(final String url, final String pageId, final ISMHttpClientListner listener, final boolean useCache) {
        if (useCache && url != null && cache.containsKey(url)) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = cache.get(url);
            bo.write(b, 0, b.length);
            if (listener != null) listener.onHttpdownloading(1, url, 200, "OK", bo, pageId);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result r = fetch(url, null);
                    ByteArrayOutputStream bo = null;
                    if (r.status >= 200 && r.status < 300) {
                        bo = new ByteArrayOutputStream();
                        bo.write(r.body, 0, r.body.length);
                        if (useCache) cache.put(url, r.body);
                    }
                    if (listener != null) listener.onHttpdownloading(0, url, r.status, r.message, bo, pageId);
                } catch (Exception e) {
                    if (listener != null) listener.onHttpdownloading(0, url, -1, String.valueOf(e.getMessage()), null, pageId);
                }
            }
        });
    }
}
