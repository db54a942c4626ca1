package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The first registered extractor that can give [session] a view model of tool window [id]. */
fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.extensionList.firstOrNull { it.isApplicable(id, session) }

fun findToolWindowFactory(id: String): ToolWindowFactory? = ToolWindowFactory.EP_NAME.extensionList.firstOrNull { it.id == id }
