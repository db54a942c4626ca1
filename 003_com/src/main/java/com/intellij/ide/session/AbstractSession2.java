package com.intellij.ide.session;

import com.intellij.ide.license.Lease;

/** A licence-server session: its lease, its cache entry, and the ticket request to a server. */
public abstract class AbstractSession2 {
  public Lease lease;
  public CacheEntry cache;

  public abstract BuildRecord fetchTicket(String serverUrl, long key) throws LicenseServerException, LicenseRequestException;
}
