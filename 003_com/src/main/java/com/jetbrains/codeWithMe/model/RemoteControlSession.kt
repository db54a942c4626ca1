package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A screen of the client, as the unattended host's remote control sees it (protocol model). */
data class RemoteGraphicsDeviceModel(val id: String, val width: Int, val height: Int, val scale: Double)

/** The client's remote control of an unattended host (protocol model). */
class RemoteControlSession {
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
  /** Ends the session of a user, by id. */
  val kickUser = Signal<String>()
  /** The client's text rendering hints and the metrics of the fonts it uses, as last measured. */
  val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
  /** Metrics of further fonts the client measured after text came out mis-sized. */
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
