/*
 * Runs a transport's frame loop as a coroutine body, then tears the connection down. The returned
 * lambda takes frames through FrameTransport.currentFrame and closeFrame until the scope is
 * cancelled, the channel closes or no frame comes back. Expected stop conditions are only logged;
 * other throwables may be passed to FrameTransport.handleFailure. It then closes the transport
 * channel and the channels reached through errorChannel and errorChannelOf, each in its own try.
 * Log texts come from _decode, which fills a 16-slot cache from a packed string table.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import tlschannel.NeedsReadException

/**
 * Processes frames of the transport while the scope is active and its channel is open,
 * then closes the channel and both send channels.
 */
internal fun FrameTransport.connectionShutdown(): suspend CoroutineScope.() -> Unit = {
    val transport = this@connectionShutdown
    val key = 112025555995421L
    FrameTransport.logger().info(transport.name + _decode(-75976632, 75979361, key.toInt()))
    try {
        // Both conditions are checked before every frame, so cancelling the scope or closing the
        // channel elsewhere ends the loop without an exception.
        while (isActive && FrameTransport.channelOf(transport).isOpen) {
            val frame = FrameTransport.currentFrame(transport)
            // A null frame ends the loop normally; control then falls through to the closing steps
            // below.
            if (frame == null) {
                FrameTransport.logger().info(transport.name + _decode(-75976631, 75977768, key.toInt()))
                break
            }
            FrameTransport.closeFrame(transport, frame)
        }
    } catch (e: CancellationException) {
        // This is the same type that kotlinx coroutine cancellation throws on the JVM, so
        // cancelling the scope ends up here and is only logged.
        FrameTransport.logger().info(transport.name + _decode(-75976630, 75977558, key.toInt()))
    } catch (e: ClosedByInterruptException) {
        FrameTransport.logger().info(transport.name + _decode(-75976629, 75972200, key.toInt()))
    } catch (e: InterruptedException) {
        FrameTransport.logger().info(transport.name + _decode(-75976628, 75976449, key.toInt()))
    } catch (e: ClosedChannelException) {
        FrameTransport.logger().info(transport.name + _decode(-75976627, 75971653, key.toInt()))
    } catch (e: NeedsReadException) {
        // Like the interrupt and closed-channel cases, a pending TLS read is treated as an
        // ordinary stop and is neither rethrown nor reported as a failure.
        FrameTransport.logger().info(transport.name + _decode(-75976626, -75964258, key.toInt()))
    } catch (e: Throwable) {
        FrameTransport.logger().info(transport.name + _decode(-75976625, 75982639, key.toInt()) + e.message)
        val message = e.message
        // A throwable with a null message is never treated as unexpected, so it is logged but
        // handleFailure is not called.
        val unexpected = message != null && !message.contains(_decode(-75976640, 75970198, key.toInt()))
        if (unexpected) {
            // I/O errors with an unexpected message skip the error-level log but still reach
            // handleFailure below.
            if (e !is IOException) {
                FrameTransport.logger().error(transport.name + _decode(-75976639, 75974304, key.toInt()) + e.message, e)
            }
            FrameTransport.logger().info(transport.name + _decode(-75976638, 75981741, key.toInt()) + e.message)
            FrameTransport.handleFailure(transport, e)
        }
    }
    try {
        FrameTransport.logger().info(transport.name + _decode(-75976637, -75977779, key.toInt())
                + FrameTransport.channelOf(transport).hashCode()
                + _decode(-75976636, 75980642, key.toInt()) + FrameTransport.channelOf(transport).isOpen)
        // Each close has its own try with an empty catch, so a failure here cannot stop the two
        // channel closes that follow.
        FrameTransport.channelOf(transport).close()
    } catch (e: Throwable) {
    }
    try {
        FrameTransport.logger().info(transport.name + _decode(-75976635, -75972702, key.toInt()))
        FrameTransport.errorChannel(transport).channel().close()
    } catch (e: Throwable) {
    }
    try {
        FrameTransport.logger().info(transport.name + _decode(-75976634, -75978519, key.toInt()))
        FrameTransport.errorChannelOf(transport).channel().close()
    } catch (e: Throwable) {
    }
}

