package com.intellij.ide.statistics.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.EventPair;
import java.util.ArrayList;
import java.util.List;

/** Collects the field/value pairs of one statistics event (the longs are the callers' keys). */
final class EventDataBuilder {
  private final List<EventPair<?>> pairs = new ArrayList<>();

  <T> EventDataBuilder add(long key, EventField<T> field, T value) {
    pairs.add(new EventPair<>(field, value));
    return this;
  }

  List<EventPair<?>> build(long key) {
    return List.copyOf(pairs);
  }
}
