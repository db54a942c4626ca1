package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** Where the forwarded agent's answers come from. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer in the auth dialog holds. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/** The agent or key file the forwarded agent uses; [filePath] is the user's choice, [autodetectedKeyPath] the default key found. */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var filePath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  /** The key file to use: the chosen one, else the detected one. */
  val resolvedKeyPath: String get() = filePath.nullize(true) ?: autodetectedKeyPath.orEmpty()
}
