package com.intellij.ide.licensing;

/** Gives a licensing text by id. */
public interface LookupSource {
  String describe(long id);
}
