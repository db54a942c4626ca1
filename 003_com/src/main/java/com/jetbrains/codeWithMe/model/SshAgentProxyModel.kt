package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The remote process asking the forwarded SSH agent (shown to the user before access is given). */
data class SshRequesterProcessInfo(val pid: Int, val executable: String, val processTree: String?, val fullCommandLine: String)

/** A key the agent holds: its public key blob and comment. */
class SshIdentity(val keyBlob: ByteArray, val comment: String)

class SshIdentitiesRequest(val requesterProcess: SshRequesterProcessInfo)

/** Sign [data] with the key of [keyBlob]. */
class SshSignRequest(val requesterProcess: SshRequesterProcessInfo, val keyBlob: ByteArray, val data: ByteArray)

sealed class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult : SignRequestResult()

/** The backend's SSH agent proxy: its requests are answered by the client's agent while [enabled]. */
class SshAgentProxyModel {
  val requestIdentities: RdCall<SshIdentitiesRequest, List<SshIdentity>> = RdCall()
  val signRequest: RdCall<SshSignRequest, SignRequestResult> = RdCall()
  val enabled: Property<Boolean> = Property(false)
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
