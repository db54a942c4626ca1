package com.intellij.ide.session;

import com.intellij.ide.dialogs.LicenseDetails;

import java.util.List;

/** Asks the account service for the assets of one kind for an account token. */
public record SyncRequest(LicenseDetails details, SharingInfo kind, List<?> assets, long key) {
}
