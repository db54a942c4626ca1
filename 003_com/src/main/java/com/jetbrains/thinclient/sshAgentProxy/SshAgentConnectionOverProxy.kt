package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentitiesRequest
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SshSignRequest
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the forwarded agent's requests with a local agent reached through [agentProxy]. */
class SshAgentConnectionOverProxy(private val agentProxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(request: SshIdentitiesRequest): List<SshIdentity> =
    agentProxy.identities.map { SshIdentity(it.blob, String(it.comment)) }

  override fun sign(request: SshSignRequest): SignRequestResult =
    agentProxy.sign(request.keyBlob, request.data)?.takeIf { it.isNotEmpty() }?.let { SuccessSignRequestResult(it) }
    ?: FailureSignRequestResult()
}
