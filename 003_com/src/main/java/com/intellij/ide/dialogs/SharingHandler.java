package com.intellij.ide.dialogs;

/** Runs the sharing flow in a context. */
public interface SharingHandler {
  void run(long key, SharingContext context);
}
