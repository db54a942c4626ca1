package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorImpl
import java.util.WeakHashMap

/** The ids of the backend's text editors as each client session knows them. */
class BackendEditorHost {
  companion object {
    private val ids = WeakHashMap<ClientAppSession, WeakHashMap<EditorImpl, String>>()

    /** The editor's text-control id for [session], given on first use. */
    @JvmStatic
    fun textControlIdForSession(editor: EditorImpl, session: ClientAppSession): String? = synchronized(ids) {
      val sessionIds = ids.getOrPut(session) { WeakHashMap() }
      sessionIds.getOrPut(editor) { "${session.clientId.value}:editor${sessionIds.size + 1}" }
    }
  }
}
