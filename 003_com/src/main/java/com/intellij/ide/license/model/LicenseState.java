package com.intellij.ide.license.model;

/** State of the licence (constants read reflectively). */
public enum LicenseState {
}
