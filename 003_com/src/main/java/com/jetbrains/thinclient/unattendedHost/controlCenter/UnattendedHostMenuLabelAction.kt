package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** The host menu label in the toolbar; its presentation carries the host status under [STATUS_KEY]. */
class UnattendedHostMenuLabelAction {
  companion object {
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.STATUS_KEY")
  }
}
