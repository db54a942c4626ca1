// Stand-in for the rd UI DSL that builds client controls: decorations and size constraints set on the control, a drop-down over items.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeSize
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : BeControl> T.withBorder(border: BeAbstractBorder): T = apply { this.border.set(border) }

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin.set(margin) }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize.set(BeSize(width, height)) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize.set(BeSize(width, height)) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize.set(BeSize(width, height)) }

/** A drop-down showing [items] through [presentation]; [onSelect] is told of each item the user picks. */
fun <T> combobox(lifetime: Lifetime, items: List<T>, selected: T, tooltip: String?, onSelect: (T) -> Unit, presentation: (T) -> BeControl): BeComboBox {
  val controls = items.map(presentation)
  return BeComboBox(controls, presentation(selected)).apply {
    this.tooltip.set(tooltip?.ifEmpty { null })
    this.selected.change.advise(lifetime) { control -> controls.indexOf(control).takeIf { it >= 0 }?.let { onSelect(items[it]) } }
  }
}
