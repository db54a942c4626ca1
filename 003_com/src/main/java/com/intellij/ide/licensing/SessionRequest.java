package com.intellij.ide.licensing;

/** A request to attach licensing to a session. */
public interface SessionRequest {
  void accept();
}
