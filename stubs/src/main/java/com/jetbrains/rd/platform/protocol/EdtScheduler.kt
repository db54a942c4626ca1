// Stand-in for the rd platform's EDT scheduler: queues actions on the AWT event thread.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import java.awt.EventQueue

object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) = EventQueue.invokeLater(action)
  override val isActive: Boolean get() = EventQueue.isDispatchThread()
}
