/*
 * Opens a web page in the browser on a URL that is unpacked from a masked string when the file
 * loads, and logs that URL first. The unpacking loop cuts the packed text into segments, unmasks
 * each one and keeps them in a two-slot list; the action uses only the second slot.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAware

// The packed text holds length-prefixed segments; the first segment is 16 chars long.
private val decodedParts = run {
  val raw = ""
  val placeholders = MutableList(2) { "" }
  var step = 16
  var idx = 0
  var chunkStart = -1
  while (true) {
    chunkStart++
    val arr = raw.substring(chunkStart, chunkStart + step).toCharArray()
    var j = 0
    do {
      // The mask cycles through seven values, and each char is XORed with its mask XORed with 1.
      val mask = when (j % 7) {
        0 -> 13
        1 -> 96
        2 -> 34
        3 -> 26
        4 -> 23
        5 -> 77
        else -> 19
      }
      arr[j] = (arr[j].code xor (1 xor mask)).toChar()
      j++
    } while (j < arr.size)
    placeholders[idx++] = String(arr).intern()
    chunkStart += step
    if (chunkStart >= raw.length) break
    // The next segment's length is read from the char right after the current segment, and the
    // increment at the top of the loop then steps past that length char.
    step = raw[chunkStart].code
  }
  placeholders
}

private val YT_URL_TEMPLATE = decodedParts[1]

private val logger = Logger.getInstance(BackendReportIssueAction::class.java)

/** Opens a new YouTrack issue for the backend. */
class BackendReportIssueAction : AnAction(), DumbAware {
  override fun actionPerformed(e: AnActionEvent) {
    logger.info("Reporting an issue: $YT_URL_TEMPLATE")
    BrowserUtil.browse(YT_URL_TEMPLATE)
  }
}
