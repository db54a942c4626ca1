package com.intellij.ide.cards.session;

import com.intellij.ide.dialogs.LicenseDetails;

import java.util.List;

/** A request for licensed assets: the licence, who is told when it is synchronised, and the task ids. */
public record AssetRequest(LicenseDetails details, SyncListener listener, List taskIds, long key) {
  public AssetRequest(long key, LicenseDetails details) {
    this(details, null, List.of(), key);
  }
}
