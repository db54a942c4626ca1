package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.luxHostModel
import com.jetbrains.rdserver.core.protocol
import java.awt.Component
import java.util.function.Consumer
import javax.swing.SwingUtilities

/** Tells the client the window is bound to where input goes in it (the focused component's origin), for its input method. */
internal class LuxComponentAdapterTrackInputLocationClosure(private val adapter: LuxComponentAdapter) : Consumer<Component?> {
  override fun accept(component: Component?) {
    val location = component?.let { SwingUtilities.convertPoint(it, 0, 0, adapter.window) }
    val panel = adapter.session?.protocol?.luxHostModel?.panels?.get(adapter.luxId) ?: return
    panel.inputLocation.set(location?.let { LxPoint(it.x, it.y) })
  }
}
