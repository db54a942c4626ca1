package com.jetbrains.thinclient.connection

import com.intellij.openapi.wm.StatusBarWidgetFactory

/** Status bar widget showing the result of the connection. */
class ActionResult : StatusBarWidgetFactory {
  override val id: String = "ThinClientConnectionResult"
}
