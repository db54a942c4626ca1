package com.jetbrains.thinclient.session.termination

import com.intellij.openapi.extensions.ExtensionPointName

/** What the client does when its session is terminated: the message to show, then what runs afterwards. */
interface TerminationAction {
  fun getMessage(): String?

  suspend fun runAfterTermination()
}

/** Extension that supplies the termination action, waiting until one is known. */
interface TerminationActionCustomizer {
  suspend fun getTerminationActionSuspending(): TerminationAction

  companion object {
    val EP_NAME: ExtensionPointName<TerminationActionCustomizer> = ExtensionPointName("com.intellij.thinClient.terminationActionCustomizer")
  }
}
