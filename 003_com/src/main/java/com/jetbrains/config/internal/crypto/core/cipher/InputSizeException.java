package com.jetbrains.config.internal.crypto.core.cipher;

/** Input of the wrong size for the cipher block. */
public class InputSizeException extends RuntimeException {
  public InputSizeException(String message) {
    super(message);
  }
}
