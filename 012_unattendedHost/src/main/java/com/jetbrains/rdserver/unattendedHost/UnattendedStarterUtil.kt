/*
 * Prepares and launches the unattended remote-development host. premain decides whether the new UI
 * must be forced for this session. It reads a setting through a reflectively resolved method,
 * falls back to a marker file in the config directory, records the outcome in a shared flag and
 * switches the manager into unattended mode. start then applies initial configuration and stores
 * the UI choice on the EDT when flagged. It also parses the -l/-p options into a listen address
 * and port, registers restart arguments, and initializes the connection inside a telemetry span.
 * Log messages, option texts and the span name come from an encoded table that decryptString
 * decodes lazily.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ArgPacker
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

object UnattendedStarterUtil {

  /**
   * Set only by premain when the requested UI mode differs from the current one; start reads it to
   * decide whether to run the EDT step, so premain must run before start for it to matter.
   */
  internal var needsToStoreNewUiInStart: Boolean = false

  // Lookup table for the first character of an encoded string
  private val decryptionShifts = intArrayOf(
    6, 238, 57, 230, 215, 208, 110, 180, 77, 78, 30, 43, 129, 229, 239, 222,
    197, 147, 37, 125, 181, 202, 126, 155, 182, 177, 157, 74, 218, 85, 167, 172,
    41, 75, 255, 69, 183, 98, 194, 154, 203, 15, 192, 133, 161, 116, 189, 204,
    186, 89, 81, 169, 9, 196, 99, 118, 198, 42, 191, 122, 142, 84, 59, 131,
    149, 97, 63, 2, 237, 226, 79, 220, 108, 105, 60, 251, 121, 128, 62, 179,
    54, 92, 233, 88, 72, 139, 207, 246, 130, 243, 123, 35, 164, 148, 145, 95,
    52, 113, 55, 195, 67, 248, 64, 184, 16, 156, 117, 249, 151, 163, 132, 27,
    206, 104, 227, 102, 134, 245, 31, 65, 247, 140, 160, 36, 190, 10, 127, 252,
    185, 44, 201, 12, 87, 50, 34, 20, 114, 221, 219, 1, 153, 28, 23, 25,
    90, 46, 76, 231, 119, 124, 100, 141, 53, 244, 51, 40, 109, 146, 173, 253,
    48, 240, 152, 19, 11, 176, 3, 225, 86, 115, 200, 70, 39, 159, 0, 73,
    66, 120, 228, 91, 217, 211, 80, 7, 187, 68, 168, 170, 150, 24, 14, 47,
    8, 214, 175, 103, 33, 93, 38, 82, 171, 236, 56, 234, 4, 199, 138, 71,
    106, 94, 212, 254, 5, 250, 213, 209, 241, 32, 49, 235, 137, 232, 216, 13,
    107, 18, 111, 29, 21, 223, 96, 17, 26, 166, 136, 210, 165, 174, 45, 143,
    112, 101, 144, 22, 58, 242, 162, 224, 178, 158, 135, 205, 193, 188, 61, 83,
  )

  /**
   * Filled by init with the packed entries; decryptString reads them by index and needs a non-null
   * entry at that index.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Per-index cache of decoded strings, filled lazily by decryptString and sized like the packed
   * table.
   */
  private val decryptedStrings: Array<String?>

  init {
    // Unpacks the encoded string table; each chunk is prefixed by its length
    val decoded = arrayOfNulls<String>(32)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 25
    var position = -1
    var lastPart = false
    // Each pass XORs one chunk. The character right after a chunk gives the next chunk's length.
    // When the first block runs out, a second block starting with chunk length 4 is processed, and
    // the loop ends after it.
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 3
          1 -> 16
          2 -> 84
          3 -> 53
          4 -> 24
          5 -> 77
          else -> 15
        }
        // The XOR value is 99 xor the mask picked by index % 7, so the pattern repeats every seven
        // characters; index 0 uses 99 xor 3 = 96, index 1 uses 99 xor 16 = 115.
        chars[index] = (chars[index].code xor (99 xor mask)).toChar()
        index++
      } while (index < chars.size)
      // Interned so equal decoded values share one instance; count grows once per chunk, so more
      // than 32 chunks would overflow the array.
      decoded[count++] = String(chars).intern()
      position += chunkLength
      if (position < dataLength) {
        // The next chunk's length is read as the character code at the current position.
        chunkLength = data[position].code
        continue
      }
      if (lastPart) {
        break
      }
      data = ""
      dataLength = data.length
      chunkLength = 4
      position = -1
      lastPart = true
    }
    encryptedStrings = decoded
    decryptedStrings = arrayOfNulls(32)
  }

  internal fun premain() {
    val seed = 40669633676744L
    // The setting is read through a reflectively resolved method
    val methodArgs = ArgPacker.packArgs(decryptString(588373230 - 9414, 588373230 + 8020, seed.toInt()))
    val method = ArgPacker.resolveMethod(-8706270084401595955L, seed)
    val newUiSetting = try {
      method.invoke(null, *methodArgs) as String?
    }
    catch (e: InvocationTargetException) {
      // The underlying exception is rethrown, so callers see the real failure rather than the
      // reflection wrapper.
      throw e.targetException
    }
    // A null result from toBooleanWithNumerics sends control to the marker-file fallback below.
    var needsNewUi: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(newUiSetting)
    if (needsNewUi != null) {
      logger.info(decryptString(588373230 - 9413, -588373230 - -2224, seed.toInt()) + needsNewUi +
                  decryptString(588373230 - 9412, 588373230 - 20773, seed.toInt()))
    }
    else {
      // When the marker file exists, needsNewUi stays null and no override happens; only its
      // absence forces the new UI.
      val markerPath = PathManager.getConfigDir().resolve(decryptString(588373230 - 9411, 588373230 - 852, seed.toInt()))
      if (!markerPath.exists()) {
        logger.info(decryptString(588373230 - 9409, 588373230 - 21359, seed.toInt()))
        needsNewUi = true
      }
    }
    // Only a real change is applied: needsNewUi true while isNewUI() is already true does nothing
    // and leaves the flag false.
    if (needsNewUi != null && needsNewUi != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(needsNewUi)
      this.needsToStoreNewUiInStart = true
    }
    // Runs whatever the UI outcome was.
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  /**
   * Called from start before option parsing; makes up to three calls of the same resolved method,
   * each with two packed values, the first only when shouldTrustAllProjects is set; a failure in
   * one call stops the rest and aborts start.
   */
  private fun setupInitialConfiguration() {
    val seed = 27064578662728L
    logger.info(decryptString(1989773670 - (-21320).toChar().code, -1989773670 - -(-10226).toChar().code, seed.toInt()))
    // The configuration values are applied through a reflectively resolved method
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArgs = ArgPacker.packArgs(
        decryptString(1989773670 - (-21321).toChar().code, -1989773670 - -(-14366).toChar().code, seed.toInt()),
        decryptString(1989773670 - (-21306).toChar().code, -1989773670 - -(-14184).toChar().code, seed.toInt()))
      val trustMethod = ArgPacker.resolveMethod(-2014054869408151588L, seed)
      try {
        trustMethod.invoke(null, *trustArgs)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val firstArgs = ArgPacker.packArgs(
      decryptString(1989773670 - (-21307).toChar().code, 1989773670 - (-2901).toChar().code, seed.toInt()),
      decryptString(1989773670 - (-21308).toChar().code, -1989642600 + -(-695).toChar().code, seed.toInt()))
    // Resolved again with the same id and seed as trustMethod, so all three calls target the same
    // method.
    val firstMethod = ArgPacker.resolveMethod(-2014054869408151588L, seed)
    try {
      firstMethod.invoke(null, *firstArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val secondArgs = ArgPacker.packArgs(
      decryptString(1989773670 - (-21309).toChar().code, -1989773670 - -(-20814).toChar().code, seed.toInt()),
      decryptString(1989773670 - (-21310).toChar().code, 1989773670 - (-2213).toChar().code, seed.toInt()))
    val secondMethod = ArgPacker.resolveMethod(-2014054869408151588L, seed)
    try {
      secondMethod.invoke(null, *secondArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Parsing stops at the first token that is not -l or -p, and that token plus everything after it
   * is returned; for example ["-p","5990","foo","-x"] yields ["foo","-x"].
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    return DefaultParser().parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true).args
  }

  internal suspend fun start(
    defaultPort: Port,
    args: List<String>,
    overrideOptionSet: Options? = null,
  ) {
    val seed = 67884700440269L
    // Headless hosts get the icon manager activated with null before anything else runs.
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }
    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()
    // The EDT dispatch with any modality lets the step run even while a modal dialog is open.
    if (this.needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement(), UnattendedStarterUtilStartClosure2())
    }
    val parser = DefaultParser()
    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    // A caller-supplied option set is parsed strictly, so unknown options throw; the default set
    // is parsed leniently, as in stripRemoteDevArguments.
    val cmd = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)

    // "-p 5990" gives PortNumber(5990); a non-numeric value throws NumberFormatException from
    // toInt, and an absent option falls back to defaultPort.
    val unattendedPort = cmd.getOptionValue('p')?.let { portString ->
      PortNumber(portString.toInt())
    } ?: defaultPort
    // Null when -l is absent; getByName may resolve a host name and throws UnknownHostException if
    // it cannot.
    val address = cmd.getOptionValue('l')?.let { listenAddressString ->
      InetAddress.getByName(listenAddressString)
    }

    // The list starts with one fixed entry, and flag/value pairs follow only for options actually
    // given, so with just -p it holds three entries.
    val restartArgs = mutableListOf(decryptString(-1552655220 - -20145, -1552655220 - -16462, seed.toInt()))
    cmd.getOptionValue('l')?.let { listenAddressString ->
      restartArgs.addAll(listOf(decryptString(-1552655220 - -20144, 1552655220 - (-26068).toChar().code, seed.toInt()),
                                listenAddressString))
    }
    cmd.getOptionValue('p')?.let { portString ->
      restartArgs.addAll(listOf(decryptString(-1552655220 - -20147, -1552655220 - -14851, seed.toInt()), portString))
    }
    // A restart then relaunches with the same listen address and port options.
    Restarter.setMainAppArgs(restartArgs)

    val spanBuilder = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-1552655220 - -20146, 1552655220 - 10737, seed.toInt()))
    val span = spanBuilder.startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(address, unattendedPort)
        // A null link throws a NullPointerException, which the handler below records as a span
        // error.
        val startupData = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        println(decryptString(-1552655220 - -20143, 1552655220 - 26696, seed.toInt()) + startupData)
        logger.info(decryptString(-1552655220 - -20142, 1552655220 - 16403, seed.toInt()) + startupData)
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span failed; coroutine cancellation on the
      // JVM uses this same exception type.
      throw e
    }
    catch (e: kotlin.Throwable) {
      // Any other failure marks the span as an error before propagating.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span is ended on every path, including cancellation.
      span.end()
    }
  }

  /**
   * Builds a new Options instance on each call, so changes by one caller do not affect another;
   * both -l and -p take exactly one argument.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val seed = 127262747986560L
    val options = Options()
    options.addOption(
      Option.builder("l")
        .longOpt(decryptString(-1428007650 - -(-7589).toChar().code, -1427876580 + -(-6527).toChar().code, seed.toInt()))
        .desc(decryptString(-1428007650 - -(-7588).toChar().code, 1427876580 + (-9683).toChar().code, seed.toInt()))
        .hasArg()
        .argName(decryptString(-1428007650 - -(-7587).toChar().code, -1428007650 - -(-2035).toChar().code, seed.toInt()))
        .build()
    );

    options.addOption(
      Option.builder("p")
        .longOpt(decryptString(-1428007650 - -(-7586).toChar().code, -1428007650 - -(-21343).toChar().code, seed.toInt()))
        .desc(decryptString(-1428007650 - -(-7585).toChar().code, 1427876580 + (-7782).toChar().code, seed.toInt()))
        .hasArg()
        .argName(decryptString(-1428007650 - -(-7584).toChar().code, -1427876580 + -(-9199).toChar().code, seed.toInt()))
        .build()
    );

    return options;
  }

  // Decodes an entry of the string table once and caches the result
  private fun decryptString(id: Int, salt: Int, seed: Int): String {
    // The low 16 bits of id xor seed xor the constant form the index, which must fall within the
    // 32-slot tables.
    val index = (id xor seed xor 0x3de0) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte selects the shift, and the 0xff mask keeps it within the
      // 256-entry table.
      val shift = decryptionShifts[chars[0].code and 0xff]
      val mixed = salt xor seed
      // Wrapped into 0..255: a low byte of 16 with shift 40 gives -24, plus 256 is 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second byte of the mixed value, reduced by the same shift.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits (1 becomes 32) and XORed with the decoded
          // character, so decoding must run left to right.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The cache is keyed by index alone, so later calls with the same index return this value
      // whatever salt they pass.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

  /**
   * Initialized after the init block; only the methods use it, so it is ready by the time it is
   * read.
   */
  private val logger = logger<UnattendedStarterUtil>()
}
