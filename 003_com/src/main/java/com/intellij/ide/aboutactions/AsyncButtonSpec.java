package com.intellij.ide.aboutactions;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A button that starts an asynchronous action. */
public class AsyncButtonSpec extends ButtonSpec {
  public final Supplier<CompletionStage<Void>> action;
  public final String description;

  public AsyncButtonSpec(Supplier<CompletionStage<Void>> action, String text, String description) {
    super(text);
    this.action = action;
    this.description = description;
  }
}
