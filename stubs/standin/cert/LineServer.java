package standin.cert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Part of the certificate server stand-ins: a loopback TCP server that reads one UTF-8 line per
 * connection and writes back the one line that {@link #answer} gives.
 */
abstract class LineServer {
    private ServerSocket server;

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    void listen(int port, String name) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, name);
        accept.setDaemon(true);
        accept.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(10000);
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                OutputStream out = s.getOutputStream();
                out.write((answer(line == null ? "" : line) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }

    abstract String answer(String line);

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }
}
