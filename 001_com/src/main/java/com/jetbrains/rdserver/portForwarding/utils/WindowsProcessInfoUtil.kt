/*
 * Looks up a Windows process through WinProcessInfo and copies its fields into the common
 * ProcessInfo shape.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.Logger

object WindowsProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    // On failure, the error is logged as a warning and the shared all-null ProcessInfo is returned
    // instead of throwing.
    val processInfo = WinProcessInfo.get(pid).getOrElse {
      Logger.getInstance(WindowsProcessInfoUtil::class.java).warn(it)
      return ProcessInfoUtil.missingProcessInfo
    }
    return ProcessInfoUtil.ProcessInfo(processInfo.pid, processInfo.commandLine, processInfo.executable, processInfo.parentId)
  }
}
