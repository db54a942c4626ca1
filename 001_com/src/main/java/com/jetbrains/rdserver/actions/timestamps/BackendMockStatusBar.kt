package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar of a client's frame as the backend sees it: the project and the client's current editor. */
class BackendMockStatusBar(val project: Project, val currentEditor: FileEditor?) : StatusBar
