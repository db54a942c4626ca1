// Stand-in for the IntelliJ Platform's UIUtil: look-and-feel colours and CSS font rules.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Font;

public final class UIUtil {
  private UIUtil() {
  }

  public static Color getLabelDisabledForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color != null ? color : Color.GRAY;
  }

  public static String getCssFontDeclaration(Font font, Color foreground, Color linkColor, String liImg) {
    StringBuilder css = new StringBuilder("<style>body{font-family:\"").append(font.getFamily())
      .append("\";font-size:").append(font.getSize()).append("pt;");
    if (foreground != null) css.append("color:").append(hex(foreground)).append(';');
    css.append('}');
    if (linkColor != null) css.append("a{color:").append(hex(linkColor)).append(";}");
    if (liImg != null) css.append("li{list-style-image:url(").append(liImg).append(");}");
    return css.append("</style>").toString();
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xffffff);
  }
}
