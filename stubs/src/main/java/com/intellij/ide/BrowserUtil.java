// Stand-in for the IntelliJ Platform's BrowserUtil: opens a URL in the desktop browser when there is one.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) return;
    try {
      Desktop.getDesktop().browse(URI.create(url));
    }
    catch (Exception ignored) {
      // no browser to open the page with
    }
  }
}
