package com.jetbrains.rdserver.externalSystem

import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.jetbrains.codeWithMe.model.externalSystemNotificationModel
import com.jetbrains.rdserver.core.RemoteClient
import com.jetbrains.rdserver.core.RemoteClient.Companion.eventually
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendExternalSystemNotificationAwareHostTest {
  @Test
  fun `the reload notification follows the host's on remote clients`(@TempDir dir: Path) {
    val project = RemoteClient.openProject(dir)
    RemoteClient("guest-reload", isController = false, project).use { guest ->
      val visible = guest.projectSession!!.solution.externalSystemNotificationModel.notificationVisible
      ExternalSystemProjectNotificationAware.setNotificationVisible(project, true)
      assertTrue(eventually { visible.value })
      ExternalSystemProjectNotificationAware.setNotificationVisible(project, false)
      assertTrue(eventually { !visible.value })
    }
  }
}
