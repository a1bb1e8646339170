package app.core;

import android.util.Base64;

import com.pririra.util.PririraLog;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS#5 padding, Base64 text) of the payment messages, and the hidden-string reader.
 */
public final class CryptoUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CryptoUtil() {
    }

    /** Reads a hidden string; the table can't be had, so the input comes back unchanged. */
    public static String decode(String s) {
        return s;
    }

    /**
     * Encrypts text under the key and IV (their bytes in the charset; null or blank gives UTF-8) and
     * returns it Base64, URL-safe if asked. An invalid key or IV throws.
     */
    public static String encrypt(String plain, String key, String iv, String charsetName, boolean urlSafe) throws Exception {
        Charset charset = charset(charsetName);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(charset), "AES"), new IvParameterSpec(iv.getBytes(charset)));
        int flags = Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(charset)), flags);
    }

    /** Decrypts what encrypt made (standard Base64); null if it can't. */
    public static String decrypt(String data, String charsetName, String key, String iv) {
        try {
            Charset charset = charset(charsetName);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(charset), "AES"), new IvParameterSpec(iv.getBytes(charset)));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), charset);
        } catch (Exception e) {
            PririraLog.printStackTrace(e);
            return null;
        }
    }

    private static Charset charset(String name) {
        return StringUtils.isBlank(name) ? Charset.forName("UTF-8") : Charset.forName(name);
    }
}
