package standin.push;

import com.zalrira.pushagent.connection.ConnectionTask;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the push server (not available): a loopback TCP server that reads the agent's
 * PushCodec packets and answers each from what it holds. DID: the device id kept for that alias
 * and device (a new one the first time). MID: registers a known id. MSG: the oldest message queued
 * for the id (STATUS_EMPTY when none), removed once acknowledged. READ: records the receipt.
 * An unknown id gets STATUS_INIT, an unknown packet STATUS_ERROR.
 */
public final class PushServer implements Closeable {
    /** pushStatus of a delivered message. */
    public static final int DELIVERED = 100;
    /** nType of a DID answer. */
    public static final int DID_ISSUED = 200;

    private static final class Message {
        final int id;
        final String title, text;

        Message(int id, String title, String text) {
            this.id = id;
            this.title = title;
            this.text = text;
        }
    }

    private final ServerSocket server;
    private final Map<String, String> deviceIds = new HashMap<>();
    private final Set<String> registered = new HashSet<>();
    private final Map<String, Deque<Message>> queues = new HashMap<>();
    private final List<String> readReceipts = new ArrayList<>();
    private int queuedCount;

    public PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "PushServer");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Makes id a known device (as if it had been issued) with its own queue. */
    public synchronized void addDevice(String did) {
        deviceIds.put("#" + did, did);
        queues.computeIfAbsent(did, k -> new ArrayDeque<>());
    }

    /** Queues a message; its push id is its place among all messages queued (1, 2, ...). */
    public synchronized void queueMessage(String did, String title, String text) {
        queues.computeIfAbsent(did, k -> new ArrayDeque<>()).add(new Message(++queuedCount, title, text));
    }

    public synchronized int queued(String did) {
        Deque<Message> q = queues.get(did);
        return q == null ? 0 : q.size();
    }

    public synchronized boolean isRegistered(String did) {
        return registered.contains(did);
    }

    /** "deviceId:messageId" of each read receipt, in order. */
    public synchronized List<String> getReadReceipts() {
        return new ArrayList<>(readReceipts);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "PushServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] packet = new byte[in.readInt()];
                in.readFully(packet);
                answer(new DataInputStream(new ByteArrayInputStream(packet)), out);
            }
        } catch (EOFException e) {
            // the agent closed the connection
        } catch (IOException e) {
            // connection lost
        }
    }

    private synchronized void answer(DataInputStream p, DataOutputStream out) throws IOException {
        byte tag = p.readByte();
        if (tag == PushCodec.TAG_DID) {
            p.readUTF();
            p.readUTF();
            String key = p.readUTF() + "|" + p.readUTF();
            String did = deviceIds.get(key);
            if (did == null) {
                did = String.format("D%015d", deviceIds.size() + 1);
                deviceIds.put(key, did);
                queues.computeIfAbsent(did, k -> new ArrayDeque<>());
            }
            reply(out, ConnectionTask.STATUS_OK, PushCodec.packet(DID_ISSUED, did));
        } else if (tag == PushCodec.TAG_MID) {
            p.readInt();
            String did = p.readUTF();
            String pkg = p.readUTF();
            if (!queues.containsKey(did)) {
                reply(out, ConnectionTask.STATUS_INIT, new byte[0]);
                return;
            }
            registered.add(did);
            reply(out, ConnectionTask.STATUS_OK, PushCodec.packet(registered.size(), pkg, 1, 1, 1, 0));
        } else if (tag == PushCodec.TAG_MSG) {
            Deque<Message> q = queues.get(p.readUTF());
            if (q == null) {
                reply(out, ConnectionTask.STATUS_INIT, new byte[0]);
            } else if (q.isEmpty()) {
                reply(out, ConnectionTask.STATUS_EMPTY, new byte[0]);
            } else {
                Message m = q.peek();
                reply(out, ConnectionTask.STATUS_OK, PushCodec.packet(PushCodec.MSG_FULL, m.id, 2, DELIVERED, 0, 0, 0, 0, 0, "",
                        0L, m.title, 0, m.text, m.text.length(), m.text.getBytes("UTF-8"), 0, 0, new byte[0], 0, new byte[0]));
            }
        } else if (tag == PushCodec.TAG_MSG_RSP) {
            Deque<Message> q = queues.get(p.readUTF());
            if (q != null && p.readInt() == 0) q.poll();
        } else if (tag == PushCodec.TAG_READ || tag == PushCodec.TAG_READ_EXT) {
            p.readUTF();
            String did = p.readUTF();
            String messageId = p.readUTF();
            String pkg = p.readUTF();
            readReceipts.add(did + ":" + messageId);
            reply(out, ConnectionTask.STATUS_OK, PushCodec.packet(pkg, 0));
        } else {
            reply(out, ConnectionTask.STATUS_ERROR, new byte[0]);
        }
    }

    private static void reply(DataOutputStream out, int status, byte[] packet) throws IOException {
        out.writeInt(status);
        out.writeInt(packet.length);
        out.write(packet);
        out.flush();
    }
}
