package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

private val logger = Logger.getInstance(ThinClientTextControlHost::class.java)

/** Binds frontend editors to backend text controls as the binding policies decide. */
class ThinClientTextControlHost {
  /** The first policy with an opinion decides; without one the editor stays local. */
  fun shouldBind(editor: Editor): Boolean {
    val decision = FrontendTextControlBindingPolicy.EP_NAME.extensionList
                     .map { it.shouldBind(editor) }.firstOrNull { it != ThreeState.UNSURE }
    logger.debug("bind $editor to backend: $decision")
    return decision == ThreeState.YES
  }
}
