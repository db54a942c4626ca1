// Stand-in for the IntelliJ Platform's remote managed cache API: the backend's byte caches, by cache id (kept in this process).
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

class RemoteManagedCacheApi {
  private class Key(val bytes: ByteArray) {
    override fun equals(other: Any?) = other is Key && bytes.contentEquals(other.bytes)
    override fun hashCode() = bytes.contentHashCode()
  }

  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<Key, ByteArray>>()

  /** Creates the cache if needed and streams its current entries. */
  suspend fun createCacheAndProvideEntries(id: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    caches.computeIfAbsent(id) { ConcurrentHashMap() }.map { it.key.bytes to it.value }.asFlow()

  /** Stores [value] under [key]; null removes the entry. */
  suspend fun put(id: CacheId, key: ByteArray, value: ByteArray?) {
    val cache = caches.computeIfAbsent(id) { ConcurrentHashMap() }
    if (value == null) cache.remove(Key(key)) else cache[Key(key)] = value
  }

  suspend fun get(id: CacheId, key: ByteArray): ByteArray? = caches[id]?.get(Key(key))

  companion object {
    private val instance = RemoteManagedCacheApi()

    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
