package com.intellij.ide.session;

import com.intellij.ide.dialogs.RemoteKey;
import com.intellij.ide.license.Descriptor;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.session.lookup.WrapperType;

/** A licensing item with localised text: name, group, config, source, anchor and aliases. */
public abstract class PluginStartupGuard {
  protected final WrapperType name;
  protected final String group;
  protected final SessionConfig config;
  protected final RemoteKey source;
  protected final Descriptor anchor;
  protected final String aliases;

  protected PluginStartupGuard(WrapperType name, char high, String group, int middle, SessionConfig config, RemoteKey source,
                               char low, Descriptor anchor, String aliases) {
    this.name = name;
    this.group = group;
    this.config = config;
    this.source = source;
    this.anchor = anchor;
    this.aliases = aliases;
  }

  public abstract String resolveText(long sessionId, SessionConfig config);
}
