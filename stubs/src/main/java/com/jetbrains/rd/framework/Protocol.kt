// Stand-in for the rd framework's protocol: entity ids, a protocol's name, scheduler and lifetime, task results and background schedulers.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

data class RdId(val hash: Long) {
  companion object {
    @JvmField
    val Null = RdId(0)
  }
}

interface IProtocol {
  val name: String
  val scheduler: IScheduler
  val lifetime: Lifetime
}

/** A named endpoint of one rd connection that lives as long as its lifetime; its messages run on [scheduler]. */
open class Protocol(override val name: String, override val scheduler: IScheduler, override val lifetime: Lifetime) : IProtocol {
  constructor(name: String, lifetime: Lifetime) : this(name, ImmediateScheduler, lifetime)

  override fun toString(): String = "Protocol '$name'"
}

/** Runs each action at once on the calling thread. */
object ImmediateScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
  override val isActive: Boolean get() = true
}

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled : RdTaskResult<Nothing>()
  class Fault(val error: Throwable) : RdTaskResult<Nothing>() {
    val reasonMessage: String get() = error.message ?: error.toString()
  }
}

/** A scheduler running queued actions one by one on its own thread, stopped with [this] lifetime. */
fun Lifetime.createBackgroundScheduler(name: String): IScheduler {
  val thread = ThreadLocal.withInitial { false }
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  onTermination { executor.shutdownNow() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) {
      executor.execute { thread.set(true); action() }
    }
    override val isActive: Boolean get() = thread.get()
  }
}
