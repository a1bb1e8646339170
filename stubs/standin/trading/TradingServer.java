package standin.trading;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Stand-in for the trading server (EXECSVR, SessionInfo.ms_strServerIP:21000), which can't be had:
 * a loopback server reading the binary frame of the corelib's packet layer and answering from what
 * it stores.
 *
 * Frame: 16-byte little-endian header (len i32 = whole frame, processid i16, serviceid i16,
 * rqid i16, feedback i16, ctrlidx u8, auxflag u8, reserved[2]), payload, optional ETX 0x03.
 * auxflag 0x80: zlib over everything after the header. DSO requests (processid 1..999) carry a
 * [0, cont] prefix; replies carry [0, 0, 0, 0] then the body, or [0, 0, 1, codeHi, codeLo]
 * + i16 length + text for an error. Real-time registration is processid 0x7FF3: u8 kind
 * (3 register, 4 release), u8 code, i32 count, keys of equal width; pushes are processid 0x7FF3,
 * rqid 0, reserved = record count, records of i32 len, u8 0, u8 code, 32-byte key, body.
 *
 * Transactions it answers (computed from the request and the stored data):
 *  - DSO318030 watch-list groups of the htsid sent (flex string), from the groups stored for it;
 *  - DSO100001 quote: input code (6 bytes) -> code(6) name(20) price(10) from the stored quotes,
 *    error 1001 when the code is not stored;
 *  - DSO100002 price change: code(6) price(10) -> stores the price, answers the stored quote and
 *    pushes it to every connection registered for that code;
 *  - anything else: error 9999.
 * Real-time: on registration the current price (10 bytes) of each key is pushed, and again
 * whenever it changes.
 * Handshake (processid 0x7FE7, no ETX): the client's key material in, through the certificate
 * SDK's secure-channel client (KSClient) the stand-in makes its own key and the channel key from
 * the client's; the answer is 0x7FE7 with i32 key length, its key, a 0 byte and the ETX. A key it
 * can't use gets no answer.
 */
public class TradingServer {
    public static final int DEFAULT_PORT = 21000;
    public static final int PROCESS_REAL = 0x7FF3;
    public static final int PROCESS_HANDSHAKE = 0x7FE7;

    /** One frame as the server read it (after inflating). */
    public static class Frame {
        public int len, processid, serviceid, rqid, auxflag;
        public byte[] body;
    }

    public static class Group {
        public final String no, name, date;
        public final int order;
        public final List<String> items = new ArrayList<>();

        public Group(String no, String name, int order, String date) {
            this.no = no;
            this.name = name;
            this.order = order;
            this.date = date;
        }
    }

    private final ServerSocket server;
    private final Thread acceptThread;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> quotes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, List<Group>> groups = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Frame> received = new CopyOnWriteArrayList<>();
    private volatile boolean compressReplies;
    private volatile boolean running = true;

    private TradingServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptThread = new Thread(this::acceptLoop, "standin-trading");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public static TradingServer start(int port) throws IOException {
        return new TradingServer(port);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    // ---- stored data
    public void putQuote(String code, String name, String price) {
        quotes.put(code, new String[]{name, price});
    }

    public String[] getQuote(String code) {
        return quotes.get(code);
    }

    public void putGroup(String htsid, Group g) {
        groups.computeIfAbsent(htsid, k -> new CopyOnWriteArrayList<>()).add(g);
    }

    public void setCompressReplies(boolean b) {
        compressReplies = b;
    }

    public int connectionCount() {
        int n = 0;
        for (Conn c : conns) if (!c.socket.isClosed()) n++;
        return n;
    }

    /** Stores the price and pushes it to every connection registered for the code. */
    public void setPrice(String code, String price) {
        String[] q = quotes.get(code);
        quotes.put(code, new String[]{q == null ? "" : q[0], price});
        for (Conn c : conns) c.pushKey(code);
    }

    // ---- byte helpers
    static short le16(byte[] b, int o) {
        return (short) ((b[o] & 0xFF) | (b[o + 1] & 0xFF) << 8);
    }

    static int le32(byte[] b, int o) {
        return (b[o] & 0xFF) | (b[o + 1] & 0xFF) << 8 | (b[o + 2] & 0xFF) << 16 | (b[o + 3] & 0xFF) << 24;
    }

    static void put16(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
    }

    static void put32(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
        b[o + 2] = (byte) (v >> 16);
        b[o + 3] = (byte) (v >> 24);
    }

    static byte[] fixed(String s, int n) {
        byte[] f = new byte[n];
        Arrays.fill(f, (byte) ' ');
        byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, f, 0, Math.min(n, b.length));
        return f;
    }

    static void flex(ByteArrayOutputStream o, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        o.write(b.length & 0xFF);
        o.write((b.length >> 8) & 0xFF);
        o.write(b, 0, b.length);
    }

