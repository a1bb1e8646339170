/*
 * Keeps one process-wide SecManager, created by initManager and dropped by exitManager or
 * cleanInstance, whose KSClient runs a key exchange and then encrypts and decrypts packets. While
 * no instance exists, the instance-dependent statics return null, false or -999. The exchange runs
 * through getSharedReqKey, which returns keyInit's output, and setSharedEncKey, which hands the
 * peer's key to keyFinal; only a non-negative keyFinal result marks the channel established and
 * stores the key and session id. Alongside this are helpers that use no instance state: Base64
 * wrappers over KSBase64, AES through CipherSupport, and fixed byte transforms for passwords and
 * buffers.
 */
package com.evsario.corelib.security;

import android.content.Context;

import com.evsario.corelib.security.Util.CipherSupport;
import com.lumensoft.ks.KSBase64;
import com.lumensoft.ks.KSClient;
import com.lumensoft.ks.KSException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import unnamed.StringDecryptor;

public class SecManager 
{
    public static final String LOG_TAG = StringDecryptor.decryptBytesVariant08(new byte[]{  }, -1177702771, 1270264846, 2131312107, -1489609445);
    
    public static final String INITECH_FIXKEY_PASSWORD = StringDecryptor.decryptBytesVariant07(-1738198636, 2116402111, 1554540988, new byte[]{  });
    
    private static final String secretLabel = StringDecryptor.decryptBytesVariant01(new byte[]{  }, -600774893, 361846095);
    private static SecManager instance = null;
    
    static InputStream inputStream = null;
    static byte[] cachedBytes = null;
    
    /**
     * Counts retryExchangeSharedKey calls for this instance; only a new instance starts again at
     * zero.
     */
    private int retryCount = 0;
    
    private boolean channelEstablished = false;
    private byte[] sharedEncKey = null;
    private byte[] sessionId = null;
    
    KSClient ksClient = null;

    public SecManager() 
    {
        retryCount = 0;
    }
    
    // Scrambles (mode 0) or unscrambles (mode 1) the first 13 bytes of data in place.
    public static void changeValueR(final byte[] data, final int mode) {
        final byte[] buffer = new byte[14];
        final byte[] xorKeys = { 10, 11, 12, 13, 14, 15 };
        final byte[] addKeys = { };
        final byte[] offsetKeys = { };
        if (mode == 1) {
            // Mode 1 first undoes the final rotation of mode 0, moving data bytes 9-12, 0-3 and
            // 4-8 back to buffer positions 0-3, 4-7 and 8-12.
            System.arraycopy(data, 9, buffer, 0, 4);
            System.arraycopy(data, 0, buffer, 4, 4);
            System.arraycopy(data, 4, buffer, 8, 5);
        }
        for (int i = 0; i < 13; ++i) {
            if (mode == 0) {
                // Byte i is stored at position 12 - i, which reverses the order, and i % 5 picks
                // among the first five xorKeys, so bytes 2, 7 and 12 get the same key.
                final int pos = 12 - i;
                buffer[pos] = (byte)(data[i] + addKeys[i]);
                buffer[pos] ^= xorKeys[i % 5];
                buffer[pos] += offsetKeys[i];
                buffer[pos] ^= -1;
            }
            else {
                final int pos = 12 - i;
                buffer[pos] ^= -1;
                buffer[pos] -= offsetKeys[i];
                buffer[pos] ^= xorKeys[i % 5];
                data[i] = (byte)(buffer[pos] - addKeys[i]);
            }
        }
        if (mode == 0) {
            // Rotates the reversed buffer so that positions 4-12 become data bytes 0-8 and
            // positions 0-3 become bytes 9-12.
            System.arraycopy(buffer, 4, data, 0, 4);
            System.arraycopy(buffer, 8, data, 4, 5);
            System.arraycopy(buffer, 0, data, 9, 4);
        }
    }
    
    public static void cleanInstance() 
    {
        instance = null;
    }
    
