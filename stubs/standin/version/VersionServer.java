package standin.version;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the version server (VERSVR, SessionInfo.ms_strVerServerIP:9010), which can't be
 * had: a loopback server speaking the ITG frame and serving the app version, CRC versions and
 * files of a folder.
 *
 * Frame: STX 0x02, 48-byte ASCII header (len 8 digits = payload + 40, verno 2, encrypt, datamode,
 * orglen 8, cmd, pos F/M/L, trcode 5, flag, proxyflag, mcode 6, rqid 8 digits, filler 5),
 * payload, ETX 0x03. Every answer is a single 'L' packet with the request's cmd and rqid.
 *  - 'v' app version: answers 'Y' + "version|force|optional" when an app version is set, else 'N';
 *  - 'W' CRC versions: payload 4-digit count + 20-byte names; answers 4-digit count + per file
 *    20-byte name and 20-byte version (CRC32 of the file in hex) for the names found in the folder;
 *  - 'Z' download: the last non-blank 128-byte field of the payload names a file of the folder;
 *    answers its bytes (empty when missing).
 * A frame whose length field is not 8 digits can't be framed: the connection is closed and the
 * header kept in {@link #rejected}.
 */
public class VersionServer {
    public static final int DEFAULT_PORT = 9010;

    public static class Request {
        public byte cmd;
        public String rqid;
        public byte[] payload;
    }

    private final ServerSocket server;
    private final File folder;
    private volatile String appVersion;
    private volatile boolean running = true;
    public final List<Request> received = new CopyOnWriteArrayList<>();
    public final List<String> rejected = new CopyOnWriteArrayList<>();

    private VersionServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "standin-version");
        t.setDaemon(true);
        t.start();
    }

    public static VersionServer start(int port, File folder) throws IOException {
        return new VersionServer(port, folder);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void setAppVersion(String versionForceOptional) {
        appVersion = versionForceOptional;
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "standin-version-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                int stx = in.read();
                if (stx < 0) return;
                if (stx != 0x02) continue;
                byte[] head = new byte[48];
                in.readFully(head);
                String lenText = new String(head, 0, 8, StandardCharsets.US_ASCII);
                int len;
                try {
                    len = Integer.parseInt(lenText.trim());
                } catch (NumberFormatException e) {
                    rejected.add(new String(head, StandardCharsets.ISO_8859_1));
                    return;
                }
                byte[] payload = new byte[len - 40];
                in.readFully(payload);
                if (in.read() != 0x03) {
                    rejected.add(new String(head, StandardCharsets.ISO_8859_1));
                    return;
                }
                Request r = new Request();
                r.cmd = head[20];
                r.rqid = new String(head, 35, 8, StandardCharsets.US_ASCII);
                r.payload = payload;
                received.add(r);
                out.write(frame(head, answer(r)));
                out.flush();
            }
        } catch (IOException e) {
            // peer closed
        }
    }

    private byte[] answer(Request r) throws IOException {
        switch (r.cmd) {
            case 'v':
                return appVersion == null ? "N".getBytes(StandardCharsets.US_ASCII)
                        : ("Y" + appVersion).getBytes(StandardCharsets.UTF_8);
            case 'W': {
                String p = new String(r.payload, StandardCharsets.UTF_8);
                int count;
                try {
                    count = Integer.parseInt(p.substring(0, Math.min(4, p.length())).trim());
                } catch (NumberFormatException e) {
                    count = 0;
                }
                StringBuilder sb = new StringBuilder();
                int found = 0;
                for (int i = 0; i < count && 4 + (i + 1) * 20 <= p.length(); i++) {
                    String name = p.substring(4 + i * 20, 4 + (i + 1) * 20).trim();
                    File f = new File(folder, name);
                    if (name.isEmpty() || !f.isFile()) continue;
                    sb.append(pad(name, 20)).append(pad(crc(f), 20));
                    found++;
                }
                return (pad(String.valueOf(found), 4) + sb).getBytes(StandardCharsets.UTF_8);
            }
            case 'Z': {
                String name = "";
                for (int off = 0; off + 128 <= r.payload.length; off += 128) {
                    String f = new String(r.payload, off, 128, StandardCharsets.UTF_8).trim();
                    if (!f.isEmpty()) name = f;
                }
                File f = new File(folder, name);
                if (name.isEmpty() || name.contains("..") || !f.isFile()) return new byte[0];
                return Files.readAllBytes(f.toPath());
            }
            default:
                return new byte[0];
        }
    }

    public static String crc(File f) throws IOException {
        CRC32 c = new CRC32();
        c.update(Files.readAllBytes(f.toPath()));
        return Long.toHexString(c.getValue());
    }

    static String pad(String s, int n) {
        StringBuilder sb = new StringBuilder(s.length() > n ? s.substring(0, n) : s);
        while (sb.length() < n) sb.append(' ');
        return sb.toString();
    }

    /** Answer frame: the request header with len, pos 'L', then payload and ETX. */
    static byte[] frame(byte[] reqHead, byte[] payload) {
        byte[] head = Arrays.copyOf(reqHead, 48);
        byte[] len = String.format("%08d", payload.length + 40).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(len, 0, head, 0, 8);
        head[21] = 'L';
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x02);
        o.write(head, 0, 48);
        o.write(payload, 0, payload.length);
        o.write(0x03);
        return o.toByteArray();
    }
}
