// Stand-in for the IntelliJ Platform's EDT helper: runs at once on the event dispatch thread, else later on it.
package com.intellij.openapi.application

import java.awt.EventQueue

fun runInEdt(runnable: () -> Unit) {
  if (EventQueue.isDispatchThread()) runnable() else EventQueue.invokeLater(runnable)
}
