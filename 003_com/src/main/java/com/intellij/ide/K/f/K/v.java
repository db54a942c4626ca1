package com.intellij.ide.K.f.K;

import com.intellij.ide.K.f.Y;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * An observable view-model: named properties that can be set, read and subscribed to.
 * The code names each operation two ways (obfuscated overloads of {@code K} and plain names);
 * each name defaults to the other, so an implementation overrides either set.
 */
public interface v {
  default Y K(long key) {
    return resolveOwner(key);
  }

  default Y resolveOwner(long key) {
    return K(key);
  }

  default void K(N name, long key, Object value) {
    dispatch(name, key, value);
  }

  default void dispatch(N name, long key, Object value) {
    K(name, key, value);
  }

  default Object K(N name, long key) {
    return lookup(name, key);
  }

  default Object lookup(N name, long key) {
    return K(name, key);
  }

  default i K(N first, N second, Function function, long key) {
    return subscribeMapped(first, second, function, key);
  }

  default i subscribeMapped(N first, N second, Function function, long key) {
    return K(first, second, function, key);
  }

  default i K(N first, N second, long key, N third, BiFunction function) {
    return subscribeCombined(first, second, key, third, function);
  }

  default i subscribeCombined(N first, N second, long key, N third, BiFunction function) {
    return K(first, second, key, third, function);
  }

  default i K(N name, char keyHigh, Consumer consumer, int keyMid, char keyLow) {
    return subscribe(name, keyHigh, consumer, keyMid, keyLow);
  }

  default i subscribe(N name, char keyHigh, Consumer consumer, int keyMid, char keyLow) {
    return K(name, keyHigh, consumer, keyMid, keyLow);
  }

  default i K(N first, N second, long key, Consumer consumer) {
    return subscribePair(first, second, key, consumer);
  }

  default i subscribePair(N first, N second, long key, Consumer consumer) {
    return K(first, second, key, consumer);
  }
}
