/*
 * Deletes a given file as a suspending lambda over a CoroutineScope.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FrontendFileTransferSimulationLaunchTransferClosure1x4(
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // File.delete reports failure by returning false rather than throwing, and that result is
        // not checked here.
        file.delete()
    }
}
