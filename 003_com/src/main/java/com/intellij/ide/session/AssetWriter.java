package com.intellij.ide.session;

import com.intellij.ide.license.ActionTarget;

/** Writes synced licence assets of a cache entry to its target's store. */
public record AssetWriter(char high, int middle, char low, CacheEntry entry, ActionTarget target) {
}
