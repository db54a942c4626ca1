package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Path

/** Finds the directory with the ssh-agent and ssh-add programs: Git for Windows' MSYS `usr/bin` on Windows, else the PATH entry holding them. */
object MsysSshAgentBinariesLocator {
  @JvmStatic
  fun getMsysSshAgentDirectory(): Path {
    val agent = if (SystemInfo.isWindows) "ssh-agent.exe" else "ssh-agent"
    val path = System.getenv("PATH").orEmpty().split(File.pathSeparatorChar).filter { it.isNotBlank() }.map { Path.of(it) }
    val candidates = if (SystemInfo.isWindows) {
      path.filter { Files.exists(it.resolve("git.exe")) }.mapNotNull { it.parent?.resolve("usr")?.resolve("bin") } +
      Path.of(System.getenv("ProgramFiles") ?: "C:\\Program Files", "Git", "usr", "bin") + path
    }
    else path
    return candidates.firstOrNull { Files.isRegularFile(it.resolve(agent)) }
           ?: throw FileNotFoundException("$agent not found (searched ${candidates.joinToString()})")
  }
}
