package com.intellij.platform.split.connection.registry

private class WatchdogCoroutine(
  private val registry: ClientEntryRegistry,
) {
  private suspend operator fun invoke() {
    registry.watchdog(lifetime = registry.lifetime, timeout = registry.timeoutOf)
  }
}
