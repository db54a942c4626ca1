/*
 * Waits until the frontend reports this project as ready, then completes the storage's
 * endpointConnected signal. It listens to keyed projectIsReady events until that happens or the
 * storage's lifetime ends.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

internal class BackendPerClientSettingsStorageServiceClosure2(
  private val project: Project,
  private val storage: BackendPerClientSettingsStorageService
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The project id is read once, before the subscription starts.
    val rdProjectId = project.rdProjectId
    storage.appSession
      .protocol
      .settingsModel
      .projectIsReady
      .adviseUntil(storage.serviceLifetime) {
        // Completes the endpoint once this project is reported ready; returning true stops listening
        if (it.newValueOpt != true) return@adviseUntil false
        // A ready event for another project is ignored, and listening continues.
        if (rdProjectId != it.key) return@adviseUntil false
        storage.endpointConnected.complete(Unit)
        true
      }
  }
}
