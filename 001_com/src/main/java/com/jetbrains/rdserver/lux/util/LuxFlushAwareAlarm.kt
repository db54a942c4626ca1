/*
 * Watches a Lux component adapter for draw operations that pile up without being flushed, and
 * reacts on a repeating timer. Construction queues the first inspect after a startup delay, and
 * each inspect compares the time since the last notifyFlush against the interval. When work has
 * stalled it can log the window's buffering and vsync state, patch that state through reflection
 * and force a flush, and it normally queues itself again. Settings are read once into companion
 * fields when the class loads, and most strings come from decrypt, which decodes entries of the
 * table built by loadEncodedStrings.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Alarm that periodically checks whether collected draw operations are being flushed in time,
 * reports the rendering state and optionally tries to recover it.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {
    /**
     * Starts at construction time, so the first stall check measures from when the alarm was
     * created; notifyFlush resets it.
     */
    private var lastFlushTime: Instant = Instant.now()

    /**
     * The first inspection is queued only when skipInitialSchedule() returns false and the enabled
     * flag is on; otherwise the cycle never starts, because inspect is the only other caller of
     * schedule.
     */
    init {
        if (!skipInitialSchedule()) {
            if (flushAwareEnabled) {
                schedule(flushAwareFirstFlushDelayMs)
            }
        }
    }

    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        val seed = 35148651861776L
        val stringKey = seed.toInt()
        val checksEnabled = inspectionChecksEnabled()
        val now = Instant.now()
        val msFromLastFlush = now.toEpochMilli() - lastFlushTime.toEpochMilli()

        val drawCalls = adapter.drawOperationsCollected()
        val bound = adapter.isBound()

        // With checks off, an unbound adapter keeps polling at the interval, while a bound one
        // ends the cycle here, since nothing reschedules it afterwards.
        if (!checksEnabled) {
            if (bound) return
            schedule(flushAwareIntervalMs)
            return
        }

        // Only a bound adapter with pending draw calls is treated as stalled; e.g. last flush at
        // 1000 ms, now 1250 ms, interval 100 gives 250 > 100 with 3 calls pending, so this block
        // runs, while 0 pending calls skips straight to rescheduling.
        if (bound && drawCalls > 0 && msFromLastFlush > flushAwareIntervalMs) {
            val w = adapter.window
            val rp = (w as RootPaneContainer).getRootPane()
            val rm = RepaintManager.currentManager(w)!!
            // The property is read through Kotlin reflection with isAccessible set, so non-public
            // members of the repaint manager can be read.
            val doubleBufferEnabledField = (rm::class.memberProperties.find { it.name == decrypt(1360486651, -1360476470, stringKey) } as? KProperty1<Any, *>)
                ?.also { it.isAccessible = true }?.get(rm) as? Any

            val doubleBufferStrategy = doubleBufferEnabledField!!::class.java.name
                .split("")
                .last()

            val bufferStrategy = w.bufferStrategy
            val vsyncRequested = SwingUtilities3.isVsyncRequested(w)
            // A null root pane, a missing property or a non-Boolean value all yield null here,
            // which the recovery step below leaves alone.
            val rootPaneUseBufferField =
                rp?.let { (it::class.memberProperties.find { it.name == decrypt(1360486653, 1360494076, stringKey) } as? KProperty1<Any, *>)
                        ?.also { it.isAccessible = true }?.get(rp) }
                        ?.let { it as? Boolean }

            if (flushAwareInformEnabled) {
                // The suffix is added to the message only when forced flushing is configured.
                val willForceFlush = if (flushAwareForceFlush) decrypt(1360486652, 1360481289, stringKey) else ""

                // trimIndent runs on the fully concatenated message, so indentation from every
                // piece is normalised together.
                val message = (decrypt(1360486655, -1360494363, stringKey) + msFromLastFlush +
                        decrypt(1360486654, -1360481695, stringKey) + drawCalls +
                        decrypt(1360486641, -1360488328, stringKey) + willForceFlush +
                        decrypt(1360486640, -1360463444, stringKey) + doubleBufferStrategy +
                        decrypt(1360486643, 1360489827, stringKey) + bufferStrategy +
                        decrypt(1360486642, -1360483920, stringKey) + vsyncRequested +
                        decrypt(1360486645, 1360492337, stringKey) + rootPaneUseBufferField +
                        decrypt(1360486644, 1360488000, stringKey)).trimIndent()
                logger.warn(message)
            }

            // Each recovery step logs before acting and changes only state that the readings above
            // found different from the wanted setup.
            if (flushAwareAutoRecovery) {
                logger.info(decrypt(1360486647, -1360482975, stringKey))
                logger.info(decrypt(1360486646, 1360490183, stringKey))
                if (doubleBufferStrategy != decrypt(1360486633, -1360462757, stringKey)) {
                    logger.info(decrypt(1360486632, -1360489446, stringKey))
                    // Loads a class by its decoded name and takes its no-argument constructor; the
                    // method held in makeAccessible is then invoked on that constructor with a
                    // packed true argument.
                    val tarkovsky = Class.forName(decrypt(1360486635, 1360478777, stringKey)).getDeclaredConstructor()
                    val accessibleArgs = ReflectiveCalls.packArgs(true)
                    val makeAccessible = ReflectiveCalls.resolveMethod(-7641201717149644992L, seed)
                    try {
                        makeAccessible.invoke(tarkovsky, *accessibleArgs)
                    } catch (e: InvocationTargetException) {
                        // Rethrowing the target exception surfaces the real failure instead of the
                        // reflective wrapper; the same unwrapping is used for every reflective
                        // call in this class.
                        throw e.targetException
                    }

                    val instanceArgs = ReflectiveCalls.packArgs()
                    val createInstance = ReflectiveCalls.resolveMethod(-7701700567269784635L, seed)
                    val vanillaRendereingHints = try {
                        createInstance.invoke(tarkovsky, *instanceArgs)
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }

                    // The freshly created instance is handed to setField for the repaint manager
                    // field named by the decoded string.
                    setField(rm, decrypt(1360486634, -1360490437, stringKey), vanillaRendereingHints)
                }

                logger.info(decrypt(1360486637, -1360464027, stringKey))
                if (bufferStrategy == null) {
                    logger.info(decrypt(1360486636, -1360481280, stringKey))
                    // Asks AWT for a two-buffer strategy, and only when the window has none.
                    w.createBufferStrategy(2)
                }
                logger.info(decrypt(1360486639, -1360468068, stringKey))

                if (!vsyncRequested) {
                    logger.info(decrypt(1360486638, -1360463639, stringKey))
                    SwingUtilities3.setVsyncRequested(w, true)
                }

                logger.info(decrypt(1360486625, 1360466497, stringKey))

                // Only an explicit false triggers the change; null means the value could not be
                // read and is skipped.
                if (rootPaneUseBufferField == false) {
                    logger.info(decrypt(1360486624, -1360463920, stringKey))
                    setField(rp, decrypt(1360486627, 1360463326, stringKey), true)
                }
            }

            // Forced flushing runs independently of the inform and recovery flags.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // Checking disposal first avoids queueing a request on an alarm whose parent disposable is
        // already gone.
        if (isDisposed()) return
        schedule(flushAwareIntervalMs)
    }

    private fun schedule(delayMs: Int) {
        // ModalityState.any() lets the inspection run even while a modal dialog is open.
        addRequest(this::inspect, delayMs, ModalityState.any())
    }

    companion object {
        /**
         * Companion properties initialise in declaration order, so both tables must come before
         * every decrypt call below.
         */
        private val encodedStrings: Array<String?> = loadEncodedStrings()
        private val decodedStrings: Array<String?> = arrayOfNulls(40)

        private val FLUSH_AWARE_ENABLED_KEY = decrypt(990589587, 990592913, 77974140667224L.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decrypt(990589586, -990596681, 77974140667224L.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decrypt(990589589, 990602453, 77974140667224L.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decrypt(990589588, -990608530, 77974140667224L.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decrypt(990589591, 990582041, 77974140667224L.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decrypt(990589590, -990577172, 77974140667224L.toInt())

        /**
         * All four flags default to true when the setting is absent.
         */
        private val flushAwareEnabled: Boolean = readFlag(decrypt(990589610, -990579186, 77974140667224L.toInt()))
        private val flushAwareInformEnabled: Boolean = readFlag(decrypt(990589613, -990583182, 77974140667224L.toInt()))
        /**
         * A missing or non-numeric value falls back to 100 ms here and to 2000 ms for the first
         * delay.
         */
        private val flushAwareIntervalMs: Int = readSetting(decrypt(990589612, 990598348, 77974140667224L.toInt()))?.toIntOrNull() ?: 100
        private val flushAwareFirstFlushDelayMs: Int = readSetting(decrypt(990589615, 990580046, 77974140667224L.toInt()))?.toIntOrNull() ?: 2000
        private val flushAwareForceFlush: Boolean = readFlag(decrypt(990589614, 990608364, 77974140667224L.toInt()))
        private val flushAwareAutoRecovery: Boolean = readFlag(decrypt(990589585, 990596146, 77974140667224L.toInt()))

        private val logger: Logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        private fun readFlag(name: String): Boolean {
            // A missing setting yields true, while any present value other than "true"
            // (case-insensitive) yields false.
            return readSetting(name)?.toBoolean() ?: true
        }

        // Reads a setting value through a reflectively resolved static accessor.
        private fun readSetting(name: String): String? {
            val args = ReflectiveCalls.packArgs(name)
            // The accessor is resolved by numeric ids and invoked statically with the setting name
            // as its only argument.
            val accessor = ReflectiveCalls.resolveMethod(-4282558289726026555L, 77974140667224L)
            return try {
                accessor.invoke(null, *args) as String?
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        // Unpacks the string table: two blocks of length-prefixed chunks, each XOR-ed with a block key.
        private fun loadEncodedStrings(): Array<String?> {
            // Each character is XOR-ed with the block key combined with a mask entry chosen by its
            // position modulo 7.
            val chunkMask = intArrayOf(123, 90, 35, 18, 28, 102, 98)
            val table = arrayOfNulls<String>(40)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 7
            var pos = -1
            var secondBlock = false
            while (true) {
                val blockKey = if (secondBlock) 47 else 107
                pos++
                val chars = data.substring(pos, pos + chunkLength).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (blockKey xor chunkMask[j % 7])).toChar()
                }
                table[count++] = String(chars).intern()
                pos += chunkLength
                // After each chunk, the next character holds the following chunk's length; the
                // first chunk of each block has a fixed length of 7 or 25.
                if (pos < length) {
                    chunkLength = data[pos].code
                    continue
                }
                if (secondBlock) break
                data = ""
                length = data.length
                chunkLength = 25
                pos = -1
                secondBlock = true
            }
            return table
        }

        // Decodes an entry of the string table on first use and caches it.
        private fun decrypt(id: Int, keyBits: Int, seed: Int): String {
            // The table index comes from the id, the seed and a fixed constant, kept to the low 16
            // bits, and the result is cached per index.
            val index = (id xor seed xor 0xfffff7e9.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val firstCharKeys = intArrayOf(
                159, 107, 73, 167, 92, 36, 225, 58, 172, 18, 141, 207, 30, 51, 76, 46,
                248, 55, 15, 163, 87, 139, 97, 254, 142, 156, 247, 116, 54, 60, 237, 176,
                253, 138, 251, 101, 239, 228, 201, 203, 230, 118, 233, 129, 120, 214, 40, 210,
                13, 48, 12, 53, 241, 171, 71, 5, 190, 115, 52, 103, 114, 133, 229, 231,
                205, 244, 84, 88, 236, 119, 117, 164, 6, 8, 158, 213, 206, 160, 181, 145,
                35, 86, 169, 75, 128, 183, 3, 125, 124, 69, 243, 153, 109, 150, 174, 96,
                180, 148, 27, 199, 113, 220, 24, 200, 127, 131, 173, 189, 47, 170, 110, 61,
                72, 65, 17, 2, 21, 85, 104, 59, 222, 188, 221, 22, 102, 135, 37, 165,
                20, 130, 227, 57, 146, 187, 196, 240, 14, 179, 194, 234, 255, 25, 168, 91,
                184, 137, 41, 108, 208, 134, 126, 0, 155, 250, 29, 42, 224, 94, 219, 140,
                249, 252, 202, 162, 121, 246, 64, 33, 89, 82, 151, 62, 38, 178, 166, 66,
                209, 100, 217, 186, 216, 80, 78, 185, 49, 83, 26, 195, 45, 177, 34, 77,
                31, 193, 67, 136, 68, 152, 144, 175, 112, 198, 90, 211, 123, 218, 1, 28,
                11, 232, 122, 79, 154, 23, 10, 98, 147, 242, 143, 132, 106, 7, 93, 223,
                182, 9, 191, 215, 204, 43, 111, 197, 212, 161, 4, 245, 16, 95, 50, 70,
                32, 44, 157, 99, 19, 149, 192, 63, 226, 56, 81, 74, 235, 105, 238, 39
            )
            // The first encoded character selects a start value from the 256-entry table, which
            // offsets both running keys.
            val start = firstCharKeys[chars[0].code and 0xff]
            val mixed = keyBits xor seed
            var evenKey = (mixed and 0xff) - start
            // Subtraction can go negative, so 256 is added to keep the key a byte; e.g. 10 - 200 =
            // -190 becomes 66.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - start
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Each key is rotated right by 3 bits within a byte and mixed with the decoded
                    // character, so every later character depends on the earlier ones at the same
                    // parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // Storing the interned result means later calls with the same index return without
            // decoding again.
            decodedStrings[index] = result
            return result
        }
    }
}
