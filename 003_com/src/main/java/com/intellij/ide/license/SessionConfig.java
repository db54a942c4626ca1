package com.intellij.ide.license;

/** A licensing configuration by id. */
public record SessionConfig(String id) {
  // The obfuscator's opaque-predicate slot read by ReflectiveLookup (null: none set).
  private static com.intellij.ide.licensing.LicenseRecord[] records;

  public static com.intellij.ide.licensing.LicenseRecord[] records() {
    return records;
  }
}
