// Stand-in for the platform's merging update queue: queued updates wait a time span, an update eats equal/older ones, then they run.
package com.intellij.util.ui.update

import java.util.Timer
import java.util.TimerTask
import javax.swing.JComponent

abstract class Update(private val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false

  override fun equals(other: Any?): Boolean = other is Update && other.javaClass == javaClass && other.identity == identity
  override fun hashCode(): Int = identity.hashCode()
}

class MergingUpdateQueue(val name: String, private var mergingTimeSpan: Int, private val isActive: Boolean, modalityStateComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(name, true)
  private var task: TimerTask? = null

  fun setMergingTimeSpan(timeSpan: Int) {
    mergingTimeSpan = timeSpan
  }

  fun queue(update: Update) = synchronized(pending) {
    if (pending.any { it == update || it.canEat(update) }) return
    pending.removeAll { update.canEat(it) }
    pending.add(update)
    if (isActive) restartTimer()
  }

  private fun restartTimer() {
    task?.cancel()
    task = object : TimerTask() {
      override fun run() = flush()
    }.also { timer.schedule(it, mergingTimeSpan.toLong().coerceAtLeast(0)) }
  }

  fun flush() {
    val updates = synchronized(pending) { pending.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: JComponent? = null
  }
}
