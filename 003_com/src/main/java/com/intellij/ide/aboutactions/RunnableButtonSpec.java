package com.intellij.ide.aboutactions;

/** A button that runs an action. */
public class RunnableButtonSpec extends ButtonSpec {
  public final Runnable action;

  public RunnableButtonSpec(Runnable action, String text) {
    super(text);
    this.action = action;
  }
}
