package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.WeakHashMap

/** The frontend's session of a project: its protocol model shared with the backend. */
class FrontendProjectSession(val project: Project) {
  internal val solution: Solution = Solution(RdProjectId(project.projectId().value))
}

val FrontendProjectSession.protocolModel: Solution get() = solution

val Project.frontendProjectSession: FrontendProjectSession get() = service()

private val protocols = WeakHashMap<ClientAppSession, IProtocol>()

/** The rd protocol of a client's application session, made on first use. */
fun ClientAppSession.getProtocol(): IProtocol = synchronized(protocols) { protocols.getOrPut(this) { Protocol(name, Lifetime.Eternal) } }
