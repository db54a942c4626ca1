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

open class Protocol(override val name: String, override val scheduler: IScheduler, override val lifetime: Lifetime) : IProtocol {
  override fun toString(): String = "Protocol($name)"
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
