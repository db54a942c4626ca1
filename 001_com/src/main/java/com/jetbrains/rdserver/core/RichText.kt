package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RdRichString
import java.awt.Color

/** This text as client rich text in [foreground] (the client's default colour when null). */
fun String.toRichText(foreground: Color? = null): RdRichString = RdRichString(this, foreground)

/** This text as client attributed text in the default style. */
fun String.toRichAttributedText(): RdRichString = RdRichString(this, null)
