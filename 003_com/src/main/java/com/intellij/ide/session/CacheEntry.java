package com.intellij.ide.session;

import com.intellij.ide.license.ActionTarget;
import com.intellij.ide.license.ConfirmationView;
import com.intellij.ide.license.ResolvedRef;
import com.intellij.ide.licensing.SessionRequest;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/** A licensing entry: started, stopped and disposed by its owner; its deferred completes with its value on start. */
public abstract class CacheEntry {
  // The obfuscator's opaque-predicate slot, read under four names (null: none set).
  private static int[] flags;
  private final Supplier2 value;
  private final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

  protected CacheEntry(Supplier2 value, long key) {
    this.value = value;
  }

  public static int[] controlFlags() {
    return flags;
  }

  public static int[] getFlags() {
    return flags;
  }

  public static int[] codes() {
    return flags;
  }

  public static int[] state() {
    return flags;
  }

  protected abstract boolean isEnabled(char high, int middle, char low);

  public abstract ConfirmationView getHandler(char high, int middle, char low);

  public abstract ResolvedRef getSettings(long key);

  public abstract String getName(char high, int middle, char low);

  public abstract ActionTarget getRegistry(long key);

  protected abstract boolean shouldSkip(long key);

  public abstract void attach(SessionRequest request, long key);

  protected void onStart(long key) {
    deferred.complete(value.get());
  }

  protected void onStop(long key) {
  }

  public Deferred getDeferred(long key) {
    return deferred;
  }

  protected void onDispose(long key) {
    deferred.cancel(null);
  }
}
