/*
 * Runs the Code With Me setup when a project opens, but only once per loaded class and only once
 * the feature reports itself available. It installs a logger factory, then reads a port, a host
 * value and a file path through getters that ReflectiveCalls finds. A port makes the project's
 * LobbyUrlProvider connect. A file path makes it clear any existing file, wait for a settled lobby
 * configuration and write the resolved lobby URI into that file. The fixed text of messages,
 * errors and getter arguments comes from decodeString. Any failure is caught and logged, not
 * rethrown.
 */
package com.intellij.cwm.session.util

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.cwm.license.LobbyUrlProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText
import kotlin.text.toIntOrNull

class CodeWithMeStartupActivity : ProjectActivity {
  companion object {
    private var decodeState: IntArray? = null

    @JvmStatic
    fun setDecodeState(state: IntArray?) {
      decodeState = state
    }

    @JvmStatic
    fun getDecodeState(): IntArray? = decodeState

    // Two packed literals of length-prefixed pieces; each piece is unmasked with its segment's key
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(38).also {
      // The mask at position pos is segmentKey xor pieceMasks[pos % 7], so the seven masks repeat
      // along each piece; for example, position 8 in segment 0 uses 31 xor 36.
      val pieceMasks: IntArray = intArrayOf(6, 36, 52, 52, 26, 53, 47)
      // This running slot index carries across both segments, so the second segment's pieces
      // follow the first segment's in encodedStrings.
      var count: Int = 0
      for ((segment, packed) in arrayOf("", "").withIndex()) {
        val segmentKey: Int = if (segment == 0) 31 else 49
        // Only the first piece of a segment has a fixed length, 43 for segment 0 and 28 for
        // segment 1; each later length is read from the char just before its piece.
        var pieceLength: Int = if (segment == 0) '+'.code else '\u001c'.code
        var start: Int = 0
        while (true) {
          // substring throws if a length char points past the end of packed, so every length must
          // fit the text that remains.
          val chars: CharArray = packed.substring(start, start + pieceLength).toCharArray()
          var pos: Int = 0
          // The do-while unmasks chars[0] before it checks the size, so every piece needs at least
          // one char.
          do {
            chars[pos] = (chars[pos].code xor (segmentKey xor pieceMasks[pos % 7])).toChar()
            pos += 1
          } while (pos < chars.size)
          it[count++] = String(chars).intern()
          start += pieceLength
          // The loop stops once a piece reaches the literal's end; otherwise the char at start is
          // the next length and is stepped over.
          if (start >= packed.length) break
          pieceLength = packed[start].code
          start += 1
        }
      }
    }
    /**
     * decodeString fills this cache lazily, one slot per encodedStrings entry, so each string is
     * decoded at most once.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls<String>(38)

    /**
     * decodeString looks up the low byte of an encoded string's first char here to get the offset
     * it subtracts from both keys.
     */
    private val DECODE_TABLE: IntArray = intArrayOf(
      99, 64, 169, 174, 28, 245, 79, 236, 148, 71, 156, 124, 246, 205, 182, 72,
      115, 112, 40, 102, 147, 164, 202, 242, 56, 239, 145, 17, 241, 108, 252, 247,
      98, 203, 248, 197, 168, 94, 190, 119, 226, 176, 230, 123, 193, 78, 227, 95,
      214, 224, 93, 171, 244, 117, 150, 235, 137, 192, 255, 136, 8, 243, 177, 184,
      134, 198, 144, 58, 43, 221, 97, 215, 63, 50, 130, 253, 75, 113, 222, 37,
      183, 210, 74, 4, 122, 22, 157, 32, 82, 59, 105, 73, 234, 51, 212, 125,
      158, 219, 104, 44, 200, 195, 19, 26, 135, 76, 16, 69, 229, 18, 249, 3,
      213, 162, 251, 49, 220, 86, 172, 111, 142, 24, 5, 188, 34, 91, 9, 106,
      151, 143, 70, 83, 61, 68, 209, 199, 127, 141, 228, 154, 85, 173, 15, 38,
      101, 233, 66, 161, 21, 152, 53, 1, 114, 103, 87, 159, 6, 217, 189, 55,
      232, 2, 204, 180, 153, 0, 47, 250, 60, 163, 57, 81, 207, 23, 31, 88,
      149, 33, 45, 240, 225, 160, 120, 186, 52, 109, 42, 140, 89, 118, 191, 116,
      30, 155, 166, 206, 170, 84, 196, 254, 146, 121, 65, 11, 201, 35, 67, 7,
      187, 132, 14, 54, 178, 179, 110, 46, 223, 100, 237, 175, 211, 216, 139, 231,
      128, 29, 25, 80, 181, 92, 62, 107, 77, 126, 96, 218, 10, 48, 165, 13,
      138, 39, 20, 90, 12, 238, 129, 185, 36, 194, 133, 41, 27, 167, 131, 208,
    )

    /**
     * These run during companion initialisation, so encodedStrings, decodedStrings and
     * DECODE_TABLE must be declared above them or decodeString would read null.
     */
    val lookupKeyOne: String = decodeString(-1538954887, -1538981042, 106874427237476.toInt())
    val lookupKeyTwo: String = decodeString(-1538954882, 1538950849, 106874427237476.toInt())
    private val lookupKeyThree: String = decodeString(-1538954881, 1538978514, 106874427237476.toInt())
    private val LOG: Logger = Logger.getInstance(CodeWithMeStartupActivity::class.java)
    /**
     * This flag is shared by every instance and checked in execute so that the setup runs only
     * once.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)

    /**
     * The index is (id xor seed xor 3390) cut to 16 bits and must fall in 0..37; salt xor seed
     * supplies the two key bytes.
     */
    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      val str: Int = (id xor seed xor 3390) and 65535
      if (decodedStrings[str] == null) {
        val chars: CharArray = encodedStrings[str]!!.toCharArray()
        val offset: Int = DECODE_TABLE[(chars[0].code and 255)]
        val mixed: Int = salt xor seed
        // Worked example: if salt xor seed is 0x1234 and the offset is 60, evenKey is 0x34 - 60 =
        // -8, wrapped to 248, and oddKey is 0x12 - 60 = -42, wrapped to 214.
        var evenKey: Int = ((mixed and 255) - offset).let { it + if (it < 0) 256 else 0 }
        var oddKey: Int = (((mixed and 65535) ushr 8) - offset).let { it + if (it < 0) 256 else 0 }
        // Even and odd positions keep separate running keys, so each parity forms its own chain.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            // The next key is the old key rotated right by 3 within 8 bits, then xored with the
            // char just decoded, so each char depends on all earlier chars of the same parity; a
            // key of 1 rotates to 32.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[pos].code) and 255
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[pos].code) and 255
          }
        }
        decodedStrings[str] = String(chars).intern()
      }
      return decodedStrings[str]!!
    }
  }

  override suspend fun execute(project: Project) {
    // One seed serves every decodeString call in execute, and only its low 32 bits are used.
    val key: Long = 74646559485005L
    try {
      // Returning here leaves started false, so the next project to open tries again.
      val cwm: Boolean = CodeWithMeAvailabilityService.isAvailable()
      if (!cwm) return
      // getAndSet lets only the first caller through, even when several projects open at once.
      if (!started.getAndSet(true)) {
        // The factory is pushed onto the rd statics for ILoggerFactory and is never popped here,
        // so it stays in effect after execute returns.
        Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
        InplaceRefactoring.setShowBalloonInHeadlessMode(true)
        val portArgs = ReflectiveCalls.packArgs(decodeString(27917910 - 40163, 27917910 - 54251, key.toInt()))
        // All three getters are found with the same arguments; only the packed argument differs
        // between the calls.
        val portGetter: Method = ReflectiveCalls.findMethod(7891519180428830160L, key)
        val portString: String? = try {
          portGetter.invoke(null, *portArgs) as String?
        } catch (e: InvocationTargetException) {
          // Rethrowing the getter's own exception makes the outer catch log the real cause instead
          // of the reflection wrapper.
          throw e.targetException
        }
        // A missing or non-numeric value becomes null and counts as no port; for example, "8080"
        // gives 8080 and "abc" gives null.
        val port: Int? = portString?.toIntOrNull()
        val upsilonArgs = ReflectiveCalls.packArgs(decodeString(27917910 - 40164, 27917910 - 49571, key.toInt()))
        val upsilonGetter: Method = ReflectiveCalls.findMethod(7891519180428830160L, key)
        val upsilon: String? = try {
          upsilonGetter.invoke(null, *upsilonArgs) as String?
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
        val pathArgs = ReflectiveCalls.packArgs(decodeString(27917910 - 40165, -27917910 + 62241, key.toInt()))
        val pathGetter: Method = ReflectiveCalls.findMethod(7891519180428830160L, key)
        val editableLobbyUrlFilePath: String? = try {
          pathGetter.invoke(null, *pathArgs) as String?
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
        // A relative path is resolved against the process working directory.
        val omega: Path? = editableLobbyUrlFilePath?.let { Path.of(it).toAbsolutePath() }
        // A port and a lobby url file must not be given together
        if (port != null && omega != null) error(decodeString(27917910 - 40166, 27917910 - 59705, key.toInt()))
        if (port != null) {
          LOG.info(decodeString(27917910 - 40159, 27917910 - 43788, key.toInt()) + port +
                   decodeString(27917910 - 40160, -27917910 + 36093, key.toInt()) + upsilon)
          val lobbyUrlEditor: LobbyUrlProvider = LobbyUrlProvider.getInstance(project)
          // If the getter returned null for upsilon, a fixed decoded value is used in its place.
          lobbyUrlEditor.connect(upsilon ?: decodeString(27917910 - 40161, 27917910 - 40847, key.toInt()), port)
        }
        // Without a file path the work ends here, so a port on its own only triggers the connect
        // above.
        if (omega == null) return
        LOG.info(decodeString(27917910 - 40162, 27917910 - 58719, key.toInt()) + omega)
        // An existing file is moved onto a new temp file in the same directory, replacing it, and
        // the temp file is then deleted, so the old content is gone before the new URI is written.
        if (Files.exists(omega)) {
          LOG.info(omega.toString() + decodeString(27917910 - 40155, -27917910 + 35954, key.toInt()))
          val path: Path = Files.createTempFile(omega.getParent(), "", decodeString(27917910 - 40156, -27917910 + 51123, key.toInt()))
          val tempPath: Path = path.toAbsolutePath()
          Files.move(omega, tempPath, StandardCopyOption.REPLACE_EXISTING)
          LOG.info(decodeString(27917910 - 40151, 27917910 - 48816, key.toInt()) + omega +
                   decodeString(27917910 - 40152, -27917910 + 54512, key.toInt()) + tempPath)
          Files.delete(tempPath)
          LOG.info(decodeString(27917910 - 40153, 27917910 - 43185, key.toInt()) + tempPath)
        }
        // A null service ends the run with a RuntimeException whose message names the class, its
        // class loader and the current ClientId; the outer catch logs it.
        val settings: CodeWithMeSystemSettings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
          ?: throw RuntimeException(decodeString(27917910 - 40154, -27917910 + 63560, key.toInt()) + CodeWithMeSystemSettings::class.java.name +
                                    decodeString(27917910 - 40179, 27917910 - 53468, key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader +
                                    decodeString(27917910 - 40180, -27917910 + 57010, key.toInt()) + ClientId.currentOrNull + ')')
        // first suspends until the settings flow emits something other than Loading, and there is
        // no timeout on that wait here.
        val selectedLobbyConfig: LobbyServerConfiguration = settings.currentConfig.first { it != LobbyServerConfiguration.Loading }
        // Disabled and Enterprise configurations abort through error; only Public goes on to write
        // the file.
        when (selectedLobbyConfig) {
          LobbyServerConfiguration.Disabled -> error(
            decodeString(27917910 - 40181, -27917910 + 63657, key.toInt()))
          is LobbyServerConfiguration.Enterprise -> error(decodeString(27917910 - 40182, 27917910 - 51856, key.toInt()))
          is LobbyServerConfiguration.Public -> {
            // For an editable Public URL that still equals DEFAULT_LOBBY_URL, an error is logged
            // and a fixed URL is stored; selectedLobbyConfig itself is not read again afterwards.
            if (selectedLobbyConfig.url.isEditable && selectedLobbyConfig.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
              LOG.error(decodeString(27917910 - 40175, 27917910 - 57588, key.toInt()))
              (ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
               ?: throw RuntimeException(
                 decodeString(27917910 - 40176, -27917910 + 54012, key.toInt()) + CodeWithMeSystemSettings::class.java.name +
                 decodeString(27917910 - 40177, 27917910 - 64032, key.toInt()) + CodeWithMeSystemSettings::class.java.classLoader +
                 decodeString(27917910 - 40178, -27917910 + 52618, key.toInt()) + ClientId.currentOrNull + ')')).setLobbyUrlToPropertiesComponent(
                URL(decodeString(27917910 - 40171, -27917910 + 57331, key.toInt())))
            }
            LOG.info(
              decodeString(27917910 - 40173, -27917910 + 60791, key.toInt()) + selectedLobbyConfig.url.serverURL)
            // This blocks for at most one minute; a timeout or a failed future throws, and the
            // outer catch logs it.
            val lobbyUri: URI = LobbyUrlProvider.getInstance(project).getLobbyUri().toCompletableFuture().get(1L, TimeUnit.MINUTES)
            LOG.info(decodeString(27917910 - 40174, -27917910 + 41668, key.toInt()) + lobbyUri +
                     decodeString(27917910 - 40167, 27917910 - 45960, key.toInt()) + omega)
            // writeText uses its default options, so it creates the file or truncates an existing
            // one.
            omega.writeText(lobbyUri.toString())
            LOG.info(decodeString(27917910 - 40169, -27917910 + 48231, key.toInt()) + lobbyUri +
                     decodeString(27917910 - 40170, -27917910 + 51254, key.toInt()) + omega)
          }
          // This branch keeps the when covering every configuration, even though first above never
          // lets Loading through.
          LobbyServerConfiguration.Loading -> error(
            decodeString(27917910 - 40172, 27917910 - 56683, key.toInt()))
        }
      }
    }
    catch (e: Throwable) {
      // This catches everything thrown above, including the error calls and getter exceptions, and
      // logs it with its message added after a fixed prefix.
      Logger.getInstance(javaClass).error(decodeString(27917910 - 40195, -27917910 + 49609, key.toInt()) + e.message, e)
    }
  }
}
