/*
 * Performs one request and reply with the push server over TCP on a thread of its own, then posts
 * the outcome to the main looper. run takes the host:port address from PushSettings, connects, and
 * lets exchange choose the request from stored state: a read receipt when a message id was given,
 * otherwise DID when no device id is stored, MID when that id is not yet recorded as registered,
 * and MSG after that. Each successful stage saves state, so successive tasks move from DID to MID
 * to repeated MSG fetches. A reply with a non-OK status becomes the synthetic PacketData in other,
 * or nothing.
 */
package com.zalrira.pushagent.connection;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.bridge.apis.JniInterfaces;
import com.zalrira.pushagent.bridge.apis.ObjDID;
import com.zalrira.pushagent.bridge.apis.ObjMID;
import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.data.PacketData;
import com.zalrira.pushagent.intent2.UrlIntentBuilder;
import com.zalrira.pushagent.service.Prefs;
import com.zalrira.pushagent.service.PushSettings;
import com.zalrira.pushagent.util.Logger;
import com.zalrira.pushagent.util.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One exchange with the push server on a thread of its own. Without a device id it asks for one
 * (DID); with an id not yet registered it registers it (MID); otherwise it fetches the next queued
 * message (MSG) and acknowledges it. Built with a message id, it sends that message's read
 * receipt instead. Packets are encoded and decoded by JniInterfaces; on the wire a request is
 * [int length][packet] and a reply [int status][int length][packet]. The listener is called on the
 * main thread.
 */
public class ConnectionTask implements Runnable {

    public interface TaskListener {
        void onFinished(ConnectionTask task);

        void onFailed(ConnectionTask task, int statusCode);
    }

    /** A response came that is to be relayed. */
    public static final int CODE_RECEIVED = 9001;
    /** The server had nothing for this device. */
    public static final int CODE_NOTHING = 9000;

    public static final int STATUS_OK = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_INIT = 3;
    public static final int STATUS_SLEEP = 4;

    public static final int FAILED_NO_SERVER = -2;
    public static final int FAILED_IO = -1;

    private static final String TAG = ConnectionTask.class.getSimpleName();
    private static final String KEY_REGISTERED_DID = "registered.did";
    private static final int TIMEOUT_MS = 10000;

    private final Context context;
    private final JobParameters params;
    private final TaskListener listener;
    private final String readMessageId;
    /**
     * volatile because cancel reads it from another thread to close the socket the worker opened.
     */
    private volatile Socket socket;
    private volatile boolean running;
    private volatile boolean cancelled;
    private int code;
    private String statusMessage = "";
    private UrlIntentBuilder builder;
    private int replyStatus;
    /** What a reply other than STATUS_OK stands for (null: nothing queued). */
    private PacketData other;

    public ConnectionTask(Context context, JobParameters params, TaskListener listener) {
        this(context, params, listener, null);
    }

    public ConnectionTask(Context context, TaskListener listener, String readMessageId) {
        this(context, null, listener, readMessageId);
    }

    private ConnectionTask(Context context, JobParameters params, TaskListener listener, String readMessageId) {
        this.context = context.getApplicationContext();
        this.params = params;
        this.listener = listener;
        this.readMessageId = readMessageId;
    }

    public void start() {
        running = true;
        new Thread(this, TAG).start();
    }

