package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntialiasing

/** Which kind of font a metrics sample measures (protocol model). */
enum class FontType { UI, Editor, Monospaced }

/** What a font metrics sample was taken for: font kind, style, size, monitor scale and text rendering hints. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

/** Advances of the ASCII characters (by code), of a CJK and of a Hangul character. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkWidth: Float, val koreanWidth: Float)

data class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** The client's text rendering hints for the UI and the editor, and the font metrics measured with them. */
data class RemoteTextRenderingProperties(
  val uiAntiAliasing: LxTextAntialiasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
