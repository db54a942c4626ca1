/*
 * Measures glyph advance widths for the UI, editor and monospaced fonts at every distinct monitor
 * scale and the current antialiasing and fractional-metrics hints, and publishes them to a remote
 * control session. `initialize` recomputes the full set whenever screens, the look and feel, the
 * editor color scheme or two registry values change; a registry flag gates each recompute.
 * `onMisSizedTextRendering` collects keys seen while painting into a batch and sends only those
 * missing from `sentMetricsKeys` on a later Swing event-loop turn. Font names, registry keys and
 * log text come from `decodeString`, which reads the companion's tables and caches its results.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt

private val logger = logger<ThinClientFontMetricsReporter>()

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Supplies both the font metrics object for a render context and the per-code-point widths read
  // from it.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()

  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment()
  // Reactive list of distinct horizontal screen scales; `initialize` advises it, so assigning a
  // new list re-runs the full metrics update.
  private val monitorScales = Property<List<Double>>(emptyList())
  // Keys whose metrics the session already holds; a full update replaces its contents, and
  // `sendMetricsIfNotYet` adds to it so no key is sent twice.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys waiting for the pending `invokeLater`; a non-empty set means a send is already queued.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Uses only `scaleX` of each screen's default transform, for example screens at 1.0, 2.0 and 1.0
  // yield [1.0, 2.0].
  private fun updateMonitorScales() {
    monitorScales.value = graphicsEnvironment.screenDevices
      .map { it.defaultConfiguration.defaultTransform.scaleX }
      .distinct()
      .sorted()
  }

  // Rounds to a whole size: 13f gives 14.3, which becomes 14f; 12f gives 13.2, which becomes 13f.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float =
    (baseUiFontSize * 1.1f).roundToInt().toFloat()

  // For a base size of 13 this yields (14, PLAIN), (13, BOLD), (13, PLAIN), (12, PLAIN), (11,
  // PLAIN), (9, PLAIN); the small-size subtractions have no lower bound.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> {
    return listOf(
      // AI Assistant tool window font, slightly larger than the regular UI font
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,

      baseUiFontSize to Font.BOLD,

      // whatever looks like regular UI text
      baseUiFontSize to Font.PLAIN,
      // smaller UI text variants
      baseUiFontSize - 1 to Font.PLAIN,
      baseUiFontSize - 2 to Font.PLAIN,
      baseUiFontSize - 4 to Font.PLAIN,
    )
  }

  // The key records the `fontSize` argument rather than reading it back from the font, so callers
  // must pass the size the font was derived with.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    val renderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val metrics = fontMetricsAccessor.getMetrics(font, renderContext)

    // Widths are indexed by code point, so entry i of the array is the advance of character i,
    // control characters included.
    val nChars = 128 // ASCII only

    val fontAdvances =
      (0..<nChars).map { i -> fontMetricsAccessor.codePointWidth(metrics, i) }.toFloatArray()

    // editor fonts are measured with their fallback fonts for the CJK and Hangul advances
    val effectiveFont = when (fontType) {
      FontType.Editor -> UIUtil.getFontWithFallback(font)
      else -> font
    }
    val effectiveMetrics = fontMetricsAccessor.getMetrics(effectiveFont, renderContext)

    // The single widths of U+4E00 (first CJK unified ideograph) and U+AC00 (first Hangul syllable)
    // are reported as the CJK and Korean advances.
    val cjkWidth = fontMetricsAccessor.codePointWidth(effectiveMetrics, 0x4E00)
    val koreanWidth = fontMetricsAccessor.codePointWidth(effectiveMetrics, 0xAC00)

    return FontMetrics(
      FontMetricsKey(
        fontType = fontType,
        style = fontStyle,
        fontSize = fontSize,
        monitorScale = transform.scaleX.toFloat(),
        antiAliasing = antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetrics = fractionalMetricsHint.fractionalMetricsEnabled()
      ),
      CharacterAdvances(
        fontAdvances,
        cjkWidth,
        koreanWidth
      )
    )
  }

  // Reads the UI and editor hints once, then captures each of the three font groups only when its
  // font name or family matches a fixed value; any other name logs a line and adds nothing to the
  // result.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // `toInt` keeps only the low 32 bits of the literal; `decodeString` mixes this key with each
    // index and seed.
    val stringKey = 62338397095809L.toInt()
    val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.editorFractionalMetricsHint
    // Snapshot of the scales; if the list is empty, every `collectMetrics` call returns an empty
    // list.
    val scales = monitorScales.value

    logger.info(
      decodeString(1241743780, -1241755652, stringKey) + uiAAHint.textAntiAliasingHintToLx() +
      decodeString(1241743779, -1241770097, stringKey) + uiFractionalMetricsHint.fractionalMetricsEnabled() +
      decodeString(1241743778, 1241765494, stringKey) + editorAAHint.textAntiAliasingHintToLx() +
      decodeString(1241743777, -1241756716, stringKey) + editorFractionalMetricsHint.fractionalMetricsEnabled() +
      decodeString(1241743776, 1241769507, stringKey) + scales
    )

    // Captures the font for every monitor scale, plus variants with the other hint set where the UI and editor hints differ
    fun collectMetrics(fontType: FontType, font: Font, style: Int, fontSize: Float): List<FontMetrics> {
      val metrics = mutableListOf<FontMetrics>()
      for (monitorScale in scales) {
        val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
        metrics.add(
          captureMetrics(fontType, font, style, fontSize, transform,
                         if (fontType == FontType.Editor) editorAAHint else uiAAHint,
                         if (fontType == FontType.Editor) editorFractionalMetricsHint else uiFractionalMetricsHint)
        )
        // For an editor font whose UI and editor hints both differ, each scale gives three
        // captures: editor AA with editor FM, UI AA with UI FM, then UI AA with editor FM. A UI
        // font whose fractional-metrics hints alone differ gives two. A monospaced font never
        // passes either condition, so it gets one capture per scale.
        if ((fontType != FontType.Monospaced && editorFractionalMetricsHint != uiFractionalMetricsHint) ||
            (fontType == FontType.Editor && editorAAHint != uiAAHint)) {
          metrics.add(
            captureMetrics(fontType, font, style, fontSize, transform, uiAAHint,
                           if (fontType == FontType.Editor) uiFractionalMetricsHint else editorFractionalMetricsHint)
          )
        }
        if (fontType == FontType.Editor && editorAAHint != uiAAHint &&
            editorFractionalMetricsHint != uiFractionalMetricsHint) {
          metrics.add(
            captureMetrics(fontType, font, style, fontSize, transform, uiAAHint, editorFractionalMetricsHint)
          )
        }
      }
      return metrics
    }

    // The name of the looked-up font is read directly, so the key must resolve to a font.
    val uiFont = UIManager.getFont(decodeString(1241743791, -1241758963, stringKey))
    // With base size 13, scales [1.0, 2.0] and equal hints, the six variants give 12 metrics; the
    // log lists their distinct sizes.
    val additionalMetrics = if (uiFont.name == decodeString(1241743790, -1241775043, stringKey)) {
      val variants = typicallyUsedFontVariants(uiFont.size2D)
      buildList {
        variants.forEach { (size, style) ->
          val font = uiFont.deriveFont(style, size)
          addAll(collectMetrics(FontType.UI, font, style, size))
        }
      }.also { metrics ->
        val sizes = metrics.map { it.key.fontSize }.distinct()
        logger.info(decodeString(1241743789, -1241775336, stringKey) + uiFont.name +
                    decodeString(1241743788, -1241748258, stringKey) + sizes)
      }
    }
    else {
      logger.info(decodeString(1241743787, -1241748891, stringKey))
      emptyList()
    }

    val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val additionalEditorFontMetrics = if (editorFontPreferences.fontFamily == decodeString(1241743784, 1241751126, stringKey)) {
      // A set, so equal sizes merge: editor 13, UI 13 and AI panel 14 give {13, 14}.
      val sizes = setOf(editorFontPreferences.getSize2D(editorFontPreferences.fontFamily), uiFont.size2D,
                        aiPanelDefaultFontSize(uiFont.size2D))

      val regularSubFamily = editorFontPreferences.regularSubFamily
      val boldSubFamily = editorFontPreferences.boldSubFamily

      // `Font.PLAIN..(Font.BOLD or Font.ITALIC)` spans styles 0 to 3, covering plain, bold, italic
      // and bold italic for each size.
      buildList {
        sizes.forEach { size ->
          addAll(
            (Font.PLAIN..(Font.BOLD or Font.ITALIC))
              .flatMap { style ->
                collectMetrics(FontType.Editor, FontFamilyService.getFont(
                  editorFontPreferences.fontFamily,
                  regularSubFamily,
                  boldSubFamily,
                  style,
                  size,
                ), style, size
                )
              }
          )
        }
      }.also {
        logger.info(decodeString(1241743798, 1241775072, stringKey) + editorFontPreferences.fontFamily +
                    decodeString(1241743797, 1241745910, stringKey) + sizes)
      }
    }
    else {
      logger.info(decodeString(1241743796, -1241747501, stringKey))
      emptyList()
    }

    // The monospaced font is measured only in plain style at its own size.
    val monospaceFont = UIManager.getFont(decodeString(1241743795, -1241751707, stringKey))
    val monospaceSize = monospaceFont.size2D
    val additionalMonospaceFontMetrics = if (monospaceFont.name == decodeString(1241743794, 1241754485, stringKey)) {
      collectMetrics(
        FontType.Monospaced,
        monospaceFont,
        Font.PLAIN,
        monospaceSize).also {
        logger.info(decodeString(1241743793, 1241768765, stringKey) + monospaceSize)
      }
    }
    else {
      logger.info(decodeString(1241743792, -1241753425, stringKey))
      emptyList()
    }
    // Metrics are concatenated in the order UI, editor, monospaced, next to both hint pairs
    // converted to the session model.
    return RemoteTextRenderingProperties(
      uiAAHint.textAntiAliasingHintToLx(),
      uiFractionalMetricsHint.fractionalMetricsEnabled(),
      editorAAHint.textAntiAliasingHintToLx(),
      editorFractionalMetricsHint.fractionalMetricsEnabled(),
      (additionalMetrics + additionalEditorFontMetrics + additionalMonospaceFontMetrics)
    )
  }

  // Nothing is pushed unless the registry flag is on; after each push, `sentMetricsKeys` holds
  // exactly the keys in the pushed set, so later mis-size reports send only keys outside it.
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    fun updateFontMetrics() {
      if (Registry.`is`(decodeString(1404416205, 1404434106, 57970578028225L.toInt()), false)) {
        val textRenderingProperties = getTextRenderingProperties()
        session.textRenderingProperties.set(textRenderingProperties)
        sentMetricsKeys.clear()
        for (metrics in textRenderingProperties.fontMetrics) {
          sentMetricsKeys.add(metrics.key)
        }
      }
    }

    val stringKey = 106428177907184L.toInt()
    // Ends with `lifetime` and removes the message-bus connection and both registry listeners.
    val disposable = lifetime.createNestedDisposable()
    // Display changes recompute the scales on the Swing event thread; the new list then reaches
    // `updateFontMetrics` through `monitorScales`.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }
    // The scales are filled before subscribing, so an update triggered through `monitorScales`
    // starts from the real screen list.
    updateMonitorScales()
    monitorScales.advise(lifetime) {
      updateFontMetrics()
    }

    // A look-and-feel change or an editor color-scheme change triggers a full recompute.
    ApplicationManager.getApplication().messageBus.connect(disposable).apply {
      subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })
    }

    // A change to either registry value moves to the event thread before recomputing.
    Registry.get(decodeString(-1111704630, -1111719528, stringKey))
      .addListener(object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt { updateFontMetrics() }
        }
      }, disposable)
    Registry.get(decodeString(-1111704629, -1111696422, stringKey))
      .addListener(object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt { updateFontMetrics() }
        }
      }, disposable)
  }

  // Reports only fonts whose family equals one of three fixed names; any other family returns
  // without recording a key.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 127823978315079L.toInt()
    if (!Registry.`is`(decodeString(1456634750, 1456620674, stringKey), false)) {
      return
    }

    val font = g.font
    val typeToReport = when (font.family) {
      decodeString(1456634691, 1456618545, stringKey) -> FontType.Editor
      decodeString(1456634689, -1456625789, stringKey) -> FontType.UI
      decodeString(1456634688, 1456614785, stringKey) -> FontType.Monospaced
      else -> return
    }

    // The key is built from the painted font's style and size, the device's horizontal scale and
    // the graphics' current text hints, so it matches keys built by `captureMetrics`.
    val keyToReport = FontMetricsKey(
      typeToReport,
      font.style,
      font.size2D,
      g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
    )

    // should be queued if the very first event
    val shouldQueueSend = scheduledMetricsKeys.isEmpty() and scheduledMetricsKeys.add(keyToReport)
    // `and` does not short-circuit, so the key is added even when a batch exists; only the first
    // key of an empty batch queues a send. Keys A, B, A reported before the queued task runs give
    // one task and the batch {A, B}.
    if (shouldQueueSend) {
      SwingUtilities.invokeLater {
        // The batch is sent first and cleared afterwards, so the next report starts a new batch
        // and queues a new task.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // `sentMetricsKeys.add` both checks and marks a key, so a repeated key is skipped with a debug
  // log. An empty result fires no event.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 115866655157282L.toInt()
    val metricsList = buildList {
      keys.forEach { key ->
        if (!sentMetricsKeys.add(key)) {
          logger.debug {
            decodeString(1322396204, -1322406974, stringKey) + key + decodeString(1322396205, 1322416159, stringKey)
          }
          return@forEach
        }

        val font = when (key.fontType) {
          FontType.UI -> UIManager.getFont(decodeString(1322396193, -1322407757, stringKey)).deriveFont(key.style, key.fontSize)
          // The editor font is built from a fixed family name and the current scheme's
          // subfamilies, not from the scheme's own family setting.
          FontType.Editor -> EditorColorsManager.getInstance().globalScheme.fontPreferences.let { fontPreferences ->
            FontFamilyService.getFont(
              decodeString(1322396198, 1322413396, stringKey), fontPreferences.regularSubFamily,
              fontPreferences.boldSubFamily, key.style, key.fontSize
            )
          }

          FontType.Monospaced -> UIManager.getFont(decodeString(1322396194, 1322402156, stringKey)).deriveFont(key.style, key.fontSize)
        }

        val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())

        // Converts the key's model hints back into AWT hints so the render context matches the one
        // the key describes.
        val antiAliasingHint = key.antiAliasing.toAwtHint()
        val fractionalMetricsHint = key.fractionalMetrics.fractionalMetricsAwtHint()

        val metrics = captureMetrics(
          key.fontType,
          font,
          key.style,
          key.fontSize,
          transform,
          antiAliasingHint,
          fractionalMetricsHint)
        logger.info(decodeString(1322396195, -1322404926, stringKey) + key)
        add(metrics)
      }
    }
    if (metricsList.isEmpty()) {
      return
    }
    session.additionalFontMetrics.fire(metricsList)
  }

  companion object {
    /**
     * Seven values cycled by character position when `init` unpacks the blocks.
     */
    private val segmentKeys = intArrayOf(106, 34, 116, 23, 10, 114, 120)
    /**
     * 256 entries indexed by the low byte of an encoded string's first character, giving the shift
     * that `decodeString` subtracts from both running keys.
     */
    private val decodeTable = intArrayOf(
      89, 196, 52, 233, 186, 189, 56, 45, 158, 74, 49, 134, 224, 105, 77, 36,
      38, 243, 118, 173, 207, 148, 100, 90, 203, 92, 31, 71, 44, 80, 40, 250,
      143, 0, 227, 162, 101, 66, 91, 209, 22, 184, 121, 87, 109, 24, 63, 110,
      53, 232, 108, 42, 55, 210, 199, 10, 252, 14, 197, 175, 95, 86, 76, 201,
      247, 9, 206, 26, 83, 213, 1, 251, 12, 81, 35, 16, 131, 41, 99, 107,
      159, 21, 128, 225, 216, 32, 69, 112, 180, 82, 153, 174, 167, 3, 228, 191,
      181, 17, 152, 187, 230, 18, 165, 214, 183, 237, 54, 235, 136, 123, 254, 70,
      164, 39, 75, 96, 50, 188, 212, 78, 211, 236, 84, 135, 190, 151, 126, 122,
      149, 245, 182, 194, 43, 185, 104, 205, 29, 48, 141, 111, 253, 156, 198, 208,
      176, 248, 138, 116, 93, 202, 62, 234, 221, 130, 72, 117, 154, 150, 238, 215,
      103, 229, 178, 68, 5, 249, 20, 169, 37, 242, 65, 179, 114, 23, 145, 98,
      4, 33, 113, 51, 85, 73, 8, 239, 133, 67, 246, 146, 139, 200, 222, 47,
      219, 58, 177, 2, 137, 127, 6, 142, 15, 161, 226, 155, 115, 94, 171, 195,
      61, 241, 192, 140, 79, 193, 11, 217, 102, 255, 27, 120, 160, 60, 19, 240,
      13, 46, 172, 64, 170, 129, 30, 132, 25, 168, 57, 34, 218, 157, 119, 106,
      28, 147, 220, 59, 7, 244, 97, 204, 223, 166, 231, 163, 125, 88, 144, 124,
    )
    /**
     * Filled once in `init`; `decodeString` indexes it by slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Starts all null and is filled lazily, one slot per first `decodeString` call.
     */
    private val decodedStrings: Array<String?>

    init {
      // Each block is a sequence of length-prefixed segments, every char xored with the block key
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 'F'.code
      var offset = -1
      var blockKey = 5
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (blockKey xor segmentKeys[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < dataLength) {
          segmentLength = data[offset].code
          continue
        }
        if (lastBlock) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 2
        offset = -1
        blockKey = 2
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(45)
    }

    /**
     * The slot is `index xor key xor 0x4626` masked to 16 bits and must fall within the 45
     * entries. The first call for a slot decodes and caches the string, and later calls return the
     * cached value whatever seed they pass.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x4626) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = decodeTable[chars[0].code and 0xff]
        val mixedSeed = seed xor key
        // Subtraction wraps into 0..255, for example 5 - 9 = -4 becomes 252.
        var evenKey = (mixedSeed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of the mixed seed, and the even-position
        // key from its low byte.
        var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // `(k ushr 3) or (k shl 5)` masked to 8 bits rotates right by 3, for example 0x01
            // becomes 0x20; the decoded character is then xored in, so every later character
            // depends on the earlier ones.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
