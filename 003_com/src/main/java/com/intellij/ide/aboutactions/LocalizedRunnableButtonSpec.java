package com.intellij.ide.aboutactions;

/** A button with localised text that runs an action. */
public class LocalizedRunnableButtonSpec extends RunnableButtonSpec {
  public LocalizedRunnableButtonSpec(Runnable action, String text) {
    super(action, text);
  }
}
