package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.DataInput
import java.io.DataOutput
import java.io.DataOutputStream

class LocalRemoteCacheTest {
  private class MapCache<K, V>(private val replay: Flow<Pair<K, V>> = emptyFlow()) : ManagedCache<K, V> {
    val map = HashMap<K, V>()
    override suspend fun entries(): Flow<Pair<K, V>> = replay
    override suspend fun put(key: K, value: V) { map[key] = value }
    override suspend fun get(key: K): V? = map[key]
    override suspend fun remove(key: K) { map.remove(key) }
  }

  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  private fun bytes(text: String) = ByteArrayOutputStream().also { DataOutputStream(it).writeUTF(text) }.toByteArray()

  @Test
  fun `the remote entries mirrored later leave what was put or removed meanwhile`() = runBlocking {
    val replay = Channel<Pair<ByteArray, ByteArray>>()
    val local = MapCache<String, String>()
    coroutineScope {
      val cache = LocalRemoteCache(local, MapCache(replay.consumeAsFlow()), Strings, Strings, this)
      cache.put("a", "new")
      cache.remove("b")
      for (key in listOf("a", "b", "c")) replay.send(bytes(key) to bytes("old"))
      replay.close()
    }
    assertEquals(mapOf("a" to "new", "c" to "old"), local.map)
  }
}
