package com.intellij.platform.split.connection.W

import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope
import java.net.URI

/** The state of the client's link connection: the link in use, whether it is connecting, whether its connection is established. */
class Q(private val coroutineScope: CoroutineScope) {
  val link: Property<URI?> = Property(null)
  val connecting: Property<Boolean> = Property(false)
  val established: Property<Boolean> = Property(false)

  fun K(uri: URI) {
    link.value = uri
  }

  fun K(): CoroutineScope = coroutineScope

  fun W(isConnecting: Boolean) {
    connecting.value = isConnecting
  }

  fun K(isEstablished: Boolean) {
    established.value = isEstablished
  }

  companion object K {
    fun K(): Q = service()
  }
}
