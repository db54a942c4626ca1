// Stand-in for the rd framework's extensible models: a model (or protocol) holds one extension model of each class, created on first use.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap
import kotlin.reflect.KClass

open class RdExtBase {
  private val extensions = HashMap<Class<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T = synchronized(extensions) { extensions.getOrPut(clazz.java, create) as T }
}

private val protocolExtensions = WeakHashMap<IProtocol, RdExtBase>()

fun <T : Any> IProtocol.getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
  synchronized(protocolExtensions) { protocolExtensions.getOrPut(this) { RdExtBase() } }.getOrCreateExtension(clazz, create)
