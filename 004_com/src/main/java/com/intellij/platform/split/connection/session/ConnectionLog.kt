/*
 * Provides one shared logger for this package, keyed on the ConnectionLogger class.
 */
package com.intellij.platform.split.connection.session

import com.intellij.openapi.diagnostic.Logger

internal object ConnectionLog {
    val logger: Logger = Logger.getInstance(ConnectionLogger::class.java)
}
