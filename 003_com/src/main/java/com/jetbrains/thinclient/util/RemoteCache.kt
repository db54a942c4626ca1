/*
 * Adapts a per-project remote managed cache to the ManagedCache interface for byte-array keys and
 * values. On construction it starts an async call in the given scope that creates the remote cache
 * and yields its existing entries as a flow. entries awaits that result, while put, get and remove
 * first wait for creation to finish and then forward to RemoteManagedCacheApi under one cache id.
 * The companion object supplies the name suffix by decoding packed strings on demand and memoizing
 * each one.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * Pairing the name with the project's id gives each project its own remote cache for the same
   * name. Every call below reuses this one id.
   */
  private val cacheId = CacheId(
    cacheName + decodeString(1463920830 - 41006, 1463920830 - 23277, 12744631861892L.toInt()),
    project.projectId()
  )

  /**
   * This starts eagerly when the object is built, not on first use. A failure is kept in the
   * Deferred and rethrown by await in entries.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    remoteManagedCacheApi.createCacheAndProvideEntries(
      cacheId, RemoteManagedCacheBuildParams(serDeVersion)
    )
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    return remoteContentDeferred.await()
  }

  /**
   * This uses join rather than await, so it only waits for creation to complete and does not
   * rethrow a creation failure.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    remoteManagedCacheApi.put(
      cacheId, key, value
    )
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    return remoteManagedCacheApi.get(
      cacheId, key
    )
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    val remoteManagedCacheApi = RemoteManagedCacheApi.getInstance()
    // A removal is sent as a put with a null value.
    remoteManagedCacheApi.put(
      cacheId, key, null
    )
  }

  companion object {
    private val KEY_TABLE = intArrayOf(
      193,61,46,33,110,240,120,238,88,137,112,55,74,247,220,251,123,72,114,252,32,79,166,23,216,218,19,195,134,153,14,40,83,200,25,131,36,204,246,0,78,215,203,6,
      71,99,188,1,113,66,92,141,233,13,68,138,243,144,18,210,7,15,98,81,121,93,85,49,205,206,30,102,183,228,22,254,213,185,170,162,217,51,84,76,118,59,244,
      133,190,52,89,136,151,184,20,9,37,43,119,86,208,209,148,139,152,172,17,142,70,10,230,227,97,211,31,234,63,135,80,124,111,58,96,48,175,249,29,128,191,87,143,
      165,75,56,255,100,16,235,221,214,34,189,187,186,160,101,90,194,45,173,222,4,132,145,108,181,149,225,158,163,201,11,126,250,236,202,177,69,180,35,229,64,161,
      231,169,239,140,12,107,54,182,44,24,207,219,39,127,212,146,196,154,116,27,176,156,106,245,192,197,53,147,248,115,38,171,67,103,199,237,226,82,65,57,253,125,
      3,5,28,122,62,95,167,105,117,224,179,168,232,94,73,178,104,164,91,198,77,241,50,157,60,42,174,8,129,155,109,130,26,2,21,159,223,47,41,150
    )
    private val encryptedStrings: Array<String>
    private val decodedStrings: Array<String?> = arrayOfNulls(6)

    private fun decodeString(cachedIndex: Int, seed1: Int, seed2: Int): String {
      // The first and third arguments are XORed with a constant and masked to 16 bits, giving a
      // slot that must fall within both six-slot arrays.
      val index = (cachedIndex xor seed2 xor 18967) and 65535
      val decodedString = decodedStrings[index]
      // Each slot is decoded once and later served from decodedStrings. There is no locking around
      // this.
      if (decodedString == null) {
        val encryptedArray = encryptedStrings[index].toCharArray()
        // The low byte of the first char picks a KEY_TABLE entry, with 242 used for an index past
        // the table's end.
        val keyIndex = encryptedArray[0].code and 255
        val keyBase = KEY_TABLE.getOrElse(keyIndex) { 242 }
        val seedHash = seed1 xor seed2
        // Even positions start from the low byte of seed1 xor seed2 minus the table entry, wrapped
        // into 0..255. For example, a low byte of 10 with an entry of 20 gives 246.
        var decryptKey = seedHash and 255
        decryptKey -= keyBase
        if (decryptKey < 0) {
          decryptKey += 256
        }

        // Odd positions start from the second byte of the same hash, reduced the same way.
        var byteOffset = (seedHash and 65535) ushr 8
        byteOffset -= keyBase
        if (byteOffset < 0) {
          byteOffset += 256
        }

        val decryptedString = encryptedArray.apply {
          for (i in encryptedArray.indices) {
            val char = encryptedArray[i]
            // After each char is XORed, its key is rotated right by 3 within a byte, mixed with
            // the decoded char and masked to 8 bits. Each char therefore depends on all earlier
            // chars of its parity.
            if (i % 2 == 0) {
              this[i] = (char.code xor decryptKey).toChar()
              decryptKey = decryptKey ushr 3 or (decryptKey shl 5)
              decryptKey = decryptKey xor this[i].code
              decryptKey = decryptKey and 255
            }
            else {
              this[i] = (char.code xor byteOffset).toChar()
              byteOffset = byteOffset ushr 3 or (byteOffset shl 5)
              byteOffset = byteOffset xor this[i].code
              byteOffset = byteOffset and 255
            }
          }
        }.concatToString().intern()

        decodedStrings[index] = decryptedString
        return decryptedString
      }
      else {
        return decodedString
      }
    }

    /**
     * Each char is XORed with key combined with one of seven fixed modifiers chosen by position
     * modulo 7. The array is changed in place and returned.
     */
    private fun xorChunk(chunk: CharArray, key: Int): CharArray {
      chunk.apply {
        for (i in chunk.indices) {
          val keyModifier = when (i % 7) {
            0 -> 45
            1 -> 94
            2 -> 33
            3 -> 91
            4 -> 9
            5 -> 36
            else -> 53
          }

          val xorKey = key xor keyModifier
          this[i] = (this[i].code xor xorKey).toChar()
        }
      }
      return chunk
    }

    /**
     * This fills encryptedStrings once, when the companion is initialized, before decodeString can
     * read it.
     */
    init {
      val size = 6
      val result = Array(size) { "" }
      var index = 0
      // Two packed parts, each a run of length-prefixed chunks with its own first length and key
      for ((packed, firstSize, key) in arrayOf(Triple("", '\t', 16), Triple("", '/', 55))) {
        with(packed) {
          val length = this.length
          var takeSize = firstSize
          var startIndex = -1
          // Each later chunk's length is the code of the char just before it, so startIndex steps
          // past that char before slicing. For example, the first size '\t' is 9, so chars 0..8
          // form the first chunk and char 9 holds the next length.
          while (true) {
            startIndex++
            val endIndex = startIndex + takeSize.code
            val encryptedChunk = this.substring(startIndex, endIndex).toCharArray()
            val decryptedChunk = xorChunk(encryptedChunk, key)
            // index runs across both parts, so their chunks together fill the six slots.
            result[index++] = decryptedChunk.concatToString().intern()
            startIndex += takeSize.code
            if (startIndex >= length) break
            takeSize = this[startIndex]
          }
        }
      }
      encryptedStrings = result
    }
  }
}
