package com.jetbrains.thinclient.unattendedHost

import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

/** After a project opens, the thin client refreshes its status bar widgets, once the project has a status bar. */
class UpdateWidgetsProjectActivityTest {
  @Test
  fun `widgets are refreshed only where the project has a status bar`() {
    val project = Main.openProject(Files.createTempDirectory("widgets"))!!
    val widgets = project.service<StatusBarWidgetsManager>().widgetIds
    assertEquals(emptyList<String>(), widgets)

    WindowManager.getInstance().setStatusBar(project, object : StatusBar {})
    runBlocking { UpdateWidgetsProjectActivity().execute(project) }
    assertEquals(listOf("ThinClientWriteLocksIndicator", "ThinClientConnectionResult"), widgets)
  }
}
