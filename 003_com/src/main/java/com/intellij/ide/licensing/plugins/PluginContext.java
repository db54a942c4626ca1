package com.intellij.ide.licensing.plugins;

import com.intellij.ide.licensing.PluginSession;

import java.io.File;

/** Where a plug-in's licence of a project session is kept: session label and directory. */
public record PluginContext(PluginSession plugin, String label, File dir, long key) {
}
