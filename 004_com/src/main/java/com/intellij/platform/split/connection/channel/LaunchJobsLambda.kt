/*
 * Launches a target job and a session job as two concurrent child coroutines of a caller's scope.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.coroutines.ConnectionTarget
import com.intellij.platform.split.connection.coroutines.Session
import com.intellij.platform.split.connection.coroutines.SessionJobLambda
import com.intellij.platform.split.connection.coroutines.TargetJobLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchJobsLambda(
    val session: Session,
    val value: ConnectionTarget,
) {
    /**
     * Returns right after both launches without waiting; the jobs keep running in scope, so
     * cancelling scope stops both.
     */
    suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            TargetJobLambda(session, value).invoke(this)
        }
        scope.launch {
            SessionJobLambda(session).invoke(this)
        }

    }}
