package com.intellij.ide.statistics.events;

/** The link request being followed by a logger's session (the long is the caller's key). */
record LinkRequest(long key, StatsEventLogger logger) {
}
