package com.dalronia.securedata;

import com.lumensoft.ks.KSException;

/**
 * Stand-in for the protected-memory type of a secure-data SDK (com.dalronia.securedata, not
 * available): a secret (password, key) kept masked in memory and read out on demand.
 */
public interface ProtectedData {

    /** The plain bytes; KSException when nothing is held. */
    byte[] getData() throws KSException;

    int length();

    void clearAll();
}
