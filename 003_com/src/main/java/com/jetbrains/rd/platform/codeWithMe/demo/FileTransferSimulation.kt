package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

object FileTransferSimulation {
  /** Writes a temporary file of [size] random bytes to be transferred. */
  @JvmStatic
  fun generateTestFile(size: Long): File {
    val file = Files.createTempFile("file-transfer-simulation", ".bin").toFile()
    file.outputStream().use { out ->
      val buffer = ByteArray(8192)
      var left = size
      while (left > 0) {
        val n = minOf(left, buffer.size.toLong()).toInt()
        Random.nextBytes(buffer, 0, n)
        out.write(buffer, 0, n)
        left -= n
      }
    }
    return file
  }
}

/** The side that takes simulated transfers: records each one it is asked to run. */
class FileTransferSimulationApi {
  data class Transfer(val fromBackend: Boolean, val fileName: String, val size: Long)

  val transfers: MutableList<Transfer> = CopyOnWriteArrayList()

  suspend fun launchTransfer(fromBackend: Boolean, fileName: String, size: Long) {
    transfers.add(Transfer(fromBackend, fileName, size))
  }

  companion object {
    @JvmStatic
    fun getInstance(): FileTransferSimulationApi =
      ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)!!
  }
}
