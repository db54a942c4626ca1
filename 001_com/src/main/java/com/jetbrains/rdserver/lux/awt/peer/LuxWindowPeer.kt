package com.jetbrains.rdserver.lux.awt.peer

import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

/** The AWT peer of a window rendered on a client through its [adapter]. */
class LuxWindowPeer(val adapter: LuxComponentAdapter) {
  /** Sends the cursor of the component under the mouse now. */
  fun updateCursorImmediately() = adapter.updateCursor()
}
