/*
 * Defines the module-internal logger whose category comes from the ConnectionHandler class.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(ConnectionHandler::class.java)
