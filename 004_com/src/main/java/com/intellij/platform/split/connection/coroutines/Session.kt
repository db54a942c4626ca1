package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.channel.LaunchJobsLambda
import com.intellij.platform.split.connection.channel.Transport2
import com.intellij.platform.split.connection.transport.channel.frames.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frames.Frame
import com.intellij.platform.split.connection.transport.protocol.client.ClientHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.isActive

/** Something with a name that frames travel over. */
interface Connection {
  val name: String
}

/** Receives the control frames of a running [Session]. */
fun interface ConnectionTarget {
  fun accept(frame: ControlFrame)
}

/** The protocol session over one transport: sends frames, receives control frames while active. */
class Session(val transport: Transport2) {
  @Volatile
  var isActive: Boolean = true
    private set

  @Volatile
  var clientHelper: ClientHelper? = null
    private set

  fun send(frame: Frame) {
    check(isActive) { "${transport.name}: session is closed" }
    transport.send(frame)
  }

  suspend fun receive(): ControlFrame {
    check(isActive) { "${transport.name}: session is closed" }
    return transport.receive()
  }

  fun attachClientHelper(helper: ClientHelper) {
    SESSION_LOG.debug("${transport.name}: client helper of ${helper.connection.name} attached")
    clientHelper = helper
  }

  /** The host's first answer after the client joined. */
  suspend fun awaitHostResponse(): Any? = receive()

  /** Starts the transport and runs the session's jobs in [scope]: frames go to [target] until the scope ends. */
  suspend fun launchJobs(scope: CoroutineScope, target: ConnectionTarget) {
    transport.start()
    LaunchJobsLambda(this, target).invoke(scope)
  }

  fun close() {
    isActive = false
  }
}

internal class TargetJobLambda(private val session: Session, private val target: ConnectionTarget) {
  suspend fun invoke(scope: CoroutineScope) {
    while (scope.isActive && session.isActive) {
      target.accept(session.receive())
    }
  }
}

internal class SessionJobLambda(private val session: Session) {
  suspend fun invoke(scope: CoroutineScope) {
    try {
      awaitCancellation()
    }
    finally {
      session.close()
    }
  }
}
