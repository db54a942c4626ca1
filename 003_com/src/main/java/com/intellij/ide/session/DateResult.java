package com.intellij.ide.session;

import java.util.Date;

/** Carries the expiry date of a matching licence out of the check. */
public class DateResult extends EvalException {
  public final Date expiry;

  public DateResult(long key, Date expiry) {
    super(String.valueOf(expiry));
    this.expiry = expiry;
  }
}
