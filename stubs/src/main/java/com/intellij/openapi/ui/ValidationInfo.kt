// Stand-in for the IntelliJ Platform's ValidationInfo: a message saying why a dialog's input is not accepted.
package com.intellij.openapi.ui

import javax.swing.JComponent

data class ValidationInfo(val message: String, val component: JComponent? = null)
