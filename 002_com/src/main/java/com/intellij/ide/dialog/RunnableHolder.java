package com.intellij.ide.dialog;

/** The code to run once a task has ended. */
final class RunnableHolder {
  final Runnable runnable;

  RunnableHolder(Runnable runnable) {
    this.runnable = runnable;
  }
}
