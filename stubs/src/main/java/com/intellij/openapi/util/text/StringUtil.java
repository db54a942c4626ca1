// Stand-in for the IntelliJ Platform's StringUtil: the string checks the code calls.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
