package com.intellij.ide.license;

import com.intellij.account.entry.LicenseEntry;
import com.intellij.ide.session.AssetStoreContract;
import com.intellij.ide.session.BuildRecord;

import java.util.Date;

/** The licensing of one product: its licence info, grace days, build date, asset cache, and checks of presented licences. */
public interface DialogHandler {
  boolean isActive(char high, int middle, char low);

  boolean isFlagSet(long key);

  LicenseEntry newEntry(String name, long key);

  BuildRecord newRecord(long key, String name, long time, String label, String kind, int count, String owner, String data,
                        String signature);

  Checker createFilter();

  AssetStoreContract getCache(long key);

  int getGraceDays(char high, int middle, char low);

  SessionConfig getLicenseInfo(long key);

  Date getBuildDate(long key);
}
