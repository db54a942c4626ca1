/*
 * Holds a single ConnectionState behind a reentrant lock, lets only certain transitions through,
 * and fires a signal to subscribers after each real change. Both writing paths, the value setter
 * (also reached through set) and trySet, go through assign, which checks the transition rules and
 * commits under the lock; the signal fires only after the lock is released. trySet also admits a
 * write only while the state is InitialState or ConnectedWireState, and setAndRun runs its block
 * only when trySet succeeded. advise delivers the current value and subscribes under one lock
 * hold, while reset returns to InitialState with no rule check and no notification. Messages for
 * rejected transitions come from a static string table built once in the companion object and
 * decoded on first use.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow

/**
 * A property that notifies (see [advise]) subscribers when its value changes.
 */
class ObservableProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  /**
   * Must be reentrant: trySet holds it while calling assign, which locks again, and handlers
   * called from advise run while it is held on the same thread.
   */
  private val lock = ReentrantLock()
  /**
   * The value getter reads this without the lock; only assign and reset write it, both under the
   * lock.
   */
  private var currentValue: ConnectionState = InitialState
  private val changeSignal = Signal<ConnectionState>()

  /**
   * Exposed as ISource so callers can subscribe but cannot fire; only this class fires, and only
   * after a committed change.
   */
  override val change: ISource<ConnectionState>
    get() = changeSignal

  override fun asFlow(): Flow<ConnectionState> = ValueFlow(this)

  override fun set(newValue: ConnectionState) {
    value = newValue
  }

  /**
   * Tries to set the value if the current state is [InitialState] or [ConnectedWireState].
   * Fires the signal with the new value when it was set.
   */
  fun trySet(newValue: ConnectionState): Boolean {
    var isChanged = false
    // Reading the old value and assigning under one lock hold makes the check and the write
    // atomic, so another thread cannot move the state between them.
    lock.withLock {
      val oldValue = value
      if ((oldValue == InitialState) || (oldValue == ConnectedWireState)) {
        isChanged = assign(newValue)
      }
    }
    // Firing happens after the lock is released, so handlers for this change do not run under the
    // lock. Example: with state ConnectedWireState, trySet(ClosedState) commits, fires ClosedState
    // and returns true; a following trySet(ConnectedWireState) sees ClosedState, changes nothing,
    // fires nothing and returns false.
    if (isChanged) {
      changeSignal.fire(newValue)
    }
    return isChanged
  }

  /**
   * If the new value can be set, fires the signal with it and then calls [block].
   * @see trySet
   */
  fun setAndRun(newValue: ConnectionState, block: () -> Unit) {
    // block runs on the calling thread after trySet, including its signal firing, has returned,
    // and is skipped entirely when the state was left unchanged.
    if (trySet(newValue)) {
      block()
    }
  }

  override var value: ConnectionState
    get() = currentValue
    set(newValue) {
      // Unlike trySet, there is no precondition on the current state beyond assign's rules; a
      // rejected transition throws out of assign before anything fires.
      if (assign(newValue)) {
        changeSignal.fire(newValue)
      }
    }

  // Applies the state transition rules under the lock; returns whether the value was changed.
  private fun assign(newValue: ConnectionState): Boolean {
    // Low 32 bits of the long literal; the same key is passed to every decryptString call below.
    val key = 84890791918757L.toInt()
    return lock.withLock {

      // An equal value is a silent no-op, so repeated sets of the same state fire nothing.
      if (currentValue == newValue) return false
      // InitialState can never be assigned here; reset is the only way back to it.
      if (newValue == InitialState) {
        throw IllegalStateException(decryptString(763312960, -763326658, key) + currentValue +
                                    decryptString(763312967, 763321521, key))
      }
      // A true result means commit. From ClosedState, another ClosedState or a ConnectionFailure
      // is ignored and either wire state throws. From ClosedWireState, ConnectionFailure or
      // ClosedWireState is ignored and the rest throw. From ConnectionFailure, only another
      // ConnectionFailure is ignored. From any other current state, any different non-initial
      // value is committed.
      when (currentValue) {
        is ClosedState -> when (newValue) {
          is InitialState -> throw IllegalStateException(decryptString(763312966, 763325049, key))
          is ClosedState, is ConnectionFailure -> false
          is ClosedWireState -> throw IllegalStateException(decryptString(763312965, 763317509, key) + currentValue +
                                                            decryptString(763312964, -763314329, key) + newValue)
          is ConnectedWireState -> throw IllegalStateException(decryptString(763312971, 763324553, key) + currentValue +
                                                               decryptString(763312970, -763324236, key) + newValue)
        }
        is ClosedWireState -> when (newValue) {
          is InitialState -> throw IllegalStateException(decryptString(763312969, 763301400, key))
          is ClosedState, is ConnectedWireState -> throw IllegalStateException(decryptString(763312971, 763324553, key) + currentValue +
                                                                               decryptString(763312970, -763324236, key) + newValue)
          is ConnectionFailure, is ClosedWireState -> false
        }
        is ConnectionFailure -> when (newValue) {
          is InitialState -> throw IllegalStateException(decryptString(763312969, 763301400, key))
          is ClosedState, is ConnectedWireState, is ClosedWireState -> throw IllegalStateException(decryptString(763312971, 763324553, key) + currentValue +
                                                                                                   decryptString(763312970, -763324236, key) + newValue)
          is ConnectionFailure -> false
        }
        //In any other case, the value can be set to the new one.
        else -> true
      }.also { if (it) currentValue = newValue }
    }
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    // A lifetime that has already ended gets neither the current value nor a subscription.
    if (!lifetime.isAlive) return
    // Holding the lock while delivering the current value and subscribing keeps assign from
    // committing a new value in between. The handler runs under this lock; because it is
    // reentrant, the handler may set the value on the same thread.
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  fun reset() {
    // Skips assign's rules and fires no signal, so subscribers are not told about the return to
    // InitialState.
    lock.withLock {
      currentValue = InitialState
    }
  }

  companion object {
    /**
     * Both tables have 13 slots; decryptedStrings caches each decoded entry at the same index as
     * its source.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(13)
      // The first call fills from slot 0 and returns the next free slot, where the second call
      // continues.
      val count = unpackStrings("", 120, strings, 0)
      unpackStrings("", 64, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(13)
    }

    // Splits a packed blob into length-prefixed segments and unmasks each of them into the string table.
    private fun unpackStrings(blob: String, mask: Int, out: Array<String?>, start: Int): Int {
      var count = start
      // The first segment is 8 chars long; each later length is the code of the single char that
      // follows the previous segment, which offset++ then steps over.
      var length = 8
      var offset = -1
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + length).toCharArray()
        var j = 0
        do {
          // Each char is xored with mask xor a key that cycles with period 7 over the char
          // position within its segment.
          val cycleKey = when (j % 7) {
            0 -> 35
            1 -> 74
            2 -> 79
            3 -> 24
            4 -> 126
            5 -> 62
            else -> 20
          }
          chars[j] = (chars[j].code xor (mask xor cycleKey)).toChar()
          j++
        } while (j < chars.size)
        // Interned so that equal entries share one instance.
        out[count++] = String(chars).intern()
        offset += length
        // Once the blob is used up, count is the next free slot, which the caller uses as the
        // start of the next unpack.
        if (offset >= blob.length) {
          return count
        }
        length = blob[offset].code
      }
    }

    // Decodes the string table entry selected by id and key, caching the result.
    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor 0x7e6 select the slot.
      val index = (id xor key xor 0x7e6) and 0xffff
      // Each slot is decoded at most once; later calls return the cached string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the stored string's first char picks shift from this 256-entry table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 16
          1 -> 28
          2 -> 34
          3 -> 227
          4 -> 135
          5 -> 170
          6 -> 123
          7 -> 233
          8 -> 59
          9 -> 128
          10 -> 172
          11 -> 57
          12 -> 78
          13 -> 71
          14 -> 84
          15 -> 161
          16 -> 247
          17 -> 169
          18 -> 141
          19 -> 180
          20 -> 232
          21 -> 134
          22 -> 69
          23 -> 139
          24 -> 140
          25 -> 126
          26 -> 26
          27 -> 251
          28 -> 244
          29 -> 228
          30 -> 248
          31 -> 67
          32 -> 174
          33 -> 121
          34 -> 234
          35 -> 93
          36 -> 105
          37 -> 220
          38 -> 167
          39 -> 142
          40 -> 51
          41 -> 183
          42 -> 60
          43 -> 88
          44 -> 66
          45 -> 151
          46 -> 242
          47 -> 43
          48 -> 185
          49 -> 3
          50 -> 11
          51 -> 223
          52 -> 127
          53 -> 80
          54 -> 42
          55 -> 99
          56 -> 131
          57 -> 38
          58 -> 226
          59 -> 31
          60 -> 153
          61 -> 17
          62 -> 246
          63 -> 214
          64 -> 63
          65 -> 211
          66 -> 5
          67 -> 145
          68 -> 148
          69 -> 189
          70 -> 157
          71 -> 45
          72 -> 77
          73 -> 75
          74 -> 230
          75 -> 122
          76 -> 194
          77 -> 205
          78 -> 89
          79 -> 187
          80 -> 215
          81 -> 212
          82 -> 239
          83 -> 19
          84 -> 83
          85 -> 21
          86 -> 206
          87 -> 245
          88 -> 4
          89 -> 0
          90 -> 74
          91 -> 168
          92 -> 65
          93 -> 133
          94 -> 150
          95 -> 2
          96 -> 231
          97 -> 203
          98 -> 147
          99 -> 29
          100 -> 55
          101 -> 207
          102 -> 79
          103 -> 7
          104 -> 37
          105 -> 249
          106 -> 229
          107 -> 18
          108 -> 238
          109 -> 36
          110 -> 12
          111 -> 76
          112 -> 56
          113 -> 119
          114 -> 6
          115 -> 81
          116 -> 102
          117 -> 41
          118 -> 62
          119 -> 120
          120 -> 103
          121 -> 218
          122 -> 87
          123 -> 54
          124 -> 96
          125 -> 98
          126 -> 160
          127 -> 146
          128 -> 154
          129 -> 178
          130 -> 92
          131 -> 159
          132 -> 100
          133 -> 243
          134 -> 196
          135 -> 132
          136 -> 115
          137 -> 156
          138 -> 50
          139 -> 236
          140 -> 190
          141 -> 73
          142 -> 112
          143 -> 64
          144 -> 48
          145 -> 124
          146 -> 95
          147 -> 219
          148 -> 191
          149 -> 15
          150 -> 181
          151 -> 188
          152 -> 179
          153 -> 201
          154 -> 20
          155 -> 68
          156 -> 224
          157 -> 91
          158 -> 110
          159 -> 10
          160 -> 225
          161 -> 13
          162 -> 52
          163 -> 195
          164 -> 208
          165 -> 158
          166 -> 199
          167 -> 111
          168 -> 32
          169 -> 70
          170 -> 1
          171 -> 113
          172 -> 222
          173 -> 53
          174 -> 182
          175 -> 184
          176 -> 171
          177 -> 221
          178 -> 237
          179 -> 116
          180 -> 198
          181 -> 155
          182 -> 8
          183 -> 252
          184 -> 163
          185 -> 241
          186 -> 210
          187 -> 86
          188 -> 152
          189 -> 109
          190 -> 40
          191 -> 106
          192 -> 165
          193 -> 235
          194 -> 164
          195 -> 90
          196 -> 149
          197 -> 144
          198 -> 138
          199 -> 166
          200 -> 114
          201 -> 25
          202 -> 253
          203 -> 46
          204 -> 72
          205 -> 240
          206 -> 9
          207 -> 213
          208 -> 254
          209 -> 44
          210 -> 173
          211 -> 202
          212 -> 200
          213 -> 47
          214 -> 137
          215 -> 104
          216 -> 176
          217 -> 82
          218 -> 186
          219 -> 24
          220 -> 30
          221 -> 118
          222 -> 117
          223 -> 162
          224 -> 49
          225 -> 250
          226 -> 108
          227 -> 197
          228 -> 27
          229 -> 130
          230 -> 177
          231 -> 35
          232 -> 136
          233 -> 204
          234 -> 23
          235 -> 97
          236 -> 22
          237 -> 192
          238 -> 129
          239 -> 33
          240 -> 94
          241 -> 39
          242 -> 216
          243 -> 125
          244 -> 61
          245 -> 209
          246 -> 107
          247 -> 143
          248 -> 255
          249 -> 101
          250 -> 193
          251 -> 175
          252 -> 85
          253 -> 58
          254 -> 217
          else -> 14
        }
        val mixed = salt xor key
        // The key for even positions is the low byte of salt xor key minus shift, wrapped into
        // 0..255. For example, a low byte of 10 with shift 16 gives -6, which wraps to 250.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The key for odd positions comes the same way from the second byte of salt xor key.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the just-decoded char, so each char's
            // key depends on every earlier char of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Caching the interned result means the decoding above runs only on the first request for
        // this slot.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
