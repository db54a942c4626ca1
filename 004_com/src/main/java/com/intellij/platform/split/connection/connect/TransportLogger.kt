/*
 * Defines the module-internal logger whose category comes from the TransportConnector class.
 */
package com.intellij.platform.split.connection.connect

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(TransportConnector::class.java)
