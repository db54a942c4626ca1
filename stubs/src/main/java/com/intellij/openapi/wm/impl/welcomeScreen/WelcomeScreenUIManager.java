// Stand-in for the IntelliJ Platform's WelcomeScreenUIManager: the welcome screen's colours from the look and feel.
package com.intellij.openapi.wm.impl.welcomeScreen;

import javax.swing.UIManager;
import java.awt.Color;

public final class WelcomeScreenUIManager {
  private WelcomeScreenUIManager() {
  }

  public static Color getMainAssociatedComponentBackground() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
