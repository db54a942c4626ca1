package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture

/** Internal action: makes a test file, transfers it to the backend and deletes it afterwards. */
class FrontendFileTransferSimulation : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    runBlocking { launchTransfer(Integer.getInteger("thinclient.fileTransferSimulation.size", 1 shl 20).toLong()) }
  }

  suspend fun launchTransfer(fileSize: Long) = coroutineScope {
    val file = launchTransferFile(fileSize)
    val future = CompletableFuture<Unit>()
    launch {
      FrontendFileTransferSimulationLaunchTransferClosure1x3(file.name, fileSize).invoke(this)
      future.complete(Unit)
    }
    launch(block = FrontendFileTransferSimulationLaunchTransferClosure1x1(future)).join()
    withContext(Dispatchers.IO, FrontendFileTransferSimulationLaunchTransferClosure1x4(file))
  }

  private suspend fun launchTransferFile(fileSize: Long) =
    withContext(Dispatchers.IO, FrontendFileTransferSimulationLaunchTransferFileClosure1x1(fileSize))
}
