// Stand-in for the IntelliJ Platform's typed client properties of Swing components, and its editor notification panel.
package com.intellij.ui

import com.intellij.openapi.util.Key
import java.awt.Color
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

object ClientProperty {
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun <T> get(component: JComponent, key: Key<T>): T? = component.getClientProperty(key) as T?

  @JvmStatic
  fun <T> put(component: JComponent, key: Key<T>, value: T?) = component.putClientProperty(key, value)

  @JvmStatic
  fun <T> remove(component: JComponent, key: Key<T>) = component.putClientProperty(key, null)
}

open class EditorNotificationPanel(background: Color?) : JPanel() {
  enum class Status { Error }

  private val label = JLabel()
  var closeAction: Runnable? = null
    private set

  init {
    this.background = background
    add(label)
  }

  var text: String?
    get() = label.text
    set(value) { label.text = value }

  fun setCloseAction(action: () -> Unit) {
    closeAction = Runnable(action)
  }
}
