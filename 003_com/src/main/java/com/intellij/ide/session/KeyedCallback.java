package com.intellij.ide.session;

/** Passes each field on to a callback and keeps the value of one named field. */
public final class KeyedCallback implements TokenHandler {
  private final String key;
  private final ReflectArgs callback;
  String value;

  public KeyedCallback(String key, ReflectArgs callback, long seed) {
    this.key = key;
    this.callback = callback;
  }

  @Override
  public void onValue(String name, String value) {
    if (key.equals(name)) this.value = value;
    callback.accept(name, value);
  }
}
