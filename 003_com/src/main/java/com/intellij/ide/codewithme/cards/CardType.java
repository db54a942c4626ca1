package com.intellij.ide.codewithme.cards;

/** Which card of a card panel is shown. */
public enum CardType {
  COMPACT_VIEW,
  FULL_VIEW
}
