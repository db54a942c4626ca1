// Stand-in for the IntelliJ Platform's MessageDialogBuilder: message dialogs; no window is shown here, so no button is ever pressed (the dialog answers as closed).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Component;

public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  protected final String title;
  protected final String message;

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    private String yesText = "Yes";
    private String noText = "No";

    private YesNo(String title, String message) {
      super(title, message);
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    /** Whether "yes" was pressed (never: no window is shown here). */
    public boolean ask(Component parent) {
      return false;
    }
  }

  public static final class Message extends MessageDialogBuilder<Message> {
    public Message(String title, String message) {
      super(title, message);
    }

    public Message buttons(String[] buttons) {
      return this;
    }

    /** The pressed button's text, null when the dialog was closed without one (always here). */
    public String show(Project project, Component parent) {
      return null;
    }
  }
}
