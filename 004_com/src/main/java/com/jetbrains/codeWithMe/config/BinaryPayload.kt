/*
 * Holds a string and a byte array, constructed only via the companion invoke.
 */
package com.jetbrains.codeWithMe.config

class BinaryPayload private constructor(val text: String, val data: ByteArray) {
	companion object Factory {
		operator fun invoke(text: String, data: ByteArray) = BinaryPayload(text, data)
	}
}
