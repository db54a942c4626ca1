package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewDiff
import com.jetbrains.ide.model.popups.RdIntentionPreviewHtml
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

internal val LOG = logger<AltEnterMenu>()

/** Ids of the items of the Alt+Enter menus shown to clients. */
internal val idCounter = AtomicInteger()

/** Marks the UI an intention brings up while a client invokes it. */
object IntentionActionFeelLuckyUiMarker {
  data class Token(val actionClass: Class<*>, val text: String)

  @JvmStatic
  fun createToken(action: IntentionAction): Token = Token(action.javaClass, action.text)
}

/** The preview as a client shows it; null for previews a client cannot show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewHtml(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewDiff(fileName, originalText, modifiedText)
  else -> null
}
