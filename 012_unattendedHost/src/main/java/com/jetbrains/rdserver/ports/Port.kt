package com.jetbrains.rdserver.ports

/** A port the backend listens on. */
sealed interface Port {
  val number: Int
}

data class PortNumber(override val number: Int) : Port
