/*
 * Maps a requested dialog name to a UI action and returns a CliResult. The name is compared in
 * turn with strings recovered from a companion table: the first two matches open the full settings
 * dialog or a plugin configurable for the default project, and the next three pass an action id to
 * showDialogStarter.invokeAction. An unmatched or null name shows an error dialog and returns exit
 * code 1. The table strings are unpacked once during class initialisation, then decoded on first
 * use and cached.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

internal class ShowDialogStarterProcessExternalCommandLineClosure2(
  private val requestedDialog: String?,
  private val showDialogStarter: ShowDialogStarter
) : suspend (CoroutineScope) -> CliResult {

  override suspend fun invoke(scope: CoroutineScope): CliResult {
    // Only the low 32 bits are used, through toInt(), and every lookup in this method passes that
    // same key.
    val stringKey = 39567786015334L
    // Each branch value is decoded and compared with equals in order, and the first match wins; a
    // null requestedDialog matches no branch and falls through to else.
    when (requestedDialog) {
      decryptString(1747687380 + 15003, -1747687380 - -5553, stringKey.toInt()) -> {
        // getServiceAsync suspends until the ProjectManager service is available.
        val projectManager = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
        val project = projectManager.defaultProject
        // getConfigurableGroups(project, true) returns an array, which is spread into the vararg
        // parameter of showSettingsDialog.
        ShowSettingsUtil.getInstance().showSettingsDialog(project, *ShowSettingsUtilImpl.getConfigurableGroups(project, true))
      }
      decryptString(1747687380 + 15002, -1747687380 - 3452, stringKey.toInt()) -> {
        val projectManager = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
        val project = projectManager.defaultProject
        val configurable = PluginManagerConfigurable()
        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
        }
        finally {
          // Runs even if editConfigurable throws, so the configurable's UI resources are always
          // released.
          configurable.disposeUIResources()
        }
      }
      decryptString(1747687380 + 15001, 1747687380 + 9203, stringKey.toInt()) -> {
        showDialogStarter.invokeAction(decryptString(1747687380 + 14994, -1747687380 - 1118, stringKey.toInt()))
      }
      decryptString(1747687380 + 15000, 1747687380 + 10552, stringKey.toInt()) -> {
        showDialogStarter.invokeAction(decryptString(1747687380 + 14993, -1747687380 - 25700, stringKey.toInt()))
      }
      decryptString(1747687380 + 14999, 1747687380 + 8793, stringKey.toInt()) -> {
        showDialogStarter.invokeAction(decryptString(1747687380 + 14992, -1747687380 - 7269, stringKey.toInt()))
      }
      else -> {
        // A null requestedDialog is replaced by another table string before it is formatted into
        // the bundle message.
        val msg = CodeWithMeUnattendedHostBundle.message(
          decryptString(1747687380 + 14991, -1747687380 - 25842, stringKey.toInt()),
          requestedDialog ?: decryptString(1747687380 + 14990, 1747687380 + 17360, stringKey.toInt())
        )
        Messages.showErrorDialog(msg, CommonBundle.message(decryptString(1747687380 + 14989, -1747687380 - 12482, stringKey.toInt())))
        // The error dialog is shown before returning, and the same message text is carried in the
        // CliResult.
        return CliResult(1, msg)
      }
    }
    // Reached only by the five matched branches.
    return CliResult.OK
  }

  private companion object {
    // per-position xor masks applied while unpacking the packed string table
    private val CHUNK_MASKS = intArrayOf(61, 74, 26, 18, 41, 32, 66)

    // byte substitution applied to the first character of an encrypted entry to derive its key offset
    private val KEY_SUBSTITUTION = intArrayOf(
      245, 88, 134, 165, 197, 12, 122, 48, 173, 131, 15, 160, 58, 34, 26, 103,
      104, 152, 99, 37, 64, 96, 201, 97, 135, 179, 253, 32, 181, 227, 8, 90,
      38, 186, 221, 36, 142, 172, 153, 65, 214, 170, 190, 10, 19, 162, 21, 79,
      158, 60, 70, 241, 240, 74, 120, 47, 136, 83, 62, 193, 67, 222, 114, 11,
      117, 151, 188, 210, 86, 124, 22, 232, 108, 149, 147, 220, 244, 115, 184, 216,
      168, 200, 28, 205, 217, 24, 209, 128, 93, 84, 213, 150, 23, 17, 230, 66,
      69, 140, 6, 25, 212, 95, 43, 130, 82, 224, 132, 199, 157, 41, 127, 208,
      44, 49, 175, 31, 91, 138, 57, 163, 174, 204, 56, 229, 148, 94, 171, 18,
      218, 164, 13, 225, 5, 123, 4, 178, 141, 80, 39, 195, 189, 206, 68, 71,
      161, 211, 46, 121, 242, 215, 156, 248, 106, 76, 237, 73, 250, 238, 207, 145,
      81, 85, 243, 112, 102, 30, 113, 72, 111, 59, 75, 40, 63, 51, 176, 233,
      154, 92, 182, 144, 100, 29, 133, 61, 33, 247, 27, 196, 125, 191, 89, 54,
      110, 105, 129, 166, 139, 180, 159, 50, 98, 42, 16, 249, 155, 55, 254, 9,
      203, 116, 53, 101, 236, 35, 52, 177, 251, 137, 7, 45, 118, 3, 1, 235,
      2, 194, 167, 192, 183, 143, 77, 239, 20, 109, 219, 0, 187, 146, 226, 246,
      234, 223, 126, 231, 107, 87, 119, 198, 14, 169, 78, 228, 252, 202, 185, 255
    )

    /**
     * Assigned once in init; decryptedStrings is a cache with the same 17 slots, filled lazily by
     * decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings = arrayOfNulls<String>(17)

    init {
      val table = arrayOfNulls<String>(17)
      // The second call starts writing at the count returned by the first, so its entries follow
      // the first batch in the table.
      val count = unpackStrings("", 8, 127, table, 0)
      unpackStrings("", 2, 19, table, count)
      encryptedStrings = table
    }

    // Splits length-prefixed chunks out of the packed data and stores them de-masked into the table.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // The first chunk's length comes from firstLength; each later chunk is preceded by one
      // character whose code is its length.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is xored with the key combined with a mask chosen by its position
          // modulo 7, so the mask pattern repeats every seven characters.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        pos += length
        // The loop stops once the cursor reaches the end of data, and returns the next free index.
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    // Lazily decrypts and caches the table entry selected by index and key.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of the mixed value and must land in 0..16, or the array access
      // throws.
      val slot = (index xor key xor 0xffffa809.toInt()) and 0xffff
      val cached = decryptedStrings[slot]
      if (cached != null) {
        return cached
      }
      // Throws if the slot was never filled by unpackStrings.
      val chars = encryptedStrings[slot]!!.toCharArray()
      val offset = KEY_SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even-position key comes from the low byte of seed xor key, the odd-position key from
      // its second byte; each is reduced by offset and wrapped into 0..255, so a byte of 10 with
      // an offset of 20 gives 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by three and xors in the decoded character, so each key
          // depends on the previous plaintext character at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls for this slot return the cached string without decoding it again.
      decryptedStrings[slot] = result
      return result
    }
  }
}
