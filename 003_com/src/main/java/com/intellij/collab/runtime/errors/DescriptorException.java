package com.intellij.collab.runtime.errors;

/** A collaboration runtime call failed. */
public class DescriptorException extends RuntimeException {
  public DescriptorException(String message, Throwable cause) {
    super(message, cause);
  }
}
