/*
 * Keeps the host's forwarded ports in one observable list, gated by an enabled flag that starts
 * off. New ports go through createDirectPort or createReversePort. Each asserts the EDT and the
 * flag, builds a ForwardedPortImpl, checks it against a snapshot of the current list, and only
 * then appends it. The reverse path also suspends until the controller session's client confirms.
 * Lookups and removal read and change that same list, and removal marks the port invalid before
 * dropping it. Log and error texts come from decryptString, which reads data unpacked once when
 * the companion loads and caches each result by index.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  /**
   * Starts false; both creation paths fail through require while it is false, and
   * isPortForwardingEnabled simply reads it.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)

  /**
   * The only store of ports; every add and remove in this class goes through it, so subscribers of
   * the viewable list see each change.
   */
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()
  /**
   * Hands out the same list object, not a copy, typed read-only so other module code can observe
   * it without adding or removing.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  @Suppress("DuplicatedCode")
  @Deprecated(
    message = "Please use tryCreatePort() method instead."
  )
  /**
   * Turns the result-based API into exceptions: success returns the port, a duplicate throws
   * PortAlreadyForwardedException, and any other error throws IllegalStateException with the
   * result's message.
   */
  protected fun createPort(portNumber: Int,
                           labels: Set<String>,
                           configuration: PortConfiguration,
                           presentation: PortPresentation): ForwardedPort {
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.Error -> when (result) {
        is PortForwardingResult.PortAlreadyForwarded -> {
          // A per-client reversed port is matched against frontend-side ports and any other kind
          // against backend-side ports; single() throws unless exactly one port matches.
          val createdPortsWithTheSamePortNumber =
            if (isPerClientReversedForwardedPort(configuration)) {
              ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
            }
            else {
              ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
            }

          throw PortAlreadyForwardedException(
            message = result.message,
            port = createdPortsWithTheSamePortNumber.single()
          )
        }

        else -> error(result.message)
      }
    }
  }

  /**
   * Must run on the EDT with forwarding enabled; returns an error result rather than throwing when
   * validation fails, and adds the port only on success.
   */
  protected fun createDirectPort(portNumber: Int,
                                 configuration: PortConfiguration,
                                 presentation: PortPresentation,
                                 labels: Set<String> = emptySet()): PortForwardingResult {
    // Only the low 32 bits of the literal are kept; the value is combined with each id and mask
    // passed to decryptString.
    val key = 79681423465704L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // Validation sees a copied snapshot, and a non-null error is returned as is, leaving the list
    // untouched.
    ForwardedPortValidator.validatePort(mutableForwardedPortsList.toList(), port)?.let { validationError ->
      return validationError
    }

    // Uses the runtime class name of the configuration, so the log shows the concrete subtype.
    val portKind = port.configuration::class.java.simpleName
    val portDirection = getMoniker(configuration)
    logger.info(decryptString(1190171921, 1190188546, key) + portNumber +
                decryptString(1190171934, 1190174244, key) + portKind +
                decryptString(1190171935, -1190178826, key) + portDirection +
                decryptString(1190171932, 1190189076, key) + labels)
    // Logged before and after the add so a failing listener shows up between the two messages.
    mutableForwardedPortsList.add(port)
    logger.info(decryptString(1190171933, 1190181421, key) + portNumber)

    return PortForwardingResult.Success(port)
  }

  /**
   * Same checks as createDirectPort, plus a suspending confirmation from the client before the
   * port is stored; a refusal yields DeclinedByUsers and no change.
   */
  protected suspend fun createReversePort(portNumber: Int,
                                          configuration: PortConfiguration,
                                          presentation: PortPresentation,
                                          labels: Set<String> = emptySet()): PortForwardingResult {
    val key = 29607940529637L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    val portValidationError = ForwardedPortValidator.validatePort(mutableForwardedPortsList.toList(), port)
    if (portValidationError != null) {
      return portValidationError
    }

    // Runs after validation, so an invalid port never triggers a prompt; throws if no controller
    // session exists.
    val confirmed = isForwardingConfirmed(portNumber)
    if (!confirmed) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)
    logger.info(decryptString(-1563995114, 1563998441, key) + portNumber)
    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val key = 118357777032211L.toInt()
    val hostPortNumber = port.targetPortNumber
    logger.info(decryptString(1363275260, -1363266709, key) + hostPortNumber)

    if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).setValid(false)
      return mutableForwardedPortsList.remove(port)
    }
    else {
      // The debug text is built only when debug logging is on.
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(1363275263, 1363277954, key) + port.targetPortNumber +
                     decryptString(1363275262, -1363277809, key), null)
      }
      return false
    }
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> = mutableForwardedPortsList.filter { it.labels.contains(label) }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Suppress("DuplicatedCode")
  @Deprecated(
    message = """Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager]."""
  )
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      forwardedPorts = forwardedPorts,
      direction = PortDirectionType.DIRECT,
      portNumber = hostPortNumber
    )
  }

  private fun assertPortForwardingEnabled() {
    val key = 96950332545389L.toInt()
    // require throws IllegalArgumentException, unlike the check calls below, which throw
    // IllegalStateException.
    require(isPortForwardingEnabled()) { decryptString(35754118, -35780456, key) }
  }

  /**
   * TCP forwarding is described by its type, URL exposure by its exposed URL; any other
   * configuration throws.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val key = 40982431077948L.toInt()
    return when (configuration) {
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      else -> error(decryptString(-146841644, 146851324, key) + configuration::class.java)
    }
  }

  /**
   * Checks the target number against validPortsRange, then applies rules by kind; for example, a
   * global port passed with isPerClient true matches no branch and throws.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val key = 40078976134787L.toInt()
    val hostPortNumber = port.targetPortNumber
    check(hostPortNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-1658656918, -1658667861, key) + port.targetPortNumber + decryptString(-1658656923, 1658660873, key)
    }

    val configuration = port.configuration
    when {
      isGlobalForwardedPort(configuration) && !isPerClient -> {
        assertPortNotForwarded(portNumber = port.targetPortNumber)
      }
      // Per-client TCP ports also need their preferred number in range, and their target must not
      // already be forwarded on the backend side.
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(portNumber = port.targetPortNumber)
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(portNumber = port.targetPortNumber)
      }
      // Exposed ports skip the duplicate check.
      isExposedPort(configuration) -> Unit
      else -> error(decryptString(-1658656924, 1658662903, key) + configuration::class.java.name)
    }
  }

  private fun assertPortNumber(portNumber: Int) {
    val key = 43567060595904L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-1087636188, 1087653908, key) + portNumber
    }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val key = 53174631206479L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-1358870614, 1358873410, key) + PortForwardingConfiguration.validPortsRange +
      decryptString(-1358870611, 1358865326, key) + portNumber
    }
  }

  /**
   * Throws with the first backend-side port sharing the number, so callers can reuse that existing
   * port.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    val key = 42055989631741L.toInt()
    val alreadyForwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    if (alreadyForwardedPorts.isNotEmpty()) {
      throw PortAlreadyForwardedException(
        decryptString(-330116322, -330110436, key) + portNumber + decryptString(-330116323, -330105064, key),
        port = alreadyForwardedPorts.first()
      )
    }
  }

  /**
   * Fails with IllegalStateException when no controller session is present; otherwise awaits the
   * client's answer and logs it with the port number.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val key = 72906880776999L.toInt()
    val controllerSession = application.getControllerSessionOrNull()
      ?: error(decryptString(-189091130, 189081095, key) + portNumber)

    return controllerSession.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber).also { confirmed ->
      logger.info(decryptString(-189091079, 189081877, key) + portNumber + decryptString(-189091080, 189097397, key) + confirmed)
    }
  }

  companion object {
    // Message texts are kept in encrypted form and decrypted lazily on first use
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache filled lazily by decryptString; a slot stays null until its message is first needed.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(36)
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    /**
     * One value per chunk position, cycled every seven characters and combined with the segment
     * key.
     */
    private val CHUNK_KEYS = intArrayOf(124, 54, 121, 74, 116, 7, 107)

    /**
     * A 256-entry table indexed by the low byte of a message's first character; the value is
     * subtracted from both key bytes.
     */
    private val SHIFT_TABLE = intArrayOf(
      119, 95, 86, 251, 223, 243, 120, 245, 79, 66,
      6, 239, 148, 212, 62, 43, 207, 255, 204, 188,
      252, 11, 177, 27, 196, 72, 74, 24, 242, 94,
      197, 63, 184, 151, 20, 73, 100, 238, 167, 124,
      127, 38, 65, 12, 186, 153, 192, 36, 84, 183,
      22, 199, 174, 155, 248, 200, 126, 146, 30, 2,
      102, 247, 156, 21, 195, 46, 16, 246, 103, 49,
      164, 76, 5, 108, 44, 78, 211, 47, 157, 141,
      215, 1, 109, 198, 228, 165, 113, 240, 209, 57,
      87, 97, 106, 220, 227, 39, 80, 173, 3, 53,
      181, 163, 152, 25, 31, 85, 54, 52, 206, 254,
      60, 51, 129, 136, 249, 96, 140, 232, 131, 161,
      236, 235, 213, 182, 81, 71, 193, 219, 144, 121,
      218, 34, 58, 132, 7, 150, 77, 0, 171, 168,
      241, 234, 142, 99, 159, 75, 64, 143, 170, 14,
      45, 93, 128, 185, 203, 230, 13, 169, 226, 115,
      176, 149, 55, 201, 217, 134, 29, 138, 18, 244,
      224, 15, 250, 189, 35, 111, 17, 180, 229, 175,
      122, 48, 107, 130, 98, 208, 23, 210, 154, 56,
      69, 237, 114, 50, 139, 202, 28, 91, 92, 187,
      19, 26, 233, 145, 59, 83, 4, 214, 222, 158,
      166, 88, 133, 33, 162, 82, 231, 147, 253, 160,
      123, 178, 116, 68, 70, 32, 9, 90, 191, 135,
      41, 205, 118, 112, 117, 225, 179, 61, 216, 137,
      89, 172, 42, 221, 125, 8, 67, 104, 194, 101,
      37, 110, 40, 105, 10, 190
    )

    // Splits the two packed segments into length-prefixed chunks and unmasks each chunk
    private fun unpackStrings(): Array<String?> {
      // Reads two packed segments, each a run of chunks where one char gives the next chunk's
      // length, and stores each unmasked chunk in order.
      val strings = arrayOfNulls<String>(36)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 6
      var offset = -1
      var segmentKey = 86
      var firstSegment = true
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // Position 8 uses CHUNK_KEYS[1], because 8 % 7 is 1.
          chars[position] = (chars[position].code xor (segmentKey xor CHUNK_KEYS[position % 7])).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // When the offset is still inside the segment, the char there is the next chunk's length;
        // otherwise the second segment starts, and after it the loop ends.
        if (offset < packedLength) {
          chunkLength = packed[offset].code
          continue
        }
        if (!firstSegment) break
        packed = ""
        packedLength = packed.length
        chunkLength = 47
        offset = -1
        segmentKey = 67
        firstSegment = false
      }
      return strings
    }

    private fun decryptString(id: Int, mask: Int, key: Int): String {
      // Only the low 16 bits of the three-way xor are kept, giving the slot in both string arrays.
      val index = (id xor key xor 0x49fe) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val seed = mask xor key
        // Wraps into 0..255; for example, a low seed byte of 10 with shift 200 gives -190 + 256 =
        // 66.
        var evenKey = (seed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of the seed keys odd positions, so even and odd characters use separate
        // rolling keys.
        var oddKey = ((seed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by three bits within a byte and then mixed with the
            // decoded char; for example, 9 rotates to 33.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so repeated calls with the same index return the same string
        // without redoing the work.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
