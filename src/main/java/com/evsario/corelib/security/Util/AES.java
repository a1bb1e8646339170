/*
 * Encrypts strings into hex text and decrypts such hex text back into strings, using a cipher
 * keyed by the caller's string. encrypt and decrypt share the same key-and-IV preparation and the
 * same charset, so a value encrypted with a key decrypts only with a key whose first 16 encoded
 * bytes match. The hex helpers turn cipher output into text and back.
 */
package com.evsario.corelib.security.Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecryptor;

public class AES
{
    /**
     * Lookup table indexed by a nibble from 0 to 15; appendHexByte reads one character per nibble.
     */
    private static final String hexDigits = StringDecryptor.decryptBytesVariant08(
            new byte[] { }, -34657940, 806169929, 330764466, -591606322);

    /**
     * Expects the hex text produced by encrypt. A key longer than 16 encoded bytes uses only its
     * first 16, and a shorter one is padded with zero bytes, so "abc" yields 3 key bytes followed
     * by 13 zeros.
     */
    public static String decrypt(String key, String encrypted)
            throws Exception {
        Cipher cipher
                = Cipher.getInstance(StringDecryptor.decryptBytesVariant04(new byte[] { }, 1292735675, 666066207, 1577138409));
        byte[] keybuffers = new byte[16];
        final byte[] keyBytes;
        final byte[] rawKey = keyBytes = key.getBytes(StringDecryptor.decryptBytesVariant04(new byte[] { }, 381002004, 905643647, 1835174138));
        final int length = rawKey.length;
        final byte[] array = keybuffers;
        // the key bytes, truncated or zero-padded to 16 bytes, serve as both key and IV
        System.arraycopy(keyBytes, 0, array, 0, (length > array.length) ? array.length : length);
        SecretKeySpec keySpec = new SecretKeySpec(
                keybuffers, StringDecryptor.decryptBytesVariant07(-1463904847, 847735900, -760807093, new byte[] { }));
        IvParameterSpec ivSpec = new IvParameterSpec(keybuffers);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, keySpec, ivSpec);
        final byte[] dec = cipher.doFinal(hexToBytes(encrypted));
        return new String(dec, StringDecryptor.decryptBytesVariant04(new byte[] { }, 381002004, 905643647, 1835174138));
    }

    public static String encrypt(String key, String value) throws Exception {
        Cipher cipher
                = Cipher.getInstance(StringDecryptor.decryptBytesVariant04(new byte[] { }, 1292735675, 666066207, 1577138409));
        byte[] keybuffers = new byte[16];
        final byte[] keyBytes;
        final byte[] rawKey = keyBytes = key.getBytes(StringDecryptor.decryptBytesVariant04(new byte[] { }, 381002004, 905643647, 1835174138));
        final int length = rawKey.length;
        final byte[] array = keybuffers;
        System.arraycopy(keyBytes, 0, array, 0, (length > array.length) ? array.length : length);
        SecretKeySpec keySpec = new SecretKeySpec(
                keybuffers, StringDecryptor.decryptBytesVariant07(-1463904847, 847735900, -760807093, new byte[] { }));
        IvParameterSpec ivSpec = new IvParameterSpec(keybuffers);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(value.getBytes(StringDecryptor.decryptBytesVariant04(new byte[] { }, 381002004, 905643647, 1835174138)));
        // The hex text is ASCII, so re-encoding it with the default charset and decoding it again
        // yields the same characters.
        return new String(bytesToHex(encrypted).getBytes());
    }

    private static byte[] hexToBytes(String str) {
        // The length is divided by two and rounded down, so a trailing odd character is ignored.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; ++i)
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        return bytes;
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return StringDecryptor.decryptBytesVariant03(751143333, 1618857015, new byte[] { });
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i)
            appendHexByte(sb, bytes[i]);
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // Shifting a negative byte sign-extends it, and the mask keeps only the high nibble. For
        // -1 (0xFF), both nibbles are 15.
        sb.append(hexDigits.charAt(b >> 4 & 0xF));
        sb.append(hexDigits.charAt(b & 0xF));
    }
}
