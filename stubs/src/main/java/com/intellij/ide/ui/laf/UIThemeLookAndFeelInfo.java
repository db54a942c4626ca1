// Stand-in for the IntelliJ Platform's UIThemeLookAndFeelInfo: a theme's name and whether it is dark.
package com.intellij.ide.ui.laf;

public record UIThemeLookAndFeelInfo(String name, boolean dark) {
  public boolean isDark() {
    return dark;
  }
}
