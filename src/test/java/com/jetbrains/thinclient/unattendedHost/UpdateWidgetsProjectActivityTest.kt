package com.jetbrains.thinclient.unattendedHost

import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

/** After a project opens, the thin client refreshes its status bar widgets in the project's status bar. */
class UpdateWidgetsProjectActivityTest {
  @Test
  fun `widgets are refreshed when a project opens`() {
    val project = Main.openProject(Files.createTempDirectory("widgets"))!!
    assertEquals(listOf("ThinClientWriteLocksIndicator", "ThinClientConnectionResult"), project.service<StatusBarWidgetsManager>().widgetIds)
  }
}
