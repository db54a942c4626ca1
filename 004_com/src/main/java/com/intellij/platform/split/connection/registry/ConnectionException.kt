/*
 * Defines an exception whose optional message is passed through, or left null when omitted.
 */
package com.intellij.platform.split.connection.registry

class ConnectionException(message: String? = null) : Exception(message)
