package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Reports the panel's size and place on screen to the backend as they change. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) = panel.adapter.updateSizeForModel()

  override fun componentMoved(e: ComponentEvent) {
    if (panel.isShowing) panel.adapter.updatePositionForModel()
  }
}

/** Reports whether the panel shows, and where, when it is added to or removed from a shown hierarchy. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() == 0L || !lifetime.isAlive) return
    panel.adapter.setVisible(panel.isShowing)
    if (panel.isShowing) panel.adapter.updatePositionForModel()
  }
}

/** Runs an adapter's action on the EDT. */
internal class LuxFrontendPanelAdapterLaunchOnEDTClosure(private val runnable: () -> Unit) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = runnable()
}
