/*
 * Shows an icon, a status label and a host label side by side as one clickable toolbar element
 * whose content follows a Presentation. The constructor copies the presentation's current text,
 * icon and status into the child labels, then keeps them in step through a property change
 * listener. Mouse events set rollover and pressed flags, which getPopState turns into a state that
 * picks the background color and painting. A left-button release while the pointer is still over
 * the panel runs the action, records the click and asks the toolbar to refresh. Some compared
 * strings come from a table in the companion object that is decoded on demand and cached.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

internal class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {

  companion object {
    // Per-position mask applied to the packed string blocks
    private val BLOCK_MASK = intArrayOf(33, 70, 70, 126, 116, 21, 107)

    // Key offset chosen by the first character of an encrypted string
    private val KEY_OFFSETS = intArrayOf(
      137, 15, 172, 244, 239, 142, 188, 182, 103, 82, 117, 119, 248, 44, 40, 161,
      247, 84, 130, 33, 4, 232, 91, 179, 193, 0, 52, 1, 51, 204, 131, 187,
      106, 224, 124, 141, 126, 215, 80, 62, 208, 50, 30, 68, 42, 32, 6, 113,
      154, 169, 181, 20, 229, 95, 34, 66, 123, 175, 45, 13, 21, 26, 74, 93,
      10, 86, 180, 29, 211, 100, 107, 186, 212, 173, 65, 171, 191, 156, 250, 209,
      121, 167, 166, 152, 177, 160, 59, 135, 205, 69, 49, 214, 97, 64, 144, 47,
      25, 162, 81, 221, 200, 249, 114, 150, 35, 77, 11, 168, 153, 185, 251, 149,
      79, 16, 254, 159, 94, 2, 157, 197, 255, 163, 7, 227, 245, 151, 101, 118,
      218, 223, 48, 242, 147, 3, 184, 139, 222, 53, 195, 109, 60, 85, 108, 38,
      9, 104, 36, 213, 189, 63, 102, 199, 83, 78, 134, 183, 105, 125, 192, 73,
      72, 90, 236, 56, 18, 216, 253, 194, 207, 252, 176, 217, 230, 112, 203, 190,
      22, 206, 228, 178, 110, 89, 75, 235, 165, 129, 202, 61, 57, 67, 39, 8,
      132, 70, 148, 17, 41, 158, 37, 14, 128, 210, 164, 226, 122, 46, 201, 220,
      23, 54, 71, 24, 28, 116, 238, 5, 136, 92, 234, 12, 143, 146, 170, 99,
      31, 27, 246, 55, 76, 240, 96, 120, 43, 237, 111, 233, 155, 198, 243, 58,
      174, 115, 196, 231, 225, 88, 140, 219, 19, 127, 133, 138, 98, 145, 87, 241,
    )

    /**
     * Both arrays have 15 slots: the init block fills ENCRYPTED_STRINGS, and decryptString fills
     * DECRYPTED_STRINGS one slot at a time, so every computed slot index must stay below 15.
     */
    private val ENCRYPTED_STRINGS = arrayOfNulls<String>(15)
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(15)

    init {
      // The second call starts at the index returned by the first, so the two blocks fill
      // consecutive slots without overwriting each other.
      val next = unpackStrings("", 6, 68, 0)
      unpackStrings("", 11, 46, next)
    }

    // Splits a block of length-prefixed entries, unmasks each one and returns the next free slot
    private fun unpackStrings(block: String, firstLength: Int, key: Int, start: Int): Int {
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        // The caller gives the first entry's length. Each later length is read from the single
        // char just after the previous entry, and that char is then skipped.
        val chars = block.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // The per-char key is the call's key XORed with the mask entry at position j modulo 7,
          // so the mask repeats every seven chars within each entry.
          chars[j] = (chars[j].code xor (key xor BLOCK_MASK[j % 7])).toChar()
        }
        ENCRYPTED_STRINGS[index++] = String(chars).intern()
        offset += length
        // Stops once the offset reaches or passes the end of the block and returns the next free
        // slot for the following call.
        if (offset >= block.length) return index
        length = block[offset].code
        offset++
      }
    }

    // Decrypts the selected entry once and caches the result
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of selector XOR key XOR the constant are kept. The result indexes
      // both arrays directly.
      val slot = (selector xor key xor 0xfffffe6a.toInt()) and 0xffff
      if (DECRYPTED_STRINGS[slot] == null) {
        val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
        // The low byte of the entry's first char picks the offset that is subtracted from both
        // starting keys.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed XOR key and odd positions from the second
        // byte, each wrapped into 0..255. For example, a low byte of 10 with an offset of 20 gives
        // -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The next key is the old key rotated right by 3 within 8 bits, XORed with the char
            // just decoded. Each char therefore depends on the earlier decoded chars of the same
            // parity, and decoding must run in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls with the same slot return the stored string without decoding
        // again.
        DECRYPTED_STRINGS[slot] = String(chars).intern()
      }
      return DECRYPTED_STRINGS[slot]!!
    }
  }

  /**
   * True while hostLabel is attached as a child. When false and the panel is not hovered,
   * getBackgroundColor returns null and nothing is painted.
   */
  private var _shouldShow = true

  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  private val iconLabel = HostLabelDropdownIconLabelClosure(this, AllIcons.Debugger.Console)
  private val hostLabel = HostLabelDropdownHostLabelClosure(this)
  /**
   * Forwards this child's mouse events so that hovering the status label can also drive this
   * panel's rollover state.
   */
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private var text: @Nls String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  private var tooltipText: @Nls String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    // Re-dispatches the child's event to this panel only when place equals the decoded string. For
    // any other place the panel ignores it.
    if (place == decryptString(-1629960854, 1629949339, 71388281387782L.toInt())) {
      processMouseEvent(e)
    }
  }

  fun updateShowState(shouldShow: Boolean) {
    // Acts only on a change of state, so repeated calls with the same value never add hostLabel
    // twice or remove an absent child. Re-adding puts it last, after statusLabel, which matches
    // the order in init.
    when {
      !shouldShow && _shouldShow -> remove(hostLabel).also { _shouldShow = false }
      shouldShow && !_shouldShow -> add(hostLabel).also { _shouldShow = true }
      else -> {
      }
    }
  }

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // Focus is only possible while a screen reader is active, and that is the only way getPopState
    // can report SELECTED.
    isFocusable = ScreenReader.isActive()
    // Required so processMouseEvent receives mouse events even though no mouse listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // A null presentation text leaves the host label's text as it was.
    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    val status = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)
    if (status != null) {
      val (kind, textTooltip) = status
      statusLabel.updateStatus(kind, textTooltip)
    }
    presentation.addPropertyChangeListener { event ->
      val propertyName = event.propertyName

      // A value of an unexpected type or a null value makes the listener return early for text,
      // icon and status. Tooltip text instead accepts null, which removes the tooltip.
      when (propertyName) {
        decryptString(638024350, 638005420, 27843634955512L.toInt()) -> {
          text = event.newValue as? String ?: return@addPropertyChangeListener
        }

        decryptString(638024351, -638013475, 27843634955512L.toInt()) -> {
          tooltipText = event.newValue as? String
        }

        decryptString(638024348, 638024954, 27843634955512L.toInt()) -> {
          iconLabel.icon = event.newValue as? Icon ?: return@addPropertyChangeListener
        }

        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          val newStatusValue = event.newValue as? StatusLabelUpdate ?: return@addPropertyChangeListener
          val (kind, textTooltip) = newStatusValue
          statusLabel.updateStatus(kind, textTooltip)
        }
      }
    }

    background = getBackgroundColor()

    // Children are laid out left to right as icon, status, host.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  override fun paintComponent(g: Graphics) {
    // The new UI draws its own rounded fill. Otherwise the button look paints the background.
    // JPanel's default painting is not called in either case.
    if (ExperimentalUI.isNewUI()) return paintBackgroundNewUi(g)
    look.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // A pop state of 0 draws nothing, so the header behind the panel shows through.
    if (getPopState() == 0) return

    val r = Rectangle(size)
    val bgColor = getBackgroundColor() ?: return

    // Drawing happens on a copy of the Graphics, so the hints and color set here never leak to
    // later painting. The copy is released in finally.
    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      // The theme's hover arc is used for both the corner width and the corner height.
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2d.color = bgColor
      g2d.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
    }
    finally {
      g2d.dispose()
    }
  }

  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) return super<JPanel>.updateUI()
    // look is still null while the JPanel constructor runs
    look?.updateUI()
  }

  private fun updateToolTipText(description: @Nls String?) {
    // With IDE help tooltips off, a plain Swing tooltip is used. Otherwise any installed
    // HelpTooltip is removed first, and a new one is installed only for non-empty text.
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      super.setToolTipText(description)
    }
    else {
      HelpTooltip.dispose(this)
      if (!description.isNullOrEmpty()) {
        HelpTooltip().setDescription(description).installOn(this)
      }
    }
  }

  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    // Presses with the meta flag set or with any button other than the left one are ignored for
    // pressing and releasing.
    if (e.isMetaDown) return true
    if (e.button != MouseEvent.BUTTON1) return true
    return false
  }

  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
    // The event is built before the enabled check, but a disabled panel returns without running
    // anything.
    if (!isEnabled) return

    val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
      actionPerformed(event)
    }
    // Statistics and the toolbar refresh happen only when the action manager reports that the
    // action actually ran.
    if (!result.isPerformed) return
    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  @Suppress("KotlinConstantConditions")
  private val look = ActionButtonLook.SYSTEM_LOOK

  private var myRollover = false

  private var myMouseDown = false

  /**
   * Hover plus mouse down while enabled gives PUSHED, and hover while enabled gives POPPED.
   * Otherwise, including hover while disabled, the result is SELECTED for the focus owner and
   * NORMAL for everything else.
   */
  override fun getPopState(): Int {
    if (myRollover) {
      if (myMouseDown && isEnabled) return ActionButtonComponent.PUSHED
      else if (isEnabled) return ActionButtonComponent.POPPED
    }
    return if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  /**
   * Hover states use a named theme color that falls back to the foreground color. Other states use
   * the header background, or null while the host label is hidden.
   */
  private fun getBackgroundColor(): Color? = when (getPopState()) {
    ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> {
      JBColor.namedColor(
        decryptString(-1335471455, -1335461654, 65375032683712L.toInt()),
        JBColor.foreground())
    }
    else -> if (_shouldShow) getHeaderBackgroundColor(this, getPopState()) else null
  }

  private fun actionPerformed(event: AnActionEvent) {
    // Closes any visible help tooltip so it does not stay over whatever the action opens.
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    // Events already consumed by listeners leave the rollover and pressed flags untouched.
    if (e.isConsumed) return
    val skipPress = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_ENTERED -> do {
        myRollover = true
        repaint()
      } while (false)
      MouseEvent.MOUSE_EXITED -> do {
        myRollover = false
        repaint()
      } while (false)
      MouseEvent.MOUSE_PRESSED -> do {
        // Ignored presses return before repaint, so no pressed state ever appears for them.
        if (skipPress || !isEnabled) return
        myMouseDown = true
        repaint()
      } while (false)
      MouseEvent.MOUSE_RELEASED -> do {
        if (skipPress || !isEnabled) return
        myMouseDown = false
        // The action runs only if the pointer is still over the panel. Pressing, dragging out and
        // releasing clears the pressed flag without running the action.
        if (myRollover) performAction(e)
        repaint()
      } while (false)
    }
  }

  override fun getPreferredSize(): Dimension {
    val preferredSize = super.getPreferredSize()
    val minButtonSize = ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE
    // The width comes from the layout of the children, but the height is always the toolbar's
    // minimum button height, whatever the children's sizes.
    val resultHeight = minButtonSize.height

    return Dimension(preferredSize.width, resultHeight)
  }
}