    /** Closes the connection; the listener is then not called. */
    public void cancel() {
        // The flag is set before closing, so run sees it once the close makes a blocked connect or
        // read throw.
        cancelled = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getCode() {
        return code;
    }

    public JobParameters getJobParameters() {
        return params;
    }

    public UrlIntentBuilder getIntentBuilder() {
        return builder;
    }

    @Override
    public void run() {
        int failed = 0;
        String address = PushSettings.getInstance(context).getSecretOrDefault();
        // Splits at the last colon; no colon, or one at index 0 as in ':5000', gives
        // FAILED_NO_SERVER, while 'host:' passes here but parseInt throws and the task ends with
        // FAILED_IO.
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon <= 0) {
            failed = FAILED_NO_SERVER;
            statusMessage = "no push server address";
        } else {
            try (Socket s = new Socket()) {
                socket = s;
                s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), TIMEOUT_MS);
                // The read timeout bounds each readInt, so a silent server fails the exchange
                // after 10 seconds.
                s.setSoTimeout(TIMEOUT_MS);
                PacketData data = exchange(new DataInputStream(s.getInputStream()), new DataOutputStream(s.getOutputStream()));
                if (data == null) {
                    code = CODE_NOTHING;
                } else {
                    code = CODE_RECEIVED;
                    builder = new UrlIntentBuilder(data);
                }
            } catch (Exception e) {
                // Any exception from connecting, from exchange or from building the intent builder
                // becomes FAILED_IO with its text.
                failed = FAILED_IO;
                statusMessage = String.valueOf(e);
                Logger.warn(TAG, statusMessage);
            }
        }
        running = false;
        // A cancelled task, or one with no listener, ends quietly; code and builder keep whatever
        // was reached.
        if (cancelled || listener == null) return;
        // failed is reassigned above, so the lambda needs this final copy.
        final int status = failed;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Status 0 covers both CODE_RECEIVED and CODE_NOTHING; the listener tells them apart
            // with getCode.
            if (status == 0) listener.onFinished(this);
            else listener.onFailed(this, status);
        });
    }

    private PacketData exchange(DataInputStream in, DataOutputStream out) throws IOException {
        JniInterfaces jni = JniInterfaces.getInstance();
        PushSettings settings = PushSettings.getInstance(context);
        Prefs prefs = Prefs.getInstance(context);
        String did = settings.getSecret();
        String pkg = settings.getStringValue();
        if (readMessageId != null) {
            send(out, jni.jni_encode_read(NTPAgent.AGENT_APP_ID, did, readMessageId, pkg, NTPAgent.$INTENT.ACK_TYPE_READ));
            byte[] reply = receive(in);
            statusMessage = "read receipt " + readMessageId;
            // On a non-OK status, other is returned, which is null for STATUS_EMPTY.
            return reply == null ? other : jni.jni_decode_read(reply).data;
        }
        // No stored device id: request one; the returned secret goes to both setSecret and
        // setSecretEncrypted, so the next task moves on to registration.
        if (StringUtils.isBlank(did)) {
            send(out, jni.jni_encode_did("", NTPAgent.AGENT_APP_ID, settings.getDecryptedToken(), NTPAgent.$DEVICE.getIMEI(context)));
            byte[] reply = receive(in);
            if (reply == null) return other;
            ObjDID obj = jni.jni_decode_did(reply);
            settings.setSecret(obj.data.secret);
            settings.setSecretEncrypted(obj.data.secret);
            statusMessage = "device id " + obj.data.secret;
            return obj.data;
        }
        // The id differs from the last registered one (empty at first), so it is registered now;
        // saving it afterwards moves later tasks on to fetching.
        if (!did.equals(prefs.getString(KEY_REGISTERED_DID, ""))) {
            send(out, jni.jni_encode_mid(NTPAgent.$INTENT.PUSH_TYPE_PRIVATE, did, pkg));
            byte[] reply = receive(in);
            if (reply == null) return other;
            ObjMID obj = jni.jni_decode_mid(reply, NTPAgent.$INTENT.PUSH_TYPE_PRIVATE);
            // Saved only after an OK, decoded reply, so a failed attempt retries registration on
            // the next task.
            prefs.putString(KEY_REGISTERED_DID, did);
            statusMessage = "registered " + obj.data.registerId;
            return obj.data;
        }
        send(out, jni.jni_encode_msg(did, NTPAgent.AGENT_APP_ID));
        byte[] reply = receive(in);
        if (reply == null) return other;
        // replyStatus still holds the status that receive just read.
        ObjMSG obj = jni.jni_decode_msg(reply, replyStatus);
        // The acknowledgement goes out without waiting for a reply.
        send(out, jni.jni_encode_msg_rsp(did, 0));
        statusMessage = "message " + obj.data.displayTitle;
        return obj.data;
    }

    private static void send(DataOutputStream out, byte[] packet) throws IOException {
        // The length prefix, a big-endian int as DataOutputStream writes it, tells the server
        // where the packet ends.
        out.writeInt(packet.length);
        out.write(packet);
        out.flush();
    }

    /** The reply's packet for STATUS_OK; otherwise null, with other set from the status. */
    private byte[] receive(DataInputStream in) throws IOException {
        replyStatus = in.readInt();
        // The packet is read whatever the status, so the whole reply is consumed; a negative
        // length throws.
        byte[] packet = new byte[in.readInt()];
        in.readFully(packet);
        if (replyStatus == STATUS_OK) return packet;
        statusMessage = "status " + replyStatus;
        // Reset on every reply, so a STATUS_EMPTY reply never returns an object left from an
        // earlier reply.
        other = null;
        if (replyStatus != STATUS_EMPTY) {
            other = new PacketData();
            // Status 3 gives RSP_TYPE_INIT and 4 gives RSP_TYPE_SLEEP; 2 or any unlisted value
            // gives RSP_TYPE_ERROR, and code keeps the raw status.
            other.type = replyStatus == STATUS_INIT ? PacketData.RSP_TYPE_INIT
                    : replyStatus == STATUS_SLEEP ? PacketData.RSP_TYPE_SLEEP : PacketData.RSP_TYPE_ERROR;
            other.code = replyStatus;
        }
        return null;
    }
}
