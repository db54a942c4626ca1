package com.intellij.ide.dialogs;

/** Licence details a remote endpoint reports: who it is licensed to and its text (null when none). */
public record LicenseDetails(String licensee, String text) {
}
