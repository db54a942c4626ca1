/*
 * Suspends until the socket's connected property reports the connected state, then returns that
 * state.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ConnectionStates
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class ConnectedValueLambda(
    private val flags: Flags,
) {

    /**
     * Only ConnectionStates.CONNECTED passes the predicate, so that is the value returned.
     */
    suspend fun run(): ConnectionState =
        flags.socketOf.connected.nextValue { it == ConnectionStates.CONNECTED }
}
