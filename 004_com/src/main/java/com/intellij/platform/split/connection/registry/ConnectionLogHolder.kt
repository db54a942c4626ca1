/*
 * Exposes one shared logger whose category is ClientEntryRegistry rather than this holder.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger

object ConnectionLogHolder {
  val log: Logger = Logger.getInstance(ClientEntryRegistry::class.java)
}
