// Stand-in for the IntelliJ Platform's AppUIUtil: the application icon (the stand-in host has no artwork: a blank image of the asked size).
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
}
