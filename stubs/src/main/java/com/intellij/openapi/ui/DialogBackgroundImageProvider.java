// Stand-in for the IntelliJ Platform's DialogBackgroundImageProvider: the theme's dialog background images (the stand-in host's themes have none).
package com.intellij.openapi.ui;

import java.awt.Image;
import java.util.Map;
import java.util.WeakHashMap;

public final class DialogBackgroundImageProvider {
  private static final DialogBackgroundImageProvider INSTANCE = new DialogBackgroundImageProvider();

  private final Map<DialogWrapper, Image> images = new WeakHashMap<>();

  public static DialogBackgroundImageProvider getInstance() {
    return INSTANCE;
  }

  /** The theme's background image, light or dark; null when the theme has none. */
  public Image getImage(boolean dark) {
    return null;
  }

  public synchronized void setBackgroundImageToDialog(DialogWrapper dialog, Image image) {
    if (image == null) images.remove(dialog);
    else images.put(dialog, image);
  }

  public synchronized boolean hasBackgroundImage(DialogWrapper dialog) {
    return images.containsKey(dialog);
  }
}
