package com.intellij.ide.aboutactions;

/** A service whose links follow the session context. */
interface ContextAware {
  void refreshLinks();
}
