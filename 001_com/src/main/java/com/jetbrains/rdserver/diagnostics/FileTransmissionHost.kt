package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rdserver.core.protocol
import java.io.File
import java.util.concurrent.CompletableFuture

/** Sends files to a client and takes the files it sends, over the session's protocol. */
class FileTransmissionHost(session: ClientAppSession) {
  private val model = session.protocol.fileTransmissionModel

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync { model.sendToClient.fire(FileTransmission(request, file.readBytes())) }

  /** Waits for the client's file sent under [request]'s uuid and stores it in a temporary file. */
  suspend fun receiveFile(request: FileTransmissionRequest): File {
    val received = model.awaitReceived(request.uuid)
    return File.createTempFile("received-", "-" + request.name).apply { writeBytes(received.content) }
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): FileTransmissionHost = FileTransmissionHost(session)
  }
}
