/*
 * Provides an OS-specific way to look up a process's pid, command line, executable and parent pid;
 * callers pick an implementation through forCurrentOs, and every field of the result may be null.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

interface ProcessInfoUtil {
  class ProcessInfo(val pid: Long?, val commandLine: String?, val executable: Path?, val parentPid: Long?)

  fun get(pid: Long): ProcessInfo

  companion object {
    /**
     * The implementation is chosen on each access, and any OS other than Linux, macOS or Windows
     * fails with the OS name.
     */
    val forCurrentOs: ProcessInfoUtil
      get() = when {
        SystemInfo.isLinux   -> LinuxProcessInfoUtil
        SystemInfo.isMac     -> MacOSProcessInfoUtil
        SystemInfo.isWindows -> WindowsProcessInfoUtil
        else            -> error("${SystemInfo.OS_NAME}")
      }

    val missingProcessInfo = ProcessInfo(null, null, null, null)
  }
}
