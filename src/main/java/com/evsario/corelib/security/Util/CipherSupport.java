/*
 * Encrypts and decrypts byte arrays with a key derived from the device's Android secure-settings
 * ID, plus helpers that move the data through files and streams. The ID is read once in the
 * constructor, and every encrypt or decrypt call derives the key again from it. Data written under
 * one ID therefore cannot be read back under a different ID. No method throws: each failure is
 * printed and results in an empty array, or in nothing being written.
 */
package com.evsario.corelib.security.Util;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecryptor;

public class CipherSupport {
    private static final String cipherName = StringDecryptor.decryptBytesVariant07(-980770648, -1794078049, -940857769, new byte[] { });

    /**
     * Set once by the constructor. If the lookup returns null, the key seed is still built,
     * because string concatenation turns null into the text "null".
     */
    private String androidId;

    public CipherSupport(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptBytesVariant10(-631018924, -218266427, new byte[] { }, -1599814911, 944343754));
    }

    // Key is the first 16 bytes of a digest over the device id and a fixed suffix; null if the digest is unavailable.
    private byte[] deriveKey() {
        // getBytes uses the platform default charset, so the derived key depends on that charset
        // as well as on the ID.
        byte[] seed = (androidId + StringDecryptor.decryptBytesVariant09(909162345, new byte[] { }, -1609724875, 1753789186, -341214377)).getBytes();
        byte[] key = null;

        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decryptBytesVariant09(-520405552, new byte[] { }, 1089953263, 57823369, 2042646208));
            byte[] tempKey = digest.digest(seed);

            key = new byte[16];
            System.arraycopy(tempKey, 0, key, 0, 16);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // A null key reaches SecretKeySpec, which throws IllegalArgumentException. decrypt and
        // encrypt catch it and return an empty array.
        return key;
    }

    /**
     * Returns an empty array when key setup or decryption fails. A caller cannot tell that case
     * apart from an empty plaintext.
     */
    public byte[] decrypt(byte[] cipherBytes) {
        byte[] plainBytes = new byte[0];
        try {
            SecretKeySpec keySpec
                    = new SecretKeySpec(deriveKey(), StringDecryptor.decryptBytesVariant07(-980770648, -1794078049, -940857769, new byte[] { }));

            Cipher cipher = Cipher.getInstance(StringDecryptor.decryptBytesVariant07(-980770648, -1794078049, -940857769, new byte[] { }));
            // Mode 2 is Cipher.DECRYPT_MODE, and no IV is supplied. encrypt uses the same key
            // derivation and transformation, so its output round-trips here.
            cipher.init(2, keySpec);
            plainBytes = cipher.doFinal(cipherBytes);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return plainBytes;
    }

    public byte[] encrypt(byte[] plainBytes) {
        byte[] cipherBytes = new byte[0];
        try {
            SecretKeySpec keySpec
                    = new SecretKeySpec(deriveKey(), StringDecryptor.decryptBytesVariant07(-980770648, -1794078049, -940857769, new byte[] { }));

            Cipher cipher = Cipher.getInstance(StringDecryptor.decryptBytesVariant07(-980770648, -1794078049, -940857769, new byte[] { }));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec);
            cipherBytes = cipher.doFinal(plainBytes);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return cipherBytes;
    }

    /**
     * Decrypts the file's contents. A missing file or a failed decryption gives an empty array,
     * and the input stream is closed in every case.
     */
    public byte[] readFrom(File file) {
        byte[] plainBytes = new byte[0];
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();

            byte[] cipherBytes = new byte[fis.available()];
            fis.read(cipherBytes);
            plainBytes = decrypt(cipherBytes);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(fis != null) try { fis.close(); } catch(IOException e) {}
            if(baos != null) try { baos.close(); } catch(IOException e) {}
        }
        return plainBytes;
    }

    /**
     * Reads the stream to its end in chunks of up to 1024 bytes, then decrypts everything in a
     * single call. The stream is closed afterwards, even though the caller supplied it.
     */
    public byte[] readFrom(InputStream cipherStream) {
        byte[] plainBytes = new byte[0];
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int numRead;
            while((numRead = cipherStream.read(buffer, 0, 1024)) != -1) {
                baos.write(buffer, 0, numRead);
            }
            baos.flush();

            plainBytes = decrypt(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cipherStream != null) try { cipherStream.close(); } catch (IOException e) {}
            if (baos != null) try { baos.close(); } catch (IOException e) {}
        }
        return plainBytes;
    }

    /**
     * FileOutputStream creates or truncates the file before encryption runs. If encrypt fails, it
     * returns an empty array, so the file is left empty rather than unchanged.
     */
    public void writeTo(byte[] plainBytes, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            writeTo(plainBytes, os);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(os != null) try { os.close(); } catch(IOException e) {}
        }
    }

    /**
     * Closes the supplied stream in every case, so the caller cannot write to it after this call.
     */
    public void writeTo(byte[] plainBytes, OutputStream cipherStream) {
        try {
            cipherStream.write(encrypt(plainBytes));
            cipherStream.flush();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(cipherStream != null) try { cipherStream.close(); } catch(IOException e) {}
        }
    }
}
