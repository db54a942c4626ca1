/*
 * Merges the backend's and the frontend's module and extension-point reports for a language plugin
 * into a single ModulesInfo. collectAllModulesInfo first awaits the backend report through
 * RdLanguageSplitRpc, then collects the frontend report from the plugin descriptor, and joins the
 * two, modules by name and missing mandatory points by extension-point name. The three-entry
 * string table built by the initializer is read only through decryptString, which the merge calls
 * to build an error message. Each entry is decoded once and cached in decodedStrings.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  /**
   * Only the low 32 bits of this value reach decryptString, because every call passes it through
   * toInt().
   */
  private const val STRING_SEED = 40579859461152L

  /**
   * Filled once by init and only read afterwards; decryptString indexes into it with the same
   * index it uses for decodedStrings.
   */
  private val encodedStrings: Array<String?>
  /**
   * Same length as encodedStrings; a null slot means that entry has not been decoded yet.
   */
  private val decodedStrings: Array<String?>

  // Builds the encoded string table from the packed blob; entries are decoded on first use
  init {
    val strings = arrayOfNulls<String>(3)
    // Next free slot in strings. The array has room for three entries, so a fourth chunk would
    // overflow it.
    var count = 0
    val blob = ""
    val blobLength = "".length
    var chunkLength = 8
    // Starts at -1 so that the increment at the top of the loop makes the first chunk begin at 0.
    // The first chunk is 8 chars long.
    var offset = -1
    while (true) {
      offset++
      val chars = blob.substring(offset, offset + chunkLength).toCharArray()
      var position = 0
      do {
        // The key repeats every seven positions, so position 7 uses the same key as position 0.
        // Each char is xor'ed with 20 xor key.
        val key = when (position % 7) {
          0 -> 97
          1 -> 10
          2 -> 85
          3 -> 94
          4 -> 57
          5 -> 118
          else -> 32
        }
        chars[position] = (chars[position].code xor (20 xor key)).toChar()
        position++
      } while (position < chars.size)
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= blobLength) break
      // The char at the new offset gives the length of the next chunk. The offset++ at the top of
      // the loop then steps past that length char, so it never becomes part of a stored string.
      chunkLength = blob[offset].code
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String,
  ): RdLanguageSplitHelper.Companion.ModulesInfo {
    // The backend report is awaited before the frontend side is collected, which makes this a
    // suspending call.
    val beExt: RdLanguageSplitHelper.Companion.ModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val feExt = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val collectModulesInfo = sequence {
      // If one side lists the same module name twice, associateBy keeps the last of them.
      val beModules = beExt.modules.associateBy { it.moduleName }
      val feModules = feExt.modules.associateBy { it.moduleName }
      // The union is a set: backend names come first in their own order, then names found only on
      // the frontend. A name present on both sides is visited once.
      for (moduleName in beModules.keys + feModules.keys) {
        // For example, a module reported by both sides becomes COMMON, and one reported only by
        // the backend becomes BE.
        val moduleType = when {
          moduleName in beModules && moduleName in feModules -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
          moduleName in beModules -> RdLanguageSplitHelper.Companion.ModuleType.BE
          moduleName in feModules -> RdLanguageSplitHelper.Companion.ModuleType.FE
          else -> error(decryptString(-1008452580 - -7673, 1008452580 - 7629, STRING_SEED.toInt()) + moduleName +
                        decryptString(-1008452580 - -7672, -1008452580 - -4969, STRING_SEED.toInt()))
        }
        // When both sides report the module, the backend entry wins. A COMMON module therefore
        // carries only the backend's extension list. The !! holds because the name came from one
        // of the two maps.
        val moduleInfo = beModules[moduleName] ?: feModules[moduleName]!!
        // Each extension's allowed flag is recomputed from the merged module type. For example, an
        // extension whose whereItRuns does not allow COMMON is marked disallowed once its module
        // turns out to be on both sides.
        yield(RdLanguageSplitHelper.Companion.ModuleInfo(moduleInfo.moduleName, moduleType, moduleInfo.extensions.map {
          RdLanguageSplitHelper.Companion.ExtensionInfo(it.epName, it.whereItRuns,
                                                        moduleType in it.whereItRuns.allowedTypes, it.severity, it.implementationList)
        }))
      }
    }.toList()

    val collectMandatoryPoints = sequence {
      val beExtensions = beExt.missingMandatoryExtensions.associateBy { it.epName }
      val feExtensions = feExt.missingMandatoryExtensions.associateBy { it.epName }
      // A point that is not COMMON is reported when it is missing on either side, while a COMMON
      // point missing on only one side is dropped.
      for (extName in beExtensions.keys + feExtensions.keys) {
        // If both sides report the point, the backend's record is the one yielded.
        val mergedPoint = beExtensions[extName] ?: feExtensions[extName]!!
        // A common extension point is reported only when it is missing on both sides
        if (mergedPoint.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON || extName in beExtensions && extName in feExtensions) {
          yield(mergedPoint)
        }
      }
    }.toList()

    // Both lists are fully materialized by toList, so the sequences are not re-run later.
    return RdLanguageSplitHelper.Companion.ModulesInfo(collectModulesInfo, collectMandatoryPoints)
  }

  // Decodes an entry of the encoded string table and caches the result
  private fun decryptString(id: Int, mask: Int, seed: Int): String {
    // Only the low 16 bits are kept. For the lookup to succeed, the result must fall in 0..2, the
    // size of both arrays.
    val index = (id xor seed xor 0xffffee35.toInt()) and 0xffff
    // A cached entry is returned unchanged, so decoding for a given index happens at most once.
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first char selects a base from a 256-way table; only 255 reaches the
      // else branch.
      val base = when (chars[0].code and 0xff) {
        0 -> 237
        1 -> 171
        2 -> 226
        3 -> 229
        4 -> 168
        5 -> 131
        6 -> 158
        7 -> 247
        8 -> 233
        9 -> 127
        10 -> 16
        11 -> 211
        12 -> 187
        13 -> 65
        14 -> 1
        15 -> 78
        16 -> 180
        17 -> 46
        18 -> 232
        19 -> 26
        20 -> 33
        21 -> 173
        22 -> 204
        23 -> 101
        24 -> 107
        25 -> 148
        26 -> 54
        27 -> 243
        28 -> 139
        29 -> 125
        30 -> 222
        31 -> 209
        32 -> 196
        33 -> 96
        34 -> 200
        35 -> 28
        36 -> 185
        37 -> 156
        38 -> 97
        39 -> 13
        40 -> 141
        41 -> 94
        42 -> 23
        43 -> 182
        44 -> 241
        45 -> 255
        46 -> 59
        47 -> 218
        48 -> 53
        49 -> 6
        50 -> 242
        51 -> 155
        52 -> 90
        53 -> 89
        54 -> 183
        55 -> 225
        56 -> 128
        57 -> 212
        58 -> 75
        59 -> 29
        60 -> 99
        61 -> 166
        62 -> 52
        63 -> 194
        64 -> 254
        65 -> 60
        66 -> 58
        67 -> 236
        68 -> 36
        69 -> 192
        70 -> 67
        71 -> 19
        72 -> 208
        73 -> 10
        74 -> 92
        75 -> 22
        76 -> 201
        77 -> 100
        78 -> 76
        79 -> 3
        80 -> 41
        81 -> 215
        82 -> 27
        83 -> 66
        84 -> 167
        85 -> 30
        86 -> 145
        87 -> 85
        88 -> 98
        89 -> 31
        90 -> 217
        91 -> 205
        92 -> 246
        93 -> 82
        94 -> 189
        95 -> 198
        96 -> 193
        97 -> 138
        98 -> 129
        99 -> 176
        100 -> 130
        101 -> 72
        102 -> 114
        103 -> 144
        104 -> 69
        105 -> 234
        106 -> 126
        107 -> 202
        108 -> 79
        109 -> 62
        110 -> 70
        111 -> 154
        112 -> 190
        113 -> 12
        114 -> 38
        115 -> 61
        116 -> 143
        117 -> 227
        118 -> 164
        119 -> 47
        120 -> 147
        121 -> 119
        122 -> 24
        123 -> 219
        124 -> 11
        125 -> 146
        126 -> 159
        127 -> 5
        128 -> 81
        129 -> 57
        130 -> 228
        131 -> 153
        132 -> 115
        133 -> 44
        134 -> 49
        135 -> 188
        136 -> 20
        137 -> 74
        138 -> 245
        139 -> 18
        140 -> 230
        141 -> 140
        142 -> 239
        143 -> 2
        144 -> 32
        145 -> 120
        146 -> 88
        147 -> 240
        148 -> 113
        149 -> 174
        150 -> 191
        151 -> 221
        152 -> 25
        153 -> 111
        154 -> 110
        155 -> 220
        156 -> 112
        157 -> 77
        158 -> 165
        159 -> 152
        160 -> 93
        161 -> 206
        162 -> 250
        163 -> 102
        164 -> 56
        165 -> 0
        166 -> 37
        167 -> 199
        168 -> 40
        169 -> 17
        170 -> 71
        171 -> 184
        172 -> 50
        173 -> 123
        174 -> 87
        175 -> 108
        176 -> 197
        177 -> 157
        178 -> 91
        179 -> 181
        180 -> 118
        181 -> 34
        182 -> 150
        183 -> 162
        184 -> 43
        185 -> 142
        186 -> 134
        187 -> 179
        188 -> 135
        189 -> 35
        190 -> 175
        191 -> 63
        192 -> 42
        193 -> 7
        194 -> 160
        195 -> 132
        196 -> 216
        197 -> 251
        198 -> 117
        199 -> 133
        200 -> 149
        201 -> 207
        202 -> 203
        203 -> 95
        204 -> 214
        205 -> 51
        206 -> 223
        207 -> 103
        208 -> 248
        209 -> 244
        210 -> 109
        211 -> 235
        212 -> 80
        213 -> 104
        214 -> 137
        215 -> 210
        216 -> 8
        217 -> 163
        218 -> 249
        219 -> 122
        220 -> 84
        221 -> 106
        222 -> 238
        223 -> 86
        224 -> 231
        225 -> 39
        226 -> 177
        227 -> 9
        228 -> 151
        229 -> 170
        230 -> 45
        231 -> 4
        232 -> 121
        233 -> 213
        234 -> 14
        235 -> 116
        236 -> 172
        237 -> 252
        238 -> 161
        239 -> 64
        240 -> 105
        241 -> 169
        242 -> 178
        243 -> 83
        244 -> 136
        245 -> 224
        246 -> 68
        247 -> 55
        248 -> 253
        249 -> 186
        250 -> 195
        251 -> 124
        252 -> 21
        253 -> 73
        254 -> 15
        else -> 48
      }
      // Bits 0–7 of mask xor seed seed the key for even positions, and bits 8–15 seed the key for
      // odd positions. Each has the base subtracted and is wrapped back into 0..255; for example,
      // a byte of 10 with a base of 16 gives -6, which becomes 250.
      val mixed = mask xor seed
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the char that was just decoded. Each key
          // therefore depends on every earlier char of the same parity, so decoding must run left
          // to right.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The decoded string is interned, so repeated lookups return the same instance.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
