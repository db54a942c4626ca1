package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The file editors a client's project session shows, by the id the client knows them by. */
class BackendFileEditorHost {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  fun putEditor(id: RdFileEditorId, editor: FileEditor) {
    editors[id] = editor
  }

  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    private val instances = WeakHashMap<ClientProjectSession, BackendFileEditorHost>()

    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = synchronized(instances) { instances.getOrPut(session) { BackendFileEditorHost() } }
  }
}
