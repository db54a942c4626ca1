/*
 * Creates a test file of a size fixed at construction, as a suspending lambda over a
 * CoroutineScope that returns the file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x1(
    private val fileSize: Long
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        // The returned File is whatever generateTestFile builds for this size.
        return FileTransferSimulation.generateTestFile(fileSize)
    }
}
