// Stand-in for the IntelliJ Platform's PlainInlineBanner: an inline banner without its own background.
package com.intellij.ui;

public class PlainInlineBanner extends InlineBanner {
  public PlainInlineBanner(String message, EditorNotificationPanel.Status status) {
    super(message, status);
    setOpaque(false);
  }
}
