/*
 * Defines the module-internal SESSION_LOG logger, whose category comes from the Session class.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.openapi.diagnostic.Logger

internal val SESSION_LOG = Logger.getInstance(Session::class.java)
