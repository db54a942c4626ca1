// Stand-in for the IntelliJ Platform's AllIcons: the icons the code names, as empty icons of the platform's sizes.
package com.intellij.icons;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public final class AllIcons {
  private AllIcons() {
  }

  private record Blank(int size) implements Icon {
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
      return size;
    }

    @Override
    public int getIconHeight() {
      return size;
    }
  }

  public static final class General {
    public static final Icon ArrowDown = new Blank(16);
    public static final Icon ContextHelp = new Blank(16);
  }

  public static final class Debugger {
    public static final Icon Console = new Blank(16);
  }

  public static final class Ide {
    public static final Icon External_link_arrow = new Blank(12);
  }
}
