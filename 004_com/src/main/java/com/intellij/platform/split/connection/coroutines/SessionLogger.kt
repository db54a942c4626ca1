package com.intellij.platform.split.connection.coroutines

import com.intellij.openapi.diagnostic.Logger

private val LOG = Logger.getInstance(Session::class.java)
