/*
 * Starts a ConnectionWatcher for the monitor as a child coroutine of the given scope and returns
 * its Job, which callers can cancel or join.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.threading.dispatch.ConnectionDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LaunchJobLambda(
    private val owner: ConnectionMonitor,
    private val scope: CoroutineScope,
    private val startMillis: Long,
    private val endMillis: Long,
) {

    /**
     * Runs on the connection dispatcher context, passing the start and end times to the watcher
     * unchanged.
     */
    fun run(): Job = scope.launch(ConnectionDispatchers.context()) {
        ConnectionWatcher(owner, startMillis, endMillis).run()
    }
}
