package com.jetbrains.license.config.crypto.rsa.key.spec;

import com.jetbrains.config.internal.crypto.core.cipher.keys.CipherKey;
import java.math.BigInteger;

/** RSA key parameters, the same thing as {@link CipherKey} under the name the certificate check uses (the long is the caller's key). */
public class RsaParameters extends CipherKey {
  public RsaParameters(boolean privateKey, long key, BigInteger modulus, BigInteger exponent) {
    super(privateKey, modulus, exponent);
  }
}
