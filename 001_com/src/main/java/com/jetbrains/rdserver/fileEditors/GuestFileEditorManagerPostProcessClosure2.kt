/*
 * When invoked, closes the file behind the given composite, passing true as the second argument to
 * closeFile.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerPostProcessClosure2(
  private val manager: GuestFileEditorManager,
  private val postProcessComposite: FileEditorComposite
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The cast throws ClassCastException when the composite is not an EditorComposite, and in that
    // case no file is closed.
    manager.closeFile((postProcessComposite as EditorComposite).file, true)
  }
}
