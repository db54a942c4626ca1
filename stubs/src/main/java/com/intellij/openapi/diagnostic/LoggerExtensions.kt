// Stand-in for the IntelliJ Platform's logger extensions: a failed result is logged and turned into null.
package com.intellij.openapi.diagnostic

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
