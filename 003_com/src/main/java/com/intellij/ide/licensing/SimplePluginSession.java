package com.intellij.ide.licensing;

import com.intellij.openapi.extensions.PluginId;
import com.intellij.util.Producer;

import java.util.Date;

/** A licensable plug-in described by its values; its availability asked from a producer. */
record SimplePluginSession(String session, PluginId pluginId, String title, Date expirationDate, int gracePeriodDays,
                           boolean expired, Producer<Boolean> availabilityCallback) implements PluginSession {
  @Override
  public String getName(long component) {
    return title;
  }

  @Override
  public PluginId getPluginId(long anchor) {
    return pluginId;
  }

  @Override
  public String getLabel(long value) {
    return session;
  }

  @Override
  public Date getDate(long component) {
    return expirationDate;
  }

  @Override
  public int getIndex(char session, int index, char state) {
    return gracePeriodDays;
  }

  @Override
  public boolean isAvailable(long component) {
    return !expired && Boolean.TRUE.equals(availabilityCallback.produce());
  }
}
