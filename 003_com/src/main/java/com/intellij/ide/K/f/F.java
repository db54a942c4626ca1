package com.intellij.ide.K.f;

import com.intellij.ide.K.G;
import com.intellij.ide.K.L;
import com.intellij.ide.K.S;

import java.util.Collection;

/** A registry of entries and their sessions (obfuscated member names, trailing key parameters). */
public interface F {
  L W(long key);

  Ke K_4(char keyHigh, int keyMid, char keyLow);

  L K_8(long key);

  Collection K_9(char keyHigh, int keyMid, char keyLow);

  G K(char keyHigh, L ref, int keyMid, char keyLow);

  boolean K(L ref, long key);

  Collection K(long key, L ref);

  String K(L ref);

  G K(long key, L ref, S session);

  void K_10(long key, L ref);

  void K(char keyHigh, boolean flag, int keyMid, char keyLow);
}
