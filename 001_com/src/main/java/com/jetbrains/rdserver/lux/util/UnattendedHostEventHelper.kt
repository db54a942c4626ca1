/*
 * Converts events received from a remote client (key, mouse, input-method and window events) into
 * AWT events aimed at a given window, and pushes them into the IDE event queue.
 * convertAndDispatchLxEvent calls convertLxEvent first, then does extra work for each kind before
 * dispatching: window focus events update the toolkit's focused window unless a registry flag is
 * on, mouse events feed the mouse-info peer, and input-method events may select the character
 * before the caret. Log and error texts come from a string table built once in init and read
 * through decryptString, which caches each text it produces.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  // Encoded string literals and the lazily filled cache of their decoded forms
  private val encodedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  /**
   * Has 256 entries, so any low byte of a stored string's first char picks an entry; decryptString
   * subtracts that entry from both of its starting keys.
   */
  private val substitutionTable = intArrayOf(
    253, 133, 169, 70, 183, 165, 216, 45, 95, 246,
    245, 39, 173, 61, 3, 26, 60, 78, 222, 66,
    131, 101, 159, 238, 143, 218, 8, 215, 43, 155,
    219, 191, 41, 248, 225, 109, 5, 83, 124, 108,
    42, 157, 75, 134, 118, 196, 119, 11, 88, 247,
    0, 89, 87, 84, 48, 73, 201, 212, 175, 77,
    198, 193, 107, 224, 64, 184, 243, 171, 217, 145,
    112, 179, 195, 235, 62, 46, 128, 90, 221, 149,
    130, 2, 59, 72, 105, 21, 14, 144, 249, 211,
    223, 138, 136, 86, 71, 25, 121, 206, 91, 163,
    63, 27, 99, 241, 12, 142, 178, 234, 29, 209,
    170, 74, 185, 240, 20, 28, 15, 177, 93, 167,
    162, 80, 76, 182, 242, 85, 150, 111, 47, 10,
    114, 13, 113, 1, 147, 140, 81, 254, 35, 148,
    19, 40, 188, 132, 141, 92, 226, 208, 125, 82,
    53, 187, 135, 220, 207, 204, 250, 103, 237, 115,
    181, 52, 199, 239, 236, 50, 176, 205, 16, 190,
    230, 200, 79, 18, 38, 68, 126, 210, 194, 30,
    4, 228, 31, 117, 227, 94, 233, 7, 67, 98,
    104, 252, 69, 96, 123, 180, 97, 129, 34, 110,
    49, 120, 166, 192, 168, 151, 36, 102, 189, 24,
    161, 57, 9, 6, 186, 213, 65, 44, 153, 22,
    232, 197, 100, 255, 174, 251, 229, 106, 58, 139,
    154, 37, 156, 56, 32, 244, 33, 23, 172, 55,
    51, 158, 164, 17, 54, 146, 152, 202, 116, 122,
    231, 214, 137, 203, 160, 127,
  )

  /**
   * Walks two blobs one after the other. Position starts at -1 because it is incremented before
   * each read, and each chunk after the first is preceded by one char that gives its length. For
   * index 0 the mask is 19, so with key 40 the char is XORed with 40 xor 19 = 59.
   */
  init {
    // Two blobs of length-prefixed chunks, each chunk XOR-masked with the blob's key
    val strings = arrayOfNulls<String>(14)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var chunkLength = 7
    var position = -1
    var xorKey = 40
    var secondBlob = false
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        val mask = when (index % 7) {
          0 -> 19
          1 -> 7
          2 -> 34
          3 -> 126
          4 -> 111
          5 -> 104
          else -> 13
        }
        chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
      }
      // Each chunk fills the next of the 14 slots, in blob order.
      strings[count++] = String(chars).intern()
      position += chunkLength
      if (position < blobLength) {
        chunkLength = blob[position].code
        continue
      }
      // The loop stops after the second blob, so exactly two passes happen.
      if (secondBlob) break
      secondBlob = true
      blob = ""
      blobLength = blob.length
      chunkLength = 20
      position = -1
      xorKey = 35
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(14)
  }

  /**
   * Looked up on each access rather than stored in the object.
   */
  private val hostService get() = LuxHostService.getInstance()

  /**
   * When conversion yields null, nothing is dispatched and null is returned. refEvent reaches only
   * the mouse conversion.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
    // Only the low 32 bits of this constant take part, through toInt.
    val stringKey = 8277288758436L
    val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    // The message is built only when trace is on, so the lookups and concatenation cost nothing
    // otherwise.
    if (logger.isTraceEnabled) logger.trace(decryptString(-886819620 - -(-19446).toChar().code, 886819620 - 20231, stringKey.toInt()) + lxEvent + decryptString(-886819620 - -(-19451).toChar().code, 886819620 - 23643, stringKey.toInt()) + event)

    if (event is WindowEvent) {
      // The lambda form builds the text only when debug logging is enabled.
      FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { decryptString(-886819620 - -(-19449).toChar().code, -886819620 - -25529, stringKey.toInt()) + event }
      // With the flag off, the toolkit focus peer is updated before dispatch, so listeners already
      // see the new focused window. Gaining focus sets the event's window, losing it clears it to
      // null, and other window event ids leave it unchanged.
      if (!Registry.`is`(decryptString(-886819620 - -(-19450).toChar().code, -886819620 - -(-21849).toChar().code, stringKey.toInt()))) {
        when (event.id) {
          WindowEvent.WINDOW_GAINED_FOCUS -> IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(event.window)
          WindowEvent.WINDOW_LOST_FOCUS -> IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(null)
        }
      }
    }
    else if (event is MouseEvent) {
      // Mouse position info is updated before dispatch, so handlers that query it see this event's
      // location.
      IdeMouseInfoPeer.processMouseEvent(event, target)
      // The cast requires the target's peer to be a LuxWindowPeer; if it is not, a
      // ClassCastException is thrown before dispatch.
      if (event.id == MouseEvent.MOUSE_EXITED) (AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer).updateCursorImmediately()
    }
    else if (lxEvent is LxInputMethodEvent) {
      // Tests the original event, since the flag exists only on the client model. The converted
      // event's source is the component whose text gets selected.
      if (lxEvent.selectPreviousCharacter) selectPreviousCharacter(event.source)
    }

    // Reached for every converted event, after the kind-specific work above.
    IdeEventQueue.getInstance().dispatchEvent(event)

    return event
  }

  /**
   * Selects the one character just before the caret. For example, a caret at 5 gives a selection
   * from 4 to 5. A caret at 0 changes nothing, and sources of any other type are ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    when (editorComponent) {
      is EditorComponentImpl -> {
        val editor = editorComponent.editor
        val offset = editor.caretModel.offset
        if (offset > 0) {
          editor.selectionModel.setSelection(offset - 1, offset)
        }
      }
      is JTextComponent -> {
        val dot = editorComponent.caret.dot
        if (dot > 0) {
          editorComponent.select(dot - 1, dot)
        }
      }
    }
  }

  /**
   * Each event kind has its own fromLx conversion. Window events also get a resolver that maps the
   * client's window reference to a local Window, and an unknown event kind throws
   * IllegalStateException through error.
   */
  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
    val stringKey = 124737405387819L
    return when (e) {
      is LxKeyEvent -> e.fromLx(clientId = clientId, target = target)
      is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
      is LxInputMethodEvent -> e.fromLx(clientId = clientId, target = target)
      is LxWindowEvent -> e.fromLx(clientId = clientId, target = target) {
        val refStringKey = 44478366573039L
        when (it) {
          null -> null
          is LxIdeFrameRef, is LxNonLuxWindowRef -> {
            // Frame and non-Lux references both resolve to the last focused IDE window, not to a
            // window picked by id.
            val windowForFocus = IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            windowForFocus
          }
          is LxLuxWindowRef -> {
            // An id without a registered adapter resolves to null.
            val adapter = hostService.getAdapter(it.id)
            adapter?.window
          }
          is LxPopupWindowRef -> {
            // Without a controller session the result is null, and that also logs the warning
            // below.
            val rdDropdownProvider = application.getControllerSessionOrNull()?.let { session ->
              BackendBeAbstractPopup.getPopupWindow(it.id, session)
            }
            if (rdDropdownProvider == null) {
              logger.warn(decryptString(314699070 + (-18330).toChar().code, -314830140 - -(-426).toChar().code, refStringKey.toInt()) + it.id + decryptString(314699070 + (-18329).toChar().code, 314699070 + (-5436).toChar().code, refStringKey.toInt()))
            }
            rdDropdownProvider
          }
          else -> error(decryptString(314699070 + (-18332).toChar().code, 314699070 + (-15217).toChar().code, refStringKey.toInt()) + it)
        }
      }
      else -> error(decryptString(1329836220 - (-4007).toChar().code, 1329705150 + (-933).toChar().code, stringKey.toInt()) + e)
    }
  }

  /**
   * The low 16 bits of index xor key xor the constant pick the slot. The first call for a slot
   * decodes and caches the text, and later calls return the cached copy.
   */
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    val slot = (index xor key xor 0xffffc441.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = substitutionTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both keys wrap into 0..255. For example, a low byte of 10 with an offset of 30 gives -20 +
      // 256 = 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Even and odd positions each keep their own key. After each char the key is rotated
          // right by 3 within 8 bits and XORed with the char just produced. For example, 236
          // rotates to 157.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored, so later calls for this slot skip decoding.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

  private val logger = logger<UnattendedHostEventHelper>()
}
