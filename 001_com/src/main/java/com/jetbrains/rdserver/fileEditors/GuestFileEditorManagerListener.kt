package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic

/** Told of the files a guest opens and closes in its own editors. */
interface GuestFileEditorManagerListener {
  fun fileOpened(file: VirtualFile, composite: FileEditorComposite, isController: Boolean) {}
  fun fileClosed(file: VirtualFile) {}

  companion object {
    @JvmField
    val TOPIC: Topic<GuestFileEditorManagerListener> = Topic("GuestFileEditorManagerListener", GuestFileEditorManagerListener::class.java)
  }
}
