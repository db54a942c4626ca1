package com.jetbrains.config.core;

/** A licence asset's configuration could not be read. */
public class ConfigException extends Exception {
  public ConfigException(String message) {
    super(message);
  }
}
