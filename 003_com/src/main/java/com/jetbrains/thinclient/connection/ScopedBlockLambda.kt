package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] on the given scope. The block never returns normally.
 */
private class ScopedBlockLambda(
    private val block: suspend CoroutineScope.() -> Nothing,
) {

    suspend fun run(scope: CoroutineScope): Nothing = scope.block()
}
