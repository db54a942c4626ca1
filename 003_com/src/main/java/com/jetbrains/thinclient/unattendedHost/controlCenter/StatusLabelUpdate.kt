package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel

/** A new status for the host label: its kind and tooltip. */
data class StatusLabelUpdate(val kind: StatusLabel.Kind, val tooltip: String?)
