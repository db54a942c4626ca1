package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A titled settings panel over a model; subclasses build the content. */
abstract class NotificationBannerPanel<T> extends JPanel {
  protected final T settings;
  protected final String title;

  NotificationBannerPanel(T settings, long key, String title) {
    super(new BorderLayout());
    this.settings = settings;
    this.title = title;
  }

  abstract JPanel createContentPanel(long seed);
}
