package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/** Names a kind of action timestamp. */
data class ActionTimestampKey<A : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String)

/** Client context carried with an action into the backend: its [model] as sent, its [data] as the backend sees it. */
abstract class ActionTimestamp<M : ActionTimestampModel>(val key: ActionTimestampKey<*, M>, val model: M) {
  open val data: Any? get() = null
}

/** The timestamps of one action invocation, by key name. */
class ActionTimestampSet(timestamps: List<ActionTimestamp<*>>) {
  val timestamps: Map<String, ActionTimestamp<*>> = timestamps.associateBy { it.key.name }
}
