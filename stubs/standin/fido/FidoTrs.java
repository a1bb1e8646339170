package standin.fido;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the FIDO registration transactions of the trading server (not available), for
 * standin.trading.TradingServer: DSO915001 (registration ask) makes a random challenge as the
 * FIDO registration request and a trace number; DSO915002 (registration answer) checks that the
 * response message is a SHA256withECDSA signature of that challenge by the one-time public key
 * sent, and answers an exchange number (hex of SHA-256 of user, key and challenge, 8 wide).
 * Bodies are flex strings (little-endian u16 length + UTF-8). A failed check answers rspn_cd 2001.
 */
public final class FidoTrs {
    public static final String OK = "0000";
    public static final String BAD_SIGNATURE = "2001";
    public static final String APP_VER = "1.0";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** trace number -> [user, challenge] */
    private static final Map<String, String[]> asks = new ConcurrentHashMap<>();
    /** user -> exchange number of the finished registrations */
    public static final Map<String, String> registered = new ConcurrentHashMap<>();

    private FidoTrs() {
    }

    /** The reply body to a FIDO TR, or null when tr is none of them. */
    public static byte[] answer(String tr, byte[] req) throws Exception {
        List<String> in = flexes(req);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        switch (tr) {
            case "DSO915001": {
                byte[] c = new byte[32];
                RANDOM.nextBytes(c);
                String challenge = Base64.getEncoder().encodeToString(c);
                String trace = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
                asks.put(trace, new String[]{in.get(0), challenge});
                flex(o, OK);
                flex(o, APP_VER);
                flex(o, challenge);
                flex(o, trace);
                return o.toByteArray();
            }
            case "DSO915002": {
                String user = in.get(0), response = in.get(1), key = in.get(2), trace = in.get(3);
                String[] ask = asks.remove(trace);
                boolean good = ask != null && ask[0].equals(user) && verify(ask[1], response, key);
                String exch = "";
                if (good) {
                    byte[] h = MessageDigest.getInstance("SHA-256").digest((user + key + ask[1]).getBytes(StandardCharsets.UTF_8));
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 4; i++) sb.append(String.format("%02x", h[i] & 0xFF));
                    exch = sb.toString();
                    registered.put(user, exch);
                }
                flex(o, good ? OK : BAD_SIGNATURE);
                flex(o, exch);
                return o.toByteArray();
            }
            default:
                return null;
        }
    }

    static boolean verify(String challenge, String response, String key) {
        try {
            PublicKey pub = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(pub);
            s.update(challenge.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(response));
        } catch (Exception e) {
            return false;
        }
    }

    static List<String> flexes(byte[] b) {
        List<String> r = new ArrayList<>();
        int p = 0;
        while (p + 2 <= b.length) {
            int n = (b[p] & 0xFF) | ((b[p + 1] & 0xFF) << 8);
            p += 2;
            n = Math.min(n, b.length - p);
            r.add(new String(b, p, n, StandardCharsets.UTF_8));
            p += n;
        }
        return r;
    }

    static void flex(ByteArrayOutputStream o, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        o.write(b.length & 0xFF);
        o.write((b.length >> 8) & 0xFF);
        o.write(b, 0, b.length);
    }
}
