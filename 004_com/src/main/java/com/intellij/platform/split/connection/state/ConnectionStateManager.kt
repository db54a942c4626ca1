/*
 * Keeps a connection's state as a small state machine built on two shared flows. Requests enter
 * through publishState into updateFlow. stateFlow holds the latest accepted state in its one-slot
 * replay cache, starting at NotConnected, and getCurrentState and states read from it. The
 * constructor launches StateFlowCollector and ConnectionFlowCollector in the given scope, each
 * handed this manager, and isTransitionAllowed sets the rules for moving between states.
 * Subclasses supply logTag, terminate and handleState.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Both collectors start in scope as soon as an instance is constructed, so the scope's lifetime
 * bounds how long states are processed.
 */
internal abstract class ConnectionStateManager(protected val scope: CoroutineScope) {

  /**
   * With replay 1 and no subscribers yet, tryEmit succeeds and stores NotConnected in the replay
   * cache, so every collector and getCurrentState sees a state from the start; each later emission
   * replaces that single cached value.
   */
  internal val stateFlow = MutableSharedFlow<ConnectionStateKind>(replay = REPLAY_CACHE, extraBufferCapacity = BUFFER_CAPACITY).apply {
    tryEmit(initialState)
  }

  /**
   * Carries requested states from publishState. Replay 1 keeps the newest request for a collector
   * that subscribes late, and with the extra 10 slots up to 11 values can be buffered before emit
   * suspends on a slow collector.
   */
  internal val updateFlow = MutableSharedFlow<ConnectionStateKind>(replay = REPLAY_CACHE, extraBufferCapacity = BUFFER_CAPACITY)

  init {
    // Applies requested states to the current state when the transition is allowed
    scope.launch {
      StateFlowCollector(this@ConnectionStateManager).collect()
    }
    scope.launch {
      ConnectionFlowCollector(this@ConnectionStateManager).collect()
    }
  }

  /**
   * Prefix placed before each debug line about states and transitions.
   */
  abstract val logTag: String

  abstract suspend fun terminate(exitCode: Int, message: String?)

  abstract suspend fun handleState(state: ConnectionStateKind)

  /**
   * Read-only view of stateFlow; a new subscriber first receives the cached current state.
   */
  val states: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  /**
   * Does not change the current state itself: it only queues the request on updateFlow, and emit
   * suspends while that flow's buffer is full.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    logger.debug { "$logTag state: $state" }
    updateFlow.emit(state)
  }

  /**
   * first() returns the replayed value at once, because stateFlow's cache holds one state from
   * construction on.
   */
  suspend fun getCurrentState(): ConnectionStateKind {
    return stateFlow.first()
  }

  // Unexpected transitions are logged but still allowed; repeating the current state is skipped
  internal fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug { "$logTag transition $currentValue -> $newValue" }
    // Any move to NotConnected throws IllegalStateException through error, including NotConnected
    // to NotConnected, and from Terminated every target but Terminated throws. For example,
    // Faulted to Closed goes through logInvalidTransition, which reports an error and still
    // returns true, while Faulted to Connecting returns true with no log.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwIllegalFromState(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwIllegalFromState(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwIllegalFromState(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwIllegalFromState(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwIllegalFromState(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwIllegalFromState(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> throwIllegalFromTerminated(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * Typed Nothing so the call can stand as a branch of the Boolean when; error throws
   * IllegalStateException with the message.
   */
  private fun throwIllegalFromState(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    error("Illegal transition from $currentState to $newState")
  }

  /**
   * Returning true lets the caller apply the transition after the error has been logged.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error("Unexpected transition from $currentState to $newState")
    return true
  }

  /**
   * Same throw as throwIllegalFromState, used for every move out of Terminated to a different
   * state.
   */
  private fun throwIllegalFromTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    error("Illegal transition from $currentState to $newState")
  }

  companion object {
    /**
     * One cached value per flow is what getCurrentState and late subscribers rely on.
     */
    private const val REPLAY_CACHE = 1
    private const val BUFFER_CAPACITY = 10

    private val logger: Logger = logger<Companion>()
    private val initialState = ConnectionStateKind.NotConnected

    /** `split.connection.state.manager.disabled` turns the state machine off. */
    val isDisabled: Boolean get() = java.lang.Boolean.getBoolean("split.connection.state.manager.disabled")
    /**
     * The system property is read again on each access; Boolean.getBoolean is true only when the
     * property equals "true", ignoring case, so an unset property leaves the manager enabled.
     */
    val isEnabled: Boolean get() = !isDisabled
  }
}
