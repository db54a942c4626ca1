// Stand-in for the IntelliJ Platform's splash manager: the stand-in host shows no splash, so there is nothing to hide.
package com.intellij.platform.ide.bootstrap;

import java.awt.Window;

public final class SplashManagerKt {
  private SplashManagerKt() {
  }

  public static void hideSplashBeforeShow(Window window) {
    hideSplash();
  }

  public static void hideSplash() {
    // no splash window in the stand-in host
  }
}
