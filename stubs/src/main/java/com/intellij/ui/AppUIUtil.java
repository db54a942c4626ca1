// Stand-in for the IntelliJ Platform's AppUIUtil: the application icon (the stand-in host has no artwork: a blank image of the asked size), the UI fractional-metrics hint (registry), running on the EDT.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    int scaled = (int) Math.round(size * context.scale);
    return new ImageIcon(new BufferedImage(scaled, scaled, BufferedImage.TYPE_INT_ARGB));
  }

  public static Object getAdjustedFractionalMetricsValue() {
    return com.intellij.openapi.util.registry.Registry.is("ide.text.fractional.metrics")
           ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public static void invokeOnEdt(Runnable runnable) {
    com.intellij.util.ui.UIUtil.invokeLaterIfNeeded(runnable);
  }
}
