/*
 * Presents a typed local cache and a byte-keyed remote cache as one ManagedCache. Put and remove
 * update the local cache under a lock, then the remote cache with key and value serialized through
 * the DataExternalizers. A coroutine launched at construction copies remote entries into the local
 * cache, skipping keys this instance has already changed. Reads try local first and fall back to
 * remote, while entries lists only local content.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocalRemoteCache<K, V>(
  localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
): ManagedCache<K, V> {

  private val localCache: ManagedCache<K, V>

  // Keys put or removed here: the mirror leaves them as they are
  private val changedKeys = HashSet<K>()
  /**
   * Guards changedKeys and the local write together, so the mirror's check-then-put cannot
   * interleave with put or remove.
   */
  private val mirrorMutex = Mutex()

  init {
    this.localCache = localCache

    coroutineScope.launch {
      // Mirror the remote entries into the local cache
      remoteCache.entries().collect { (keyBytes, valueBytes) ->
        val key = keyFromBytes(keyBytes)
        mirrorMutex.withLock {
          if (key !in changedKeys) this@LocalRemoteCache.localCache.put(key, valueFromBytes(valueBytes))
        }
      }
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun remove(key: K) {
    mirrorMutex.withLock { changedKeys.add(key); localCache.remove(key) }
    // The remote call runs after the lock is released. Nothing clears changedKeys, so mirrored
    // entries for this key stay ignored.
    remoteCache.remove(toBytes(key))
  }

  override suspend fun put(key: K, value: V) {
    mirrorMutex.withLock { changedKeys.add(key); localCache.put(key, value) }
    remoteCache.put(toBytes(key), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    // A remote hit is decoded and returned but not stored locally.
    return localCache.get(key) ?: remoteCache.get(toBytes(key))?.let { valueFromBytes(it) }
  }

  private fun toBytes(key: K): ByteArray {
    return getBytes(key, keySerializer)
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    val dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(dataInputStream)
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    val dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(dataInputStream)
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer);
  }

  /**
   * Each call writes into a fresh ByteArrayOutputStream.
   */
  private fun<T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val bos = ByteArrayOutputStream()
    val dos= DataOutputStream(bos)
    serializer.save(dos, data)
    return bos.toByteArray()
  }
}
