package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.core.toLifetime
import kotlinx.coroutines.CoroutineScope
import kotlin.time.toJavaDuration

/** Application service (host side): the wires of the connected clients, dropped after the idle timeout or when too much is pending. */
class ClientWireRegistryService(scope: CoroutineScope) {
  val registry = ClientEntryRegistry(
    scope.toLifetime(),
    reconnect = true,
    timeout = ConnectionTimeoutSettings.connectionIdleTimeoutSetting().value.toJavaDuration(),
  )
}
