package com.jetbrains.config;

/** Turns a property value into the text written for it. */
@FunctionalInterface
public interface ValueFormatter {
  String format(Object value);
}
