package standin.cert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the certificate relay server (import/export between devices) that
 * com.lumensoft.icrp.KSICRProtocol talks to, which can't be had: a loopback TCP server, one line in
 * and one line out per connection (UTF-8, fields separated by one space, binary fields in Base64):
 *   IMPORT1                                    -> 0 &lt;verify number&gt; (a new 8-digit number that waits for an export)
 *   EXPORT1 &lt;cert&gt; &lt;key&gt; &lt;verify number text&gt; -> 0 (the certificate and key file are kept under that number)
 *   IMPORT2 &lt;verify number&gt;                    -> 0 &lt;cert&gt; &lt;key&gt; (handed out once, then the number is forgotten)
 * Errors: 1 bad-request, 2 unknown-number, 3 nothing-exported (the number waits, no export yet).
 */
public final class RelayServer extends LineServer {
    /** The relay port CertManager names (SERVER_CERT_RELAY_PORT). */
    public static final int DEFAULT_PORT = 10500;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String BAD = "1 bad-request";
    private static final String UNKNOWN = "2 unknown-number";

    /** Verify number to {certificate, key file}; null while the number waits for an export. */
    private final Map<String, byte[][]> slots = new HashMap<>();

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public static RelayServer start(int port) throws IOException {
        RelayServer relay = new RelayServer();
        relay.listen(port, "RelayServer");
        return relay;
    }

    synchronized String answer(String line) {
        String[] f = line.split(" ", -1);
        try {
            if (f[0].equals("IMPORT1") && f.length == 1) {
                String number;
                do {
                    number = String.format("%08d", RANDOM.nextInt(100000000));
                } while (slots.containsKey(number));
                slots.put(number, null);
                return "0 " + number;
            }
            if (f[0].equals("EXPORT1") && f.length == 4) {
                Base64.Decoder b64 = Base64.getDecoder();
                String number = new String(b64.decode(f[3]), StandardCharsets.UTF_8).trim();
                if (!slots.containsKey(number)) {
                    return UNKNOWN;
                }
                slots.put(number, new byte[][] {b64.decode(f[1]), b64.decode(f[2])});
                return "0";
            }
            if (f[0].equals("IMPORT2") && f.length == 2) {
                if (!slots.containsKey(f[1])) {
                    return UNKNOWN;
                }
                byte[][] exported = slots.get(f[1]);
                if (exported == null) {
                    return "3 nothing-exported";
                }
                slots.remove(f[1]);
                Base64.Encoder b64 = Base64.getEncoder();
                return "0 " + b64.encodeToString(exported[0]) + " " + b64.encodeToString(exported[1]);
            }
        } catch (IllegalArgumentException e) {
            // not Base64
        }
        return BAD;
    }
}
