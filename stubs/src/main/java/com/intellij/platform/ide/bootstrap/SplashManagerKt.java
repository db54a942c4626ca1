// Stand-in for the IntelliJ Platform's splash manager: the stand-in host shows no splash, so there is nothing to hide.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  private static volatile boolean splashShown;

  private SplashManagerKt() {
  }

  public static void hideSplash() {
    splashShown = false;
  }
}
