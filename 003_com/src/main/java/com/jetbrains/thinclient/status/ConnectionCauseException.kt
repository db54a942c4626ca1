/*
 * Exception with a required message and optional cause, both given by overriding the base class's
 * properties instead of passing them to its constructor.
 */
package com.jetbrains.thinclient.status

import com.intellij.platform.split.connection.W.y.W

class ConnectionCauseException(
    override val message: String,
    override val cause: Throwable? = null,
) : W()
