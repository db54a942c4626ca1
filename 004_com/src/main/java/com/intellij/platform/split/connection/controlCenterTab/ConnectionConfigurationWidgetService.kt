package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.channel.AtomicDelay
import com.intellij.platform.split.connection.channel.DelayAccessor
import com.intellij.util.application
import com.jetbrains.rd.util.reactive.Property
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Application service: whether the internal connection-config tab applies its artificial delays; changes are published on [ConnectionConfigurationWidgetInternalListener.TOPIC]. */
class ConnectionConfigurationWidgetService {
  /** The tab's persisted values. */
  val state = ConnectionConfigurationWidgetState()

  /** Last measured round trips in ms: through the UI thread and direct. */
  val uiPings = Property(0)
  val directPings = Property(0)

  @Volatile
  var isEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(value)
    }
}

interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> =
      Topic("ConnectionConfigurationWidgetInternalListener", ConnectionConfigurationWidgetInternalListener::class.java)
  }
}

/** Holds UI work back by the configured artificial delay: each queued task runs after it. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val delay: DelayAccessor = AtomicDelay()
  private val tasks = Channel<() -> Unit>(Channel.UNLIMITED)

  fun setDelay(delay: Duration) {
    this.delay.delay = delay
  }

  fun queue(task: () -> Unit) {
    tasks.trySend(task)
  }

  fun launchUiDelaysProcessor() = scope.launch {
    for (task in tasks) {
      delay(this@ConnectionWidgetDelayableUiProcessor.delay.delay)
      task()
    }
  }
}

/** One tick of the wire stats updater: shows the current transport's speed. */
internal class ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(
  private val model: ConnectionConfigInternalWidgetModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    model.updateWireStats()
  }
}
