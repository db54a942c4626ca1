package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.idea.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class UnattendedHostTest {
  @Test
  fun `register backend location creates the dist dir, links the IDE home into it and exits`(@TempDir dir: Path) {
    val home = Files.createDirectories(dir.resolve("ide-home"))
    System.setProperty("idea.home.path", home.toString())
    try {
      val dist = dir.resolve("dist/backends")
      assertEquals(0, Main.run(listOf("registerBackendLocation", dist.toString())))
      assertEquals(home, Files.readSymbolicLink(dist.resolve("ide-home")))
      assertTrue(Main.startApplication().exitRequested)
    }
    finally {
      System.clearProperty("idea.home.path")
    }
  }

  @Test
  fun `a UI freeze published on the host's topic marks the backend unresponsive until it ends`(@TempDir dir: Path) {
    val publisher = Main.startApplication().messageBus.syncPublisher(IdePerformanceListener.TOPIC)
    publisher.uiFreezeStarted(dir)
    assertTrue(UnattendedHostUiDiagnosticsService.backendUnresponsive.value)
    publisher.uiFreezeFinished(1500, dir)
    assertFalse(UnattendedHostUiDiagnosticsService.backendUnresponsive.value)
  }
}
