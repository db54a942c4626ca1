package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.luxHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** A client that renders backend windows, for as long as [lifetime] lives. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  /** Shows the adapter's window on the client while [lifetime] lives; returns the surface the window draws on. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter {
    val panels = session.protocol.luxHostModel.panels
    panels[adapter.luxId] = model
    lifetime.onTermination { panels.remove(adapter.luxId) }
    return LuxGraphicsAdapter(this, adapter, model)
  }

  override fun toString(): String = "LuxHostConnection(${session.clientId})"
}

/** The backend windows clients may render, by Lux id, and the clients that render them. */
class LuxHostService {
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val connections = CopyOnWriteArrayList<LuxHostConnection>()
  private val lastId = AtomicInteger()

  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = lastId.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Binds the adapter to the client that renders windows, if one is connected. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    connections.firstOrNull()?.let { adapter.bindTo(it) }
  }

  /** A client starts rendering windows: the shown ones are bound to it. */
  fun connect(connection: LuxHostConnection) {
    connections.add(connection)
    connection.lifetime.onTermination { connections.remove(connection) }
    adapters.values.filter { it.window.isShowing && !it.isBound() }.forEach { it.bindTo(connection) }
  }

  companion object {
    private val instance = LuxHostService()

    @JvmStatic
    fun getInstance(): LuxHostService = instance
  }
}
