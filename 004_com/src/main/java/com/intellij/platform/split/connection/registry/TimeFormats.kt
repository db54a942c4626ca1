/*
 * Forwards to the registry's formatter, which the getter re-reads on each access.
 */
package com.intellij.platform.split.connection.registry

import java.time.format.DateTimeFormatter

object TimeFormats {
  val formatter: DateTimeFormatter get() = ClientEntryRegistry.formatter
}
