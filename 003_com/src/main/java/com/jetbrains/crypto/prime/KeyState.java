package com.jetbrains.crypto.prime;

import java.math.BigInteger;

/** Outcome of the enhanced Miller-Rabin test: probably prime, or provably composite (with a factor when one was found). */
public final class KeyState {
  // The obfuscator's flow flag read by PrimeGenerator; it starts unset.
  private static int[] table;

  private final boolean provablyComposite;
  private final BigInteger factor;

  private KeyState(boolean provablyComposite, BigInteger factor) {
    this.provablyComposite = provablyComposite;
    this.factor = factor;
  }

  static KeyState probablyPrime() {
    return new KeyState(false, null);
  }

  static KeyState provablyCompositeWithFactor(BigInteger factor) {
    return new KeyState(true, factor);
  }

  static KeyState provablyCompositeNotPrimePower() {
    return new KeyState(true, null);
  }

  public BigInteger getFactor() {
    return factor;
  }

  public boolean isProvablyComposite() {
    return provablyComposite;
  }

  public boolean isNotPrimePower() {
    return provablyComposite && factor == null;
  }

  static int[] getTable() {
    return table;
  }
}
