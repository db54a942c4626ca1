// Stand-in for the IntelliJ Platform's Prefs: application preferences kept in the user's java.util.prefs store.
package com.intellij.ide;

import java.util.prefs.Preferences;

public final class Prefs {
  private static final Preferences NODE = Preferences.userRoot().node("jetbrains");

  private Prefs() {
  }

  public static byte[] getByteArray(String key, byte[] defaultValue) {
    return NODE.getByteArray(key, defaultValue);
  }

  public static long getLong(String key, long defaultValue) {
    return NODE.getLong(key, defaultValue);
  }

  public static void putLong(String key, long value) {
    NODE.putLong(key, value);
  }

  public static void remove(String key) {
    NODE.remove(key);
  }
}
