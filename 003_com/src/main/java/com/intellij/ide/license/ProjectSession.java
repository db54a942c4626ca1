package com.intellij.ide.license;

/** The licensed session of the running IDE, once one is established (none before). */
public class ProjectSession {
  private static volatile ProjectSession current;
  private static volatile int[] table;

  public static ProjectSession current() {
    return current;
  }

  public static ProjectSession getCurrent() {
    return current;
  }

  public static ProjectSession getInstance() {
    return current;
  }

  /** The obfuscated code's state table, set when its guarded branches run. */
  public static void setTable(int[] values) {
    table = values;
  }

  public static void update(int[] values) {
    table = values;
  }
}
