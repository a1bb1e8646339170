package com.lumensoft.ks;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the secure-channel client of a certificate SDK (com.lumensoft.ks, not available).
 * Key exchange: keyInit() answers this side's EC P-256 public key (X.509 DER); keyFinal(peer) takes
 * the server's one (X.509 DER), runs ECDH and sets S = SHA-256(shared secret): the session key is
 * S[0..16), the session id S[16..24). keyFinal answers 0, or -100 for a reply it can't use.
 * encrypt/decrypt: AES-128-CBC/PKCS5, a random 16-byte IV in front of the cipher text.
 */
public class KSClient {

    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyPair pair;
    private byte[] key;
    private byte[] sid;

    public byte[] keyInit() throws KSException {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            // SecManager.setSharedEncKey drops one trailing zero byte, so a key never ends in one
            byte[] mine;
            do {
                pair = g.generateKeyPair();
                mine = pair.getPublic().getEncoded();
            } while (mine[mine.length - 1] == 0);
            key = null;
            sid = null;
            return mine;
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    public int keyFinal(byte[] peer) throws KSException {
        if (pair == null) {
            throw new KSException(-1);
        }
        try {
            PublicKey pub = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(peer));
            KeyAgreement ka = KeyAgreement.getInstance("ECDH");
            ka.init(pair.getPrivate());
            ka.doPhase(pub, true);
            byte[] s = KSCertificateManager.sha256(ka.generateSecret());
            key = Arrays.copyOfRange(s, 0, 16);
            sid = Arrays.copyOfRange(s, 16, 24);
            return 0;
        } catch (Exception e) {
            return -100;
        }
    }

    public byte[] getSid() {
        return sid == null ? null : sid.clone();
    }

    public byte[] encrypt(byte[] data) throws KSException {
        if (key == null || data == null) {
            throw new KSException(-1);
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = c.doFinal(data);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }

    public byte[] decrypt(byte[] data) throws KSException {
        if (key == null || data == null || data.length < 32) {
            throw new KSException(-1);
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return c.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            throw new KSException(-1, e);
        }
    }
}
