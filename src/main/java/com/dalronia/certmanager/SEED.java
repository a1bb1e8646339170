/*
 * Encrypts with the library's SEED engine wrapped in CBC, one 16-byte block at a time. Each output
 * block is written at the same offset as its input, so the result is exactly as long as the data.
 */
package com.dalronia.certmanager;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SEED (128-bit block, 128-bit key) in CBC mode. The caller pads the data to whole blocks.
 */
public class SEED {
	public static final int BLOCK_SIZE = 16;

	public byte[] CBCEncrypt(byte[] data, byte[] iv, byte[] key) throws Exception {
		return process(true, data, iv, key);
	}

	private static byte[] process(boolean encrypt, byte[] data, byte[] iv, byte[] key) throws Exception {
		// The length must be a multiple of 16: 32 bytes pass and 33 throw. Empty data passes and
		// gives an empty array.
		if (data.length % BLOCK_SIZE != 0) {
			throw new IllegalArgumentException("data is not a whole number of blocks");
		}
		BlockCipher cipher = CBCBlockCipher.newInstance(new SEEDEngine());
		// Only the first 16 bytes of the key and of the IV are used. A fresh cipher is made on
		// each call, so no chaining state carries over between calls.
		cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key, 0, BLOCK_SIZE), iv, 0, BLOCK_SIZE));
		byte[] out = new byte[data.length];
		for (int off = 0; off < data.length; off += BLOCK_SIZE) {
			cipher.processBlock(data, off, out, off);
		}
		return out;
	}
}
