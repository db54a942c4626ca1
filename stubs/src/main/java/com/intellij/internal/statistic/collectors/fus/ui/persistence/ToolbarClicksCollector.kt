// Stand-in for the platform's toolbar click statistics: counts clicks per place and action class.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap

object ToolbarClicksCollector {
  private val clicks = ConcurrentHashMap<String, Int>()

  @JvmStatic
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: DataContext) {
    clicks.merge("$place/${action.javaClass.name}", 1, Int::plus)
  }
}
