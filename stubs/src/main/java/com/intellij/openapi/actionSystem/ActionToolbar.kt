// Stand-in for the platform's action toolbar type.
package com.intellij.openapi.actionSystem

interface ActionToolbar {
  fun updateActionsAsync() {}

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE = java.awt.Dimension(22, 22)

    /** The toolbar holding [component], if any of its parents is one. */
    @JvmStatic
    fun findToolbarBy(component: java.awt.Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.filterIsInstance<ActionToolbar>().firstOrNull()
  }
}
