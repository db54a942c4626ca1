/*
 * Shows a warning banner in the header of tool windows whose backend mode is reported unsupported,
 * but only while the project has followers. A message-bus listener adds the banner when a tool
 * window is shown, and a followers subscription adds it to every unsupported tool window when
 * followers first appear and removes it once none remain. Closing a banner sets KEY on that
 * decorator so it stays hidden until a disabled session clears the marker. The companion unpacks a
 * string table when the class loads and decodes each entry lazily when first requested.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  companion object {
    // Encrypted string blobs; every chunk after the first is preceded by its length
    private const val ENCRYPTED_BLOB_1 = ""
    private const val ENCRYPTED_BLOB_2 = ""

    /**
     * Combined with each blob's seed and indexed by j % 7, giving the per-character mask used
     * while unpacking.
     */
    private val XOR_PATTERN = intArrayOf(4, 32, 15, 79, 65, 87, 25)

    /**
     * Indexed by the low byte of an entry's first character to pick a shift. It holds 256 values,
     * so every masked index is in range.
     */
    private val CIPHER_TABLE = intArrayOf(
      27, 67, 111, 71, 61, 112, 148, 180, 212, 251,
      13, 18, 234, 190, 7, 90, 49, 81, 66, 6,
      55, 200, 128, 11, 163, 204, 0, 114, 125, 184,
      254, 132, 46, 238, 165, 34, 57, 206, 159, 82,
      41, 175, 124, 245, 2, 192, 12, 31, 70, 209,
      205, 149, 45, 208, 232, 43, 118, 187, 172, 85,
      10, 252, 189, 137, 211, 155, 158, 103, 145, 76,
      193, 8, 29, 178, 25, 168, 136, 36, 229, 98,
      54, 129, 191, 37, 56, 39, 152, 123, 108, 3,
      202, 35, 244, 15, 58, 241, 203, 215, 88, 95,
      236, 185, 30, 143, 115, 228, 106, 22, 223, 121,
      40, 176, 213, 62, 17, 1, 201, 94, 4, 239,
      135, 225, 110, 227, 141, 89, 153, 156, 240, 72,
      174, 14, 48, 113, 247, 93, 122, 255, 243, 77,
      246, 157, 224, 173, 220, 216, 233, 83, 248, 181,
      179, 134, 219, 207, 20, 23, 160, 151, 104, 126,
      105, 59, 117, 214, 169, 166, 64, 250, 249, 78,
      68, 63, 91, 97, 92, 226, 87, 26, 198, 80,
      60, 199, 24, 127, 171, 99, 186, 119, 150, 79,
      101, 210, 142, 144, 197, 183, 221, 164, 237, 230,
      138, 19, 194, 161, 109, 9, 218, 140, 42, 253,
      170, 52, 33, 16, 130, 32, 147, 38, 100, 73,
      116, 167, 102, 162, 188, 131, 231, 44, 50, 196,
      154, 84, 28, 177, 195, 146, 107, 86, 120, 133,
      69, 182, 75, 74, 96, 51, 139, 222, 235, 47,
      217, 21, 5, 242, 65, 53
    )

    /**
     * Must stay above KEY: companion properties initialize in declaration order, and KEY's decode
     * call reads this table and the cache below.
     */
    private val encryptedStrings: Array<String?> = readStringTable()
    /**
     * Cache of decoded entries by table index, sized like the table.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Marker on a tool window decorator, true once the user has closed the banner there.
     */
    val KEY: Key<Boolean> = Key.create(decode(1241170545, -1241165822, 1241168375))

    /**
     * Fills slots in order across both blobs. The first chunk of a blob has a fixed length, and
     * each later chunk's length is the character just before it. A ninth chunk would run past the
     * eight slots and throw.
     */
    private fun readStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(8)
      var count = 0
      for ((blob, seed, firstLength) in listOf(Triple(ENCRYPTED_BLOB_1, 89, 7), Triple(ENCRYPTED_BLOB_2, 116, 30))) {
        var position = 0
        var length = firstLength
        while (true) {
          // substring throws if a length character points past the end of the blob.
          val chars = blob.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (seed xor XOR_PATTERN[j % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          position += length
          // Stops once a chunk ends exactly at or past the blob's end. Otherwise the next
          // character is read as a length and skipped.
          if (position >= blob.length) break
          length = blob[position].code
          position++
        }
      }
      return table
    }

    // Decrypts an entry of the string table once and caches the result
    private fun decode(selector: Int, mask: Int, salt: Int): String {
      // The masked result must fall below 8, or the array reads throw.
      val index = (selector xor salt xor 0x7b80) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = CIPHER_TABLE[chars[0].code and 0xff]
      val mixed = mask xor salt
      // Wraps negative results into 0..255. For example, a low byte of 10 with a shift of 30 gives
      // -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, then mixes in the decoded character. Each
          // even position's key thus depends on the previous even character, for example key 1
          // rotates to 32. Odd positions chain the same way.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

  init {
    // Throws if the project has no session for the local client.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    project.messageBus.connect().subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Followers are checked on every show, so banners appear only while someone is following.
        if (!hasFollowers()) return
        val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (backendToolWindowMode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })
    // The followers callback runs on every change. This flag keeps banners from being re-added for
    // each extra follower and skips removal when none were added.
    var shownOnce = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (!hasFollowers()) {
        if (!shownOnce) return@advise
        shownOnce = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          removeNotification(toolWindow)
        }
        return@advise
      }
      if (shownOnce) return@advise
      shownOnce = true
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (id in toolWindowManager.toolWindowIds) {
        val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
        val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
        if (backendToolWindowMode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    }

    // Clearing KEY lets banners closed in an ended session appear again later. Tool windows
    // without created content are skipped, as in add and remove.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (id in toolWindowManager.toolWindowIds) {
        val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
        if (toolWindow.contentManagerIfCreated == null) continue
        val decorator = toolWindow as? ToolWindowEx ?: continue
        val headerComponent = decorator.decorator as? InternalDecoratorImpl
        headerComponent?.let {
          ClientProperty.remove(it, KEY)
        }
      }
    }
  }

  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isNotEmpty()
  }

  private fun addNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val toolWindowEx = toolWindow as? ToolWindowEx ?: return
    val headerComponent = toolWindowEx.decorator as? InternalDecoratorImpl ?: return
    val notificationShownOnce = ClientProperty.get(headerComponent, KEY) == true
    if (notificationShownOnce) return
    // Fills the header slot only when it is empty, so it never replaces a header component placed
    // by other code.
    headerComponent.takeIf { it.headerComponent == null }?.let {
      it.headerComponent = MyNotification().apply {
        text = CodeWithMeBackendBundle.message(decode(1340064344, -1340063646, 1340062170))
        toolTipText = CodeWithMeBackendBundle.message(decode(1340064345, 1340077876, 1340062170))
        setCloseAction {
          val headerComponent = headerComponent
          // Marks the banner dismissed only if the header still holds a banner of this type.
          if (headerComponent.headerComponent is MyNotification) {
            ClientProperty.put(headerComponent, KEY, true)
            headerComponent.headerComponent = null
          }
        }
      }
    }
  }

  /**
   * A dedicated subclass lets the close and remove paths tell these banners apart from any other
   * header component.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  /**
   * Removal leaves KEY untouched, so a banner the user never closed returns when followers come
   * back.
   */
  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val toolWindowEx = toolWindow as? ToolWindowEx ?: return
    val headerComponent = toolWindowEx.decorator as? InternalDecoratorImpl ?: return
    if (headerComponent.headerComponent !is MyNotification) return
    headerComponent.headerComponent = null
  }

}
