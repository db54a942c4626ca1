package com.intellij.ide.dialogs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Actions of the sharing dialogs by id. */
public class ActionRegistry {
  private final Map<String, Runnable> actions = new ConcurrentHashMap<>();

  public void register(String id, Runnable action) {
    actions.put(id, action);
  }

  public Runnable get(String id) {
    return actions.get(id);
  }
}
