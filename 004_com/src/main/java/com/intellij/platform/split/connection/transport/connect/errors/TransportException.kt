package com.intellij.platform.split.connection.transport.connect.errors

class TransportException(message: String) : Exception(message)
