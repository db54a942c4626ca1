package com.intellij.account.remote.core;

/** A remote account descriptor could not be read. */
public class DescriptorException extends Exception {
  public DescriptorException(String message) {
    super(message);
  }
}
