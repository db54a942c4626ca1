// Stand-in for the IntelliJ Platform's DialogPanel: a panel that validates its bound components and applies them to their properties.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  private val appliers = ArrayList<() -> Unit>()
  private val validators = ArrayList<() -> ValidationInfo?>()

  fun registerApply(applier: () -> Unit) {
    appliers.add(applier)
  }

  fun registerValidationOnApply(validator: () -> ValidationInfo?) {
    validators.add(validator)
  }

  /** What the bound components' checks refuse. */
  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  /** Writes each bound component's value to its property. */
  fun apply() {
    appliers.forEach { it() }
  }
}
