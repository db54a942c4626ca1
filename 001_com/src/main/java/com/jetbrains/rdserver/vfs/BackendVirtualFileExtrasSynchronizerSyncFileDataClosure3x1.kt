/*
 * Packages one send of a file's provider data as a suspend function object that a caller can
 * launch later; each invoke builds a holder from the captured values and fires it on the session's
 * extras signal.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope

/**
 * All four values are fixed at construction, so the json sent is the string passed in here, not
 * re-read when invoked.
 */
internal class BackendVirtualFileExtrasSynchronizerSyncFileDataClosure3x1(
  private val projectSession: ClientProjectSession,
  private val ext: VirtualFileCustomDataProvider<*>,
  private val fileId: RdFileId,
  private val json: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Sends the provider's serialized extra data for the file to the client
    val backendExtrasModel = projectSession.protocolModel.virtualFilesExtrasModel.sendExtraData
    // The holder carries the provider's id with the file id and json, so each fire is keyed by
    // provider as well as by file.
    backendExtrasModel.fire(VirtualFileExtraDataHolder(ext.id, fileId, json))
  }
}
