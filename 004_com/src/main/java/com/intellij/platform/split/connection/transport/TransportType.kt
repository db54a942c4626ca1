package com.intellij.platform.split.connection

/** The kinds of transport a client can reach its host over. */
enum class TransportType(val stringId: String) {
  DIRECT("direct"),
  RELAY("relay"),
  TURN("turn");

  override fun toString(): String = stringId
}
