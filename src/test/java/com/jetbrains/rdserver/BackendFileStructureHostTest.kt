package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.core.RemoteClient
import com.jetbrains.rdserver.core.RemoteClient.Companion.eventually
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendFileStructureHostTest {
  private class Editor(override val file: VirtualFile) : FileEditor

  @Test
  fun `the file structure follows the selected editor only while the client's tool window is active`(@TempDir dir: Path) {
    val project = RemoteClient.openProject(dir)
    val host = project.getService(BackendFileStructureHost::class.java)!!
    val selection = FileEditorManagerEx.getInstanceEx(project).selectedEditorFlow
    val first = Editor(VirtualFile(dir.resolve("A.kt").toString()))
    val second = Editor(VirtualFile(dir.resolve("B.kt").toString()))

    selection.value = first
    host.toolWindowActive.value = true
    assertTrue(eventually { host.shownEditor.value === first })
    selection.value = second
    assertTrue(eventually { host.shownEditor.value === second })

    host.toolWindowActive.value = false
    assertTrue(eventually { host.shownEditor.value == null })
    selection.value = first
    Thread.sleep(100)
    assertTrue(host.shownEditor.value == null)
  }
}
