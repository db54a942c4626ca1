// Stand-in for the IntelliJ Platform's LafManager: the current theme, taken from the Swing look and feel.
package com.intellij.ide.ui;

import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;

import javax.swing.UIManager;

public final class LafManager {
  private static final LafManager INSTANCE = new LafManager();

  public static LafManager getInstance() {
    return INSTANCE;
  }

  public UIThemeLookAndFeelInfo getCurrentUIThemeLookAndFeel() {
    String name = UIManager.getLookAndFeel().getName();
    return new UIThemeLookAndFeelInfo(name, name.toLowerCase().contains("dark"));
  }
}
