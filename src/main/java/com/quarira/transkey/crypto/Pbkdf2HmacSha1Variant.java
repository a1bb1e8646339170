/*
 * Same derivation as Pbkdf2HmacSha1Keys, overriding only the name, the factory and the MAC
 * algorithm that both the Mac and the MAC key use.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.ListPreparer;
import com.stealien.const_;

public class Pbkdf2HmacSha1Variant extends Pbkdf2HmacSha1Keys
{
  @Override
  public String getName()
  {
    return ListPreparer.decode(const_.S3(7077));
  }

  @Override
  public KeyDerivation newInstance()
  {
    return new Pbkdf2HmacSha1Variant();
  }

  @Override
  protected String getMacAlgorithm()
  {
    return ListPreparer.decode(const_.S3(7076));
  }
}
