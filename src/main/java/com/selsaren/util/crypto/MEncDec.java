/*
 * AES encryption helpers that return Base64 text and decryption helpers that take it back, using
 * the caller's key as raw bytes. encData/decData use ECB mode and must be paired, and
 * encDataEX/decDataEX use CBC with one fixed IV and must be paired. Null or empty data, and any
 * exception inside the try, make the method return null. The transformation names need a JCE
 * provider that recognises them; otherwise getInstance throws and the result is null.
 */
package com.selsaren.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MEncDec {
	
	/**
	 * Used as the CBC initialisation vector, not as a key: its 16 UTF-8 bytes match the 16-byte
	 * AES block, so both EX methods derive the same IV without passing it around.
	 */
	private static final String DEFAULT_KEY = "ExampleKeypad-IV";
	
	private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS7Padding";
    private static final String TRANSFORMATION_CBC = "AES/CBC/PKCS7Padding";
    
    /**
     * Encoding UTF-8
     * 
     * @param data plain text
     * @param key AES key
     * @return Base64 encoded cipher text, or null on failure
     */
    public static String encData(String data, String key) {

        String enc = null;

        if( data != null && data.length() > 0 ) {
            // key.getBytes() uses the platform default charset and runs outside the try, so a null
            // key throws NullPointerException to the caller, while key bytes whose length is not
            // 16, 24 or 32 fail inside init and yield null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);

            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);

                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new SecureRandom());

                // Padding rounds up to whole 16-byte blocks: 5 bytes of UTF-8 become 16 bytes of
                // cipher text, and exactly 16 bytes become 32.
                byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));

                enc = Base64.encode(encrypted);
            } catch(Exception ex) {
            }
        }

        return enc;
    }
    
    public static String encDataEX(String data, String key) {

        String enc = null;

        if( data != null && data.length() > 0 ) {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);

            try {
                // Because the IV never changes, the same plaintext and key always produce the same
                // output.
                IvParameterSpec ivParams = new IvParameterSpec(DEFAULT_KEY.getBytes("utf-8"));

                Cipher cipher = Cipher.getInstance(TRANSFORMATION_CBC);
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);

                byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));

                enc = Base64.encode(encrypted);
            } catch(Exception ex) {
            }
        }

        return enc;
    }

    /**
     * Decoding UTF-8
     * 
     * @param data Base64 encoded cipher text
     * @param key AES key
     * @return plain text, or null on failure
     */
    public static String decData(String data, String key) {

        String dec = null;

        if( data != null && data.length() > 0 ) {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);

            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);

                // ECB takes no IV, so output from encData decrypts with the key alone.
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);

                // A wrong key or corrupted input normally fails when the padding is removed, and
                // the caught exception leaves dec null.
                byte[] decrypted = cipher.doFinal(Base64.decode(data));
                dec = new String(decrypted, "utf-8");
            } catch(Exception ex) {
            }
        }

        return dec;
    }
    
    public static String decDataEX(String data, String key) {

        String dec = null;

        if( data != null && data.length() > 0 ) {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);

            try {
                IvParameterSpec ivParams = new IvParameterSpec(DEFAULT_KEY.getBytes("utf-8"));

                Cipher cipher = Cipher.getInstance(TRANSFORMATION_CBC);

                // Decrypts only what encDataEX produced, because both methods read the IV from
                // DEFAULT_KEY.
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);

                byte[] decrypted = cipher.doFinal(Base64.decode(data));
                dec = new String(decrypted, "utf-8");
            } catch(Exception ex) {
            	
            }
        }

        return dec;
    }
}
