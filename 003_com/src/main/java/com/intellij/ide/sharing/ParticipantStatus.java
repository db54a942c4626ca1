package com.intellij.ide.sharing;

/** Where a participant stands in the sharing flow. */
public enum ParticipantStatus {
  INVITED,
  JOINED,
  LEFT
}
