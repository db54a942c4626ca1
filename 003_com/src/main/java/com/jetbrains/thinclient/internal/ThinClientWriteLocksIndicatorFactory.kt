package com.jetbrains.thinclient.internal

import com.intellij.openapi.wm.StatusBarWidgetFactory

/** Status bar widget showing the write locks the backend holds. */
class ThinClientWriteLocksIndicatorFactory : StatusBarWidgetFactory {
  override val id: String = "ThinClientWriteLocksIndicator"
}
