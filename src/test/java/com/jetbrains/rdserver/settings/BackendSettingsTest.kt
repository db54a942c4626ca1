package com.jetbrains.rdserver.settings

import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.LocaleAndRegionModel
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.core.RemoteClient
import com.jetbrains.rdserver.core.RemoteClient.Companion.eventually
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.Locale

class BackendSettingsTest {
  @Test
  fun `the backend follows the language and region a client reports`() {
    RemoteClient("guest-locale", isController = false).use { client ->
      client.appSession.protocol.settingsModel.localeAndRegion.set(LocaleAndRegionModel("de-DE", "CH"))
      val settings = Main.startApplication().service<BackendLanguageAndRegionSettingsListener>()
      assertTrue(eventually { settings.localeOf(client.appSession.clientId) == Locale.GERMANY })
      assertEquals("CH", settings.regionOf(client.appSession.clientId))
    }
  }

  @Test
  fun `per-client settings storage connects once the client reports this project ready`(@TempDir dir: Path) {
    val project = RemoteClient.openProject(dir)
    RemoteClient("guest-settings", isController = false, project).use { client ->
      val storage = BackendPerClientSettingsStorageService.getInstance(client.projectSession!!)!!
      val projectIsReady = client.appSession.protocol.settingsModel.projectIsReady
      projectIsReady[com.jetbrains.rd.ide.model.RdProjectId("another")] = true
      projectIsReady[project.rdProjectId] = false
      Thread.sleep(100)
      assertFalse(storage.endpointConnected.isCompleted)
      projectIsReady[project.rdProjectId] = true
      assertTrue(eventually { storage.endpointConnected.isCompleted })
    }
  }
}