    public static String decryptAES(final byte[] ciphertext, final Context context) {
        // This StringDecryptor value is returned when decryption or the charset conversion fails;
        // getDecodeText and getEncodeText use the same call for null input, matching input and
        // errors.
        String str = StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
        try {
            str = new String(new CipherSupport(context).decrypt(ciphertext), StringDecryptor.decryptBytesVariant01(new byte[]{  }, 1588019026, 1044161949));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    
    public static byte[] decryptPacketData(final byte[] data) throws IOException {
    	
        // Works with any live instance without checking channelEstablished, and a KSException
        // comes back as null, just like a missing instance.
        if (instance != null && instance.ksClient != null) {
            if (data == null) {
                return null;
            }
            try {
                return instance.ksClient.decrypt(data);
            }
            catch (KSException ex) {
            	ex.printStackTrace();
            }
        }
        return null;
    }
    
    public static byte[] encryptAES(final String str, final Context context) {
        // getBytes uses the platform default charset, whereas decryptAES decodes with a named
        // charset.
        return new CipherSupport(context).encrypt(str.getBytes());
    }
    
    public static byte[] encryptPacketData(final byte[] data) throws IOException {
    	
        if (instance != null && instance.ksClient != null) {
            try {
                // Unlike decryptPacketData, this passes a null data array straight to the
                // KSClient.
                return instance.ksClient.encrypt(data);
            }
            catch (KSException ex) {
            	ex.printStackTrace();
            }
        }
        return null;
    }
    
    public static void exitManager() 
    {
        if (instance == null) {
            return;
        }
        
        // Only the reference is dropped; the next initManager builds a fresh instance with no
        // channel, no keys and no retries.
        instance = null;
    }
    
    public static void fillZeroBytes(final byte[] data) 
    {
    	Arrays.fill(data, (byte)0);
    }
    
    public static byte[] getBase64Decode(final String s) 
    {
        return KSBase64.decode(s);
    }
    
    public static byte[] getBase64DecodingOrg(final String s) 
    {
        return KSBase64.decode(s);
    }
    
    public static String getBase64Encode(final byte[] data) 
    {
        return new String(KSBase64.encode(data));
    }
    
    public static String getBase64EncodeOrg(final byte[] data) 
    {
        return new String(KSBase64.encode(data));
    }
    
    public static String getDecodeText(final String str) 
    {
    	try 
    	{
	        if (str == null) {
	            return StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
	        }
	        // Input equal to the fallback value is returned unchanged rather than decoded.
	        if (str.equals(StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306))) {
	            return StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
	        }
	        return new String(KSBase64.decode(str.getBytes()));
    	}
    	catch(Exception ex) {
        	ex.printStackTrace();
            return StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
    	}
    }
    
    public static String getEncodeText(final String str) 
    {
    	try 
    	{
	        if (str == null) {
	        	return StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
	        }
	        if (str.equals(StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306))) {
	        	return StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
	        }
	        return new String(KSBase64.encode(str.getBytes()));
    	}
    	catch(Exception ex) {
        	ex.printStackTrace();
            return StringDecryptor.decryptBytesVariant06(335076983, 1185190006, new byte[0], -338797306);
    	}
    }
    
    public static byte[] getSessionId() 
    {
        if (instance == null) {
            return null;
        }
        
        return instance.sessionId;
    }
    
    public static byte[] getSharedEncKey() 
    {
        if (instance == null) {
            return null;
        }
        
        return instance.sharedEncKey;
    }
    
    public static byte[] getSharedReqKey() 
    {
        if (instance == null) {
            return null;
        }
        
        try 
        {
            // Returns what keyInit produces; a KSException yields null, the same as having no
            // instance.
            return instance.ksClient.keyInit();
        }
        catch (KSException e) {
            return null;
        }
    }
    
    public static byte[] getUserEncPW(final String s) 
    {
        if (s == null || s.length() == 0) {
            return null;
        }
        
        // Only the first eight bytes are used, each XORed with 3, and unused places keep the space
        // padding 32; for "ab", bytes 97 and 98 become 98 and 97, followed by six 32s.
        final byte[] bytes = s.getBytes();
        final byte[] array = { 32, 32, 32, 32, 32, 32, 32, 32 };
        
        int i;
        for (i = 0; i < bytes.length && i < array.length; ++i) {
            array[i] = (byte)(bytes[i] ^ 0x3);
        }
        
        final int last = i - 1;
        
        if (array[last] == 32) {
            // A written byte equal to 32 comes from input byte 35, and XOR with 0x27 turns it into
            // 7.
            array[last] ^= 0x27;
        }
        
        return array;
    }
    
