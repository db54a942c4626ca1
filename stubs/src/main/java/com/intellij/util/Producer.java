// Stand-in for the IntelliJ Platform's Producer: a value supplier.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
