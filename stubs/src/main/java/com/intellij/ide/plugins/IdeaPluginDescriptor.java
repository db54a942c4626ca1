// Stand-in for the IntelliJ Platform's plug-in descriptor: id, name, product code and release date.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.util.Date;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  String getName();

  String getProductCode();

  Date getReleaseDate();
}
