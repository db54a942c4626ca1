/*
 * Connects one AWT window on the backend to an LxPanel model: changes the client makes to the
 * panel's position, size, visibility, graphics configuration, repaint requests and input events
 * are applied to the window, and the window's own position, size and visibility are written back
 * into the model. Rendering only works after bindTo attaches a LuxGraphicsAdapter from a host
 * connection, and it stops when that binding's lifetime ends. The shared reenterLock flag stops a
 * change on one side from echoing back to the other. Logging text comes from the companion's
 * encoded string table, which is decoded on demand.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.util.function.Consumer
import javax.swing.RootPaneContainer
import sun.awt.AWTAccessor

abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window
) {
  companion object {
    /**
     * Shared by every adapter instance, so addLocalComponent ids keep increasing across all panels
     * and are not counted per panel.
     */
    private var localComponentCounter = 0

    // Encoded string constants: unpacked once, each decoded on first use
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(51)

    /**
     * Fills the 51-slot table from each source in turn, with count running on across sources.
     * Within a source, the first chunk's length comes from the triple; the length of each later
     * chunk is the char just before it. Each char is XORed with the source seed combined with a
     * position key.
     */
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(51)
      var count = 0
      for ((data, firstLength, seed) in listOf(Triple("", 13, 107), Triple("", 15, 7))) {
        var pos = 0
        var length = firstLength
        while (true) {
          // pos and length always mark the current chunk; the loop stops once pos reaches the end
          // of the data.
          val chars = data.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // The key depends on the char's position inside its chunk, not in the whole data, so
            // it restarts at zero for each chunk.
            chars[j] = (chars[j].code xor (seed xor chunkKey(j))).toChar()
          }
          result[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) break
          // The length prefix is consumed here and pos moves past it before the next chunk is
          // sliced.
          length = data[pos].code
          pos++
        }
      }
      return result
    }

    /**
     * A repeating seven-step key: chunk positions 0, 7, 14 and so on share one value.
     */
    private fun chunkKey(index: Int): Int = when (index % 7) {
      0 -> 8
      1 -> 77
      2 -> 2
      3 -> 47
      4 -> 39
      5 -> 102
      else -> 32
    }

    /**
     * A fixed byte-to-byte mapping. Inputs 0 to 254 are listed, and 255 (or anything outside the
     * byte range) falls through to else.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 37; 1 -> 208; 2 -> 244; 3 -> 137; 4 -> 7; 5 -> 119; 6 -> 41; 7 -> 74; 8 -> 198; 9 -> 27
      10 -> 191; 11 -> 230; 12 -> 106; 13 -> 4; 14 -> 129; 15 -> 175; 16 -> 117; 17 -> 142; 18 -> 63; 19 -> 123
      20 -> 114; 21 -> 227; 22 -> 126; 23 -> 177; 24 -> 34; 25 -> 195; 26 -> 124; 27 -> 132; 28 -> 46; 29 -> 0
      30 -> 96; 31 -> 134; 32 -> 31; 33 -> 44; 34 -> 225; 35 -> 133; 36 -> 140; 37 -> 116; 38 -> 155; 39 -> 184
      40 -> 163; 41 -> 53; 42 -> 94; 43 -> 154; 44 -> 15; 45 -> 22; 46 -> 239; 47 -> 223; 48 -> 87; 49 -> 86
      50 -> 1; 51 -> 19; 52 -> 164; 53 -> 47; 54 -> 103; 55 -> 84; 56 -> 168; 57 -> 169; 58 -> 112; 59 -> 99
      60 -> 173; 61 -> 188; 62 -> 211; 63 -> 25; 64 -> 36; 65 -> 54; 66 -> 79; 67 -> 35; 68 -> 145; 69 -> 209
      70 -> 3; 71 -> 207; 72 -> 138; 73 -> 90; 74 -> 156; 75 -> 180; 76 -> 60; 77 -> 158; 78 -> 95; 79 -> 159
      80 -> 23; 81 -> 161; 82 -> 166; 83 -> 196; 84 -> 193; 85 -> 206; 86 -> 136; 87 -> 11; 88 -> 203; 89 -> 12
      90 -> 109; 91 -> 242; 92 -> 254; 93 -> 212; 94 -> 171; 95 -> 149; 96 -> 125; 97 -> 224; 98 -> 105; 99 -> 215
      100 -> 183; 101 -> 232; 102 -> 217; 103 -> 245; 104 -> 57; 105 -> 83; 106 -> 216; 107 -> 38; 108 -> 2; 109 -> 213
      110 -> 51; 111 -> 197; 112 -> 234; 113 -> 157; 114 -> 82; 115 -> 194; 116 -> 218; 117 -> 130; 118 -> 174; 119 -> 98
      120 -> 81; 121 -> 100; 122 -> 115; 123 -> 39; 124 -> 200; 125 -> 187; 126 -> 77; 127 -> 185; 128 -> 241; 129 -> 228
      130 -> 201; 131 -> 233; 132 -> 192; 133 -> 122; 134 -> 32; 135 -> 199; 136 -> 101; 137 -> 93; 138 -> 165; 139 -> 222
      140 -> 204; 141 -> 88; 142 -> 151; 143 -> 253; 144 -> 144; 145 -> 71; 146 -> 91; 147 -> 141; 148 -> 67; 149 -> 111
      150 -> 69; 151 -> 97; 152 -> 231; 153 -> 255; 154 -> 121; 155 -> 17; 156 -> 153; 157 -> 178; 158 -> 24; 159 -> 214
      160 -> 66; 161 -> 131; 162 -> 252; 163 -> 55; 164 -> 52; 165 -> 247; 166 -> 251; 167 -> 104; 168 -> 127; 169 -> 143
      170 -> 108; 171 -> 170; 172 -> 58; 173 -> 248; 174 -> 76; 175 -> 250; 176 -> 64; 177 -> 147; 178 -> 107; 179 -> 110
      180 -> 92; 181 -> 48; 182 -> 50; 183 -> 118; 184 -> 182; 185 -> 49; 186 -> 28; 187 -> 13; 188 -> 221; 189 -> 72
      190 -> 246; 191 -> 62; 192 -> 8; 193 -> 10; 194 -> 128; 195 -> 236; 196 -> 59; 197 -> 78; 198 -> 45; 199 -> 42
      200 -> 70; 201 -> 229; 202 -> 220; 203 -> 40; 204 -> 73; 205 -> 249; 206 -> 89; 207 -> 162; 208 -> 6; 209 -> 9
      210 -> 240; 211 -> 202; 212 -> 56; 213 -> 235; 214 -> 238; 215 -> 20; 216 -> 243; 217 -> 219; 218 -> 237; 219 -> 65
      220 -> 43; 221 -> 33; 222 -> 75; 223 -> 68; 224 -> 30; 225 -> 102; 226 -> 226; 227 -> 16; 228 -> 146; 229 -> 29
      230 -> 189; 231 -> 148; 232 -> 139; 233 -> 190; 234 -> 172; 235 -> 205; 236 -> 167; 237 -> 210; 238 -> 80; 239 -> 186
      240 -> 85; 241 -> 150; 242 -> 61; 243 -> 179; 244 -> 14; 245 -> 26; 246 -> 135; 247 -> 152; 248 -> 5; 249 -> 18
      250 -> 160; 251 -> 181; 252 -> 113; 253 -> 120; 254 -> 176; else -> 21
    }

    // Decodes one entry of the encoded string table and caches the result
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The caller's index is not used directly; it is XORed with the salt and a constant, then
      // masked to 16 bits, to give the table slot. The same (index, salt) pair always reaches the
      // same slot and so the same cached string.
      val slot = (index xor salt xor 0xffffae9d.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // Only the low byte of the first char feeds the mapping. Its result is subtracted from both
      // keys, wrapping into 0..255; for example, a key byte of 0x05 with an offset of 0x10 gives
      // -11, which becomes 245.
      val offset = substitute(chars[0].code and 0xff)
      val mixed = seed xor salt
      // The even and odd keys come from the low byte and the second byte of seed xor salt. Chars
      // at even and odd positions are then decoded by two independent key streams.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, its key is rotated right by three bits within a byte and mixed with
          // the decoded char; for example, a key of 0x10 rotates to 0x02 before that XOR. Each
          // later char therefore depends on every earlier char of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interning and caching mean each slot is decoded at most once, so repeated trace calls only
      // pay the cost of a table lookup.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Set while this adapter is itself pushing a change into the window or the model. Any handler
   * reached in the meantime sees it and returns, so a model update never bounces back as a window
   * update (or the reverse) within the same call chain.
   */
  private var reenterLock = false

  protected val logger = Logger.getInstance(LuxComponentAdapter::class.java)
  /**
   * A second logger whose category is a decoded prefix plus the class name. Where it is enabled,
   * methods trace a new Throwable, which records the call stack that led to the change.
   */
  protected val paranoidLogger = Logger.getInstance(
    decryptString(1424861970 - 30918, 1424861970 - 43583, 90180003470549L.toInt()) + LuxComponentAdapter::class.java.name)

  private var isInLayout = false
  /**
   * Actions passed to runOrQueueAfterLayout while a layout is in progress; notifyLayoutFinish runs
   * them in insertion order and then empties the list.
   */
  private val afterLayoutActions = ArrayList<() -> Unit>()

  /**
   * Nested in the outer lifetime, so ending the outer one also ends this adapter's subscriptions,
   * its host registration and the disposable below.
   */
  val lifetime = outerLifetime.createNested()
  private var bindingLifetime: LifetimeDefinition? = null
  val disposable: Disposable = lifetime.createNestedDisposable()

  /**
   * Windows that are not RootPaneContainers have no separate content pane, so the window itself is
   * measured and sized instead.
   */
  protected val contentPane: Container get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Registered for this adapter's lifetime, so the host service can look the adapter up by this id
   * until the lifetime ends.
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

  private var graphicsAdapter: LuxGraphicsAdapter? = null

  fun isBound() = graphicsAdapter != null

  val session get() = graphicsAdapter?.connection?.session

  /**
   * The most recent host MOUSE_PRESSED event that receiveEvent dispatched, passed along with later
   * drag events.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  init {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1424861970 - 30916, 1424861970 - 29465, 90180003470549L.toInt()) + this)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // Registering dispose here means that ending the outer lifetime also runs the focus
    // restoration in dispose.
    lifetime.onTermination(::dispose)

    // Each advise below is tied to lifetime, so the model stops driving the window once the
    // adapter is disposed.
    model.position.advise(lifetime) { p ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(200930310 + 38876, -200930310 - 43768, 75324935447891L.toInt()) + p +
                     decryptString(200930310 + 38872, -200930310 - 35988, 75324935447891L.toInt()) + model.location)
      }
      receivePosition(p.fromLxInt())
    }

    model.size.advise(lifetime) { s ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-2041939530 - 48110, -2041939530 - 61180, 138179729822587L.toInt()) + s +
                     decryptString(-2041939530 - 48064, 2041939530 + 49924, 138179729822587L.toInt()) + model.location)
      }
      receiveSize(s.width, s.height)
    }

    model.events.advise(lifetime) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(1823970120 - 20425, -1823970120 + 18232, 124758386077133L.toInt()) + it +
                     decryptString(1823970120 - 20488, -1823970120 + 19264, 124758386077133L.toInt()) + model.location)
      }

      receiveEvent(it)
    }

    model.visible.advise(lifetime) { v ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1861062930 - 27901, 1861062930 - 2914, 82800240602972L.toInt()) + v +
                     decryptString(-1861062930 - 27933, 1861062930 + 25687, 82800240602972L.toInt()) + model.location)
      }

      receiveVisibilityChange(v)
    }

    // The model's configuration is converted and applied through setGraphicsConfiguration, which
    // ignores it while the adapter is unbound.
    model.graphicsConfiguration.advise(lifetime) { v -> setGraphicsConfiguration(v.fromModel()) }

    // The client can ask for a repaint at any time; repaint itself skips the request during layout
    // or while unbound.
    model.requestRepaint.set { _ ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1002685500 + 33401, 1002685500 - 43700, 59666688315537L.toInt()))
      }

      repaint()
    }

    // Starts following the keyboard focus owner inside this window for as long as the adapter's
    // lifetime lasts.
    trackInputLocation()
  }

  /**
   * Applies visibility the client requested. It is skipped when reenterLock is held, so the model
   * update made in setVisible does not set the window visibility a second time.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      if (v && isBound()) {
        window.repaint()
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * The base version just runs the action and reports it as not handled. Subclasses can return
   * true, and receiveEvent then sends key events back to the client.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  private fun receiveEvent(event: LxEvent) {
    val session = session
    if (session == null) {
      logger.error(decryptString(298708530 - 11188, -298708530 + 13781, 122062671867115L.toInt()) + event +
                   decryptString(298708530 - 11187, 298708530 - 7919, 122062671867115L.toInt()) + this)
      return
    }

    // Events are converted and dispatched under the session's client id, so code that handles them
    // sees the client that sent them.
    val isHandled = runWithKeyEventCatching {
      var hostEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(
          session,
          event,
          window,
          // The last pressed mouse event accompanies drag events only
          lastMousePressedEvent.takeIf { event is LxMouseEvent && event.type == LxMouseEventType.Dragged }
        )
      }
      // Only presses are remembered; other events leave lastMousePressedEvent unchanged, so a drag
      // always carries the latest press.
      if (hostEvent?.id == MouseEvent.MOUSE_PRESSED) {
        lastMousePressedEvent = hostEvent as MouseEvent
      }
    }

    // A key event flagged by runWithKeyEventCatching is fired back to the client through
    // unprocessedKeyEvents.
    if (isHandled && event is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(event)
    }
  }

  /**
   * Moves the window to the position the client reports. While the window is showing, listeners
   * get a COMPONENT_MOVED event and the window is repainted.
   */
  private fun receivePosition(p: Point) {
    // Nothing to do when a showing window is already there. A hidden window is still moved, so it
    // opens at the new location.
    if (window.isShowing && window.location == p) {
      return
    }

    if (reenterLock) return
    reenterLock = true
    try {
      window.location = p

      if (window.isShowing) {
        val event = ComponentEvent(
          window,
          ComponentEvent.COMPONENT_MOVED
        )
        IdeEventQueue.getInstance().dispatchEvent(event)
        window.repaint()
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * Applies the client's panel size to the content pane and the window, then validates so the
   * layout matches before the repaint.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    // A zero or negative dimension is ignored; for example, 0x300 leaves the current size in
    // place.
    if (width <= 0) return
    if (height <= 0) return
    val size = Dimension(width, height)
    // Compared against the content pane rather than the window, because the content pane is what
    // sendSizeToClientIfNeeded reports.
    if (contentPane.size == size) return
    if (reenterLock) return
    reenterLock = true
    try {
      contentPane.preferredSize = size
      window.preferredSize = size
      window.size = size
      window.validate()
      window.repaint()
    } finally {
      reenterLock = false
    }
  }

  /**
   * Reports the window's current location to the client. It does nothing while the window is
   * hidden or while another change holds reenterLock.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      if (!window.isShowing) {
        return
      }
      val point = window.location.toLx()

      if (logger.isTraceEnabled) {
        logger.trace(decryptString(961660590 + 10098, 961660590 - 2623, 63628978831542L.toInt()) + model.position.valueOrNull +
                     decryptString(961660590 + 10105, -961660590 - 13939, 63628978831542L.toInt()) + point +
                     decryptString(961660590 + 10104, 961660590 - 12268, 63628978831542L.toInt()) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }

      // Done under reenterLock, so position.advise calls receivePosition, which returns right away
      // instead of moving the window again.
      model.position.set(point)
    } finally {
      reenterLock = false
    }
  }

  /**
   * Reports initialSize or, when that is null, the content pane size as the preferred size. It is
   * compared against the model's size first, so no update is sent when the client already has
   * those dimensions.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true
    try {
      val overSize = model.size.valueOrNull
      val newSize = initialSize ?: contentPane.size
      // Returns inside try, so finally still clears reenterLock.
      if (overSize != null && overSize.width == newSize.width && overSize.height == newSize.height) return

      if (window.isShowing) {
        window.revalidate()
      }

      if (logger.isTraceEnabled) {
        logger.trace(decryptString(131070000 - 60416, -131070000 + 55848, 26736040387235L.toInt()) + model.preferredSize.valueOrNull +
                     decryptString(131070000 - 60415, 131070000 - 35124, 26736040387235L.toInt()) + newSize.toLx() +
                     decryptString(131070000 - 60418, -131070000 + 61638, 26736040387235L.toInt()) + model.location)
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }

      // Sets preferredSize, not size; the model's size changes only when the client reports one,
      // which then comes back through receiveSize.
      model.preferredSize.set(newSize.toLx())
    } finally {
      reenterLock = false
    }
  }

  /**
   * Attaches rendering to a connection. It is a no-op with a warning if the adapter is already
   * bound.
   */
  fun bindTo(connection: LuxHostConnection) {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1308733950 + 34808, 1308733950 - 15618, 94237186161525L.toInt()) + this +
                   decryptString(-1308733950 + 34809, 1308733950 - 23043, 94237186161525L.toInt()) + connection)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    if (isBound()) {
      logger.warn(decryptString(-1308733950 + 34810, -1308733950 + 43324, 94237186161525L.toInt()))
      return
    }

    // A window that is already showing sends its geometry first, so the client knows the placement
    // before any pixels arrive.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }
    // The binding lasts only while both this adapter and the connection are alive. bracketIfAlive
    // runs the attach step only if that lifetime is still alive, and its second block runs when
    // the lifetime ends.
    bindingLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime)).also {
      it.bracketIfAlive({
        graphicsAdapter = connection.bindAdapter(it, this, model)
        LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(it, this)
      }, {
        // Clearing graphicsAdapter makes isBound false again, so repaint, drawing and
        // configuration calls turn into no-ops until the next bindTo.
        graphicsAdapter?.dispose()
        graphicsAdapter = null
        bindingLifetime = null
      })
    }
    // Done after binding, because setGraphicsConfiguration returns early while graphicsAdapter is
    // null.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  /**
   * Terminating the binding lifetime runs the release block set up in bindTo; nothing else here
   * changes state.
   */
  fun unbind() {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1610588160 - 1913, 1610588160 + 19733, 55944633398799L.toInt()) + this)
    }
    if (!isBound()) {
      logger.warn(decryptString(1610588160 - 1916, -1610588160 - 18408, 55944633398799L.toInt()))
      return
    }
    bindingLifetime?.terminate()
  }

  /**
   * When unbound, callers get a 1x1 RGB image instead of null, so drawing code can run without any
   * null checks.
   */
  val imageProxy: Image get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration
    get() = window.graphicsConfiguration

  val colorModel: ColorModel get() = window.graphicsConfiguration.colorModel
  /**
   * Same fallback as imageProxy: drawing into a throwaway 1x1 image while unbound.
   */
  val graphics: Graphics2D get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  fun getFontMetrics(font: Font) = graphicsAdapter?.getFontMetrics(font)

  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  /**
   * Ends the adapter's lifetime (which also ends any binding) and then moves focus off the window
   * if it holds it.
   */
  fun dispose() {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-843828660 + 36046, 843828660 - 44382, 128738193510813L.toInt()) + this)
    }
    lifetime.terminate()
    restoreFocus()
  }

  private fun restoreFocus() {
    val focusManager = IdeFocusManager.getGlobalInstance()

    if (!window.isFocusOwner) {
      // Only move focus away when the focus owner lies inside this window
      val focusedComponent = focusManager.focusOwner
      // Returns when there is no focus owner or when the window is not on the owner's path to the
      // root.
      if (focusedComponent?.pathToRoot()?.none { it == window } != false) {
        return
      }
    }

    // Reached when the window or one of its descendants has focus, so focus moves to the IDE's
    // default target.
    focusManager.requestDefaultFocus(false)
  }

  private fun guessInitialGraphicsConfiguration() {
    val windowBounds = window.bounds
    windowBounds.location = locationOnScreen
    val ideEnv = IdeGraphicsEnvironment.getInstance()
    setGraphicsConfiguration(ideEnv.findGraphicsConfigurationFor(windowBounds))
  }

  /**
   * Applies a configuration only when the adapter is bound, gc is a LuxGraphicsConfiguration and
   * it differs from the window's current one. Every path returns false.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val adapter = graphicsAdapter ?: return false
    if (gc == null) return false
    if (gc !is LuxGraphicsConfiguration) return false
    // Skipping an unchanged configuration avoids resetting the window and the adapter and
    // repainting twice for nothing.
    if (gc == window.graphicsConfiguration) return false

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(628349580 + 13531, 628349580 + 21319, 87376186286566L.toInt()) + this +
                   decryptString(628349580 + 13530, 628349580 + 11146, 87376186286566L.toInt()) + gc)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // The window's configuration is replaced through AWT's internal accessor, and the graphics
    // adapter is then given the same configuration.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    adapter.setGraphicsConfiguration(gc)
    val isVisible = window.isVisible
    if (isVisible) {
      window.repaint()
    }
    repaint()

    return false
  }

  /**
   * Shows or hides the window and mirrors the change into the model. Showing an unbound adapter
   * first asks the host service to bind it.
   */
  fun setVisible(v: Boolean) {
    if (v && !isBound()) {
      LuxHostService.getInstance().bindIfPossible(this)
    }
    // Skipped only when both the window and the model already match; a model with no value counts
    // as hidden.
    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) return

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-437904870 - 22110, -437904870 - 20500, 103938646502719L.toInt()) + model.visible.valueOrNull +
                   decryptString(-437904870 - 22125, -437904870 - 30906, 103938646502719L.toInt()) + v +
                   decryptString(-437904870 - 22120, 437904870 + 20772, 103938646502719L.toInt()) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    window.isVisible = v

    // reenterLock makes the model's visible.advise callback return early, so the window is not set
    // a second time.
    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      } finally {
        reenterLock = false
      }
    }

    if (v) repaint()
  }

  /**
   * Moves focus to lightweightChild inside this window through the IDE focus peer. It returns true
   * at once if that child is already the focus owner.
   */
  fun requestFocus(
    lightweightChild: Component,
    temporary: Boolean,
    focusedWindowChangeAllowed: Boolean,
    time: Long,
    @Suppress("JavaIoSerializableObjectMustHaveReadResolve") cause: FocusEvent.Cause
  ): Boolean {
    val previouslyFocusedChild = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (previouslyFocusedChild == lightweightChild) {
      return true
    }

    return IdeKeyboardFocusManagerPeer.deliverFocus(
      previouslyFocusedChild,
      lightweightChild,
      window,
      temporary,
      focusedWindowChangeAllowed,
      time,
      cause
    )
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Paints the whole window into a fresh adapter graphics object and flushes it to the client. It
   * does nothing during layout, because notifyLayoutFinish repaints afterwards.
   */
  fun repaint() {
    if (isInLayout) return
    if (!isBound()) return

    graphicsAdapter?.createGraphics().apply(::paint)
    graphicsAdapter?.flush()
  }

  /**
   * Sends the cursor of the component under the mouse, or the default cursor when there is none.
   */
  fun updateCursor() {
    model.cursor.set((IdeMouseInfoPeer.getComponentUnderCursor()?.cursor ?: Cursor.getDefaultCursor()).toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * Gives window.location, which guessInitialGraphicsConfiguration uses to choose a screen.
   */
  val locationOnScreen get() = window.location

  val minimumSize get() = window.size

  /**
   * Must be paired with notifyLayoutFinish; until then, repaint is skipped and
   * runOrQueueAfterLayout defers its work.
   */
  fun notifyLayoutStarts() {
    isInLayout = true
  }

  /**
   * Queued actions run before the repaint, so any changes they make are in the painted frame.
   */
  fun notifyLayoutFinish() {
    isInLayout = false

    afterLayoutActions.forEach {
      it.invoke()
    }
    afterLayoutActions.clear()

    if (!window.isVisible) return

    window.repaint()
  }

  /**
   * Runs the action right away outside layout, or keeps it until the next notifyLayoutFinish.
   */
  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
    } else {
      afterLayoutActions.add(runnable)
    }
  }

  /**
   * Publishes a local component model under a new id. The entry is added with addUnique for the
   * given lifetime.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val id = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, id, localComponentModel)

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-247198020 + 24947, -247198020 + 1149, 124614428319382L.toInt()) + localComponentModel::class.java.name +
                   decryptString(-247198020 + 24946, -247198020 + 3027, 124614428319382L.toInt()) + id +
                   decryptString(-247198020 + 24922, -247198020 + 27306, 124614428319382L.toInt()) + this)
    }

    return id
  }

  /**
   * The closure gets each focus change inside this window, and gets null when the adapter's
   * lifetime ends.
   */
  private fun trackInputLocation() = trackFocusedComponentInWindow(window, lifetime, LuxComponentAdapterTrackInputLocationClosure(this))

  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val kfmListener = LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(kfm, window, listener)
    lifetime.bracketIfAlive(
      { kfm.addPropertyChangeListener(kfmListener) },
      {
        kfm.removePropertyChangeListener(kfmListener)
        // Sending null after the listener is removed tells the consumer that no component in this
        // window is focused any more.
        listener.accept(null)
      })
  }

  /**
   * Returns 0 when unbound.
   */
  fun drawOperationsCollected() = graphicsAdapter?.drawOperationsCollected() ?: 0

  fun clearDrawOperations() = graphicsAdapter?.clear()

  private fun createMockBuffer(): BufferedImage =
    ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)

  /**
   * Shows the concrete class, the bound state, luxId and the window's class name.
   */
  override fun toString(): String {
    val bound = if (isBound()) decryptString(1906937430 + 53063, 1906937430 + 37675, 96501713204007L.toInt())
                else decryptString(1906937430 + 53052, -1906937430 - 31663, 96501713204007L.toInt())
    val className = this::class.java.simpleName
    return className + bound + decryptString(1906937430 + 53053, -1906937430 - 45189, 96501713204007L.toInt()) + luxId +
           decryptString(1906937430 + 53050, 1906937430 + 30052, 96501713204007L.toInt()) + window::class.java.simpleName
  }
}
