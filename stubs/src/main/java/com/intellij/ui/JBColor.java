// Stand-in for the IntelliJ Platform's JBColor: Swing look-and-feel colours.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  public JBColor(Color color) {
    super(color.getRGB(), true);
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
