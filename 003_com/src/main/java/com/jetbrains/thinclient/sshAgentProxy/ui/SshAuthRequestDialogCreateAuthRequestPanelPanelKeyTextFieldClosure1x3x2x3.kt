package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.ui.dsl.builder.MutableProperty
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams

/** The key path field's binding: the chosen key file of [connectionParams]. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(
  private val connectionParams: ConnectionParams,
) : MutableProperty<String> {
  override fun get(): String = connectionParams.filePath

  override fun set(value: String) {
    connectionParams.filePath = value
  }
}
