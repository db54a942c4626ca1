package com.intellij.ide.licensing;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.util.Date;

/** A licensable plug-in described by its plug-in descriptor (product code, release date). */
record DescriptorPluginSession(IdeaPluginDescriptor descriptor) implements PluginSession {
  @Override
  public String getName(long component) {
    return descriptor.getName();
  }

  @Override
  public PluginId getPluginId(long anchor) {
    return descriptor.getPluginId();
  }

  @Override
  public String getLabel(long value) {
    return descriptor.getProductCode();
  }

  @Override
  public Date getDate(long component) {
    return descriptor.getReleaseDate();
  }

  @Override
  public int getIndex(char session, int index, char state) {
    return 0;
  }

  @Override
  public boolean isAvailable(long component) {
    // a descriptor carries no licence
    return false;
  }
}
