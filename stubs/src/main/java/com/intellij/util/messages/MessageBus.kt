// Stand-in for the IntelliJ Platform's message bus: topics deliver each published call to every subscriber, including listeners registered in module descriptors.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)

  override fun toString(): String = displayName

  companion object {
    @JvmStatic
    fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

interface MessageBusConnection : Disposable {
  fun <L : Any> subscribe(topic: Topic<L>, handler: L)
  fun disconnect()
  override fun dispose() = disconnect()
}

/** [declaredListeners] gives the listeners that descriptors register for a topic's listener class name; they are created on first publication. */
open class MessageBus(private val declaredListeners: (String) -> List<Any> = { emptyList() }) {
  private val subscribers = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()
  private val declaredCreated = HashSet<String>()

  fun connect(): MessageBusConnection = Connection()

  fun connect(parentDisposable: Disposable): MessageBusConnection = Connection().also { Disposer.register(parentDisposable, it) }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    val listenerClass = topic.listenerClass
    return Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass)) { proxy, method, args ->
      when (method.name) {
        "toString" -> "publisher of $topic"
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.get(0)
        else -> {
          for (listener in listenersOf(topic)) {
            try {
              method.invoke(listener, *(args ?: emptyArray()))
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
          }
          null
        }
      }
    } as L
  }

  private fun listenersOf(topic: Topic<*>): List<Any> {
    val name = topic.listenerClass.name
    synchronized(declaredCreated) {
      if (declaredCreated.add(name)) {
        declaredListeners(name).forEach { subscribers.add(topic to it) }
      }
    }
    return subscribers.filter { it.first == topic || it.first.listenerClass == topic.listenerClass }.map { it.second }
  }

  private inner class Connection : MessageBusConnection {
    private val mine = ArrayList<Pair<Topic<*>, Any>>()

    override fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
      val entry = topic to handler
      mine.add(entry)
      subscribers.add(entry)
    }

    override fun disconnect() {
      subscribers.removeAll(mine.toSet())
      mine.clear()
    }
  }
}
