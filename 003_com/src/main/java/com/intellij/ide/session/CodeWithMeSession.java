package com.intellij.ide.session;

/** A Code With Me session that can be started for an owner. */
public interface CodeWithMeSession {
  void start(String owner);
}
