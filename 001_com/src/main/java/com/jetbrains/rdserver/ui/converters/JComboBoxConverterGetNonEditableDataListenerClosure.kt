package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/** Sends the combo box's items and selection again whenever its Swing model changes. */
internal class JComboBoxConverterGetNonEditableDataListenerClosure<T>(
  private val comboBox: BeComboBox,
  @Suppress("unused") private val converter: JComboBoxConverter<T>,
  private val component: JComboBox<T>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : ListDataListener {
  private fun update() {
    val items = (0 until component.model.size).map { i ->
      component.renderer.getListCellRendererComponent(JList<T>(), component.model.getElementAt(i), i, false, false)
        .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }
    comboBox.items.set(items)
    comboBox.selected.set(items.getOrNull(component.selectedIndex) ?: items.firstOrNull())
  }

  override fun intervalAdded(e: ListDataEvent) = update()
  override fun intervalRemoved(e: ListDataEvent) = update()
  override fun contentsChanged(e: ListDataEvent) = update()
}
