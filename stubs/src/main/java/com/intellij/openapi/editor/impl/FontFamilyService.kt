// Stand-in for the platform's editor font family service: a font of a family, with the regular or bold sub-family face when installed.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font {
    val subFamily = if (style and Font.BOLD != 0) boldSubFamily else regularSubFamily
    val face = subFamily?.let { Font("$family $it", style and Font.ITALIC, 1) }?.takeIf { it.family == family }
    return (face ?: Font(family, style, 1)).deriveFont(size)
  }
}
