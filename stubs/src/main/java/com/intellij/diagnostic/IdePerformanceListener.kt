// Stand-in for the IntelliJ Platform's UI-freeze notifications, published on the application's message bus.
package com.intellij.diagnostic

import com.intellij.util.messages.Topic
import java.nio.file.Path

interface IdePerformanceListener {
  fun uiFreezeStarted(reportDir: Path) {}
  fun uiFreezeFinished(durationMs: Long, reportDir: Path) {}

  companion object {
    @JvmField
    val TOPIC: Topic<IdePerformanceListener> = Topic("IdePerformanceListener", IdePerformanceListener::class.java)
  }
}
