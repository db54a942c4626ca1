package com.intellij.ide.dialog;

/** Told when a background task has ended. */
interface ProgressCallback {
  void onCompleted(boolean cancelled, long elapsedMillis);
}
