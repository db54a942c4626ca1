package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel

/** Where a Swing component is being converted for a client. */
enum class BeConversionContext { LUX, POPUP, SCROLL_PANE, TREE_GRID }

/** How a converted control follows its component: [componentChangeTrack] sends component changes to the client, [modelChangeTrack] applies the client's changes. */
class TrackOptions(val session: ClientAppSession?, val componentChangeTrack: Boolean = true,
                   val conversionContext: BeConversionContext = BeConversionContext.POPUP) {
  var modelChangeTrack: Boolean = true
  var beforeModelChange: (() -> Unit)? = null
  var afterModelChange: (() -> Unit)? = null
  var modelChangeComponentProvider: (() -> Component?)? = null
}

/** Converts one kind of Swing component to the client's control. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

private val converters = LinkedHashMap<Class<*>, Lazy<RdConverter<*>>>().apply {
  put(JComboBox::class.java, lazy { JComboBoxConverter<Any?>() })
}

/** The client's control for this component, by the converter of its kind; a label or a plain control otherwise. */
@Suppress("UNCHECKED_CAST")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = converters.entries.firstOrNull { it.key.isInstance(this) }?.value?.value as RdConverter<Component>?
  if (converter != null) return converter.convert(this, trackOptions, lifetime)
  val control = if (this is JLabel) BeLabel(false).apply { text.set(this@toBeModel.text.orEmpty()) } else BeControl()
  if (this is JComponent) ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, control, lifetime)
  return control
}
