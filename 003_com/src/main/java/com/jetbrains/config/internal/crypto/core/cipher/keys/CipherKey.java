package com.jetbrains.config.internal.crypto.core.cipher.keys;

import com.jetbrains.config.internal.crypto.core.cipher.Task;
import java.math.BigInteger;

/** An RSA key: modulus and exponent, public or private. */
public class CipherKey implements Task {
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public CipherKey(boolean privateKey, BigInteger modulus, BigInteger exponent) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public boolean isPrivate() {
    return privateKey;
  }

  public BigInteger getModulus() {
    return modulus;
  }

  public BigInteger getExponent() {
    return exponent;
  }
}
