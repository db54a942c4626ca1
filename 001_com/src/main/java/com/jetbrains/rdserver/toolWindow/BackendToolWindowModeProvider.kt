/*
 * Chooses how each tool window is extracted to clients, returning a ToolWindowExtractorMode for a
 * given id and project session. getBackendToolWindowMode tries its sources in a fixed order: the
 * registry mapping parsed by getForcedMode, a view-model extractor, the ToolWindowExtractorEP
 * extension point, the tool window factory type, and finally the rules in getDefaultMode. The ids,
 * registry keys and bundle keys it compares against come from decryptString, which reads the table
 * built once in init and caches each result in decryptedStrings. isSafeToolWindow and
 * getSupportedToolWindowsList use the same lookup.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  /**
   * Raw table entries filled once by init; decryptString addresses them by a computed slot and
   * needs the slot's entry to be non-null.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache parallel to encryptedStrings: a slot stays null until its first lookup, then holds the
   * interned result for later calls.
   */
  private val decryptedStrings: Array<String?>

  // Unpacks the encoded string table used by decryptString.
  init {
    // The table has room for 25 chunks; a 26th chunk would make table[count++] throw.
    val table = arrayOfNulls<String>(25)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var chunkLength = 7
    // Starting at -1 makes the first position++ land on index 0, so the first chunk of a blob has
    // no length character in front of it.
    var position = -1
    var key = 73
    var lastBlob = false
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask repeats every seven characters and is XORed with the current blob's key, so
        // index 8 uses the same mask as index 1.
        val mask = when (index % 7) {
          0 -> 27
          1 -> 96
          2 -> 108
          3 -> 123
          4 -> 97
          5 -> 96
          else -> 41
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (chars.size > index)
      // Each decoded chunk becomes one table entry, in the order the chunks appear.
      table[count++] = String(chars).intern()
      position += chunkLength
      // If characters remain, the one at position gives the next chunk's length; the position++ at
      // the top of the loop then steps past it.
      if (position < blobLength) {
        chunkLength = blob[position].code
        continue
      }
      // The loop runs over exactly two blobs; after the second one runs out it stops.
      if (lastBlob) {
        break
      }
      blob = ""
      blobLength = blob.length
      // The first chunk of the second blob is '1'.code, that is 49, characters long, and that blob
      // uses a different key.
      chunkLength = '1'.code
      position = -1
      key = 113
      lastBlob = true
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(25)
  }

  /**
   * A null id returns DISABLE without consulting any source; otherwise the first non-null mode in
   * the chain wins.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val mode: ToolWindowExtractorMode =
      if (id == null) {
        ToolWindowExtractorMode.DISABLE
      }
      else {
        getForcedMode(id)
        ?: findViewModelExtractor(id, session)?.mode
        ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
        ?: when (findToolWindowFactory(id)) {
          is ViewModelToolWindowFactory -> ToolWindowExtractorMode.PER_CLIENT
          else -> getDefaultMode(id, session)
        }
      }

    // Controller sessions never receive a mode flagged isUnsupported; other sessions get the
    // chosen mode unchanged.
    if (session.isController && mode.isUnsupported) {
      return ToolWindowExtractorMode.DISABLE
    } else {
      return mode
    }
  }

  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // Only the low 32 bits of the salt are used, and the same salt is passed to every lookup in
    // this method.
    val salt = 37470737470574L
    when (id) {
      // The arguments are constant arithmetic; for example -1442818560 - -27431 is -1442791129.
      decryptString(-1442818560 - -27431, -1442818560 - -12012, salt.toInt()) -> return ToolWindowExtractorMode.MIRROR
      decryptString(-1442818560 - -27428, 1442818560 - 33303, salt.toInt()) -> return ToolWindowExtractorMode.MIRROR
      decryptString(-1442818560 - -27429, 1442818560 - 27901, salt.toInt()) -> return ToolWindowExtractorMode.MIRROR
      decryptString(-1442818560 - -27426, -1442818560 - -40621, salt.toInt()) -> return ToolWindowExtractorMode.MIRROR
      decryptString(-1442818560 - -27427, -1442818560 - -40978, salt.toInt()) -> return ToolWindowExtractorMode.FALLBACK
      decryptString(-1442818560 - -27424, -1442818560 - -36670, salt.toInt()) -> return ToolWindowExtractorMode.DISABLE
    }
    val appSession = session.appSession
    // Rules for a controller app session: every id not matched earlier ends on PROJECTOR_STEALING
    // unless it is the single id checked at the end.
    if (appSession.isController) {
      // For this id a registry flag chooses between PROJECTOR_INSTANCING and PER_CLIENT.
      if (id == decryptString(-1442818560 - -27425, 1442818560 - 20943, salt.toInt())) {
        if (Registry.`is`(decryptString(-1442818560 - -27438, 1442818560 - 42645, salt.toInt()))) {
          return ToolWindowExtractorMode.PROJECTOR_INSTANCING
        } else {
          return ToolWindowExtractorMode.PER_CLIENT
        }
      }

      // MIRROR only while the registry flag is off; with the flag on, the id continues to the
      // checks below.
      if (id == decryptString(-1442818560 - -27439, 1442818560 - 15231, salt.toInt())
          && !Registry.`is`(decryptString(-1442818560 - -27436, 1442818560 - 38093, salt.toInt()))) {
        return ToolWindowExtractorMode.MIRROR
      }

      // FALLBACK only when useLuxDebugger is false for the app session; otherwise checking
      // continues.
      if (id == decryptString(-1442818560 - -27437, 1442818560 - 37706, salt.toInt())
          && !BackendDebuggerHost.useLuxDebugger(appSession)) {
        return ToolWindowExtractorMode.FALLBACK
      }

      if (id != decryptString(-1442818560 - -27434, 1442818560 - 23576, salt.toInt())) {
        return ToolWindowExtractorMode.PROJECTOR_STEALING
      }

      val instancingEnabled = Registry.`is`(decryptString(-1442818560 - -27435, 1442818560 - 34037, salt.toInt()))
      return if (instancingEnabled) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.FALLBACK
    }

    // In a non-controller app session, this id gets MIRROR only while its registry flag is on.
    if (id == decryptString(-1442818560 - -27432, 1442818560 - 26649, salt.toInt())
        && Registry.`is`(decryptString(-1442818560 - -27433, 1442818560 - 13706, salt.toInt()))) {
      return ToolWindowExtractorMode.MIRROR
    }

    // Ids matched nowhere get UNSUPPORTED.
    return when (id) {
      decryptString(-1442818560 - -27446, 1442818560 - 24415, salt.toInt()) -> ToolWindowExtractorMode.MIRROR
      decryptString(-1442818560 - -27447, 1442818560 - 31829, salt.toInt()) -> ToolWindowExtractorMode.PER_CLIENT
      decryptString(-1442818560 - -27444, -1442818560 - -27246, salt.toInt()) -> ToolWindowExtractorMode.PER_CLIENT
      else -> ToolWindowExtractorMode.UNSUPPORTED
    }
  }

  fun isSafeToolWindow(id: String): Boolean {
    val salt = 109945937329209L
    // True for exactly two ids, compared by plain string equality.
    return id == decryptString(930465930 + 24790, -930465930 - 29050, salt.toInt())
           || id == decryptString(930465930 + 24795, 930465930 + 31971, salt.toInt())
  }

  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val salt = 32373428717237L
    // The registry value holds entries of the form id=MODE, separated by semicolons; an empty
    // value means no override.
    val rawMapping = Registry.stringValue(decryptString(2034730680 + 19760, 2034730680 + 30933, salt.toInt()))
    if (rawMapping.isEmpty()) {
      return null
    }

    for (pair in rawMapping.split(';')) {
      // limit = 2 keeps any later '=' inside the value; entries without '=' are skipped.
      val keyValue = pair.split('=', limit = 2)
      if (keyValue.size != 2) {
        continue
      }

      val key = keyValue[0].trim()
      val value = keyValue[1].trim()

      if (id != key) {
        continue
      }

      // valueOf is case-sensitive. An unknown name is logged and scanning goes on, so with
      // "a=FOO;a=MIRROR" id "a" gets MIRROR.
      try {
        return ToolWindowExtractorMode.valueOf(value)
      }
      catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }
    return null
  }

  fun getSupportedToolWindowsList(): String {
    val salt = 89414273392186L
    return when {
      // CLion and AppCode use one bundle message key, and every other IDE uses another.
      PlatformUtils.isCLion() || PlatformUtils.isAppCode() -> SplitBackendBundle.message(decryptString(-1644273150 - -43363, -1644273150 - -63460, salt.toInt()))
      else -> SplitBackendBundle.message(decryptString(-1644273150 - -43368, -1644273150 - -47330, salt.toInt()))
    }
  }

  // Decodes an entry of the string table and caches the result.
  private fun decryptString(index: Int, seed: Int, salt: Int): String {
    // Only the low 16 bits form the slot, and the slot must fall within 0..24 or the array access
    // throws.
    val slot = (index xor salt xor 0xffffd548.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character picks a shift; the else branch covers only 255.
      val shift = when (chars[0].code and 0xff) {
        0 -> 206; 1 -> 225; 2 -> 108; 3 -> 39; 4 -> 57; 5 -> 112; 6 -> 1; 7 -> 110
        8 -> 51; 9 -> 37; 10 -> 175; 11 -> 65; 12 -> 115; 13 -> 98; 14 -> 239; 15 -> 96
        16 -> 3; 17 -> 171; 18 -> 0; 19 -> 226; 20 -> 220; 21 -> 84; 22 -> 23; 23 -> 135
        24 -> 118; 25 -> 62; 26 -> 25; 27 -> 192; 28 -> 216; 29 -> 255; 30 -> 140; 31 -> 63
        32 -> 10; 33 -> 128; 34 -> 111; 35 -> 50; 36 -> 203; 37 -> 32; 38 -> 91; 39 -> 213
        40 -> 232; 41 -> 246; 42 -> 5; 43 -> 8; 44 -> 15; 45 -> 195; 46 -> 129; 47 -> 106
        48 -> 21; 49 -> 233; 50 -> 136; 51 -> 190; 52 -> 230; 53 -> 46; 54 -> 54; 55 -> 163
        56 -> 101; 57 -> 147; 58 -> 198; 59 -> 83; 60 -> 235; 61 -> 221; 62 -> 18; 63 -> 33
        64 -> 107; 65 -> 155; 66 -> 180; 67 -> 81; 68 -> 209; 69 -> 141; 70 -> 238; 71 -> 234
        72 -> 142; 73 -> 99; 74 -> 2; 75 -> 132; 76 -> 167; 77 -> 93; 78 -> 205; 79 -> 139
        80 -> 251; 81 -> 158; 82 -> 181; 83 -> 114; 84 -> 134; 85 -> 168; 86 -> 4; 87 -> 240
        88 -> 95; 89 -> 67; 90 -> 76; 91 -> 152; 92 -> 214; 93 -> 252; 94 -> 250; 95 -> 85
        96 -> 100; 97 -> 166; 98 -> 177; 99 -> 94; 100 -> 156; 101 -> 146; 102 -> 122; 103 -> 125
        104 -> 60; 105 -> 179; 106 -> 174; 107 -> 247; 108 -> 123; 109 -> 208; 110 -> 127; 111 -> 126
        112 -> 90; 113 -> 40; 114 -> 34; 115 -> 218; 116 -> 199; 117 -> 36; 118 -> 87; 119 -> 154
        120 -> 89; 121 -> 187; 122 -> 116; 123 -> 80; 124 -> 160; 125 -> 82; 126 -> 219; 127 -> 248
        128 -> 215; 129 -> 70; 130 -> 149; 131 -> 42; 132 -> 68; 133 -> 249; 134 -> 113; 135 -> 79
        136 -> 29; 137 -> 9; 138 -> 13; 139 -> 157; 140 -> 196; 141 -> 197; 142 -> 24; 143 -> 229
        144 -> 47; 145 -> 73; 146 -> 14; 147 -> 11; 148 -> 188; 149 -> 150; 150 -> 43; 151 -> 19
        152 -> 117; 153 -> 124; 154 -> 207; 155 -> 200; 156 -> 185; 157 -> 78; 158 -> 193; 159 -> 49
        160 -> 75; 161 -> 44; 162 -> 28; 163 -> 105; 164 -> 164; 165 -> 86; 166 -> 183; 167 -> 170
        168 -> 88; 169 -> 38; 170 -> 61; 171 -> 52; 172 -> 201; 173 -> 184; 174 -> 137; 175 -> 242
        176 -> 144; 177 -> 48; 178 -> 186; 179 -> 159; 180 -> 121; 181 -> 172; 182 -> 245; 183 -> 119
        184 -> 243; 185 -> 165; 186 -> 130; 187 -> 217; 188 -> 22; 189 -> 231; 190 -> 162; 191 -> 20
        192 -> 210; 193 -> 104; 194 -> 55; 195 -> 169; 196 -> 77; 197 -> 151; 198 -> 74; 199 -> 222
        200 -> 182; 201 -> 53; 202 -> 72; 203 -> 189; 204 -> 224; 205 -> 191; 206 -> 194; 207 -> 92
        208 -> 64; 209 -> 59; 210 -> 227; 211 -> 237; 212 -> 178; 213 -> 143; 214 -> 131; 215 -> 148
        216 -> 30; 217 -> 241; 218 -> 138; 219 -> 58; 220 -> 16; 221 -> 228; 222 -> 223; 223 -> 253
        224 -> 161; 225 -> 212; 226 -> 173; 227 -> 41; 228 -> 254; 229 -> 120; 230 -> 45; 231 -> 56
        232 -> 109; 233 -> 7; 234 -> 102; 235 -> 97; 236 -> 145; 237 -> 69; 238 -> 204; 239 -> 27
        240 -> 202; 241 -> 71; 242 -> 133; 243 -> 244; 244 -> 6; 245 -> 236; 246 -> 17; 247 -> 176
        248 -> 153; 249 -> 103; 250 -> 66; 251 -> 26; 252 -> 211; 253 -> 31; 254 -> 35
        else -> 12
      }
      // The low byte and the second byte of seed xor salt, each minus shift and wrapped into
      // 0..255, seed the even and odd keys; a byte of 16 with a shift of 39 gives -23 + 256 = 233.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character its key is rotated right by
      // 3 bits within a byte and XORed with the decoded character, so each output depends on the
      // earlier ones of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning makes repeated lookups return the same String instance.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
