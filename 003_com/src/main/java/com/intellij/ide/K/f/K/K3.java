package com.intellij.ide.K.f.K;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** One action of a view-model: its label and what pressing it starts. */
public final class K3 {
  private final String name;
  private final Supplier<? extends CompletionStage<?>> action;

  public K3(String name, Supplier<? extends CompletionStage<?>> action) {
    this.name = name;
    this.action = action;
  }

  public String getName() {
    return name;
  }

  public CompletionStage K() {
    return action.get();
  }
}
