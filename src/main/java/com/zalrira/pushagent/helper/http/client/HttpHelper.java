package com.zalrira.pushagent.helper.http.client;

import com.zalrira.pushagent.helper.http.PHHttpConstant;
import com.zalrira.pushagent.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One HTTP request of the device-info tasks. The result map holds the HTTP status under
 * KEY_MAP_code (RSP_CODE_ERR_IO_ERROR when the request failed), the status text or error under
 * KEY_MAP_desc, and every field of a JSON object reply.
 */
public class HttpHelper {

    public static HashMap<String, String> request(String method, String url, HashMap<String, String> headers,
                                                  HashMap<String, String> params, HashMap<String, String> body) {
        HashMap<String, String> result = new HashMap<>();
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(query.length() == 0 ? "?" : "&")
                            .append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = HttpConnector.openConnection2(url + query);
            if (conn == null) {
                throw new java.io.IOException("cannot open " + url);
            }
            conn.setConnectTimeout(PHHttpConstant.MSECS_CONNECTION_TIMEOUT);
            conn.setReadTimeout(PHHttpConstant.MSECS_CONNECTION_TIMEOUT);
            conn.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                byte[] data = mapToJson(body).getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            int status = conn.getResponseCode();
            result.put(PHHttpConstant.KEY_MAP_code, String.valueOf(status));
            result.put(PHHttpConstant.KEY_MAP_desc, String.valueOf(conn.getResponseMessage()));
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                in.close();
                String text = buf.toString("UTF-8").trim();
                if (text.startsWith("{")) {
                    JSONObject json = new JSONObject(text);
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        result.put(key, json.optString(key, ""));
                    }
                }
            }
        } catch (Exception e) {
            Logger.exception(e);
            result.put(PHHttpConstant.KEY_MAP_code, String.valueOf(PHHttpConstant.RSP_CODE_ERR_IO_ERROR));
            result.put(PHHttpConstant.KEY_MAP_desc, String.valueOf(e));
        } finally {
            if (conn != null) conn.disconnect();
        }
        return result;
    }

    public static String mapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }
}
