/*
 * Defines a refresh request with no parameters. Its wire model is a new RdRefreshRequest, and its
 * debug text is decoded once at class load.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

// Stored XOR-encoded; decoded once when the file's class is loaded
private val DEBUG_DESCRIPTION = decode("", 59, intArrayOf(30, 44, 20, 102, 67, 65, 118))

private fun decode(encoded: String, key: Int, mask: IntArray): String {
  val chars = encoded.toCharArray()
  for (i in chars.indices) {
    // Each char is XORed with key XOR the mask entry. The mask repeats every mask.size chars, so
    // with a 7-entry mask, index 8 uses mask[1].
    chars[i] = (chars[i].code xor (key xor mask[i % mask.size])).toChar()
  }
  // Interning returns the pooled canonical instance of the result.
  return String(chars).intern()
}

class FrontendRefreshRequest : FrontendSimpleRequest() {

  override fun createModel(): RdRequest = RdRefreshRequest()

  override fun debugDescription(): String = DEBUG_DESCRIPTION

}
