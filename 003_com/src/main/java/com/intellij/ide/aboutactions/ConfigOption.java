package com.intellij.ide.aboutactions;

/** One permission option: its name and whether it is enabled. */
public class ConfigOption {
  public final String name;
  public boolean enabled;

  public ConfigOption(String name, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }
}
