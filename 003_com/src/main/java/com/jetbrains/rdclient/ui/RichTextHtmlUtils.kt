package com.jetbrains.rdclient.ui

import com.jetbrains.rd.ide.model.RdRichText

object RichTextHtmlUtils {
  /** Renders [text] as HTML, colouring and emboldening its attributed parts; null when there is no text. */
  fun highlightAttributedParts(text: RdRichText): String? {
    if (text.parts.isEmpty()) return null
    return text.parts.joinToString("") { part ->
      var html = part.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      if (part.bold) html = "<b>$html</b>"
      part.foreground?.let { html = "<span style=\"color:#${"%06x".format(it and 0xffffff)}\">$html</span>" }
      html
    }
  }
}
