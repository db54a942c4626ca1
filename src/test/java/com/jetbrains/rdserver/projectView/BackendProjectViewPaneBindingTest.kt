package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewPaneModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.platform.rdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteClient
import com.jetbrains.rdserver.core.RemoteClient.Companion.eventually
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class BackendProjectViewPaneBindingTest {
  @Test
  fun `a client sees the project view, its changes, and expands and navigates in it`(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("src/main"))
    Files.writeString(dir.resolve("src/main/App.kt"), "")
    val project = RemoteClient.openProject(dir)
    RemoteClient("guest-view", isController = false, project).use { client ->
      val model = client.projectSession!!.solution.projectViewPaneModel
      assertTrue(eventually { model.nodes.values.any { it.text == "App.kt" } })

      val task = model.expandByPath.start(Lifetime.Eternal, "src/main")
      assertTrue(eventually { task.result.value != null })
      val mainId = (task.result.value as RdTaskResult.Success).value
      assertEquals("main", model.nodes[mainId]!!.text)
      assertEquals(true, model.expanded[mainId])
      assertEquals(-1, (model.expandByPath.start(Lifetime.Eternal, "src/none").also { t -> eventually { t.result.value != null } }.result.value as RdTaskResult.Success).value)

      val treeModel = ProjectView.getInstance(project).currentProjectViewPane.tree.model as DefaultTreeModel
      val main = (treeModel.root as DefaultMutableTreeNode).depthFirstEnumeration().asSequence().first { it.toString() == "main" } as DefaultMutableTreeNode
      val added = DefaultMutableTreeNode(VirtualFile(dir.resolve("src/main/Added.kt").toString()), false)
      treeModel.insertNodeInto(added, main, 1)
      assertTrue(eventually { model.nodes.values.any { it.text == "Added.kt" && it.parentId == mainId } })
      treeModel.removeNodeFromParent(added)
      assertTrue(eventually { model.nodes.values.none { it.text == "Added.kt" } })

      val app = VirtualFile(dir.resolve("src/main/App.kt").toString())
      model.navigate.fire(RdProjectViewNavigation(app.rdFileId, requestFocus = false))
      assertTrue(eventually { model.selected.value?.let { model.nodes[it]?.text } == "App.kt" })
    }
  }
}
