package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

/** The dropdown's icon; its mouse events also reach the dropdown on the main toolbar. */
internal class HostLabelDropdownIconLabelClosure(private val dropdown: HostLabelDropdown, icon: Icon) : JLabel(icon) {
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    dropdown.fixHoveringOnMainToolbar(e)
  }
}

/** The dropdown's host name; its mouse events also reach the dropdown on the main toolbar. */
internal class HostLabelDropdownHostLabelClosure(private val dropdown: HostLabelDropdown) : JLabel() {
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    dropdown.fixHoveringOnMainToolbar(e)
  }
}
