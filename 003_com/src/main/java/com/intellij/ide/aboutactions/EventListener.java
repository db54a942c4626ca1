package com.intellij.ide.aboutactions;

/** Contributes items to the about cards and is disposed with them. */
public interface EventListener {
  void collectItems(ItemSink sink, long key, boolean activated);

  void dispose(long key);
}