    public static boolean initManager() 
    {
        if (instance != null) {
            // A second call while an instance exists returns false and keeps the existing
            // instance, its key state and its retry count.
            return false;
        }
        
        instance = new SecManager();
        
        if (instance == null) {
            return false;
        }
        
        instance.ksClient = new KSClient();
        
        return true;
    }
    
    public static void invalidChannelEstablish() 
    {
        if (instance == null) {
            return;
        }
        
        instance.channelEstablished = false;
    }
    
    public static boolean isSecureChannelEstablished() 
    {
        if (instance == null) {
            return false;
        }
        
        return instance.channelEstablished;
    }
    
    public static boolean retryExchangeSharedKey() 
    {
        if (instance == null) {
            return false;
        }
        
        final SecManager inst = instance;
        ++inst.retryCount;
        
        // The first call after initManager returns true and every later call returns false, so one
        // retry of the key exchange is allowed.
        if (inst.retryCount > 1) {
            return false;
        }
        
        return true;
    }
    
    public static int setSharedEncKey(byte[] key) throws IOException
    {
        if (instance == null) {
            return -999;
        }
        
        try 
        {
            // Removes at most one trailing zero byte before keyFinal, but the untrimmed key is
            // what gets stored.
            final int keyFinal = instance.ksClient.keyFinal(trimZero(key));
            
            // -100 is passed back without touching any state, and other negative results are
            // returned as-is too; -999 means there was no instance or a KSException occurred.
            if (keyFinal == -100) {
                return keyFinal;
            }
            
            if (keyFinal >= 0) {
                instance.channelEstablished = true;
                instance.sharedEncKey = key;
                instance.sessionId = instance.ksClient.getSid();
            }
            
            return keyFinal;
        }
        catch (KSException e) 
        {
        	e.printStackTrace();
        	return -999;
        }
    }
    
    public static byte[] toDecrypt(final byte[] data) 
    {
        final byte[] dst = new byte[data.length];
        System.arraycopy(data, 0, dst, 0, data.length);
        
        for (int i = 0; i < dst.length; ++i) {
            // The two XORs together equal XOR with 0x5F (160 ^ 255), so toEncrypt and toDecrypt
            // apply the same transform and each undoes itself: 0x00 becomes 0x5F, and 0x5F becomes
            // 0x00 again.
            dst[i] ^= (byte)160;
            dst[i] ^= (byte)255;
        }
        
        return dst;
    }
    
    public static byte[] toDecrypt(final byte[] data, final int offset, final int length) 
    {
        // Returns null when the range runs past the end; otherwise the whole array is copied and
        // only bytes offset through offset + length - 1 change.
        if (data.length < offset + length) {
            return null;
        }
        
        final byte[] dst = new byte[data.length];
        System.arraycopy(data, 0, dst, 0, data.length);
        
        for (int i = offset; i < offset + length; ++i) {
            dst[i] ^= (byte)160;
            dst[i] ^= (byte)255;
        }
        
        return dst;
    }
    
    public static byte[] toEncrypt(final byte[] data) 
    {
        final byte[] dst = new byte[data.length];
        System.arraycopy(data, 0, dst, 0, data.length);
        
        for (int i = 0; i < data.length; ++i) {
            dst[i] ^= (byte)255;
            dst[i] ^= (byte)160;
        }
        
        return dst;
    }
    
    public static byte[] toEncrypt(final byte[] data, final int offset, final int length) 
    {
        if (data.length < offset + length) {
            return null;
        }
        
        final byte[] dst = new byte[data.length];
        System.arraycopy(data, 0, dst, 0, data.length);
        
        for (int i = offset; i < offset + length; ++i) {
            dst[i] ^= (byte)255;
            dst[i] ^= (byte)160;
        }
        
        return dst;
    }
    
    public static byte[] trimZero(byte[] dst) 
    {
        // Expects a non-empty array and removes only one trailing zero, so {1, 0, 0} becomes {1,
        // 0}; an array that does not end in zero is returned as the same object.
        if (dst[dst.length - 1] != 0) {
            return dst;
        }
        
        final byte[] trimmed = new byte[dst.length - 1];
        System.arraycopy(dst, 0, trimmed, 0, dst.length - 1);
        dst = trimmed;
        
        return dst;
    }
}
