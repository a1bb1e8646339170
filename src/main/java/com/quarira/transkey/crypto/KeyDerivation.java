/*
 * Abstract base for key setup schemes: the four protected fields hold a Cipher and a Mac together
 * with their keys, for a subclass to set. The three init methods are alternative ways to set them
 * up: from a password with an iteration count, from two ready key specs, or from raw key bytes.
 * isAvailable and newInstance let a caller check a scheme and obtain a fresh object of it.
 */
package com.quarira.transkey.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A cipher key and a MAC key made from a password (PBKDF2), from two given keys or from raw key bytes.
 */
public abstract class KeyDerivation
{
  protected Cipher cipher;
  protected SecretKeySpec cipherKey;
  protected Mac mac;
  protected SecretKeySpec macKey;

  public abstract String getName();

  public abstract KeyDerivation newInstance();

  public abstract int getKeyLength();

  public abstract int getIterations();

  /**
   * The iteration count is passed in, so it can differ from what getIterations reports.
   */
  public abstract void initFromPassword(String password, int iterations)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException;

  public abstract void initFromKeys(SecretKeySpec cipherKeySpec, SecretKeySpec macKeySpec)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException;

  public abstract void initFromBytes(byte[] keyBytes)
    throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, GeneralSecurityException;

  public abstract boolean isAvailable();
}
