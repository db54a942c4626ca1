// Stand-in for the platform's UI settings: whether help tooltips are on (system property, default on), the editor's fractional-metrics hint (registry).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled")?.toBoolean() ?: true

    @JvmStatic
    val editorFractionalMetricsHint: Any
      get() = if (com.intellij.openapi.util.registry.Registry.`is`("editor.text.fractional.metrics")) java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
      else java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}
