// Stand-in for the IntelliJ Platform's HttpConfigurable: the proxy settings page; the stand-in host has no settings UI, so there is nothing to edit.
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  /** Whether the settings were changed (never, without a settings UI). */
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
