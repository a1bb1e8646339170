package com.paxnet.yuanta.common.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an AES helper of a vendor library (com.paxnet...common.crypt, not available): AES-128
 * CBC/PKCS5 with key = first 16 bytes of SHA-256(key text) and a random IV; encrypt answers
 * Base64(IV | cipher text), or "" when it fails.
 */
public class AESCrypt {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;

    public AESCrypt(String keyText) {
        byte[] k;
        try {
            k = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(keyText).getBytes(StandardCharsets.UTF_8)), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        key = new SecretKeySpec(k, "AES");
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }
}
