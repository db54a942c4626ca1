// Stand-in for the IntelliJ Platform's client id: the id of the (local or remote) client on whose behalf the current thread runs.
package com.intellij.codeWithMe

import kotlinx.coroutines.asContextElement

data class ClientId(val value: String) {
  override fun toString(): String = value

  /** A coroutine context element that makes this the current client id inside the coroutine. */
  fun asContextElement(): kotlin.coroutines.CoroutineContext = currentId.asContextElement(this)

  companion object {
    private val currentId = ThreadLocal<ClientId?>()

    @JvmField
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val current: ClientId get() = currentId.get() ?: localId

    @JvmStatic
    val currentOrNull: ClientId? get() = currentId.get()

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T = withExplicitClientId(clientId, action)
  }
}

fun ClientId.asContextElement(): kotlin.coroutines.CoroutineContext = this.asContextElement()
