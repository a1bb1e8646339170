package standin.vguard;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in key material for the loopback servers that stand in for the anti-malware engine's update
 * and licence servers (which can't be had): a self-signed certificate for 127.0.0.1 (TLS and the
 * public-key file the client pins and checks signatures with) and its RSA private key, made for
 * these stand-ins only.
 */
public final class StandInKeys {
    private StandInKeys() {
    }

    /** X.509 certificate, PEM (CN and subjectAltName 127.0.0.1). */
    public static final String CERT_PEM =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIDHDCCAgSgAwIBAgIUYG+iEsU3WiWZwhosYp35h+OW/jowDQYJKoZIhvcNAQEL\n" +
            "BQAwFDESMBAGA1UEAwwJMTI3LjAuMC4xMCAXDTI2MTIxNTEzNTk1MFoYDzIxMjYx\n" +
            "MTIxMTM1OTUwWjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwggEiMA0GCSqGSIb3DQEB\n" +
            "AQUAA4IBDwAwggEKAoIBAQDYD6SueYyzy/qYbQBcRY2E9S9WMkEubcomK0OK7ajm\n" +
            "SmuOALNESurUG88trWfVJ5ICJWDAFfrdf/lB3pQmlYGSiaQOi1PMlpZjtMs/B9ZC\n" +
            "5wRCIKcdSXAZlrEHx8yFUqBy0oCYor1fqWfkdyFUupL6P/YVvlXWeormm2+pJSXR\n" +
            "+MwkUNIKxCV2R3zE8sUM943gN1kzFZoJhcPRP/j1c7TLAKCvk0t8vnosqq3Pkk+b\n" +
            "vbTxSlKMm1eAwvA9Wj6KuhfnTf9PZZGI310bFb/Z+L2dL4vN+lbXALc+OYZ4FnfY\n" +
            "XSyF4nCNJDpN1KHknudab2XrEWE6OfmKORqQzTAwB9LPAgMBAAGjZDBiMB0GA1Ud\n" +
            "DgQWBBQuTW4bIoTkV5cbA2S8UzETHjsxVzAfBgNVHSMEGDAWgBQuTW4bIoTkV5cb\n" +
            "A2S8UzETHjsxVzAPBgNVHRMBAf8EBTADAQH/MA8GA1UdEQQIMAaHBH8AAAEwDQYJ\n" +
            "KoZIhvcNAQELBQADggEBAMGKewSc5QZZoJOTtMNVICZ1zhY6clEGRgT3uwFvZBEO\n" +
            "BiWb6ZfPXrmMMju4cBZ+xz+7Mb8oiyrbGagkn1YmY1MixyReQOqhAWhZJzIOf/xx\n" +
            "0j9u828jQnOz65uajqmVLDWgQqk5fekBdOvQzxW7nJ8rzL/rCshaZqgbRrIZvynq\n" +
            "u5wlIQWszpqK7amF/j7cq86T0IdL807UAyz7EQ3A16V5Yqc0boHt14XT/flwKZ0w\n" +
            "vSQSCXs+mwdQ/+TgiIR2y3Xe/Ff9t2Ed1CB7Iy1uBGdSjgfcV6ZxshbzJtHd7Avw\n" +
            "XK8WjYO/FiusoQprbg66vqqPkcpN7Ayi3P4CG5+wUwo=\n" +
            "-----END CERTIFICATE-----\n";

