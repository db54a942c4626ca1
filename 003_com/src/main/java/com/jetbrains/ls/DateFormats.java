package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Date format of licence-server messages (ISO 8601, UTC); a new instance per call, as SimpleDateFormat is not thread-safe. */
public final class DateFormats {
  private DateFormats() {
  }

  public static DateFormat dateFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
