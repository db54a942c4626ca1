// Stand-in for the IntelliJ Platform's Kotlin UI DSL: panels of rows of cells built as plain Swing, with bindings applied by DialogPanel.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.Dimension
import java.awt.event.ActionEvent
import javax.swing.Box
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.text.JTextComponent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap(val width: Int) { SMALL(6), COLUMNS(16) }
enum class TopGap(val height: Int) { SMALL(8), MEDIUM(16) }

/** Gaps between the components of a panel. */
interface SpacingConfiguration {
  val verticalComponentGap: Int
}

object IntelliJSpacingConfiguration : SpacingConfiguration {
  override val verticalComponentGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** The property as a nullable one: null is not written. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  Panel(dialogPanel, dialogPanel, IntelliJSpacingConfiguration).init()
  return dialogPanel
}

class Panel internal constructor(private val root: DialogPanel, private val container: JPanel, private val spacing: SpacingConfiguration) {
  internal var group: ButtonsGroup? = null

  init {
    container.layout = BoxLayout(container, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(root, this, spacing)
    if (container.componentCount > 0) container.add(Box.createVerticalStrut(spacing.verticalComponentGap))
    container.add(row.component.apply { alignmentX = 0f })
    if (label != null) row.label(label).gap(RightGap.SMALL)
    row.init()
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel = nested(spacing, init)

  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    nested(spacingConfiguration, init)
  }

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttonsGroup = ButtonsGroup(root)
    val outer = group
    group = buttonsGroup
    if (!title.isNullOrEmpty()) row { label(title) }
    init()
    group = outer
    return buttonsGroup
  }

  private fun nested(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit): Panel {
    val inner = JPanel()
    row { cell(inner).align(AlignX.FILL) }
    return Panel(root, inner, spacingConfiguration).also { it.group = group; it.init() }
  }
}

/** Radio buttons with a value each, bound to one property. */
class ButtonsGroup internal constructor(private val root: DialogPanel) {
  internal val buttons = ArrayList<Pair<JRadioButton, Any?>>()
  private val buttonGroup = ButtonGroup()

  internal fun add(button: JRadioButton, value: Any?) {
    buttons.add(button to value)
    buttonGroup.add(button)
  }

  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    buttons.firstOrNull { it.second == prop.get() }?.first?.isSelected = true
    root.registerApply {
      buttons.firstOrNull { it.first.isSelected }?.second?.let { if (type.isInstance(it)) prop.set(type.cast(it)) }
    }
    return this
  }
}

class Row internal constructor(internal val root: DialogPanel, private val parent: Panel, spacing: SpacingConfiguration) {
  internal val component: JPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.X_AXIS) }

  fun <T : JComponent> cell(component: T): Cell<T> {
    this.component.add(component.apply { alignmentY = 0.5f })
    return Cell(this, component).also { it.align(AlignX.LEFT) }
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { font = font.deriveFont(font.size2D - 1f) })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { parent.group?.add(it.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> {
    val comboBox = JComboBox<T>()
    items.forEach { comboBox.addItem(it) }
    return cell(comboBox)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(topGap: TopGap): Row {
    component.border = BorderFactory.createEmptyBorder(topGap.height, 0, 0, 0)
    return this
  }
}

class Cell<out T : JComponent> internal constructor(private val row: Row, val component: T) {
  internal val root: DialogPanel get() = row.root

  fun gap(rightGap: RightGap): Cell<T> {
    row.component.add(Box.createHorizontalStrut(rightGap.width))
    return this
  }

  fun align(alignX: AlignX): Cell<T> {
    component.maximumSize = if (alignX == AlignX.FILL) Dimension(Int.MAX_VALUE, component.preferredSize.height) else component.preferredSize
    return this
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  /** Calls [listener] on each edit of a text component's content. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    val text = (component as? TextFieldWithBrowseButton)?.textField ?: component as? JTextComponent
    text?.document?.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = listener(component)
      override fun removeUpdate(e: DocumentEvent) = listener(component)
      override fun changedUpdate(e: DocumentEvent) = listener(component)
    })
    return this
  }

  fun validationOnApply(callback: (T) -> ValidationInfo?): Cell<T> {
    root.registerValidationOnApply { callback(component) }
    return this
  }
}

fun <T : JRadioButton> Cell<T>.selected(value: Boolean): Cell<T> {
  component.isSelected = value
  return this
}

fun Cell<TextFieldWithBrowseButton>.bindText(prop: MutableProperty<String>): Cell<TextFieldWithBrowseButton> {
  component.text = prop.get()
  root.registerApply { prop.set(component.text) }
  return this
}

fun <T> Cell<JComboBox<T>>.bindItem(prop: MutableProperty<T?>): Cell<JComboBox<T>> {
  component.selectedItem = prop.get()
  @Suppress("UNCHECKED_CAST")
  root.registerApply { prop.set(component.selectedItem as T?) }
  return this
}
