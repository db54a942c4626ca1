package com.intellij.ide.aboutactions;

import com.intellij.ide.collab.dialogs.ConnectionLock;
import com.intellij.ide.statistics.events.StatsEventLogger;

/** The actions of the sharing dialog: its owner, where it logs, and what runs when the dialog must close. */
public class AboutActions {
  final ConnectionLock owner;
  final StatsEventLogger stats;
  final Runnable onClose;

  public AboutActions(ConnectionLock owner, StatsEventLogger stats, Runnable onClose, long key) {
    this.owner = owner;
    this.stats = stats;
    this.onClose = onClose;
  }
}
