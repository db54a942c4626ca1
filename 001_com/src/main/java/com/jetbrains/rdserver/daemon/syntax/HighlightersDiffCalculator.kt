/*
 * Computes which highlighters differ between two offset-ordered highlighter iterators, and
 * provides helpers for draining an iterator and building a lazily resolved string table.
 * calculateDiff moves both iterators forward together. An entry that lies before the other side's
 * position goes only into its own side's list. Entries at the same position go into both lists
 * when their range or attribute keys differ. The string table is filled once when the file's
 * properties initialize, and decryptString resolves entries from it into a per-index cache. In the
 * shown code, that cache supplies only the diff's assertion message.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

/**
 * Walks both sequences in parallel by offset and collects the highlighters of each one
 * that have no matching highlighter (same range and text attributes) in the other one.
 */
fun <TOld, TNew> calculateDiff(
    oldSequence: THighlighterIterator<TOld>,
    newSequence: THighlighterIterator<TNew>
): Pair<List<TOld>, List<TNew>> {
    // Despite the names, added receives entries of the old sequence and removed receives entries
    // of the new one.
    val added = mutableListOf<TOld>()
    val removed = mutableListOf<TNew>()

    while (true) {
        // Drains old entries starting before the current new entry, or all remaining old entries
        // once the new side is exhausted; after this, old.start >= new.start unless old is at its
        // end.
        while (!oldSequence.atEnd() && (newSequence.atEnd() || oldSequence.start < newSequence.start)) {
            added.add(oldSequence.current)
            oldSequence.advance()
        }
        // With equal starts, a longer old entry also pushes the new one out: old [0,8] versus new
        // [0,5] records new [0,5] and moves on.
        while (!newSequence.atEnd() && (oldSequence.atEnd() || oldSequence.start > newSequence.start || oldSequence.end > newSequence.end)) {
            removed.add(newSequence.current)
            newSequence.advance()
        }

        if (oldSequence.atEnd() && newSequence.atEnd())
            break

        // Looping back lets the two drain loops above consume whatever remains on the
        // non-exhausted side.
        if (oldSequence.atEnd() || newSequence.atEnd())
            continue

        // The sides can still be misaligned here, for example old [0,5] against new [0,8], so both
        // entries are recorded. Two null key arrays count as equal under Arrays.equals.
        if (oldSequence.start != newSequence.start ||
            oldSequence.end != newSequence.end ||
            !Arrays.equals(oldSequence.textAttributesKeys, newSequence.textAttributesKeys)) {
            added.add(oldSequence.current)
            removed.add(newSequence.current)
        }

        // Both sides advance together whether or not the pair matched, so each entry is visited
        // exactly once.
        newSequence.advance()
        oldSequence.advance()
    }

    assert(oldSequence.atEnd() && newSequence.atEnd()) {
        decryptString(-1182513540 - 28881, 1182513540 + 49453, 110748844135758L.toInt())
    }
    return added to removed
}

/**
 * Stored in the highlighter's user data, so it stays null until something assigns it.
 */
var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

/**
 * Consumes all highlighters, disposes the iterator and returns them as a [List].
 */
fun <T> THighlighterIterator<T>.toList(): List<T> {
    val result = mutableListOf<T>()
    // The finally block disposes the iterator even when reading current or advancing throws.
    try {
        while (!atEnd()) {
            result.add(current)
            advance()
        }
    } finally {
        dispose()
    }
    return result
}

