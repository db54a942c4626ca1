package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

/** The drawing surface of a window bound to a client: a back buffer the window paints into, counted draw operations, flushes. */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter, private val model: LxPanel) {
  val backBuffer: BufferedImage = adapter.window.size.let { BufferedImage(maxOf(it.width, 1), maxOf(it.height, 1), BufferedImage.TYPE_INT_ARGB) }
  private var drawOperations = 0
  var flushes = 0
    private set
  var foreground: Color? = null
    private set
  var background: Color? = null
    private set
  var font: Font? = null
    private set
  var graphicsConfiguration: GraphicsConfiguration? = null
    private set

  fun createGraphics(): Graphics2D = synchronized(this) {
    drawOperations++
    backBuffer.createGraphics().also { g -> foreground?.let { g.color = it }; background?.let { g.background = it }; font?.let { g.font = it } }
  }

  fun getFontMetrics(font: Font): FontMetrics = backBuffer.createGraphics().getFontMetrics(font)

  fun setColor(color: Color) { foreground = color }
  fun setBackground(color: Color) { background = color }
  fun setFont(font: Font) { this.font = font }
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) { graphicsConfiguration = gc }

  fun drawOperationsCollected(): Int = synchronized(this) { drawOperations }

  /** Hands the collected drawing to the client. */
  fun flush() = synchronized(this) {
    if (drawOperations > 0) flushes++
    drawOperations = 0
  }

  fun clear() = synchronized(this) { drawOperations = 0 }

  fun dispose() = clear()

  override fun toString(): String = "LuxGraphicsAdapter(${model.location})"
}
