// Stand-in for the platform's editor composite (the editors open for one file) and the options a file is opened with.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.vfs.VirtualFile

open class EditorComposite(val file: VirtualFile, override val allEditors: List<FileEditor>) : FileEditorComposite

data class FileEditorOpenOptions(val requestFocus: Boolean = false, val reuseOpen: Boolean = false)
