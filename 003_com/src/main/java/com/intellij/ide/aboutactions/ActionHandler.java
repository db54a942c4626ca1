package com.intellij.ide.aboutactions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Delivers card events to its registered listeners. */
public class ActionHandler {
  private final List<Consumer<CardEvent>> listeners = new CopyOnWriteArrayList<>();

  public void register(Consumer<CardEvent> listener) {
    listeners.add(listener);
  }

  public void fire(CardEvent event) {
    for (Consumer<CardEvent> listener : listeners) listener.accept(event);
  }
}
