/*
 * Opens the captured file in the editor manager of the service's project when this suspend
 * function object is invoked, without taking focus.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the file in the editor manager of the service's project.
 */
internal class FilesReopeningServiceReopenFutureHostFileEditorsOnControllerFileOpenedClosure1x1x2(
    private val service: FilesReopeningService,
    private val file: VirtualFile
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fileEditorManager = FileEditorManagerEx.getInstanceEx(service.project)
        // Passing requestFocus = false leaves keyboard focus in the currently focused component
        // while the file opens.
        val options = FileEditorOpenOptions(requestFocus = false)
        fileEditorManager.openFile(file, options)
    }
}
