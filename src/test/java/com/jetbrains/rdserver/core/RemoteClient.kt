package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.Main
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.nio.file.Path

/** A client connected to the started host, with its app session and (when a project is given) its project session. */
class RemoteClient(id: String, isController: Boolean, project: Project? = null) : AutoCloseable {
  val lifetime = LifetimeDefinition()
  val appSession = RemoteAppSessionImpl(ClientId(id), Protocol(id, lifetime), isController)
  val projectSession = project?.let { RemoteProjectSessionImpl(it, appSession) }

  init {
    Main.startApplication()
    ClientSessionsManager.addAppSession(lifetime, appSession)
    projectSession?.let { ClientSessionsManager.addProjectSession(lifetime, it) }
  }

  override fun close() {
    lifetime.terminate()
  }

  companion object {
    fun openProject(dir: Path): Project = Main.openProject(dir)!!

    fun eventually(condition: () -> Boolean): Boolean {
      val deadline = System.currentTimeMillis() + 5000
      while (!condition()) {
        if (System.currentTimeMillis() > deadline) return false
        Thread.sleep(10)
      }
      return true
    }
  }
}
