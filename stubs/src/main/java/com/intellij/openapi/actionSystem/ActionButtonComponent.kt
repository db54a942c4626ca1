// Stand-in for the platform's toolbar button contract: a button's pop state (normal, popped, pushed, selected).
package com.intellij.openapi.actionSystem

interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL = 0
    const val POPPED = 1
    const val PUSHED = -1
    const val SELECTED = 2
  }
}
