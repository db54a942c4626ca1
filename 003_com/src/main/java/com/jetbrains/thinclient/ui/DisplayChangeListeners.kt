package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

/** Calls [listener] on the EDT whenever the screens (their bounds or scale) change, while [lifetime] lives. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  var last = screens()
  val timer = Timer(1000) {
    val now = screens()
    if (now != last) {
      last = now
      listener()
    }
  }
  timer.start()
  lifetime.onTermination { timer.stop() }
}

@JvmName("addDisplayChangeListenerOn")
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) = addDisplayChangeListener(this, listener)

private fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
  .map { it.defaultConfiguration.bounds to it.defaultConfiguration.defaultTransform.scaleX }
