package com.intellij.ide.cards.types;

import java.util.concurrent.CompletableFuture;

/** Completes a dialog's future with the dialog's result. */
final class ResultListener {
  private final CompletableFuture future;

  ResultListener(CompletableFuture future, char keyHigh, int keyMiddle, char keyLow) {
    this.future = future;
  }

  void onResult(Object result) {
    future.complete(result);
  }
}
