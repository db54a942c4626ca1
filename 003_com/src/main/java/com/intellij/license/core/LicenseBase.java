package com.intellij.license.core;

import com.intellij.account.entry.LicenseEntry;

/** Base of the licence types. */
public abstract class LicenseBase implements LicenseEntry {
}
