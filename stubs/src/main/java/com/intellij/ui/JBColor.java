// Stand-in for the IntelliJ Platform's JBColor: Swing look-and-feel colours.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  public JBColor(Color color) {
    super(color.getRGB(), true);
  }

  public JBColor(Color regular, Color dark) {
    this(regular);
  }

  /** The theme colour of that name, or the default when the theme has none. */
  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    return new JBColor(color != null ? color : defaultColor);
  }

  public static final Color PanelBackground = new JBColor(background());

  public static Color foreground() {
    Color color = UIManager.getColor("Label.foreground");
    return color != null ? color : Color.BLACK;
  }

  public static Color border() {
    Color color = UIManager.getColor("Component.borderColor");
    return color != null ? color : Color.LIGHT_GRAY;
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
