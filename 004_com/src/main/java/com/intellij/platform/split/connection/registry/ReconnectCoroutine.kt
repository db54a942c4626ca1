/*
 * Invoking this runs the registry's timeout checks, bound to the registry's own lifetime.
 */
package com.intellij.platform.split.connection.registry

internal class ReconnectCoroutine(
  private val registry: ClientEntryRegistry,
) {
  suspend operator fun invoke() {
    registry.timeoutOf
    registry.runTimeoutChecks(lifetime = registry.lifetime)
  }
}
