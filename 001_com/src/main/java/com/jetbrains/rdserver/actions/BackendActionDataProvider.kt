package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/** Adds data to the context of an action a client fires, from what the client sent ([BackendDataKeys]). */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName("com.jetbrains.rdserver.backendActionDataProvider")

    /** The data context of an action [session]'s client fires, with its project view selection when it has one. */
    @JvmStatic
    fun createDataContext(session: ClientProjectSession, projectViewSelection: BackendProjectViewSelection?): DataContext {
      val sink = DataSink()
      sink[BackendDataKeys.PROJECT_SESSION] = session
      sink[BackendDataKeys.PROJECT_VIEW_SELECTION] = projectViewSelection
      sink[DataKey.create<Any>("project")] = session.project
      EP_NAME.extensionList.forEach { it.dataSnapshot(sink, sink) }
      return sink
    }
  }
}

object BackendDataKeys {
  @JvmField
  val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("rdserver.projectSession")

  @JvmField
  val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("rdserver.projectViewSelection")
}
