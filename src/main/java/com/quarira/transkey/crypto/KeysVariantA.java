/*
 * Reuses the PBKDF2 key setup inherited from Pbkdf2HmacSha256Keys, replacing only the name, the
 * factory and the MAC algorithm used for both the Mac and the MAC key.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.StringDecoder;
import com.quarira.transkey.ListPreparer;
import com.stealien.const_;

public class KeysVariantA extends Pbkdf2HmacSha256Keys
{
  @Override
  public String getName()
  {
    return ListPreparer.decode(const_.S3(7066));
  }

  @Override
  public KeyDerivation newInstance()
  {
    return new KeysVariantA();
  }

  @Override
  protected String getMacAlgorithm()
  {
    return StringDecoder.decode(const_.S3(7065));
  }
}
