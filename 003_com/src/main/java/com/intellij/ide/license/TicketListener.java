package com.intellij.ide.license;

import com.intellij.account.model.ActionCallback;
import com.intellij.ide.session.SyncException;

/** Keeps the current licence asset: receives, refreshes, selects and clears it. */
public interface TicketListener {
  void handleAsset(long key, ActionCallback asset) throws SyncException;

  void refresh(long key);

  void reset(long key);

  boolean isAvailable();

  void setCurrentAsset(ActionCallback asset, long key);

  void clear(long key);

  void scheduleUpdate(long key, boolean forceRefresh);

  ActionCallback getSelectedAsset();

  void setRequest(Object request) throws LicenseException;
}
