package com.intellij.ide.session;

/** Passes each field on to a first callback and then to several others; keeps the last value seen. */
public final class VarargBridge implements TokenHandler {
  private final ReflectArgs[] callbacks;
  private final ReflectArgs first;
  private String last;

  public VarargBridge(ReflectArgs[] callbacks, ReflectArgs first, long seed) {
    this.callbacks = callbacks;
    this.first = first;
  }

  @Override
  public void onValue(String name, String value) {
    last = value;
    first.accept(name, value);
    for (ReflectArgs callback : callbacks) callback.accept(name, value);
  }

  public String result(long seed) {
    return last;
  }
}
