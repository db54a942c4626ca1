package com.intellij.platform.split.connection.registry

private class ReconnectCoroutine(
  private val registry: ClientEntryRegistry,
) {
  private suspend operator fun invoke() {
    registry.reconnect(lifetime = registry.lifetime, timeout = registry.timeoutOf)
  }
}
