package com.intellij.ide.W.N;

/**
 * The obfuscator's key holder: {@code k3.a(first, second, null).a(salt)} gives the long a class seeds its string decoding with.
 */
public final class k3 {
  private final long key;

  private k3(long key) {
    this.key = key;
  }

  public static k3 a(long first, long second, Object owner) {
    return new k3(first ^ second);
  }

  public long a(long salt) {
    return key ^ salt;
  }
}
