package com.intellij.ide.remote.proxy;

/** The obfuscator's opaque-predicate slot read by RemoteCallProxy (false: not set). */
final class ReflectiveProxy {
  private static boolean debugMode;

  static boolean isDebugMode() {
    return debugMode;
  }

  static void setDebugMode(boolean value) {
    debugMode = value;
  }
}
