/*
 * Tracks IDE UI freezes for UnattendedHostUiDiagnosticsService: a starting freeze marks the
 * backend unresponsive, and its end clears the flag.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import java.nio.file.Path

class UnattendedHostUiDiagnosticsServiceRegisterClosure internal constructor() : IdePerformanceListener {
  override fun uiFreezeStarted(reportDir: Path) {
    UnattendedHostUiDiagnosticsService.setBackendUnresponsive(true)
  }

  override fun uiFreezeFinished(
    durationMs: Long,
    reportDir: Path,
  ) {
    // Clears the flag whatever the freeze lasted; the duration and report directory are ignored.
    UnattendedHostUiDiagnosticsService.setBackendUnresponsive(false)
  }
}
