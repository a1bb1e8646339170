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

    static standin.spinpad.SpinpadServer spinpad;

    static standin.push.PushServer pushServer;
    static standin.push.DvcInfoServer dvcInfoServer;

    static standin.vguard.UpdateServer vguardUpdate;
    static standin.vguard.LicenseServer vguardLicence;

    static standin.bill.BillServer billServer;

    static standin.trading.TradingServer tradingServer;
    static standin.version.VersionServer versionServer;

    static standin.cert.RelayServer certRelay;
    static standin.cert.IssueServer certIssue;

    public static synchronized void startAll() throws Exception {
        if (billServer == null) billServer = standin.bill.BillServer.start(standin.bill.BillServer.DEFAULT_PORT);
        if (tradingServer == null) tradingServer = standin.trading.TradingServer.start(standin.trading.TradingServer.DEFAULT_PORT);
        if (versionServer == null) {
            java.io.File folder = new java.io.File("target/standin-version");
            folder.mkdirs();
            versionServer = standin.version.VersionServer.start(standin.version.VersionServer.DEFAULT_PORT, folder);
        }
        if (vguardUpdate == null) vguardUpdate = standin.vguard.UpdateServer.start(standin.vguard.UpdateServer.DEFAULT_PORT, standin.vguard.UpdateServer.DEFAULT_SSL_PORT);
        if (vguardLicence == null) vguardLicence = standin.vguard.LicenseServer.start(standin.vguard.LicenseServer.DEFAULT_PORT);
        if (pushServer == null) pushServer = new standin.push.PushServer(18460);
        if (dvcInfoServer == null) dvcInfoServer = new standin.push.DvcInfoServer(18461);
        if (spinpad == null) {
            spinpad = new standin.spinpad.SpinpadServer();
            spinpad.start(standin.spinpad.SpinpadServer.DEFAULT_PORT);
        }
        if (launcherServer == null) launcherServer = standin.launcher.RegistrationServer.start(standin.launcher.RegistrationServer.DEFAULT_PORT);
        if (launcherPages == null) launcherPages = standin.launcher.WebPageServer.start(standin.launcher.WebPageServer.DEFAULT_PORT);
        if (certRelay == null) certRelay = standin.cert.RelayServer.start(standin.cert.RelayServer.DEFAULT_PORT);
        if (certIssue == null) certIssue = standin.cert.IssueServer.start(standin.cert.IssueServer.DEFAULT_PORT);
    }

    public static synchronized void stopAll() {
        if (billServer != null) billServer.stop();
        billServer = null;
        if (tradingServer != null) tradingServer.stop();
        if (versionServer != null) versionServer.stop();
        tradingServer = null;
        versionServer = null;
        if (vguardUpdate != null) vguardUpdate.stop();
        if (vguardLicence != null) vguardLicence.stop();
        vguardUpdate = null;
        vguardLicence = null;
        try {
            if (pushServer != null) pushServer.close();
        } catch (java.io.IOException ignored) {
        }
        if (dvcInfoServer != null) dvcInfoServer.close();
        pushServer = null;
        dvcInfoServer = null;
        if (spinpad != null) spinpad.stop();
        spinpad = null;
        if (launcherServer != null) launcherServer.stop();
        if (launcherPages != null) launcherPages.stop();
        launcherServer = null;
        launcherPages = null;
        if (certRelay != null) certRelay.stop();
        if (certIssue != null) certIssue.stop();
        certRelay = null;
        certIssue = null;
    }
}
