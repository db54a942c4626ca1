/*
 * Holds the suspended state of SocketConnection.runConnection and restarts that function when
 * resumed; the file-level suppression allows extending the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeContinuation(
    private val socket: SocketConnection,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion)
{
    var startTime: Long = 0
    var endTime: Long = 0
    var result: Any? = null
    var resultState = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption of the suspended function.
        this.resultState = this.resultState or Int.MIN_VALUE
        // Passes itself back as the continuation, so runConnection gets the stored result and
        // flagged state, then either returns a value or suspends again.
        return SocketConnection::runConnection.startCoroutineUninterceptedOrReturn(socket, this)
    }
}
