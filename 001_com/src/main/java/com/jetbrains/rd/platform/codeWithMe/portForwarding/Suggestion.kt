package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** A port a client suggests forwarding on the host. */
interface Suggestion {
  val suggestedHostPort: Int
}

object PortForwardingDataKeys {
  @JvmField
  val SUGGESTION: com.intellij.openapi.actionSystem.DataKey<Suggestion> = com.intellij.openapi.actionSystem.DataKey.create("PortForwardingSuggestion")
}
