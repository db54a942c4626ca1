package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall

/** An editor bound to a backend text control. */
data class TextControlId(val documentId: String, val controlId: Int)

/** A piece of rich text; [foreground] (0xRRGGBB) and [bold] mark an attributed part. */
data class RdTextPart(val text: String, val foreground: Int? = null, val bold: Boolean = false)

data class RdRichText(val parts: List<RdTextPart>)

data class QuickDocElementInfo(val descriptionHtml: RdRichText?, val locationText: String?, val locationIcon: IconModel?)

/** Quick documentation asked for at [offset] of an editor. */
data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** A quick documentation session on the backend: its first element and the elements reached by links. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
