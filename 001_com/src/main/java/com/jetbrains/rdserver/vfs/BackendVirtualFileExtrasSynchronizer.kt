package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** Sends a client the extra data the registered providers attach to a file the client has open. */
class BackendVirtualFileExtrasSynchronizer(private val coroutineScope: CoroutineScope) {
  fun syncFileData(projectSession: ClientProjectSession, file: VirtualFile, fileId: RdFileId): List<Job> =
    VirtualFileCustomDataProvider.EP_NAME.extensionList.map { ext ->
      coroutineScope.launch {
        ext.getValues(projectSession.project, file).collect { value ->
          val json = Json.encodeToString(serializer(ext.dataType), value)
          launch(block = BackendVirtualFileExtrasSynchronizerSyncFileDataClosure3x1(projectSession, ext, fileId, json))
        }
      }
    }
}
