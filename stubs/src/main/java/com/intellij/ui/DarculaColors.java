// Stand-in for the IntelliJ Platform's DarculaColors: the dark theme's named colours.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color BLUE = new Color(0x589df6);

  private DarculaColors() {
  }
}
