package com.dalronia.securedata;

import com.lumensoft.ks.KSException;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the secure-data holder of a secure-data SDK (com.dalronia.securedata, not available):
 * keeps a secret XOR-masked with a random pad of its own, hands it out on getData() and wipes both
 * on clearAll(). Error codes: 0 ok, -1 no data given.
 */
public class SecureData implements ProtectedData {

    private static final SecureRandom RANDOM = new SecureRandom();

    private byte[] masked;
    private byte[] pad;
    private int lastError;

    public SecureData() {
    }

    public SecureData(byte[] data) {
        setData(data);
    }

    public int setData(byte[] data) {
        clearAll();
        if (data == null) {
            lastError = -1;
            return lastError;
        }
        pad = new byte[data.length];
        RANDOM.nextBytes(pad);
        masked = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            masked[i] = (byte) (data[i] ^ pad[i]);
        }
        lastError = 0;
        return 0;
    }

    public int getLastError() {
        return lastError;
    }

    public boolean hasData() {
        return masked != null;
    }

    @Override
    public byte[] getData() throws KSException {
        if (masked == null) {
            lastError = -1;
            throw new KSException(-1);
        }
        byte[] out = new byte[masked.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (masked[i] ^ pad[i]);
        }
        return out;
    }

    @Override
    public int length() {
        return masked == null ? 0 : masked.length;
    }

    @Override
    public void clearAll() {
        if (masked != null) {
            Arrays.fill(masked, (byte) 0);
            Arrays.fill(pad, (byte) 0);
        }
        masked = null;
        pad = null;
    }
}
