// Stand-in for the IntelliJ Platform's A/B experiment options: an option is on when the system property idea.experiment.<name> is true.
package com.intellij.platform.experiment.ab.impl;

public enum ABExperimentOption {
  SHOW_TRIAL_SURVEY;

  public boolean isEnabled() {
    return Boolean.getBoolean("idea.experiment." + name());
  }
}
