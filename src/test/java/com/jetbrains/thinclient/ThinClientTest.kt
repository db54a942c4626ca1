package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.authModel
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.intellij.ide.rpc.BIND_TO_BACKEND_KEY
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.thinclient.editors.ThinClientTextControlHost
import com.jetbrains.thinclient.pluginsSync.ThinClientLanguagePluginsSyncManager
import com.jetbrains.thinclient.settings.fileBasedSync.FrontendFileBasedSettingsSyncService
import com.jetbrains.thinclient.settings.fileBasedSync.InitialSyncStrategy
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** Thin client jobs as the application joins them (intellij.thinclient.xml). */
class ThinClientTest {
  private val app = Main.startApplication()

  @Test
  fun `initial settings sync copies, deletes and skips per file`() {
    val backend = Files.createTempDirectory("backend-options")
    System.setProperty("remoteDev.backend.optionsPath", backend.toString())
    val local = Files.createTempDirectory("local-options")
    Files.writeString(local.resolve("editor.xml"), "<local/>")
    Files.writeString(local.resolve("same.xml"), "<same/>")
    Files.writeString(backend.resolve("same.xml"), "<same/>")
    Files.writeString(backend.resolve("editor.xml"), "<old/>")
    Files.writeString(backend.resolve("gone.xml"), "<gone/>")

    val result = runBlocking { service<FrontendFileBasedSettingsSyncService>().performInitialSync(local) }

    assertEquals(mapOf("editor.xml" to InitialSyncStrategy.COPY_TO_BACKEND, "gone.xml" to InitialSyncStrategy.DELETE_ON_BACKEND,
                       "same.xml" to InitialSyncStrategy.NOT_REQUIRED), result)
    assertEquals("<local/>", Files.readString(backend.resolve("editor.xml")))
    assertFalse(Files.exists(backend.resolve("gone.xml")))
  }

  @Test
  fun `save and refresh are forwarded to the backend session`() {
    val session = FrontendAppSession(ClientId("frontend"))
    setFrontendAppSession(session)
    val publisher = app.messageBus.syncPublisher(SaveAndSyncHandler.TOPIC)
    publisher.beforeSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), false)
    val pending = FrontendAsyncRequestExecutor.getInstance(session).pending
    assertEquals(RdSaveSettingsRequest(true, false), pending.poll(10, TimeUnit.SECONDS))
    publisher.beforeRefresh()
    assertTrue(pending.poll(10, TimeUnit.SECONDS) is RdRefreshRequest)
    setFrontendAppSession(null)
  }

  @Test
  fun `plugins installed on the client are installed on the backend, and removed ones no longer count`() {
    val manager = service<ThinClientLanguagePluginsSyncManager>()
    val installedOnBackend = ArrayList<String>()
    manager.pluginSync.installOnBackend.setSuspend { _, id -> installedOnBackend.add(id) }
    manager.pluginSync.uninstallOnBackend.setSuspend { _, id -> installedOnBackend.remove(id) }
    val id = PluginId.getId("org.example.lang")
    PluginManagerCore.addInstalled(id)
    runBlocking {
      assertTrue(manager.pluginSync.isPluginInstalledOnClient.startSuspending(id.idString))
      assertTrue(manager.pluginInstalled(id))
      assertTrue(manager.pluginSync.isPluginInstalledOnClient.startSuspending(id.idString))
      assertEquals(listOf(id.idString), installedOnBackend)
      // removed on the client: it stays loaded until a restart, but no longer counts
      assertTrue(manager.pluginUninstalled(id))
      assertFalse(manager.pluginSync.isPluginInstalledOnClient.startSuspending(id.idString))
    }
    assertEquals(emptyList<String>(), installedOnBackend)
  }

  @Test
  fun `file transfer simulation transfers a test file and deletes it`() {
    System.setProperty("thinclient.fileTransferSimulation.size", "10000")
    ActionManager.getInstance().getAction("FrontendFileTransferSimulation")!!.actionPerformed(AnActionEvent(null, "test"))
    val transfer = service<FileTransferSimulationApi>().transfers.single()
    assertEquals(10000L, transfer.size)
    assertFalse(File(System.getProperty("java.io.tmpdir"), transfer.fileName).exists())
  }

  @Test
  fun `editors of backend file types are bound to the backend`() {
    class TestEditor : UserDataHolderBase(), Editor {
      override val project: Project? = null
      override val component = javax.swing.JPanel()
      override val isDisposed = false
    }
    val host = service<ThinClientTextControlHost>()
    val editor = TestEditor()
    assertFalse(host.shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND_KEY, true)
    assertTrue(host.shouldBind(editor))
  }

  @Test
  fun `the backend's auth requests are answered on the client session`() {
    val session = FrontendAppSession(ClientId("auth-frontend"))
    val lifetime = LifetimeDefinition()
    app.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, session)
    val response = runBlocking { session.getProtocol().authModel.getAuthData.startSuspending(lifetime, AuthModelRequest("github", "token")) }
    // the client has signed in nowhere, so the provider has no data
    assertEquals(AuthModelResponse(null), response)
    lifetime.terminate()
  }
}
