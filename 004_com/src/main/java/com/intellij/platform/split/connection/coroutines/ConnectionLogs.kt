/*
 * Holds one shared connection logger, registered under the ConnectionMonitor class.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.openapi.diagnostic.Logger

object ConnectionLogs {
    val logger: Logger = Logger.getInstance(ConnectionMonitor::class.java)
}
