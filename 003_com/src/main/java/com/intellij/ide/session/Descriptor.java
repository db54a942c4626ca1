package com.intellij.ide.session;

import java.util.HashMap;
import java.util.Map;

/** Named values of a session item. */
public class Descriptor {
  private final Map<String, Object> values = new HashMap<>();
  private Object source;

  public Descriptor() {
  }

  /** A descriptor over a licence key (its text or a transformed form of it). */
  public Descriptor(Object source, char high, int middle, char low) {
    this.source = source;
  }

  public Object source() {
    return source;
  }

  public Object get(String name) {
    return values.get(name);
  }

  public void put(String name, Object value) {
    values.put(name, value);
  }
}
