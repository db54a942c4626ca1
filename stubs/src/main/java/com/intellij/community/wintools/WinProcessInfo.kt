// Stand-in for the platform's Windows process information tool: a process's id, command line, executable and parent, read through the JDK's ProcessHandle.
package com.intellij.community.wintools

import java.nio.file.Path
import kotlin.jvm.optionals.getOrNull

class WinProcessInfo(val pid: Long, val commandLine: String?, val executable: Path?, val parentId: Long?) {
  companion object {
    @JvmStatic
    fun get(pid: Long): Result<WinProcessInfo> = runCatching {
      val handle = ProcessHandle.of(pid).orElseThrow { IllegalArgumentException("No process $pid") }
      val info = handle.info()
      WinProcessInfo(pid, info.commandLine().getOrNull(), info.command().getOrNull()?.let { Path.of(it) }, handle.parent().getOrNull()?.pid())
    }
  }
}
