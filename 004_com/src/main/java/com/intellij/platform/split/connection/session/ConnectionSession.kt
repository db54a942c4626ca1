package com.intellij.platform.split.connection.session

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.util.reactive.IScheduler

/** The protocol a session's connection runs. */
class SessionConnection(val protocol: IProtocol?)

/** A client's session: its wire traffic runs under [clientId], EDT traffic on [scheduler] when set. */
class ConnectionSession(val clientId: ClientId, val connection: SessionConnection, val scheduler: IScheduler?) {
  /** Delivers a wire message for [entity] through this session's dispatch routing. */
  fun onWireReceived(entity: IRdWireable, helper: IRdWireableDispatchHelper) =
    entity.onWireReceived(EdtDispatchHelper(helper, this))
}

/** Which side of the connection this process is. */
enum class ConnectionMode { CLIENT, HOST }

/** Category of the session layer's log. */
class ConnectionLogger private constructor()
