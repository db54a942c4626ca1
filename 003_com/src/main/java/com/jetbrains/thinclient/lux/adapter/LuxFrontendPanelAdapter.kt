/*
 * Bridges a Swing panel and a remote reactive panel model in both directions. Model properties
 * (minimum, maximum and preferred size, cursor, local components) are pushed into the Swing panel,
 * while panel state (visibility, screen position, size, graphics configuration, repaint requests)
 * is written back into the model. Every subscription is bound to the constructor's lifetime, so it
 * ends with that lifetime. Size writes go through a merging queue so that a burst of resizes
 * becomes one model write, except for the first size or when the registry time span is zero. Each
 * signal in either direction is reported to signalListeners, and drawing is delegated to a
 * LuxRenderer that is refreshed when the panel starts showing, when the graphics configuration
 * changes, and before the panel is made visible.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.statistics.entity.data.LinkRequest
import com.intellij.platform.split.connection.statistics.wire.WireStatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * All wiring happens in init, so an instance is fully subscribed as soon as it is constructed.
 */
class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel
) {

  private val logger = logger<LuxFrontendPanelAdapter>()
  /**
   * When this logger's trace level is on, setVisible, updatePositionForModel, doUpdateSizeForModel
   * and forceHostToRepaint log a fresh Throwable, which records the call stack of each outgoing
   * change.
   */
  private val paranoidLogger = Logger.getInstance(
    decryptString(1854378360 - 26090, 1854378360 - 23631, 29478801146998L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Registry value read as an integer merging time span. It sets the queue's initial span, is
   * tracked later by the listener in init, and a value of 0 makes updateSizeForModel skip the
   * queue.
   */
  private val resizingTimespan = Registry.get(decryptString(1854378360 - 26092, -1854378360 + 16521, 29478801146998L.toInt()))
  /**
   * The queue is created active, with ANY_COMPONENT passed as its modality component.
   */
  private val resizingQueue = MergingUpdateQueue(
    decryptString(1854378360 - 26091, -1854378360 + 30724, 29478801146998L.toInt()),
    resizingTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT
  )
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Each instance gets its own identity object. canEat accepts any other ResizeUpdate, so queued
   * resizes absorb one another and a burst runs once per merge window. run hops to the EDT because
   * doUpdateSizeForModel reads and writes Swing and model state.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  /**
   * Looked up on every access rather than cached in a field.
   */
  private val clientService: LuxClientService
    get() = LuxClientService.getInstance()

  /**
   * Listeners are called in insertion order by notifyListenersReceived and notifyListenersSent,
   * and each one receives the same name/value pair.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = ArrayList()

  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: LinkRequest? = null
    private set

  init {
    // Each new minimum size is reported, converted from the model type and applied. revalidate
    // makes the parent layout pick it up.
    model.minimumSize.advise(lifetime) {
      val key = 10964219524154L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(832032360 - 29327, -832032360 + 26823, key) + it +
                                              decryptString(832032360 - 29330, 832032360 - 44921, key) + model.location)
      notifyListenersReceived(decryptString(832032360 - 29314, -832032360 + 26353, key), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      val key = 81918450425850L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(-539221980 + 53248, -539221980 + 46815, key) + it +
                                              decryptString(-539221980 + 53234, -539221980 + 38155, key) + model.location)
      notifyListenersReceived(decryptString(-539221980 + 53249, -539221980 + 36515, key), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    // Preferred size also repaints. For a window model it resizes the containing window to fit the
    // new size.
    model.preferredSize.advise(lifetime) {
      val key = 6771905861528L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(1257616650 - 64714, 1257485580 + 52001, key) + it +
                                              decryptString(1257616650 - 64662, 1257616650 - 47037, key) + model.location)
      notifyListenersReceived(decryptString(1257616650 - 64713, -1257485580 - 63700, key), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()

      // The model is copied into a local so that the is-check narrows it to LxWindow.
      val model = model
      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        window?.let {
          // pack resizes the window to its preferred size, then fitToScreen adjusts the bounds so
          // the window stays on the screen.
          it.pack()
          val bounds = it.bounds
          ScreenUtil.fitToScreen(bounds)
          it.bounds = bounds
        }
      }
    }
    model.cursor.advise(lifetime) {
      val key = 139416888232385L.toInt()
      notifyListenersReceived(decryptString(2045216280 - 40957, -2045216280 + 34607, key), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Keeps the queue's span in step with the registry. The listener is tied to a nested
    // disposable, so it is removed when the lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // bindLocalComponent runs once per local component, with a lifetime that ends when that entry
    // goes away or the outer lifetime ends.
    model.localComponents.view(lifetime) { lf, id, component ->
      bindLocalComponent(lf, component)
    }

    panel.addHierarchyListener {
      // Infix and binds tighter than ==, so this masks the flags first. For example, flags 6 gives
      // 6 and 4 = 4, and handling continues. Flags 1 gives 0, and the event is ignored. The
      // renderer is then refreshed only when the panel has become showing.
      if (HierarchyEvent.SHOWING_CHANGED and it.changeFlags.toInt() == 0) return@addHierarchyListener
      if (!panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    // The as? cast returns from the listener when the new value is not a GraphicsConfiguration.
    // Otherwise the value is converted and stored in the model, which in turn triggers
    // updateRenderer through the advise below.
    panel.addPropertyChangeListener(decryptString(1854378360 - 26102, -1854378360 + 5478, 29478801146998L.toInt())) { e ->
      val key = 22176212202342L.toInt()
      val conf = e.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val conf2 = conf.toModel()
      if (logger.isTraceEnabled) logger.trace(decryptString(-1296020160 - 45200, -1296020160 - 34561, key) + model +
                                              decryptString(-1296020160 - 45199, -1296020160 - 40791, key) + conf2)
      model.graphicsConfiguration.set(conf2)
    }

    // On a display change, the panel's current configuration is re-read on the EDT. A null
    // configuration skips the model write.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val key = 52977737369755L.toInt()
        val conf = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val conf2 = conf.toModel()
        if (logger.isTraceEnabled) logger.trace(decryptString(684185400 + 20499, 684185400 + 12032, key) + model +
                                                decryptString(684185400 + 20498, -684185400 - 24307, key) + conf2)
        model.graphicsConfiguration.set(conf2)
      }
    }

    // Fires on every configuration change, whether it came from the two listeners above or from
    // the model's other side.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The listener is tied to the given lifetime, so it is removed from the renderer when that
   * lifetime ends.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * The received signal is reported before a binder is looked up. If no registered binder accepts
   * the model, nothing is bound or added to the panel. Otherwise the first accepting binder wins,
   * and its component follows the model's bounds and visibility until the entry's lifetime ends.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 99178478614746L.toInt()

    if (logger.isTraceEnabled) logger.trace(decryptString(906217980 - 45775, 906217980 - 46643, key) + lcModel::class.simpleName +
                                            decryptString(906217980 - 45778, -906217980 + 43164, key) + model.location)

    notifyListenersReceived(decryptString(906217980 - 45777, 906217980 - 37782, key), lcModel)

    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)
    lcModel.bounds.advise(lifetime) {
      val boundsKey = 131914653148108L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(972408330 - 47595, -972408330 + 37882, boundsKey) + it +
                                              decryptString(972408330 - 47594, 972408330 - 31985, boundsKey) + lcModel.location)
      notifyListenersReceived(decryptString(972408330 - 47626, 972408330 - 50140, boundsKey) + lcModel.location +
                              decryptString(972408330 - 47625, -972408330 + 49761, boundsKey), it)
      component.setBounds(it.fromLx())
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) {
      val visibleKey = 24799032881993L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(108263820 + 8955, 108263820 + 21741, visibleKey) + it +
                                              decryptString(108263820 + 8985, 108263820 + 24592, visibleKey) + lcModel.location)
      notifyListenersReceived(decryptString(108263820 + 8954, -108263820 - 19731, visibleKey) + lcModel.location +
                              decryptString(108263820 + 8949, 108263820 + 33888, visibleKey), it)
      component.isVisible = it
    }

    // The component is added only if the lifetime is still alive, and it is removed from the panel
    // when that lifetime terminates.
    lifetime.bracketIfAlive({
                              panel.add(component)
                            }, {
                              panel.remove(component)
                            })
  }

  /**
   * When showing, the renderer is refreshed before the model flag is set. When hiding, only the
   * flag is written and the sent signal is reported.
   */
  fun setVisible(v: Boolean) {
    val key = 50194885476906L.toInt()
    if (logger.isTraceEnabled) logger.trace(decryptString(397273170 + 17798, 397273170 + 30490, key) + model.visible.valueOrNull +
                                            decryptString(397273170 + 17799, 397273170 + 37918, key) + v +
                                            decryptString(397273170 + 17780, 397273170 + 32941, key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    notifyListenersSent(decryptString(397273170 + 17781, 397273170 + 28905, key), v)
    if (v) updateRenderer()
    model.visible.set(v)
  }

  private fun notifyListenersReceived(name: String, value: Any?) {
    for (signalListener in signalListeners) {
      signalListener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (signalListener in signalListeners) {
      signalListener.signalSent(name, value)
    }
  }

  /**
   * Reads false until the model's visible property has a value.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false)


  /**
   * Enables per-entity statistics gathering on this adapter.
   *
   * @throws IllegalArgumentException If the client's wire statistics are not gathered per entity.
   */
  fun enableStatisticsGathering() {
    val key = 30318151660468L.toInt()
    // Passes only when wireStats is non-null, since a null receiver makes the comparison false.
    // That is why the !! below cannot fail.
    require(clientService.wireStats?.getStatisticsMode() == WireStatsMode.PerEntity) {
      decryptString(22544040 - 41550, -22544040 + 47085, key)
    }

    this.statisticsData = clientService.wireStats!!.getEntityStatistics(model.rdid)
  }

  /**
   * locationOnScreen throws IllegalComponentStateException if the panel is not showing, so callers
   * must invoke this only while it is on screen.
   */
  fun updatePositionForModel() {
    val key = 7113941748626L.toInt()
    val point = panel.locationOnScreen
    notifyListenersSent(decryptString(-1475979270 + 52355, -1475848200 - 63774, key), point.toLx())
    if (logger.isTraceEnabled) logger.trace(decryptString(-1475979270 + 52352, -1475979270 + 45964, key) + model.position.valueOrNull +
                                            decryptString(-1475979270 + 52353, -1475979270 + 55254, key) + point.toLx() +
                                            decryptString(-1475979270 + 52356, -1475848200 - 63153, key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.position.set(point.toLx())
  }

  /**
   * Returns early when the model already holds this size. The first size (model value still null)
   * and a zero registry span are written at once, and other changes go through the merging queue.
   * Example: with a span of 300, a drag from 400x300 to 420x310 queues ResizeUpdates and writes
   * once. With frontend layout, the panel is made visible first if it is not.
   */
  fun updateSizeForModel() {
    val size = panel.size
    val lxSize = size.toLx()
    if (lxSize == model.size.valueOrNull) return

    val justCreated = model.size.valueOrNull == null
    val localLayout = model.layoutSource == LuxLayoutSource.Frontend

    if (localLayout) {
      if (!isVisible) setVisible(true)
    }
    if (justCreated || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel() // initial size or no merging timespan: set right away
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Reads panel.size again instead of taking a captured value, so a write deferred through the
   * queue sends the latest size.
   */
  private fun doUpdateSizeForModel() {
    val key = 106045473614561L.toInt()
    var size = panel.size
    // Sizes of one pixel or less in either dimension are ignored. For example, 1x600 leaves the
    // model's previous size in place.
    if (size.width <= 1 || size.height <= 1) return
    notifyListenersSent(decryptString(1563927240 - 23998, 1563927240 - 30146, key), size.toLx())
    if (logger.isTraceEnabled) logger.trace(decryptString(1563927240 - 24003, 1563927240 - 13549, key) + model.size.valueOrNull +
                                            decryptString(1563927240 - 24000, 1563927240 - 21541, key) + size.toLx() +
                                            decryptString(1563927240 - 23995, 1563927240 - 41620, key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.size.set(size.toLx())
  }

  /**
   * Does nothing once the lifetime has terminated.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  /**
   * Assumes a Graphics2D context, so any other Graphics throws ClassCastException.
   */
  fun paintComponent(g: Graphics) {
    val g2 = g as Graphics2D
    renderer.draw(g2)
  }

  /**
   * Any modality state lets the job run even while a modal dialog is open. The job belongs to the
   * lifetime's coroutine scope, so it is cancelled with that lifetime.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(
      Dispatchers.EDT + ModalityState.any().asContextElement(),
      block = LuxFrontendPanelAdapterLaunchOnEDTClosure(runnable)
    )
  }

  /**
   * Starts the model's repaint call. On success it logs, then runs the optional callback. A
   * registry flag chooses between posting the callback to the Swing event queue and calling it
   * directly inside the success handler. A null callback stops after the log.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 19811170155437L.toInt()
    notifyListenersSent(decryptString(1513989570 + 11912, -1513989570 + 991, key), null)
    if (logger.isTraceEnabled) logger.trace(decryptString(1513989570 + 11915, 1513989570 + 14972, key) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 63713338955181L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(-1794086160 - 12428, 1794086160 + 14788, callbackKey) + model.location)
      repaintFinishCb ?: return@startAndAdviseSuccess
      if (Registry.`is`(decryptString(-1794086160 - 12425, -1794086160 + 887, callbackKey))) {
        SwingUtilities.invokeLater(repaintFinishCb)
      }
      else {
        repaintFinishCb()
      }
    }
  }

  /**
   * Delegates to the renderer.
   */
  internal fun getBitmapSizeInBytes(): Long = renderer.bitmapSizeInBytes

  override fun toString(): String {
    // Joins the class's simple name, a decoded separator and the panel's luxId.
    return "${this::class.simpleName}${decryptString(-741069780 - 31408, 741069780 + 12040, 124189720452765L.toInt())}${panel.luxId}"
  }

  companion object {
    /**
     * Filled with 55 entries by the companion init and indexed by decryptString.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Same size as encryptedStrings. Entries are decoded on first request and cached.
     */
    private val decryptedStrings: Array<String?>

    /**
     * 256 entries, indexed by the low byte of an entry's first character, giving the amount
     * subtracted from both starting keys in decryptString.
     */
    private val shiftTable = intArrayOf(
      112, 23, 159, 201, 48, 83, 176, 231, 44, 43,
      38, 233, 208, 60, 65, 238, 0, 54, 37, 255,
      100, 78, 14, 77, 22, 218, 108, 171, 95, 162,
      250, 156, 187, 31, 197, 21, 97, 160, 245, 9,
      228, 93, 215, 182, 152, 20, 6, 223, 52, 89,
      252, 192, 85, 181, 42, 99, 55, 53, 224, 30,
      124, 232, 73, 121, 158, 51, 249, 68, 220, 32,
      226, 123, 39, 209, 16, 49, 129, 246, 199, 214,
      71, 7, 239, 145, 178, 64, 19, 254, 74, 118,
      237, 41, 144, 117, 25, 154, 194, 180, 96, 148,
      8, 138, 59, 147, 24, 12, 183, 69, 107, 190,
      234, 133, 198, 67, 91, 17, 168, 200, 98, 242,
      114, 170, 75, 222, 169, 195, 235, 161, 92, 94,
      109, 120, 196, 34, 63, 247, 80, 66, 164, 110,
      72, 5, 153, 28, 172, 1, 217, 45, 61, 248,
      227, 134, 146, 253, 207, 184, 76, 166, 191, 244,
      204, 57, 205, 149, 70, 139, 167, 90, 225, 127,
      136, 142, 122, 175, 87, 82, 185, 155, 113, 86,
      193, 33, 3, 206, 79, 40, 56, 150, 4, 47,
      10, 243, 27, 143, 11, 141, 130, 212, 26, 213,
      62, 210, 119, 151, 132, 174, 157, 240, 101, 203,
      111, 116, 125, 46, 58, 189, 131, 230, 177, 104,
      18, 173, 188, 163, 29, 202, 236, 35, 216, 179,
      126, 105, 2, 128, 241, 165, 221, 186, 103, 88,
      50, 84, 115, 15, 211, 36, 229, 81, 140, 135,
      13, 102, 137, 106, 219, 251
    )

    /**
     * Splits two blocks of data into chunks. The first chunk of the first block is 8 characters
     * long and the first chunk of the second block is 29. Each later chunk is preceded by a
     * character whose code is its length. Every character is XORed with the mask XOR a salt chosen
     * by position modulo 7. For example, at j = 8, 8 % 7 = 1 gives salt 39, and with mask 38 the
     * character is XORed with 1. After the second block, whose mask is 96, the loop stops.
     */
    init {
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var pos = -1
      var mask = 38
      var lastBlock = false
      while (true) {
        // pos starts at -1 so the first chunk begins at 0. Later, pos points at a length
        // character, and this increment skips past it.
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          val salt = when (j % 7) {
            0 -> 113
            1 -> 39
            2 -> 39
            3 -> 61
            4 -> 85
            5 -> 103
            else -> 72
          }
          chars[j] = (chars[j].code xor (mask xor salt)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < dataLength) {
          // each further chunk is preceded by its length
          chunkLength = data[pos].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 29
        pos = -1
        mask = 96
        lastBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(55)
    }

    // Decodes and caches the table entry selected by code and key
    private fun decryptString(code: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of code XOR key XOR the constant form the index, so different
      // argument pairs can select the same entry.
      val index = (code xor key xor 0xffffaffc.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // Both running keys start from a byte of seed XOR key minus the shift, wrapped into
        // 0..255. For example, a low byte of 16 with a shift of 40 gives -24, which becomes 232.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by 3 within 8 bits and XORed with the decoded character, so every
        // output character depends on the ones before it at the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
