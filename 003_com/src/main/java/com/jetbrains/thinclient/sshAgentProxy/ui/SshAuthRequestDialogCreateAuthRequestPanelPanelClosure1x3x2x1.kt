package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

/** Finds the user's default SSH key (off the EDT) and shows it in the empty key path field as the key used when none is chosen. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(
  private val authDialogState: AuthDialogState,
  private val keyPathField: Cell<TextFieldWithBrowseButton>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val sshDirectory = Path.of(System.getProperty("user.home"), ".ssh")
    val key = DEFAULT_KEYS.map { sshDirectory.resolve(it) }.firstOrNull { Files.isRegularFile(it) } ?: return
    authDialogState.connectionParams.autodetectedKeyPath = key.toString()
    withContext(Dispatchers.EDT) {
      keyPathField.component.textField.toolTipText = key.toString()
    }
  }

  private companion object {
    val DEFAULT_KEYS = listOf("id_ed25519", "id_ecdsa", "id_rsa", "id_dsa")
  }
}
