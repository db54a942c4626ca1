package com.intellij.platform.split.connection.network.turn

/**
 * Signals that a TURN error has occurred.
 */
class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause)
