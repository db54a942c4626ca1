package com.intellij.ide.session;

/** Handles the scalar fields of a JSON walk. */
public interface TokenHandler {
  void onValue(String name, String value);
}
