package standin;

/**
 * Stand-in: starts and stops every loopback server of stubs/ (the servers the app talks to,
 * which can't be had here) for the README's start command and the tests.
 */
public final class StandIns {
    private StandIns() {
    }

    static standin.launcher.RegistrationServer launcherServer;
    static standin.launcher.WebPageServer launcherPages;

    public static synchronized void startAll() throws Exception {
        // STAND-INS: each loopback server is started below
        if (launcherServer == null) launcherServer = standin.launcher.RegistrationServer.start(standin.launcher.RegistrationServer.DEFAULT_PORT);
        if (launcherPages == null) launcherPages = standin.launcher.WebPageServer.start(standin.launcher.WebPageServer.DEFAULT_PORT);
    }

    public static synchronized void stopAll() {
        // STAND-INS-STOP: and stopped below
        if (launcherServer != null) launcherServer.stop();
        if (launcherPages != null) launcherPages.stop();
        launcherServer = null;
        launcherPages = null;
    }
}
