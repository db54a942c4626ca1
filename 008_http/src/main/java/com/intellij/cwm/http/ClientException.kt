package com.intellij.cwm.http

import com.intellij.openapi.diagnostic.Logger
import java.util.function.Supplier

/** A reply the service gave that the client cannot act on (e.g. an unknown session). */
class ClientException(message: String, cause: Throwable) : Exception(message, cause)

internal val LOG: Supplier<Logger> = Supplier { Logger.getInstance(CwmHttpClient::class.java) }
