package com.intellij.ide.licensing;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.Producer;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PluginSession {
  @NlsSafe
  String getName(long component);

  @NotNull
  PluginId getPluginId(long anchor);

  String getLabel(long value);

  @Nullable
  Date getDate(long component);

  int getIndex(char session, int index, char state);

  boolean isAvailable(long component);

  @Nullable
  default String getHint(char ref, int data, char offset) {
    return null;
  }

  default boolean isVisible(long component) {
    return true;
  }

  default boolean isBlocked(long component) {
    return false;
  }

  default boolean isExperimental(long component) {
    return false;
  }

  static PluginSession create(String session,
                              PluginId pluginId,
                              String title,
                              Date expirationDate,
                              int gracePeriodDays,
                              boolean expired,
                              Producer<Boolean> availabilityCallback) {
    return new SimplePluginSession(session, pluginId, title, expirationDate, gracePeriodDays, expired, availabilityCallback);
  }

  static PluginSession createFromDescriptor(IdeaPluginDescriptor descriptor) {
    return new DescriptorPluginSession(descriptor);
  }
}
