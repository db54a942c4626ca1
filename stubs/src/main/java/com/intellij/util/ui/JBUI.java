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

  public static final class Borders {
    private Borders() {
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }
  }
}
