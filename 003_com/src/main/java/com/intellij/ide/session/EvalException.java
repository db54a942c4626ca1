package com.intellij.ide.session;

/** A licence check on an element ended with this outcome (a failure, an expiry, an expiry date). */
public class EvalException extends RuntimeException {
  public EvalException(String message) {
    super(message);
  }
}
