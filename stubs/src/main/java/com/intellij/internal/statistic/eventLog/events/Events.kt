// Stand-in for the IDE's usage-statistics (FUS) event API: event fields, field/value pairs and vararg events written to the log.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.openapi.diagnostic.Logger

/** A named field of an event. */
open class EventField<T>(val name: String) {
  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}

/** A field with its value. */
data class EventPair<T>(val field: EventField<T>, val data: T)

/** The UI input (place and event) an action-triggered event came from. */
class FusInputEvent(val inputEvent: java.awt.event.InputEvent?, val place: String?)

/** An event with any number of fields; [log] writes the event with its pairs to the log. */
class VarargEventId(val eventId: String) {
  fun log(pairs: List<EventPair<*>>) {
    LOG.info("FUS event $eventId: " + pairs.joinToString { "${it.field.name}=${it.data}" })
  }

  private companion object {
    val LOG = Logger.getInstance(VarargEventId::class.java)
  }
}
