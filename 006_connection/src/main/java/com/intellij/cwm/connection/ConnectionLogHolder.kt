/*
 * Shares one logger for connection code, registered under SessionCounter's class.
 */
package com.intellij.cwm.connection

import com.intellij.openapi.diagnostic.Logger

object ConnectionLogHolder {
  val log: Logger = Logger.getInstance(SessionCounter::class.java)
}
