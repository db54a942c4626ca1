package com.intellij.ide.session;

import com.intellij.ide.licensing.PluginSession;
import com.intellij.ide.licensing.plugins.PluginContext;

/** A plug-in of a project session with its licensing context. */
public record PluginEntry(ProjectSession owner, long key, PluginSession plugin, PluginContext context) {
}
