/*
 * Defines a save-all request with no parameters. createModel builds a new RdSaveAllRequest on each
 * call, and debugDescription returns text decoded at load with the same per-char XOR scheme.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

// Stored XOR-encoded; decoded once when the file's class is loaded
private val DEBUG_DESCRIPTION = decode("", 95, intArrayOf(50, 114, 88, 108, 3, 56, 9))

private fun decode(encoded: String, key: Int, mask: IntArray): String {
  val chars = encoded.toCharArray()
  for (i in chars.indices) {
    chars[i] = (chars[i].code xor (key xor mask[i % mask.size])).toChar()
  }
  return String(chars).intern()
}

class FrontendSaveAllRequest : FrontendSimpleRequest() {

  /**
   * Narrowing the return type to RdSaveAllRequest gives callers of this class the concrete model
   * type.
   */
  override fun createModel(): RdSaveAllRequest = RdSaveAllRequest()

  override fun debugDescription(): String = DEBUG_DESCRIPTION

}
