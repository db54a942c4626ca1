package com.jetbrains.config;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** Keeps up to {@code capacity} reusable objects made by a supplier; a lease hands one out and gives it back. */
final class ObjectPool<T> {
  private final int capacity;
  private final Supplier<T> factory;
  private final ArrayDeque<T> idle = new ArrayDeque<>();

  ObjectPool(int capacity, long key, Supplier<T> factory) {
    this.capacity = capacity;
    this.factory = factory;
  }

  synchronized PoolLease<T> acquire() {
    T item = idle.poll();
    return new PoolLease<>(this, item != null ? item : factory.get());
  }

  synchronized void release(T item) {
    if (idle.size() < capacity) {
      idle.push(item);
    }
  }
}
