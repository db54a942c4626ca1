package com.intellij.ide.session;

/** Receives the scalar fields a JSON walk meets, by field name. */
public interface ReflectArgs {
  void accept(String name, String value);
}
