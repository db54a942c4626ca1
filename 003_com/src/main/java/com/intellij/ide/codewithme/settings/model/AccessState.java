package com.intellij.ide.codewithme.settings.model;

/** Access a guest gets to the host's project. */
public enum AccessState {
  READ_ONLY,
  EDIT_FILES,
  FULL_ACCESS
}
