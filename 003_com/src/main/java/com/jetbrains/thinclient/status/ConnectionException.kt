/*
 * Exception that overrides only the message and passes the optional cause to the base constructor.
 */
package com.jetbrains.thinclient.status

import com.intellij.platform.split.connection.W.y.W

class ConnectionException(
    override val message: String,
    cause: Throwable? = null,
) : W(cause)
