package com.intellij.ide.license;

/** The licensed session of the running IDE, once one is established (none before). */
public class ProjectSession {
  private static volatile ProjectSession current;

  public static ProjectSession current() {
    return current;
  }

  public static ProjectSession getCurrent() {
    return current;
  }
}
