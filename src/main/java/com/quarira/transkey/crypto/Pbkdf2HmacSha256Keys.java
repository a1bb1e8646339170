/*
 * Produces the cipher and MAC keys and their Cipher and Mac instances in the inherited fields. For
 * a password, it runs one 64-byte PBKDF2 derivation over getSalt and splits it in half. It can
 * also take two ready key specs or a concatenated byte array. The algorithm names and key sizes
 * come from overridable getters, which KeysVariantA uses to change the MAC algorithm.
 */
package com.quarira.transkey.crypto;

import android.annotation.SuppressLint;

import com.quarira.transkey.RecycleUtils;
import com.quarira.transkey.StringDecoder;
import com.quarira.transkey.Utils;
import com.stealien.const_;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pbkdf2HmacSha256Keys extends KeyDerivation
{
  /**
   * Protected so subclasses can read it; -1 means the keys were not derived from a password.
   */
  protected int iterations = -1;

  protected int getCipherKeyBits()
  {
    return 256;
  }

  protected String getCipherKeyAlgorithm()
  {
    return StringDecoder.decode(const_.S3(7057));
  }

  protected String getCipherTransformation()
  {
    return RecycleUtils.decode(const_.S3(7055));
  }

  @Override
  public int getIterations()
  {
    return iterations;
  }

  @Override
  public int getKeyLength()
  {
    // With the defaults, 256 + 256 bits gives 64 bytes, the length initFromBytes checks.
    return (getCipherKeyBits() + getMacKeyBits()) / 8;
  }

  protected String getMacAlgorithm()
  {
    return RecycleUtils.decode(const_.S3(7056));
  }

  protected int getMacKeyBits()
  {
    return 256;
  }

  @Override
  public String getName()
  {
    return StringDecoder.decode(const_.S3(7059));
  }

  protected String getPrfAlgorithm()
  {
    return RecycleUtils.decode(const_.S3(7058));
  }

  protected byte[] getSalt()
  {
    return new byte[0];
  }

  @Override
  public void initFromBytes(byte[] keyBytes)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    int cipherKeyLength = getCipherKeyBits() / 8;
    int macKeyLength = getMacKeyBits() / 8;
    // Expects the cipher key first and the MAC key immediately after, with no extra bytes.
    if (keyBytes.length != cipherKeyLength + macKeyLength) {
      throw new InvalidKeySpecException(StringDecoder.decode(const_.S3(7063)));
    }
    cipher = Cipher.getInstance(getCipherTransformation());
    cipherKey = new SecretKeySpec(keyBytes, 0, cipherKeyLength, getCipherKeyAlgorithm());
    mac = Mac.getInstance(getMacAlgorithm());
    macKey = new SecretKeySpec(keyBytes, cipherKeyLength, macKeyLength, getMacAlgorithm());
    iterations = -1;
  }

  @Override
  @SuppressLint(value="NewApi")
  public void initFromPassword(String password, int iterations)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    if (password.length() == 0) {
      throw new IllegalArgumentException(RecycleUtils.decode(const_.S3(7062)));
    }
    // Accepts 1 to 31 as a power-of-two exponent (12 means 4096 rounds) and 64 or more as a
    // literal count; anything else falls through to the throw below.
    if ((iterations >= 1) && ((iterations < 32) || (iterations >= 64)))
    {
      // below 64 the value is a power-of-two exponent, otherwise the count itself
      byte[] derived = Pbkdf2.deriveKey(getPrfAlgorithm(), password.getBytes(RecycleUtils.decode(const_.S3(7060))), getSalt(), iterations < 64 ? 1 << iterations : iterations, 64);
      cipher = Cipher.getInstance(getCipherTransformation());
      // The split is fixed at 32/32 bytes of the 64 derived, independent of getCipherKeyBits and
      // getMacKeyBits, which affect only getKeyLength and initFromBytes.
      cipherKey = new SecretKeySpec(Utils.copyOfRange(derived, 0, 32), getCipherKeyAlgorithm());
      mac = Mac.getInstance(getMacAlgorithm());
      macKey = new SecretKeySpec(Utils.copyOfRange(derived, 32, 64), getMacAlgorithm());
      // Stores the caller's value as given, so an exponent such as 10 is recorded as 10, not 1024.
      this.iterations = iterations;
      return;
    }
    throw new IllegalArgumentException(StringDecoder.decode(const_.S3(7061)));
  }

  @Override
  public void initFromKeys(SecretKeySpec cipherKeySpec, SecretKeySpec macKeySpec)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    cipher = Cipher.getInstance(getCipherTransformation());
    cipherKey = cipherKeySpec;
    mac = Mac.getInstance(getMacAlgorithm());
    macKey = macKeySpec;
    // Supplied keys carry no derivation count, so iterations is reset.
    iterations = -1;
  }

  @Override
  public boolean isAvailable()
  {
    try
    {
      // Probes support by creating the Cipher, which also stores it in the cipher field; any
      // exception reports false.
      cipher = Cipher.getInstance(getCipherTransformation());
      return true;
    }
    catch (Exception e) {}
    return false;
  }

  @Override
  public KeyDerivation newInstance()
  {
    // Each subclass overrides this so the factory returns a fresh, uninitialised instance of its
    // own type.
    return new Pbkdf2HmacSha256Keys();
  }
}
