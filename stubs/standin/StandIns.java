package standin;

/**
 * Stand-in: starts and stops every loopback server of stubs/ (the servers the app talks to,
 * which can't be had here) for the README's start command and the tests.
 */
public final class StandIns {
    private StandIns() {
    }

    public static synchronized void startAll() throws Exception {
        // STAND-INS: each loopback server is started below
    }

    public static synchronized void stopAll() {
        // STAND-INS-STOP: and stopped below
    }
}
