package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.ide.model.LxImage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Told each time a renderer has drawn a frame. */
fun interface LuxRendererListener {
  fun frameDrawn(renderer: LuxRenderer)
}

/** Draws the backend's latest frame of a panel; a new frame repaints the panel. */
class LuxRenderer(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var image: BufferedImage? = null

  val bitmapSizeInBytes: Long
    get() = image?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    graphics.frame.advise(lifetime) {
      image = it.toImage()
      panel.repaint()
    }
  }

  /** Takes the model's current frame again (the panel was shown or moved to another screen). */
  fun updateRenderer() {
    image = graphics.frame.valueOrNull?.toImage()
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    val image = image ?: return
    g.drawImage(image, 0, 0, null)
    listeners.forEach { it.frameDrawn(this) }
  }

  private fun LxImage.toImage(): BufferedImage? {
    if (width <= 0 || height <= 0) return null
    return BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { it.setRGB(0, 0, width, height, argb, 0, width) }
  }
}
