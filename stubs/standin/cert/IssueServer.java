package standin.cert;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

/**
 * Stand-in for the certificate issue/renew (CMP) server that com.lumensoft.ks.KSCmp talks to, which
 * can't be had: a loopback TCP server with a CA key of its own (RSA, made at start) that signs X.509
 * certificates (SHA256withRSA, valid one year from now, serial numbers counted up from 1001) for the
 * public keys sent to it. One line in and one line out per connection (UTF-8, fields separated by
 * one space, binary fields in Base64):
 *   ISSUE &lt;id&gt; &lt;code&gt; &lt;public key&gt; -> 0 &lt;certificate DER&gt; with subject CN=&lt;id&gt;,O=standin
 *   UPDATE &lt;old cert&gt; &lt;new public key&gt; &lt;signature of it with the old key&gt; -> 0 &lt;certificate DER&gt;
 *     with the old certificate's subject, once the signature checks with the old certificate's key
 * Errors: 1 bad-request (a field missing, empty or unreadable), 2 proof-fails (the renew signature).
 */
public final class IssueServer extends LineServer {
    /** The issue port CertManager names (SERVER_CERT_RELAY_IP_ISSUE_PORT). */
    public static final int DEFAULT_PORT = 4099;

    private static final String BAD = "1 bad-request";
    private static final AlgorithmIdentifier SHA256_RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
    private static final X500Name ISSUER = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.O, "standin").addRDN(BCStyle.CN, "standin issue CA").build();

    private final KeyPair ca;
    private long serial = 1000;

    private IssueServer(KeyPair ca) {
        this.ca = ca;
    }

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public static IssueServer start(int port) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        IssueServer issuer = new IssueServer(g.generateKeyPair());
        issuer.listen(port, "IssueServer");
        return issuer;
    }

    synchronized String answer(String line) {
        String[] f = line.split(" ", -1);
        Base64.Decoder b64 = Base64.getDecoder();
        try {
            if (f[0].equals("ISSUE") && f.length == 4) {
                String id = new String(b64.decode(f[1]), StandardCharsets.UTF_8);
                if (id.isEmpty() || b64.decode(f[2]).length == 0) {
                    return BAD;
                }
                X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.O, "standin").addRDN(BCStyle.CN, id).build();
                return "0 " + sign(subject, b64.decode(f[3]));
            }
            if (f[0].equals("UPDATE") && f.length == 4) {
                X509Certificate old = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(b64.decode(f[1])));
                byte[] newKey = b64.decode(f[2]);
                PublicKey oldKey = old.getPublicKey();
                Signature proof = Signature.getInstance("EC".equals(oldKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + oldKey.getAlgorithm());
                proof.initVerify(oldKey);
                proof.update(newKey);
                if (!proof.verify(b64.decode(f[3]))) {
                    return "2 proof-fails";
                }
                return "0 " + sign(X500Name.getInstance(old.getSubjectX500Principal().getEncoded()), newKey);
            }
        } catch (Exception e) {
            // not Base64, not a certificate or key, a signature that can't be read
        }
        return BAD;
    }

    /** A certificate for the public key (X.509 SubjectPublicKeyInfo DER), signed with the CA key; Base64. */
    private String sign(X500Name subject, byte[] publicKey) throws Exception {
        long now = System.currentTimeMillis();
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(++serial)));
        tbs.setSignature(SHA256_RSA);
        tbs.setIssuer(ISSUER);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(now)));
        tbs.setEndDate(new Time(new Date(now + 365L * 86400000L)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(publicKey));
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(ca.getPrivate());
        s.update(body.getEncoded("DER"));
        ASN1EncodableVector cert = new ASN1EncodableVector();
        cert.add(body);
        cert.add(SHA256_RSA);
        cert.add(new DERBitString(s.sign()));
        return Base64.getEncoder().encodeToString(new DERSequence(cert).getEncoded("DER"));
    }
}
