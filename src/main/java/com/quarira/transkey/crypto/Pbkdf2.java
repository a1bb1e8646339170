/*
 * Implements PBKDF2 by hand on a javax.crypto Mac. deriveKey keys a Mac with the password bytes
 * and passes it to deriveBlocks, which fills the output one Mac-sized block at a time. xorString
 * is a separate character-masking helper used elsewhere to unmask text.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.ListPreparer;
import com.stealien.const_;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pbkdf2
{
  /**
   * XORs characters from the end, alternating 0x30 and 0xB: for length 3, index 2 gets 0x30, index
   * 1 gets 0xB and index 0 gets 0x30. Applying it twice restores the input because XOR undoes
   * itself.
   */
  public static String xorString(String text)
  {
    int length = text.length();
    char[] chars = new char[length];
    int i = length - 1;
    // walks from the end, alternating the 0x30 and 0xB masks
    while (i >= 0)
    {
      char current = text.charAt(i);
      int next = i - 1;
      chars[i] = (char)(current ^ 0x30);
      if (next < 0) {
        break;
      }
      i = next - 1;
      chars[next] = (char)(text.charAt(next) ^ 0xB);
    }
    return new String(chars);
  }

  public static void deriveBlocks(Mac prf, byte[] salt, int iterations, byte[] output, int outputLength)
    throws GeneralSecurityException
  {
    int macLength = prf.getMacLength();
    // The block index is a 32-bit counter, so the output may be at most (2^32 - 1) blocks of
    // macLength bytes.
    if (outputLength > (-1.0D + Math.pow(2.0D, 32.0D)) * macLength) {
      throw new GeneralSecurityException(ListPreparer.decode(const_.S3(7064)));
    }
    byte[] block = new byte[macLength];
    byte[] accumulated = new byte[macLength];
    byte[] saltWithIndex = new byte[salt.length + 4];
    // For macLength 32, an outputLength of 64 gives 2 blocks with a last block of 32 bytes, and 40
    // gives 2 blocks with a last block of 8 bytes.
    int blockCount = (int)Math.ceil((double)outputLength / macLength);
    int lastBlockLength = outputLength - macLength * (blockCount - 1);
    System.arraycopy(salt, 0, saltWithIndex, 0, salt.length);
    for (int blockIndex = 1; blockIndex <= blockCount; blockIndex++)
    {
      // big-endian block index appended to the salt
      saltWithIndex[(0 + salt.length)] = ((byte)(0xFF & blockIndex >> 24));
      saltWithIndex[(1 + salt.length)] = ((byte)(0xFF & blockIndex >> 16));
      saltWithIndex[(2 + salt.length)] = ((byte)(0xFF & blockIndex >> 8));
      saltWithIndex[(3 + salt.length)] = ((byte)(0xFF & blockIndex >> 0));
      // The first round MACs salt plus index. doFinal resets the Mac, so the same keyed instance
      // can be reused for every round and every block.
      prf.update(saltWithIndex);
      prf.doFinal(block, 0);
      System.arraycopy(block, 0, accumulated, 0, macLength);
      // Each later round MACs the previous round's output and XORs it into the accumulator; an
      // iteration count of 1 or less keeps only the first round.
      for (int round = 1; round < iterations; round++)
      {
        prf.update(block);
        prf.doFinal(block, 0);
        for (int k = 0; k < macLength; k++) {
          accumulated[k] = ((byte)(accumulated[k] ^ block[k]));
        }
      }
      // Full blocks are copied whole, while the last block is truncated to lastBlockLength so the
      // output is filled exactly.
      System.arraycopy(accumulated, 0, output, macLength * (blockIndex - 1), blockIndex == blockCount ? lastBlockLength : macLength);
    }
  }

  /**
   * The password bytes become the HMAC key, and the same algorithm name is used for both the Mac
   * and its key spec.
   */
  public static byte[] deriveKey(String algorithm, byte[] password, byte[] salt, int iterations, int outputLength)
    throws GeneralSecurityException
  {
    Mac prf = Mac.getInstance(algorithm);
    prf.init(new SecretKeySpec(password, algorithm));
    byte[] output = new byte[outputLength];
    deriveBlocks(prf, salt, iterations, output, outputLength);
    return output;
  }
}
