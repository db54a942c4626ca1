// Stand-in for the IntelliJ Platform's ScaleContext: the scale of a component (always 1 here).
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  public final double scale;

  private ScaleContext(double scale) {
    this.scale = scale;
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext(1.0);
  }
}
