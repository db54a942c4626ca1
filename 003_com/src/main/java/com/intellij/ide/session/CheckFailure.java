package com.intellij.ide.session;

/** The licence element does not match this plug-in. */
public class CheckFailure extends EvalException {
  public CheckFailure(String message) {
    super(message);
  }
}
