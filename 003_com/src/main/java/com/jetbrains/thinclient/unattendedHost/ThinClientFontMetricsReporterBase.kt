package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells an unattended host's remote control session how the client renders text, so the host lays text out alike. */
interface ThinClientFontMetricsReporterBase {
  /** Sends the text rendering properties, and again whenever displays, look and feel, editor scheme or settings change, for [lifetime]. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Text was rendered at another size than the host measured with [g]'s font: sends that font's metrics. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
