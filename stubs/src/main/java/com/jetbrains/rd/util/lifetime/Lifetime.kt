// Stand-in for the rd framework's lifetimes: a lifetime runs its termination actions (newest first) once, and ends its nested lifetimes and coroutine scope with it.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

sealed class Lifetime {
  abstract val isTerminated: Boolean

  /** Runs [action] when this lifetime ends, or at once when it has already ended. */
  abstract fun onTermination(action: () -> Unit)

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
    createNested().also { atomicAction(it) }

  /** A scope whose job is cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: (T) -> Unit): T? {
    if (!isAlive) return null
    val value = opening()
    onTermination { terminationAction(value) }
    return value
  }

  companion object {
    @JvmField
    val Eternal: Lifetime = LifetimeDefinition()

    @JvmStatic
    fun define(parent: Lifetime = Eternal): LifetimeDefinition = LifetimeDefinition(parent)
  }
}

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  private var alive = true

  val lifetime: Lifetime get() = this

  init {
    parent?.onTermination { terminate() }
  }

  override val isTerminated: Boolean get() = !alive

  override fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (alive) {
        actions.add(action)
        return
      }
    }
    action()
  }

  /** Ends this lifetime: runs its termination actions, newest first. Returns false when it had ended already. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    val toRun = synchronized(actions) {
      if (!alive) return false
      alive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
    return true
  }
}

val Lifetime.isAlive: Boolean get() = !isTerminated

val Lifetime.isNotAlive: Boolean get() = isTerminated
