package com.intellij.account.entry;

import com.intellij.ide.session.Descriptor;

import java.util.Date;

/** A licence: product code, key, dates, kind letters, registration and seats. */
public interface LicenseEntry {
  String getCode(long key);

  Descriptor createCipher(char high, int middle, char low);

  String getLicenseKey(long key);

  Date getStartDate(long key);

  boolean isValid(long key);

  boolean isRegistered(char high, int middle, boolean check, char low);

  Date parseIssueDate(long key);

  String getDescription(long key);

  boolean isEnterprise(long key);

  boolean isFull(long key);

  boolean isActive(long key);

  boolean isPersonal(long key);

  boolean isLicensed(long key);

  boolean isOffline(long key);

  int getSeats(long key);

  Date parseExpiry(long key);
}
