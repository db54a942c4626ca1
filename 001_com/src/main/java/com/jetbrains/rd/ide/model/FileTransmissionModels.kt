package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CompletableDeferred
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

data class FileTransmissionRequest(val name: String, val uuid: UUID)

class FileTransmission(val request: FileTransmissionRequest, val content: ByteArray)

/** Files sent between backend and client; a received file waits under its uuid until it is taken. */
class FileTransmissionModel {
  val sendToClient = Signal<FileTransmission>()
  private val received = ConcurrentHashMap<UUID, CompletableDeferred<FileTransmission>>()

  fun receive(file: FileTransmission) {
    received.getOrPut(file.request.uuid) { CompletableDeferred() }.complete(file)
  }

  suspend fun awaitReceived(uuid: UUID): FileTransmission =
    try { received.getOrPut(uuid) { CompletableDeferred() }.await() } finally { received.remove(uuid) }
}

val IProtocol.fileTransmissionModel: FileTransmissionModel get() = getOrCreateExtension(FileTransmissionModel::class) { FileTransmissionModel() }
