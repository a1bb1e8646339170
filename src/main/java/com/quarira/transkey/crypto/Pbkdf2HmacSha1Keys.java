/*
 * Produces the cipher and MAC keys and their Cipher and Mac instances in the inherited fields.
 * They come from a password through two separate PBKDF2 runs, from two ready key specs, or from
 * one concatenated byte array. Algorithm names, key sizes and salts come from overridable getters,
 * so a subclass such as Pbkdf2HmacSha1Variant can swap individual parts. The iterations field
 * records the value used for password setup and is -1 after the other two setups.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.RecycleUtils;
import com.stealien.const_;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pbkdf2HmacSha1Keys extends KeyDerivation
{
  /**
   * A value of -1 means the keys did not come from a password.
   */
  private int iterations = -1;

  /**
   * An empty password is rejected, and a null one throws on length(). An iteration value from 1 to
   * 31 is a power-of-two exponent (10 means 1024 rounds), a value of 64 or more is the count
   * itself, and 32 to 63 is rejected.
   */
  private static SecretKeySpec deriveKey(String prfAlgorithm, String keyAlgorithm, String password, byte[] salt, int iterations, int keyBits)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    if (password.length() == 0) {
      throw new IllegalArgumentException(RecycleUtils.decode(const_.S3(7069)));
    }
    if ((iterations < 1) || ((iterations >= 32) && (iterations < 64))) {
      throw new IllegalArgumentException(RecycleUtils.decode(const_.S3(7068)));
    }
    // below 64 the value is a power-of-two exponent, otherwise the count itself
    byte[] derived = Pbkdf2.deriveKey(prfAlgorithm, password.getBytes(RecycleUtils.decode(const_.S3(7067))), salt, iterations < 64 ? 1 << iterations : iterations, keyBits / 8);
    return new SecretKeySpec(derived, keyAlgorithm);
  }

  protected int getMacKeyBits()
  {
    return 256;
  }

  protected String getCipherTransformation()
  {
    return RecycleUtils.decode(const_.S3(7070));
  }

  protected String getCipherKeyAlgorithm()
  {
    return RecycleUtils.decode(const_.S3(7071));
  }

  protected int getCipherKeyBits()
  {
    return 256;
  }

  protected String getMacAlgorithm()
  {
    return RecycleUtils.decode(const_.S3(7072));
  }

  @Override
  public int getKeyLength()
  {
    // With the defaults, 256 + 256 bits gives 64 bytes, the exact length initFromBytes requires.
    return (getCipherKeyBits() + getMacKeyBits()) / 8;
  }

  protected String getPrfAlgorithm()
  {
    return RecycleUtils.decode(const_.S3(7073));
  }

  protected byte[] getMacSalt()
  {
    return new byte[0];
  }

  @Override
  public int getIterations()
  {
    return iterations;
  }

  @Override
  public KeyDerivation newInstance()
  {
    return new Pbkdf2HmacSha1Keys();
  }

  @Override
  public String getName()
  {
    return RecycleUtils.decode(const_.S3(7074));
  }

  @Override
  public void initFromPassword(String password, int iterations)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    // Fields are assigned in sequence, so an exception partway through leaves the earlier fields
    // already replaced; iterations is updated only after both derivations succeed.
    cipher = Cipher.getInstance(getCipherTransformation());
    cipherKey = deriveKey(getPrfAlgorithm(), getCipherKeyAlgorithm(), password, getCipherSalt(), iterations, getCipherKeyBits());
    mac = Mac.getInstance(getMacAlgorithm());
    macKey = deriveKey(getPrfAlgorithm(), getMacAlgorithm(), password, getMacSalt(), iterations, getMacKeyBits());
    this.iterations = iterations;
  }

  @Override
  public void initFromKeys(SecretKeySpec cipherKeySpec, SecretKeySpec macKeySpec)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    cipher = Cipher.getInstance(getCipherTransformation());
    cipherKey = cipherKeySpec;
    mac = Mac.getInstance(getMacAlgorithm());
    macKey = macKeySpec;
    iterations = -1;
  }

  @Override
  public void initFromBytes(byte[] keyBytes)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException
  {
    int cipherKeyLength = getCipherKeyBits() / 8;
    int macKeyLength = getMacKeyBits() / 8;
    // The array must be exactly cipher-key length plus MAC-key length. With the defaults, 64 bytes
    // splits into bytes 0 to 31 for the cipher key and bytes 32 to 63 for the MAC key.
    if (keyBytes.length != cipherKeyLength + macKeyLength) {
      throw new InvalidKeySpecException(RecycleUtils.decode(const_.S3(7075)));
    }
    cipher = Cipher.getInstance(getCipherTransformation());
    cipherKey = new SecretKeySpec(keyBytes, 0, cipherKeyLength, getCipherKeyAlgorithm());
    mac = Mac.getInstance(getMacAlgorithm());
    macKey = new SecretKeySpec(keyBytes, cipherKeyLength, macKeyLength, getMacAlgorithm());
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

  protected byte[] getCipherSalt()
  {
    return new byte[0];
  }
}
