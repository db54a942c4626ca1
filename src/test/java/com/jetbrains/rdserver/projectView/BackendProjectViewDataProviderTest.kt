package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.projectViewPaneModel
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteClient
import com.jetbrains.rdserver.core.RemoteClient.Companion.eventually
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDeleteElementProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendProjectViewDataProviderTest {
  /** Waits for the node named [text] in the guest's project view and selects it. */
  private fun select(session: RemoteProjectSessionImpl, text: String): BackendProjectViewSelection {
    val model = session.solution.projectViewPaneModel
    assertTrue(eventually { model.nodes.values.any { it.text == text } })
    return BackendProjectViewSelection(listOf(model.nodes.entries.first { it.value.text == text }.key))
  }

  @Test
  fun `an action from a guest's project view sees the selected file, and edits it only with write access`(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("src"))
    Files.writeString(dir.resolve("src/App.kt"), "")
    val project = RemoteClient.openProject(dir)
    RemoteClient("guest-data", isController = false, project).use { client ->
      val session = client.projectSession!!
      val selection = select(session, "App.kt")

      val readOnly = BackendActionDataProvider.createDataContext(session, selection)
      assertEquals(VirtualFile(dir.resolve("src/App.kt").toString()), readOnly.getData(CommonDataKeys.VIRTUAL_FILE.name))
      assertEquals(listOf(dir.resolve("src").toString()),
                   (readOnly.getData("IDEView") as IdeView).getDirectories().map { it.virtualFile.path })
      assertNull(readOnly.getData(PlatformDataKeys.COPY_PROVIDER.name))
      assertNull(readOnly.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER.name))

      ClientPermissionManager.getInstance(session).fileWriteAccessGranted = true
      val writable = BackendActionDataProvider.createDataContext(session, selection)
      assertNotNull(writable.getData(PlatformDataKeys.COPY_PROVIDER.name))
      assertEquals(BackendProjectViewDeleteElementProvider, writable.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER.name))
      BackendProjectViewDeleteElementProvider.deleteElement(writable)
      assertTrue(Files.notExists(dir.resolve("src/App.kt")))
    }
  }

  @Test
  fun `a selected content root gives its module as the module context, and no module group`(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("src"))
    val project = RemoteClient.openProject(dir)
    val module = Module("app", VirtualFile(dir.resolve("src").toString()))
    ModuleManager.getInstance(project).addModule(module)
    RemoteClient("guest-module", isController = false, project).use { client ->
      val session = client.projectSession!!
      val selection = select(session, "src")

      val context = BackendActionDataProvider.createDataContext(session, selection)
      assertEquals(module, context.getData(LangDataKeys.MODULE_CONTEXT.name))
      assertEquals(0, (context.getData(ModuleGroup.ARRAY_DATA_KEY.name) as Array<*>).size)
    }
  }
}
