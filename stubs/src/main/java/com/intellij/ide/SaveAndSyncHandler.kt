// Stand-in for the IntelliJ Platform's save-and-sync handler: listeners hear before a save and before a file-system refresh.
package com.intellij.ide

import com.intellij.util.messages.Topic

abstract class SaveAndSyncHandler {
  class SaveTask(val forceSavingAllSettings: Boolean = false)

  interface Listener {
    fun beforeSave(task: SaveTask, forceExecuteImmediately: Boolean) {}
    fun beforeRefresh() {}
  }

  companion object {
    @JvmField
    val TOPIC: Topic<Listener> = Topic(Listener::class.java)
  }
}
