package com.intellij.ide.session;

import java.io.IOException;

/** The JSON does not have the expected shape. */
public final class ParseFailure extends IOException {
  public ParseFailure(String message) {
    super(message);
  }
}
