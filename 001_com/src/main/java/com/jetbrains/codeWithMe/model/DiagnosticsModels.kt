package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

data class FingerprintsData(val fingerprints: List<String>)

/** A log archive sent by file transmission under [uuid]. */
data class LogFileData(val name: String, val uuid: UUID)

/** Log collection between backend and a client, both ways. */
class BackendDiagnosticsModel {
  /** Asks the client for its logs. */
  val getLog = RdCall<Unit, LogFileData?>()
  /** The client asks for the backend's logs (of a project, if given). */
  val getLogsFromBackend = RdCall<RdProjectId?, LogFileData?>()
  val getFingerprints = RdCall<Unit, FingerprintsData>()
}

val IProtocol.backendDiagnosticsModel: BackendDiagnosticsModel get() = getOrCreateExtension(BackendDiagnosticsModel::class) { BackendDiagnosticsModel() }
