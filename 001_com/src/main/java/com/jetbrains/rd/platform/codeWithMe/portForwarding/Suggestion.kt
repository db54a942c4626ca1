package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** A port a client suggests forwarding on the host. */
interface Suggestion {
  val suggestedHostPort: Int
}
