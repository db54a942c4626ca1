package com.intellij.ide.session;

import java.io.IOException;

/** A handler asks the JSON walk to stop. */
public final class StopSignal extends IOException {
  public StopSignal() {
    super((String) null);
  }
}
