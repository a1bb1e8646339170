/*
 * Registers this device's push token with a launcher server over HTTP and reports the outcome to a
 * listener. requestFCCRegistration form-encodes the token and package name, sends them through
 * post to serverUrl plus /register, and turns the reply's first word into a result code and the
 * rest into a message. Parse and network failures become PririraConstants codes instead. The
 * listener is also handed to LauncherState when the linker is built, and serverUrl is a static
 * shared by every instance.
 */
package com.pririra.launcher;

import android.content.Context;

import com.pririra.util.PririraLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.core.LauncherState;

/**
 * The launcher SDK's link to its server: the app creates it with its listener, which then gets the
 * results of the registration (PririraConstants result codes).
 */
public class LauncherLinker {
    /** The launcher server; MainActivity.applyServerSettings points it at the setting. */
    public static String serverUrl = PririraConstants.PRIRIRA_PRODUCTION_SERVER;

    private final Context context;
    private final LauncherListener listener;

    public LauncherLinker(Context context, LauncherListener listener) {
        this.context = context;
        this.listener = listener;
        LauncherState.setLauncherListener(listener);
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decodeString(String s) {
        return s;
    }

    /** Registers the push (FCC) token of this device with the launcher server. */
    public void requestFCCRegistration(String fcc) {
        // Runs on the calling thread and can block for up to the connect and read timeouts before
        // the listener hears anything.
        int code;
        String message;
        try {
            // A null token is sent as an empty value, because URLEncoder is never given null.
            String body = "fcc=" + URLEncoder.encode(fcc == null ? "" : fcc, "UTF-8")
                    + "&package=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            String[] reply = post(serverUrl + "/register", body);
            code = Integer.parseInt(reply[0]);
            message = reply[1];
        } catch (NumberFormatException e) {
            code = PririraConstants.PRIRIRA_RESULT_CODE_UNKNOWN;
            message = e.toString();
        } catch (IOException e) {
            PririraLog.printStackTrace(e);
            code = PririraConstants.PRIRIRA_RESULT_CODE_NETWORK;
            message = e.toString();
        }
        if (listener != null) {
            listener.recvLauncherResult(code, message);
        }
    }

    /** Sends a form request (GET if body is null) and splits the reply "code message". */
    public static String[] post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                // Enabling output makes HttpURLConnection send a POST; without a body it stays a
                // GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // Statuses of 400 and above are read from the error stream, which can be null, and
            // that leaves the reply empty.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[1024];
                    int read;
                    while ((read = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                }
            }
            String reply = buffer.toString("UTF-8").trim();
            int space = reply.indexOf(' ');
            // Splits at the first space only: "0 registered ok" gives "0" and "registered ok", and
            // a bare "0" gives "0" and "".
            return space < 0 ? new String[] {reply, ""} : new String[] {reply.substring(0, space), reply.substring(space + 1)};
        } finally {
            connection.disconnect();
        }
    }
}
