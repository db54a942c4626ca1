package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name must not contain (control characters and line breaks). */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}\\r\\n]")
}
