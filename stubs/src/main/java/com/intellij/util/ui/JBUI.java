// Stand-in for the IntelliJ Platform's JBUI: unscaled sizes and plain Swing borders.
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int value) {
    return value;
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static java.awt.Font smallFont() {
      java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
      if (font == null) font = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13);
      return font.deriveFont(font.getSize2D() - 2);
    }
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }
  }
}
