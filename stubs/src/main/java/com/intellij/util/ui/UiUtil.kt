// Stand-in for the platform's UI utilities: scaled insets (scale 1), mnemonic markers ('&' or '_' before a letter).
package com.intellij.util.ui

import java.awt.Insets

open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right)

object UIUtil {
  private fun mnemonicMarker(text: String): Int = text.indices.firstOrNull { (text[it] == '&' || text[it] == '_') && it + 1 < text.length && text[it + 1].isLetterOrDigit() } ?: -1

  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int = mnemonicMarker(text)

  @JvmStatic
  fun removeMnemonic(text: String): String = mnemonicMarker(text).let { if (it < 0) text else text.removeRange(it, it + 1) }
}
