/*
 * Mirrors per-client port forwarding events into the tab's UI model. Each callback ignores
 * non-user TCP ports, looks up the matching ForwardedPortUiData in the state list for the port's
 * kind, and then adds, removes or updates one of that row's properties. Lookups match on target
 * port number, so an update only takes effect once a row for that port exists. Log messages come
 * from a string table in the companion, which is decoded on first use and cached by index.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Passes its lifetime to ForwardPortUiDataFactory for every row it creates, and keeps no state of
 * its own apart from the shared tab state.
 */
internal class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) :
  PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // While the tab state is saving, incoming ports are not turned into new rows.
    if (state.isSaving) {
      return
    }

    // If a row already matches this port's target number, no second row is added, so a repeated
    // event still leaves one row.
    if (findForwardedPortUiDataForPort(port) != null) {
      return
    }

    val forwardedPortUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(forwardedPortUiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    val key = 35451966889907L
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val data = findForwardedPortUiDataForPort(port)
    if (data != null) {
      state.removeForwardedPort(data)
    }
    else {
      // Reached when the removed port has no row; the tab state is left unchanged.
      logger.info(decryptString(-1306828492, 1306826750, key.toInt()))
    }
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val data = findForwardedPortUiDataForPort(port)
    // A null name is stored as an empty string, and a port without a row makes this event a no-op.
    data?.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val data = findForwardedPortUiDataForPort(port)
    data?.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // A null icon keeps the current icon, whereas a null tooltip is stored as null.
    if (newIcon == null) return

    val data = findForwardedPortUiDataForPort(port)
    data?.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val data = findForwardedPortUiDataForPort(port)
    data?.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    val key = 105303277611150L
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val data = findForwardedPortUiDataForPort(port)
    if (data != null) {
      data.isReadOnlyProperty.set(true)
      // The read-only reason replaces the tooltip; a null reason clears it.
      data.tooltipProperty.set(reason)
    }
    else {
      logger.info(decryptString(730551818, 730560191, key.toInt()))
    }
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // The exposed URL is shown in the local-port column of the row.
    val property = findForwardedPortUiDataForPort(port)?.localPortValueProperty
    property?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData != null) {
      // The row derives its state-dependent fields from the new socket state.
      uiData.updateStateDependentData(newState)
    }
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val key = 70221317780336L
    // The per-client reversed check comes first, so a configuration that also counts as exposed is
    // searched in the reverse list.
    val candidates = when {
      port.configuration.isPerClientReversedForwardedPort -> state.reverseForwardPorts
      port.configuration.isExposedPort -> state.exposedPorts
      else -> state.directForwardPorts
    }

    // The first match wins. For example, a row with remote text "8080" and no stored forwarded
    // port matches target 8080. Text such as "abc" turns into null, and then only the stored
    // forwarded port's number can match.
    val data = candidates.firstOrNull {
      val remotePort = it.remotePortValueProperty.value.toIntOrNull()
      return@firstOrNull it.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber ||
                         remotePort != null && remotePort == port.targetPortNumber
    }
    // Runs on every lookup; when nothing matches, both logged values are null.
    logger.info("${decryptString(1397509625, 1397493285, key.toInt())}${data?.name}" +
                "${decryptString(1397509624, -1397498689, key.toInt())}${data?.forwardedPortProperty?.value}")
    return data
  }

  companion object {
    // Substitution table used to derive the per-string keys
    private val CHAR_SHIFTS = intArrayOf(
      180, 107, 199, 16, 120, 57, 95, 49, 138, 181,
      6, 43, 163, 152, 56, 242, 231, 167, 10, 221,
      2, 13, 79, 72, 101, 50, 124, 24, 204, 102,
      239, 230, 100, 166, 98, 74, 212, 161, 245, 229,
      236, 75, 190, 131, 69, 182, 143, 33, 160, 81,
      165, 198, 132, 255, 12, 134, 135, 27, 76, 89,
      210, 86, 148, 110, 226, 171, 90, 20, 11, 189,
      146, 156, 84, 91, 104, 3, 67, 232, 121, 37,
      52, 112, 178, 173, 220, 70, 187, 157, 254, 88,
      145, 116, 105, 192, 78, 249, 54, 5, 217, 200,
      87, 4, 158, 85, 68, 39, 177, 253, 48, 139,
      17, 14, 194, 228, 240, 63, 1, 248, 119, 46,
      19, 7, 193, 211, 197, 44, 159, 106, 38, 53,
      208, 36, 205, 60, 18, 234, 62, 175, 149, 26,
      113, 65, 61, 118, 153, 188, 172, 223, 128, 183,
      191, 29, 140, 185, 130, 32, 247, 162, 243, 93,
      206, 15, 169, 218, 179, 82, 58, 34, 186, 202,
      41, 35, 151, 196, 241, 59, 133, 94, 40, 115,
      99, 30, 111, 23, 150, 31, 25, 45, 184, 64,
      97, 42, 51, 9, 154, 47, 28, 215, 176, 96,
      170, 117, 224, 8, 142, 137, 207, 209, 0, 237,
      174, 141, 250, 109, 168, 244, 114, 213, 214, 125,
      195, 201, 216, 235, 71, 147, 252, 127, 233, 21,
      238, 83, 122, 92, 225, 77, 108, 251, 155, 136,
      246, 222, 219, 126, 80, 22, 103, 164, 144, 129,
      73, 55, 203, 66, 123, 227
    )

    /**
     * Built once when the companion initialises. Indices 0 to 12 are the slots that decryptString
     * reads.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * The cache has the same size as the table, so any index that decryptString computes must fall
     * within 0 to 12.
     */
    private val decodedStrings = arrayOfNulls<String>(13)
    private val logger = Logger.getInstance(Companion::class.java)

    // Unpacks two runs of xor-masked segments; every segment after the first is preceded by its length
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(13)
      val masks = intArrayOf(116, 75, 5, 6, 25, 4, 87)
      var count = 0

      fun decodePart(data: String, firstLength: Int, seed: Int) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // The mask cycles every seven characters; for example, the character at index 9 is
            // xored with seed xor masks[2], which is seed xor 5.
            chars[index] = (chars[index].code xor (seed xor masks[index % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          position += length
          if (position >= data.length) return
          // The next segment's length is stored as a single character's code just before that
          // segment.
          length = data[position].code
          position++
        }
      }

      // The two runs use seeds 75 and 96. Because count carries over between them, the second
      // run's entries follow the first run's entries in the table.
      decodePart("", 8, 75)
      decodePart("", 13, 96)
      return table
    }

    // Decodes a table entry on first use with two rolling keys for even and odd positions and caches it
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor the constant form the index. The cache is checked
      // before any decoding is done.
      val index = (id xor key xor 0xfffffe83.toInt()) and 0xffff
      val cached = decodedStrings[index]
      if (cached != null) return cached

      val chars = encodedStrings[index]!!.toCharArray()
      val shift = CHAR_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The shift is subtracted modulo 256. For example, a low byte of 10 with a shift of 20 gives
      // -10, which wraps to 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of mixed and is reduced by the same
      // shift.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three bits, is xored with the decoded character and is masked
          // to eight bits. For example, key 1 gives 32, and 32 xor 65 gives 97.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code and 0xff
        }
      }
      // The result is interned and cached, so later calls for the same index return this instance
      // without decoding again.
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
