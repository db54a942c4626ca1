package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManagerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Opens on the host the files the controller opens, so the host's editors are there when the host's own UI comes back. */
class FilesReopeningService(val project: Project, private val coroutineScope: CoroutineScope) {
  fun reopenFutureHostFileEditorsOnControllerFileOpened(file: VirtualFile): Job? {
    if (FileEditorManagerEx.getInstanceEx(project).isFileOpen(file)) return null
    return coroutineScope.launch(Dispatchers.EDT, block = FilesReopeningServiceReopenFutureHostFileEditorsOnControllerFileOpenedClosure1x1x2(this, file))
  }

  /** Listens to the files the controller opens. */
  class ControllerFilesListener(private val project: Project) : GuestFileEditorManagerListener {
    override fun fileOpened(file: VirtualFile, composite: FileEditorComposite, isController: Boolean) {
      if (isController) project.service<FilesReopeningService>().reopenFutureHostFileEditorsOnControllerFileOpened(file)
    }
  }
}
