package com.intellij.cwm.connection

import java.util.concurrent.atomic.AtomicInteger

/** Counts the termination events the guest has seen in this process. */
object SessionCounter {
  private val counter = AtomicInteger()

  fun count(): Int = counter.get()

  fun current(): Int = counter.get()

  fun update(value: Int) = counter.set(value)
}
