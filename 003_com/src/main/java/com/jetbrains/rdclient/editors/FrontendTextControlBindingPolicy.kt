package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

/** Decides whether an editor is bound to a text control on the backend; UNSURE leaves it to the other policies. */
interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> = ExtensionPointName("com.intellij.rdclient.textControlBindingPolicy")
  }
}
