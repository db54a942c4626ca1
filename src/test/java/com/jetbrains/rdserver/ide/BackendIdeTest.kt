package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.RecentProjectsManager
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.idea.Main
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteClient
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendIdeTest {
  @Test
  fun `reopened projects bring the project window to front on the controller`(@TempDir dir: Path) {
    val project = RemoteClient.openProject(dir)
    RemoteClient("controller-focus", isController = true).use { controller ->
      Main.startApplication().messageBus.syncPublisher(RecentProjectsManager.LAST_PROJECTS_TOPIC).lastProjectsReopened(project)
      assertEquals(project.rdProjectId, (controller.appSession.protocol as Protocol).solutionModel.focusProjectWindow.value)
    }
  }

  @Test
  fun `focusing a project window for a remote client asks that client`(@TempDir dir: Path) {
    val project = RemoteClient.openProject(dir)
    RemoteClient("guest-focus", isController = false, project).use { guest ->
      val requests = ArrayList<Boolean>()
      guest.projectSession!!.solution.projectViewModel.focusProjectWindow.advise(Lifetime.Eternal) { requests.add(it) }
      ClientId.withClientId(guest.appSession.clientId) { project.getService(ProjectUtilService::class.java)!!.focusProjectWindow(true) }
      assertEquals(listOf(true), requests)
    }
  }
}
