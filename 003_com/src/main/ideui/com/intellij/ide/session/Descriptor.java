package com.intellij.ide.session;

import java.util.HashMap;
import java.util.Map;

/** Named values of a session item. */
public class Descriptor {
  private final Map<String, Object> values = new HashMap<>();

  public Object get(String name) {
    return values.get(name);
  }

  public void put(String name, Object value) {
    values.put(name, value);
  }
}
