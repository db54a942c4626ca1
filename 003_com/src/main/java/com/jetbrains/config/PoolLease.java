package com.jetbrains.config;

/** An object taken from an {@link ObjectPool}; {@link #release()} returns it. */
final class PoolLease<T> {
  private final ObjectPool<T> pool;
  private final T item;

  PoolLease(ObjectPool<T> pool, T item) {
    this.pool = pool;
    this.item = item;
  }

  T get() {
    return item;
  }

  void release() {
    pool.release(item);
  }
}
