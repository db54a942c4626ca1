/*
 * Invoking this runs the registry's size checks, bound to the registry's own lifetime.
 */
package com.intellij.platform.split.connection.registry

internal class WatchdogCoroutine(
  private val registry: ClientEntryRegistry,
) {
  suspend operator fun invoke() {
    registry.runSizeChecks(lifetime = registry.lifetime)
  }
}
