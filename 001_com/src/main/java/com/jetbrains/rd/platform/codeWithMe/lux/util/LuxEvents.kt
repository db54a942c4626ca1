package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxMouseWheelEvent
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowEventType
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.event.WindowEvent
import java.awt.font.TextHitInfo
import java.text.AttributedString
import javax.swing.SwingUtilities

// The client's events as AWT events of the backend window they were sent for; the client id is the one the caller dispatches under.

private fun Window.deepest(x: Int, y: Int): Component = SwingUtilities.getDeepestComponentAt(this, x, y) ?: this

@Suppress("UNUSED_PARAMETER")
fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): AWTEvent? {
  val source = target.focusOwner ?: target
  return when (type) {
    LxKeyEventType.Pressed -> KeyEvent(source, KeyEvent.KEY_PRESSED, time, modifiers, keyCode, keyChar)
    LxKeyEventType.Released -> KeyEvent(source, KeyEvent.KEY_RELEASED, time, modifiers, keyCode, keyChar)
    LxKeyEventType.Typed -> KeyEvent(source, KeyEvent.KEY_TYPED, time, modifiers, KeyEvent.VK_UNDEFINED, keyChar)
  }
}

/** A mouse event on the component under the point; a drag goes to the component the last press went to ([refEvent]). */
@Suppress("UNUSED_PARAMETER")
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, isPopupTrigger: Boolean, refEvent: MouseEvent?): AWTEvent? {
  val component = refEvent?.component ?: target.deepest(x, y)
  val point = SwingUtilities.convertPoint(target, x, y, component)
  return when (this) {
    is LxMouseWheelEvent -> MouseWheelEvent(component, MouseEvent.MOUSE_WHEEL, time, modifiers, point.x, point.y, 0, false,
                                            MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, wheelRotation)
    is LxMouseEvent -> {
      val id = when (type) {
        LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
        LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
        LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
        LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
        LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
        LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
        LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
      }
      MouseEvent(component, id, time, modifiers, point.x, point.y, clickCount, isPopupTrigger, button)
    }
    else -> null
  }
}

@Suppress("UNUSED_PARAMETER")
fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): AWTEvent? {
  val source = target.focusOwner ?: return null
  return InputMethodEvent(source, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, time, AttributedString(text).iterator, committedCharacterCount,
                          TextHitInfo.leading(text.length), null)
}

/** A window event whose opposite window [resolveOpposite] finds from the client's reference. */
@Suppress("UNUSED_PARAMETER")
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolveOpposite: (LxWindowRef?) -> Window?): AWTEvent? {
  val id = when (type) {
    LxWindowEventType.GainedFocus -> WindowEvent.WINDOW_GAINED_FOCUS
    LxWindowEventType.LostFocus -> WindowEvent.WINDOW_LOST_FOCUS
    LxWindowEventType.Activated -> WindowEvent.WINDOW_ACTIVATED
    LxWindowEventType.Deactivated -> WindowEvent.WINDOW_DEACTIVATED
    LxWindowEventType.Closing -> WindowEvent.WINDOW_CLOSING
  }
  return WindowEvent(target, id, resolveOpposite(opposite))
}

/** Sets the field [name] of [obj] (declared by its class or a superclass), accessible or not. */
fun setField(obj: Any?, name: String, value: Any?) {
  obj ?: return
  val field = generateSequence<Class<*>>(obj.javaClass) { it.superclass }.firstNotNullOfOrNull { c -> c.declaredFields.firstOrNull { it.name == name } }
              ?: throw NoSuchFieldException(name)
  field.isAccessible = true
  field.set(obj, value)
}
