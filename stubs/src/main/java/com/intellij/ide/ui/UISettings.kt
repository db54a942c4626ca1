// Stand-in for the platform's UI settings: whether help tooltips are on (system property, default on).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled")?.toBoolean() ?: true
  }
}
