package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.CoroutineScope

// Runs the given command through LsofInfoUtil and returns its output
internal class LsofInfoUtilGetPidsUsingPortOutputClosure(
    private val command: String
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String = LsofInfoUtil.getOutputInOneMinute(command)
}
