package com.intellij.ide.aboutactions;

import java.util.ArrayList;
import java.util.List;

/** Collects the items of the about cards. */
public class ItemSink {
  private final List<Object> items = new ArrayList<>();

  public void add(Object item) {
    items.add(item);
  }

  public List<Object> getItems() {
    return items;
  }
}
