// Stand-in for the platform's declarative inlay hints: an inlay's data (text tree, tooltip, format, disabled flag) and a clickable payload with content.
package com.intellij.codeInsight.hints.declarative.impl

import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.impl.util.TinyTree

data class HintFormat(val colorKind: String, val fontSize: String, val marginPadding: String)

class InlayData(
  val position: Int,
  val tooltip: String?,
  val hintFormat: HintFormat,
  val tree: TinyTree<Any?>,
  val providerId: String,
  val disabled: Boolean,
)

data class ActionWithContent(val actionData: InlayActionData, val content: Any)
