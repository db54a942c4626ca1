package com.intellij.platform.split.connection.session

import com.intellij.platform.split.connection.connect.TransportInfo

/**
 * Wraps a TransportInfo model as one ConnectionVariant case.
 */
class ConnectionWrapper(val model: TransportInfo) : ConnectionVariant