    /** PKCS#8 RSA private key, PEM. */
    public static final String KEY_PEM =
            "-----BEGIN PRIVATE KEY-----\n" +
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDYD6SueYyzy/qY\n" +
            "bQBcRY2E9S9WMkEubcomK0OK7ajmSmuOALNESurUG88trWfVJ5ICJWDAFfrdf/lB\n" +
            "3pQmlYGSiaQOi1PMlpZjtMs/B9ZC5wRCIKcdSXAZlrEHx8yFUqBy0oCYor1fqWfk\n" +
            "dyFUupL6P/YVvlXWeormm2+pJSXR+MwkUNIKxCV2R3zE8sUM943gN1kzFZoJhcPR\n" +
            "P/j1c7TLAKCvk0t8vnosqq3Pkk+bvbTxSlKMm1eAwvA9Wj6KuhfnTf9PZZGI310b\n" +
            "Fb/Z+L2dL4vN+lbXALc+OYZ4FnfYXSyF4nCNJDpN1KHknudab2XrEWE6OfmKORqQ\n" +
            "zTAwB9LPAgMBAAECggEAXk0Vl4E9xAu3aGfKzHse9XT+ICT3BgitPlOLu0tXeIvq\n" +
            "vaPYmmoIbGNm3Yzd0M7gj0c5Hx14zMxaQkGfb+e5Efg5Po/ZF2ZyZTo3q18ESVcD\n" +
            "KMmPptyyrLh0s+yke1xA41y0++mrteD+k1zbk1uLYuYfxgW4+U+q6FPXPIAWLboY\n" +
            "IaDX2s80L5EB3yzCJHs0l1JUw2e1FTxKfv3hSYc+SRTTg3WtS7iwKbLwDrXyNuIt\n" +
            "GHZNNHPWhBzbyrTHzUzsPsHEvzm02rqJBSXkB3JR6U4/tHUHPFCuCZeSxuEymTQL\n" +
            "GQgnZpiAzAkZj3Ea4AMQLDPt2YIjpBTpQ+8anqkqAQKBgQDxWc72D2P4FZFSpF39\n" +
            "O8vpOsX32zyjJ2v69kOGoHDUtwAqrT6QNxJRfXYquQ4brMvsPzmMZJhu+47azXgU\n" +
            "LU8GeheuMFzyOzGW1lCURsVACgUt20nepc8Qg+FZUibipxhReoe4w0UEIvcb/SUM\n" +
            "j5Ut8XPiwC6u0gtyx0gvbxpqDwKBgQDlLN/tIgLt6rTvPGjOre6Yjy95IlLSCZMu\n" +
            "mmapCd0uMGYEmD9RHXPGt2lDrD8aJomASTcQc2UmhmPytznjCMhPpgHpS3BCnY1g\n" +
            "417PTvuPXtNdrFZdnf0KjS/vTRCKZTnKftloSi1UswdJU76j1KTgTzXNHVwwEKIZ\n" +
            "Hq640TfLQQKBgQCzS1JyfTB45hzVVgH00+1B0EWtQZMkaW7QOw4i/yGTBHf9PEJU\n" +
            "BHV5UEjuqBcQ/Cdp0/Y+k6SiHgMcDLP92ULxvtXEs2z5DnxiX8fwvzpdvpPmYxfX\n" +
            "bToMPMy1/E+i5RstvGcDHR0yW39TrZVOZYQfY1YBx19mw+d5Vw4LHvByhQKBgBaO\n" +
            "DhPWjxc/TENnXKFKuPrGzNNNL32Ad73UcFoeoGgVV1UIbuLa1TQvhOqmHyfBtzKr\n" +
            "AgJaeRALlfajVc0kZiKAohuF0yybOPjaJ9CbY2K+4GqNtYpNLERHlPomSYR1ZfSp\n" +
            "+1eqRT/axtLOrSqOmROCeDcRtqr8WBfEz0ldPfKBAoGATl6FnCJBWIsBwW3+XbQg\n" +
            "MatGajSvp/y6HRFfTqUOqN0BAuSHUb1DCe5T7vzWSxRQL8OrzxEn0eLqMsrQnXuk\n" +
            "SQLxUX/K7ieMNTlzlOHaJJ6CPS7jzRctsLYJ2Vqny7xApmto4D8bpidugz9Ewjt2\n" +
            "oRceIRDWaWew4L8YP5wcj+c=\n" +
            "-----END PRIVATE KEY-----\n";

    public static PrivateKey privateKey() throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(KEY_PEM.replaceAll("-----[A-Z ]+-----", ""));
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    public static X509Certificate certificate() throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERT_PEM.getBytes(StandardCharsets.US_ASCII)));
    }

    /** TLS for the stand-in servers: the certificate above with its key. */
    public static SSLContext serverContext() throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null, null);
        char[] pass = "standin".toCharArray();
        ks.setKeyEntry("standin", privateKey(), pass, new X509Certificate[] {certificate()});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
