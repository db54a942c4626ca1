// Stand-in for the IntelliJ Platform's split-mode editor RPC helpers: whether an editor's file type is served by the backend.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

@JvmField
val BIND_TO_BACKEND_KEY: Key<Boolean> = Key.create("ide.rpc.bindToBackend")

fun Editor.shouldBindToBackend(): Boolean = getUserData(BIND_TO_BACKEND_KEY) == true
