// Stand-in for the platform's hint manager: the hints shown now, hidden all at once.
package com.intellij.codeInsight.hint

import java.util.concurrent.CopyOnWriteArrayList

class HintManager private constructor() {
  private val hints = CopyOnWriteArrayList<() -> Unit>()

  /** Shows a hint; [hide] takes it down. */
  fun addHint(hide: () -> Unit) {
    hints.add(hide)
  }

  fun hideAllHints() {
    hints.toList().forEach { hide -> hints.remove(hide); hide() }
  }

  companion object {
    private val instance = HintManager()

    @JvmStatic
    fun getInstance(): HintManager = instance
  }
}