// Masks applied by position when unpacking the packed string segments.
private val CHUNK_MASKS = intArrayOf(4, 65, 92, 107, 77, 44, 65)

// Start offset of the rolling keys, chosen by the first char of an encoded string.
private val KEY_OFFSETS = intArrayOf(
        155, 141, 115, 156, 52, 83, 109, 58, 19, 92,
        211, 67, 87, 235, 166, 18, 57, 136, 149, 175,
        162, 12, 196, 168, 227, 233, 244, 82, 254, 121,
        62, 1, 215, 250, 112, 176, 119, 130, 61, 107,
        98, 104, 79, 42, 97, 26, 28, 106, 207, 213,
        31, 209, 128, 204, 21, 172, 245, 38, 147, 43,
        158, 181, 208, 214, 187, 134, 252, 232, 111, 230,
        145, 160, 241, 238, 186, 39, 243, 17, 45, 117,
        64, 165, 116, 212, 221, 14, 35, 33, 161, 25,
        94, 85, 219, 27, 189, 222, 53, 179, 23, 203,
        154, 5, 220, 138, 10, 153, 24, 242, 11, 63,
        3, 217, 105, 101, 36, 60, 74, 237, 210, 20,
        102, 249, 228, 240, 144, 151, 178, 146, 108, 34,
        100, 13, 224, 129, 99, 78, 56, 41, 73, 103,
        0, 195, 65, 113, 123, 137, 193, 81, 142, 225,
        236, 185, 246, 202, 164, 231, 126, 120, 89, 170,
        49, 70, 199, 159, 122, 247, 167, 47, 32, 150,
        93, 2, 157, 143, 77, 201, 251, 48, 75, 91,
        139, 90, 68, 140, 71, 183, 188, 226, 190, 182,
        96, 132, 198, 205, 88, 16, 69, 76, 59, 46,
        171, 125, 72, 51, 239, 200, 206, 37, 135, 50,
        192, 30, 177, 191, 218, 80, 253, 184, 163, 148,
        55, 131, 255, 54, 114, 173, 216, 152, 44, 248,
        229, 15, 180, 194, 4, 174, 110, 169, 118, 8,
        40, 7, 223, 234, 84, 66, 29, 133, 86, 6,
        197, 95, 124, 9, 22, 127
)

/**
 * Built once when the file's top-level properties are first initialized, before any call to
 * _decode.
 */
private val table: Array<String?> = unpackStrings()

/**
 * Holds decoded results by index; a slot stays null until _decode first asks for it, and later
 * calls return the interned string.
 */
private val cache: Array<String?> = arrayOfNulls(16)

private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(16)
    // The second segment is written from the count returned by the first, so both segments share
    // one output array.
    val count = unpackSegment("", '+'.code, 125, strings, 0)
    unpackSegment("", '3'.code, 65, strings, count)
    return strings
}

// Each chunk after the first is preceded by a char holding its length.
private fun unpackSegment(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var pos = 0
    while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var i = 0
        do {
            // Every char is XORed with the segment key mixed with a mask chosen by its position
            // modulo 7.
            chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
            i++
        } while (i < chars.size)
        out[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
            return count
        }
        // The char after a chunk gives the next chunk's length; the loop returns once the position
        // reaches the end of the data.
        length = data[pos].code
        pos++
    }
}

// Decodes a packed string with two rolling keys, one for even and one for odd positions.
private fun _decode(id: Int, seed: Int, key: Int): String {
    // The result must be in 0..15 to index the 16-slot table and cache; any other value throws.
    val index = (id xor key xor 0x3b55) and 0xffff
    if (cache[index] == null) {
        val chars = table[index]!!.toCharArray()
        // The first encoded char picks the start offset, so strings with different first chars
        // start from different keys.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // For example, with mixed = 0x1234 and offset 0x40, even starts at 0x34 - 0x40 = -12,
        // which wraps to 244.
        var even = (mixed and 0xff) - offset
        if (even < 0) {
            even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
            odd += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor even).toChar()
                // Rotates the 8-bit key right by 3 and XORs in the decoded char, so each key
                // depends on all earlier chars at the same parity.
                even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor odd).toChar()
                odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
            }
        }
        // Interning makes repeated calls with the same id return one shared instance.
        cache[index] = String(chars).intern()
    }
    return cache[index]!!
}
