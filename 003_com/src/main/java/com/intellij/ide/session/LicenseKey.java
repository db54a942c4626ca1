package com.intellij.ide.session;

/** Query: does the asset carry this licence id. */
public record LicenseKey(String licenseId) {
}
