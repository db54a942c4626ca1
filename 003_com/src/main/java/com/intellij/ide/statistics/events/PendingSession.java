package com.intellij.ide.statistics.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A sharing session whose start has been logged and whose outcome is still to be logged (the long is the caller's key). */
record PendingSession(StatsEventLogger logger, Status status, long key, Provider provider, String text, FusInputEvent inputEvent) {
}
