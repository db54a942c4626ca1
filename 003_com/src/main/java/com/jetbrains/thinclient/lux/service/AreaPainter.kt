package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Collects the screen regions of be-controls and Lux panels in drawComponent's coordinates, then
 * fills them with translucent colors in paint. handleComponent must be called for a parent before
 * its children, because a child's region is subtracted from shapes its parent has already added.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {

  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outline of Lux panels nested inside be-controls. paint draws it at full opacity on top of the
   * filled shapes.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // skip(1) drops the first element of parents, so the nearest marked ancestor is found beyond
    // it. If there is none, parent is null and both parent checks are false.
    val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }

    val isBe = isBeControl(component)
    val isLux = isLuxControl(component)

    val parentIsBe = isBeControl(parent)
    val parentIsLux = isLuxControl(parent)

    // A control nested in one of the same kind adds nothing, because the ancestor's region already
    // covers it.
    if (isBe && parentIsBe) return
    if (isLux && parentIsLux) return

    if (isBe) {
      val bounds = component.visibleBounds
      beControlShape.add(Area(bounds))
      // A be-control inside a Lux panel is cut out of the Lux area so the two fills do not overlap
      // there.
      if (!parentIsLux) return
      luxControlShape.subtract(Area(bounds))
    }
    else if (isLux) {
      val bounds = component.visibleBounds
      luxControlShape.add(Area(bounds))
      if (!parentIsBe) return
      beControlLine.append(bounds, false)
      beControlShape.subtract(Area(bounds))
    }
    else if (parentIsLux) {
      val bounds = component.visibleBounds
      luxControlShape.subtract(Area(bounds))
      beControlShape.subtract(Area(bounds))
    }
    else if (!parentIsBe) {
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // With the flag off, each loop stops after its first row, and that row decides the color for
    // the whole component.
    val preciseHighlighting = Registry.get(E_1LM7I1H6U).asBoolean()
    if (component is JTree) {
      for (i in 0 .. (component.rowCount-1)) {
        val theNode = component.getPathForRow(i).lastPathComponent
        val r = component.cellRenderer.getTreeCellRendererComponent(
          component, theNode, false, false, true, i, false)

        // The bounds must be set first, because handleRenderer lays out the renderer and offsets
        // child rectangles by the renderer's position.
        r.setBounds(component.getRowBounds(i))

        handleRenderer(component, r, theNode, preciseHighlighting)
        if (!preciseHighlighting) break
      }
    }
    else if (component is JTable) {
      for (i in 0 .. (component.rowCount-1)) {
        for (j in 0 .. (component.columnCount-1)) {
          val theValue = component.getValueAt(i, j)
          val r =
            component.getCellRenderer(i, j).getTableCellRendererComponent(component, theValue, false, false, i, j)

          r.setBounds(component.getCellRect(i, j, false))

          handleRenderer(component, r, theValue, preciseHighlighting)
        }
        // This break sits outside the column loop, so in non-precise mode every cell of the first
        // row is still handled.
        if (!preciseHighlighting) break
      }
    }
    else if (component is JList<*>) {
      for (i in 0 until component.model.size) {
        val theValue = component.model.getElementAt(i)
        val r =
          (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, theValue, i, false, false)

        r.setBounds(component.getCellBounds(i, i))

        handleRenderer(component, r, theValue, preciseHighlighting)
        if (!preciseHighlighting) break
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val childrenIterator = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
      .filter { it.isVisible }.filter { isLuxControl(it) || isBeControl(it) }
    // In precise mode, only marked children of the renderer are added, each clipped to its own
    // cell. If the value itself is a BeControl, the code falls through to the whole-component path
    // instead.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // layout and compute intersection rect
      UIUtil.layoutRecursively(rendererComponent)
      val intersection = rendererComponent.bounds.intersection(component.visibleRect)
      // Cells scrolled out of the visible rect contribute nothing.
      if (intersection.isEmpty) return

      for (it in childrenIterator) {
        val area = when {
          isBeControl(it) -> beControlShape
          isLuxControl(it) -> luxControlShape
          else -> continue
        }

        var bounds = SwingUtilities.convertRectangle(it, it.bounds, rendererComponent)
        bounds = bounds.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (bounds.isEmpty) continue

        // The renderer is not in the hierarchy, so its offset is added by hand. For example, a
        // child at (4,2) in a renderer placed at (0,40) ends up at (4,42) in component
        // coordinates.
        bounds.x += rendererComponent.x
        bounds.y += rendererComponent.y

        val bounds2 = SwingUtilities.convertRectangle(component, bounds, drawComponent)

        area.add(Area(bounds2))
      }
      return
    }

    // The whole visible area takes the color of the first visible marked child. If there is no
    // such child, first() gives null, and only a BeControl value marks the area.
    val bounds = component.visibleBounds
    val child = childrenIterator.first()

    if (isBeControl(child) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(bounds))
    }
    else if (isLuxControl(child)) {
      luxControlShape.add(Area(bounds))
    }
  }

  private val JComponent.visibleBounds: Rectangle
    get() = SwingUtilities.convertRectangle(this, visibleRect, drawComponent)

  fun paint() {
    // Lux is filled before be, so be-colored regions are drawn over Lux where they overlap.
    val luxControlColor = getColor(Registry.get(E_24QXW2WSC), Registry.get(E_24R4XR2O6))
    val beControlColor = getColor(Registry.get(E_24S4SS5NH), Registry.get(E_24U7VT7QK))

    if (!luxControlShape.isEmpty) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }

    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(it: Component?) = it is JComponent && it.getClientProperty(E_I23L15U_Z3) != null ||
                                            it is BeControlsAccessibleJPanel

  private fun isLuxControl(it: Component?) = it is LuxFrontendPanel
  private fun isBeControlData(it: Any?) = it is BeControl

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // If no color can be read, magenta is used. The alpha comes from a separate registry value.
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }
}
