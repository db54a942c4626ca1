package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap

/** Popups the backend shows on clients as their own windows, by id per session. */
object BackendBeAbstractPopup {
  private val windows = ConcurrentHashMap<Pair<ClientAppSession, Int>, Window>()

  @JvmStatic
  fun registerPopupWindow(id: Int, session: ClientAppSession, window: Window) {
    windows[session to id] = window
  }

  @JvmStatic
  fun getPopupWindow(id: Int, session: ClientAppSession): Window? = windows[session to id]
}
