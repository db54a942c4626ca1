package com.intellij.ide.aboutactions;

import java.util.concurrent.CompletionStage;

/** Opt-in flags by id, sent to the subscription service. */
interface CacheEntry {
  CompletionStage<Void> checkSubscription();

  void setFlag(String id, long key, boolean value);

  boolean hasFlag(String id, long key);

  boolean isTipsEnabledFor(long key);
}
