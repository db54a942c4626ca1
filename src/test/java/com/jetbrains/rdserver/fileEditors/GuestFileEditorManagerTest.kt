package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.core.RemoteClient
import com.jetbrains.rdserver.core.RemoteClient.Companion.eventually
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GuestFileEditorManagerTest {
  @Test
  fun `a file the controller opens is reopened in the host's editors, and a guest composite without editors is closed`(@TempDir dir: Path) {
    val project = RemoteClient.openProject(dir)
    val file = VirtualFile(Files.writeString(dir.resolve("Main.kt"), "fun main() {}").toString())
    RemoteClient("controller-files", isController = true, project).use { controller ->
      val manager = project.getService(GuestFileEditorManager::class.java)!!
      val composite = runBlocking {
        ClientId.withClientId(controller.appSession.clientId) { manager.openFileAsync(file, FileEditorOpenOptions(), isRequestedFromFrontend = true) }.await()
      }
      assertTrue(composite.allEditors.isEmpty())
      assertTrue(eventually { FileEditorManagerEx.getInstanceEx(project).isFileOpen(file) })
      assertTrue(eventually { file !in manager.openFiles })
    }
  }
}