    static void int32(ByteArrayOutputStream o, int v) {
        byte[] b = new byte[4];
        put32(b, 0, v);
        o.write(b, 0, 4);
    }

    static byte[] inflate(byte[] d) throws Exception {
        Inflater inf = new Inflater();
        inf.setInput(d);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inf.finished()) {
            int n = inf.inflate(buf);
            if (n == 0 && (inf.needsInput() || inf.needsDictionary())) throw new IOException("truncated zlib data");
            o.write(buf, 0, n);
        }
        inf.end();
        return o.toByteArray();
    }

    static byte[] deflate(byte[] d) {
        Deflater def = new Deflater();
        def.setInput(d);
        def.finish();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) {
            int n = def.deflate(buf);
            o.write(buf, 0, n);
        }
        def.end();
        return o.toByteArray();
    }

    /** A whole frame: header, payload (zlib when asked), ETX. */
    public static byte[] frame(int processid, int serviceid, int rqid, int reserved, byte[] payload, boolean zip) {
        byte[] body = zip ? deflate(payload) : payload;
        byte[] f = new byte[16 + body.length + 1];
        put32(f, 0, f.length);
        put16(f, 4, processid);
        put16(f, 6, serviceid);
        put16(f, 8, rqid);
        f[13] = zip ? (byte) 0x80 : 0;
        put16(f, 14, reserved);
        System.arraycopy(body, 0, f, 16, body.length);
        f[f.length - 1] = 0x03;
        return f;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                conns.add(c);
                c.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Conn extends Thread {
        final Socket socket;
        OutputStream out;
        /** code -> registered keys. */
        final Map<Integer, List<String>> reals = Collections.synchronizedMap(new LinkedHashMap<>());

        Conn(Socket s) throws IOException {
            socket = s;
            out = s.getOutputStream();
            setDaemon(true);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void send(byte[] f) {
            try {
                out.write(f);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] lenb = new byte[4];
                    in.readFully(lenb);
                    int len = le32(lenb, 0);
                    if (len < 16 || len > 2 * 1024 * 1024) break;
                    byte[] f = new byte[len];
                    System.arraycopy(lenb, 0, f, 0, 4);
                    in.readFully(f, 4, len - 4);
                    handle(f);
                }
            } catch (Exception e) {
                // peer closed or bad frame
            } finally {
                close();
            }
        }

        void handle(byte[] f) throws Exception {
            Frame fr = parse(f);
            received.add(fr);
            byte[] payload = fr.body;
            if (fr.processid == PROCESS_REAL) {
                real(payload);
            } else if (fr.processid == PROCESS_HANDSHAKE) {
                handshake(payload);
            } else if (fr.processid >= 1 && fr.processid <= 999) {
                send(reply(fr));
            }
        }

        void handshake(byte[] clientKey) throws Exception {
            com.lumensoft.ks.KSClient channel = new com.lumensoft.ks.KSClient();
            byte[] key = channel.keyInit();
            if (channel.keyFinal(clientKey) < 0) return;
            byte[] p = new byte[4 + key.length + 1];
            put32(p, 0, key.length);
            System.arraycopy(key, 0, p, 4, key.length);
            send(frame(PROCESS_HANDSHAKE, 0, 0, 0, p, false));
        }

        void real(byte[] p) {
            if (p.length < 6) return;
            int kind = p[0] & 0xFF;
            int code = p[1] & 0xFF;
            int count = le32(p, 2);
            int rest = p.length - 6;
            int width = count > 0 ? rest / count : 0;
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < count && width > 0; i++) {
                keys.add(new String(p, 6 + i * width, width, StandardCharsets.UTF_8).trim());
            }
            List<String> reg = reals.computeIfAbsent(code, k -> new CopyOnWriteArrayList<>());
            if (kind == 3) {
                for (String k : keys) {
                    if (!reg.contains(k)) reg.add(k);
                }
                for (String k : keys) pushKey(k);
            } else if (kind == 4) {
                reg.removeAll(keys);
            }
        }

        /** Pushes the stored price of the key for every code it is registered under. */
        void pushKey(String key) {
            String[] q = quotes.get(key);
            if (q == null || socket.isClosed() || out == null) return;
            for (Map.Entry<Integer, List<String>> e : new ArrayList<>(reals.entrySet())) {
                if (!e.getValue().contains(key)) continue;
                byte[] body = fixed(q[1], 10);
                byte[] rec = new byte[6 + 32 + body.length];
                put32(rec, 0, rec.length);
                rec[5] = (byte) (int) e.getKey();
                byte[] k = key.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(k, 0, rec, 6, Math.min(32, k.length));
                System.arraycopy(body, 0, rec, 38, body.length);
                send(frame(PROCESS_REAL, 0, 0, 1, rec, false));
            }
        }
    }

    /** Reads a frame: header fields, payload inflated when auxflag 0x80, trailing ETX cut. */
    public static Frame parse(byte[] f) throws Exception {
        Frame fr = new Frame();
        fr.len = le32(f, 0);
        fr.processid = le16(f, 4) & 0xFFFF;
        fr.serviceid = le16(f, 6) & 0xFFFF;
        fr.rqid = le16(f, 8);
        fr.auxflag = f[13] & 0xFF;
        int end = f.length;
        byte[] payload = Arrays.copyOfRange(f, 16, end);
        if ((fr.auxflag & 0x80) != 0) {
            payload = inflate(payload);
        }
        if (payload.length > 0 && payload[payload.length - 1] == 0x03 && fr.processid != 0x7FF2
                && fr.processid != PROCESS_HANDSHAKE)
            payload = Arrays.copyOf(payload, payload.length - 1);
        fr.body = payload;
        return fr;
    }

    /** The reply frame to a DSO request frame, as a connection would send it (kept in received). */
    public byte[] answerFrame(byte[] requestFrame) throws Exception {
        Frame fr = parse(requestFrame);
        received.add(fr);
        return reply(fr);
    }

    /** Sends bytes as they are to every connection (frame rules of the client's receiver). */
    public void sendRaw(byte[] data) {
        for (Conn c : conns) c.send(data);
    }

    byte[] reply(Frame fr) {
        byte[] payload = fr.body;
        byte[] req = payload.length >= 2 ? Arrays.copyOfRange(payload, 2, payload.length) : new byte[0];
        String tr = String.format("DSO%03d%03d", fr.processid, fr.serviceid);
        byte[] reply;
        try {
            reply = answer(tr, req);
        } catch (TrError e) {
            reply = error(e.code, e.getMessage());
        }
        return frame(fr.processid, fr.serviceid, fr.rqid, 0, reply, compressReplies);
    }

    byte[] ok(byte[] body) {
        byte[] r = new byte[4 + body.length];
        System.arraycopy(body, 0, r, 4, body.length);
        return r;
    }

    byte[] error(int code, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0);
        o.write(0);
        o.write(1);
        o.write((code >> 8) & 0xFF);
        o.write(code & 0xFF);
        flex(o, text);
        return o.toByteArray();
    }

    byte[] answer(String tr, byte[] req) throws TrError {
        switch (tr) {
            case "DSO318030": {
                if (req.length < 2) throw new TrError(1002, "htsid missing");
                int n = le16(req, 0);
                String htsid = new String(req, 2, Math.min(n, req.length - 2), StandardCharsets.UTF_8);
                List<Group> gs = groups.getOrDefault(htsid, Collections.emptyList());
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                flex(o, gs.isEmpty() ? "N" : "Y");
                int32(o, gs.size());
                String last = "";
                for (Group g : gs) if (g.date.compareTo(last) > 0) last = g.date;
                flex(o, last);
                o.write(gs.size() & 0xFF);
                o.write((gs.size() >> 8) & 0xFF);
                for (Group g : gs) {
                    flex(o, g.no);
                    flex(o, g.name);
                    int32(o, g.order);
                    flex(o, g.date);
                }
                flex(o, gs.isEmpty() ? "" : gs.get(gs.size() - 1).no);
                flex(o, gs.isEmpty() ? "" : gs.get(0).no);
                return ok(o.toByteArray());
            }
            case "DSO100001": {
                String code = new String(req, 0, Math.min(6, req.length), StandardCharsets.UTF_8).trim();
                String[] q = quotes.get(code);
                if (q == null) throw new TrError(1001, "no item " + code);
                return ok(concat(fixed(code, 6), fixed(q[0], 20), fixed(q[1], 10)));
            }
            case "DSO100002": {
                if (req.length < 16) throw new TrError(1002, "short request");
                String code = new String(req, 0, 6, StandardCharsets.UTF_8).trim();
                String price = new String(req, 6, 10, StandardCharsets.UTF_8).trim();
                if (!quotes.containsKey(code)) throw new TrError(1001, "no item " + code);
                setPrice(code, price);
                String[] q = quotes.get(code);
                return ok(concat(fixed(code, 6), fixed(q[0], 20), fixed(q[1], 10)));
            }
            case "DSO915001":
            case "DSO915002": {
                // FIDO registration (standin.fido.FidoTrs)
                try {
                    return ok(standin.fido.FidoTrs.answer(tr, req));
                } catch (Exception e) {
                    throw new TrError(1002, String.valueOf(e));
                }
            }
            default:
                throw new TrError(9999, "unknown TR " + tr);
        }
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] r = new byte[n];
        int o = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, r, o, p.length);
            o += p.length;
        }
        return r;
    }

    static class TrError extends Exception {
        final int code;

        TrError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
