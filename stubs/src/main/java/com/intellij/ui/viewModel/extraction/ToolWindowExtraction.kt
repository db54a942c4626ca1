// Stand-in for the platform's tool window view-model extraction: how a tool window is shown to a remote client, per id or per extractor.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName

enum class ToolWindowExtractorMode {
  MIRROR, PER_CLIENT, FALLBACK, PROJECTOR_STEALING, PROJECTOR_INSTANCING, DISABLE, UNSUPPORTED;

  val isUnsupported: Boolean get() = this == UNSUPPORTED
}

/** A registered mode for the tool window [id]. */
open class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractorMode")
  }
}

/** Extracts a client view model of the tool windows it applies to. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }
}

/** A tool window factory whose content clients get as a per-client view model. */
interface ViewModelToolWindowFactory
