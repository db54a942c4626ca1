package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.adviseNotNull

/** A protocol value that may be unset; subscribers hear of each value once set. */
class LxOptProperty<T : Any> {
  private val property = OptProperty<T>()
  val valueOrNull: T? get() = property.value
  fun valueOrDefault(default: T): T = property.value ?: default
  fun set(value: T) = property.set(value)
  fun advise(lifetime: Lifetime, handler: (T) -> Unit) = property.adviseNotNull(lifetime, handler)
}

data class LxPoint(val x: Int, val y: Int)

data class LxSize(val width: Int, val height: Int)

data class LxCursor(val type: Int)

/** How text is antialiased, as the AWT text-antialiasing hint values. */
enum class LxTextAntialiasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }

/** A client screen's graphics configuration: its bounds and scale. */
data class LxGraphicsConfigurationModel(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

/** A reference to a window as a client knows it. */
sealed class LxWindowRef
object LxIdeFrameRef : LxWindowRef()
object LxNonLuxWindowRef : LxWindowRef()
data class LxLuxWindowRef(val id: Int) : LxWindowRef()
data class LxPopupWindowRef(val id: Int) : LxWindowRef()

/** An input event a client sends for a window it shows. */
sealed class LxEvent(val time: Long, val modifiers: Int)

enum class LxKeyEventType { Pressed, Released, Typed }

class LxKeyEvent(val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, time: Long, modifiers: Int) : LxEvent(time, modifiers)

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }

open class LxMouseEventBase(val x: Int, val y: Int, time: Long, modifiers: Int) : LxEvent(time, modifiers)

class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, val button: Int, val clickCount: Int, time: Long, modifiers: Int) :
  LxMouseEventBase(x, y, time, modifiers)

class LxMouseWheelEvent(val wheelRotation: Int, x: Int, y: Int, time: Long, modifiers: Int) : LxMouseEventBase(x, y, time, modifiers)

class LxInputMethodEvent(val text: String, val committedCharacterCount: Int, val selectPreviousCharacter: Boolean, time: Long) : LxEvent(time, 0)

enum class LxWindowEventType { GainedFocus, LostFocus, Activated, Deactivated, Closing }

class LxWindowEvent(val type: LxWindowEventType, val opposite: LxWindowRef?, time: Long) : LxEvent(time, 0)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** A component a client shows natively inside a Lux window: where it sits and whether it shows. */
open class LxLocalComponent {
  open val location: String get() = javaClass.simpleName
  val bounds = LxOptProperty<LxRectangle>()
  val visible = LxOptProperty<Boolean>()
}

data class LxLocalComponentId(val id: Int)

class LxLocalBeControl(val beModel: BeControl) : LxLocalComponent()

/** A backend window a client renders: its geometry and state both ways, the client's input, and the components it shows natively. */
open class LxPanel(val location: String, val layoutSource: LuxLayoutSource = LuxLayoutSource.Backend) {
  val rdid = com.jetbrains.rd.framework.RdId(nextId.incrementAndGet())
  val position = LxOptProperty<LxPoint>()
  val size = LxOptProperty<LxSize>()
  val minimumSize = LxOptProperty<LxSize>()
  val maximumSize = LxOptProperty<LxSize>()
  val preferredSize = LxOptProperty<LxSize>()
  val visible = LxOptProperty<Boolean>()
  val graphicsConfiguration = LxOptProperty<LxGraphicsConfigurationModel>()
  val cursor = Property<LxCursor?>(null)
  val inputLocation = Property<LxPoint?>(null)
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
  val requestRepaint = RdEndpoint<Unit, Unit>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val graphics = LxGraphics()

  private companion object {
    val nextId = java.util.concurrent.atomic.AtomicLong()
  }
}

/** A top-level backend window a client shows as its own window. */
class LxWindow(location: String, layoutSource: LuxLayoutSource = LuxLayoutSource.Backend) : LxPanel(location, layoutSource)

/** Which side lays a panel out. */
enum class LuxLayoutSource { Backend, Frontend }

/** A rendered frame of a panel: ARGB pixels, row by row. */
class LxImage(val width: Int, val height: Int, val argb: IntArray)

/** What the backend paints in a panel: its latest frame. */
class LxGraphics {
  val frame = LxOptProperty<LxImage>()
}

/** The backend windows a client renders, by Lux id. */
class LuxHostModel {
  val panels = ViewableMap<Int, LxPanel>()
}

val com.jetbrains.rd.framework.IProtocol.luxHostModel: LuxHostModel
  get() = getOrCreateExtension(LuxHostModel::class) { LuxHostModel() }
