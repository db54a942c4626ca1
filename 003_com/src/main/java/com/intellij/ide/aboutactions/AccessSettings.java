package com.intellij.ide.aboutactions;

import com.intellij.ide.codewithme.settings.model.SettingsModel;

import java.util.ArrayList;
import java.util.List;

/** Collaboration permission settings: runs its registered apply actions on demand. */
public class AccessSettings implements SettingsModel {
  private final List<Runnable> actions = new ArrayList<>();

  public void addAction(Runnable action) {
    actions.add(action);
  }

  public void performAction() {
    for (Runnable action : actions) action.run();
  }
}
