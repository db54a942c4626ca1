package com.intellij.account.lease;

import com.intellij.ide.license.Lease;

import java.util.Date;

/** A licence lease from the account: its id and end. */
public record LeaseData(String id, Date until) implements Lease {
}