private val encryptedStrings: Array<String?> = unpackStrings()
private val decryptedCache: Array<String?> = arrayOfNulls(encryptedStrings.size)
private val cipherTable: IntArray = intArrayOf(230, 219, 126, 46, 204, 134, 151, 80, 135, 127, 227, 189, 119, 30, 217, 74, 64, 212, 13, 177, 233, 102, 167, 196, 85, 128, 118, 229, 29, 61, 121, 28, 52, 180, 236, 14, 231, 235, 107, 165, 197, 89, 15, 224, 32, 191, 207, 190, 20, 137, 252, 53, 27, 195, 163, 55, 66, 47, 208, 158, 132, 114, 9, 124, 109, 42, 50, 154, 57, 59, 147, 214, 155, 187, 237, 248, 198, 245, 144, 221, 71, 133, 220, 136, 45, 243, 120, 176, 213, 254, 150, 94, 111, 130, 199, 117, 26, 174, 31, 84, 142, 115, 48, 215, 67, 160, 250, 206, 18, 56, 37, 104, 34, 253, 88, 4, 192, 247, 156, 225, 70, 87, 83, 146, 242, 234, 193, 8, 36, 251, 178, 35, 148, 43, 138, 62, 12, 93, 168, 16, 216, 100, 82, 164, 68, 110, 105, 19, 141, 162, 98, 149, 58, 39, 202, 6, 17, 113, 170, 95, 78, 97, 228, 244, 186, 143, 218, 238, 103, 161, 185, 81, 90, 203, 131, 76, 40, 123, 222, 49, 255, 54, 184, 152, 99, 122, 116, 181, 188, 101, 194, 3, 63, 10, 232, 125, 210, 2, 21, 239, 246, 25, 51, 77, 139, 73, 209, 91, 171, 175, 69, 182, 200, 179, 65, 75, 79, 159, 41, 129, 226, 11, 166, 140, 241, 211, 44, 86, 201, 24, 223, 169, 33, 5, 249, 145, 22, 1, 38, 173, 92, 108, 183, 205, 153, 96, 60, 23, 7, 112, 106, 240, 72, 0, 157, 172)

/**
 * Builds the obfuscated string table from its two packed segments.
 */
private fun unpackStrings(): Array<String?> {
    val result = arrayOfNulls<String>(7)
    // The first segment fills slots from 0; the second continues at the count the first returns.
    val count = unpackSegment("", 3, 33, result, 0)
    unpackSegment("", 18, 101, result, count)
    return result
}

/**
 * Each chunk of [data] is preceded by its length, except the first one whose length is [firstLength].
 */
private fun unpackSegment(data: String, firstLength: Int, salt: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    // Starts at -1 so the increment below lands on 0 for the first chunk, which has no length
    // char; later increments skip the length char.
    var index = -1
    while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        for (j in chars.indices) {
            // The mask cycles with period 7 over positions within a chunk and is combined with the
            // segment's salt.
            val mask = when (j % 7) {
                0 -> 11
                1 -> 36
                2 -> 65
                3 -> 99
                4 -> 103
                5 -> 34
                else -> 76
            }
            chars[j] = (chars[j].toInt() xor (salt xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        // Now points at the next chunk's length char; reaching or passing the data end finishes
        // the segment.
        index += length
        if (index >= data.length) return count
        length = data[index].toInt()
    }
}

private fun decryptString(stringData0: Int, stringData1: Int, stringData2: Int): String {
    // Only the low 16 bits of the XOR select the table slot, which also indexes the cache.
    val controlValue1 = (stringData0 xor stringData2 xor 0x40E7) and 0xFFFF
    if (decryptedCache[controlValue1] == null) {
        val currentString = encryptedStrings[controlValue1]!!.toCharArray()
        // The low byte of the entry's first char picks a value from cipherTable that offsets both
        // keys.
        val stringKey = cipherTable[currentString[0].toInt() and 0xFF]
        val controlValue2 = stringData1 xor stringData2
        // Subtraction wraps into 0..255, e.g. 10 - 20 gives -10, which becomes 246.
        var key0 = (controlValue2 and 0xFF) - stringKey
        if (key0 < 0) key0 += 256
        var key1 = ((controlValue2 and 0xFFFF) ushr 8) - stringKey
        if (key1 < 0) key1 += 256
        for (i in currentString.indices) {
            // Even and odd positions use separate keys; each key is rotated left by 5 bits within
            // a byte and mixed with the char just produced.
            if (i % 2 == 0) {
                currentString[i] = (currentString[i].toInt() xor key0).toChar()
                key0 = ((key0 shl 5) or (key0 ushr 3)) xor currentString[i].toInt()
                key0 = key0 and 0xFF
            } else {
                currentString[i] = (currentString[i].toInt() xor key1).toChar()
                key1 = ((key1 shl 5) or (key1 ushr 3)) xor currentString[i].toInt()
                key1 = key1 and 0xFF
            }
        }
        decryptedCache[controlValue1] = String(currentString).intern()
    }
    return decryptedCache[controlValue1]!!
}
